package com.tencent.oscar.compress;

import com.tencent.oscar.base.VideoParams;
import com.tencent.oscar.prefs.PreferenceHelper;

/** The video compress settings the encoder uses, from the app's preferences. */
public class CompressSettings extends VideoParams {
    @Override
    public int getVideoCompressBitrate() {
        return PreferenceHelper.getVideoCompressBitrate();
    }

    @Override
    public int getVideoCompressFramerate() {
        return PreferenceHelper.getVideoCompressFramerate();
    }
}
