/*
 * Feeds a grid with one square ImageView per path in the caller's list, and the shared ImageLoader
 * fills each view. A cell view is reused when the grid offers one, so only its image is set again.
 */
package com.elberia.predalpha.elberia.Classes.Avatar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of avatar images; each item is an "assets://" path shown through ImageLoader.
 */
public class AvatarGridAdapter extends BaseAdapter {
    private List<String> Liste;

    public AvatarGridAdapter(List<String> liste) {
        Liste = liste;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The 64 dp side is turned into pixels, so at density 2.0 a cell is 128 by 128 px;
            // only a new cell gets this size, and a reused one keeps it.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageLoader.getInstance().displayImage(Liste.get(position), imageView);
        return imageView;
    }
}
