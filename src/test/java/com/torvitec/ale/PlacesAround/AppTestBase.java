/*
 * Base for the Robolectric tests and helpers shared with AppStart. Before each test it starts a
 * PlacesService from a TSV file, stores its URL under places_url and places the device; after each
 * test it stops that service. The static helpers act as a user would: they submit a search, run
 * the SearchIntentService that the search recorded, idle the main looper, read row texts from
 * RecyclerViews and pick items in the options menu or in dialogs. Lists are read from attached
 * children only, so the tall h2000dp screen keeps every row laid out.
 */
package com.torvitec.ale.PlacesAround;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import placesservice.PlacesService;

/**
 * Starts the places service stand-in, points the app at it and puts the device at LAT, LNG. The
 * screen is tall enough for every row of the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTestBase {
    /**
     * The device's position in every test, and the origin of the distances the tests compute.
     */
    static final double LAT = 32.0853, LNG = 34.7818;
    PlacesService service;
    Application app;

    @Before
    public void startService() throws Exception {
        // Each test gets a new service, so nothing carries over between tests.
        service = new PlacesService(0, "stubs/places/places.tsv");
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before any activity or service reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("places_url", service.url()).commit();
        placeDevice(app, LAT, LNG);
    }

    /** Grants the location permission and gives the device this position. */
    static void placeDevice(Application app, double lat, double lng) {
        // Granted first, so MainActivity's permission check passes and updatePosition reads the
        // simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled because MainActivity asks only enabled providers.
        // simulateLocation then makes this the GPS provider's last known location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
    }

    @After
    public void stopService() {
        service.stop();
    }

    static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so the layout and its
        // fragments exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Submits the keyword in the search box, then runs the service that this started. */
    static void search(MainActivity activity, String keyword) {
        ((SearchView) activity.findViewById(R.id.searchViewWeb)).setQuery(keyword, true);
        runStartedService(activity);
    }

    static void runStartedService(MainActivity activity) {
        // Takes the oldest service intent the activity recorded and has not handed out yet.
        Intent intent = shadowOf(activity).getNextStartedService();
        // handleIntent runs the service on the test thread, so the request to PlacesService is
        // done before idle shows the results.
        Robolectric.buildIntentService(SearchIntentService.class, intent).create().handleIntent();
        idle();
    }

    /** Runs what is due on the main thread within a second, frames included. */
    static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names shown in a list, one per row. */
    static List<String> names(Activity activity, int listId) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            names.add(text(row, R.id.textViewName));
        }
        return names;
    }

    static List<View> rows(Activity activity, int listId) {
        // Idles first so pending adapter changes are laid out. Child order is on-screen row order,
        // top first.
        idle();
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks the item with this title in the activity's options menu. */
    static void options(Activity activity, String title) {
        // With appcompat the action bar here is a Toolbar under this id, and its menu holds the
        // items MainActivity added. Titles must match exactly.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // Goes through the menu's callback to the activity's onOptionsItemSelected, as a
                // tap would.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                idle();
                return;
            }
        }
        // A missing title fails the test instead of doing nothing.
        throw new AssertionError("no item " + title);
    }

    /** Long-presses the row and picks the item with this title in the context menu. */
    static void longPress(View row, String title) {
        row.performLongClick();
        choose(title);
    }

    /** Picks the item with this title in the dialog on screen. */
    static void choose(String title) {
        // Idles so the dialog opened by the preceding press or click is showing before it is
        // looked up.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(title)) {
                // No row view is passed, so the list's item listener gets only the position and
                // id.
                items.performItemClick(null, i, items.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }
}
