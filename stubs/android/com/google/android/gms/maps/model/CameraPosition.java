// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.CameraPosition): where
// the GoogleMap stand-in's camera is, read by tests through GoogleMap.getCameraPosition.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
