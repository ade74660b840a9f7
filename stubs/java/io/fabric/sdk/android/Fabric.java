// Stand-in for Fabric (io.fabric.sdk.android:fabric), which is not served: only the members the app calls.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Holds the kits the application starts with; there is no service behind them.
 */
public class Fabric {

    private static Fabric singleton;

    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            // Kits are stored but never initialized, unlike Fabric, which starts them.
            singleton = new Fabric(kits);
            Log.d("Fabric", "Initialized with " + kits.length + " kit(s) for " + context.getPackageName());
        }
        return singleton;
    }
}
