/*
 * Receives a broadcast whose "places" extra holds a serialized list of Place and passes it to the
 * adapter given at construction, which replaces its rows in place and redraws.
 */
package com.torvitec.ale.PlacesAround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class BrodcastReceiver extends BroadcastReceiver {
    RecyclerViewAdapter adapter;
    Context context;
    public BrodcastReceiver(Context context,RecyclerViewAdapter adapter){
        this.adapter=adapter;
        this.context=context;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Place> places=(ArrayList<Place>)intent.getSerializableExtra("places");
        adapter.setPlaces(places);
    }
}
