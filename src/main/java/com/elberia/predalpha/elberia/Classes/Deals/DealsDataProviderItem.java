/*
 * Catalogue entry pairing a display name with the provider class's simple name that DealsData
 * loads, plus ImgSrc.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

public class DealsDataProviderItem {
    public String Name;
    public String Classe;
    public String ImgSrc;

    public DealsDataProviderItem(String name, String classe, String imgSrc){
        Name = name;
        Classe = classe;
        ImgSrc= imgSrc;
    }
}
