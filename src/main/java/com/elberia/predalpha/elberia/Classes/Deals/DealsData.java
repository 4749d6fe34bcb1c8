/*
 * Wraps one feed provider and forwards GetData to it. The provider is passed in directly or
 * created by reflection from a simple class name in this package, such as those in
 * AbstractDealsProvider.DealsProviderList.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import java.util.List;

public class DealsData{
    private IDealsDataProvider _DataProvider ;

    public DealsData(IDealsDataProvider DealsDataProvider){
        _DataProvider = DealsDataProvider;
    }

    public DealsData(String DealsDataProviderString) {
        try {
            // For example, CigBuyerDealsProvider resolves to
            // com.elberia.predalpha.elberia.Classes.Deals.CigBuyerDealsProvider. An unknown name,
            // a class with no accessible no-argument constructor, or one that is not an
            // IDealsDataProvider ends in an IllegalArgumentException carrying the name.
            _DataProvider = (IDealsDataProvider) Class.forName(this.getClass().getPackage().getName() + "." + DealsDataProviderString).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(DealsDataProviderString, e);
        }
    }

    public void SetDealsDataProvider(IDealsDataProvider DealsDataProvider){
        _DataProvider = DealsDataProvider;
    }

    /**
     * Builds a new provider instance, so items cached in the previous provider's list are dropped,
     * and the next GetData fetches again.
     */
    public void SetDealsDataProvider(String DealsDataProviderString) {
        try {
            _DataProvider = (IDealsDataProvider) Class.forName(this.getClass().getPackage().getName() + "." + DealsDataProviderString).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(DealsDataProviderString, e);
        }
    }

    public List<DealsItem> GetData(){
        // No caching here; whether a fetch happens depends on the provider's own list.
        return _DataProvider.GetDatas();
    }



}
