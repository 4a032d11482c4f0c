/*
 * A gallery screen that shows the photos bundled as app assets in a scrolling grid, opens a
 * photo's detail screen on tap, and offers a long-press menu to set a photo as wallpaper or share
 * it. onCreate sizes square thumbnails from the display and hands PhotoAdapter a callback; each
 * ThumbnailHolder sends taps back to onPhotoSelected and builds a context menu whose item id is
 * the adapter position. The wallpaper action may first need storage permission, so the position
 * waits in pendingPosition until onRequestPermissionsResult resumes it. applyWallpaper then either
 * copies the asset into a public Pictures folder and offers a "set as" chooser through
 * setAsPicture, or streams it straight to WallpaperManager. A direct set raises wallpaperPending,
 * which WallpaperSetReceiver clears when the change broadcast arrives.
 */
package com.Telsalor.black;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.black.ads.AdPosition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity to browse a list of photos in a gallery.
 */
public class Gallery58018 extends AndromoActivity
        implements PhotoSelectionListener {

    /**
     * Computed once when the class loads. The static nested holder reads it as well as the
     * activity, so it controls both the menu entries and the wallpaper code paths.
     */
    private static boolean wallpaperEnabled = !MarketUtils.isWallpaperRestricted();

    private static boolean shareEnabled = true;

    /**
     * -1 means not yet resolved; onCreate replaces it from CategoryResolver only while it is still
     * -1.
     */
    int categoryId = -1;


    /**
     * Photo adapter.
     *
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {


        /**
         * ViewHolder to use for items in the gallery.
         *
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            /** Current listener for the thumbnail holder. */
            private PhotoSelectionListener listener;

            /** Thumbnail image for the current holder. */
            ImageView thumbnail = null;


            /**
             * Constructor.
             *
             * @param itemView  The view of the item.
             * @param thumbSize Size of the thumbnail to be rendered.
             * @param listener  Callback method for item selections.
             */
            public ThumbnailHolder(View itemView, int thumbSize,
                                   PhotoSelectionListener listener) {
                // The click and menu listeners are bound once per holder. Taps report the holder's
                // position at click time, so a recycled holder reports its new item. With both
                // actions disabled no context-menu listener is set, and a long press shows no
                // menu.
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes the cell a thumbSize by thumbSize square, the width onCreate derived
                    // so that the columns fill the screen width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }


            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter
                    // is mid-update; the value is passed on unchanged.
                    int pos = getAdapterPosition();
                    this.listener.onPhotoSelected(pos);
                }
            }


            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group id carries the action: 1
                // is wallpaper and 3 is share. onContextItemSelected decodes both, so these
                // numbers must match its switch cases.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, pos,
                            0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, pos,
                            0, R.string.photo_context_menu_share);
                }
            }
        }


        /** Inflater for the adapter. */
        private final LayoutInflater inflater;

        /** The resources from the hosting activity. */
        Resources resources;

        /** Resource ID of the photo index to display. */
        int photoIndexArrayId = R.array.Gallery58018_photo_index_files;

        /** List of photo filenames to display. */
        String[] photoFiles;

        /** Loader for the thumbnail drawables. */
        private ImageLoader imageLoader = null;

        /** Callback for item selections. */
        private PhotoSelectionListener listener;

        /** Size of the thumbnails to be rendered. */
        private int thumbSize;


        /**
         * Constructor.
         *
         * @param context The calling context.
         */
        public PhotoAdapter(Context context, int thumbSize, PhotoSelectionListener listener) {
            // The loader comes from ImageLoader.getInstance(context) rather than being built here.
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);

            this.resources = context.getResources();
            // The name list is read once here and drives both getItemCount and binding.
            // getPhotoPath reads a second array at the same position, so the two arrays must line
            // up entry for entry.
            this.photoFiles = this.resources.getStringArray(this.photoIndexArrayId);
            this.thumbSize = thumbSize;

            this.listener = listener;
        }


        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null) {
                if (thumbHolder.thumbnail != null) {

                    // Thumbnails are looked up under the same asset folder that getPhotoPath uses
                    // for full photos.
                    String fullPath = "Gallery58018/gallery_0/"
                            + this.photoFiles[position];
                    ImageLoadRequest loadRequest = new ImageLoadRequest(
                            thumbHolder.thumbnail, fullPath);
                    // The view is tagged with the path before loading. If loadDrawable returns a
                    // drawable at once, it is shown and the tag is cleared. If it returns null,
                    // the tag keeps the path and the request object holds both the view and the
                    // path.
                    thumbHolder.thumbnail.setTag(fullPath);
                    BitmapDrawable photo = this.imageLoader.loadDrawable(fullPath, loadRequest);
                    if (photo != null) {
                        thumbHolder.thumbnail.setImageDrawable(photo);
                        thumbHolder.thumbnail.setTag(null);
                    }

                }
            }
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each entry is inflated against the parent without attaching it, because RecyclerView
            // adds the view itself.
            View photoEntry = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(photoEntry, this.thumbSize, this.listener);
        }
    }

    /**
     * An inner class rather than a static one, so it can read and reset the activity's
     * wallpaperPending flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change. The toast appears only after this
            // activity has set a wallpaper directly, and clearing the flag keeps later changes
            // silent.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /** Static navigation helper. */
    private static AndromoActivity.NavigationHelper navHelper =
            new AndromoActivity.NavigationHelper();

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private int lastPosition = -1;

    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it is live for exactly the
     * activity's lifetime.
     */
    private final BroadcastReceiver wallpaperReceiver =
            new WallpaperSetReceiver();

    /**
     * The code that the rationale dialog passes when it asks for permission later.
     * onContextItemSelected sets it to 2, the value onRequestPermissionsResult matches.
     */
    int permissionRequestCode;

    /**
     * Keeps the chosen photo's position across the asynchronous permission request, so the
     * wallpaper can be applied once the grant comes back.
     */
    private int pendingPosition;

    /**
     * thumbSize and columnCount stay 0 until onCreate derives them from the display.
     */
    private int thumbSize = 0;

    private int columnCount = 0;

    /**
     * 1 selects a grid with spacing; 0, or any other value, selects a single-column list.
     */
    private int layoutMode = 1;


    /**
     * Opens the selected photo in the content view.
     *
     * @param index Index of the photo to open.
     */
    @Override
    public final void onPhotoSelected(int index) {
        // The detail activity is looked up by class name. If it cannot be found, the exception is
        // swallowed and the tap does nothing. The position travels as the "index_position" extra,
        // and CLEAR_TOP reuses an existing instance of that activity on the back stack.
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.Telsalor.black.Gallery58018_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Ignore
        }
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery58018_activity_title);
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    @Override
    protected boolean isParentReachable() {
        // Up navigation is enabled only when the shared NavigationHelper allows it for the
        // "material" style.
        return navHelper.canNavigateUp(this, "material");
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id is the adapter position that onCreateContextMenu stored.
        int position = item.getItemId();
        // An item created while the holder had no position carries -1 and goes to the default
        // handling.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Both values are stored before the permission check, because the grant may
                    // arrive later through onRequestPermissionsResult.
                    this.permissionRequestCode = 2;
                    this.pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // True after the user has declined once. A dialog then explains the need
                        // first, and only its OK button triggers the request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously*
                            String message = this.getString(
                                    R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Cancel shares this listener, but only the positive button
                                    // requests the permission; cancelling drops the pending
                                    // wallpaper.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery58018.this,
                                                new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(message).setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // No explanation needed, we can request the
                            // permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied immediately.
                        applyWallpaper(this.pendingPosition);
                    }
                }
                return true;
            case 2:
                // Group 2 is consumed with no action.
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // The share target reads the photo through the app's FileAssetProvider
                        // content URI, built from the asset path. For example, photo name a.jpg
                        // gives ".../FileAssetProvider/Gallery58018/gallery_0/a.jpg". The MIME
                        // type is fixed as JPEG.
                        intent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.Telsalor.black.provider.FileAssetProvider/"
                                        + photoPath));
                        intent = Intent.createChooser(intent,
                                this.getString(R.string.share_using));
                    } else {
                        // A photo with an empty name produces no share intent, and nothing is
                        // started.
                        intent = null;
                    }

                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }
                return true;
            default:
                break;
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so that a wallpaper set from this screen is always heard. It pairs with
        // the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);

        if (this.categoryId == -1) {
            this.categoryId = CategoryResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Gallery58018_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Three thumbnails fit across the shorter side. On a 1000x1920 display this gives
            // min(333, 640) = 333, so 1000/333 = 3 columns. That count is then bumped to 4 below,
            // because 1000/333.0 is just over 3, and the final size is 1000/4 = 250.
            this.thumbSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbSize;
            // Round the column count up when the width is not an exact multiple
            if (this.columnCount < ((double) display.getWidth() / (double) this.thumbSize)) {
                this.columnCount++;
            }
            // The size is recomputed from the rounded column count, so the columns fill the full
            // width without a gap. On a 1080-wide display: 1080/3 = 360 with 3 columns.
            this.thumbSize = display.getWidth() / this.columnCount;

            this.recyclerView.setHasFixedSize(true);

            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            this.recyclerView.setLayoutManager(this.layoutManager);

            this.adapter = new PhotoAdapter(this, this.thumbSize, this);

            // Spacing is added only in grid mode; a list has no columns to separate.
            if (this.layoutMode == 1) {
                RecyclerView.ItemDecoration spacingDecoration =
                        new GridSpacingDecoration(this, 4.0f);
                this.recyclerView.addItemDecoration(spacingDecoration);
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        // The content ad is loaded at creation, and again by onDelayedAdLoad into the same
        // container.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPosition.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPosition.CONTENT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The grant is checked on the first result only, since only one permission is
                // requested. A denial or an empty result leaves the pending wallpaper unapplied,
                // with no message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            // On API 9 and above, or when WallpaperSupport prefers a chooser, the photo goes
            // through setAsPicture. Otherwise the asset stream is written directly to the system
            // wallpaper.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.isChooserPreferred()) {
                this.setAsPicture(position);
            } else {
                String photoPath = this.getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so that the resulting broadcast
                        // shows the success toast. It is lowered again if the asset cannot be
                        // read, so no toast follows a failure.
                        this.wallpaperPending = true;
                        try (InputStream photoIS = this.getResources()
                                .getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(photoIS);
                        }
                        Analytics.logEvent("Photo",
                                "Set as wallpaper", photoPath);
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    private Uri copyPhotoToGallery(int position, boolean wallpaper) {
        String photoPath = this.getPhotoPath(position);
        Uri photoUri = null;
        File furi = null;
        if (photoPath != "") {

            photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                // Uri.parse on the asset path is used only to take its last segment, the bare file
                // name with its extension.
                String photoName = photoUri.getLastPathSegment();
                String suffix = photoName.substring(photoName
                        .lastIndexOf("."));
                String prefix = photoName;

                // For wallpapers the copy is named "wallpaper" plus the original extension. For
                // example, ".../sunset.png" becomes wallpaper.png, or wallpaper1.png if that file
                // exists. An empty name falls back to ".jpg".
                if (wallpaper) {
                    if ((photoName != null) && !("".equals(photoName))) {
                        prefix = "wallpaper";
                        suffix = photoName.substring(photoName
                                .lastIndexOf("."));
                    } else {
                        prefix = "wallpaper";
                        suffix = ".jpg";
                    }
                } else {
                    if ((photoName == null) || "".equals(photoName)) {
                        prefix = "image";
                        suffix = ".jpg";
                    }
                }

                // Froyo and later use the platform's public Pictures directory; older releases
                // build the same path by hand from external storage.
                File extDir = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    extDir = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Black Wallpapers");
                } else {
                    extDir = new File(Environment
                            .getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Black Wallpapers");
                }

                // The folder is created on first use. The mkdirs result is not checked, so a
                // failure shows up later as an IOException during the copy.
                if (!extDir.exists()) {
                    extDir.mkdirs();
                }
                String photoLoc = extDir.getAbsolutePath();

                String furipath = null;
                if (photoLoc != null) {
                    furipath = buildUniqueFileName(photoLoc, prefix, suffix);
                }

                if (furipath != null) {
                    photoUri = Uri.parse(furipath);
                    if (photoUri != null) {
                        furi = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }
                if (furi != null) {
                    try {
                        // The asset is opened as a file descriptor and copied byte for byte to the
                        // new file.
                        copyAssetStream(
                                this.getResources().getAssets()
                                        .openFd(photoPath),
                                furi);

                        // Asks the media scanner to index the new file so that gallery apps and
                        // the media store can see it.
                        this.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                photoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no media store row or chooser offers it.
                        furi.delete();
                    }
                }

                return photoUri;
            }
        }
        return null;
    }


    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photos = this.getResources().getStringArray(
                R.array.Gallery58018_photo_files);
        // An empty entry in the array means the photo has no file, and "" is returned. position
        // must lie within the array.
        if (!"".equals(photos[position])) {
            photoPath = "Gallery58018/gallery_0/"
                    + photos[position];
        }
        return photoPath;
    }


    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Looks the image up in the media store by its absolute path in the DATA column.
        final String path = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID
                },
                MediaStore.MediaColumns.DATA + "=? ",
                new String[] {
                        path
                },
                null);
        try {
            // When a row matches, its id is appended to the external images URI, for example
            // ".../images/media/42".
            if (cursor != null && cursor.moveToFirst()) {
                final int idIndex = cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID);
                final int id = cursor.getInt(idIndex);
                return Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else if (file.exists()) {
                // With no matching row yet (the scan may not have run), a minimal row holding only
                // the path is inserted, and the new row's URI is returned.
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returned when there is no row and no file on disk.
        return null;
    }


    private static String buildUniqueFileName(String dir, String prefix,
            String suffix) {
        String f = prefix + suffix;
        File res = new File(dir, f);

        int i = 0;
        // Counts up until a free name is found. With wallpaper.jpg taken, it tries wallpaper1.jpg,
        // then wallpaper2.jpg, and so on; the first name tried carries no number.
        while (res.exists()) {
            i++;
            f = prefix + i + suffix;
            res = new File(dir, f);
        }

        return "file://" + dir + File.separator + f;
    }


    private static void copyAssetStream(AssetFileDescriptor assetFD, File file)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream; each write uses only
            // the bytes actually read.
            byte[] buffer = new byte[8192];
            int read;
            is = new BufferedInputStream(assetFD.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));

            while (-1 != (read = is.read(buffer))) {
                os.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            // The error is printed and rethrown, so the caller's catch still runs and deletes the
            // partial file.
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // Both streams are closed even after a copy error, the input first. A failure while
            // closing is rethrown as well.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    private void setAsPicture(int position) {
        if (wallpaperEnabled) {
            String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is true inside this branch, so the copy is always named as a
                // wallpaper here.
                Uri photoUri = this.copyPhotoToGallery(position, wallpaperEnabled);

                // The file Uri is swapped for a media store content URI, which the receiving app
                // can open with the read and write grants below.
                photoUri = findOrInsertMediaUri(this, new File(photoUri.getPath()));
                if (photoUri != null) {
                    // ACTION_ATTACH_DATA lists apps that can use the image as, for example, a
                    // wallpaper or a contact photo. The type appears both as the intent type and
                    // as a "mimeType" extra.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent,
                            this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent, which is what gets started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Analytics.logEvent("Photo",
                            "Set picture as", photoPath);

                    try {
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // If no app handles the chooser, WallpaperSupport's fallback is used when
                        // one is available. Otherwise the asset is streamed straight to
                        // WallpaperManager, the same way applyWallpaper does.
                        if (WallpaperSupport.hasFallbackHandler()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // As in applyWallpaper, the flag makes the
                                        // wallpaper-change broadcast show the success toast; a
                                        // read failure resets it and shows the failure toast
                                        // instead.
                                        this.wallpaperPending = true;
                                        try (InputStream photoIS = this.getResources()
                                                .getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(photoIS);
                                        }
                                        Analytics.logEvent("Photo",
                                                "Set as wallpaper", photoPath);
                                    } catch (IOException e) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }
}
