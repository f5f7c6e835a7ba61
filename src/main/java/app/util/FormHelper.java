/*
 * Static helpers for form input that keep no state. They read a spinner's chosen key, build fixed
 * choice lists for availability and model year, and split a percent-delimited vehicle record into
 * a BarcodeData2.
 */
package app.util;

import android.content.Context;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import app.model.BarcodeData2;
import app.model.TitledValue;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class FormHelper {

    public static String getSelectedText(TextSpinnerParcelable<TitledValue> spinner) {
        TitledValue selectedItem = spinner.getSelectedItem();

        // Returns the selected item's key, or an empty string when there is no item or the index
        // is -1.
        return (selectedItem != null && spinner.getSelectedIndex() != -1) ? selectedItem.getKey() : "";
    }

    public static List<TitledValue> getAvailabilityOptions(Context context) {
        LinkedList<TitledValue> result = new LinkedList<>();

        // Keys are fixed codes, titles come from string resources, and the list keeps this order.
        result.add(new TitledValue("AVAILABLE", context.getString(R.string.available)));
        result.add(new TitledValue("MISSING", context.getString(R.string.missing)));

        return result;
    }

    public static List<String> getModelYears() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        LinkedList<String> result = new LinkedList<>();

        // Counts down from the current year to 1987 inclusive, so the newest year comes first; a
        // current year Y gives Y - 1986 entries.
        for (int thisYear = year; thisYear >= 1987; thisYear--) {
            result.add(String.valueOf(thisYear));
        }

        return result;
    }

    public static BarcodeData2 parseVehicleRecord(String s, boolean isVehicleDetails2) {
        // split drops trailing empty strings, so a record whose last fields are blank yields fewer
        // parts and fails both length checks.
        String[] parts = s.split("%");

        if (parts.length == 15) {
            String regNum = parts[6];
            String vin = parts[12];
            String engineNum = parts[13];
            String makeAndModel = parts[11];
            // Keeps only the text before the first "/", trimmed and upper-cased, so " abc / xyz"
            // becomes "ABC"; the field stays as it was only when it is made solely of slashes.
            String[] parts2 = makeAndModel.split("/");
            if (parts2.length > 0)
                makeAndModel = parts2[0].trim().toUpperCase();
            String odo = parts[14];
            String stock = parts[9];
            String color = parts[10];
            return new BarcodeData2(stock, color, regNum, vin, engineNum, makeAndModel, odo);
        } else if (isVehicleDetails2 && parts.length == 17) {
            String vin = parts[10];
            String engineNum = parts[11];
            String makeAndModel = "";
            String odo = "";
            String stock = parts[8];
            String color = parts[9];
            return new BarcodeData2(stock, color, "", vin, engineNum, makeAndModel, odo);
        }

        // Any other field count yields null, which callers must handle.
        return null;
    }
}
