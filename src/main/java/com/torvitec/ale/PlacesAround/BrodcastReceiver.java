package com.torvitec.ale.PlacesAround;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class BrodcastReceiver extends BroadcastReceiver {
    RecyclerViewAdapter list;
    Context context;
    public BrodcastReceiver(Context context,RecyclerViewAdapter list){
        this.list=list;
        this.context=context;
    }
    /**
     * The "places" extra must hold an ArrayList of Place; any other serialized type fails the cast
     * below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The list from the intent replaces the adapter's whole contents rather than adding to
        // them.
        ArrayList<Place> places=(ArrayList<Place>)intent.getSerializableExtra("places");
        list.setPlaces(places);
    }
}
