/*
 * Stand-in for ExoPlayer's C: the constants this app and the other stand-ins use.
 */
package com.google.android.exoplayer2;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class C {

    /** Read result: no more data. */
    public static final int RESULT_END_OF_INPUT = -1;
    /** Length or position not known. */
    public static final int LENGTH_UNSET = -1;
    /** Download progress not known. */
    public static final int PERCENTAGE_UNSET = -1;
    /** Time not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_DASH, TYPE_SS, TYPE_HLS, TYPE_OTHER})
    public @interface ContentType {}

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {}
}
