/*
 * Serves files bundled in the app's assets through a content provider, treating every one as a
 * JPEG image. A URI's path, minus its leading slash, names the asset. query opens the asset only
 * to read its length and returns one metadata row, while openAssetFile and openTypedAssetFile
 * return the asset's descriptor itself. All of them share the AssetManager captured in onCreate,
 * and insert, delete and update change nothing.
 */
package com.Telsalor.black;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every lookup below reads through it, so it must exist before query or the
     * open methods run.
     */
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string resource with the URI, read from the application
     * singleton.
     */
    private static String getOpenErrorMessage (Uri uri) {return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);}

    @Override
    public boolean onCreate () {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType (Uri uri) {return "image/jpeg";}

    @Nullable
    @Override
    public Cursor query (@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The file length is retrieved by opening the asset's file descriptor

        // Prepare for filename lookup
        String fileString = uri.getPath().substring(1);
        // Stays 0 whenever the asset can't be measured, and a 0 then drops the SIZE column below
        // instead of reporting a size of zero.
        long length;

        // Try to get file length
        if (fileString != null){
            try {
                // openFd throws an IOException for an asset that is missing or stored compressed
                // in the package, which lands in the catch that sets length 0.
                AssetFileDescriptor fd = assetManager.openFd(fileString);
                if (fd != null) {
                    length = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException ignored) {}
                } else
                    length = 0;
            } catch (IOException e) {
                length = 0;
            }
        } else
            length = 0;

        // Set up columns
        String[] cols = length == 0 ?
                new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} :
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};

        // Insert into a matrix row
        MatrixCursor cursor = new MatrixCursor(cols);
        // Values follow the column order chosen above; for example, a 2048-byte asset at path
        // /img/a.jpg gives the row a.jpg, 2048, image/jpeg, a.jpg.
        cursor.addRow(length == 0 ?
                new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} :
                new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()}
        );

        return cursor;
    }

    @Nullable
    @Override
    public Uri insert (@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete (@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update (@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile (@NonNull Uri uri, @NonNull String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile (@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String fileString = uri.getPath().substring(1);
        if (fileString == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        else try {
            return assetManager.openFd(fileString);
        } catch (IOException ignored) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile (@NonNull Uri uri, @NonNull String mimeTypeFilter, @Nullable Bundle opts) throws FileNotFoundException {
        String fileString = uri.getPath().substring(1);
        if (fileString == null)
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        else try {
            // The MIME filter and options are not consulted, and the same descriptor as
            // openAssetFile is returned.
            return assetManager.openFd(fileString);
        } catch (IOException ignored) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }
}
