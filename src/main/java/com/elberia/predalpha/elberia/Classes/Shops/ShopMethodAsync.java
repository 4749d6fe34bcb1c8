/*
 * Filters a list of shops on a background thread, keeping those within a distance of the map
 * center, and hands the result to a listener on the UI thread. Filter reuses the held ShopFilter
 * task or makes a new one, then SetInit stores the arguments and starts it. Cancel stops the held
 * task, and only one task is held at a time.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ShopMethodAsync {

    private OnShopFilterCompleteListener mOnShopFilterCompleteListener;
    private ShopFilter shopFilter = new ShopFilter();

    public interface OnShopFilterCompleteListener{
        void OnShopFilterCompleted(List<ShopItem> result);
    }

    public ShopMethodAsync(OnShopFilterCompleteListener onShopFilterCompleteListener)
    {
        this.mOnShopFilterCompleteListener = onShopFilterCompleteListener;
    }

    public void Filter(LatLng _centerMapLatLng,Float _rayon,List<ShopItem> _ls){
        // A task runs only once, so a finished or cancelled one is replaced by a new one.
        if (shopFilter.getStatus() == AsyncTask.Status.FINISHED || shopFilter.isCancelled())
            shopFilter = new ShopFilter();
        shopFilter.SetInit(_centerMapLatLng,_rayon,_ls);
    }

    public void Cancel()
    {
        shopFilter.cancel(true);
    }


    private class ShopFilter extends AsyncTask<Void, Void, List<ShopItem>> {

        private Location centerMapLocation;
        private Float rayon;
        private List<ShopItem> ls;

        private void SetInit(LatLng _centerMapLatLng,Float _rayon,List<ShopItem> _ls){

            // While the task is running, this call only cancels it: the new arguments are not
            // stored and nothing starts, so the next Filter call makes a fresh task.
            if(this.getStatus() == Status.RUNNING)
            {
                cancel(true);
            }else{
                this.centerMapLocation = new Location("CenterMap");
                this.centerMapLocation.setLatitude(_centerMapLatLng.latitude);
                this.centerMapLocation.setLongitude(_centerMapLatLng.longitude);
                this.rayon = _rayon;
                this.ls = _ls;
                // Filter has already replaced any finished or cancelled task, so this is reached
                // only for a pending task, which can be executed once.
                execute();
            }
        }

        @Override
        protected void onPostExecute(List<ShopItem> shopItems) {
            // Not reached for a cancelled task, because AsyncTask calls onCancelled instead, so
            // the listener gets nothing for that run.
            mOnShopFilterCompleteListener.OnShopFilterCompleted(shopItems);
        }

        @Override
        protected List<ShopItem> doInBackground(Void... params) {

            List<ShopItem> filteredList = new ArrayList<>();

            // Keep only the shops within the radius around the map center
            for(ShopItem SI : this.ls) {
                if(isCancelled())
                    break;
                // distanceTo returns meters, so rayon is read as meters. For example, a shop 1200
                // m away is dropped when rayon is 1000.
                Float dist = centerMapLocation.distanceTo(SI.getLocation());
                if (dist <= this.rayon)
                    filteredList.add(SI);
            }
            return  filteredList;
        }
    }
}
