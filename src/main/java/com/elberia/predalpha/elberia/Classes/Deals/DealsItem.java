/*
 * One parsed feed entry whose public fields the providers fill in. toDealsItemImage turns it into
 * the image-bearing subclass when an image URL is known.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import android.graphics.Bitmap;

import java.util.Date;

public class DealsItem {
    public String Titre;
    public String Description;
    public String NomFournisseur;
    public String WebLink;
    public Bitmap imgBitmap;
    public Date DatePublication;

    // Returns a DealsItemImage copy when an image URL is given, otherwise this item
    public final DealsItem toDealsItemImage(String img) {
        DealsItem item= this;
        // Only the exact empty string means no image. For "a.jpg", a new DealsItemImage is
        // returned with the text fields and date copied, while imgBitmap is left null.
        if(!"".equals(img)) {
            DealsItemImage dim = new DealsItemImage();
            dim.Titre = Titre;
            dim.Description = Description;
            dim.NomFournisseur = NomFournisseur;
            dim.WebLink = WebLink;
            dim.DatePublication = DatePublication;
            dim.imgURL = img;
            item =  dim;
        }
        return item;
    }


}
