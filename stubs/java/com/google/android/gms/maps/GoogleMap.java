// Stand-in for Google Play services' GoogleMap: keeps the markers and the camera of one map view
// and calls back the app's listeners when the placeholder map is tapped. It draws no tiles; the
// projection is plain Web Mercator (256 dp wide world at zoom 0), with tilt and bearing only kept.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private boolean myLocationEnabled;
    /** The one marker whose info window is open, or null. */
    private Marker infoWindowMarker;

    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        InfoWindowWatch watch = new InfoWindowWatch();
        Marker marker = new Marker(options, watch);
        watch.marker = marker;
        markers.add(marker);
        view.refresh();
        return marker;
    }

    /** Removes every marker, and with them any open info window. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        view.refresh();
    }

    /** Moves the camera at once; the placeholder has nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.apply(camera, view.getWidth(), view.getHeight(), density()));
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    // What the map view reads and reports.

    List<Marker> getMarkers() {
        return markers;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    void setCamera(CameraPosition camera) {
        this.camera = camera;
        view.requestLayout();
    }

    /** As the library's default: the marker's info window opens and the camera centres on it. */
    void markerClicked(Marker marker) {
        marker.showInfoWindow();
        setCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
    }

    void infoWindowClicked(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the map closes the open info window, then reports the point. */
    void mapClicked(float x, float y) {
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void mapLongClicked(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    /** Drags the map: the point under the finger moves by (dx, dy) pixels. */
    void pan(float dx, float dy) {
        LatLng target = fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    /** Where a point is drawn in the view, in pixels. */
    float[] toScreen(LatLng point) {
        double world = worldSize(camera.zoom, density());
        double x = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * world + view.getWidth() / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * world + view.getHeight() / 2.0;
        return new float[] { (float) x, (float) y };
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize(camera.zoom, density());
        double mx = mercatorX(camera.target.longitude) + (x - view.getWidth() / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (y - view.getHeight() / 2.0) / world;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // Web Mercator: x and y run from 0 to 1 across the world, y from north to south.

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** Keeps at most one info window open and redraws when a marker's window opens or closes. */
    private class InfoWindowWatch implements Runnable {
        Marker marker;

        @Override
        public void run() {
            if (marker.isInfoWindowShown()) {
                Marker previous = infoWindowMarker;
                infoWindowMarker = marker;
                if (previous != null && previous != marker) {
                    previous.hideInfoWindow();
                }
            } else if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
            view.refresh();
        }
    }
}
