/*
 * Shows the expenses from the application's MyExpenses, grouped by year in an expandable list with
 * a total per year, and opens ExpensesAddEdit to add or edit one. BindData rebuilds the header
 * list and the two maps in place. The adapter was built over these same instances, so clearing,
 * refilling and notifying them is what refreshes the view. Tapping an item plays an animation and
 * then opens the editor with that item; AddExpense opens it with no item. When the editor returns
 * anything but RESULT_CANCELED, the list is rebuilt.
 */
package com.elberia.predalpha.elberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseData;
import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseDataAdapter;
import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseItem;
import com.elberia.predalpha.elberia.Classes.MyActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Expenses extends MyActivity {

    private ExpandableListView lvExpenses;

    /**
     * Year strings in first-seen order. Both maps are keyed by these same strings: one holds each
     * year's items, the other its summed price.
     */
    private List<String> listDataHeader = new ArrayList<>();
    private HashMap<String, List<ExpenseItem>> listDataChild = new HashMap<String, List<ExpenseItem>>();
    private HashMap<String, Float> listDataChildAmount = new HashMap<String, Float>();
    /**
     * The adapter is created over these exact collection instances, so they must be cleared and
     * refilled, never reassigned, or the list would stop updating.
     */
    private ExpenseDataAdapter adapter = new ExpenseDataAdapter(listDataHeader, listDataChild, listDataChildAmount);
    private ProgressBar pBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses);

        pBar = (ProgressBar) findViewById(R.id.progressBar);
        lvExpenses = (ExpandableListView) findViewById(R.id.lvExpenses);
        lvExpenses.setAdapter(adapter);

        lvExpenses.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                Animation FadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                v.startAnimation(FadeIn);

                // The year at groupPosition and the index inside that year's list match the order
                // that BindData built.
                final ExpenseItem CurrentItem = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                // The editor opens animDuration milliseconds later, once the animation has played,
                // without holding the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(getApplicationContext(), ExpensesAddEdit.class);
                            intent.putExtra(ExpenseItem.class.getSimpleName(), CurrentItem);
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {
                        }
                    }
                }, getResources().getInteger(R.integer.animDuration));

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        BindData();
    }

    private void BindData(){

        pBar.setVisibility(View.VISIBLE);

        // All three collections are emptied first, so a rebind after an edit does not duplicate
        // years or items.
        listDataHeader.clear();
        listDataChildAmount.clear(); listDataChild.clear();

        MyApplication mApplication = (MyApplication) getApplicationContext();
        List<ExpenseItem> LEI = mApplication.MyExpenses.Load();

        // Sorting first makes both the year order and the order within each year follow the date
        // comparator.
        Collections.sort(LEI, new ExpenseData.compExpensesSortByDate());

        // Regroupe les dépenses par année avec le total de chaque année
        for(ExpenseItem EI: LEI){
            String sYear = String.valueOf(EI.dateExpense.get(Calendar.YEAR));

            // The first item of a year creates its header, total and list; later items add to
            // them. For example, 12.5 and 7.5 in the same year give a total of 20.0.
            if(!listDataHeader.contains(sYear)) {
                listDataHeader.add(sYear);
                listDataChildAmount.put(sYear, EI.price);
                List<ExpenseItem> lExp = new ArrayList<ExpenseItem>();
                lExp.add(EI);
                listDataChild.put(sYear, lExp);

            }
            else {
                listDataChildAmount.put(sYear, listDataChildAmount.get(sYear) + EI.price);
                List<ExpenseItem> lExp = listDataChild.get(sYear);
                lExp.add(EI);
            }
        }

        adapter.notifyDataSetChanged();
        pBar.setVisibility(View.GONE);
    }

    public void AddExpense(View v){
        Intent intent = new Intent(getApplicationContext(), ExpensesAddEdit.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Adding and editing both use request code 0, which is not checked; any result except
        // cancel reloads the list.
        if(resultCode != RESULT_CANCELED)
            BindData();
    }
}
