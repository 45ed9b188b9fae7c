/*
 * Stand-in for Google Maps' Marker: a marker added to a GoogleMap, at the position of the
 * MarkerOptions it was added with.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
