/*
 * Keeps the application object in a static field for getAppContext, opens the default shared
 * preferences and initialises the image loader, all before any activity runs. The data fields stay
 * null until something sets them.
 */
package com.elberia.predalpha.elberia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elberia.predalpha.elberia.Classes.Diy.MaturationItemData;
import com.elberia.predalpha.elberia.Classes.Diy.RecetteData;
import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseData;
import com.elberia.predalpha.elberia.Classes.Shops.ShopData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application scope: the preferences and the data that the screens share. SplashScreen loads the
 * data; the preferences are ready before any activity starts.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getAppContext returns null until the application has been created.
     */
    private static MyApplication instance;

    public SharedPreferences MyPreferences;
    public ExpenseData MyExpenses;
    public RecetteData MyRecipies;
    public MaturationItemData MyPreparations;
    public ShopData MyShopData;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The package's default preferences file, opened once here and shared through this field.
        MyPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Serves "assets://" paths and web images to ImageLoader.getInstance()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
