/*
 * Edits one expense's date, amount and description. The item is either passed in the intent under
 * ExpenseItem's simple class name, or a new ExpenseItem when none is passed. The amount field
 * controls whether the validate button is enabled, and the date is chosen through
 * DatePickerFragment and shown on btDate. Save and delete change the application's MyExpenses and
 * return RESULT_OK so Expenses rebuilds its list; cancel returns RESULT_CANCELED and changes
 * nothing.
 */
package com.elberia.predalpha.elberia;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elberia.predalpha.elberia.Classes.DatePickerFragment;
import com.elberia.predalpha.elberia.Classes.Expenses.ExpenseItem;
import com.elberia.predalpha.elberia.Classes.MyActivity;
import com.elberia.predalpha.elberia.Classes.Utils;

import java.text.DateFormat;
import java.util.Calendar;

public class ExpensesAddEdit extends MyActivity {

    private ExpenseItem EI;
    private Button btDate;
    private EditText etAmount;
    private EditText etDescription;
    private LinearLayout layoutDelete;
    private ImageButton btValider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_add_edit);

        btValider = (ImageButton) findViewById(R.id.imgBtValidate);
        btDate = (Button) findViewById(R.id.btDate);
        etAmount = (EditText) findViewById(R.id.etAmount);
        etDescription = (EditText) findViewById(R.id.etDescription);

        etAmount.addTextChangedListener(textWatcher);

        Intent intent = getIntent();
        EI = (ExpenseItem) intent.getSerializableExtra(ExpenseItem.class.getSimpleName());


        // A new item has nothing to delete, so the delete area is hidden. layoutDelete is only
        // looked up in this branch.
        if (EI == null) {
            EI = new ExpenseItem();
            layoutDelete = (LinearLayout) findViewById(R.id.layoutDelete);
            layoutDelete.setVisibility(View.GONE);
        }
        else{
            // The watcher is already attached, so this setText also re-evaluates the validate
            // button.
            etAmount.setText(Float.toString(EI.price));
            etDescription.setText(EI.txtExpense);
        }

        // The button text is the only store of the chosen date. It must parse back through
        // I18nStringShortDateToCalendar when saving or reopening the picker.
        btDate.setText(Utils.I18nToString(EI.dateExpense, DateFormat.SHORT));

        // Sets the initial button state, needed when no text was set above because the watcher
        // never fired.
        btValider.setEnabled(isValidatingEnable());
    }

    public void showDatePickerDialog(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();

        Bundle args = new Bundle();
        // The picker's starting date is parsed back from the button text, not taken from EI.
        args.putSerializable("defaultDate", Utils.I18nStringShortDateToCalendar(btDate.getText().toString()));
        newFragment.setArguments(args);

        newFragment.setCallBack(myDateListener);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based like monthOfYear. The time of day stays at now, but
            // only the short date is kept on the button.
            c.set(year, monthOfYear, dayOfMonth);
            btDate.setText(Utils.I18nToString(c, DateFormat.SHORT));
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            btValider.setEnabled(isValidatingEnable());
        }

    };

    /**
     * Enabled only for an amount that parses and is above zero: "12.5" gives true, while "0", ""
     * or "abc" give false, the last two through the caught parse exception.
     */
    private Boolean isValidatingEnable() {

        Boolean bRetour = false;
        try {
            bRetour = Float.parseFloat(etAmount.getText().toString()) > 0;
        } catch (Exception e) {
        }

        return bRetour;
    }

    /**
     * Relies on the validate button being enabled only for a parsable positive amount, so the
     * parse here succeeds.
     */
    public void UpdateExpense(View v){

        EI.dateExpense = Utils.I18nStringShortDateToCalendar(btDate.getText().toString());
        EI.price = Float.parseFloat(etAmount.getText().toString());
        EI.txtExpense = etDescription.getText().toString();

        MyApplication mApplication = (MyApplication) getApplicationContext();
        // New and edited items both go through Add.
        mApplication.MyExpenses.Add(EI);

        setResult(RESULT_OK);
        finish();
    }

    public void DeleteExpense(View v){
        MyApplication mApplication = (MyApplication) getApplicationContext();
        // Removes the item that was passed in; only reachable for an existing item because the
        // delete area is hidden for new ones.
        mApplication.MyExpenses.Remove(EI);

        setResult(RESULT_OK);
        finish();
    }

    public void CancelExpense(View v){
        setResult(RESULT_CANCELED);
        finish();
    }
}
