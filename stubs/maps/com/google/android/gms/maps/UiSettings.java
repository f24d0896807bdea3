/* Stand-in for Google's map library (not served here): only what the app calls. It draws no map. */
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * Ignored here; the library shows or hides the zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
