/*
 * Shows a blocking progress dialog with a transparent background, a Lottie animation styled
 * through StageStyles, and a message. The message starts from the newInstance argument and can be
 * replaced later with setMessage.
 */
package app.damage;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import app.util.StageStyles;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * This is assigned only when arguments exist, so it stays null for a fragment created without
     * newInstance.
     */
    private TextView messageView;
    private LottieAnimationView animationView;

    public ProgressDialogFragment() {
        // Required empty public constructor
    }

    public static ProgressDialogFragment newInstance(String initMessage) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("initMessage", initMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calls made before onCreateView, or on a fragment without arguments, are silently ignored.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Together these block closing with the back button and with taps outside the dialog. The
        // transparent ColorDrawable lets only the inflated layout show.
        setCancelable(false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_updating_progress, parent, false);

        // The message view is looked up only here. Without arguments, setMessage therefore has
        // nothing to update.
        if (getArguments() != null) {
            String initText = getArguments().getString("initMessage");
            messageView = view.findViewById(R.id.message);
            messageView.setText(initText);
        }
        animationView = view.findViewById(R.id.animation);
        StageStyles.applyCubeOutlines(getContext(), animationView);

        return view;
    }
}
