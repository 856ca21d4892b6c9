/*
 * Stand-in for the SwipeDeck card-stack library (com.daprlabs.cardstack), which no package registry
 * serves. A small working card stack with the members the app calls.
 */
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an adapter's views as a stack of cards, the next adapter position on top (the last child)
 * and a few more below it, each a little lower. Dragging the top card sideways and letting go
 * beyond a third of the deck's width swipes it out: it is removed at once, reported with its
 * adapter position, and the next card comes in below; a shorter drag puts it back. Any touch on
 * the deck drags the top card, also when it starts on a clickable child of the card.
 */
public class SwipeDeck extends FrameLayout {

    /** Told about touches on the deck and cards swiped out. */
    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    private static final int VISIBLE_CARDS = 3;
    private static final float CARD_SPACING_DP = 8;

    /** The cards shown, top card first, and their adapter positions. */
    private final List<View> mCards = new ArrayList<>();
    private final List<Integer> mPositions = new ArrayList<>();
    private final int mTouchSlop;
    private final float mCardSpacing;
    private Adapter mAdapter;
    private int mNextPosition;
    private SwipeEventCallback mCallback;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mCardSpacing = CARD_SPACING_DP * getResources().getDisplayMetrics().density;
        setClipChildren(false);
    }

    /** Starts the deck again from the adapter's first position. */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mCards.clear();
        mPositions.clear();
        mNextPosition = 0;
        mTracking = false;
        mDragging = false;
        fillDeck();
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        mCallback = eventCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging) {
                    checkDragStart(event);
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
                // A child took the touch and it never became a drag: the card stays.
                if (mTracking) {
                    release(0);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    release(0);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTracking) {
            return false;
        }
        float dx = event.getX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(event);
                }
                if (mDragging) {
                    mCards.get(0).setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                release(dx);
                break;
            case MotionEvent.ACTION_CANCEL:
                release(0);
                break;
            default:
                break;
        }
        return true;
    }

    /** Adds cards below the ones shown until a few are visible or the adapter has no more. */
    private void fillDeck() {
        while (mAdapter != null && mCards.size() < VISIBLE_CARDS && mNextPosition < mAdapter.getCount()) {
            View card = mAdapter.getView(mNextPosition, null, this);
            addView(card, 0);
            mCards.add(card);
            mPositions.add(mNextPosition);
            mNextPosition++;
        }
        for (int i = 0; i < mCards.size(); i++) {
            mCards.get(i).setTranslationX(0);
            mCards.get(i).setTranslationY(i * mCardSpacing);
        }
    }

    private void startTouch(MotionEvent event) {
        mTracking = !mCards.isEmpty();
        mDragging = false;
        mDownX = event.getX();
        mDownY = event.getY();
        if (mTracking && mCallback != null) {
            mCallback.cardActionDown();
        }
    }

    /** A mostly sideways move past the touch slop starts a drag. */
    private void checkDragStart(MotionEvent event) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /** Finger up: report it, then swipe the top card out or put it back. */
    private void release(float dx) {
        mTracking = false;
        mDragging = false;
        if (mCallback != null) {
            mCallback.cardActionUp();
        }
        if (mCards.isEmpty()) {
            return;
        }
        View top = mCards.get(0);
        int width = getWidth() > 0 ? getWidth() : top.getWidth();
        float threshold = Math.max(width / 3f, mTouchSlop);
        if (Math.abs(dx) > threshold) {
            swipeTopCard(dx > 0);
        } else {
            top.setTranslationX(0);
        }
    }

    private void swipeTopCard(boolean right) {
        View top = mCards.remove(0);
        int position = mPositions.remove(0);
        removeView(top);
        fillDeck();
        boolean depleted = mCards.isEmpty();
        if (mCallback == null) {
            return;
        }
        if (right) {
            mCallback.cardSwipedRight(position);
        } else {
            mCallback.cardSwipedLeft(position);
        }
        if (depleted) {
            mCallback.cardsDepleted();
        }
    }
}
