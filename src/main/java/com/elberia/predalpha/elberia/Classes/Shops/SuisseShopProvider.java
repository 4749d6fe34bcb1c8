/*
 * Reads the GeoShopsSuisse.json asset, deserializes it with Gson into the inherited _ShopsListe
 * field and returns that list.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import com.elberia.predalpha.elberia.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class SuisseShopProvider extends AbstractShopProvider {

    @Override
    public List<ShopItem> GetDatas() {
        InputStream input = null;
        try{
            input = MyApplication.getAppContext().getAssets().open("GeoShopsSuisse.json");
            // JSON keys must match ShopItem field names such as Adress and Coordinates, because
            // entries map onto plain ShopItem objects.
            Gson gson = new Gson();
            byte[] b = new byte[input.available()];
            input.read(b);
            String data = new String(b);
            _ShopsListe = gson.fromJson(data,new TypeToken<List<ShopItem>>(){}.getType());
        }catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(input != null){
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
