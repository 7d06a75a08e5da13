/*
 * Checks whether a feed type, given as a string or an int, equals one of two fixed values; the int
 * overloads turn the number into a decimal string and reuse the string checks.
 */
package com.tencent.oscar.prefs;

public final class FeedTypeUtils {

    public static boolean isType1Or3(String type) {
        // A null type string throws NullPointerException.
        return type.equals(String.valueOf(1)) || type.equals(String.valueOf(3)) ;
    }

    public static boolean isType1Or3(int type) {
        return isType1Or3(String.valueOf(type));
    }

    public static boolean isType7Or8(String type) {
        return type.equals(String.valueOf(7)) || type.equals(String.valueOf(8));
    }

    public static boolean isType7Or8(int type) {
        return isType7Or8(String.valueOf(type));
    }
}
