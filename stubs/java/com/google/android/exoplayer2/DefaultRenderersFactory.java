/*
 * Stand-in for ExoPlayer's DefaultRenderersFactory: the stand-in player renders nothing, so it
 * makes no renderers.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
