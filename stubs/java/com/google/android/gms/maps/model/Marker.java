// Stand-in for Google Play services' maps Marker: a marker kept by GoogleMap, with its info
// window shown or hidden.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private final Runnable onInfoWindowChange;
    private boolean infoWindowShown;

    /**
     * Stand-in glue: GoogleMap creates its markers here and is told through onInfoWindowChange
     * when the info window is shown or hidden, so it can redraw.
     */
    public Marker(MarkerOptions options, Runnable onInfoWindowChange) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
        this.onInfoWindowChange = onInfoWindowChange;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Stand-in glue for the map view; null means the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onInfoWindowChange.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        onInfoWindowChange.run();
    }
}
