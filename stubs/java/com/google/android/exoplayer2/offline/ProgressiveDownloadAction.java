/*
 * Stand-in for ExoPlayer's ProgressiveDownloadAction: download or remove one progressive media
 * file; its cache key is customCacheKey, else the uri.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ProgressiveDownloadAction extends DownloadAction {

    static final String TYPE = "progressive";

    private final String customCacheKey;

    public ProgressiveDownloadAction(Uri uri, boolean isRemoveAction, byte[] data, String customCacheKey) {
        super(TYPE, 0, uri, isRemoveAction, data);
        this.customCacheKey = customCacheKey;
    }

    @Override
    String getCacheKey() {
        return customCacheKey != null ? customCacheKey : uri.toString();
    }

    @Override
    void writeToStream(DataOutputStream output) throws IOException {
        output.writeUTF(type);
        output.writeInt(version);
        output.writeUTF(uri.toString());
        output.writeBoolean(isRemoveAction);
        output.writeInt(data.length);
        output.write(data);
        output.writeBoolean(customCacheKey != null);
        if (customCacheKey != null) {
            output.writeUTF(customCacheKey);
        }
    }

    static ProgressiveDownloadAction readFromStream(DataInputStream input) throws IOException {
        Uri uri = Uri.parse(input.readUTF());
        boolean isRemoveAction = input.readBoolean();
        byte[] data = new byte[input.readInt()];
        input.readFully(data);
        String customCacheKey = input.readBoolean() ? input.readUTF() : null;
        return new ProgressiveDownloadAction(uri, isRemoveAction, data, customCacheKey);
    }
}
