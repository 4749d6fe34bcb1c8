/*
 * Tests of the DIY recipes flow. A recipe is created and edited in RecipiesAddEdit, shown in
 * RecipiesDetail, started as a steeping from the detail screen and deleted. Each result is checked
 * both in the screen texts and in the stored data: MyApplication holds the loaded lists, while new
 * RecetteData and MaturationItemData instances read the files back, so both must agree.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.elberia.predalpha.elberia.Classes.Diy.MaturationItem;
import com.elberia.predalpha.elberia.Classes.Diy.MaturationItemData;
import com.elberia.predalpha.elberia.Classes.Diy.Recette;
import com.elberia.predalpha.elberia.Classes.Diy.RecetteData;

import org.junit.Test;

import java.util.List;

public class DiyTest extends AppTest {

    /**
     * The detail screen's texts before its Edit button, as a list string that starts with the
     * category.
     */
    private static String detail(AppHost host) {
        List<String> t = host.texts();
        return t.subList(0, t.indexOf("Edit")).toString();
    }

    @Test
    public void aRecipeIsSavedEditedAndSteeped() {
        AppHost host = AppHost.launch();
        host.tap("DIY");
        host.tap("Add a recipe");
        host.type("etName", "Test");
        host.pick("spCategory", "Fruits");
        host.tap("Add an additive");
        host.type("etAdditifName", "Aroma");
        host.pick("spML", "1.00 ml");
        host.pick("spDays", "2 days");
        host.pick("spHours", "2 hours");
        host.tap("Validate");
        assertTrue(host.top() instanceof RecipiesDetail);
        // 1.00 ml of additive leaves 9 ml of the 10 ml, split 70/30 into PG 6.30 and VG 2.70.
        assertTrue(detail(host).endsWith("For 10 ml, PG, 6.30, VG, 2.70, Others, 1.00, Additives, Aroma, 1.00 ml, Maturation, 2, days, 2, hours]"));
        assertTrue(detail(host).startsWith("[Fruits, "));

        host.tap("Edit");
        host.seek("sbPGVG", 50);
        host.tap("Validate");
        // At 50 on the PG/VG bar the 9 ml split evenly, 4.50 each.
        assertTrue(detail(host).contains("PG, 4.50, VG, 4.50, Others, 1.00"));
        host.back();
        // Back on the list, the edit has left one recipe rather than adding a second.
        assertEquals(1, ((ListView) host.view("listView")).getCount());

        // The recipe opens after the tap's animation, which the main thread is free to play
        host.press("Test");
        assertNull(shadowOf(host.top()).peekNextStartedActivityForResult());
        // settle lets the posted start run, so the recipe detail is on top.
        host.settle();
        host.tap("Launch steeping");
        assertTrue(host.top() instanceof RecipiesStrip);
        MaturationItem preparation = ((MyApplication) host.top().getApplicationContext()).MyPreparations.Load().get(0);
        assertTrue(host.texts().contains("Test"));
        // 2 days and 2 hours is 50 hours; the remaining time is in milliseconds and may have
        // shrunk a little since the start, so it must lie in (49.9 h, 50 h].
        assertTrue(preparation.remainingTime > 49.9 * 3600000 && preparation.remainingTime <= 50 * 3600000);
        // The countdown next to Delete reads 02:01:59, just under 2 days and 2 hours.
        assertTrue(host.texts().get(host.texts().indexOf("Delete") - 1).startsWith("02:01:59:"));

        // A new app instance reads recettes.json and maturation.json back
        Recette saved = new RecetteData().Load().get(0);
        assertEquals("Test", saved.Nom);
        assertEquals(50, saved.VgTaux, 0);
        // The preparation points to its recipe by the recipe's GUID.
        assertEquals(saved.GUID, new MaturationItemData().Load().get(0).GUID_Recipie);

        host.tap("Delete");
        assertEquals(0, ((MyApplication) host.top().getApplicationContext()).MyPreparations.Load().size());
        // Delete removes the preparation both from the app's list and from the stored file.
        assertEquals(0, new MaturationItemData().Load().size());
    }

    @Test
    public void aBlankNameSavesNothingAndTakesTheFocus() {
        AppHost host = AppHost.launch();
        host.tap("DIY");
        host.tap("Add a recipe");
        host.tap("Validate");
        assertTrue(host.top() instanceof RecipiesAddEdit);
        // Validate with an empty name stays on the editor and moves focus to the name field.
        assertTrue(host.view("etName").hasFocus());

        host.type("etName", "Test");
        host.tap("Add an additive");
        host.view("etDescription").requestFocus();
        host.tap("Validate");
        assertTrue(host.top() instanceof RecipiesAddEdit);
        // With a name but a blank additive name, focus goes to the additive field even though the
        // description held it, and nothing is saved.
        assertTrue(host.view("etAdditifName").hasFocus());
        assertEquals(0, ((MyApplication) host.top().getApplicationContext()).MyRecipies.Load().size());
    }

    @Test
    public void aRecipeIsDeletedAfterConfirmation() {
        AppHost host = AppHost.launch();
        host.tap("DIY");
        host.tap("Add a recipe");
        host.type("etName", "Test");
        host.tap("Validate");
        host.tap("Delete");
        // The first Delete asks for confirmation, and Cancel leaves the stored recipe in place.
        host.tap("Cancel");
        assertEquals(1, new RecetteData().Load().size());
        host.tap("Delete");
        // The second Delete, tapped in the confirmation, removes the recipe and returns to the
        // recipe strip.
        host.tap("Delete");
        assertTrue(host.top() instanceof RecipiesStrip);
        assertEquals(0, ((MyApplication) host.top().getApplicationContext()).MyRecipies.Load().size());
    }
}
