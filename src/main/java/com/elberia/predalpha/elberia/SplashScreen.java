/*
 * Launch screen that shows a layout and, after a 600 ms delay, loads the app's shared data into
 * MyApplication: expenses, recipes, preparations and shop data. It then opens Home and finishes
 * itself. Later screens, such as Settings, use these objects from the application context.
 */
package com.elberia.predalpha.elberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.elberia.predalpha.elberia.Classes.Diy.MaturationItemData;
import com.elberia.predalpha.elberia.Classes.Diy.RecetteData;
import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseData;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;
import com.elberia.predalpha.elberia.Classes.Shops.ShopData;

public class SplashScreen extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // A Handler created on the UI thread runs the delayed Runnable on that same thread, so all
        // of these loads run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //Load données
                MyApplication mApplication = (MyApplication) getApplicationContext();
                mApplication.MyExpenses = new ExpenseData();
                mApplication.MyExpenses.Load();

                mApplication.MyRecipies = new RecetteData();
                mApplication.MyRecipies.Load();

                mApplication.MyPreparations = new MaturationItemData();
                mApplication.MyPreparations.Load();

                // The shop data starts with the stored default provider, the same value the
                // Settings spinner changes.
                mApplication.MyShopData = new ShopData(Preference.getDefaultShopItemProvider());
                mApplication.MyShopData.GetData();

                /* Passage de la MainActivity (Home) + fermeture de la SplashScreen */
                Intent i = new Intent(SplashScreen.this, Home.class);
                startActivity(i);
                // Finishing removes the splash screen from the back stack, so pressing back in
                // Home does not return to it.
                finish();
            }
        }, 600);
    }

}
