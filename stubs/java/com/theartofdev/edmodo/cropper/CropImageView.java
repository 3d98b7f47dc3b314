/*
 * Stand-in for the Android-Image-Cropper library's CropImageView: only its Guidelines choice,
 * which CropImage accepts (the system crop screen has no such option).
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
