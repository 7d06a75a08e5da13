/*
 * Integer push-type codes running 0 to 9 without gaps.
 */
package CALNEBEX;

import java.io.Serializable;

public final class ePushType implements Serializable
{
    private static final long serialVersionUID = 0L;
    /**
     * 0 equals the default of an int field, so a value that was never set reads as _ePushNone.
     */
    public static final int _ePushNone = 0;
    public static final int _ePushFollow = 1;
    public static final int _ePushLike = 2;
    public static final int _ePushAddComment = 3;
    public static final int _ePushFriLogon = 4;
    public static final int _ePushFeedAt = 5;
    public static final int _ePushLikeCmt = 6;
    public static final int _ePushNewFeed = 7;
    public static final int _ePushIM = 8;
    public static final int _ePushIMStranger = 9;
}
