/*
 * Integer codes 1 to 6 without gaps; 0 matches none, so an int left at its default selects no
 * type.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eUndealCountType implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eMessageRedDot = 1;
    public static final int _eMessageCount = 2;
    public static final int _ePortalRedDot = 3;
    public static final int _eSystemRedDot = 4;
    public static final int _eMineRedDot = 5;
    public static final int _eUpgradePrompt = 6;
}
