/*
 * Stand-in for the ImagePicker library's Image: a picked image's file path.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
