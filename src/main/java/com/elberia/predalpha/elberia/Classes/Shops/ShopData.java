package com.elberia.predalpha.elberia.Classes.Shops;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the shop list of one provider and loads it on the first GetData call.
 */
public class ShopData {

	private IShopDataProvider _DataProvider;
	private List<ShopItem> ls = new ArrayList<ShopItem>();

	/**
	 * a ShopData Module linked to an IShopDataProvider
	 * 
	 * @param iShopDataProvider
	 *            a ShopDataProvider like France, England, Germany etc ...
	 */
	public ShopData(IShopDataProvider iShopDataProvider) {
		_DataProvider = iShopDataProvider;
	}

	public ShopData(String shopDataProviderString) {
		try {
			// Resolves a simple class name inside this package, such as "FranceShopProvider".
			_DataProvider = (IShopDataProvider) Class.forName(this.getClass().getPackage().getName() + "." + shopDataProviderString).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(shopDataProviderString, e);
		}
	}

	/**
	 * Set the Provider for this ShopData Object
	 * 
	 * @param iShopDataProvider
	 *            a ShopDataProvider
	 */
	public void SetProvider(IShopDataProvider iShopDataProvider) {
		// empty the previous list
		ls = new ArrayList<ShopItem>();
		_DataProvider = iShopDataProvider;
		GetData(); // reload the List
	}

	public void SetProvider(String shopDataProviderString) {
		try {
			_DataProvider = (IShopDataProvider) Class.forName(this.getClass().getPackage().getName() + "." + shopDataProviderString).newInstance();
			ls = new ArrayList<ShopItem>();
				GetData(); // reload the List
		} catch (Exception e) {
			throw new IllegalArgumentException(shopDataProviderString, e);
		}
	}

	/**
	 * Get the Shop Datas, loading them from the Provider if the list is empty.
	 *
	 * @return ShopItems Datas
	 */
	public List<ShopItem> GetData() {
		// An empty list counts as not loaded, so every call asks the provider again until it
		// returns items.
		if (ls.size() <= 0) {
			// Keeps the provider's own list object, not a copy.
			ls = _DataProvider.GetDatas();
		}
		return ls;
	}
}
