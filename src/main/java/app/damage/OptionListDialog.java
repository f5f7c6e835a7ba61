/*
 * Shows a titled list of TitledValue options in a dialog and reports which one the user taps.
 * newInstance packs the title, the options and a caller-chosen tag into the fragment arguments.
 * onCreateView reads them back, fills a ListView through an ArrayAdapter and routes taps to
 * onItemClicked. That handler closes the dialog and hands the chosen item and the tag to the
 * parent fragment if one exists, otherwise to the activity, provided that host implements
 * ListDialogListener.
 */
package app.damage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.model.TitledValue;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class OptionListDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreateView so the click handler can pass it back, letting one
     * listener tell several list dialogs apart.
     */
    private String tag;

    /**
     * Data goes through the arguments Bundle so the framework can rebuild the dialog with the same
     * values after recreation; the options must therefore be Parcelable.
     */
    public static OptionListDialog newInstance(String title, ArrayList<TitledValue> options, String tag) {
        OptionListDialog instance = new OptionListDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("options", options);
        bundle.putString("title", title);
        bundle.putString("tag", tag);

        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is assumed non-null, so a dialog created without newInstance fails here.
        tag = getArguments().getString("tag");
        ArrayList<TitledValue> options = getArguments().getParcelableArrayList("options");
        String title = getArguments().getString("title");

        //Hide Default Title Bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A window feature can only be requested before content is added, which is why this
            // runs here, before the returned view becomes the dialog's content.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // Outside taps are ignored, but cancelable still lets the back button close the dialog.
        setCancelable(true);
        LayoutInflater mainDialogInflater = getActivity().getLayoutInflater();
        final View rootView = mainDialogInflater.inflate(R.layout.fragment_list_dialog, null);

        TextView titleTxt = rootView.findViewById(R.id.title);
        titleTxt.setText(title);
        
        ListView list = rootView.findViewById(R.id.list);
        // ArrayAdapter shows each option through its toString() in the simple_list_entry row
        // layout.
        ArrayAdapter<TitledValue> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_entry, options);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onItemClicked);
        
        return rootView;
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // The dialog closes on any tap, even when no listener is found below.
        dismiss();

        TitledValue selected = (TitledValue) parent.getItemAtPosition(position);
        ListDialogListener callback;
        // If a parent fragment exists but lacks the interface, there is no fallback to the
        // activity; the choice is logged and dropped.
        if (getParentFragment() != null) { //Check if parent fragment exists else use activity
            //Parent Fragment present
            if (getParentFragment() instanceof ListDialogListener) {
                //fragment implementing interface
                callback = (ListDialogListener) getParentFragment();
            } else {
                //Fragment does not implement interface
                Log.w("YES-NO DIALOG", "User fragment does not implement interface");
                return;
            }
        } else {
            //Use Parent Activity Instead
            if (getActivity() instanceof ListDialogListener) {
                //activity implementing interface
                callback = (ListDialogListener) getActivity();
            } else {
                //Activity does not implement interface
                Log.i("ERROR", "SHOULD BE IMPLEMENTING INTERFACE");
                return;
            }
        }

        // The tag given to newInstance comes back unchanged.
        callback.onOptionSelected(selected, tag);
    }

    public interface ListDialogListener {
        void onOptionSelected(TitledValue selected, String tag);
    }
}
