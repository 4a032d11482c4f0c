package com.Telsalor.black;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One page of the photo viewer: the photo, with its title and caption over it. A long press on
 * the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageLoader imageLoader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.captionLayout);
        showCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE));

        // A page restored by the pager was not made by newInstance and has no loader of its own.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(requireContext());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        photo.setTag(path);
        BitmapDrawable drawable = imageLoader.loadDrawable(path, new ImageLoadRequest(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the title and caption. Without forceUpdate, a page that already shows the
     * asked state is left alone.
     */
    public void setCaptionsVisible(boolean visible, boolean forceUpdate) {
        Bundle args = requireArguments();
        if (!forceUpdate && args.getBoolean(ARG_CAPTIONS_VISIBLE) == visible) {
            return;
        }
        args.putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        showCaptions(visible);
    }

    private void showCaptions(boolean visible) {
        if (captionLayout != null) {
            captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
