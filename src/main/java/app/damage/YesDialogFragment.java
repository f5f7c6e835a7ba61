package app.damage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import app.util.StageStyles;
import app.util.UiHelper;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * This class is a generic fragment that is used to display a single-button Dialog to the user on the DealerApp
 */

public class YesDialogFragment extends DialogFragment {

    /**
     * This is a tag specified by the component that creates/uses the fragment. It is needed in order
     * to be able to identify a particular use of the fragment
     */
    private String tag;

    /**
     * The listener is found at click time. getParentFragment() is used when it is non-null, and
     * getActivity() otherwise. A candidate that doesn't implement ConfirmListener is only logged,
     * and the dialog closes in every case.
     */
    private void onYesClicked(View v) {

        // Notify the caller
        if (getParentFragment() != null) {

            if (!(getParentFragment() instanceof ConfirmListener)) {
                Log.w("YES DIALOG", "User fragment does not implement interface");
            } else {
                ((ConfirmListener)getParentFragment()).onConfirmed(this.tag);
            }

        } else {

            if (!(getActivity() instanceof ConfirmListener)) {
                Log.w("YES DIALOG", "User does not implement interface");
            } else {
                ((ConfirmListener)getActivity()).onConfirmed(this.tag);
            }

        }

        // Close the dialog
        dismiss();
    }

    /**
     * This is wired only when there are no arguments, so all it does is close the dialog.
     */
    private void onCloseClicked(View v) {

        // Dismiss the dialog
        dismiss();
    }

    /**
     * Creates and returns a new instance of this DialogFragment.
     *
     *
     * @param title The title to place on the dialog
     * @param msg The message to place in the dialog area
     * @param yesLabel Label to display on the Yes button
     * @param comparisons Tag identifying this use of the dialog
     * @return A new YesDialogFragment object
     */
    public static YesDialogFragment newInstance(String title, String msg, String yesLabel, String comparisons) {

        // These keys must match the ones read in onCreateView(). The label goes under
        // "button_text", not "yes_button" as in YesNoDialogFragment. comparisons goes under "tag"
        // and is returned to onConfirmed().
        YesDialogFragment bbc = new YesDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("button_text", yesLabel);
        args.putString("tag" , comparisons);
        bbc.setArguments(args);

        return bbc;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String title;
        String message;
        String buttonText;

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yes_only_dialog, container, false);
        TextView msgTextView = (TextView) view.findViewById(R.id.message);
        Button yesButton = (Button)view.findViewById(R.id.yes_button);

        this.setCancelable(false);

        // Without arguments the dialog shows a fixed error message and the button only closes it.
        if (getArguments() != null) {

            this.tag = getArguments().getString("tag");
            message = getArguments().getString("msg");
            title = getArguments().getString("title");

            LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation);
            // All three named parts of the animation get the same action colour.
            UiHelper.setAnimationColor(animationView,"Dot", StageStyles.getActionColour(getContext()));
            UiHelper.setAnimationColor(animationView,"Line", StageStyles.getActionColour(getContext()));
            UiHelper.setAnimationColor(animationView,"Circle", StageStyles.getActionColour(getContext()));

            buttonText = getArguments().getString("button_text");

            // requestFeature() must be called before the dialog's content is added, which is why
            // it is called here while the view is still being built.
            if (this.getDialog() != null) {
                if (this.getDialog().getWindow() != null) {
                    // Remove the Dialog title
                    this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                    // Prevents dialog from closing
                    this.getDialog().setCanceledOnTouchOutside(false);
                }
            }

            TextView titleText = (TextView) view.findViewById(R.id.title);
            titleText.setText(title);

            msgTextView.setText(message);

            yesButton.setText(buttonText);
            yesButton.setOnClickListener(this::onYesClicked);

        } else {

            yesButton.setOnClickListener(this::onCloseClicked);

            msgTextView.setText(this.getString(R.string.serious_internal_error));

        }

        return view;

    }

    public interface ConfirmListener {
        void onConfirmed(String tag);
    }


}
