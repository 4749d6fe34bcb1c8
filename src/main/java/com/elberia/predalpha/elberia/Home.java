/*
 * Home screen: a header of quitting statistics plus a menu built from NavigationMenu entries. Each
 * entry is inflated as a row whose tag carries its entry, and one shared click listener animates
 * the row and then opens the activity named by that entry's PageType. The header is rebound on
 * each resume so figures stay current, and returning from settings recreates the screen so choices
 * read at creation, such as themed icons, are applied again.
 */
package com.elberia.predalpha.elberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.NavigationMenu.NavigationMenu;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.elberia.predalpha.elberia.Classes.SmokingStatistics;
import com.elberia.predalpha.elberia.Classes.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Home extends MyActivity {
    /**
     * Request code that marks the settings screen in onActivityResult.
     */
    private final int _paramActivitySetting=15;
    private TextView txtDaysWithoutCigarette;
    private TextView txtAvoidedCigarette;
    private TextView txtSavedCigarette;
    private ImageView imgAvatar;
    private TextView myInfos_Slogan;

    /**
     * Shared by every menu row; the row's tag tells it where to go.
     */
    private View.OnClickListener vOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            Animation FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
            v.startAnimation(FadeIn);

            // Navigates animDuration milliseconds later, once the animation has played, without
            // holding the main thread.
            final NavigationMenu NM = (NavigationMenu)v.getTag();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The target class is looked up by name as the package name, a dot and
                        // PageType; if no such class exists the exception is swallowed and nothing
                        // opens.
                        Intent intent = new Intent(getApplicationContext(),Class.forName(getPackageName() + "." + NM.PageType));
                        // If the target already runs in this task, the activities above it are
                        // closed rather than stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }catch(Exception ex){}
                }
            }, getResources().getInteger(R.integer.animDuration));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Get controls
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        myInfos_Slogan = (TextView) findViewById(R.id.myInfos_Slogan);
        txtDaysWithoutCigarette = (TextView)findViewById(R.id.txtDaysWithoutCigarette);
        txtAvoidedCigarette = (TextView)findViewById(R.id.txtAvoidedCigarette);
        txtSavedCigarette = (TextView)findViewById(R.id.txtSavedCigarette);

        // Bind header
        BindHeader();

        // Add layout creator
        List<NavigationMenu> listNM=NavigationMenu.GetList(this);
        LinearLayout LLMenu = (LinearLayout)findViewById(R.id.llMenu);
        // Read once per creation, which is why a settings change needs the recreate in
        // onActivityResult.
        int activeThemeID= Preference.getPrefTheme();

        for(NavigationMenu NM : listNM) {
            View v = getLayoutInflater().inflate(R.layout.activity_home_list, LLMenu, false);
            TextView txtTitle = (TextView)v.findViewById(R.id.txtTitle);
            TextView txtDescription = (TextView)v.findViewById(R.id.txtDescription);
            ImageView imgView = (ImageView)v.findViewById(R.id.imageView);

            txtTitle.setText(NM.Title);
            txtDescription.setText(NM.Description);
            int imageResource;
            // Dark theme uses the plain drawable name, any other theme that name plus _light; e.g.
            // an entry named icon_a shows icon_a_light outside the dark theme.
            if(activeThemeID==R.style.DarkTheme){
                imageResource = getResources().getIdentifier(NM.ImgResourceName, "drawable", getPackageName());
            }else {
                imageResource = getResources().getIdentifier(NM.ImgResourceName + "_light", "drawable", getPackageName());
            }
            imgView.setImageResource(imageResource);
            // The tag is how vOnClick finds this entry.
            v.setTag(NM);
            v.setOnClickListener(vOnClick);
            LLMenu.addView(v);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebinds after returning from other screens so changed avatar, slogan and figures show
        // up.
        BindHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean bReturn=true;
        int id = item.getItemId();

        switch(id){
            case R.id.action_settings:
                Intent iSettings=new Intent(this,Settings.class);
                // Started for a result so onActivityResult can recreate this screen on return.
                startActivityForResult(iSettings,_paramActivitySetting);
                break;
            case R.id.action_policies:
                Intent iPolicies=new Intent(this,Policies.class);
                startActivity(iPolicies);
                break;
            case R.id.action_about:
                Intent iAbout=new Intent(this,About.class);
                startActivity(iAbout);
                break;

            default:
                bReturn=super.onOptionsItemSelected(item);
                break;
        }
        return bReturn;
    }

    /**
     * Fills the header from a new SmokingStatistics and the stored avatar and slogan. Shown
     * savings are savings minus the summed expenses kept on the application; if reading those
     * expenses throws, plain savings are shown. Example: savings 50.0 and expenses 12.5 display
     * 37.5, formatted by Utils.I18nFloatToString.
     */
    private void BindHeader(){
        SmokingStatistics Stats=new SmokingStatistics();
        ImageLoader.getInstance().displayImage(Preference.getAvatar(), imgAvatar);
        myInfos_Slogan.setText(Preference.getSlogan());
        txtDaysWithoutCigarette.setText(Integer.toString(Stats.daysWithoutCigarette));
        txtAvoidedCigarette.setText(Integer.toString(Stats.avoidedCigarettes));

        try {
            MyApplication mApplication = (MyApplication) getApplicationContext();
            float expensesSum = mApplication.MyExpenses.getSum();
            txtSavedCigarette.setText(Utils.I18nFloatToString(Stats.savings - expensesSum));
        } catch (Exception e){
            txtSavedCigarette.setText(Utils.I18nFloatToString(Stats.savings));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any return from settings, whatever its result code, finishes this screen and starts a
        // new one with a fade, so everything built in onCreate is rebuilt.
        switch (requestCode){
            case _paramActivitySetting:
                finish();
                startActivity(new Intent(this, getClass()));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            default:
                break;
        }
    }
}
