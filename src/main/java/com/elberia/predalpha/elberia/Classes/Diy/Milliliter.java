/*
 * Pairs a millilitre amount with its unit text and builds the picker list of amounts; toString
 * formats the number for the locale and appends the unit.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import com.elberia.predalpha.elberia.Classes.Utils;
import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.List;

public class Milliliter {
    public double fVal;
    public String sVal;

    public Milliliter() {}

    public Milliliter(double val, String sml) {
        this.fVal = val;
        this.sVal = sml;
    }

    @Override
    public String toString() {
        return Utils.I18nDoubleToString(this.fVal) + " " + this.sVal;
    }

    /**
     * Liste des mililitres
     */
    public static List<Milliliter> MilliliterList() {
        List<Milliliter> milliliterList = new ArrayList<Milliliter>();
        String sml = MyApplication.getAppContext().getResources().getString(R.string.Recipy_Milliliters);
        // i runs from 1 to 59, giving 59 steps of 0.05 ml, from 0.05 up to 2.95.
        for (double i = 1; i < 60; i++) {
            milliliterList.add(new Milliliter(i * 0.05, sml));
        }
        return milliliterList;
    }
}
