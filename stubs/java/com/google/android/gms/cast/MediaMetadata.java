/*
 * Stand-in for the Cast SDK's MediaMetadata: string values by key and a list of images.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {

    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    private final Map<String, String> values = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    /**
     * The media type (e.g. MEDIA_TYPE_MOVIE) changes nothing on the stand-in device.
     */
    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }
}
