/*
 * Checks that the launcher layout holds the search views and the favorites list, that MainActivity
 * reads the simulated position and stores it as strings, and that without fine-location permission
 * the position reads as 0 while both location permissions are requested.
 */
package com.torvitec.ale.PlacesAround;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsSearchScreenAndFavorites() {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.searchViewWeb));
        assertNotNull(activity.findViewById(R.id.btnfindplacenearme));
        assertNotNull(activity.findViewById(R.id.recycler_view_search));
        assertNotNull(activity.findViewById(R.id.recyclerVIewFav));
    }

    @Test
    public void positionComesFromTheDeviceAndIsStoredAsStrings() {
        MainActivity activity = start();
        assertEquals(LAT, activity.getLat(), 0);
        assertEquals(LNG, activity.getLng(), 0);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // String.valueOf gives the same text updatePosition writes, e.g. "32.0853".
        assertEquals(String.valueOf(LAT), preferences.getString("lat", null));
        assertEquals(String.valueOf(LNG), preferences.getString("lng", null));
    }

    @Test
    public void withoutPermissionItIsAskedFor() {
        // Denied after the base class granted it, so the permission check in onCreate fails.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start();
        // Nothing was ever stored, so the "0" default is parsed.
        assertEquals(0, activity.getLat(), 0);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
