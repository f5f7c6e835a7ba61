/*
 * Dialog that shows a list of string choices above an editable text field and reports the field's
 * final text. The arguments built by newInstance go into the fragment's Bundle and are read back
 * in onCreateView. Tapping a list entry copies it into the field, and Done passes the tag and the
 * trimmed text to a SelectionListener before closing. The current text is saved when state is
 * saved and is restored in place of the starting value.
 */
package app.dealer.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import app.util.UiHelper;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SelectionDialogFragment extends DialogFragment
{
    /**
     * Set in onCreateView; the click handlers and onSaveInstanceState all read or write this one
     * field.
     */
    private TextInputEditText amountInput;

    /**
     * Implemented by the host parent fragment or activity. The tag lets one host tell several
     * dialogs apart.
     */
    public interface SelectionListener
    {
        void onSelected(String tag, String value);
    }

    private void onItemClick(
        ArrayList<String> items,
        AdapterView<?> adapter,
        View v,
        int i,
        long id)
    {
        // Index i is the tapped row, and it matches the index in items because the same list backs
        // the list adapter.
        amountInput.setText(items.get(i));
    }

    /**
     * getParentFragment() is tried first whenever it is non-null, and getActivity() only when getParentFragment() is null. If the one tried
     * does not implement SelectionListener, only a warning is logged. The dialog is dismissed in
     * every case.
     */
    private void onDoneClicked(String tag, View v)
    {
        // Text is trimmed, so "  1500 " reaches the listener as "1500". Whatever is typed is sent,
        // not only list entries.
        String amount = UiHelper.getTrimmedText(amountInput);
        SelectionListener listener = null;

        if (getParentFragment() != null)
        {
            if (!(getParentFragment() instanceof SelectionListener))
            {
                Log.w("RECON DIALOG", "User fragment does not implement interface");
            }
            else
            {
                listener = (SelectionListener) getParentFragment();
                listener.onSelected(tag, amount);
            }
        }
        else
        {
            if (!(getActivity() instanceof SelectionListener))
            {
                Log.w("RECON DIALOG", "User does not implement interface");
            }
            else
            {
                listener = (SelectionListener) getActivity();
                listener.onSelected(tag, amount);
            }
        }

        getDialog().dismiss();
    }

    /**
     * An empty public constructor lets the framework recreate the fragment; its data comes only
     * from the arguments Bundle.
     */
    public SelectionDialogFragment()
    {
    }

    public static SelectionDialogFragment newInstance(ArrayList<String> items, String title, String value, String tag)
    {
        SelectionDialogFragment f = new SelectionDialogFragment();

        Bundle args = new Bundle();
        args.putStringArrayList("values", items);
        args.putString("title", title);
        args.putString("tag", tag);
        args.putString("value", value);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Window setup is skipped when there is no dialog or window. Requesting no title has to
        // happen before the window gets its content, which is why it runs here.
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        View rootView = inflater.inflate(
            R.layout.custom_selection_dialog, null);

        amountInput = rootView.findViewById(R.id.recon_amount);

        String tag = getArguments().getString("tag");
        String title = getArguments().getString("title");
        String value = getArguments().getString("value");

        // After recreation the saved text takes priority over the starting value, so a user's edit
        // survives a rotation.
        if (savedInstanceState != null)
        {
            amountInput.setText(savedInstanceState.getString("currValue"));
        }
        else
        {
            amountInput.setText(value);
        }
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(title);

        ArrayList<String> items = getArguments().getStringArrayList("values");

        ListView listView = rootView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(),
            R.layout.spinner_dropdown_item, items));
        listView.setOnItemClickListener((adapter, v, i, id) -> onItemClick(items, adapter, v, i, id));

        View doneButton = rootView.findViewById(R.id.done_button);

        doneButton.setOnClickListener(v -> onDoneClicked(tag, v));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saved under the key that onCreateView reads back. The trimmed text is stored, so
        // surrounding spaces are lost.
        outState.putString("currValue", UiHelper.getTrimmedText(amountInput));
    }
}
