package dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker that opens on the date in the given text (year, month and day joined by the
 * separator, e.g. "2024-03-07") or on today when the text does not parse. The chosen date goes to
 * the parent fragment's, else the host activity's DatePickerListener with a month from 1 to 12.
 */
public class DatePickerFragment extends DialogFragment {

    public interface DatePickerListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    public static DatePickerFragment newInstance(String currentText, String separator) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("currentText", currentText);
        args.putString("separator", separator);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String text = requireArguments().getString("currentText");
        String separator = requireArguments().getString("separator");
        if (text != null && separator != null) {
            String[] parts = text.split(java.util.regex.Pattern.quote(separator));
            if (parts.length == 3) {
                try {
                    int y = Integer.parseInt(parts[0].trim());
                    int m = Integer.parseInt(parts[1].trim()) - 1;
                    day = Integer.parseInt(parts[2].trim());
                    year = y;
                    month = m;
                } catch (NumberFormatException e) {
                    // Not a date: the picker opens on today.
                }
            }
        }
        return new DatePickerDialog(requireContext(), (view, y, m, d) -> {
            Object listener = getParentFragment() instanceof DatePickerListener ? getParentFragment() : getActivity();
            if (listener instanceof DatePickerListener) {
                ((DatePickerListener) listener).onDateSet(y, m + 1, d);
            }
        }, year, month, day);
    }
}
