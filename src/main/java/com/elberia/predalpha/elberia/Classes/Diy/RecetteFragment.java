/*
 * Shows the saved recipes as a list, sorted on each bind with RecetteData.compRecettesSortByDate,
 * and opens other screens from it. Tapping the add row opens RecipiesAddEdit, and tapping an item
 * plays an animation and then opens RecipiesDetail for that recipe. Both screens are started for a
 * result, and any result other than cancelled reruns BindData. The list comes from the MyRecipies
 * store held by the application object, so changes made by other screens show up after a reload.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;
import com.elberia.predalpha.elberia.RecipiesAddEdit;
import com.elberia.predalpha.elberia.RecipiesDetail;

import java.util.Collections;
import java.util.List;

public class RecetteFragment extends Fragment {

    private LinearLayout llAdd;
    private MyApplication mApplication;
    private ListView listView;
    private ProgressBar pBar;
    private List<Recette> recetteList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recipies, container, false);

        // The application context is cast to MyApplication, which only works if the manifest
        // declares that class as the application.
        mApplication = (MyApplication) getActivity().getApplicationContext();

        pBar = (ProgressBar) view.findViewById(R.id.progressBar);
        llAdd = (LinearLayout) view.findViewById(R.id.llAdd);
        llAdd.setOnClickListener(onAddingRecipyClickListener);
        listView = (ListView) view.findViewById(R.id.listView);

        listView.setOnItemClickListener(onSelectedRecipe);

        // BindData uses pBar and listView, so it must run after both are looked up.
        BindData();

        return view;
    }


    //permet d'ajouter une recette
    private View.OnClickListener onAddingRecipyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //declaration de l'intention d'ouvrir la page RecipiesAddEdit
            Intent intent = new Intent(mApplication.getApplicationContext(), RecipiesAddEdit.class);
            //lancer l'intention
            startActivityForResult(intent, 0);
        }
    };

    //affichage des recettes sous forme liste
    private void BindData() {

        pBar.setVisibility(View.VISIBLE);

        recetteList = mApplication.MyRecipies.Load();
        // Sorting happens on every bind, so the order is rebuilt after each reload rather than
        // kept from the last display.
        Collections.sort(recetteList, new RecetteData.compRecettesSortByDate());

        RecetteDataAdapter recetteDataAdapter = new RecetteDataAdapter(recetteList);
        listView.setAdapter(recetteDataAdapter);
        pBar.setVisibility(View.GONE);
    }

    //selection d'une recette
    private AdapterView.OnItemClickListener onSelectedRecipe = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            Animation FadeIn = AnimationUtils.loadAnimation(mApplication.getApplicationContext(), R.anim.zoom_out);
            view.startAnimation(FadeIn);

            // The recipe is fetched now and held in a final local so the delayed Runnable can use
            // it after the click handler returns.
            final Recette selRecette = (Recette) adapterView.getItemAtPosition(position);

            //lors du tap sur une recette, ouvre la page RecipiesDetail de celle-ci
            // animDuration milliseconds later, once the animation has played, without holding the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any failure to start the screen is dropped silently, for example when the
                    // fragment is no longer attached once the delay expires.
                    try {
                        Intent intent = new Intent(mApplication.getApplicationContext(), RecipiesDetail.class);
                        // The extra key is the simple class name "Recette", and the receiving
                        // screen must read it under that same key.
                        intent.putExtra(Recette.class.getSimpleName(), selRecette);

                        // Both screens use request code 0, and onActivityResult does not check the
                        // code, so a result from either screen is handled the same way.
                        startActivityForResult(intent, 0);
                    } catch (Exception e) {
                    }
                }
            }, getResources().getInteger(R.integer.animDuration));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A back press returns RESULT_CANCELED and leaves the list as it is, while RESULT_OK or
        // any custom code reloads and re-sorts it.
        if (resultCode != Activity.RESULT_CANCELED) {
            BindData();
        }
    }
}
