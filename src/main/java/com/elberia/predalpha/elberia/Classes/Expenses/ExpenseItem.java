/*
 * A serializable expense record whose id stays null until ExpenseData.Add assigns one; its date
 * defaults to the time the object is created.
 */
package com.elberia.predalpha.elberia.Classes.Expenses;

import java.io.Serializable;
import java.util.Calendar;

public class ExpenseItem implements Serializable {
    public Integer id = null;
    public float price;
    public String txtExpense;
    public Calendar dateExpense = Calendar.getInstance();
}
