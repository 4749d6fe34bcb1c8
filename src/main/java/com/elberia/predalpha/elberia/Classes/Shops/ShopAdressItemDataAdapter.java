/*
 * Adapts a list of ShopItem to rows of the shopitem_list layout, filling name, address, zip code
 * and city. Rows are recycled through a ViewHolder stored in each view's tag, so the view lookups
 * run only when a row is first inflated. For Shop_UK items the address field shows UKDescription
 * instead of Adress.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elberia.predalpha.elberia.R;

import java.util.List;

public class ShopAdressItemDataAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so changes made through the caller's list appear on the next getCount.
	 */
	private List<ShopItem> Liste;

	public ShopAdressItemDataAdapter(List<ShopItem> ls) {
		Liste = ls;
	}

	@Override
	public int getCount() {
		// Number of items in the list
		return Liste.size();
	}

	@Override
	public Object getItem(int position) {
		return Liste.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		final ShopItem shopItem = (ShopItem) getItem(position); 
		ViewHolder viewHolder;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(viewgroup.getContext());
			viewHolder = new ViewHolder();
			// Passing false attaches the row to the parent only for layout parameters; the
			// ListView adds it itself.
			view = inflater.inflate(R.layout.shopitem_list, viewgroup, false);
			viewHolder.txtShopName = (TextView) view.findViewById(R.id.ShopName);
			viewHolder.txtShopAdress = (TextView) view.findViewById(R.id.ShopAdress);
			viewHolder.txtShopZipCode = (TextView) view.findViewById(R.id.ShopZipCode);
			viewHolder.txtShopCity = (TextView) view.findViewById(R.id.ShopCity);
			view.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so no view lookups are repeated.
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.txtShopName.setText(shopItem.Name);
		// The runtime subclass decides which text fills the address field.
		if(shopItem instanceof Shop_UK) {
            Shop_UK suk = (Shop_UK) shopItem;
            viewHolder.txtShopAdress.setText(suk.UKDescription);
        } else {
            viewHolder.txtShopAdress.setText(shopItem.Adress);
        }

		viewHolder.txtShopZipCode.setText(shopItem.ZipCode);
		viewHolder.txtShopCity.setText(shopItem.City);
		
		return view;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView txtShopName;
		TextView txtShopAdress;
		TextView txtShopZipCode;
		TextView txtShopCity;
	}
}
