/*
 * Feeds a list of recipes to a ListView, one row each with name, description, short creation date
 * and a strip colored by category. Rows are inflated once and then recycled, with their child
 * views cached in a ViewHolder stored in the row's tag.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.Utils;
import com.elberia.predalpha.elberia.R;

import java.text.DateFormat;
import java.util.List;

public class RecetteDataAdapter extends BaseAdapter {
    static class ViewHolder {
        TextView etName;
        TextView etDescription;
        TextView etCreationDate;
        LinearLayout llCategoryColor;
    }

    /**
     * Built once when the class loads and shared across instances; position n - 1 holds category
     * n.
     */
    private static final List<Category> ListeCategory = Category.RecipieCategorieList(); //Liste des catégories
    private List<Recette> Liste;

    public RecetteDataAdapter(List<Recette> liste) {
        // The caller's list is kept, not copied, so its later changes show after
        // notifyDataSetChanged.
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Recette recette = (Recette) getItem(i);
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Android passes a recycled row in view when one is free, so inflation and view lookups
        // happen only for new rows.
        if (view == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.recipies_list, viewGroup, false);
            // Cache the productViewHolder information
            viewHolder.etName = (TextView) view.findViewById(R.id.etName);
            viewHolder.etDescription = (TextView) view.findViewById(R.id.etDescription);
            viewHolder.etCreationDate = (TextView) view.findViewById(R.id.etCreationDate);
            viewHolder.llCategoryColor = (LinearLayout) view.findViewById(R.id.llCategoryColor);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.etName.setText(recette.Nom);
        viewHolder.etDescription.setText(recette.Description);
        viewHolder.etCreationDate.setText(Utils.I18nToString(recette.CreationDate, DateFormat.SHORT));
        // CategoryID must be 1 to 3, since ID n is read at index n - 1.
        viewHolder.llCategoryColor.setBackgroundColor(ListeCategory.get(recette.CategoryID - 1).color);
        return view;
    }
}
