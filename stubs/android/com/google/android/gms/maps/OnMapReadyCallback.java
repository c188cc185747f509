// Stand-in for Google Play services Maps (com.google.android.gms.maps.OnMapReadyCallback):
// the Maps library cannot run here, see SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
