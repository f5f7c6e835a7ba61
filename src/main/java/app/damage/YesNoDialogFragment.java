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
 * This class is a generic fragment that is used to display a Yes/No Dialog to the user on the DealerApp
 */

public class YesNoDialogFragment extends DialogFragment {

    /**
     * This is a tag specified by the component that creates/uses the fragment. It is needed in order
     * to be able to identify a particular use of the fragment
     */
    private String tag;

    /**
     * The listener is found at click time. getParentFragment() is used when it is non-null, and
     * getActivity() otherwise. A candidate that doesn't implement YesNoListener only produces a log
     * line, and the dialog closes in every case.
     */
    private void onYesClicked(View v) {

        // Notify the caller
        if (getParentFragment() != null) {

            if (!(getParentFragment() instanceof YesNoListener)) {
                Log.w("YES-NO DIALOG", "User fragment does not implement interface");
            } else {
                ((YesNoListener) getParentFragment()).onYes(this.tag);
            }

        } else {

            if (!(getActivity() instanceof YesNoListener)) {
                Log.w("YES-NO DIALOG", "User does not implement interface");
            } else {
                ((YesNoListener) getActivity()).onYes(this.tag);
            }


        }

        // Close the dialog
        dismiss();
    }

    private void onNoClicked(View v) {

        // Notify the caller
        if (getParentFragment() != null) {

            if (!(getParentFragment() instanceof YesNoListener)) {
                Log.w("YES-NO DIALOG", "User fragment does not implement interface");
            } else {
                ((YesNoListener) getParentFragment()).onNo(this.tag);
            }

        } else {

            // Unlike onYesClicked, the fallback to getActivity() also requires isAdded() to be true.
            // Otherwise the click is only logged.
            if (!isAdded() || !(getActivity() instanceof YesNoListener)) {
                Log.w("YES-NO DIALOG", "User does not implement interface");
            } else {
                ((YesNoListener) getActivity()).onNo(this.tag);
            }
        }

        // Close the dialog
        dismiss();
    }

    /**
     * This is wired only when there are no arguments, so all it does is close the dialog.
     */
    private void onErrorDismissed(View v) {

        // Dismiss the dialog
        dismiss();
    }

    /**
     * Creates and returns a new instance of this DialogFragment with its icon shown.
     *
     * @param title       The title to place on the dialog
     * @param msg         The message to place in the dialog area
     * @param yesLabel    Label to display on the Yes button
     * @param noLabel     Label to display on the No button
     * @param comparisons Tag identifying this use of the dialog
     * @return A new YesNoDialogFragment object
     */
    public static YesNoDialogFragment newInstance(String title,
                                                  String msg,
                                                  String yesLabel,
                                                  String noLabel,
                                                  String comparisons) {

        // hideIcon is false here, so the animated icon is shown.
        return newInstanceWithIcon(title, msg, yesLabel, noLabel, false, comparisons);

    }

    /**
     * Creates and returns a new instance of this DialogFragment.
     *
     * @param title       The title to place on the dialog
     * @param msg         The message to place in the dialog area
     * @param yesLabel    Label to display on the Yes button
     * @param noLabel     Label to display on the No button
     * @param hideIcon    Whether to hide the animated icon
     * @param comparisons Tag identifying this use of the dialog
     * @return A new YesNoDialogFragment object
     */
    public static YesNoDialogFragment newInstanceWithIcon(String title,
                                                          String msg,
                                                          String yesLabel,
                                                          String noLabel,
                                                          boolean hideIcon,
                                                          String comparisons) {

        // These keys must match the ones read in onCreateView(). comparisons is stored under "tag"
        // and handed back unchanged to onYes/onNo, so one listener can tell several dialogs apart.
        YesNoDialogFragment bbc = new YesNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("yes_button", yesLabel);
        args.putString("no_button", noLabel);
        args.putString("tag", comparisons);
        args.putBoolean("hide_icon", hideIcon);
        bbc.setArguments(args);

        return bbc;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String title;
        String message;
        String yesLabel;
        String noLabel;
        boolean hideIcon;

        this.setCancelable(false);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yes_no_dialog, container, false);
        TextView msgTextView = (TextView) view.findViewById(R.id.message);
        Button yesButton = (Button) view.findViewById(R.id.yes_button);
        Button noButton = (Button) view.findViewById(R.id.no_button);

        // Without arguments the dialog shows a fixed error message. The Yes button only closes it,
        // and the No button gets no listener at all.
        if (getArguments() != null) {

            this.tag = getArguments().getString("tag");
            message = getArguments().getString("msg");
            title = getArguments().getString("title");
            yesLabel = getArguments().getString("yes_button");
            noLabel = getArguments().getString("no_button");
            hideIcon = getArguments().getBoolean("hide_icon");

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

            LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation);

            if (hideIcon) {
                animationView.setVisibility(View.GONE);
            } else {
                // Both named parts of the animation get the same action colour. This happens only
                // when the icon is visible.
                UiHelper.setAnimationColor(animationView, "QUESTION", StageStyles.getActionColour(getContext()));
                UiHelper.setAnimationColor(animationView, "CIRCLE", StageStyles.getActionColour(getContext()));
            }

            yesButton.setText(yesLabel);
            yesButton.setOnClickListener(this::onYesClicked);

            noButton.setText(noLabel);
            noButton.setOnClickListener(this::onNoClicked);

        } else {

            yesButton.setOnClickListener(this::onErrorDismissed);

            msgTextView.setText(this.getString(R.string.serious_internal_error));

        }

        return view;


    }

    /**
     * Implemented by getParentFragment() or getActivity() to receive the answer. tag is the value
     * that was passed as comparisons.
     */
    public interface YesNoListener {
        void onYes(String tag);

        void onNo(String tag);
    }


}
