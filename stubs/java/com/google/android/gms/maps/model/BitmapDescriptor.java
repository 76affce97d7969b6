// Stand-in for Google Play services' maps BitmapDescriptor: the image of a marker, here the id of
// an app drawable.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in glue for the map view that draws the marker; not part of the library's API. */
    public int getResourceId() {
        return resourceId;
    }
}
