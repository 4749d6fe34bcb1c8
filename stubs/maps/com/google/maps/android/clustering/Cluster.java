// Stand-in (stubs/) for android-maps-utils' Cluster: items grouped under one marker.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A class here; the library's Cluster is an interface.
 */
public class Cluster<T extends ClusterItem> {
    private final LatLng position;
    private final ArrayList<T> items = new ArrayList<>();

    Cluster(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }
}
