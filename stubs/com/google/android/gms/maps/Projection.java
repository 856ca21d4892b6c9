/*
 * Stand-in for the Google Maps SDK, which can't be used here: the served SDK is built on AndroidX,
 * which this android.support app can't hold. Converts between map points and placeholder pixels.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * A Web-Mercator projection (256 px tiles) around the camera target at the camera zoom, taken when
 * GoogleMap.getProjection was called. The target sits at the centre of the map view, so
 * toScreenLocation and fromScreenLocation are inverses of each other (to the pixel).
 */
public final class Projection {

    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final double mWorldSize;
    private final double mTargetX;
    private final double mTargetY;
    private final double mCentreX;
    private final double mCentreY;

    Projection(LatLng target, float zoom, int width, int height) {
        mWorldSize = TILE_SIZE * Math.pow(2, zoom);
        mTargetX = worldX(target.longitude);
        mTargetY = worldY(target.latitude);
        mCentreX = width / 2.0;
        mCentreY = height / 2.0;
    }

    /** The pixel of the map view where the point is drawn. */
    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - mTargetX;
        // Take the nearer copy of the world, so points across the date line stay close.
        if (dx > mWorldSize / 2) {
            dx -= mWorldSize;
        } else if (dx < -mWorldSize / 2) {
            dx += mWorldSize;
        }
        double dy = worldY(location.latitude) - mTargetY;
        return new Point((int) Math.round(mCentreX + dx), (int) Math.round(mCentreY + dy));
    }

    /** The map point drawn at a pixel of the map view. */
    public LatLng fromScreenLocation(Point point) {
        double x = mTargetX + point.x - mCentreX;
        double y = mTargetY + point.y - mCentreY;
        double lng = x / mWorldSize * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        double n = Math.PI * (1 - 2 * y / mWorldSize);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * mWorldSize;
    }

    private double worldY(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorldSize;
    }
}
