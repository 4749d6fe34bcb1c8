/*
 * Reads the feed into the inherited list only while that list is empty, so later calls return the
 * items already read.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import java.util.List;

class VapoPlanDealsProvider extends AbstractDealsProvider {

    @Override
    public List<DealsItem> GetDatas() {
        if(_DealsListe.size()==0) {
            ReadDataFromRSS("http://www.vapoplans.fr/feed/", "Vapoplans");
        }
        return _DealsListe;
    }
}
