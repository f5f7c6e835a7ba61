/*
 * Shows the summary stage of an inspection: it binds a summary layout to an InspectionViewModel2,
 * shows or hides groups of views based on the inspection type and dealer settings, and reacts to
 * the view model's LiveData for status, damage image, main photo, accessories, rating, messages
 * and speech state. The host activity must be a BaseOrientationActivity; status events are passed
 * to its onOrientationChanged, and setOrientation validates the inputs before asking the view
 * model to stop and save. The binding lives only between onCreateView and onDestroyView, so every
 * observer uses the view lifecycle owner. A push-to-talk icon drives speech input only when
 * RECORD_AUDIO is already granted.
 */
package app.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import za.co.drarador.onlinetrucks.dealersonline.R;
import app.util.StageStyles;
import app.util.DealerPrefs;
import app.util.UiHelper;

import java.util.List;

import app.model.StatusResult;

import app.databinding.DetailFormBinding;

import app.summary.DamageSummaryFragment;
import app.summary.PastSalesFragment;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

public class SummaryFragment extends Fragment implements
        OrientationControl {
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and not shared
     * with the activity.
     */
    private InspectionViewModel2 viewModel;
    private BaseOrientationActivity callbacks;
    private DetailFormBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity supplies the context for toasts, styles and preferences, and
            // receives orientation changes.
            callbacks = (BaseOrientationActivity) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(((Activity) context).getLocalClassName()
                    + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // Data binding lets the layout read the view model directly, and the binding's lifecycle
        // owner is set to the view lifecycle so bound LiveData stops updating once the view is
        // destroyed.
        binding = DataBindingUtil.inflate(inflater, R.layout.summary_fragment, parent, false);
        viewModel =
                new ViewModelProvider(this).get(InspectionViewModel2.class);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held until the fragment itself is
        // destroyed.
        binding = null;
    }

    @Override
    public void setOrientation(int orientation) {
        //can only continue if input is valid
        if (orientation == 0 && !viewModel.validateInputs()) {
            // Only orientation 0 is checked; any other value saves without validation.
            return;
        }

        viewModel.stopAndSave(orientation);
    }

    @Override
    public int getOrientation() {
        // Returns a string resource id that the host uses as this stage's title.
        return R.string.title_activity_summary;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running recognition when the fragment is no longer in the foreground.
        viewModel.stopListening();
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }

    /*
     * Show an error dialog based on the received error info
     */
    private void showError(StatusResult info) {
        // Codes 1 and 2 show save and load error dialogs, 3 a short toast, 4 a rating request, and
        // 5 and 6 a missing-fields dialog plus an error on the amount or date field; any other
        // code shows nothing.
        switch (info.getCode()) {
            case 1:
                UiHelper.showDialogFromInfo(getParentFragmentManager(), getString(R.string.save_error_title), info);
                break;
            case 2:
                UiHelper.showDialogFromInfo(getParentFragmentManager(), getString(R.string.load_error_title), info);
                break;
            case 3:
                Toast.makeText(callbacks, info.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                UiHelper.showMessageDialog(getParentFragmentManager(),
                        getString(R.string.missing_data),
                        getString(R.string.summary_rate_request));
                break;
            case 5:
                UiHelper.showMessageDialog(getParentFragmentManager(),
                        getString(R.string.missing_data),
                        getString(R.string.summary_missing_fields));
                binding.amountLayout.setError(info.getMessage());
                break;
            case 6:
                UiHelper.showMessageDialog(getParentFragmentManager(),
                        getString(R.string.missing_data),
                        getString(R.string.summary_missing_fields));
                binding.dateLayout.setError(info.getMessage());
                break;
        }
    }

    //show the correct UI while recording
    private void applyRecordingState(final int state) {
        // Only speech states -1 and 4 to 7 change the UI; any other value leaves the current look
        // unchanged.
        switch (state) {
            case -1:
                StageStyles.showDisabled(callbacks,
                        binding.statusIcon,
                        binding.summaryText);
                break;
            case 6:
                StageStyles.showReady(callbacks,
                        binding.statusIcon,
                        binding.summaryText, true);
                break;
            case 5:
                StageStyles.showReady(callbacks,
                        binding.statusIcon,
                        binding.summaryText, false);
                break;
            case 4:
                StageStyles.showGettingReady(callbacks,
                        binding.statusIcon,
                        binding.summaryText);
                break;
            case 7:
                StageStyles.showListening(binding.summaryText);
                break;
            default:
                break;
        }
    }

    //hide the recording selector when the permission has not been granted
    private void setSelectorVisible(boolean visible) {
        // A true argument hides the icon and collapses its width to 0, while false restores the
        // selector_size width and shows it; setupRecording passes true when the permission is
        // missing.
        if (visible) {
            binding.statusIcon.setVisibility(View.INVISIBLE);
            binding.statusIcon.getLayoutParams().width = 0;
        } else {
            binding.statusIcon.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.selector_size);
            binding.statusIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the total, hints, extra details and the date, amount and reference inputs together,
     * for both the getworth setting and loan inspections.
     */
    private void hideSummaryViews() {
        binding.totalText.setVisibility(View.GONE);
        binding.hintTwo.setVisibility(View.GONE);
        binding.hintOne.setVisibility(View.GONE);
        binding.detailTextFive.setVisibility(View.GONE);
        binding.detailTextFour.setVisibility(View.GONE);
        binding.dateLayout.setVisibility(View.GONE);
        binding.amountLayout.setVisibility(View.GONE);
        binding.referenceLayout.setVisibility(View.GONE);
    }

    //configure the recording UI and observe relevant value changes
    private void setupRecording() {
        SummaryFragment fragment = this;
        // No permission request is made here; without the permission, the recognizer, observer and
        // touch listener are never set up.
        if (ContextCompat.checkSelfPermission(callbacks, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {
            setSelectorVisible(true);
            return;
        }

        setSelectorVisible(false);
        // The recognizer is created only after the permission check passes.
        viewModel.createRecognizer();

        viewModel.getSpeechState().observe(getViewLifecycleOwner(), this::onRecordingStatus);

        // Starts in the disabled look until the first speech state arrives.
        StageStyles.showDisabled(callbacks,
                binding.statusIcon,
                binding.summaryText);

        binding.statusIcon.setOnTouchListener((v, event) -> fragment.onRecordTouch(v, event));
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        // Lifting the finger stops recognition, so speech is captured only while the icon is held.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            viewModel.stopListening();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.summaryText.setVisibility(View.VISIBLE);
            binding.summaryText.setText(R.string.getting_ready);

            // Starts listening for key 1 and tints the icon red until a speech state restyles it.
            viewModel.startListening(1);

            binding.statusIcon.setColorFilter(ContextCompat.getColor(callbacks, R.color.red),
                    PorterDuff.Mode.MULTIPLY);
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }

    private void onRecordingStatus(final Integer integer) {
        if (integer != null) {
            applyRecordingState(integer);
        }
    }

    private void onSummaryStatus(final Integer status) {
        if (status != null) {
            // Every non-null status from the view model is passed to the host activity unchanged.
            callbacks.onOrientationChanged(status);
        }
    }

    //show the captured damages
    private void showDamageImage(View view, String path) {
        // A null or empty value clears the image instead of leaving the previous one visible.
        if (path == null || path.isEmpty()) {
            ((ImageView) view.findViewById(R.id.damage_view))
                    .setImageBitmap(null);
            return;
        }

        // The value is treated as Base64 image data, decoded to bytes and loaded by Glide at 300
        // by 300 pixels.
        Glide.with(requireContext())
                .asBitmap()
                .apply(new RequestOptions().override(300, 300))
                .load(Base64.decode(path, Base64.DEFAULT))
                .into((ImageView) view.findViewById(R.id.damage_view));
    }

    private void onSummaryClicked(View view) {
        showDamageSummary();
    }

    private void openPastSales(View v) {
        // Passes the current cylinders and make, either of which may be null if not yet loaded.
        showPastSales(viewModel.cylinders.getValue(), viewModel.make.getValue());
    }

    private void showMainPhoto(View view, String dataPath) {
        // Same rule as the damage image: a null or empty value clears the photo area inside the
        // main_photo view.
        if (dataPath == null || dataPath.isEmpty()) {
            ((ImageView) view.findViewById(R.id.main_photo)
                    .findViewById(R.id.photo_area)).setImageBitmap(null);
            return;
        }

        Glide.with(requireContext())
                .asBitmap()
                .apply(new RequestOptions().override(300, 300))
                .load(Base64.decode(dataPath, Base64.DEFAULT))
                .into((ImageView) view.findViewById(R.id.main_photo)
                        .findViewById(R.id.photo_area));
    }

    //show extras in bullet point format
    private void showBullets(List<String> data) {
        // Items alternate between the two layouts: item 0 goes to the body, item 1 to the footer,
        // item 2 to the body, and so on.
        if (data != null && !data.isEmpty()) {
            int index = 0;
            for (String d : data) {
                TextView text = new TextView(callbacks);
                text.setText(getString(R.string.summary_bullet_point, d));
                text.setTextColor(getResources().getColor(R.color.textDefault));
                ((index % 2 == 0) ? binding.bodyLayout : binding.footerLayout).addView(text);
                index++;
            }
        }
    }

    private void onRatingClicked(View v) {
        // Each star's tag must hold an integer string, which becomes the new rating.
        viewModel.getRating().setValue(Integer.parseInt(v.getTag().toString()));
    }

    private void onRatingChanged(final Integer integer) {
        if (integer != null) {
            updateStars(integer);
        }
    }

    private void onErrorEvent(final StatusResult info) {
        // Events without a code are ignored, so showError always receives a code.
        if (info != null && info.getCode() != null) {
            showError(info);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SummaryFragment fragment = this;

        viewModel.getStatusCodes().observe(getViewLifecycleOwner(), status -> fragment.onSummaryStatus(status));

        // The checkbox is tinted with the action colour before being hidden, and it stays visible
        // only when send-to-trade is enabled.
        if (!DealerPrefs.isSendToTrade(callbacks)) {
            binding.acceptCheckBox.setButtonTintList(
                    ColorStateList.valueOf(StageStyles.getActionColour(requireContext())));
            binding.acceptCheckBox.setVisibility(View.GONE);
        }

        viewModel.getDamages().observe(getViewLifecycleOwner(), path -> fragment.showDamageImage(view, path));
        binding.confirmButton.setOnClickListener(v -> fragment.onSummaryClicked(v));

        // Every type except loan inspections gets the full form; loan inspections hide most views
        // in the else branch.
        if (viewModel.getInspectionType() != InspectionViewModel2.InspectionType.LOAN_INSPECTION) {
            //hide the options not needed
            if (DealerPrefs.isShowGetworthOptions(callbacks)) {
                hideSummaryViews();
            }

            // Typing in the amount or date field clears the error that codes 5 and 6 put on it.
            UiHelper.clearErrorOnTextChange(binding.amountInput, binding.amountLayout);
            UiHelper.clearErrorOnTextChange(binding.dateInput, binding.dateLayout);

            // Auction inspections never show the date, amount or reference inputs.
            if (viewModel.getInspectionType() == InspectionViewModel2.InspectionType.AUCTION_INSPECTION) {
                binding.dateLayout.setVisibility(View.GONE);
                binding.amountLayout.setVisibility(View.GONE);
                binding.referenceLayout.setVisibility(View.GONE);
            }

            // The reference input is hidden unless over-allowance is enabled, even when other
            // settings would show it.
            if (!DealerPrefs.isShowOverallowance(callbacks)) {
                binding.referenceLayout.setVisibility(View.GONE);
            }

            // The cancel button is reused to open past sales on this branch and is hidden for loan
            // inspections.
            binding.cancelButton.setOnClickListener(v -> fragment.openPastSales(v));

            viewModel.getImagePath().observe(getViewLifecycleOwner(), dataPath -> fragment.showMainPhoto(view, dataPath));
            viewModel.getAccessories().observe(getViewLifecycleOwner(), data -> fragment.showBullets(data));

            //setup the rating stars
            for (int index = 0; index < binding.topPanel.getChildCount(); index++) {
                binding.topPanel.getChildAt(index).setOnClickListener(v -> fragment.onRatingClicked(v));
            }

            viewModel.getRating().observe(getViewLifecycleOwner(), newRating -> fragment.onRatingChanged(newRating));
        } else {
            binding.separatorTwo.setVisibility(View.GONE);
            binding.separatorOne.setVisibility(View.GONE);
            binding.footerDivider.setVisibility(View.GONE);
            binding.panelDivider.setVisibility(View.GONE);
            binding.bottomPanel.setVisibility(View.GONE);
            binding.topPanel.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.headerText.setVisibility(View.GONE);
            hideSummaryViews();
            binding.cancelButton.setVisibility(View.GONE);
            view.findViewById(R.id.main_photo).setVisibility(View.GONE);
            binding.acceptCheckBox.setVisibility(View.GONE);
            binding.labelTwo.setVisibility(View.GONE);
            binding.labelOne.setVisibility(View.GONE);
            binding.helperText.setVisibility(View.GONE);
            binding.errorText.setVisibility(View.GONE);
            binding.detailTextOne.setVisibility(View.GONE);
            binding.detailTextThree.setVisibility(View.GONE);
            binding.valueEleven.setVisibility(View.GONE);
            binding.valueTen.setVisibility(View.GONE);
            binding.valueFive.setVisibility(View.GONE);
            binding.valueSix.setVisibility(View.GONE);
            binding.valueNine.setVisibility(View.GONE);
            binding.valueEight.setVisibility(View.GONE);
            binding.valueFour.setVisibility(View.GONE);
            binding.valueThree.setVisibility(View.GONE);
            binding.captionFive.setVisibility(View.GONE);
            binding.captionSeven.setVisibility(View.GONE);
        }

        // Messages are observed for every inspection type, after the branch above.
        viewModel.getMessages().observe(getViewLifecycleOwner(), info -> fragment.onErrorEvent(info));

        // Recording is set up last, once all the views it styles are configured.
        setupRecording();
    }

    /*
     *  Displays the damage summary
     */
    private void showDamageSummary() {
        // Looking up the tag first stops repeated taps from opening a second copy of the dialog.
        DialogFragment prev = (DialogFragment) getParentFragmentManager().findFragmentByTag("DAMAGE_SUMMARY");
        if (prev == null) {
            DialogFragment newFragment = DamageSummaryFragment.newInstance();
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
            UiHelper.showDialog(getParentFragmentManager(), newFragment, "DAMAGE_SUMMARY");
        }
    }

    /*
     *  Displays the past sales dialog
     */
    private void showPastSales(String cylinders, String make) {
        // Uses the same duplicate check as the damage summary, under its own tag.
        DialogFragment prev = (DialogFragment) getParentFragmentManager().findFragmentByTag("PAST_SALES");
        if (prev == null) {
            DialogFragment newFragment = PastSalesFragment.newInstance(cylinders, make, false);
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
            UiHelper.showDialog(getParentFragmentManager(), newFragment, "PAST_SALES");
        }
    }

    /*
     * Activates the star buttons from 0 to index
     * @param index Activate button from 0 to index
     */
    private void updateStars(int index) {
        // A negative index leaves the shown number unchanged but still resets the stars.
        if (index > -1) {
            binding.subtotalText.setText(Integer.toString(index));
        }

        for (int index2 = 0; index2 < binding.topPanel.getChildCount(); index2++) {
            LottieAnimationView imageView = (LottieAnimationView) binding.topPanel.getChildAt(index2);
            // Stars whose tag is at most the index play; the rest stop and return to frame 0. For
            // example, with tags 1 to 5 and index 3, stars 1 to 3 play and 4 and 5 reset.
            if (Integer.parseInt(imageView.getTag().toString()) <= index) {
                imageView.playAnimation();
            } else {
                imageView.cancelAnimation();
                imageView.setProgress(0);
            }
        }
    }
}
