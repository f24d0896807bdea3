/*
 * Shows one place on a map. onCreate asks the map fragment for its GoogleMap asynchronously.
 * onMapReady then reads the coordinate and text extras sent by the adapter's row click, adds a
 * marker titled with the name and centres the camera on it. A tap on the marker's info window
 * opens InfoActivity with the same name, address and distance.
 */
package com.torvitec.ale.PlacesAround;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback,RecyclerViewAdapter.AdLisener {

    /**
     * Null until onMapReady runs; nothing in this class touches it before then.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MarkerOptions mark=new MarkerOptions();
        mMap=googleMap;
        // The my-location layer is shown only when fine or coarse location permission has already
        // been granted; the marker, camera move and info-window handler are set up either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ) {
            mMap.setMyLocationEnabled(true);
        }
        float zoomLevel=16.0f;
        // A missing extra falls back to -1, so without "lat" and "lng" the marker is placed at
        // (-1, -1) instead of the call failing.
        double lat=getIntent().getDoubleExtra("lat",-1);
        double lng=getIntent().getDoubleExtra("lng",-1);
        // Each text extra is copied with new String, which throws if that extra is absent.
        final String name=new String(getIntent().getStringExtra("name"));
        final String address=new String(getIntent().getStringExtra("address"));
        final String distance=new String(getIntent().getStringExtra("distance"));
        LatLng latLng=new LatLng(lat,lng);
        mMap.addMarker(mark.position(latLng).title(name));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoomLevel));
        // The listener captures the final strings above, so InfoActivity receives the values this
        // activity was started with.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Intent in=new Intent(MapsActivity.this,InfoActivity.class);
                in.putExtra("name",name);
                in.putExtra("address",address);
                in.putExtra("distance",distance);
                startActivity(in);
                Toast.makeText(MapsActivity.this," place info",Toast.LENGTH_SHORT).show();
            }
        });
        mMap.getUiSettings().setZoomControlsEnabled(true);
    }


}
