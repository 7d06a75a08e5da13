/*
 * Integer video-type codes from 1 to 16 with 4 unused: 1, 2 and 3, then 5 through 16, fifteen
 * codes in all.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eVideoType implements Serializable
{
    private static final long serialVersionUID = 0L;
 
    public static final int _eCommonCoStar = 1;
    public static final int _eRecommendCoStar = 2;
    public static final int _eSingleVideo = 3;
    /**
     * Numbering resumes at 5 after 3, so the count of codes (15) differs from the highest code
     * (16), and a table indexed directly by code needs 17 slots, with slots 0 and 4 unused.
     */
    public static final int _eMusicShow = 5;
    public static final int _eMusicShowObb = 6;
    public static final int _eOriginalVideo = 7;
    public static final int _eOriVideoFlocal = 8;
    public static final int _eWeishiOrigVideo = 9;
    public static final int _eWeishiLocalVideo = 10;
    public static final int _eQzoneToWeishiVideo = 11;
    public static final int _eGrabToWeishiVideo = 12;
    public static final int _eOpenForward = 13;
    public static final int _eDouYinVideo = 14;
    public static final int _ePengYouQuanVideo = 15;
    public static final int _eFrmWeishiSdk = 16;
}
