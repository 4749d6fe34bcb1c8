/*
 * Draws the deals grouped list on top of the shared base, which maps positions to headers and
 * items. Each header is a single text, and each item is a row with title, cleaned description,
 * provider and picture. Rows reuse inflated views through a holder kept in the view's tag.
 */
package com.elberia.predalpha.elberia.Classes.Deals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.GroupedListAdapter;
import com.elberia.predalpha.elberia.Classes.Utils;
import com.elberia.predalpha.elberia.R;

import java.util.HashMap;
import java.util.List;

/**
 * One group per publication day and a row per item. It keeps the caller's own list and map, which
 * the caller fills in place.
 */
public class DealsDataAdapter extends GroupedListAdapter<DealsItem> {
    /**
     * Keeps the row's child views so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView txtTitle;
        TextView txtDescription;
        TextView txtProvider;
        ImageView imgView;
    }

    public DealsDataAdapter(List<String> listeHeader, HashMap<String, List<DealsItem>> listeChild) {
        super(listeHeader, listeChild);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The root of deals_group is a TextView, which the cast below relies on; a reused view
        // only has its text changed.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.deals_group, viewGroup, false);
        }
        ((TextView) view).setText(ListeHeader.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        DealsItem dealsItem = (DealsItem) getChild(groupPosition, childPosition);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.deals_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            viewHolder.txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            viewHolder.txtProvider = (TextView) view.findViewById(R.id.txtProvider);
            viewHolder.imgView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(viewHolder);
        } else {
            // A reused view already carries the holder it got when it was inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is set on each call, because a reused row still shows the previous item's
        // values; the description has its tags stripped and is trimmed before display.
        viewHolder.txtTitle.setText(dealsItem.Titre);
        viewHolder.txtDescription.setText(Utils.StripTagsCharArray(dealsItem.Description).trim());
        viewHolder.txtProvider.setText(dealsItem.NomFournisseur);
        // The bitmap is set by the image task once loaded, null until then
        viewHolder.imgView.setImageBitmap(dealsItem.imgBitmap);
        return view;
    }
}
