/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
