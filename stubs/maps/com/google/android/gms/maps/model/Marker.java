/* Stand-in for Google's map library (not served here): only what the app calls. It draws no map. */
package com.google.android.gms.maps.model;

public class Marker {
    /**
     * The title is fixed here, while Google's Marker also has setTitle.
     */
    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
