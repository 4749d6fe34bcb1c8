/*
 * Builds the fixed list of recipe categories, pairing each numeric ID with a localized label and a
 * color read from the application resources. The list holds IDs 1, 2 and 3 in that order, so
 * category n sits at index n - 1, which the list adapters rely on when they color a row.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.content.res.Resources;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.List;

public class Category {
    public int id; //Id de la catégorie
    public String value; //Libellé à afficher dans les contrôles
    public int color; //Couleur

    public Category(int _id, String _value, int _color){
        this.id = _id;
        this.value = _value;
        this.color = _color;
    }

    public static List<Category> RecipieCategorieList() {
        List<Category> liste = new ArrayList<Category>();
        Resources res = MyApplication.getAppContext().getResources();
        liste.add(new Category(1, res.getString(R.string.RecipieCategorieTobacco), res.getColor(R.color.categoryTobacco)));
        liste.add(new Category(2, res.getString(R.string.RecipieCategorieFruits), res.getColor(R.color.categoryFruit)));
        liste.add(new Category(3, res.getString(R.string.RecipieCategorieSweet), res.getColor(R.color.categorySweet)));
        return liste;
    }
}
