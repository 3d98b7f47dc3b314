/*
 * Stand-in for the ImagePicker library's ReturnMode: when the library's screen returns. The
 * stand-in's system picker always returns after one pick, so the mode changes nothing.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
