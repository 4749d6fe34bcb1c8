/*
 * Shows one page of avatar images in a grid and lets the user pick one. The host passes a string
 * array of image paths under listeKey, and the fragment hands it to the grid adapter. A tap stores
 * the chosen path through Preference.setAvatar, then closes the host activity with RESULT_OK.
 */
package com.elberia.predalpha.elberia.Classes.Avatar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.elberia.predalpha.elberia.R;

import java.util.Arrays;

public class AvatarFragment extends Fragment {
    /**
     * Kept as a field so the click listener indexes the same array the adapter shows.
     */
    public String[] subListe;
    public static final String listeKey = "liste";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_settings_avatar_grid, container, false);
        Bundle bundle = getArguments();
        // Without arguments the grid gets no adapter and stays empty.
        if (bundle != null) {
            subListe = bundle.getStringArray(listeKey);
            GridView GV = (GridView) view.findViewById(R.id.gvAvatar);
            AvatarGridAdapter AGA = new AvatarGridAdapter(Arrays.asList(subListe));
            GV.setAdapter(AGA);
            GV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Preference.setAvatar(subListe[position]);
                    AvatarFragment.this.getActivity().setResult(Activity.RESULT_OK);
                    AvatarFragment.this.getActivity().finish();
                }
            });
        }
        return view;
    }
}
