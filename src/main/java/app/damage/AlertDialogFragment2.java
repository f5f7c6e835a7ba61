package app.damage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * This fragment provides a dialog pop-up.
 */

public class AlertDialogFragment2 extends DialogFragment {

    /**
     * This is held only in this field and not in the arguments bundle. It may be null, and then OK
     * just closes the dialog.
     */
    private DismissListener listener;

    private void onOkClicked(View v) {

        // Notify the calling fragment
        if (this.listener != null) {
            this.listener.onDismissed();
        }

        dismiss();
    }

    /**
     * Creates and returns a new instance of this DialogFragment.
     *
     * @param title The title to place on the dialog
     * @param msg   The message to place in the dialog area
     * @return A new AlertDialogFragment2 object
     */
    public static AlertDialogFragment2 newInstance(String title, String msg) {

        // These keys must match the ones read in onCreateView().
        AlertDialogFragment2 bbc = new AlertDialogFragment2();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        bbc.setArguments(args);

        return bbc;

    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String title = getArguments().getString("title");
        String message = getArguments().getString("msg");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alert_dialog, container, false);

        this.setCancelable(false);
        this.setRetainInstance(true);

        // requestFeature() must be called before the dialog's content is added, which is why it is
        // called here while the view is still being built.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // Remove the Dialog title
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                // Prevents dialog from closing
                getDialog().setCanceledOnTouchOutside(false);
            }

        }

        TextView titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(title);

        ((TextView) view.findViewById(R.id.message)).setText(message);
        Button closeButton = (Button) view.findViewById(R.id.button);
        closeButton.setText(R.string.ok);
        closeButton.setOnClickListener(this::onOkClicked);

        return view;


    }

    @Override
    public void onDestroyView() {
        Dialog dialog = this.getDialog();

        if (dialog != null && getRetainInstance()) {
            //Keep fragment alive - without this fragment would get killed on orientation change
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public interface DismissListener {
        void onDismissed();
    }

}
