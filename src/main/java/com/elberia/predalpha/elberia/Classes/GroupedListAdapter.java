/*
 * Base for the app's expandable lists. A position maps to data by taking the header string at the
 * group position and looking up its rows in the map, so every header must have a list in the map.
 * Subclasses only draw the group and child views.
 */
package com.elberia.predalpha.elberia.Classes;

import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list over the caller's own header list and map of rows per header, which the caller
 * refills in place; subclasses draw the rows.
 */
public abstract class GroupedListAdapter<T> extends BaseExpandableListAdapter {
    protected List<String> ListeHeader;
    protected HashMap<String, List<T>> ListeChild;

    public GroupedListAdapter(List<String> listeHeader, HashMap<String, List<T>> listeChild) {
        ListeHeader = listeHeader;
        ListeChild = listeChild;
    }

    @Override
    public int getGroupCount() {
        return ListeHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ListeChild.get(ListeHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ListeHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ListeChild.get(ListeHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift when the caller refills the lists, which hasStableIds
        // below reports by returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row is selectable, so child clicks reach the list's listener.
        return true;
    }
}
