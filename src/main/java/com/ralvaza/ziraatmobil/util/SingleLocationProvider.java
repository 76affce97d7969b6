package com.ralvaza.ziraatmobil.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android's LocationManager for one position fix. The first fix from any enabled provider
 * (GPS or network) ends the search; if none comes within the timeout, the listener hears
 * onLocationNotFound. Callbacks arrive on the main looper.
 */
public class SingleLocationProvider {

    public interface OnLocationProviderListener {
        void onLocationStartedSeeking();

        void onLocationStoppedSeeking();

        void onLocationFound(Location location);

        void onLocationNotFound();

        /**
         * Neither GPS nor network location is switched on; nothing is sought.
         */
        void onGPSProviderDisabled();
    }

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationProviderListener listener;
    private int timeout = 30000;
    private boolean seeking;
    private Location lastLocation;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!seeking) {
                return;
            }
            stopSeeking();
            lastLocation = location;
            if (listener != null) {
                listener.onLocationFound(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!seeking) {
                return;
            }
            stopSeeking();
            if (listener != null) {
                listener.onLocationNotFound();
            }
        }
    };

    public SingleLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOnLocationProviderListener(OnLocationProviderListener listener) {
        this.listener = listener;
    }

    /**
     * Milliseconds to wait for a fix.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Starts a search; a search already running is ended first and gives no answer.
     */
    public void requestLocation() {
        cancel();
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            if (listener != null) {
                listener.onGPSProviderDisabled();
            }
            return;
        }
        seeking = true;
        if (listener != null) {
            listener.onLocationStartedSeeking();
        }
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: the search cannot run, so it ends as not found.
            stopSeeking();
            if (listener != null) {
                listener.onLocationNotFound();
            }
            return;
        }
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Ends a running search without calling the listener.
     */
    public void cancel() {
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(locationListener);
        seeking = false;
    }

    /**
     * The fix this provider found last, else the newest fix Android still holds from any
     * provider, else null.
     */
    public Location getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<String>();
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void stopSeeking() {
        cancel();
        if (listener != null) {
            listener.onLocationStoppedSeeking();
        }
    }
}
