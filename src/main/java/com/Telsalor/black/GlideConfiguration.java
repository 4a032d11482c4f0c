/*
 * Assigns DecodeFormat.PREFER_ARGB_8888 to the GlideBuilder field g when its method a receives a
 * builder.
 */
package com.Telsalor.black;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
    @Override
    public final void a(GlideBuilder builder)
    {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
