/*
 * Tests of the Settings screen and what it feeds: the figures on Home, numbers kept when a field
 * is cleared, the shop provider kept across a restart, the avatar chooser and the light theme.
 * Values are entered through AppHost and read back through Preference, MyApplication and the
 * views.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseItem;
import com.elberia.predalpha.elberia.Classes.Preference.Preference;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import java.util.Calendar;

public class SettingsTest extends AppTest {

    @Test
    public void homeFiguresComeFromTheSettingsLessTheExpenses() {
        AppHost host = AppHost.launch();
        // An expense of 12.50 goes straight into the app's list, to be taken off the saving shown
        // on Home.
        ExpenseItem expense = new ExpenseItem();
        expense.price = 12.5f;
        ((MyApplication) host.top().getApplicationContext()).MyExpenses.Add(expense);
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);

        host.tap("Settings");
        host.tap(((android.widget.Button) host.view("myInfos_StopCigarette")).getText().toString());
        // Calendar months start at 0, while the picker here takes 1 for January.
        host.date(tenDaysAgo.get(Calendar.YEAR), tenDaysAgo.get(Calendar.MONTH) + 1, tenDaysAgo.get(Calendar.DAY_OF_MONTH));
        host.type("MyInfos_nbCigarettePerDay", "20");
        host.type("MyInfos_nbCigarettePerPack", "20");
        host.type("MyInfos_nbCigarettePackPrice", "10");
        host.type("myInfos_Slogan", "Free");
        host.back();

        assertTrue(host.top() instanceof Home);
        // 10 days at 20 a day is 200 cigarettes avoided; 200 / 20 per pack × 10 = 100.00, and less
        // 12.50 of expenses that is 87.50.
        assertEquals("[Free, 10, days without cigarette, 200, avoided cigarettes, 87.50, saved, less expenses]",
                host.texts().subList(0, 7).toString());
    }

    @Test
    public void aClearedNumberKeepsItsSavedValueAndTheOthersAreSaved() {
        AppHost host = AppHost.launch();
        host.tap("Settings");
        // Clearing the field must not store an empty number.
        host.type("MyInfos_nbCigarettePerDay", "");
        host.type("MyInfos_nbCigarettePerPack", "25");
        host.back();

        assertTrue(host.top() instanceof Home);
        // The cleared per-day field keeps its earlier value, "0" here, while the changed per-pack
        // value is saved.
        assertEquals("0", Preference.getNbCigarettePerDay());
        assertEquals("25", Preference.getNbCigarettePerPack());
    }

    @Test
    public void theChosenShopProviderStaysChosenAfterARestart() throws Exception {
        AppHost host = AppHost.launch();
        host.tap("Settings");
        host.pick("spinnerGeolocation", "United Kingdom");
        // The preference stores the provider's class name, and the shop data is reloaded at once.
        assertEquals("UKShopProvider", Preference.getDefaultShopItemProvider());
        assertEquals("Sample shop London Soho", ((MyApplication) host.top().getApplicationContext()).MyShopData.GetData().get(0).Name);
        host.back();

        // A new process reads the saved value back from the preferences file
        MyApplication app = (MyApplication) host.top().getApplicationContext();
        File file = new File(app.getDataDir(), "shared_prefs/" + app.getPackageName() + "_preferences.xml");
        // SharedPreferencesImpl is hidden, so it is built by reflection on the app's preferences
        // file with mode 0 (private); the fresh instance reads the file rather than values already
        // held in memory.
        app.MyPreferences = ReflectionHelpers.callConstructor(Class.forName("android.app.SharedPreferencesImpl").asSubclass(SharedPreferences.class),
                ClassParameter.from(File.class, file), ClassParameter.from(int.class, 0));
        host.tap("Settings");
        // Position 6 of the geolocation spinner is United Kingdom.
        assertEquals(6, ((Spinner) host.view("spinnerGeolocation")).getSelectedItemPosition());
        assertEquals("UKShopProvider", Preference.getDefaultShopItemProvider());
    }

    @Test
    public void theChosenAvatarShowsInSettingsAndHome() {
        AppHost host = AppHost.launch();
        host.tap("Settings");
        host.tap("Avatar");
        ViewPager pager = (ViewPager) host.view("viewPagerAvatar");
        // The pager's pages are the folders under EmoIcons, listed by HostAssets as a device would
        // list them.
        assertEquals("Popo", pager.getAdapter().getPageTitle(0));
        assertEquals("Shapes", pager.getAdapter().getPageTitle(1));
        // Picking an icon closes the chooser and stores the icon's asset path.
        host.item("gvAvatar", 1);

        assertTrue(host.top() instanceof Settings);
        assertEquals("assets://EmoIcons/Popo/popo-blue.png", Preference.getAvatar());
        // The 64-pixel width shows the chosen image is loaded, in Settings and again on Home.
        assertEquals(64, ((ImageView) host.view("imgAvatar")).getDrawable().getIntrinsicWidth());
        host.back();
        assertEquals(64, ((ImageView) host.view("imgAvatar")).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theLightThemeRestartsSettingsAndHomeWithTheLightIcons() {
        AppHost host = AppHost.launch();
        host.tap("Settings");
        Settings dark = (Settings) host.top();
        host.tap("Dark theme");
        // Switching the theme recreates Settings as a new instance.
        assertNotSame(dark, host.top());
        assertEquals(R.style.LightTheme, Preference.getPrefTheme());
        assertEquals(R.style.LightTheme, host.top().getThemeResId());
        host.back();

        assertEquals(R.style.LightTheme, host.top().getThemeResId());
        ImageView icon = ((LinearLayout) host.view("llMenu")).getChildAt(0).findViewById(R.id.imageView);
        // Home's first menu icon is the light variant.
        assertEquals(R.drawable.deals_light, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
