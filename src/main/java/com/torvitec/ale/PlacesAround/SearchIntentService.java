/*
 * Runs each place search on the IntentService worker thread, one request at a time in arrival
 * order. It clears the previous search rows, builds a nearby search URL from the coordinates,
 * query and stored settings, and stores each returned place. It then broadcasts the parsed list
 * under ACTION_RATE. Because the wipe comes first, each search replaces the rows left by the
 * previous one.
 */
package com.torvitec.ale.PlacesAround;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchIntentService extends IntentService {

    /**
     * SearchFragmen's IntentFilter uses this same constant, so both sides match on it.
     */
    public static final String ACTION_RATE = "com.example.ale.aroundp.ACTION_RATE";
    private SharedPreferences sharedPreferences;
    private String radius;

    public SearchIntentService() {
        super("SearchIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent){


        DbHelper helper = new DbHelper(this);
        // The deletion happens before the request, so a failed request leaves the search rows
        // empty.
        helper.deleteAllPlacesSearch();
        ArrayList<Place> places = new ArrayList<>();

       String query =  intent.getStringExtra("textQuery");
        // Missing coordinates default to -1, giving a request for location -1.0,-1.0.
        double lat = intent.getDoubleExtra("lat",-1);
        double lng = intent.getDoubleExtra("lng",-1);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The radius is a string setting, inserted into the URL as is; "500" is used when it is
        // unset.
        radius = sharedPreferences.getString("Radius_list","500");
        // The service's address comes from the "places_url" setting, Google's by default.
        String urlString = sharedPreferences.getString("places_url",
                "https://maps.googleapis.com/maps/api/place/nearbysearch/json") + "?location="
                + lat + ","
                + lng + "&radius="
                +radius +"&keyword=" + Uri.encode(query)
                +
                "&key=YOUR_API_KEY";

                // Uri.encode already removes spaces from the query, so this only affects the
                // settings values; for example, a radius of "1  000" becomes "1%20000".
                String escapedUrl = urlString.replaceAll(" +", "%20"); //Replace runs of spaces


        try {
            URL url = new URL(escapedUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request; any code other than 200 takes the else branch.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                StringBuilder responseStrBuilder = new StringBuilder();

                String inputStr;
                // readLine drops the line breaks, which is harmless because JSON treats them as
                // whitespace.
                while ((inputStr = reader.readLine()) != null)
                    responseStrBuilder.append(inputStr);
                reader.close();
                connection.disconnect();

                JSONObject obj = new JSONObject(responseStrBuilder.toString());
                // A missing "results" array, or a place lacking any field read below, throws
                // JSONException; places parsed before that point are already stored and are still
                // broadcast.
                JSONArray results = obj.getJSONArray("results");

                for (int i = 0; i < results.length(); i++) {

                    JSONObject jsonPlace = results.getJSONObject(i);
                    JSONObject geometry = jsonPlace.getJSONObject("geometry");
                    JSONObject location = geometry.getJSONObject("location");
                    String latitude = location.getString("lat");
                    String longitude = location.getString("lng");
                    String name = jsonPlace.getString("name");
                    String adress = jsonPlace.getString("vicinity");
                    String placeId = jsonPlace.getString("place_id");
                    String icon = jsonPlace.getString("icon");

                    // The coordinates are passed both joined as "lat,lng" and as two separate
                    // strings.
                    Place place = new Place(name, adress, placeId, icon, latitude + "," + longitude, latitude, longitude,null,null);
                    places.add(place);
                    helper.addPlace(place);
                }
            } else {
                // No broadcast is sent when the request fails
                connection.disconnect();
                return;
            }
        } catch (MalformedURLException e) {
            // After logging, execution falls through to the broadcast, so listeners receive
            // whatever was parsed, often an empty list.
            Log.e("IN UserTask:", "error...try again... " +e.getMessage());
        } catch (IOException e) {
            Log.e("IN UserTask:", "error...try again... "+e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent in = new Intent(ACTION_RATE);
        // The list is empty when the response held no results.
        in.putExtra("places", places);
        LocalBroadcastManager.getInstance(this).sendBroadcast(in);

    }



}
