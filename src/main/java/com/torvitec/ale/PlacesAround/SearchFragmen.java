/*
 * Shows the stored places in a list and starts background place searches around the coordinates
 * held by the host activity. Tapping the button asks for nearby places with an empty text query,
 * and submitting non-empty search text asks for places matching that text. Both paths check
 * connectivity first, then pass the query, lat and lng to SearchIntentService as intent extras.
 * The results come back as a local broadcast to a receiver that was given the list adapter; it is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.torvitec.ale.PlacesAround;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class SearchFragmen extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener,RecyclerViewAdapter.AdLisener {

    private TextView textViewName,textViewDistance,textViewAdress,textViewType;
    private LocationManager locationManager;


    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private DbHelper helper;
    private BrodcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_search, container, false);
        helper = new DbHelper(getContext());

        // The list starts with every place the database currently holds, and the fragment itself
        // is passed as the adapter's listener.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getContext(),helper.getAllPlaces(),this,R.layout.fragment_search);
        RecyclerView list = v.findViewById(R.id.recycler_view_search);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);


        // Listens for ACTION_RATE, which the service broadcasts after a request that got a 200
        // response, until the view is destroyed.
        receiver = new BrodcastReceiver(getContext(),adapter);
        // The filter matches only the service's ACTION_RATE string, so other local broadcasts
        // never reach this receiver.
        IntentFilter filter = new IntentFilter(SearchIntentService.ACTION_RATE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        v.findViewById(R.id.btnfindplacenearme).setOnClickListener(this);

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        SearchView webSearchView = v.findViewById(R.id.searchViewWeb);
        webSearchView.setOnQueryTextListener(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView; without it, each recreated view would
        // add another receiver bound to an old adapter.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }


    @Override
    public void onClick(View view) {

        // Casting the host to MainActivity means the fragment works only when attached to that
        // activity; any other host throws ClassCastException here.
        double lat = ((MainActivity) getContext()).getLat();
        double lng = ((MainActivity) getContext()).getLng();

        Intent in = new Intent(getContext(), SearchIntentService.class);
        // An empty textQuery means a plain nearby search, and the service then appends an empty
        // keyword parameter.
        in.putExtra("textQuery","");
        in.putExtra("lat",lat);
        in.putExtra("lng",lng);
        // When offline, only a toast is shown and the intent built above is discarded.
        if(!isOnline()){
            Toast.makeText(getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
        } else {
            getActivity().startService(in);
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting; a null active
     * network, as with no connection at all, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty submissions are ignored silently, with no toast and no service start.
        if(!query.isEmpty()) {
            double lat = ((MainActivity) getContext()).getLat();
            double lng = ((MainActivity) getContext()).getLng();

            Intent in = new Intent(getContext(), SearchIntentService.class);
            in.putExtra("textQuery", query);
            in.putExtra("lat", lat);
            in.putExtra("lng", lng);
            if(!isOnline()){
                Toast.makeText(getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
            } else {
                getActivity().startService(in);
            }

        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never starts a search; only a submit does.
        return false;
    }


    /**
     * Declares a long-click callback for a Place; this fragment does not implement it.
     */
    public interface OnFragmentInteractionListener {
        void OnLongClick(Place place);
    }


}
