package com.Telsalor.black;

import android.widget.ImageView;

/**
 * An ImageView waiting for the drawable of an asset path.
 */
public class ImageLoadRequest {
    final ImageView imageView;
    final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }
}
