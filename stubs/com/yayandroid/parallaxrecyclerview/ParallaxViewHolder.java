/*
 * Stand-in for the ParallaxRecyclerView library (com.yayandroid.parallaxrecyclerview), which no
 * package registry serves. The row holder whose image moves with the list.
 */
package com.yayandroid.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder whose row has a ParallaxImageView, named by getParallaxImageId. The image is looked up
 * on first use, not in the constructor, because a subclass is not set up yet while this
 * constructor runs.
 */
public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    private ParallaxImageView mBackgroundImage;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
    }

    /** The id of the row's ParallaxImageView. */
    public abstract int getParallaxImageId();

    /** The row's ParallaxImageView, or null if the row has none with that id. */
    public ParallaxImageView getBackgroundImage() {
        if (mBackgroundImage == null) {
            mBackgroundImage = (ParallaxImageView) itemView.findViewById(getParallaxImageId());
        }
        return mBackgroundImage;
    }

    /** Shifts the image to match where the row now is in the list. */
    public void animateImage() {
        ParallaxImageView image = getBackgroundImage();
        if (image != null) {
            image.updateShift();
        }
    }
}
