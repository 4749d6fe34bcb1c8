/*
 * Computes the electrical and physical figures of a heating coil from a metal, a wire gauge, a
 * turn count, an inner diameter, a voltage, a coil count, wires per coil and leg lengths. Both
 * constructors run the whole calculation at once, in a fixed order in which each step reads fields
 * set by earlier ones: thickness, section, mean diameter, wire length, resistance, power, current,
 * surface, power per surface, then outer size. Round (rond) and ribbon (ruban) metals branch
 * apart, and any other type is treated as round. Changing an input field afterwards does not
 * update the results.
 */
package com.elberia.predalpha.elberia.Classes;

import com.elberia.predalpha.elberia.Classes.Gauge.GaugeItem;
import com.elberia.predalpha.elberia.Classes.Metal.MetalItem;

public class CoilHelper {
    // Inputs
    private MetalItem Metal;
    private GaugeItem Gauge;
    public double Spires;
    public double DiametreInt;
    public double Tension;
    public double Coils;
    public double NombreFilsparSpires;
    public double LongueurPatte1;
    public double LongueurPatte2;
    public double Espacement;

    // Inputs and Calculated
    public double diametreC;
    public double epaisseur;
    public double Largeur;

    // Calculated
    private double Section;
    private double DiametreReel;
    public double LongueurFils;
    public double LongueurFil;
    public double Resistance;
    public double Puissance;
    public double courant;
    public double Surface;
    public double CoefChauffe;

    public double hauteurCoil;
    public double largeurCoil;

    /**
     * Total leg length, added once to each wire's length.
     */
    private double LongueurPattes() {return LongueurPatte1 + LongueurPatte2;}

    // Defaults: one coil, one wire per coil, 4 mm legs
    public CoilHelper(MetalItem metal, GaugeItem gauge, double spires, double diametreResistance, double tension){
        this(metal, gauge, spires, diametreResistance, tension, 1, 1, 4, 4 );
    }

    public CoilHelper(MetalItem metal, GaugeItem gauge, double spires, double diametreResistance, double tension, double nbCoils, double nbFilsParCoil, double longueurPatte1, double longueurPatte2 ){
        // Inputs
        this.Metal = metal;
        this.Gauge = gauge;
        this.Spires = spires;
        this.DiametreInt = diametreResistance;
        this.Tension = tension;
        this.Coils = nbCoils;
        this.NombreFilsparSpires = nbFilsParCoil;
        this.LongueurPatte1 = longueurPatte1;
        this.LongueurPatte2 = longueurPatte2;
        // Inputs and Calculated
        this.setDiametreEpaisseur();
        // Turn spacing is fixed at zero here, so the wire length below counts each turn as a flat
        // circle.
        this.Espacement = 0;

        // CALCULS
        this.setSection();
        this.setDiametreReel();
        this.setLongueurFils();
        this.calculateResistance();
        this.calculatePuissance();
        this.calculateCourant();
        this.calculateSurface();
        this.calculateCoefChauffe();
        this.calculateDimensions();
    }

    /**
     * The gauge diameter goes to diametreC for round wire and to epaisseur for ribbon; only one of
     * the two is set.
     */
    private void setDiametreEpaisseur(){
        switch (this.Metal.Type){
            case rond:
                this.diametreC = this.Gauge.getDiameter();
                break;
            case ruban:
                this.epaisseur = this.Gauge.getDiameter();
                break;
            default:
                this.diametreC = this.Gauge.getDiameter();
                break;
        }
    }

    private void setSection(){
        double sec;
        switch (this.Metal.Type) {
            case rond:
                sec = Math.PI * Math.pow(this.diametreC, 2) / 4;
                break;
            case ruban:
                sec = this.epaisseur*this.Largeur;
                break;
            default:
                sec = Math.PI * Math.pow(this.diametreC, 2) / 4;
                break;
        }
        this.Section = sec;
    }

    /**
     * Mean turn diameter through the wire's centre: for example, 3 inner plus 0.4 wire gives 3.4.
     */
    private void setDiametreReel(){
        double dia;
        switch (this.Metal.Type){
            case rond:
                dia = this.DiametreInt + this.diametreC;
                break;
            case ruban:
                dia = this.DiametreInt + this.epaisseur;
                break;
            default:
                dia = this.DiametreInt + this.diametreC;
                break;
        }
        this.DiametreReel = dia;
    }

    private void setLongueurFils(){
            // Each turn is the hypotenuse of its circumference and the spacing; the legs and one
            // inner diameter are then added. With spacing 0, mean diameter 3.4, 5 turns, legs 4
            // and 4 and inner 3: π·3.4·5 ≈ 53.41, plus 8, plus 3 ≈ 64.41.
            this.LongueurFil = Math.sqrt(Math.pow(Math.PI * this.DiametreReel, 2) + Math.pow(this.Espacement, 2)) * this.Spires + this.LongueurPattes() + DiametreInt;
            // Total wire used across all coils and all strands.
            this.LongueurFils = this.Coils * this.NombreFilsparSpires * this.LongueurFil;
    }

    private void calculateResistance(){
        // Resistance of one wire from resistivity, length and section, then divided by the coil
        // count and the strands per coil, treating them all as equal parallel paths.
        this.Resistance = this.Metal.Resistivity * this.LongueurFil / this.Section / 1000 / this.Coils / this.NombreFilsparSpires;
    }
    private void calculatePuissance(){
        // A zero resistance gives Infinity in double arithmetic rather than an exception. Example:
        // 4.2 V across 0.5 gives 35.28 here and 8.4 for the current.
        this.Puissance = Math.pow(this.Tension, 2) / this.Resistance;
    }
    private void calculateCourant(){
        this.courant = this.Tension / this.Resistance;
    }
    private void calculateSurface(){
        double sur;
        switch (this.Metal.Type){
            case rond:
                // Uses the total length of all wires, so the surface grows with the coil and
                // strand counts.
                sur = this.diametreC * Math.PI * this.LongueurFils;
                break;
            case ruban:
                sur = 2 * (this.Largeur + this.epaisseur) * this.LongueurFils;
                break;
            default:
                sur = this.diametreC * Math.PI * this.LongueurFils;
                break;
        }
        this.Surface = sur;
    }
    private void calculateCoefChauffe(){
        // Needs calculatePuissance and calculateSurface to have run first.
        this.CoefChauffe = this.Puissance / this.Surface;
    }
    private void calculateDimensions(){

        switch (this.Metal.Type){
            case rond:
                // Height is the longer leg plus the inner diameter plus two wire thicknesses;
                // width is the gaps between turns plus one thickness, or one ribbon width, per
                // strand.
                this.hauteurCoil = Math.max(this.LongueurPatte1, this.LongueurPatte2)+ this.DiametreInt +  2 * this.diametreC ;
                this.largeurCoil = (this.Spires - 1) * this.Espacement + this.NombreFilsparSpires *  this.diametreC ;
                break;
            case ruban:
                this.hauteurCoil = Math.max(this.LongueurPatte1, this.LongueurPatte2) + this.DiametreInt +  2 * this.epaisseur;
                this.largeurCoil = (this.Spires - 1) * this.Espacement + this.NombreFilsparSpires *  this.Largeur;
                break;
            default:
                this.hauteurCoil = Math.max(this.LongueurPatte1, this.LongueurPatte2) + this.DiametreInt +  2 * this.diametreC ;
                this.largeurCoil = (this.Spires - 1) * this.Espacement + this.NombreFilsparSpires * this.diametreC;
                break;
        }

    }
}
