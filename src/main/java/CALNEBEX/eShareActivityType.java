/*
 * Holds a single integer code, 1; 0 matches nothing here.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eShareActivityType implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eShareActivityWeishiBonus = 1;
}
