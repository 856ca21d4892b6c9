/*
 * Stand-in for the SwipeDeck card-stack library (com.daprlabs.cardstack), which no package registry
 * serves. The frame the app's layout puts around its SwipeDeck.
 */
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout that does not clip its children, so a dragged card stays drawn past its edges. */
public class SwipeFrameLayout extends FrameLayout {

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
