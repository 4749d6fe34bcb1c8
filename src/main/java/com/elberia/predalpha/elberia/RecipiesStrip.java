/*
 * Hosts a two-page swipeable strip, with the recipe list first and the preparations list second,
 * each titled from string resources. Results from activities started by the pages are handed to
 * every fragment the support manager holds.
 */
package com.elberia.predalpha.elberia;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elberia.predalpha.elberia.Classes.Diy.MaturationFragment;
import com.elberia.predalpha.elberia.Classes.Diy.RecetteFragment;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.StripPageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RecipiesStrip extends MyActivity {
    private ViewPager VP;
    private StripPageAdapter SPA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recipies_strip);

        List fragments = new Vector();
        Resources res = MyApplication.getAppContext().getResources();

        // Titles and fragments are matched by position, so both lists must keep the same order and
        // length.
        List<String> fTitles = new ArrayList<>();
        fTitles.add(res.getString(R.string.title_fragment_recipies));
        fTitles.add(res.getString(R.string.title_fragment_preparations));

        fragments.add(Fragment.instantiate(this, RecetteFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MaturationFragment.class.getName()));

        SPA = new StripPageAdapter(getSupportFragmentManager(), fragments, fTitles);
        VP = (ViewPager) findViewById(R.id.viewPagerRecipies);
        VP.setAdapter(SPA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment receives every result unfiltered and must check the request code itself to
        // ignore results it did not start.
        for(Fragment fragment : getSupportFragmentManager().getFragments())
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
