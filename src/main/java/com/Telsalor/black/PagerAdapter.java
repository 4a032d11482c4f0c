/*
 * Feeds a ViewPager with one page per image URL. Each page loads its image with Glide and offers
 * download, share and set-as-wallpaper buttons. On Android 11 and below each button first asks for
 * the write-external-storage permission through TedPermission; on newer versions the action runs
 * at once. All three actions show a non-cancelable progress dialog on the UI thread, fetch and
 * decode the image on the shared pool, and post dialog dismissal and toasts back through a Handler
 * on the main looper. Download and share write a JPEG file, while the wallpaper action inserts the
 * bitmap into MediaStore and hands it to a chooser.
 */
package com.Telsalor.black;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Image URLs in page order. getCount and every page action read from this list by position.
     */
    ArrayList<String> allImageList;
    /**
     * Hosting activity, used as the context for inflation, Glide, dialogs, toasts, the permission
     * prompt and starting choosers.
     */
    WallpaerPagerActivity wallpaerPagerActivity;
    // Shared executor service for all adapters and operations - reused to prevent resource leaks
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList){
        this.allImageList=allImageList;
        this.wallpaerPagerActivity=wallpaerPagerActivity;
    }
    @Override
    public int getCount() {
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough to match a view to its page.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater= LayoutInflater.from(wallpaerPagerActivity);
        // Inflated with attachToRoot set to false because the view is added to the container
        // explicitly at the end of this method.
        View view =inflater.inflate(R.layout.pager_adapter_item, container,false);
        ImageView download = view.findViewById(R.id.download);
        ImageView simpleImg = view.findViewById(R.id.simpleImage);
        ImageView share = view.findViewById(R.id.share);
        ImageView setwallpaper =view.findViewById(R.id.set_wallpaper);
        TextView textLoading= view.findViewById(R.id.textLoading);
        // On failure the action buttons and the image are hidden and the loading text shows a
        // message, so a broken page offers nothing to download, share or set.
        final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                textLoading.setText("The image failed to load.\nWe apologize :(");
                download.setVisibility(View.INVISIBLE);
                share.setVisibility(View.INVISIBLE);
                setwallpaper.setVisibility(View.INVISIBLE);
                simpleImg.setVisibility(View.INVISIBLE);
                // Returning false lets Glide continue with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide place the drawable into the ImageView as usual.
                return false;
            }
        };

        // The loading drawable stays in the ImageView until the request finishes or fails.
        Glide.with(wallpaerPagerActivity).load(allImageList.get(position))
                .placeholder(R.drawable.loading)
                .listener(requestListener)
                .into(simpleImg);

        download.setOnClickListener(v -> {
            // VERSION_CODES.R is Android 11 (API 30). At that level and below, the write
            // permission is requested before the download; newer versions skip the prompt.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
                TedPermission.create().
                    setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The URL is read from the list when permission is granted, using the
                        // position captured for this page.
                        downloadImage(allImageList.get(position));
                    }

                    @Override
                    public void onPermissionDenied(List<String> list) {
                        Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                    }
                }).
                setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings.")).
                        setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
            }
            else
                downloadImage(allImageList.get(position));
        });

        share.setOnClickListener(v -> {
            // Same permission gate as the download button. The share action also writes a file
            // before sharing.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create().
                        setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                shareImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> list) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                            }
                        }).
                        setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings.")).
                        setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
            }
            else
                shareImage(allImageList.get(position));
        });

        setwallpaper.setOnClickListener(v -> {
            // Same gate for the wallpaper action, although this action stores the image through
            // MediaStore rather than by a direct file path.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create().
                        setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                setWallpaper(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> list) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                            }
                        }).
                        setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings.")).
                        setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
            } else {
                setWallpaper(allImageList.get(position));
            }
        });

        // The view is attached here and returned as the key that isViewFromObject checks.
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the View that instantiateItem added; the object passed in is that same View.
        container.removeView((View) object);
    }
    private void downloadImage(String url) {
        // Each call builds its own dialog. It is shown only while the activity is not finishing,
        // and the worker thread later dismisses it through the main looper.
        ProgressDialog dialog=new ProgressDialog(wallpaerPagerActivity);
        dialog.setCancelable(false);
        dialog.setMessage("Saving to the gallery...");
        if(!wallpaerPagerActivity.isFinishing())
        dialog.show();
        
        executorService.execute(() -> {
            try{
                URL imageUrl=new URL(url);
                HttpURLConnection connection=(HttpURLConnection) imageUrl.openConnection();
                connection.connect();
                // If the response cannot be decoded, bitmap is null and compress throws. The catch
                // then dismisses the dialog and says the image could not be downloaded.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                // The stream is fully decoded before the connection is closed, so the bitmap no
                // longer depends on the connection.
                connection.disconnect();
                ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                // Re-encodes the decoded image as JPEG at quality 100, whatever format the server
                // returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Files go to the Download folder at the root of external storage and are written
                // by direct path.
                File dir= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");

                // Names differ per millisecond: a timestamp of 123456 gives img123456.jpg.
                String imgId ="img"+System.currentTimeMillis()+".jpg";
                File file =new File(dir, imgId);
                // mkdirs has to run before createNewFile, which throws if the parent folder does
                // not exist. mkdirs does nothing when the folder is already there.
                dir.mkdirs();
                file.createNewFile();
                // try-with-resources closes the stream even if the write throws, and the exception
                // then reaches the outer catch.
                try (FileOutputStream fileOutputStream=new FileOutputStream(file)) {
                    fileOutputStream.write(bytes.toByteArray());
                }
                // Scanning registers the new file with the media store so gallery apps list it.
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[] {"image/jpg"}, null);
                Handler handler=new Handler(wallpaerPagerActivity.getMainLooper());
                // The dismissal and success toast run 1150 ms later on the main thread. The
                // Handler is needed because this code runs on a pool thread, where UI calls are
                // not allowed.
                handler.postDelayed(() -> {
                    dialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show();
                },1150);
                
            }catch (Exception e){
                // Every failure ends here: a bad URL, a network error, an undecodable image or a
                // file error.
                e.printStackTrace();
                // Dismiss dialog on error
                Handler handler=new Handler(wallpaerPagerActivity.getMainLooper());
                handler.post(() -> {
                    // The dialog may never have been shown if the activity was finishing, so its
                    // dismissal is guarded.
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(wallpaerPagerActivity, "Unable to download the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    private void shareImage(String url){
        ProgressDialog dialog=new ProgressDialog(wallpaerPagerActivity);
        dialog.setCancelable(false);
        dialog.setMessage("Please wait... sharing");
        if(!wallpaerPagerActivity.isFinishing())
            dialog.show();

        executorService.execute(() -> {
            try{
                URL imageUrl=new URL(url);
                HttpURLConnection connection=(HttpURLConnection) imageUrl.openConnection();
                connection.connect();
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Shared copies go to Pictures/Share on external storage, using the same naming
                // and write steps as downloadImage.
                File dir= new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Share/");

                String imgId ="img"+System.currentTimeMillis()+".jpg";
                File file =new File(dir, imgId);
                dir.mkdirs();
                file.createNewFile();
                try (FileOutputStream fileOutputStream=new FileOutputStream(file)) {
                    fileOutputStream.write(bytes.toByteArray());
                }
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[] {"image/jpg"}, null);
                // Wraps the file in a content URI through the FileProvider whose authority is the
                // application id plus .provider, that is com.Telsalor.black.provider.
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths, and that lands in the catch below.
                Uri imgUri= FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()), BuildConfig.APPLICATION_ID+".provider", file);
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setDataAndType(imgUri, "image/*");
                // The URI is set both as data and as EXTRA_STREAM. The read grant flag lets the
                // receiving app open it.
                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is started from the pool thread. The dialog is dismissed only
                // afterwards, through the main looper.
                wallpaerPagerActivity.startActivity(Intent.createChooser(intent, "Select"));
                
                // Dismiss on main thread after successful share
                Handler mainHandler = new Handler(wallpaerPagerActivity.getMainLooper());
                mainHandler.post(() -> {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                // Dismiss dialog on error
                Handler mainHandler = new Handler(wallpaerPagerActivity.getMainLooper());
                mainHandler.post(() -> {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(wallpaerPagerActivity, "Unable to share the image.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    private void setWallpaper(String url) {
        ProgressDialog dialog=new ProgressDialog(wallpaerPagerActivity);
        dialog.setCancelable(false);
        dialog.setMessage("Please wait... setting wallpaper");
        if(!wallpaerPagerActivity.isFinishing())
            dialog.show();

        executorService.execute(() -> {
            try{
                URL imageUrl=new URL(url);
                HttpURLConnection connection=(HttpURLConnection) imageUrl.openConnection();
                connection.connect();
                // No file is written here; the decoded bitmap goes straight into MediaStore.
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                
                // insertImage stores the bitmap in the shared image collection under a timestamped
                // title and returns its content URI as a string, which is parsed back into a Uri.
                Uri imgUri=Uri.parse(MediaStore.Images.Media.insertImage(wallpaerPagerActivity.getContentResolver(), bitmap, "img"+System.currentTimeMillis()+".jpg", null));
                
                // ACTION_ATTACH_DATA offers the image to apps that can use it, such as a wallpaper
                // picker, through a chooser titled "Set as:".
                Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(imgUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(intent, "Set as:"));
                
                // Dismiss on main thread after successful wallpaper set
                Handler mainHandler = new Handler(wallpaerPagerActivity.getMainLooper());
                mainHandler.post(() -> {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                // Dismiss dialog on error
                Handler mainHandler = new Handler(wallpaerPagerActivity.getMainLooper());
                // Errors are reported the same way as in the other two actions: a guarded
                // dismissal, then a toast.
                mainHandler.post(() -> {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(wallpaerPagerActivity, "Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
