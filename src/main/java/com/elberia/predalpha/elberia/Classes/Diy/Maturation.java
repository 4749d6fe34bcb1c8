/*
 * Builds the localized labels for the maturation pickers: 31 day entries for 0 to 30 days and 24
 * hour entries for 0 to 23 hours, so an entry's position equals its number. Each label is the
 * number, a space and the unit text from resources.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.List;

public class Maturation {
    public static List<String> DayList() {
        List<String> liste = new ArrayList<String>();
        String sDays = MyApplication.getAppContext().getResources().getString(R.string.Recipy_Jours);
        for (int i = 0; i < 31; i++) { //0 à 30 jours de maturation
            liste.add(i + " " + sDays);
        }
        return liste;
    }

    public static List<String> HourList() {
        List<String> liste = new ArrayList<String>();
        String sHours = MyApplication.getAppContext().getResources().getString(R.string.Recipy_Heures);
        for (int i = 0; i < 24; i++) { //0 à 23 heures de maturation
            liste.add(i + " " + sHours);
        }
        return liste;
    }
}
