package com.elberia.predalpha.elberia.Classes.Diy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class Recette implements Serializable {
    public UUID GUID = UUID.randomUUID();
    public String Nom = "";
    public String Description = "";
    public Calendar CreationDate;
    public Calendar LastEditionDate;
    public int Maturation; //Maturation en nombre d'heures
    public int CategoryID = 1;
    public double VgTaux = 30; //Taux de VG
    public List<Additif> AdditifItems = new ArrayList<Additif>();

    /**
     * Retourne la somme des ml des items ajoutés
     */
    public double SumAdditifs() {
        double sumVal = 0;
        for (Additif item : AdditifItems) {
            sumVal += item.QteMl;
        }
        return sumVal;
    }

    /**
     * Calcul les proportions finales à utilisé
     */
    public void CalculateProportions(double PgMl, double VgMl, double AdditifsMl, double[] returnVal) {
        double SumAdditifsMl = SumAdditifs(); //Somme des additif en mil
        double BaseValMl = 10 - SumAdditifsMl; //Base sur 10 des mil à utiliser PG + VG
        double VgValMl = (VgTaux * BaseValMl) / 100;
        // VG is floored to 2 decimals and PG takes the rest. For example, 1 ml of additives at 30%
        // VG gives VG 2.7 and PG 6.3.
        VgValMl = new BigDecimal(VgValMl).setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
        PgMl = BaseValMl - VgValMl;
        VgMl = VgValMl;
        returnVal[0] = PgMl;
        returnVal[1] = VgMl;
        returnVal[2] = SumAdditifsMl; //Ajoute la somme des additifs déjà calculé
    }
}
