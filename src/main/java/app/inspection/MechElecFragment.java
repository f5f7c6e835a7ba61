/*
 * Lays out one image button per damage section from InspectionViewModel in a flexbox and opens
 * that section's dialog when a button is tapped. Each button carries a status icon driven by the
 * section's LiveData result map. statusIndicators is the shared state: populateDamageButtons fills
 * it under lower-cased section keys and updateStatusIcon reads it. Building is triggered by the
 * loading LiveData, and the section observers are added only after the buttons exist. Once the
 * view is created, the audio permission state is also reported to the view model.
 */
package app.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.google.android.flexbox.FlexboxLayout;

import app.damage.MechElecDamageFragment;
import app.dealer.ui.DebouncedClickListener;
import app.model.DamageItem2;
import app.model.StatusResult;
import app.model.Tile;
import app.util.StageStyles;
import app.util.UiHelper;

import java.util.LinkedList;
import java.util.HashMap;
import java.util.Map;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.customcomponents.AdjustableImageView;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class MechElecFragment extends Fragment implements OrientationControl {

    private InspectionViewModel viewModel;
    private BaseOrientationActivity callbacks;
    /**
     * Maps lower-cased section keys to status icons; created in onViewCreated before any observer
     * and dropped in onDestroyView.
     */
    private HashMap<String, ImageView> statusIndicators;

    private void onErrorChanged(StatusResult dialogInfo) {
        if (dialogInfo != null && dialogInfo.getCode() != null) {
            showDatabaseError(dialogInfo);
        }
    }

    /**
     * A null map or a key with no button changes nothing. A non-empty map shows mech_err and an
     * empty one shows mech_fine, so {"brakes": tile} marks brakes as faulty. Result-map keys must
     * already be lower case to match.
     */
    private void updateStatusIcon(Map.Entry<String, MutableLiveData<HashMap<String, Tile>>> groupStatus, HashMap statuses) {
        if (statuses != null && statusIndicators.containsKey(groupStatus.getKey())) {
            int icon;
            if (!statuses.isEmpty() || statusIndicators.get(groupStatus.getKey()) == null) {
                icon = R.drawable.mech_err;
            } else {
                icon = R.drawable.mech_fine;
            }
            statusIndicators.get(groupStatus.getKey()).setImageResource(icon);
        }
    }

    /**
     * Buttons are built before the section observers are added, so each delivered result finds its
     * icon in statusIndicators.
     */
    private void onDamagesChanged(View root, Boolean doneLoading) {
        populateDamageButtons(root);
        HashMap<String, MutableLiveData<HashMap<String, Tile>>> sectionStatuses = viewModel.getSectionResults();
        for (Map.Entry<String, MutableLiveData<HashMap<String, Tile>>> groupStatus : sectionStatuses.entrySet()) {
            MechElecFragment owner = this;
            groupStatus.getValue().observe(getViewLifecycleOwner(), statuses -> owner.updateStatusIcon(groupStatus, statuses));
        }
    }

    private void showDamageDialog(DamageItem2 damage) {
        // Shown on the child fragment manager under the tag MECH_DIALOG.
        DialogFragment damageDialog = MechElecDamageFragment.newInstance(damage);
        damageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        damageDialog.show(getChildFragmentManager(), "MECH_DIALOG");
    }

    private void populateDamageButtons(View root) {
        FlexboxLayout flexbox = root.findViewById(R.id.flex);
        LinkedList<DamageItem2> sections = viewModel.getSections();
        for (DamageItem2 damage : sections) {
            // Looks the section's image name up among the host package's drawables; getIdentifier
            // yields 0 when no such drawable exists.
            int resourceId = getResources().getIdentifier(damage.getImageName(), "drawable", callbacks.getPackageName());
            LayoutInflater inflater = LayoutInflater.from(callbacks);
            // Inflated with no parent, so the flexbox supplies the layout params when the view is
            // added below.
            View buttonView = inflater.inflate(R.layout.mech_damage_button, null, false);

            TextView title = buttonView.findViewById(R.id.title);
            title.setText(damage.getTitle());

            AdjustableImageView button = buttonView.findViewById(R.id.button);
            button.setImageResource(resourceId);
            // Taps go through DebouncedClickListener, built with 1000, whose onDebouncedClick
            // opens this section's dialog.
            buttonView.setOnClickListener(new DebouncedClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    showDamageDialog(damage);
                }
            });

            buttonView.findViewById(R.id.button_container)
                    .setBackgroundColor(StageStyles.getActionColour(callbacks));

            // Deferred with post so the flexbox has been laid out; before layout its width would
            // read as 0.
            button.post(() -> resizeButtonContainer(buttonView, flexbox));

            flexbox.addView(buttonView);


            ImageView statusIndicator = buttonView.findViewById(R.id.status_indicator);
            // Keys are lower-cased here, which is why updateStatusIcon looks them up by the result
            // map's own keys.
            statusIndicators.put(damage.getKey().toLowerCase(), statusIndicator);
        }
    }

    /**
     * Code 0 opens a database-error dialog and code 1 shows the message as a short toast; other
     * codes are ignored.
     */
    private void showDatabaseError(StatusResult info) {
        switch (info.getCode()) {
            case 0:
                UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.database_err_title), info);
                break;
            case 1:
                Toast.makeText(callbacks, info.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Only checks the current grant and passes the result to setRecording as a boolean; no
     * permission prompt is raised here.
     */
    private void requestAudioPermission() {
        int permissionStatus = ContextCompat.checkSelfPermission(callbacks, Manifest.permission.RECORD_AUDIO);
        viewModel.setRecording(permissionStatus == PackageManager.PERMISSION_GRANTED);
    }

    private static void resizeButtonContainer(View buttonView, FlexboxLayout flexbox) {
        RelativeLayout buttonContainer = buttonView.findViewById(R.id.button_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
        // The width is 40 percent of the flexbox, truncated: a 1080 px flexbox gives 1080 / 2.5 =
        // 432 px.
        layoutParams.width = (int) (flexbox.getWidth() / 2.5);
        buttonContainer.setLayoutParams(layoutParams);
    }

    private void onProgressChanged(Integer code) {
        if (code != null) {
            callbacks.onOrientationChanged(code);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException ignored) {
            throw new ClassCastException((((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the fragment, so section data outlives view recreation.
        viewModel = new ViewModelProvider(this).get(InspectionViewModel.class);
        return inflater.inflate(R.layout.mech_elec_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Free views.
        statusIndicators = null;
    }

    @Override
    public void setOrientation(int orientation) {
        // The host's code goes to saveResults; the result returns through getStatus into
        // onProgressChanged.
        viewModel.saveResults(orientation);
    }

    @Override
    public int getOrientation() {
        return R.string.title_mech_elec;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh map for each view, made before observers run so updateStatusIcon never sees the
        // previous view's icons.
        statusIndicators = new HashMap<>();
        MechElecFragment owner = this;
        viewModel.getStatus().observe(getViewLifecycleOwner(), owner::onProgressChanged);
        viewModel.getErrors().observe(getViewLifecycleOwner(), owner::onErrorChanged);
        viewModel.getLoading().observe(getViewLifecycleOwner(), loaded -> owner.onDamagesChanged(view, loaded));
        requestAudioPermission();
    }
}
