/*
 * Tests of the start path. Launching goes through the splash, which loads the app's data, into
 * Home. Each Home row or option must open its screen and return to Home on back.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void splashLoadsTheDataAndOpensHomeWithItsHeaderAndSixRows() {
        AppHost host = AppHost.launch();
        assertTrue(host.top() instanceof Home);
        MyApplication app = (MyApplication) host.top().getApplicationContext();
        assertNotNull(app.MyExpenses);
        assertNotNull(app.MyRecipies);
        assertNotNull(app.MyPreparations);
        // The default shop provider gives six shops.
        assertEquals(6, app.MyShopData.GetData().size());

        // Before any settings or expenses every figure is zero: 0 days, 0 cigarettes, 0.00 saved.
        assertEquals("[One day at a time, 0, days without cigarette, 0, avoided cigarettes, 0.00, saved, less expenses]",
                host.texts().subList(0, 7).toString());
        LinearLayout menu = (LinearLayout) host.view("llMenu");
        assertEquals(6, menu.getChildCount());
        assertNotNull(((ImageView) menu.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) host.view("imgAvatar")).getDrawable());
    }

    @Test
    public void eachRowAndOptionOpensItsScreen() {
        AppHost host = AppHost.launch();
        // Each pair is the text to tap and the activity class it must open.
        String[][] screens = {{"Good deals", "GoodDeals"}, {"Reviews", "Reviews"}, {"Expenses", "Expenses"},
                {"DIY", "RecipiesStrip"}, {"Coil generator", "CoilGenerator"}, {"Around me", "AroundMeCluster"},
                {"Settings", "Settings"}, {"Policies", "Policies"}, {"About", "About"}};
        for (String[] screen : screens) {
            host.tap(screen[0]);
            assertEquals(screen[1], host.top().getClass().getSimpleName());
            // Both screens begin with the text about location use.
            if (screen[1].equals("Policies") || screen[1].equals("About")) {
                assertTrue(host.texts().get(0).contains("only to centre the map"));
            }
            host.back();
            // On failure, the message names the screen tapped and what was on top instead.
            assertTrue(screen[0] + " " + host.top(), host.top() instanceof Home);
        }
    }
}
