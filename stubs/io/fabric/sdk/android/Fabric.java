/*
 * Stand-in for Fabric's Fabric: with(Context, Kit...) keeps the kits it is handed and does nothing
 * else; no crash reporting runs.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Returns a new Fabric on every call and starts no kit; the real Fabric keeps one
        // instance.
        return new Fabric(kits);
    }
}
