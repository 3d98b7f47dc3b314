/*
 * Stand-in for ExoPlayer's DownloadAction: a request to download (or, as a remove action, to
 * delete) the media at a uri, with app data; kept by DownloadManager in its action file.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class DownloadAction {

    public final String type;
    public final int version;
    public final Uri uri;
    public final boolean isRemoveAction;
    public final byte[] data;

    protected DownloadAction(String type, int version, Uri uri, boolean isRemoveAction, byte[] data) {
        this.type = type;
        this.version = version;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data != null ? data : new byte[0];
    }

    /** Whether both actions are about the same media (the same cache key). */
    public boolean isSameMedia(DownloadAction other) {
        return getCacheKey().equals(other.getCacheKey());
    }

    abstract String getCacheKey();

    /** Writes the action, type and version first. */
    abstract void writeToStream(DataOutputStream output) throws IOException;

    static DownloadAction readFromStream(DataInputStream input) throws IOException {
        String type = input.readUTF();
        int version = input.readInt();
        if (!ProgressiveDownloadAction.TYPE.equals(type)) {
            throw new IOException("Unknown download action type " + type + " " + version);
        }
        return ProgressiveDownloadAction.readFromStream(input);
    }
}
