// Stand-in for Google Play services Location
// (com.google.android.gms.location.FusedLocationProviderClient): answers with the last fix of
// Android's LocationManager (GPS, else network) as a completed Task.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        return new Task<>(lastFix());
    }

    // Delivers the last fix once, if there is one, on the given looper.
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        final Location location = lastFix();
        if (location != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationResult(new LocationResult(location));
                }
            });
        }
        return new Task<>(null);
    }

    private Location lastFix() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
}
