package com.elberia.predalpha.elberia.Classes.Shops;

import java.util.List;

/**
 * Use this Interface to Implement a DataProvider for ShopItems. <br>
 * Implementations are stored in this Package, so that ShopData can
 * instantiate them from their class name.
 *
 * @see AbstractShopProvider
 * @see ShopData
 */
public interface IShopDataProvider {
	/**
	 * Get the number of items currently in this provider
	 *
	 * @return the number of items
	 */
	int Count();

	/**
	 * Get the ShopItems Datas from this dataprovider
	 *
	 * @return ShopItems Datas
	 */
	List<ShopItem> GetDatas();
}
