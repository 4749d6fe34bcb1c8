/*
 * Avatar selection screen: a ViewPager shows pages supplied by AvatarPageAdapter, and the progress
 * bar starts hidden. Settings opens it for a result and reloads the avatar unless the result is
 * cancelled.
 */
package com.elberia.predalpha.elberia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.Classes.Avatar.AvatarPageAdapter;
import com.elberia.predalpha.elberia.Classes.MyActivity;

public class SettingsAvatar extends MyActivity {

    private ViewPager VP;
    private AvatarPageAdapter APA;
    private ProgressBar pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_avatar);

        pBar = (ProgressBar) findViewById(R.id.progressBar);
        pBar.setVisibility(View.GONE);

        // The adapter uses this activity's support fragment manager to host the avatar page
        // fragments.
        APA = new AvatarPageAdapter(getSupportFragmentManager());
        VP = (ViewPager)findViewById(R.id.viewPagerAvatar);
        VP.setAdapter(APA);
    }
}
