package com.ixnoria.vivaone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading into ImageViews. A placeholder id of 0 means no placeholder.
 */
public class GlideUtils {

    /**
     * Loads url, showing placeholder while it loads and when it fails, with the given
     * transformations (e.g. CenterCrop) applied in order.
     */
    public static void loadImage(ImageView imageView, int placeholder, String url, BitmapTransformation... transformations) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (transformations != null && transformations.length > 0) {
            options = options.transform(transformations);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /** Loads a drawable resource (resId) with the given placeholder. */
    public static void loadImage(ImageView imageView, int placeholder, int resId) {
        Glide.with(imageView).load(resId).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }

    /**
     * For logos drawn over other content: nothing shows while the url loads; placeholder shows
     * only when it fails.
     */
    public static void loadImage2(ImageView imageView, int placeholder, String url, BitmapTransformation... transformations) {
        RequestOptions options = new RequestOptions().error(placeholder).dontAnimate();
        if (transformations != null && transformations.length > 0) {
            options = options.transform(transformations);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    /** The drawable's pixels as a bitmap of its intrinsic size (1x1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
