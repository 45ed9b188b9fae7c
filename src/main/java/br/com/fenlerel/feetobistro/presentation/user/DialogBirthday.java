/*
 * Shows a date picker that starts eighteen years before today and passes the chosen date to
 * whatever listener was set beforehand. If no listener was set, the field stays null and the
 * picker reports nothing.
 */
package br.com.fenlerel.feetobistro.presentation.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 *Class that contain all attributes and methods related to Dialog Birthday
 */

public class DialogBirthday extends DialogFragment {

    DatePickerDialog.OnDateSetListener mOnDateSetListener = null;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        mOnDateSetListener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar c = Calendar.getInstance();
        // Only the year is shifted back by eighteen; the month and day stay the same as today's.
        int year = c.get(Calendar.YEAR)-18;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, and DatePickerDialog takes zero-based months too, so the
        // values pass straight through.
        return new DatePickerDialog(getActivity(),  mOnDateSetListener, year, month, day);
    }

}
