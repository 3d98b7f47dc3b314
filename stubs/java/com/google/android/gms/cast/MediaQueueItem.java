/*
 * Stand-in for the Cast SDK's MediaQueueItem: a MediaInfo in the device's queue. Each built item
 * gets its own item id here (the real receiver assigns it when the item joins its queue).
 */
package com.google.android.gms.cast;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaQueueItem {

    public static final int INVALID_ITEM_ID = 0;

    private static final AtomicInteger lastItemId = new AtomicInteger(INVALID_ITEM_ID);

    private final MediaInfo media;
    private final int itemId;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
        itemId = lastItemId.incrementAndGet();
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            if (media == null) {
                throw new IllegalArgumentException("media is null");
            }
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
