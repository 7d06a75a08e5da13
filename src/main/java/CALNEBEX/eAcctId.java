/*
 * Integer account-type codes numbered 1 to 8 with no gaps; 0 is unused, so an int left at its
 * default matches none of them.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eAcctId implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eAcctQQ = 1;
    public static final int _eAcctQZone = 2;
    public static final int _eAcctWechat = 3;
    public static final int _eAcctWXPC = 4;
    public static final int _eAcctWeibo = 5;
    public static final int _eAcctNowLive = 6;
    public static final int _eAcctQGame = 7;
    public static final int _eAcctTencentEdu = 8;
}
