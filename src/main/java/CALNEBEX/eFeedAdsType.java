/*
 * Two integer ad-type codes, 0 and 1; 0 is also the default of any int field.
 */
package CALNEBEX;

import java.io.Serializable;

public final class eFeedAdsType implements Serializable
{
    private static final long serialVersionUID = 0L;

    public static final int _eYunYingAds = 0;
    public static final int _eBusinessAds = 1;
}
