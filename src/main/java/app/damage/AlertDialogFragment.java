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

import app.util.ColorUtils;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Reads its arguments under the keys "title", "msg", "report" and "showReport".
 */
public class AlertDialogFragment extends DialogFragment {

    private void onReportClicked(View view) {
        VehicleDataApi.sendSupportEmail(A(), I().getString("report"));
    }

    private void onOkClicked(View view) {
        s2();
    }

    /**
     * Sets no report keys, so showReport falls back to false and the report button is never wired.
     */
    public static AlertDialogFragment newAlert(String title, String message) {
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);
        alert.Z1(args);
        return alert;
    }

    /**
     * The report content is read from the arguments when the button is clicked, not here.
     */
    public static AlertDialogFragment newReportAlert(String title, String message, boolean showReport, String supportEmailContent) {
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);
        args.putString("report", supportEmailContent);
        args.putBoolean("showReport", showReport);
        alert.Z1(args);
        return alert;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = I().getString("title");
        String message = I().getString("msg");
        // Defaults to false when the key is absent.
        boolean showReport = I().getBoolean("showReport", false);
        View fragmentView = inflater.inflate(R.layout.fragment_alert_dialog, container, false);
        C2(false);
        if (null != v2() && null != v2().getWindow()) {
            v2().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            v2().setCanceledOnTouchOutside(false);
        }
        // When showReport is false, the button keeps whatever visibility the layout gives it.
        if (showReport) {
            fragmentView.findViewById(R.id.reportButton).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.reportButton).setOnClickListener(this::onReportClicked);
        }
        final LottieAnimationView lottieAnimationView = fragmentView.findViewById(R.id.animation);
        // The layers "Dot", "Line" and "Circle" all take the action colour.
        UiHelper.setAnimationColor(lottieAnimationView, "Dot", ColorUtils.getActionColour(K()));
        UiHelper.setAnimationColor(lottieAnimationView, "Line", ColorUtils.getActionColour(K()));
        UiHelper.setAnimationColor(lottieAnimationView, "Circle", ColorUtils.getActionColour(K()));
        ((TextView) fragmentView.findViewById(R.id.title)).setText(title);
        ((TextView) fragmentView.findViewById(R.id.message)).setText(message);
        Button okButton = fragmentView.findViewById(R.id.button);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(this::onOkClicked);
        return fragmentView;
    }

    @Override
    public void U0() {
        Dialog dialog = v2();
        if (dialog != null && g0()) {
            dialog.setDismissMessage(null);
        }
        super.U0();
    }
}
