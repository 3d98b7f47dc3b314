/*
 * Stand-in for the Android-Image-Cropper library's CropImage: the crop is asked of the system's
 * crop screen (action com.android.camera.action.CROP on the image) for a result with request code
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE, instead of the library's own screen, so the guidelines option
 * changes nothing. getActivityResult() gives the image Uri that the crop screen returned.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Null when the crop screen sent no data back.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult(data.getData()) : null;
    }

    public static final class ActivityBuilder {
        private final Uri uri;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
