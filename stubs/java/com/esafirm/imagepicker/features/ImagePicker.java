/*
 * Stand-in for the ImagePicker library's ImagePicker: start() asks the system for an image with
 * ACTION_GET_CONTENT (image/*) for a result, instead of the library's own screen, so the
 * toolbar titles, folder mode, camera and directory options change nothing. getImages() reads the
 * picked image(s) from the result; a content:// image is copied into the app's cache to give it a
 * file path.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    private static Context appContext;

    private final Activity activity;
    private boolean single;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker single() {
        single = true;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                images.add(new Image(pathOf(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            images.add(new Image(pathOf(data.getData())));
        }
        return images;
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each call writes a new copy named with the current time and the uri's last path segment,
        // so the same image picked twice gives two files; the library's Image instead holds the
        // path the image already has on the device.
        File dir = new File(appContext.getCacheDir(), "image_picker");
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(uri.getPath()).getName());
        dir.mkdirs();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the picked image " + uri, e);
        }
        return file.getPath();
    }
}
