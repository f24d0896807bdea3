/*
 * Covers what a user does with a search result. A tap opens MapsActivity, whose map here lists one
 * TextView per marker, and tapping a marker opens InfoActivity. A long press on a result saves or
 * shares it, a long press on a favorite asks before deleting it, and the options menu clears all
 * favorites. Each test starts from withResult, a coffee search with one result. Started activities
 * are not opened automatically, so each one is built here from the intent the previous screen
 * recorded.
 */
package com.torvitec.ale.PlacesAround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class PlaceActionsTest extends AppTestBase {

    /** MainActivity with the coffee search's one result on screen. */
    static MainActivity withResult() {
        MainActivity activity = start();
        search(activity, "coffee");
        return activity;
    }

    static View result(MainActivity activity) {
        // The first laid-out row of the search list.
        return rows(activity, R.id.recycler_view_search).get(0);
    }

    static ViewGroup openMap(MainActivity activity) {
        // The tap only records the start; the map activity is then built from that intent.
        result(activity).performClick();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Lets the posted onMapReady run, which adds the markers.
        idle();
        return (ViewGroup) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    @Test
    public void tapOpensMapWithMarkerThenInfoScreen() {
        MainActivity activity = withResult();
        // Read before leaving, so the info screen's distance can be compared with the list's.
        String distance = text(result(activity), R.id.textViewDistance);
        ViewGroup map = openMap(activity);
        assertEquals(1, map.getChildCount());
        View marker = map.getChildAt(0);
        assertEquals("Central Coffee", ((android.widget.TextView) marker).getText().toString());
        // Here a tap on a marker's title calls the info-window listener, which starts
        // InfoActivity.
        marker.performClick();
        Intent info = shadowOf((MapsActivity) marker.getContext()).getNextStartedActivity();
        View screen = Robolectric.buildActivity(InfoActivity.class, info).setup().get().getWindow().getDecorView();
        assertEquals("Central Coffee", text(screen, R.id.textViewName));
        assertEquals("12 Market Street", text(screen, R.id.textViewAdress));
        assertEquals(distance, text(screen, R.id.textViewDistance));
    }

    @Test
    public void withoutLocationPermissionTheMapStillHasMarker() {
        MainActivity activity = withResult();
        // Revoked only after the search, so only the map screen runs without permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(1, openMap(activity).getChildCount());
    }

    @Test
    public void saveToFavoritesShowsItOnceAndRefusesDuplicate() {
        MainActivity activity = withResult();
        longPress(result(activity), "Save to favorites");
        assertEquals(Arrays.asList("Central Coffee"), names(activity, R.id.recyclerVIewFav));
        // Saving the same place again shows a toast and adds neither a database row nor a list
        // row.
        longPress(result(activity), "Save to favorites");
        assertEquals("This place already exists in your list", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DbHelper(activity).getAllFavorite().size());
        assertEquals(1, rows(activity, R.id.recyclerVIewFav).size());
    }

    @Test
    public void shareOffersChooserWithNameAndAddress() {
        MainActivity activity = withResult();
        longPress(result(activity), "Share Intent");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Name, "Adress:" and the address are on three lines, with the spelling the app uses.
        assertEquals("Central Coffee.\nAdress:\n12 Market Street", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteFavoriteOnYesKeepsItOnNo() {
        MainActivity activity = withResult();
        longPress(result(activity), "Save to favorites");
        // Answering No to the confirm dialog keeps the favorite.
        longPress(rows(activity, R.id.recyclerVIewFav).get(0), "No");
        assertEquals(1, new DbHelper(activity).getAllFavorite().size());
        longPress(rows(activity, R.id.recyclerVIewFav).get(0), "Yes");
        assertEquals("Item deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(new DbHelper(activity).getAllFavorite().isEmpty());
        assertEquals(Collections.emptyList(), names(activity, R.id.recyclerVIewFav));
    }

    @Test
    public void clearFavoritesFromOptionsMenu() {
        MainActivity activity = withResult();
        longPress(result(activity), "Save to favorites");
        // Item 1 goes through onOptionsItemSelected to the favorites fragment's clear.
        options(activity, "Clear favorites");
        assertTrue(new DbHelper(activity).getAllFavorite().isEmpty());
        assertEquals(Collections.emptyList(), names(activity, R.id.recyclerVIewFav));
    }
}
