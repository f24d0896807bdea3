/*
 * Checks searching. A submitted keyword and the near-me button both run SearchIntentService
 * against the local service and fill the search list with names, addresses and distances. Results
 * kept in the database show again in a new activity, and an adapter of an activity that was
 * recreated gets nothing. An empty query or a missing network starts no service.
 */
package com.torvitec.ale.PlacesAround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends AppTestBase {

    @Test
    public void keywordSearchFillsTableAndListWithDistances() {
        MainActivity activity = start();
        search(activity, "coffee");
        assertEquals(Arrays.asList("Central Coffee"), names(activity, R.id.recycler_view_search));
        View row = rows(activity, R.id.recycler_view_search).get(0);
        assertEquals("12 Market Street", text(row, R.id.textViewAdress));
        float[] metres = new float[1];
        // The expected text is the distance from the device to 32.0861, 34.7825, printed with two
        // decimals and " m".
        Location.distanceBetween(LAT, LNG, 32.0861, 34.7825, metres);
        assertEquals(String.format("%.2f m", metres[0]), text(row, R.id.textViewDistance));
        // The results are also written to the places table.
        assertEquals(1, new DbHelper(activity).getAllPlaces().size());
    }

    @Test
    public void findNearMeButtonSearchesWithoutKeyword() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnfindplacenearme).performClick();
        runStartedService(activity);
        // Without a keyword all three places come back, in this order.
        assertEquals(Arrays.asList("Central Coffee", "Park Cafe", "City Library"), names(activity, R.id.recycler_view_search));
    }

    @Test
    public void storedResultsShowAfterRestart() {
        search(start(), "library");
        // The second start runs no search; the row comes from what the first search stored.
        assertEquals(Arrays.asList("City Library"), names(start(), R.id.recycler_view_search));
    }

    @Test
    public void searchAfterRotationReachesOnlyTheNewList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView.Adapter old = ((RecyclerView) controller.get().findViewById(R.id.recycler_view_search)).getAdapter();
        // recreate destroys the first activity and builds a new one, and the search runs from the
        // new one.
        search(controller.recreate().get(), "coffee");
        assertEquals(Arrays.asList("Central Coffee"), names(controller.get(), R.id.recycler_view_search));
        // The destroyed activity's adapter must stay empty.
        assertEquals(0, old.getItemCount());
    }

    @Test
    public void emptySubmitStartsNothing() {
        MainActivity activity = start();
        ((SearchView) activity.findViewById(R.id.searchViewWeb)).setQuery("", true);
        // An empty submit records no service intent.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void offlineShowsToastAndStartsNothing() {
        MainActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app reports being offline instead of starting the service.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnfindplacenearme).performClick();
        idle();
        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
