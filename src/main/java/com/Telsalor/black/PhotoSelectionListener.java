package com.Telsalor.black;

/**
 * Told which photo of an index was tapped.
 */
public interface PhotoSelectionListener {
    void onPhotoSelected(int index);
}
