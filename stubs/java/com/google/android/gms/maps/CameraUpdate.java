// Stand-in for Google Play services' maps CameraUpdate: a camera move, worked out against the
// current camera and the size of the map view when GoogleMap applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    /** The library's largest zoom level; a box around a single point zooms in this far. */
    private static final float MAX_ZOOM = 21f;

    private final CameraPosition position;
    private final LatLng target;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update. A box is centred, and zoomed so that it fits the view less the
     * padding on each side; before the view has a size the zoom is kept.
     */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (position != null) {
            return position;
        }
        if (target != null) {
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        }
        double west = GoogleMap.mercatorX(bounds.southwest.longitude);
        double east = GoogleMap.mercatorX(bounds.northeast.longitude);
        double south = GoogleMap.mercatorY(bounds.southwest.latitude);
        double north = GoogleMap.mercatorY(bounds.northeast.latitude);
        LatLng centre = new LatLng(GoogleMap.latitudeOf((south + north) / 2), GoogleMap.longitudeOf((west + east) / 2));

        float zoom = current.zoom;
        int freeWidth = width - 2 * padding;
        int freeHeight = height - 2 * padding;
        if (freeWidth > 0 && freeHeight > 0) {
            double zoomX = log2(freeWidth / (GoogleMap.worldSize(0, density) * (east - west)));
            double zoomY = log2(freeHeight / (GoogleMap.worldSize(0, density) * (south - north)));
            zoom = (float) Math.min(MAX_ZOOM, Math.min(zoomX, zoomY));
        }
        return new CameraPosition(centre, zoom, 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
