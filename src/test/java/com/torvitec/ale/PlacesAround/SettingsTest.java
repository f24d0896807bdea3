/*
 * Checks that the radius and units chosen in SettingsActivity change later searches.
 * choosePreference opens the settings through the options menu, clicks the list preference on the
 * preference screen and picks a value in the dialog that opens, which stores it before the search
 * runs.
 */
package com.torvitec.ale.PlacesAround;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SettingsTest extends AppTestBase {

    /** Opens the settings from the options menu and picks the value in the preference's list. */
    static void choosePreference(MainActivity activity, String key, String value) {
        options(activity, "Settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListPreference preference = (ListPreference) settings.findPreference(key);
        // The preference is found by identity among the screen's top-level items. Clicking its
        // index opens the dialog with the value list.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) == preference) {
                screen.onItemClick(settings.getListView(), null, i, i);
            }
        }
        choose(value);
    }

    @Test
    public void chosenRadiusReachesTheRequest() {
        MainActivity activity = start();
        choosePreference(activity, "Radius_list", "2000");
        search(activity, "coffee");
        // A radius of 2000 adds Station Coffee Bar to the coffee results.
        assertEquals(Arrays.asList("Central Coffee", "Station Coffee Bar"), names(activity, R.id.recycler_view_search));
    }

    @Test
    public void milesChangeTheDistanceShown() {
        MainActivity activity = start();
        choosePreference(activity, "units", "miles");
        search(activity, "coffee");
        float[] metres = new float[1];
        Location.distanceBetween(LAT, LNG, 32.0861, 34.7825, metres);
        // 1609.344 metres make one international mile, so the metre distance is divided by it and
        // printed with two decimals.
        assertEquals(String.format("%.2f miles", metres[0] / 1609.344),
                text(rows(activity, R.id.recycler_view_search).get(0), R.id.textViewDistance));
    }
}
