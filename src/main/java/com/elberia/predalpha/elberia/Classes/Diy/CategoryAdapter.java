/*
 * Spinner adapter over the caller's categories, where each row is the standard dropdown item
 * showing the value on the category's colour.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter whose items are the Category objects themselves, each shown as its label on its
 * colour.
 */
public class CategoryAdapter extends BaseAdapter {
    private List<Category> Liste;

    public CategoryAdapter(List<Category> liste) {
        Liste = liste;
    }

    @Override
    public int getCount() {
        return Liste.size();
    }

    @Override
    public Object getItem(int i) {
        return Liste.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the category's own id, not its position, so a listener's id argument names the
        // category.
        return Liste.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
        }
        Category category = Liste.get(i);
        ((TextView) view).setText(category.value);
        // Set on every call because a reused view still has the colour of the item it last showed.
        view.setBackgroundColor(category.color);
        return view;
    }
}
