/*
 * Lists the saved favorites: onCreateView inflates the layout, creates a DbHelper and calls
 * refreshList, which reads every favorite row into a new list and adapter. The adapter receives
 * R.layout.fragment_favorites as its layout marker, which gives each row the delete menu instead
 * of the save-and-share menu. clear empties both the table and the shown list through the adapter.
 * updateF rebuilds the view so the list reloads from the database.
 */
package com.torvitec.ale.PlacesAround;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements RecyclerViewAdapter.AdLisener, SearchFragmen.OnFragmentInteractionListener {

    private RecyclerView list;
    private DbHelper helper;
    private ArrayList<Place> flist;
    private RecyclerViewAdapter adapter;
    private OnFragmentInteractionListener listener;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;


    public FavoritesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // OnFragmentInteractionListener.
        listener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        helper = new DbHelper(getContext());
        list = v.findViewById(R.id.recyclerVIewFav);
        // helper and list must be assigned before refreshList, which uses both.
        refreshList();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();
        return v;
    }


    public void refreshList() {
        flist = new ArrayList<Place>();
        flist.addAll(helper.getAllFavorite());
        adapter = new RecyclerViewAdapter(getContext(), flist, this, R.layout.fragment_favorites);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }
    /**
     * Deletes every favorite row as well as the shown items. It needs onCreateView to have run,
     * since only refreshList sets adapter.
     */
    public void clear() {
        adapter.clearA();
    }
    @Override
    public void OnLongClick(Place place) {
    }

    public void updateF() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Detaching and reattaching recreates this fragment's view, so onCreateView runs again and
        // refreshList reloads the favorites.
        fragmentTransaction.detach(this).attach(this).commit();
    }



    public interface OnFragmentInteractionListener {

    }
}
