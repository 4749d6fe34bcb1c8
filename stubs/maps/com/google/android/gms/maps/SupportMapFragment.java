// Stand-in (stubs/) for the Google Maps Android API's SupportMapFragment. The real one draws
// through the Google Play services app, which this host lacks; this one holds a GoogleMap whose
// markers are plain labels in the fragment's view, and draws no map tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    /**
     * The map, once the fragment's view exists; null before.
     */
    public GoogleMap getMap() {
        return map;
    }
}
