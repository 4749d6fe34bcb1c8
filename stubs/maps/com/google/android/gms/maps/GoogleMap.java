// Stand-in (stubs/) for the Google Maps Android API's GoogleMap. It keeps a camera (target, zoom)
// and its markers, shows each marker as a clickable label placed in the map view by the Web
// Mercator projection (256 dp per world at zoom 0), and works out the visible region from the
// camera and the view's size. Camera moves are immediate. No map tiles are drawn.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout view;
    private final Map<Marker, TextView> markers = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                placeMarkers();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        placeMarkers();
        if (cameraListener != null) cameraListener.onCameraChange(camera);
    }

    public void clear() {
        view.removeAllViews();
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition(), options.getTitle());
        TextView label = new TextView(view.getContext());
        label.setText(options.getTitle());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFFC62828);
        label.setPadding(8, 4, 8, 4);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's result is ignored in this stub; in the library, false lets the
                // map also move to the marker and open its info window.
                if (markerListener != null) markerListener.onMarkerClick(marker);
            }
        });
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markers.put(marker, label);
        place(marker, label);
        return marker;
    }

    public Projection getProjection() {
        double[] c = toPixels(camera.target);
        double w = width() / 2.0, h = height() / 2.0;
        LatLng southwest = fromPixels(c[0] - w, c[1] + h);
        LatLng northeast = fromPixels(c[0] + w, c[1] - h);
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private double[] toPixels(LatLng p) {
        double sinLat = Math.sin(Math.toRadians(p.latitude));
        double x = (p.longitude + 180) / 360;
        double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
        return new double[]{x * worldSize(), y * worldSize()};
    }

    private LatLng fromPixels(double x, double y) {
        double lng = x / worldSize() * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
        return new LatLng(lat, lng);
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private void placeMarkers() {
        for (Map.Entry<Marker, TextView> entry : markers.entrySet()) {
            place(entry.getKey(), entry.getValue());
        }
    }

    private void place(Marker marker, TextView label) {
        double[] c = toPixels(camera.target), p = toPixels(marker.getPosition());
        label.setTranslationX((float) (p[0] - c[0] + width() / 2.0));
        label.setTranslationY((float) (p[1] - c[1] + height() / 2.0));
    }
}
