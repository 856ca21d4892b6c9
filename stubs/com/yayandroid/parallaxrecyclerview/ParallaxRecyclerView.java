/*
 * Stand-in for the ParallaxRecyclerView library (com.yayandroid.parallaxrecyclerview), which no
 * package registry serves. A small working replacement with the members the app uses.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that, whenever its list scrolls (and after each layout, which reports a scroll
 * of 0, 0), tells every visible row whose holder is a ParallaxViewHolder to shift its image.
 * Rows with other holders are left alone.
 */
public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof ParallaxViewHolder) {
                ((ParallaxViewHolder) holder).animateImage();
            }
        }
    }
}
