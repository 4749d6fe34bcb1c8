/*
 * At construction, computes whole days since the stored stop date, cigarettes avoided and money
 * saved, all from Preference values. Any failure, such as an unparsable number, leaves the
 * remaining fields at zero.
 */
package com.elberia.predalpha.elberia.Classes;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SmokingStatistics {
    public int daysWithoutCigarette = 0;
    public int avoidedCigarettes = 0;
    public float savings = 0;
    public SmokingStatistics(){
        GetSmokingStatistics();
    }

    private void GetSmokingStatistics() {
        try{
            Date today = new Date();
            long diff = (today.getTime() - Preference.getStopCigaretteDate().getTime());
            // Truncates to whole days: 36 hours gives 1.
            daysWithoutCigarette = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // The daily count is rounded up, so "12.5" counts as 13.
            avoidedCigarettes = daysWithoutCigarette * (int)Math.ceil(Double.parseDouble(Preference.getNbCigarettePerDay())) ;
            // Price per cigarette times avoided: 10 per pack of 20 with 40 avoided gives 20. A
            // zero pack size skips this step.
            if (Float.parseFloat(Preference.getNbCigarettePerPack()) != 0) {savings = Float.parseFloat(Preference.getNbCigarettePackPrice()) / Float.parseFloat(Preference.getNbCigarettePerPack()) * avoidedCigarettes;}
        } catch (Exception e){}
    }
}
