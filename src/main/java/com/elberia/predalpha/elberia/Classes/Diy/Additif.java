/*
 * Holds one recipe additive: its name, millilitre quantity and UUID. The two-argument constructor
 * draws a random UUID, while the no-argument one leaves it null.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import java.io.Serializable;
import java.util.UUID;

public class Additif implements Serializable {
    public UUID GUID;
    public String Nom;
    public double QteMl;

    public Additif() {
        Nom = "";
        QteMl = 0.1;
    }

    public Additif(String nom, double qteML) {
        this.GUID = UUID.randomUUID();
        this.Nom = nom;
        this.QteMl = qteML;
    }

    public Additif(UUID guid, String nom, double qteML) {
        this.GUID = guid;
        this.Nom = nom;
        this.QteMl = qteML;
    }
}
