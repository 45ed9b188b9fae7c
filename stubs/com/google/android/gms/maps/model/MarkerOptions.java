/*
 * Stand-in for Google Maps' MarkerOptions: the position and icon of a marker to add to a GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        // The icon is kept but never read, since Marker takes only the position.
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
