/*
 * Binds a list of Place to rows that show name, address and distance from a location saved in
 * shared preferences. One class serves both the search list and the favorites list. The layout id
 * passed to the constructor selects which context menu a long press shows and what its items do:
 * saving or sharing for the search list, deleting for the favorites list. The list passed in is
 * kept, not copied, so setPlaces and clearA also change the caller's list until a delete replaces
 * it with a fresh read from the database.
 */
package com.torvitec.ale.PlacesAround;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.PlaceHolder>{
    private Context context;
    private ArrayList<Place> places;
    private DbHelper helper;
    /**
     * Compared only with R.layout.fragment_search and R.layout.fragment_favorites to pick menu
     * behaviour; rows always inflate R.layout.recycleviewitem.
     */
    private int layout;
    private AdLisener listener;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    public RecyclerViewAdapter(Context context,ArrayList<Place> places,AdLisener listener,int layout) {
        this.layout=layout;
        this.places=places;
        this.context=context;
        this.listener=listener;
        // These preferences supply the saved "lat", "lng" and "units" values that distanceCheck
        // reads.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        editor=sharedPreferences.edit();
        helper=new DbHelper(context);

    }
    /**
     * Clears the held list before copying, so passing the very list object the adapter already
     * holds leaves it empty.
     */
    public void setPlaces(ArrayList<Place> places){
        this.places.clear();
        this.places.addAll(places);
        notifyDataSetChanged();
    }
    @Override
    public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(context).inflate(R.layout.recycleviewitem,parent,false);
        return new PlaceHolder(v);
    }

    @Override
    public void onBindViewHolder(PlaceHolder holder, int position) {
        Place place=places.get(position);
        holder.bind(place);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    /**
     * FavoritesFragment passes itself as the constructor's listener through this method-less type.
     */
    public interface AdLisener{

    }


    protected class PlaceHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
    View.OnCreateContextMenuListener,MenuItem.OnMenuItemClickListener{
        private Place tempPlace;
        private TextView name;
        private TextView address;
        private TextView distance;
        public PlaceHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.textViewName);
            address=itemView.findViewById(R.id.textViewAdress);
            distance=itemView.findViewById(R.id.textViewDistance);
            itemView.setOnClickListener(this);
            itemView.setOnCreateContextMenuListener(this);
        }

        public void bind(Place place){
            // Holders are recycled, so tempPlace is reset on every bind and refers to the row
            // currently shown.
            tempPlace=place;
            name.setText(place.getName());
            address.setText(place.getAddress());
            distance.setText(distanceCheck(place.getLat_p(),place.getLng_p()));
        }
        public String distanceCheck(String lat,String lng){
            // The origin is the saved location. When "lat" or "lng" is not saved, the place's own
            // coordinate is used instead, so with nothing saved the distance is 0 and shows as
            // "0.00 m" under the default units.
            double latitude = Double.valueOf(sharedPreferences.getString("lat", lat));
            double longitude = Double.valueOf(sharedPreferences.getString("lng", lng));
            float[] d = new float[1];
            String units=new String(sharedPreferences.getString("units","m"));
            // distanceBetween writes the distance in metres into d[0]; Double.valueOf throws
            // NumberFormatException when a coordinate string is not a number.
            Location.distanceBetween(latitude, longitude, Double.valueOf(lat), Double.valueOf(lng), d);
            // When units is not "m", metres are shown in miles; 1000 m shows as "0.62" followed by
            // the units. String.format follows the default locale, so the decimal separator can be
            // a comma.
            return units.equals("m")?String.format("%.2f", d[0])+" "+units:String.format("%.2f", d[0]/1609.344)+" "+units;
        }

        @Override
        public void onClick(View v) {
            Intent in=new Intent(context,MapsActivity.class);
            double lat = Double.parseDouble(places.get(getAdapterPosition()).getLat_p());
            double lng = Double.parseDouble(places.get(getAdapterPosition()).getLng_p());
            in.putExtra("name",places.get(getAdapterPosition()).getName());
            in.putExtra("address",places.get(getAdapterPosition()).getAddress());
            // Passes the distance text exactly as the row shows it, so MapsActivity and
            // InfoActivity display the same formatted string.
            in.putExtra("distance",distance.getText().toString());
            in.putExtra("lat",lat);
            in.putExtra("lng",lng);
            context.startActivity(in);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Item ids 0 and 1 mean save and share in the search list but yes and no in the
            // favorites list, and onMenuItemClick tells them apart with the same layout test. Any
            // other layout gives an empty menu.
            if (layout==R.layout.fragment_search){
                menu.setHeaderTitle("Select The Action");
                menu.add(Menu.NONE, 0, Menu.NONE, "Save to favorites").setOnMenuItemClickListener(this);
                menu.add(Menu.NONE, 1, Menu.NONE, "Share Intent").setOnMenuItemClickListener(this);
            }else if (layout==R.layout.fragment_favorites){
                menu.setHeaderTitle("Are you sure you want to delete this item?");
                menu.add(Menu.NONE, 0, Menu.NONE, "Yes").setOnMenuItemClickListener(this);
                menu.add(Menu.NONE, 1, Menu.NONE, "No").setOnMenuItemClickListener(this);

            }

        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case 0:
                    if (layout == R.layout.fragment_search){
                        if (helper.checkDuplicate(tempPlace.getName(),tempPlace.getAddress())){
                            Toast.makeText(context,"This place already exists in your list",Toast.LENGTH_SHORT).show();
                        }else {
                            // The row is saved and then handed to
                            // MainActivity.onSearchItemClicked, whose cast requires context to be
                            // a MainActivity or throws ClassCastException.
                            Place place=places.get(getAdapterPosition());
                            helper.addPlaceF(place);
                            ((MainActivity)context).onSearchItemClicked(place);

                        }
                    }else if (layout==R.layout.fragment_favorites){
                        // Deleting by address also removes other favorites at that address, and
                        // the reload afterwards makes the list match the table.
                        helper.deletePlaceFav(places.get(getAdapterPosition()).getAddress());
                        // This replaces the list reference, so the list the fragment passed in no
                        // longer receives later setPlaces or clearA changes.
                        places=helper.getAllFavorite();
                        notifyDataSetChanged();
                        Toast.makeText(context,"Item deleted",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (layout==R.layout.fragment_search){
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Shares plain text of the name followed by the address on its own line,
                        // through a system chooser.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, tempPlace.getName()+".\nAdress:\n"+tempPlace.getAddress());
                        sendIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(sendIntent,"Share"));
                    }else if (layout==R.layout.fragment_favorites){
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Deletes every favorite row, whichever list this adapter shows, then empties the held list
     * and redraws.
     */
    public void clearA() {
            helper.deleteAllPlaces();
            places.clear();
            notifyDataSetChanged();


        }


}
