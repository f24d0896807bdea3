/*
 * Puts the search screen and the favorites list in one layout, keeps the device's position in the
 * default SharedPreferences and routes the options menu to settings or to clearing favorites.
 * onCreate stores the position once. getLat and getLng store it again before reading it back, so
 * each call sees the newest cached fix. The favorites fragment is looked up by its layout id
 * whenever a saved result or a clear has to reach it.
 */
package com.torvitec.ale.PlacesAround;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher: shows the search screen above the favorites list. The device's position is kept as
 * strings under "lat" and "lng" in the default SharedPreferences, where the adapter reads it.
 */
public class MainActivity extends AppCompatActivity implements FavoritesFragment.OnFragmentInteractionListener {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before updatePosition, which writes through this field.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        updatePosition();
    }

    /**
     * Stores the last known position of any enabled provider; asks for the location permission
     * when it is not granted, and then keeps the position stored before.
     */
    private void updatePosition() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            // Returns at once, so the position stored before (or nothing, on a first run) stays
            // until a later call finds the permission granted.
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order LocationManager lists them. The first one
        // with a cached fix wins, and when none has one nothing is written.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                // Stored as text because SharedPreferences holds no double. String.valueOf and
                // Double.parseDouble round-trip exactly, e.g. 32.0853 comes back as 32.0853.
                sharedPreferences.edit().putString("lat", String.valueOf(location.getLatitude()))
                        .putString("lng", String.valueOf(location.getLongitude())).apply();
                return;
            }
        }
    }

    public double getLat() {
        updatePosition();
        // Falls back to "0" when nothing was ever stored, so without permission or any fix this
        // returns 0.0.
        return Double.parseDouble(sharedPreferences.getString("lat", "0"));
    }

    public double getLng() {
        updatePosition();
        return Double.parseDouble(sharedPreferences.getString("lng", "0"));
    }

    /**
     * Called after a search result is saved to favorites, so the favorites list shows it.
     */
    public void onSearchItemClicked(Place place) {
        favorites().refreshList();
    }

    private FavoritesFragment favorites() {
        return (FavoritesFragment) getSupportFragmentManager().findFragmentById(R.id.favoritesFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 0 and 1 are what onOptionsItemSelected switches on. The titles are what the tests
        // pick items by, so renaming them breaks those tests.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.settings);
        menu.add(Menu.NONE, 1, Menu.NONE, "Clear favorites");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case 1:
                favorites().clear();
                return true;
        }
        // Any other id, such as the home button, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
