/*
 * Reads the feed into the inherited list only while that list is empty, so later calls return the
 * items already read.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import java.util.List;

class VapoteursNetReviewsProvider extends AbstractDealsProvider {

    @Override
    public List<DealsItem> GetDatas() {
        if(_DealsListe.size()==0) {
            ReadDataFromRSS("https://www.vapoteurs.net/feed/", "Vapoteurs.net");
        }
        return _DealsListe;
    }
}
