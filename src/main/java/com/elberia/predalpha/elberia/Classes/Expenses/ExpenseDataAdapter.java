/*
 * Draws the expenses grouped list on top of the shared base. Each header is a year string with the
 * total stored for it, and each row shows the expense's short date, description and price,
 * formatted through Utils. Row views are reused through a holder kept in the view's tag.
 */
package com.elberia.predalpha.elberia.Classes.Expenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elberia.predalpha.elberia.Classes.GroupedListAdapter;
import com.elberia.predalpha.elberia.Classes.Utils;
import com.elberia.predalpha.elberia.R;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * One group per year with its total, and a row per expense. It keeps the caller's own list and
 * maps, which the caller refills in place.
 */
public class ExpenseDataAdapter extends GroupedListAdapter<ExpenseItem> {
    /**
     * Keeps the row's text views so a recycled row needs no findViewById.
     */
    static class ViewHolder {
        TextView txtDate;
        TextView txtDescription;
        TextView txtAmount;
    }

    /**
     * Totals keyed by the same year strings as the headers; the map is shared with the caller, so
     * a refill shows on the next draw.
     */
    private HashMap<String, Float> ListeAmount;

    public ExpenseDataAdapter(List<String> listeHeader, HashMap<String, List<ExpenseItem>> listeChild, HashMap<String, Float> listeAmount) {
        super(listeHeader, listeChild);
        ListeAmount = listeAmount;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expenses_group, viewGroup, false);
        }
        // The header string is both the label and the key into the totals map.
        String sYear = ListeHeader.get(groupPosition);
        ((TextView) view.findViewById(R.id.txtYear)).setText(sYear);
        ((TextView) view.findViewById(R.id.txtTotal)).setText(Utils.I18nFloatToString(ListeAmount.get(sYear)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ExpenseItem expenseItem = (ExpenseItem) getChild(groupPosition, childPosition);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.expenses_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            viewHolder.txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            viewHolder.txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three texts are set on every call, since a reused row still shows another expense;
        // the date uses the short locale format.
        viewHolder.txtDate.setText(Utils.I18nToString(expenseItem.dateExpense, DateFormat.SHORT));
        viewHolder.txtDescription.setText(expenseItem.txtExpense);
        viewHolder.txtAmount.setText(Utils.I18nFloatToString(expenseItem.price));
        return view;
    }
}
