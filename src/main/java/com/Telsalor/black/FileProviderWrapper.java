package com.Telsalor.black;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass. All behavior comes from FileProvider and its manifest entry.
 */
public class FileProviderWrapper extends FileProvider {}
