/*
 * Tests of the Good deals and Reviews screens against FeedServer, a local server started once for
 * the class on the sample feeds folder. list() reads the expandable list's adapter directly, one
 * line per day group with its items' titles and providers, so the checks do not depend on which
 * groups are expanded. The tests cover ordering, images, links opened outside the app, two turns
 * while loading, a provider switched off in Settings and the Friday Fishing filter.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.elberia.predalpha.elberia.Classes.Deals.DealsItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

import webstub.FeedServer;

public class FeedsTest extends AppTest {
    /**
     * Shared by all tests and stopped after the last one.
     */
    private static FeedServer server;

    @BeforeClass
    public static void startWeb() throws Exception {
        server = FeedServer.start(new File("src/test/resources/feeds"));
    }

    @AfterClass
    public static void stopWeb() throws Exception {
        server.stop();
    }

    /** The day groups and their items, as the list holds them. */
    private static String open(AppHost host, String screen) {
        host.tap(screen);
        return list(host);
    }

    /**
     * One line per group, e.g. "Tuesday, December 1, 2026: Coils deal (VapingCheap) Shipping deal
     * (CigBuyer)" followed by a newline.
     */
    private static String list(AppHost host) {
        ExpandableListAdapter adapter = ((ExpandableListView) host.view("lvGoodDeals")).getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            sb.append(adapter.getGroup(g)).append(":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                DealsItem item = (DealsItem) adapter.getChild(g, c);
                sb.append(" ").append(item.Titre).append(" (").append(item.NomFournisseur).append(")");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    @Test
    public void goodDealsShowTheSubscribedFeedsByDayNewestFirst() {
        AppHost host = AppHost.launch();
        // Day groups run newest first, and the two days' four items come from three providers'
        // feeds.
        assertEquals("Wednesday, December 2, 2026: Kit deal (CigBuyer) Promo clearo (ToutPourLaVape)\n"
                + "Tuesday, December 1, 2026: Coils deal (VapingCheap) Shipping deal (CigBuyer)\n", open(host, "Good deals"));
        ExpandableListView list = (ExpandableListView) host.view("lvGoodDeals");
        list.expandGroup(0);
        list.expandGroup(1);
        host.settle();
        // Once expanded, each item shows its title, description and provider under its day header.
        assertEquals("[Wednesday, December 2, 2026, Kit deal, Kit half price, CigBuyer]", host.texts().subList(0, 4).toString());
        // The item's image has been loaded into a bitmap once the screen settled.
        assertNotNull(((DealsItem) list.getExpandableListAdapter().getChild(0, 0)).imgBitmap);

        host.tap("Coils deal");
        // host.external collects intents meant for other apps; the deal's link goes out as an
        // ACTION_VIEW intent.
        Intent link = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://vapingcheap.test/coils", link.getDataString());
    }

    @Test
    public void aScreenTurnedTwiceWhileItLoadsShowsItsFeeds() throws Exception {
        AppHost host = AppHost.launch();
        for (String screen : new String[]{"Good deals", "Reviews"}) {
            String shown = open(host, screen);
            assertTrue(shown.contains("\n"));
            host.rotate();
            // The turned screen's feeds arrive while it is turned again
            Thread.sleep(500);
            host.rotate();
            host.settle();
            // After two turns the screen must show the same groups and items as the first one did.
            assertEquals(shown, list(host));
            host.back();
        }
    }

    @Test
    public void aProviderTurnedOffInSettingsShowsNoItems() {
        AppHost host = AppHost.launch();
        host.tap("Settings");
        // Tapping the provider's row turns it off.
        host.tap("CigBuyer [EN]");
        host.back();
        String deals = open(host, "Good deals");
        assertFalse(deals.contains("CigBuyer"));
        assertTrue(deals.contains("ToutPourLaVape"));
    }

    @Test
    public void reviewsLeaveTheFridayFishingVideosOut() {
        AppHost host = AppHost.launch();
        String reviews = open(host, "Reviews");
        assertTrue(reviews.contains("Mod review (RipTrippers)"));
        assertFalse(reviews.contains("Friday Fishing"));
    }
}
