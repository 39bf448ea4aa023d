/*
 * Wraps Glide image loading. The four-argument loadUrl delegates to the full one with both crops
 * off. The full one builds options in which one drawable serves as placeholder, error and fallback
 * image, adds the optional crops and loads into the view through Glide.with(imageView).
 */
package com.ixnevex.assembly.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/** Loads image URLs with Glide; the given drawable shows while loading, on failure and for no URL. */
public class GlideUtils {
    public static void loadUrl(String url, ImageView imageView, RequestListener<Drawable> listener, Drawable placeholder) {
        loadUrl(url, imageView, listener, placeholder, false, false);
    }

    public static void loadUrl(String url, ImageView imageView, RequestListener<Drawable> listener, Drawable placeholder, boolean centerCrop, boolean circle) {
        // fallback covers a null url, error covers a failed load, and placeholder shows while the
        // image loads.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        if (centerCrop) options = options.centerCrop();
        if (circle) options = options.circleCrop();
        Glide.with(imageView).load(url).apply(options).listener(listener).into(imageView);
    }
}
