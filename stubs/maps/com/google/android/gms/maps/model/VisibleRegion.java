// Stand-in (stubs/) for the Google Maps Android API's VisibleRegion: the bounds seen on screen.
package com.google.android.gms.maps.model;

/**
 * Bounds only, no corners.
 */
public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
