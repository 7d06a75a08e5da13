/*
 * Integer codes numbered 1 to 16 without gaps, using a numbering separate from ePushType.
 * _ePushTypeFollow is 4 here while _ePushFollow is 1 there, and _ePushTypeLike is 1 here while
 * _ePushLike is 2. A value therefore has to be compared against the class it came from.
 */
package CALNEBEX;

import java.io.Serializable;

public final class ePushReportType implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _ePushTypeLike = 1;
    public static final int _ePushTypeAddComment = 2;
    public static final int _ePushTypeAddReply = 3;
    public static final int _ePushTypeFollow = 4;
    public static final int _ePushTypePostFeed = 5;
    public static final int _ePushTypeQboss = 6;
    public static final int _ePushTypeFrdLogin = 7;
    public static final int _ePushTypeMillionaires = 8;
    public static final int _ePushTypeAtPostFeed = 9;
    public static final int _ePushTypeDingComment = 10;
    public static final int _ePushTypeBonusActivity = 11;
    public static final int _ePushTypeImMsg = 12;
    public static final int _ePushTypeImSp = 13;
    public static final int _ePushTypePostFriend = 14;
    public static final int _ePushTypePostStar = 15;
    public static final int _ePushTypeUserLvlUp = 16;
}
