/*
 * Adapts a list of ShopProviderItem objects to an AdapterView, showing each item's Name next to an
 * image that Universal Image Loader loads asynchronously from ImgSrc. Rows are recycled through a
 * ViewHolder kept in the view's tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberia.predalpha.elberia.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopProviderItemDataAdapter extends BaseAdapter {

    /**
     * Only the reference is stored, so changes the caller makes to the list show up once the
     * adapter is notified.
     */
    private List<ShopProviderItem> Liste;

    public ShopProviderItemDataAdapter(List<ShopProviderItem> ls) {
        Liste = ls;
    }

    @Override
    public int getCount() {
        return Liste.size();
    }

    @Override
    public Object getItem(int position) {
        return Liste.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopProviderItem spi = (ShopProviderItem) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shopprovider_list,parent, false);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            viewHolder.imgview = (ImageView) convertView.findViewById(R.id.imageView);
            // Cleared only when the row is first inflated; on recycled rows, displayImage replaces
            // the previous image.
            viewHolder.imgview.setImageBitmap(null);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtDescription.setText(spi.Name);
        ImageLoader.getInstance().displayImage(spi.ImgSrc,viewHolder.imgview);
        return convertView;
    }

    static class ViewHolder {
        TextView txtDescription;
        ImageView imgview ;
    }
}
