/*
 * Subclasses the AndroidX FileProvider without changing any of its behaviour.
 */
package com.Telsalor.black;

import androidx.core.content.FileProvider;

public class FileProviderWrapper extends FileProvider {}
