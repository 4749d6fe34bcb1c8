/*
 * Tests of the coil generator screen. Wire type, diameter, coil count and voltage are set through
 * AppHost, and after each change the four result texts and the heating band are read back.
 * results() and assertBand() gather those outputs, and plus() reaches the step buttons through the
 * layout.
 */
package com.elberia.predalpha.elberia;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;

import org.junit.Test;

public class CoilGeneratorTest extends AppTest {

    /**
     * Joins the ohm, amp, watt and heat texts with spaces, e.g. "0.73 5.04 18.64 0.22".
     */
    private static String results(AppHost host) {
        return ((TextView) host.view("txtOhm")).getText() + " " + ((TextView) host.view("txtAmp")).getText() + " "
                + ((TextView) host.view("txtWatt")).getText() + " " + ((TextView) host.view("txtHeat")).getText();
    }

    /**
     * The screen must set imgHeating's tag to the drawable id it shows and give llHeating a
     * ColorDrawable background, since both are read back here.
     */
    private static void assertBand(AppHost host, int drawable, int color) {
        assertEquals(drawable, host.view("imgHeating").getTag());
        assertEquals(host.top().getResources().getColor(color), ((ColorDrawable) host.view("llHeating").getBackground()).getColor());
    }

    @Test
    public void resultsFollowTheCoil() {
        AppHost host = AppHost.launch();
        host.tap("Coil generator");
        assertEquals("Kanthal A1", ((Spinner) host.view("spinnerWireType")).getSelectedItem().toString());
        assertEquals("28 Gauge ~= 0.32 mm", ((Spinner) host.view("spinnerWireDiameter")).getSelectedItem().toString());

        host.pick("spinnerWireDiameter", "26 Gauge ~= 0.41 mm");
        // 18.64 W / 5.04 A ≈ 3.7 V, the voltage in use before any seek, and 3.7 / 5.04 ≈ 0.73 Ω.
        assertEquals("0.73 5.04 18.64 0.22", results(host));
        assertBand(host, R.drawable.like_small, R.color.accentuated_Dark);

        host.pick("spinnerWireDiameter", "24 Gauge ~= 0.51 mm");
        assertEquals("0.48 7.78 28.79 0.27", results(host));
        host.pick("spinnerNbCoils", "2");
        // A second coil halves the resistance (0.48 → 0.24) and doubles current and power (7.78 →
        // 15.56 A, 28.79 → 57.58 W) at the same voltage, while the last figure stays 0.27.
        assertEquals("0.24 15.56 57.58 0.27", results(host));

        // A low voltage gives the cold band and a high one the hot band.
        host.seek("sbVoltage", 20);
        assertBand(host, R.drawable.cold, R.color.coilCold);
        host.seek("sbVoltage", 80);
        assertBand(host, R.drawable.fire, R.color.coilHot);
    }

    @Test
    public void plusStepsItsBar() {
        AppHost host = AppHost.launch();
        host.tap("Coil generator");
        plus(host, "txtCoilWraps");
        assertEquals("6.5", ((TextView) host.view("txtCoilWraps")).getText());
        plus(host, "txtVoltage");
        // From the 3.7 V start, one plus step gives 3.8.
        assertEquals("3.8", ((TextView) host.view("txtVoltage")).getText());
    }

    /**
     * The step-up button is taken as the last child of the row holding the label, so a layout that
     * moves it breaks these tests.
     */
    private static void plus(AppHost host, String label) {
        ViewGroup row = (ViewGroup) host.view(label).getParent();
        row.getChildAt(row.getChildCount() - 1).performClick();
        host.settle();
    }

    @Test
    public void millimetreAccuracyListsDiameters() {
        AppHost host = AppHost.launch();
        Preference.setIsMillimeterAccuracy(true);
        host.tap("Coil generator");
        Spinner gauges = (Spinner) host.view("spinnerWireDiameter");
        // With millimetre accuracy the spinner lists 1.00 down to 0.10 mm in 0.01 mm steps, (1.00
        // − 0.10) / 0.01 + 1 = 91 entries, and 0.33 mm is preselected.
        assertEquals(91, gauges.getCount());
        assertEquals("1.00 mm", gauges.getItemAtPosition(0).toString());
        assertEquals("0.10 mm", gauges.getItemAtPosition(90).toString());
        assertEquals("0.33 mm", gauges.getSelectedItem().toString());

        host.pick("spinnerWireDiameter", "0.41 mm");
        // A 0.41 mm wire gives figures a little off the 26-gauge pick above (0.72 Ω against 0.73).
        assertEquals("0.72 5.16 19.07 0.23", results(host));
    }
}
