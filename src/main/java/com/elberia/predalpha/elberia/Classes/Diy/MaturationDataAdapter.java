/*
 * Feeds the running preparations to a ListView, one row per MaturationItem, recycling rows through
 * a ViewHolder kept in the view tag. Each row finds its recipe in RecetteData by the item's recipe
 * UUID for the name and category color, shows the start date, and shows either the finished text
 * or a countdown with a progress bar. The caller's list is kept as is, so the percent and
 * remaining time the caller refreshes appear after notifyDataSetChanged.
 */
package com.elberia.predalpha.elberia.Classes.Diy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.Utils;
import com.elberia.predalpha.elberia.MyApplication;
import com.elberia.predalpha.elberia.R;

import java.text.DateFormat;
import java.util.List;

public class MaturationDataAdapter extends BaseAdapter {
    static class ViewHolder {
        TextView etName;
        TextView etCreationDate;
        TextView etRemaining;
        ProgressBar pBarPreparation;
        LinearLayout llCategoryColor;
    }

    private List<MaturationItem> Liste;
    /**
     * Built once when the class loads, from the application context, and shared by every adapter
     * instance.
     */
    private static final List<Category> ListeCategory = Category.RecipieCategorieList(); //Liste des catégories
    private RecetteData RecetteData;
    private String sTerminated;
    private View.OnClickListener removeButtonOnClickListener;

    public MaturationDataAdapter(List<MaturationItem> liste, RecetteData recetteData, View.OnClickListener RemoveButtonCallBack) {
        Liste = liste;
        RecetteData = recetteData;
        // Read once here so each row rebind does not go back to the resources.
        sTerminated = MyApplication.getAppContext().getResources().getString(R.string.Preparation_Terminated);
        removeButtonOnClickListener = RemoveButtonCallBack;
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
        MaturationItem maturationItem = (MaturationItem) getItem(i);
        // GetRecetteByGUID returns a blank Recette rather than null for an unknown UUID, so a
        // missing recipe shows an empty name with category 1's color.
        Recette recette = RecetteData.GetRecetteByGUID(maturationItem.GUID_Recipie);
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (view == null) {
            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.preparations_list, viewGroup, false);

            // Cache the productViewHolder information
            viewHolder.etName = (TextView) view.findViewById(R.id.etName);
            viewHolder.etCreationDate = (TextView) view.findViewById(R.id.etCreationDate);
            viewHolder.etRemaining = (TextView) view.findViewById(R.id.etRemaining);
            viewHolder.pBarPreparation = (ProgressBar) view.findViewById(R.id.pBarPreparation);
            viewHolder.llCategoryColor = (LinearLayout) view.findViewById(R.id.llCategoryColor);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Looked up on every bind rather than cached in the holder; the shared listener finds the
        // tapped row from the button's parent, so the button must sit directly in the row's root
        // view.
        view.findViewById(R.id.btDeletePreparation).setOnClickListener(removeButtonOnClickListener); //Gestion de la suppression d'un élément

        viewHolder.etName.setText(recette.Nom);
        // Category IDs start at 1 while the list starts at 0, so ID 2 reads index 1.
        viewHolder.llCategoryColor.setBackgroundColor(ListeCategory.get(recette.CategoryID - 1).color);
        viewHolder.etCreationDate.setText(Utils.I18nToString(maturationItem.StartDate, DateFormat.FULL));

        if (maturationItem.percentStatus >= 100) {
            viewHolder.etRemaining.setText(sTerminated);
            viewHolder.pBarPreparation.setProgress(100);
        } else {
            //Découpage du temps restant en jours, heures, minutes et secondes
            long diff = maturationItem.remainingTime;
            // The remaining milliseconds are split by successive division: 90061000 ms gives 1
            // day, leaving 3661000, then 1 hour, leaving 61000, then 1 minute and 1 second, shown
            // as 01:01:01:01; leftover milliseconds never reach the text.
            long diffDay = diff / (24 * 60 * 60 * 1000);
            diff -= diffDay * (24 * 60 * 60 * 1000);
            long diffHours = diff / (60 * 60 * 1000);
            diff -= diffHours * (60 * 60 * 1000);
            long diffMinutes = diff / (60 * 1000);
            diff -= diffMinutes * (60 * 1000);
            long diffSeconds = diff / 1000;
            long diffMilliSeconds = diff - diffSeconds * 1000;

            String result = String.format("%02d:%02d:%02d:%02d", diffDay, diffHours, diffMinutes, diffSeconds);

            //Texte et valeur de la pBar
            viewHolder.etRemaining.setText(result);
            viewHolder.pBarPreparation.setProgress(maturationItem.percentStatus);
        }
        return view;
    }
}
