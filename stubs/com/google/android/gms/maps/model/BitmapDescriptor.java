/*
 * Stand-in for Google Maps' BitmapDescriptor: names the image of a marker (here a drawable
 * resource id), made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
