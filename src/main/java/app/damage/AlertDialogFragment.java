/*
 * Shows a dialog with a title, a message and an OK button that cannot be closed by back press or
 * an outside tap. One of two factory methods fills the arguments Bundle, and onCreateView reads it
 * back, so the fragment must be created through newAlert or newReportAlert; getArguments is null
 * otherwise. newReportAlert also stores support-email text and a flag that reveals a report
 * button, whose click hands that text to VehicleDataApi.sendSupportEmail.
 */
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

import com.airbnb.lottie.LottieAnimationView;

import app.util.StageStyles;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class AlertDialogFragment extends DialogFragment {

    private void onReportClicked(View view) {
        // The "report" key is only written by newReportAlert, and this listener is only attached
        // when that factory set showReport to true.
        VehicleDataApi.sendSupportEmail(getActivity(), getArguments().getString("report"));
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    /**
     * No "showReport" key is written here, so onCreateView's getBoolean falls back to false and
     * the report button keeps its visibility from the layout.
     */
    public static AlertDialogFragment newAlert(String title, String message) {
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);
        alert.setArguments(args);
        return alert;
    }

    public static AlertDialogFragment newReportAlert(String title, String message, boolean showReport, String supportEmailContent) {
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);
        args.putString("report", supportEmailContent);
        args.putBoolean("showReport", showReport);
        alert.setArguments(args);
        return alert;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        String message = getArguments().getString("msg");
        boolean showReport = getArguments().getBoolean("showReport", false);
        View fragmentView = inflater.inflate(R.layout.fragment_alert_dialog, container, false);
        // Both back-press cancelling and outside-touch cancelling are turned off, so the OK
        // button's dismiss() is the only way out that this class provides.
        setCancelable(false);
        // getDialog() is null when the fragment is embedded rather than shown as a dialog.
        // requestFeature has to run before the window's content is set, which is why it sits here
        // and not later.
        if (null != getDialog() && null != getDialog().getWindow()) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (showReport) {
            fragmentView.findViewById(R.id.reportButton).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.reportButton).setOnClickListener(this::onReportClicked);
        }
        final LottieAnimationView lottieAnimationView = fragmentView.findViewById(R.id.animation);
        // The same action colour tints the three named layers of the animation, so it matches the
        // app's stage styling.
        UiHelper.setAnimationColor(lottieAnimationView, "Dot", StageStyles.getActionColour(getContext()));
        UiHelper.setAnimationColor(lottieAnimationView, "Line", StageStyles.getActionColour(getContext()));
        UiHelper.setAnimationColor(lottieAnimationView, "Circle", StageStyles.getActionColour(getContext()));
        ((TextView) fragmentView.findViewById(R.id.title)).setText(title);
        ((TextView) fragmentView.findViewById(R.id.message)).setText(message);
        Button okButton = fragmentView.findViewById(R.id.button);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(this::onOkClicked);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message when the instance is retained stops the teardown of the old
        // view from dismissing the dialog on a configuration change.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
