// Stand-in (stubs/) for android-maps-utils' ClusterManager, which draws through the real map
// classes. This one groups for real: at the camera's zoom, the items within 100 dp of a first item
// on screen (Web Mercator, 256 dp per world at zoom 0) form one cluster, whose marker's label is
// their count; a lone item gets its own marker. A zoom change groups again, and a marker tap calls
// the cluster or the item listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final int DISTANCE_DP = 100;

    private final GoogleMap map;
    private final float density;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    private float clusteredZoom = -1;
    private OnClusterClickListener<T> clusterListener;
    private OnClusterItemClickListener<T> itemListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    /**
     * Groups at once on the calling thread, where the library's ClusterManager groups in the
     * background.
     */
    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        double worldSize = 256 * density * Math.pow(2, clusteredZoom);
        double limit = DISTANCE_DP * density;
        // Removes every marker on the map, also ones added elsewhere; the library removes only
        // markers in its own collection.
        map.clear();
        markers.clear();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            double[] first = toPixels(left.get(0).getPosition(), worldSize);
            Cluster<T> cluster = new Cluster<>(left.get(0).getPosition());
            for (Iterator<T> it = left.iterator(); it.hasNext(); ) {
                T item = it.next();
                double[] p = toPixels(item.getPosition(), worldSize);
                if (Math.abs(p[0] - first[0]) <= limit && Math.abs(p[1] - first[1]) <= limit) {
                    cluster.getItems().add(item);
                    it.remove();
                }
            }
            String label = cluster.getSize() > 1 ? String.valueOf(cluster.getSize()) : "\u25CF";
            markers.put(map.addMarker(new MarkerOptions().position(cluster.getPosition()).title(label)), cluster);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != clusteredZoom) cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        if (cluster == null) return false;
        if (cluster.getSize() > 1) return clusterListener != null && clusterListener.onClusterClick(cluster);
        return itemListener != null && itemListener.onClusterItemClick(cluster.getItems().get(0));
    }

    private static double[] toPixels(LatLng p, double worldSize) {
        double sinLat = Math.sin(Math.toRadians(p.latitude));
        double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
        return new double[]{(p.longitude + 180) / 360 * worldSize, y * worldSize};
    }
}
