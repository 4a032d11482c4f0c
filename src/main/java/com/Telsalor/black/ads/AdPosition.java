package com.Telsalor.black.ads;

/**
 * Where a banner stands on a screen.
 */
public enum AdPosition {
    CONTENT
}
