/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. The view a SupportMapFragment shows instead of tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/**
 * A plain coloured area with one ImageView per marker, in the order the markers were added, each
 * at its projected position (the pin's bottom centre on the point). Tapping a marker view reports
 * that marker; tapping or long-pressing the area reports the map point under the touch, or under
 * the centre when there was no touch (performClick).
 */
class MapPlaceholderView extends FrameLayout {

    private static final int MAP_COLOUR = 0xFFE8E4DC;

    private final GoogleMap mMap;
    private final Point mTouch = new Point();
    private boolean mHasTouch;

    MapPlaceholderView(Context context, GoogleMap map) {
        super(context);
        mMap = map;
        setBackgroundColor(MAP_COLOUR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMapViewClicked(takeTouchPoint());
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mMap.onMapViewLongClicked(takeTouchPoint());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouch.set((int) event.getX(), (int) event.getY());
            mHasTouch = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMap.showMarkers();
    }

    /** Makes the children match the markers, then moves each to its point. */
    void showMarkers(List<Marker> markers, Projection projection) {
        while (getChildCount() > markers.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < markers.size()) {
            addView(newMarkerView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            ImageView view = (ImageView) getChildAt(i);
            BitmapDescriptor icon = marker.getIcon();
            Bitmap bitmap = icon.getBitmap(getContext());
            // The tag remembers the icon shown, so a move alone does not reset the image.
            if (view.getTag() != icon) {
                view.setImageBitmap(bitmap);
                view.setTag(icon);
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            view.setTranslationX(point.x - bitmap.getWidth() / 2f);
            view.setTranslationY(point.y - bitmap.getHeight());
        }
    }

    private ImageView newMarkerView() {
        ImageView view = new ImageView(getContext());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onMarkerViewClicked(indexOfChild(v));
            }
        });
        return view;
    }

    private Point takeTouchPoint() {
        Point point = mHasTouch ? new Point(mTouch) : new Point(getWidth() / 2, getHeight() / 2);
        mHasTouch = false;
        return point;
    }
}
