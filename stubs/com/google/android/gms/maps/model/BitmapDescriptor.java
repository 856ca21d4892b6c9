/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. A marker icon.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * An icon named by a drawable resource. It is decoded only when first shown, because it needs a
 * Context, which fromResource is not given; resource 0 stands for a plain default pin.
 */
public final class BitmapDescriptor {

    private static final int DEFAULT_SIZE = 48;

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }

    /** The icon's bitmap, decoded with the given context's resources on first use. */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null) {
            mBitmap = mResId != 0 ? decode(context) : null;
            if (mBitmap == null) {
                mBitmap = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
                mBitmap.eraseColor(Color.RED);
            }
        }
        return mBitmap;
    }

    /** A bitmap file decodes directly; any other drawable (a shape, a vector) is drawn into one. */
    private Bitmap decode(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getResources().getDrawable(mResId, context.getTheme());
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
