/*
 * Static accessors over the application's SharedPreferences, which are fetched from MyApplication
 * on every call. Each getter returns the stored value or a fixed default, and each setter writes
 * one key and commits it synchronously. Every method needs MyApplication.getAppContext() to return
 * the MyApplication instance with MyPreferences already set. Dates are stored as yyyy-MM-dd
 * strings, and the cigarette counts and pack price are handed back as strings.
 */
package com.elberia.predalpha.elberia.Classes.Preference;

import android.content.SharedPreferences;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Preference {

    // NOTE: Important - private constructor
    private Preference() {
    }

    /**
     * The cast throws ClassCastException if the application context is not a MyApplication.
     */
    private static SharedPreferences GetPreference() {
        final MyApplication mApplication = ((MyApplication) MyApplication.getAppContext());
        return mApplication.MyPreferences;
    }

    public static int getPrefTheme() {
        // Stores a style resource id; R.style.DarkTheme is returned until setPrefTheme is called.
        return GetPreference().getInt("theme", R.style.DarkTheme);
    }

    public static void setPrefTheme(int themeID) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        prefEditor.putInt("theme", themeID);
        // commit writes synchronously on the calling thread before returning.
        prefEditor.commit();
    }

    public static String getDefaultShopItemProvider() {
        // The default is a provider class name that ShopData can resolve inside the Shops package.
        return GetPreference().getString("defaultShopItemProvider", "FranceShopProvider");
    }

    public static void setDefaultShopItemProvider(String DefaultShopItemProvider) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        prefEditor.putString("defaultShopItemProvider", DefaultShopItemProvider);
        prefEditor.commit();
    }

    public static String getAvatar() {
        return GetPreference().getString("avatarPath", "assets://EmoIcons/Popo/23045-bubka-smileybeauty.png");
    }

    public static void setAvatar(String avatarPath) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        prefEditor.putString("avatarPath", avatarPath);
        prefEditor.commit();
    }

    public static String getSlogan() {
        // The default comes from a string resource on each call, so it follows the current locale.
        return GetPreference().getString("slogan", MyApplication.getAppContext().getString(R.string.pref_MyInfos_Slogan_Default));
    }

    public static void setSlogan(String slogan) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        prefEditor.putString("slogan", slogan);
        prefEditor.commit();
    }

    public static Date getStopCigaretteDate() {
        Date dStopCig = new Date();
        // When the key is absent, the current date and time are returned instead of a stored day.
        if (GetPreference().contains("stopCigaretteDate")) {

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String sDate = GetPreference().getString("stopCigaretteDate", "2015-01-01");
            try {
                // A string such as 2024-03-01 parses to midnight of that day in the default time
                // zone; a parse failure is swallowed and the current time is kept.
                dStopCig = df.parse(sDate);
            } catch (Exception e) {
            }
        }
        return dStopCig;
    }

    public static void setStopCigaretteDate(Calendar stopCigaretteDate) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The time of day is dropped and only the calendar's date in the default time zone is
            // saved; a null calendar throws inside the try, so nothing is written.
            prefEditor.putString("stopCigaretteDate", df.format(stopCigaretteDate.getTime()));
            prefEditor.commit();
        } catch (Exception ex) {
        }
    }

    public static String getNbCigarettePerDay() {
        // Returns the count as a decimal string, for example 20 becomes "20", and "0" when unset.
        return Integer.toString(GetPreference().getInt("NbCigarettePerDay", 0));
    }

    public static void setNbCigarettePerDay(Integer NbCigarettePerDay) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        try {
            // A null Integer fails on unboxing inside the try, so nothing is saved.
            prefEditor.putInt("NbCigarettePerDay", NbCigarettePerDay);
            prefEditor.commit();
        } catch (Exception ex) {
        }
    }

    public static String getNbCigarettePerPack() {
        return Integer.toString(GetPreference().getInt("NbCigarettePerPack", 0));
    }

    public static void setNbCigarettePerPack(Integer NbCigarettePerPack) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        try {
            prefEditor.putInt("NbCigarettePerPack", NbCigarettePerPack);
            prefEditor.commit();
        } catch (Exception ex) {
        }
    }

    public static String getNbCigarettePackPrice() {
        // Float.toString gives for example "7.5" for 7.5f, and "0.0" when unset.
        return Float.toString(GetPreference().getFloat("NbCigarettePackPrice", 0));
    }


    public static void setNbCigarettePackPrice(float NbCigarettePackPrice) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        try {
            prefEditor.putFloat("NbCigarettePackPrice", NbCigarettePackPrice);
            prefEditor.commit();
        } catch (Exception ex) {
        }
    }

    public static Boolean getSubscribtion(String subscriberName) {
        // The subscriber name itself is the preference key, so any name never stored reads as
        // true.
        return GetPreference().getBoolean(subscriberName, true);
    }

    public static void setSubscribtion(String subscriberName, Boolean value) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        prefEditor.putBoolean(subscriberName, value);
        prefEditor.commit();
    }

    public static Boolean getIsMillimeterAccuracy() {
        return GetPreference().getBoolean("IsMillimeterAccuracy", false);
    }

    public static void setIsMillimeterAccuracy(Boolean IsMillimeterAccuracy) {
        SharedPreferences.Editor prefEditor = GetPreference().edit();
        // A null Boolean throws NullPointerException when unboxed, and unlike the numeric setters
        // this one has no try around it.
        prefEditor.putBoolean("IsMillimeterAccuracy", IsMillimeterAccuracy);
        prefEditor.commit();
    }
}
