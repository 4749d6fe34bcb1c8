/*
 * Builds its list from the provider list in its arguments. The same list object feeds the adapter
 * and the click handler, so a tapped position maps to the item that row shows.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elberia.predalpha.elberia.R;

import java.util.List;

/**
 * Dialog listing the shop providers of the "providerListe" argument. A tap hands the provider to
 * the activity, which implements OnProviderChangeListener, and closes the dialog.
 */
public class LocationFragment extends DialogFragment {

    /**
     * The host activity must implement this, because the click handler casts the activity to it.
     */
    public interface OnProviderChangeListener {
        void OnProviderChanged(ShopProviderItem shopProviderItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        // Declared final so the click handler can use it; the argument must be set before the view
        // is created.
        final List<ShopProviderItem> liste = getArguments().getParcelableArrayList("providerListe");
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new ShopProviderItemDataAdapter(liste));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((OnProviderChangeListener) getActivity()).OnProviderChanged(liste.get(position));
                // Dismissed after the callback, so the activity gets the choice before the dialog
                // goes.
                dismiss();
            }
        });
        return view;
    }
}
