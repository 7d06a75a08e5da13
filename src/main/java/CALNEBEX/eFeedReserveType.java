/*
 * Integer codes numbered 0 to 33 with no gaps, 34 in all. The class declares no instance fields,
 * so being Serializable carries no state and only the constants matter. As compile-time constants
 * their values are copied into calling code, so renumbering one leaves callers on the old number
 * until they are rebuilt. Reusing a number gives existing values a different meaning.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eFeedReserveType implements Serializable
{
    private static final long serialVersionUID = 0L;

    /**
     * 0 is also the default of an uninitialized int, so a field holding this code looks the same
     * as one never set.
     */
    public static final int _eFeedReserveQzoneCompetition = 0;
    public static final int _eFeedReserveShareToQzoneSilently = 1;
    public static final int _eFeedReservePuplishQua = 2;
    public static final int _eFeedReserveVideoDecodeType = 3;
    public static final int _eFeedReserveQzoneTid = 4;
    public static final int _eFeedReserveQzoneVid = 5;
    public static final int _eFeedReserveQzoneUin = 6;
    public static final int _eFeedReserveDescription = 7;
    public static final int _eFeedTagsFromQzone = 8;
    public static final int _eFeedTagsFromManage = 9;
    public static final int _eFeedReserveBlockPersonid = 10;
    public static final int _eFeedReserveTopicTopFeed = 11;
    public static final int _eFeedReserveFakeFeedID = 12;
    public static final int _eFeedReserveVideoCount = 13;
    public static final int _eFeedReserveVideoSpeed = 14;
    public static final int _eFeedReserveFilterInfo = 15;
    public static final int _eFeedReserveDeviceInfo = 16;
    public static final int _eFeedReserveCameraPosition = 17;
    public static final int _eFeedReserveIsDirectUpload = 18;
    public static final int _eFeedReserveDanceScore = 19;
    public static final int _eFeedReserveEmotionScore = 20;
    public static final int _eFeedReserveLogoWording = 21;
    public static final int _eFeedReserveJingpin = 22;
    public static final int _eFeedReserveRecommend = 23;
    public static final int _eFeedReserveQzoneFloatViewSchema = 24;
    public static final int _eFeedReservePersonH5 = 25;
    public static final int _eFeedReserveCodec = 26;
    public static final int _eFeedReserveMusicH5 = 27;
    public static final int _eFeedReserveDescNoAt = 28;
    public static final int _eFeedReserveMusicJumpSchema = 29;
    public static final int _eFeedReserveMusicTextJumpSchema = 30;
    public static final int _eFeedReserveIsPanoramicVideo = 31;
    public static final int _eFeedReserveIsLongtimeVideo = 32;
    /**
     * The highest code; a code added after it would take 34 to keep the sequence gap-free.
     */
    public static final int _eFeedReserveVideoEffectSummaryInfo = 33;
}
