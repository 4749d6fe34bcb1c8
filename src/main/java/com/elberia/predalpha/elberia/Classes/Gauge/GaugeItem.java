/*
 * A gauge and diameter pair parsed from strings, whose display text depends on the current
 * millimetre preference.
 */
package com.elberia.predalpha.elberia.Classes.Gauge;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;

public class GaugeItem {

    private Integer Gauge;
    private Double Diameter;

    public Double getDiameter() {
        return Diameter;
    }

    public GaugeItem(String gauge, String diameter) {
        // Both values must be numeric strings, or NumberFormatException is thrown.
        Gauge = Integer.parseInt(gauge);
        Diameter = Double.parseDouble(diameter);
    }

    @Override
    public String toString() {
        // The preference is read each time the item is displayed, so one item can read "1.02 mm"
        // or "18 Gauge ~= 1.02 mm"; %.2f follows the default locale, which may use a comma as the
        // decimal mark.
        if (Preference.getIsMillimeterAccuracy())
            return String.format("%.2f", Diameter) + " mm";
        else
            return Gauge.toString() + " Gauge ~= " + String.format("%.2f", Diameter) + " mm";
    }
}
