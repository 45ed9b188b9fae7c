/*
 * Stand-in for Google Maps' BitmapDescriptorFactory: makes the BitmapDescriptor of a marker image
 * from a drawable resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Needs no Maps initialization, unlike the real factory.
        return new BitmapDescriptor(resourceId);
    }
}
