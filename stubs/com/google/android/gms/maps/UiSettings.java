/*
 * Stand-in for Google Maps' UiSettings: the gesture and zoom-control switches of a GoogleMap. The
 * map stand-in draws nothing, so the switches are only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * Nothing reads these switches and no getters exist, unlike the real UiSettings, which has an
     * is...Enabled method for each.
     */
    private boolean zoomControlsEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /** Turns every gesture (scroll, zoom, tilt, rotate) on or off. */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
        rotateGesturesEnabled = enabled;
    }
}
