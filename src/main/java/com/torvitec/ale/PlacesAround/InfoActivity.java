/*
 * Shows a place's name, address and distance text in three TextViews under an action bar with a
 * logo; the values arrive as intent extras from MapsActivity's info-window click.
 */
package com.torvitec.ale.PlacesAround;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class InfoActivity extends AppCompatActivity {
    TextView textViewName,textViewAdress,textViewDistance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        ActionBar ab=getSupportActionBar();
        ab.setLogo(R.drawable.information);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        // new String throws NullPointerException on a missing extra, so all three extras must be
        // sent.
        final String name=new String(getIntent().getStringExtra("name"));
         String address=new String(getIntent().getStringExtra("address"));
        String distance=new String(getIntent().getStringExtra("distance"));
         textViewName=findViewById(R.id.textViewName);
        textViewName.setText(name);
         textViewAdress=findViewById(R.id.textViewAdress);
        textViewAdress.setText(address);
         textViewDistance=findViewById(R.id.textViewDistance);
        textViewDistance.setText(distance);
    }

}
