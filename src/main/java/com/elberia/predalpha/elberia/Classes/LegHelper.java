/*
 * Builds ten display labels, "2 * 1 " through "2 * 10 ", each followed by the text of the
 * R.string.mm resource.
 */
package com.elberia.predalpha.elberia.Classes;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.List;

public class LegHelper {
    public static List<String> getListe(){
        List<String> liste = new ArrayList<>();
        String myString = MyApplication.getAppContext().getResources().getString(R.string.mm);
        for (int i=1; i< 11; i++){
            liste.add("2 * " + Integer.toString(i) + " " +  myString);
        }
        return liste;
    }
}
