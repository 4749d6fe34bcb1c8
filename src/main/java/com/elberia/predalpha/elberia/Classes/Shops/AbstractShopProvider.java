/*
 * Base for shop providers: _ShopsListe holds the items that a subclass's GetDatas loads and that
 * Count reports. ShopsProviderList gives the selectable providers, each as a localized label, a
 * provider class name and an image file name. The nested comparator orders those entries by class
 * name.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.content.res.Resources;

import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractShopProvider implements IShopDataProvider  {
	
	/**
	 * Starts empty, so Count returns 0 until GetDatas replaces the reference.
	 */
	List<ShopItem> _ShopsListe = new ArrayList<>();

    public static List<ShopProviderItem> ShopsProviderList() {
        // Requires MyApplication to be initialized; the labels follow the current locale.
        Resources   res = MyApplication.getAppContext().getResources();

        List<ShopProviderItem> _ShopsListe = new ArrayList<>();

        // The second argument must match a class name in this package exactly, since ShopData
        // resolves providers by that name.
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_France), "FranceShopProvider", "France.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_Germany), "AllemagneShopProvider", "Allemagne.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_Belgique), "BelgiqueShopProvider", "Belgique.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_Spain), "EspagneShopProvider", "Espagne.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_Italy), "ItalieShopProvider", "Italie.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_Switzerland), "SuisseShopProvider", "Switzerland.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_UnitedKingdom), "UKShopProvider", "UK.png"));
        _ShopsListe.add(new ShopProviderItem(res.getString(R.string.shopProviderItem_USA), "USAShopProvider", "USA.png"));
        // Unlike the entries above, this label is a literal rather than a string resource.
        _ShopsListe.add(new ShopProviderItem("SoGood", "SoGoodShopProvider", "SoGood.png"));

        return _ShopsListe;
    }

    /**
     * Get the number of items currently in this provider
     *
     * @return the number of items
     */
    @Override
    public int Count() {
        int nb = 0;
        try
        {
            // Gson returns null for an empty asset, which would leave _ShopsListe null; size then
            // throws, the exception is caught, and Count reports 0.
            nb = _ShopsListe.size();
        }
        catch(Exception ex) {}
        return nb;
    }

    public static class compShopProviderItemSortByClasse implements Comparator<ShopProviderItem> {
        @Override
        public int compare(ShopProviderItem lhs, ShopProviderItem rhs) {
            // Case-sensitive lexicographic order, so "UKShopProvider" sorts before
            // "USAShopProvider" because 'K' < 'S'; a null Classe on the left throws
            // NullPointerException.
            return lhs.Classe.compareTo(rhs.Classe);
        }
    }
}
