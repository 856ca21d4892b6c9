/*
 * Stand-in for the ParallaxRecyclerView library (com.yayandroid.parallaxrecyclerview), which no
 * package registry serves. The image of a parallax row.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView that draws its image a little enlarged and shifted up or down: by nothing when the
 * view is in the middle of the list, by up to half the extra height when at its top or bottom edge,
 * so the image moves slower than the row as the list scrolls and no gap shows.
 */
public class ParallaxImageView extends ImageView {

    /** How much taller than the view the image is drawn. */
    private static final float EXTRA_RATIO = 0.2f;

    private float mShift;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the shift, for a row that is being reused for other data. */
    public void reuse() {
        mShift = 0;
        invalidate();
    }

    /** Works out the shift from where this view's centre is in the enclosing list. */
    void updateShift() {
        View list = null;
        float centre = getHeight() / 2f;
        View view = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            centre += view.getTop() + view.getTranslationY();
            view = (View) parent;
            if (view instanceof ParallaxRecyclerView) {
                list = view;
                break;
            }
            parent = view.getParent();
        }
        if (list == null || list.getHeight() == 0) {
            return;
        }
        float position = Math.max(0f, Math.min(1f, centre / list.getHeight()));
        mShift = (0.5f - position) * EXTRA_RATIO * getHeight();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(0, mShift);
        float scale = 1 + EXTRA_RATIO;
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
