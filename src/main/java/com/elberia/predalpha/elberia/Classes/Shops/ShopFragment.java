/*
 * Builds the shop list dialog from its arguments. When a position is given, the list is first
 * sorted in place by straight-line distance from it and then handed to ShopAdressItemDataAdapter.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elberia.predalpha.elberia.Classes.BasicGeoposition;
import com.elberia.predalpha.elberia.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Dialog listing the shops of the "shopsListe" argument, nearest first when a "currentPosition"
 * argument is given.
 */
public class ShopFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        List<ShopItem> liste = getArguments().getParcelableArrayList("shopsListe");
        // Without "currentPosition" the shops keep the order in which they were passed.
        BasicGeoposition currentPosition = getArguments().getParcelable("currentPosition");
        if (currentPosition != null) {
            // The position is copied into a Location so distanceTo can measure, in metres, from it
            // to each shop's Location.
            final Location current = new Location("currentPosition");
            current.setLatitude(currentPosition.Latitude);
            current.setLongitude(currentPosition.Longitude);
            Collections.sort(liste, new Comparator<ShopItem>() {
                @Override
                public int compare(ShopItem lhs, ShopItem rhs) {
                    // Float.compare puts nearer shops first, so one 200 m away comes before one
                    // 1.5 km away; both distances are computed again on every comparison.
                    return Float.compare(current.distanceTo(lhs.getLocation()), current.distanceTo(rhs.getLocation()));
                }
            });
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(new ShopAdressItemDataAdapter(liste));
        return view;
    }
}
