/*
 * Each code is a separate bit, so codes combine with | without clashing: _eCmtDel | _eCmtTop gives
 * 9.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eCommentMask implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eCmtDel = 1;
    public static final int _eCmtHide = 2;
    public static final int _eCmtHit = 4;
    public static final int _eCmtTop = 8;
}
