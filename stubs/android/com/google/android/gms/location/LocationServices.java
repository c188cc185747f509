// Stand-in for Google Play services Location (com.google.android.gms.location.LocationServices):
// the fused provider needs the Play services app, see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
