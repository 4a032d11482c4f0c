/*
 * Shows a swipeable pager of bundled gallery photos whose file names, titles and captions come
 * from three parallel string arrays, with each page built by PhotoPagerAdapter as a
 * PhotoViewerFragment reading from the asset folder Gallery58018/gallery_0. The options and
 * context menus toggle captions, share the current photo, or set it as wallpaper. The caption
 * state lives in captionsVisible, which is saved in the instance bundle and pushed to live
 * fragments through weak references the adapter keeps per position. Setting a wallpaper first
 * checks the storage permission, then either exports the asset to public storage and offers an
 * ACTION_ATTACH_DATA chooser over its media store URI, or streams it straight to WallpaperManager.
 * Sharing copies the asset into app-private storage and sends it through a file provider URI.
 */
package com.Telsalor.black;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telsalor.black.ads.AdPosition;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery58018_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	PhotoViewPager pager;
	Gallery58018_Content.PhotoPagerAdapter pagerAdapter;

	private int permissionRequestCode;
	int selectedPosition = -1;

	/**
	 * When true, onCreate jumps the pager to the index_position extra of the launching intent.
	 */
	private boolean restorePosition = true;
	/**
	 * Static, so one helper is shared by every instance of this activity; only isParentReachable
	 * uses it.
	 */
	private static NavigationHelper navigationHelper = new NavigationHelper();
	/**
	 * Evaluated once per instance; it gates the wallpaper menu item, the context menu entry,
	 * setAsWallpaper and launchSetAsIntent.
	 */
	private boolean canSetWallpaper = !MarketUtils.isWallpaperRestricted();
	private boolean canShare = true;
	private boolean captionsAvailable = true;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Set to true just before a direct WallpaperManager write and cleared on failure or when the
	 * receiver reports the change, so only those writes produce a success toast.
	 */
	private boolean wallpaperChangePending = false;

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by page position and weak, so the map never keeps a fragment alive after the state
		 * adapter drops it; destroyItem clears entries instead of removing them, so get() on a
		 * stored reference may return null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Resources resources = getResources();
			if (resources == null) {
				return null;
			}

			String[] photoFiles = resources.getStringArray(R.array.Gallery58018_photo_files);
			String[] photoTitles = resources.getStringArray(R.array.Gallery58018_photo_titles);
			String[] photoDescriptions = resources.getStringArray(R.array.Gallery58018_photo_captions);

			if (photoFiles == null || photoTitles == null ||
					photoDescriptions == null) {
				return null;
			}

			// Passes the current caption flag and the shared imageLoader, which onCreate sets
			// before the adapter is attached.
			return PhotoViewerFragment.newInstance("Gallery58018/gallery_0/" + photoFiles[position], photoTitles[position], photoDescriptions[position], captionsVisible, imageLoader);
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery58018_photo_files).length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clearing the reference makes the caption loop in onOptionsItemSelected skip this
			// destroyed page.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if(ref!=null){
				ref.clear();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment it still holds for this position, or calls
			// getItem to build a new one.
			Object fragment = super.instantiateItem(container, position);
			if(fragment!=null){
				PhotoViewerFragment f = (PhotoViewerFragment)fragment;
				// Any older reference for the same position is cleared and replaced, so the map
				// holds one reference per position.
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if(ref!=null){
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(f));
			}
			return fragment;
		}

	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery58018_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	private Uri exportPhoto(int position, boolean asWallpaper)
	{
		String photoPath = getPhotoPath(position);
		if (photoPath == ""){
			return null;
		}
		Uri source = Uri.parse(photoPath);
		if (source != null) {
			// Get the photo file extension
			String sourceLastPathSegment = source.getLastPathSegment();
			// The extension keeps its leading dot, so prefix and extension are joined directly in
			// uniqueFilePath.
			String sourceExtension = sourceLastPathSegment.substring(sourceLastPathSegment.lastIndexOf("."));
			String prefix = null, extension = null;
			if (asWallpaper) {
				prefix = "wallpaper";
				if (sourceLastPathSegment != null && !"".equals(sourceLastPathSegment)) {
					extension = sourceExtension;
				} else {
					extension = ".jpg";
				}
			} else {
				if (sourceLastPathSegment != null && !"".equals(sourceLastPathSegment)) {
					prefix = sourceLastPathSegment;
					extension = sourceExtension;
				} else {
					prefix = "image";
					extension = ".jpg";
				}
			}

			File path = null;
			// Both branches lead to the same folder; the public directory call is only available
			// from API 8.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Black Wallpapers");
			} else {
				path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Black Wallpapers");
			}
			if (!path.exists()) {
				path.mkdirs();
			}
			String fullPath = path.getAbsolutePath();
			String uniqueName = null;
			Uri fileUri = null;
			if(fullPath != null) {
				uniqueName = uniqueFilePath(fullPath, prefix, extension);
			}
			if(uniqueName != null){
				fileUri = Uri.parse(uniqueName);
			}
			File localFile = null;
			if(fileUri != null){
				localFile = new File(fileUri.getPath());
			}

			if (localFile != null) {
				try {
					// If your file is in assets folder
					AssetFileDescriptor asset = getResources().getAssets().openFd(photoPath);
					copyAssetToFile(asset, localFile);
					// The scan request lets the media store pick up the new file so other apps can
					// find it.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
				} catch (IOException e) {
					e.printStackTrace();
					// A partial copy is removed, so no media store row or chooser offers it.
					localFile.delete();
				}
			}
			return fileUri;
		}
		return null;
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns its
	 * content URI built from _ID; with no match it inserts a new row, but only if the file exists,
	 * and returns null otherwise. The cursor is closed on both paths.
	 */
	private static Uri findOrInsertMediaUri(Context context, File localFile) {
		Uri uri = null;

		String localPath = localFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();

		String[] projection = new String[] {
				MediaStore.Images.Media._ID
		};

		Cursor cursor =
				resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ",
						new String[] {
								localPath
						}, null
						);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (localFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, localPath);
				uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	private static String uniqueFilePath(String directoryPath, String prefix, String extension) {
		String fileName = prefix + extension;
		File file = new File(directoryPath, fileName);
		int i = 0;
		while (file.exists()) {
			i++;
			fileName = prefix + i + extension;
			file = new File(directoryPath, fileName);
		}
		return "file://" + directoryPath + File.separator + fileName;
	}

	/**
	 * Field initializers run in declaration order, so this reads captionsAvailable after it is
	 * set; onCreate and onRestoreInstanceState overwrite it.
	 */
	private boolean captionsVisible = captionsAvailable;

	/**
	 * With the permission held, the wallpaper is set at once; otherwise a request with code 2 is
	 * made, and onRequestPermissionsResult resumes with setAsWallpaper when it is granted.
	 */
	private void checkStoragePermission(){
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The storage permission is not granted yet. Explain first when the platform says so.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// The same listener handles OK and Cancel, and only the positive button triggers
				// the request.
				showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							//Asking for the permission.
							ActivityCompat.requestPermissions(Gallery58018_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			//First try to save
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Positions outside the adapter range are ignored; instantiateItem fetches the live fragment,
	 * or creates one, and also records its weak reference.
	 */
	private void refreshFragment(int position, boolean visible, boolean forceUpdate)
	{
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null)
				fragment.setCaptionsVisible(visible, forceUpdate);
		}
	}

	private ImageLoader imageLoader = null;

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		return navigationHelper.canNavigateUp(this, "material");
	}

	@Override
	protected int getDetailOverridesResId()
	{
		// Swaps each unpinned detail style for its pinned counterpart; any other style id is
		// returned unchanged.
		int resId = super.getDetailOverridesResId();
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
			resId = R.style.DetailOverrides_PinnedNoImage;
		return resId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery58018_activity_title);

		// A saved bundle without the key defaults to visible; a fresh start follows
		// captionsAvailable.
		this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsAvailable;

		this.imageLoader = ImageLoader.getInstance(this);

		this.registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);

		// Converts 16dp to pixels for the gap between pages; on a screen with density 2.0 that is
		// 32 px.
		int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (this.restorePosition) {
			Bundle extras = getIntent().getExtras();
			// -1 means no index extra was passed; the jump is made without a scroll animation.
			int index = extras != null ? extras.getInt("index_position", -1) : -1;
			if(index != -1){
				pager.setCurrentItem(index,false);
			}
		}
		// onDelayedAdLoad repeats this load into the same content ad layout.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPosition.CONTENT);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPosition.CONTENT);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// The CaptionState key must match the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", this.captionsVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	/*
	 *
	 * Menu options
	 *
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The captions and wallpaper items come from XML and are removed when unavailable; the
		// share item is added in code and always shown in the toolbar.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!this.captionsAvailable)
				menu.removeItem(R.id.captions);
			if (!this.canSetWallpaper)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (canShare) {
			MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.captions) {
			// Toggles the flag, forces an update on the current page, then updates every other
			// live fragment without forcing; references already cleared yield null and are
			// skipped.
			this.captionsVisible = !this.captionsVisible;
			int position = pager.getCurrentItem();
			refreshFragment(position, this.captionsVisible, true);
			for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				if (ref != null)
					fragment = ref.get();
				PhotoViewerFragment pf = (PhotoViewerFragment) fragment;
				if (i != position && pf != null)
					pf.setCaptionsVisible(this.captionsVisible, false);
			}

			return true;
		} else if (id == R.id.share) {
			if (canShare) {
				int position = pager.getCurrentItem();
				Intent intent = this.createShareChooser(position);
				if (intent != null) {
					startActivity(intent);
				}
			}
			return true;
		} else if (id == R.id.set_as_wallpaper) {
			// Setting a wallpaper always starts with the permission check, which calls
			// setAsWallpaper once access is available.
			checkStoragePermission();
			return true;
		} return super.onOptionsItemSelected(item);
	}


	/**
	 * Receives every wallpaper change, including ones made elsewhere, but only toasts while a
	 * direct set is pending and then clears the flag so later changes stay silent.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperChangePending) {
				Toast.makeText(context,R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

				wallpaperChangePending = false;
			}
		}
	}

	/**
	 * Copies the asset into app-private storage under the current time in milliseconds plus the
	 * original extension, so a .png asset yields a new numeric .png name, then returns a send
	 * intent carrying a file provider URI with read access. Any exception during the copy returns
	 * null, so the caller starts nothing.
	 */
	private Intent createShareIntent(int position) {
		if (canShare) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");


			String filename = getPhotoPath(position);
			if(filename == ""){
				return null;
			}
			String ext = filename.substring(filename.lastIndexOf("."));
			String newFilename = System.currentTimeMillis() + ext;

			File newFile = new File(getFilesDir(), newFilename);

			try (InputStream inputStream = getAssets().open(filename);
					FileOutputStream outputStream = new FileOutputStream(newFile)) {
				int size = 0;
				byte[] buffer = new byte[1024];

				size = inputStream.read(buffer, 0, 1024);
				// The copy stops once read returns 0 or -1.
				while (size > 0) {
					outputStream.write(buffer, 0, size);
					size = inputStream.read(buffer, 0, 1024);
				}

				outputStream.close();
				inputStream.close();

				Uri mUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", newFile);

				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, mUri);
				return shareIntent;
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Wraps the share intent in a chooser titled share_using; a null share intent gives null.
	 */
	private Intent createShareChooser(int position) {
		if (canShare) {
			Intent shareIntent = createShareIntent(position);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/*
	 *
	 * Context menu
	 *
	 */

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Every item has id 0, so onContextItemSelected tells them apart only by group: 1 is
		// wallpaper and 3 is share.
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (canSetWallpaper)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (canShare)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	/**
	 * Returns the asset-relative path, or an empty string for an out-of-range position or an empty
	 * array entry; callers test for the empty string to stop early.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery58018_photo_files);
		if (position >= 0 && position < photoFiles.length) {
			String filePath = photoFiles[position];
			if(!"".equals(filePath)){
				return "Gallery58018/gallery_0/"+filePath;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		// Group 2 is consumed with no action and is not added by onCreateContextMenu.
		switch (item.getGroupId()) {
			case 1:
				if (canSetWallpaper)
					checkStoragePermission();
				return true;
			case 2:
				return true;
			case 3:
				if (canShare) {
					Intent intent = this.createShareChooser(position);
					if (intent != null) {
						startActivity(intent);
					}
				}

				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * From API 9, or when WallpaperSupport prefers a chooser, the photo goes through
	 * launchSetAsIntent; otherwise the asset is streamed straight into WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (!canSetWallpaper) {
			return;
		}
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserPreferred()){
			launchSetAsIntent(position);
		} else {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				try {
					// The flag is raised before setStream so the change broadcast triggers the
					// success toast; an IOException lowers it again and shows the failure toast
					// instead.
					wallpaperChangePending = true;
					try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
						WallpaperManager.getInstance(this).setStream(inputStream);
					}
					Analytics.logEvent(this.getActivityTypeForAnalytics(), "Set as wallpaper", photoPath);
				} catch (IOException e) {
					wallpaperChangePending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void launchSetAsIntent(int position) {
        if (!canSetWallpaper) {
            return;
        }
        String photoPath = getPhotoPath(position);
        if (photoPath == "") {
            return;
        }
		// canSetWallpaper is true here because of the early return, so the export is named
		// wallpaper plus the asset extension.
		Uri wallpaperUri = exportPhoto(position, canSetWallpaper);
        // A failed copy deletes the exported file, so no media row is inserted and sharedUri is
        // null unless the path already has a row.
        Uri sharedUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));

		if (sharedUri != null) {
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(sharedUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			// The grant flags give the receiving app access to the media URI; the chooser is
			// started in a new task.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Analytics.logEvent(this.getActivityTypeForAnalytics(), "Set picture as", photoPath);

            try {
				this.startActivity(chooser);
                return;
			} catch (ActivityNotFoundException e) {
				// Without a chooser handler, WallpaperSupport's fallback is tried first, and only
				// without one is the asset set directly.
				if (WallpaperSupport.hasFallbackHandler()) {
					WallpaperSupport.showFallback(this);
					return;
				}

				// No app handles the "set as" chooser, so set the wallpaper directly
				try {
					try {
						wallpaperChangePending = true;
						try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
							WallpaperManager.getInstance(this).setStream(inputStream);
						}
						Analytics.logEvent(this.getActivityTypeForAnalytics(), "Set as wallpaper", photoPath);
					} catch (IOException ioe) {
						wallpaperChangePending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				} catch (NullPointerException npe) {
					return;
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) { }

	/**
	 * Refreshes the page at position and the one after it, since both can be on screen mid-drag.
	 * position+1 past the end is ignored by refreshFragment.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		refreshFragment(position, this.captionsVisible, false);
		refreshFragment(position+1, this.captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		// Clears the pager's currentPageView before the newly selected page is refreshed.
		pager.currentPageView = null;
		refreshFragment(position, this.captionsVisible, false);
	}

	/**
	 * Copies through an 8 KB buffer until read returns -1; any IOException is logged and rethrown
	 * to exportPhoto, which deletes the partial file. Closing the buffered output stream flushes
	 * its last bytes.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File outFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buf = new byte[8192];
			is = new BufferedInputStream(assetFile.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(outFile));
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} catch(IOException e){
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch(IOException e){
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the one checkStoragePermission uses; an empty result array, as for a cancelled
		// request, or a denial does nothing.
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				return;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	private void showConfirmDialog(String message, DialogInterface.OnClickListener actionListener) {
		new AlertDialog.Builder(Gallery58018_Content.this).setMessage(message).setPositiveButton(android.R.string.ok, actionListener).setNegativeButton(android.R.string.cancel, actionListener).create().show();
	}

}
