// Stand-in for Google Play services' FusedLocationProviderApi: the fused location, answered here
// by Android's own LocationManager.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /** The newest last known location of any LocationManager provider, or null when none has one. */
    Location getLastLocation(GoogleApiClient client);
}
