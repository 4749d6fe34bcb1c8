/*
 * Keeps the expense list in memory and stores it with Gson as a JSON array in the private file
 * depense.json. Load reads the file only while the list in memory is empty. Add and Remove sort
 * the list by id, change it, and then write the whole list back through Save. New items get an id
 * one higher than the current maximum.
 */
package com.elberia.predalpha.elberia.Classes.Expenses;

import android.content.Context;

import com.elberia.predalpha.elberia.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExpenseData {
    private final static String filePath = "depense.json";

    private List<ExpenseItem> _DepenseList = new ArrayList<ExpenseItem>();

    public List<ExpenseItem> Load() {

        // An empty list causes a reread on every call, so after the last item is removed each Load
        // tries the deleted file again and the list stays empty.
        if (_DepenseList.size() == 0) {
            FileInputStream fis = null;
            try {
                fis = MyApplication.getAppContext().openFileInput(filePath);
                Gson gson = new Gson();
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                String jsonData = new String(buffer);
                Type listType = new TypeToken<List<ExpenseItem>>() {
                }.getType();
                _DepenseList = gson.fromJson(jsonData, listType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return _DepenseList;
    }

    public float getSum() {
        float ret = 0;
        // An empty list leaves the sum at 0; prices are added as floats.
        if (_DepenseList.size() != 0) {
            for (ExpenseItem ei : _DepenseList) {
                ret += ei.price;
            }
        }
        return ret;
    }

    public void Save() {

        // Instead of writing an empty array, the file is deleted, so the next Load finds no file
        // and keeps the empty list.
        if (_DepenseList.size() == 0) {
            MyApplication.getAppContext().deleteFile(filePath);
        } else {
            Gson gson = new Gson();
            String txtJson = gson.toJson(_DepenseList, new TypeToken<List<ExpenseItem>>() {
            }.getType());

            // MODE_PRIVATE replaces the file's contents, so each save writes the full list.
            try (FileOutputStream outputStream = MyApplication.getAppContext().openFileOutput(filePath, Context.MODE_PRIVATE)) {
                outputStream.write(txtJson.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void Remove(ExpenseItem EI) {
        // binarySearch needs the list sorted with the same comparator, so the sort must come
        // first; if no item has a matching id, nothing is removed but the list is still saved.
        Collections.sort(_DepenseList, new compExpensesSortByID());
        int pos = Collections.binarySearch(_DepenseList, EI, new compExpensesSortByID());
        if (pos >= 0) {
            _DepenseList.remove(pos);
        }
        Save();
    }

    public void Add(ExpenseItem EI) {

        Collections.sort(_DepenseList, new compExpensesSortByID());


        // An edit removes the stored entry with the same id and adds the new one at the end, so
        // ids 1, 2, 3 with item 2 edited become 1, 3, 2.
        if (EI.id != null) {
            //c'est une modif
            int pos = Collections.binarySearch(_DepenseList, EI, new compExpensesSortByID());
            if (pos >= 0) {
                _DepenseList.remove(pos);
            }
        } else {
            //c'est un nouveau
            if (_DepenseList.size() == 0) {
                EI.id = 1;
            } else {
                // The new id is the maximum plus one: with ids 1, 4 and 7 the new id is 8, and
                // after 7 is removed the next new item gets 5.
                ExpenseItem Temp = Collections.max(_DepenseList, new compExpensesSortByID());
                EI.id = Temp.id + 1;
            }
        }
        _DepenseList.add(EI);
        Save();
    }

    public static class compExpensesSortByDate implements Comparator<ExpenseItem> {
        @Override
        public int compare(ExpenseItem lhs, ExpenseItem rhs) {
            // Lists the newest date first by comparing rhs to lhs; if either date is null the two
            // items count as equal.
            if (lhs.dateExpense != null && rhs.dateExpense != null)
                return rhs.dateExpense.compareTo(lhs.dateExpense);
            else return 0;
        }
    }

    public static class compExpensesSortByID implements Comparator<ExpenseItem> {
        @Override
        public int compare(ExpenseItem lhs, ExpenseItem rhs) {
            // Every item compared must have a non-null id, so items must pass through Add before
            // Remove or a search.
            return lhs.id.compareTo(rhs.id);
        }
    }
}
