// Stand-in for Google Play services' MapView: a plain placeholder view (a flat background with the
// word "Harita") that draws the GoogleMap's markers as pins at their projected places and its open
// info window above its pin. Tapping a pin opens its info window, tapping the window reports an
// info window click, tapping or long-pressing the map reports the point, dragging pans the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "MapView.camera";
    private static final int PIN_SIZE_DP = 32;

    private final GoogleMap map;
    private final TextView label;
    private final GestureDetector gestureDetector;
    private final List<ImageView> pins = new ArrayList<ImageView>();
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E5E3DF"));
        label = new TextView(context);
        label.setText("Harita");
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        map = new GoogleMap(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.mapClicked(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.mapLongClicked(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.pan(distanceX, distanceY);
                return true;
            }
        });
    }

    public GoogleMap getMap() {
        return map;
    }

    /** The map is ready at once; the callback comes on the main looper after this returns. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CAMERA)) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_CAMERA);
            map.setCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[] { camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt,
                camera.bearing });
    }

    // The placeholder loads no tiles and holds no location, so there is nothing to start, stop or
    // free in the life-cycle calls below.

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Rebuilds the pins and the info window from the map's markers. */
    void refresh() {
        removeAllViews();
        pins.clear();
        infoWindow = null;
        addView(label);

        int pinSize = Math.round(PIN_SIZE_DP * getResources().getDisplayMetrics().density);
        for (final Marker marker : map.getMarkers()) {
            ImageView pin = new ImageView(getContext());
            if (marker.getIcon() != null) {
                pin.setImageResource(marker.getIcon().getResourceId());
            } else {
                ShapeDrawable dot = new ShapeDrawable(new OvalShape());
                dot.getPaint().setColor(Color.RED);
                pin.setImageDrawable(dot);
            }
            pin.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pin.setContentDescription(marker.getTitle());
            pin.setTag(marker);
            pin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerClicked(marker);
                }
            });
            pins.add(pin);
            addView(pin, new LayoutParams(pinSize, pinSize));
        }

        final Marker shown = map.getInfoWindowMarker();
        if (shown != null) {
            infoWindow = createInfoWindow(shown);
            infoWindow.setTag(shown);
            infoWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.infoWindowClicked(shown);
                }
            });
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * As the library: the adapter's whole window, else its contents in a white frame, else the
     * title and snippet in a white frame.
     */
    private View createInfoWindow(Marker marker) {
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window != null) {
            return window;
        }
        View contents = adapter == null ? null : adapter.getInfoContents(marker);
        if (contents == null) {
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            texts.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(getContext());
                snippet.setText(marker.getSnippet());
                snippet.setTextColor(Color.DKGRAY);
                texts.addView(snippet);
            }
            contents = texts;
        }
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.WHITE);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(contents, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** Pins stand with their bottom centre on the marker's point; the info window sits above its pin. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ImageView pin : pins) {
            float[] point = map.toScreen(((Marker) pin.getTag()).getPosition());
            int x = Math.round(point[0]);
            int y = Math.round(point[1]);
            int width = pin.getMeasuredWidth();
            int height = pin.getMeasuredHeight();
            pin.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
        if (infoWindow != null) {
            float[] point = map.toScreen(((Marker) infoWindow.getTag()).getPosition());
            int x = Math.round(point[0]);
            int y = Math.round(point[1] - Math.round(PIN_SIZE_DP * getResources().getDisplayMetrics().density));
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            infoWindow.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
    }
}
