/*
 * Tests of the Around me map screen, driven through AppHost from Home. A GPS fix centres the map
 * and shows the shop markers, a turn before any fix must not leave two GPS listeners, and the
 * provider chooser reloads the markers. With the GoogleMap class in stubs/maps, each marker is a
 * TextView showing its title, so markers are read back through host.texts() and tapped by their
 * text.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.elberia.predalpha.elberia.Classes.Shops.ShopItem;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

public class AroundMeTest extends AppTest {

    @Test
    public void theMapMovesToTheFixAndAClusterListsItsShopsNearestFirst() {
        AppHost host = AppHost.launch();
        host.tap("Around me");
        host.location(48.8566, 2.3522);
        AroundMeCluster screen = (AroundMeCluster) host.top();
        // The map fragment's camera must sit on the fix at zoom 14; that GoogleMap moves its
        // camera at once, so no waiting is needed.
        CameraPosition camera = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getCameraPosition();
        assertEquals(48.8566, camera.target.latitude, 1e-9);
        assertEquals(2.3522, camera.target.longitude, 1e-9);
        assertEquals(14, camera.zoom, 0);
        // For the Paris fix the labels are one cluster marker titled "3" and three single markers
        // titled with a dot.
        assertEquals("[3, \u25CF, \u25CF, \u25CF]", host.texts().toString());

        // Tapping the cluster label opens a dialog whose list holds its three shops, nearest to
        // the fix first, in the order asserted below.
        host.tap("3");
        ListView shops = (ListView) host.dialog().findViewById(R.id.listView);
        assertEquals(3, shops.getCount());
        assertEquals("Sample shop Paris Rivoli", ((ShopItem) shops.getItemAtPosition(0)).Name);
        assertEquals("Sample shop Paris Marais", ((ShopItem) shops.getItemAtPosition(1)).Name);
        assertEquals("Sample shop Paris Chatelet", ((ShopItem) shops.getItemAtPosition(2)).Name);
    }

    @Test
    public void aTurnBeforeAnyFixLeavesOnlyTheNewScreenListening() {
        AppHost host = AppHost.launch();
        host.tap("Around me");
        host.rotate();
        ShadowLocationManager gps = shadowOf((LocationManager) host.top().getSystemService(Context.LOCATION_SERVICE));
        // After the turn only the new screen's listener is registered for the GPS provider; a
        // count of 2 would mean the destroyed screen still listens.
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        host.location(48.8566, 2.3522);
        // The fix then reaches the new screen, which shows the same markers as in the first test.
        assertEquals("[3, \u25CF, \u25CF, \u25CF]", host.texts().toString());
    }

    @Test
    public void theProviderChooserReloadsTheMapWithItsShops() {
        AppHost host = AppHost.launch();
        host.tap("Around me");
        host.location(51.5136, -0.1365);
        host.tap("Country");
        ListView providers = (ListView) host.dialog().findViewById(R.id.listView);
        // Nine providers are offered, and the first row's icon must already have been loaded.
        assertEquals(9, providers.getCount());
        assertNotNull(((ImageView) providers.getChildAt(0).findViewById(R.id.imageView)).getDrawable());

        host.tap("United Kingdom");
        assertEquals(null, host.dialog());
        // With the London fix, the UK provider's shops show as a cluster of two and one single
        // marker; tapping the cluster lists an address whose lines are joined by newlines.
        assertEquals("[2, \u25CF]", host.texts().toString());
        host.tap("2");
        assertTrue(host.texts().contains("12 Sample street\nSoho\nLondon W1D 3QU"));
    }
}
