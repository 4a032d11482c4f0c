package com.Telsalor.black;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads drawables of the app's assets. A drawable already decoded is given at once; otherwise it
 * is decoded off the main thread and set into the request's ImageView, but only while the view's
 * tag still names that path (a recycled view may have moved on to another photo).
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public BitmapDrawable loadDrawable(String path, ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        executor.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.w(TAG, "Unable to read " + path, e);
                return;
            }
            if (bitmap == null) {
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            mainHandler.post(() -> {
                cache.put(path, drawable);
                if (path.equals(request.imageView.getTag())) {
                    request.imageView.setImageDrawable(drawable);
                    request.imageView.setTag(null);
                }
            });
        });
        return null;
    }
}
