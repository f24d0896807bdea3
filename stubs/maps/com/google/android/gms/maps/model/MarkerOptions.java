/* Stand-in for Google's map library (not served here): only what the app calls. It draws no map. */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private String title;

    public MarkerOptions position(LatLng position) {
        // The position is dropped here, unlike Google's MarkerOptions, which keeps it for
        // getPosition.
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
