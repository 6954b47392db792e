package com.zalneno.smw.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, as the platform's location providers last recorded it.
 */
public class LocationUtils {

    /** The newest fix found by the last update, or null while none is known. */
    public static Location location;

    /**
     * Takes the newest last-known fix of the enabled providers. Without the location permission, or with no
     * fix, the position kept so far stays.
     */
    public static void update(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
        }
        if (best != null) {
            location = best;
        }
    }
}
