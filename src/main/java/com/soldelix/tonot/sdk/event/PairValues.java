/*
 * Plain holder for two public int values with no behaviour.
 */
package com.soldelix.tonot.sdk.event;

public class PairValues {

    public int intValueTwo;
    public int intValueOne;

}
