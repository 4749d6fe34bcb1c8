/*
 * Builds a date picker dialog at the date stored in its arguments, and the chosen date goes to the
 * listener set beforehand.
 */
package com.elberia.predalpha.elberia.Classes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog preset to the "defaultDate" Calendar of its arguments. The chosen date goes
 * to the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {
    /**
     * This listener is handed to the dialog when it is built, so setCallBack must run before
     * onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener callBack;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDateSetListener) {
        callBack = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar and DatePickerDialog both count months from 0, so the month passes through
        // unchanged.
        Calendar c = (Calendar) getArguments().getSerializable("defaultDate");
        return new DatePickerDialog(getActivity(), callBack, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
