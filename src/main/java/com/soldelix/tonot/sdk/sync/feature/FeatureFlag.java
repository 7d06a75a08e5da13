package com.soldelix.tonot.sdk.sync.feature;

/**
 * Keys of the flags the glasses report when they are bound, as GlassCore.getClientIfFlags() keeps
 * them (GlassEventReceiver records the flags it knows; a key it did not record reads false).
 */
public final class FeatureFlag {
    /** The glasses' web server answers byte ranges, so a cut-off download can go on. */
    public static final int SUPPORT_BOA_RANGE = 2;

    private FeatureFlag() {
    }
}
