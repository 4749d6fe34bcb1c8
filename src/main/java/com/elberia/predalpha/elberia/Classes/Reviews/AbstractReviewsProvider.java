/*
 * Base for review providers: it holds a list of deal items for subclasses and exposes the fixed
 * list of selectable review sources. Each source pairs a display label with a provider class name
 * and an empty third value.
 */
package com.elberia.predalpha.elberia.Classes.Reviews;

import com.elberia.predalpha.elberia.Classes.Deals.DealsDataProviderItem;
import com.elberia.predalpha.elberia.Classes.Deals.DealsItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractReviewsProvider  {
	
	/**
	 * Package-private and initially empty, so only subclasses and classes in this package see it.
	 */
	List<DealsItem> _DealsListe = new ArrayList<DealsItem>();

    public static List<DealsDataProviderItem> ReviewsProviderList() {
        // A new list is built on each call, in the order shown.
        List<DealsDataProviderItem> liste = new ArrayList<DealsDataProviderItem>();
        liste.add(new DealsDataProviderItem("BreakingVap [FR]", "BreakingVapReviewsProvider", ""));
        liste.add(new DealsDataProviderItem("VapingPost [FR]", "VapingPostReviewsProvider", ""));
        liste.add(new DealsDataProviderItem("RipTrippers [US]", "RipTrippersReviewsProvider", ""));
        liste.add(new DealsDataProviderItem("VapingCheap [EN]", "VapingCheapReviewsProvider", ""));
        liste.add(new DealsDataProviderItem("Vapoteurs.net [FR]", "VapoteursNetReviewsProvider", ""));
        return liste;
    }

}
