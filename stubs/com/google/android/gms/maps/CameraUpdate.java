/*
 * Stand-in for Google Maps' CameraUpdate: where GoogleMap.moveCamera puts the camera (a centre and
 * a zoom level), made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
