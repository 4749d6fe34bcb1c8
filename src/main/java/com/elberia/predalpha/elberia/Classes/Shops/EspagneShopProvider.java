/*
 * Reads the GeoShopsEspagne.json asset and has Gson turn its JSON array into ShopItem objects held
 * in the inherited _ShopsListe. The method returns that field, so an exception anywhere in the
 * try, which is printed, leaves the previous content in place. The input stream is closed whether
 * or not parsing succeeded.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import com.elberia.predalpha.elberia.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

class EspagneShopProvider extends AbstractShopProvider  {
	
	@Override
	public List<ShopItem> GetDatas() {
		InputStream input = null;
		try {
			input = MyApplication.getAppContext().getAssets().open("GeoShopsEspagne.json");

			Gson gson = new Gson();

			int size = input.available();

			byte[] buffer = new byte[size];

			input.read(buffer);

			String jsonOutput = new String(buffer);

			Type type = new TypeToken<List<ShopItem>>() {}.getType();

			// An empty asset makes Gson return null here, and that null is then returned to the
			// caller.
			_ShopsListe = gson.fromJson(jsonOutput, type);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _ShopsListe;
	}
}
