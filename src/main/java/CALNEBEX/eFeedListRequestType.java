/*
 * Integer codes for kinds of feed-list request, running 0 to 23 without gaps, followed by the
 * bound _eMaxRequestType. As public static final int constants they are copied into the code that
 * uses them, so changing a value only takes effect in callers once those callers are rebuilt.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eFeedListRequestType implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eFriendFeedList = 0;
    public static final int _ePersonalNewFeedList = 1;
    public static final int _ePersonalTopFeedList = 2;
    public static final int _eTopicNewFeedList = 3;
    public static final int _eTopicTopFeedList = 4;
    public static final int _eMaterialNewFeedList = 5;
    public static final int _eMaterialTopFeedList = 6;
    public static final int _eRelatedNewFeedList = 7;
    public static final int _eAllNewFeedList = 8;
    public static final int _eAllTopFeedList = 9;
    public static final int _eDiscoveryHotFeedList = 10;
    public static final int _eDiscoveryFunnyFeedList = 11;
    public static final int _eDiscoveryPrettyFeedList = 12;
    public static final int _eDiscoveryDanceFeedList = 13;
    public static final int _eDiscoveryHandsomeFeedList = 14;
    public static final int _eWeiShiFeedListTypeFollow = 15;
    public static final int _eWeiShiFeedListTypeRecommend = 16;
    public static final int _eWeiShiFeedListTypeNew = 17;
    public static final int _eWeiShiFeedListTypeMyself = 18;
    public static final int _eWeiShiFeedListTypeChannel = 19;
    public static final int _eWeiShiFeedListTypeRealTimeRecommend = 20;
    public static final int _eWeishiFeedListTypeBossReview = 21;
    public static final int _eTypeActTogetherVideoPoly = 22;
    public static final int _eTypeFollowRemind = 23;
    /**
     * Set to 24, one above the highest other code, so the test code >= 0 && code <
     * _eMaxRequestType accepts exactly the codes above; for that to keep holding, a new code takes
     * 24 and this bound becomes 25.
     */
    public static final int _eMaxRequestType = 24;
}
