/*
 * Stand-in for Google Maps' SupportMapFragment: a support-library fragment (usable as a <fragment>
 * in a layout) that shows a plain placeholder area where the map would be drawn, and hands its one
 * GoogleMap to getMapAsync callers on the main thread.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    /** The placeholder's colour, a light map-like grey. */
    private static final int PLACEHOLDER_COLOR = Color.rgb(0xE5, 0xE3, 0xDF);

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View placeholder = new View(inflater.getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        return placeholder;
    }

    /** Hands this fragment's map to the callback, later, on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Any thread may call this here, while the real fragment requires the main thread and
        // throws when called from another.
        if (callback == null) {
            throw new NullPointerException("callback must not be null");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
