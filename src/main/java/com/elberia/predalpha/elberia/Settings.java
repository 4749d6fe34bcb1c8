/*
 * Activity that shows and edits the user's settings. Theme, measurement accuracy, deal and review
 * provider subscriptions and the default shop are written to Preference as soon as their controls
 * change. The slogan, stop date and cigarette figures are written only by SavePreferences, which
 * onPause calls once the activity is finishing. onCreate loads the provider lists, fills each
 * control from Preference and only then attaches its listener. It also builds one Switch per deal
 * or review provider, each tagged with its item so a single shared listener can store the
 * subscription. The chosen stop date travels between the date picker, the button text and storage.
 */
package com.elberia.predalpha.elberia;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.elberia.predalpha.elberia.Classes.DatePickerFragment;
import com.elberia.predalpha.elberia.Classes.Deals.AbstractDealsProvider;
import com.elberia.predalpha.elberia.Classes.Deals.DealsDataProviderItem;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.elberia.predalpha.elberia.Classes.Reviews.AbstractReviewsProvider;
import com.elberia.predalpha.elberia.Classes.Shops.AbstractShopProvider;
import com.elberia.predalpha.elberia.Classes.Shops.ShopProviderItem;
import com.elberia.predalpha.elberia.Classes.Shops.ShopProviderItemDataAdapter;
import com.elberia.predalpha.elberia.Classes.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Settings extends MyActivity {

    private Switch swTheme;
    private Switch swIsMillimeterAccuracy;
    private ImageView imgAvatar;
    private Spinner spinnerGeolocation;

    /**
     * Replaced in onCreate by the provider list. Both lists hold DealsDataProviderItem, so one
     * listener, swCheckChanged, serves the switches built from either list.
     */
    private List<DealsDataProviderItem> DealsProviderListe =  new ArrayList<>();
    private List<DealsDataProviderItem> ReviewsProviderListe = new ArrayList<>();

    private LinearLayout llGoodDealsProvider;
    private LinearLayout llReviewsProvider;

    private EditText myInfos_Slogan;
    private Button myInfos_StopCigarette;
    private EditText MyInfos_nbCigarettePerDay;
    private EditText MyInfos_nbCigarettePerPack;
    private EditText MyInfos_nbCigarettePackPrice;

    /**
     * Spinner positions index this list, because the spinner adapter is built from it;
     * SetLocationSpinner and spDefaultShopChanged both rely on that.
     */
    private List<ShopProviderItem> listShopProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        //region Init VAR
        DealsProviderListe = AbstractDealsProvider.DealsProviderList();
        ReviewsProviderListe = AbstractReviewsProvider.ReviewsProviderList();
        listShopProvider = AbstractShopProvider.ShopsProviderList();
        //endregion

        //region swTheme
        swTheme = (Switch) findViewById(R.id.swTheme);
        // Checked only when the stored theme equals DarkTheme; any other stored value shows the
        // switch off.
        swTheme.setChecked(Preference.getPrefTheme()== R.style.DarkTheme);
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // the restart that swThemeChanged performs.
        swTheme.setOnCheckedChangeListener(swThemeChanged);
        //endregion

        //region swIsMillimeterAccuracy
        swIsMillimeterAccuracy = (Switch) findViewById(R.id.swIsMillimeterAccuracy);
        swIsMillimeterAccuracy.setChecked(Preference.getIsMillimeterAccuracy());
        // Attached after the stored value is shown, so restoring it does not write the preference
        // straight back.
        swIsMillimeterAccuracy.setOnCheckedChangeListener(swIsMillimeterAccuracyChanged);
        //endregion

        //region spinnerGeolocation
        spinnerGeolocation = (Spinner) findViewById(R.id.spinnerGeolocation);
        ShopProviderItemDataAdapter SPIDAdapter = new ShopProviderItemDataAdapter(listShopProvider);
        spinnerGeolocation.setAdapter(SPIDAdapter);
        // The saved selection is restored before the listener is attached, so the restore is not
        // itself handled as a user choice.
        SetLocationSpinner();
        spinnerGeolocation.setOnItemSelectedListener(spDefaultShopChanged);
        //endregion

        //region imgAvatar
        imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
        // The stored avatar reference is loaded asynchronously by Universal Image Loader into the
        // view.
        ImageLoader.getInstance().displayImage(Preference.getAvatar(), imgAvatar);
        imgAvatar.setOnClickListener(ImageAvatarOnClick);
        //endregion

        //region llGoodDealsProvider
        llGoodDealsProvider = (LinearLayout) findViewById(R.id.llGoodDealsProvider);
        //endregion

        //region llReviewsProvider
        llReviewsProvider = (LinearLayout) findViewById(R.id.llReviewsProvider);
        //endregion

        //region myInfos_Slogan
        myInfos_Slogan = (EditText) findViewById(R.id.myInfos_Slogan);
        myInfos_Slogan.setText(Preference.getSlogan());
        //endregion

        //region myInfos_StopCigarette
        myInfos_StopCigarette = (Button) findViewById(R.id.myInfos_StopCigarette);
        // The button text stores the date. showDatePickerDialog and SavePreferences parse it back,
        // so every I18nToString call on it must use the same style, DateFormat.SHORT.
        myInfos_StopCigarette.setText(Utils.I18nToString(Preference.getStopCigaretteDate(), DateFormat.SHORT));
        //endregion

        //region MyInfos_nbCigarettePerDay
        MyInfos_nbCigarettePerDay = (EditText) findViewById(R.id.MyInfos_nbCigarettePerDay);
        MyInfos_nbCigarettePerDay.setText(Preference.getNbCigarettePerDay());
        //endregion

        //region MyInfos_nbCigarettePerPack
        MyInfos_nbCigarettePerPack = (EditText) findViewById(R.id.MyInfos_nbCigarettePerPack);
        MyInfos_nbCigarettePerPack.setText(Preference.getNbCigarettePerPack());
        //endregion

        //region MyInfos_nbCigarettePackPrice
        MyInfos_nbCigarettePackPrice = (EditText) findViewById(R.id.MyInfos_nbCigarettePackPrice);
        MyInfos_nbCigarettePackPrice.setText(Preference.getNbCigarettePackPrice());
        //endregion

        //region llGoodDealsProvider Creation
        for(DealsDataProviderItem item: DealsProviderListe){
            // One switch per deals provider; the item stored as the tag is what swCheckChanged
            // reads back to find the subscription key.
            Switch sw = new Switch(this);
            sw.setLayoutParams(llGoodDealsProvider.getLayoutParams());
            sw.setText(item.Name);
            // The state is set before the listener below is attached, so building the list writes
            // no subscriptions.
            sw.setChecked(Preference.getSubscribtion(item.Classe));
            sw.setTag(item);
            sw.setOnCheckedChangeListener(swCheckChanged);
            llGoodDealsProvider.addView(sw);
        }
        //endregion

        //region llReviewsProvider Creation
        for(DealsDataProviderItem item: ReviewsProviderListe){
            // Same construction as the deals switches; the shared listener cannot tell which
            // container a switch belongs to, only its tagged item.
            Switch sw = new Switch(this);
            sw.setLayoutParams(llReviewsProvider.getLayoutParams());
            sw.setText(item.Name);
            sw.setChecked(Preference.getSubscribtion(item.Classe));
            sw.setTag(item);
            sw.setOnCheckedChangeListener(swCheckChanged);
            llReviewsProvider.addView(sw);
        }
        //endregion
    }



    //region onClick Listener

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            // DatePicker's monthOfYear is zero-based, like Calendar's month field, so it passes
            // straight through; the time of day keeps the current time.
            c.set(year,monthOfYear,dayOfMonth);
            // Only the button text changes here; the date reaches storage when SavePreferences
            // parses this text.
            myInfos_StopCigarette.setText(Utils.I18nToString(c, DateFormat.SHORT));
        }
    };

    /**
     * Opens the picker preset to the date already shown on the button, so the button text must
     * parse with I18nStringShortDateToCalendar.
     */
    public void showDatePickerDialog(View v) {
        Button btDate = (Button)v;

        DatePickerFragment newFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // Calendar is Serializable, so the parsed date can go through the Bundle under the
        // "defaultDate" key.
        args.putSerializable("defaultDate", Utils.I18nStringShortDateToCalendar(btDate.getText().toString()));
        newFragment.setArguments(args);
        // Routes the picked date to myDateListener, which writes it back onto the button.
        newFragment.setCallBack(myDateListener);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    private View.OnClickListener ImageAvatarOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(getApplicationContext(), SettingsAvatar.class);
            // Request code 0 is not checked by onActivityResult, which reacts only to the result
            // code.
            startActivityForResult(intent, 0);
        }
    };

    private CompoundButton.OnCheckedChangeListener swThemeChanged = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Switch sw = (Switch)buttonView;
            // sw.isChecked() matches the isChecked argument here; the stored value is a theme
            // style id.
            if(sw.isChecked())
                Preference.setPrefTheme(R.style.DarkTheme);
            else
                Preference.setPrefTheme(R.style.LightTheme);
            //Relancement de l'activité
            MyActivity ACT = (MyActivity)sw.getContext();
            // finish() comes first so that onPause sees isFinishing() and saves the text fields
            // before the restarted copy reads them back from Preference.
            ACT.finish();
            // Starting a new instance of the same class makes it build its views again under the
            // newly stored theme.
            ACT.startActivity(new Intent(ACT, ACT.getClass()));
            //Transition en fondu
            ACT.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    private CompoundButton.OnCheckedChangeListener swIsMillimeterAccuracyChanged = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Switch sw = (Switch)buttonView;
            // Written at once, unlike the text fields, which wait for SavePreferences.
            Preference.setIsMillimeterAccuracy(sw.isChecked());
        }
    };

    private CompoundButton.OnCheckedChangeListener swCheckChanged = new CompoundButton.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Switch sw = (Switch)buttonView;
            DealsDataProviderItem ite = (DealsDataProviderItem) sw.getTag();
            // The item's Classe is the subscription key, for deals and review providers alike.
            Preference.setSubscribtion(ite.Classe, isChecked);
        }
    };

    private AdapterView.OnItemSelectedListener spDefaultShopChanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes listShopProvider directly, since the adapter was built from
            // that list.
            ShopProviderItem shopProviderItem = listShopProvider.get(position);
            Preference.setDefaultShopItemProvider(shopProviderItem.Classe);
            MyApplication mApplication = (MyApplication) getApplicationContext();
            // Besides storing the choice, the shared shop data created in SplashScreen is switched
            // to the new provider so the change takes effect without a restart.
            mApplication.MyShopData.SetProvider(shopProviderItem.Classe);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    //endregion

    @Override
    protected void onPause(){
        super.onPause();
        // Saving only while finishing covers leaving the screen and the theme restart, but not a
        // pause such as opening the avatar screen, which keeps the edits unsaved in the fields.
        if(isFinishing())
            SavePreferences();
    }

    private void SetLocationSpinner(){
        // This item only carries the saved Classe. The match compares the values, since the
        // saved text read back from storage is another String object.
        ShopProviderItem si = new ShopProviderItem("",Preference.getDefaultShopItemProvider(),"");
        // -1 marks no match; an unknown saved Classe leaves the spinner on its default selection.
        int pos = -1;
        for (int i = 0; i < listShopProvider.size(); i++) {
            if(si.Classe.equals(listShopProvider.get(i).Classe)){
                pos = i;
                break;
            }
        }
        if(pos >= 0)
            spinnerGeolocation.setSelection(pos,false);
    }

    /**
     * The text preferences are written first; a number field that does not parse keeps its saved
     * value, and the others are still written.
     */
    private void SavePreferences(){
        Preference.setSlogan(myInfos_Slogan.getText().toString());
        // The stop date is read back from the button text, which every writer fills in SHORT
        // style.
        Preference.setStopCigaretteDate(Utils.I18nStringShortDateToCalendar(myInfos_StopCigarette.getText().toString()));

        // These fields need numeric text. Empty or non-numeric input makes parseFloat or parseInt
        // throw NumberFormatException, which leaves that one preference as it was.
        try {
            Preference.setNbCigarettePackPrice(Float.parseFloat(MyInfos_nbCigarettePackPrice.getText().toString()));
        } catch (NumberFormatException e) {
        }
        try {
            Preference.setNbCigarettePerDay(Integer.parseInt(MyInfos_nbCigarettePerDay.getText().toString()));
        } catch (NumberFormatException e) {
        }
        try {
            Preference.setNbCigarettePerPack(Integer.parseInt(MyInfos_nbCigarettePerPack.getText().toString()));
        } catch (NumberFormatException e) {
        }
    }

    //region OnActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the avatar when the avatar screen returns a result
        if(resultCode != RESULT_CANCELED){
            // Any result other than cancelled reloads the avatar from Preference.
            ImageLoader.getInstance().displayImage(Preference.getAvatar(), imgAvatar);
        }
    }
    //endregion

}
