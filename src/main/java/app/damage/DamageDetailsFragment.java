/*
 * Shows the add/amend damage dialog for one panel. It offers damage checkboxes, five photo slots,
 * a recon selection, a free-text field that speech results append to, and clear and save actions.
 * State lives in two view models. DamagePhotoViewModel, scoped to this fragment, holds photos,
 * checks and validation results. The panel view model, shared with the parent fragment, supplies
 * titles, options and speech events and receives the saved damage. onAttach, onCreate and
 * onCreateView must run in that order because each uses fields set by the one before. Photo slots
 * are wired only once the panel view model reports that loading is complete, and a save status of
 * 3 hands the built damage back and dismisses.
 */
package app.damage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.database.tasks.ActiveImageClearer;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.databinding.KeyDetailsBinding;
import app.dealer.ui.DebouncedClickListener;
import app.dealer.ui.SelectionDialogFragment;
import app.inspection.PanelViewModel;
import app.model.DamageReport;
import app.model.TitledValue;
import app.util.DealerPrefs;
import app.util.StageStyles;
import app.util.UiHelper;

import androidx.core.util.Pair;

import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/*DAMAGE ADD/AMEND SCREEN*/
public class DamageDetailsFragment extends DialogFragment implements PhotoButton.PhotoButtonListener, DrawPhotoFragment.PhotoSavedListener, YesNoDialogFragment.YesNoListener, SelectionDialogFragment.SelectionListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; every observer that touches it is
     * bound to the view lifecycle owner, so none fire after it is nulled.
     */
    private KeyDetailsBinding binding;

    /**
     * Scoped to this fragment, so photos, checks and the recon choice survive a configuration
     * change while the dialog stays open.
     */
    private DamagePhotoViewModel damageViewModel;

    /**
     * Obtained from the parent fragment's ViewModelProvider, so the saved damage and the speech
     * state are shared with that parent.
     */
    private PanelViewModel panelViewModel;

    private String panelId;

    private PanelViewModel.ViewPosition viewType;

    private boolean isWheel;

    /**
     * Application context captured in onAttach; permission checks, styling, image picking and
     * camera capture all use it instead of the fragment's context.
     */
    private Context appContext;

    private void bindPhotoFive(Pair<Bitmap, String> pair) {
        // Slot five's photo button sits inside shadowView, matching index 4 in onDamageLoaded; the
        // include's photo view is found first, then its photo_area child.
        View photoSlot5 = binding.shadowView.findViewById(R.id.photo);
        setPhoto((PhotoButton) photoSlot5.findViewById(R.id.photo_area), pair);
    }

    /**
     * Registered while the fragment is being constructed, which the Activity Result API requires
     * before the fragment is created. Only RESULT_OK is acted on, and no result data is read
     * because the target slot and path were recorded earlier by onPhotoRequested.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        damageViewModel.onCameraPhotoTaken();
                    }
                }
            });

    //LAUNCHER
    private final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The picked image URI is passed on as is; which slot receives it was set
                        // by selectPhoto in onPhotoChanged before the picker opened.
                        Uri data = result.getData().getData();
                        damageViewModel.onPhotoPicked(data);
                    }
                }
            });

    /**
     * CREATES THE FRAGMENT WITH ITS ARGUMENTS
     */
    public static DamageDetailsFragment newInstance(String panelId, DamageReport damage, PanelViewModel.ViewPosition viewType, boolean isWheel, boolean usePanelLayout) {
        DamageDetailsFragment fragment = new DamageDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("panel_id", panelId);
        bundle.putSerializable("view_type", viewType);
        bundle.putBoolean("isWheel", isWheel);
        // The usePanelLayout flag travels under "isTruckTop", and onCreate uses it to choose
        // TruckColorViewModel over PanelViewModel.
        bundle.putBoolean("isTruckTop", usePanelLayout);
        bundle.putParcelable("damage", damage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * USED TO BIND EACH PHOTO PIECE/SLOT
     */
    private void setPhoto(PhotoButton button, Pair<Bitmap, String> result) {
        String tag;
        // A null pair and a pair with a null bitmap are treated alike: the slot shows the default
        // camera icon and gets an empty download tag.
        if ((result == null) || (result.first == null)) {
            button.setPhotoHasBeenTaken(false);
            button.setImageResource(R.drawable.camera_default_icon);
            tag = "";
        } else {
            button.setPhotoHasBeenTaken(true);
            button.setImageBitmap(result.first);
            tag = result.second;
        }
        button.setDownloadDetails(tag);
    }

    /**
     * Appends one checkbox per damage option, with the option value as its text and the key as its
     * tag. A key that is already in the view model's selected ids starts checked. A null list only
     * logs an error.
     */
    private void populateDamageCheckboxes(List<TitledValue> cokes) {
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.selector_padding);
        int margin = res.getDimensionPixelSize(R.dimen.selector_margin);
        if (cokes != null) {
            int index = 0;
            for (TitledValue coke : cokes) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(coke.getValue());
                checkBox.setTag(coke.getKey());
                if (damageViewModel.getSelectedCheckIds().contains(coke.getKey())) {
                    checkBox.setChecked(true);
                }
                checkBox.setBackground(StageStyles.createSelectorDrawable(getContext()));
                checkBox.setTextColor(StageStyles.createTextColorStates(getContext()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(margin, margin, margin, margin);
                checkBox.setPadding(padding, padding, padding, padding);
                checkBox.setLayoutParams(layoutParams);
                checkBox.setGravity(Gravity.CENTER);
                // An empty StateListDrawable replaces the check mark, so the checked state shows
                // only through the selector background and text colours.
                checkBox.setButtonDrawable(new StateListDrawable());
                checkBox.setOnClickListener(v -> onDamageChecked(coke, v));
                // two-column layouts alternate between both columns, otherwise a single list is used
                if (binding.footerLayout != null && binding.actionsLayout != null) {
                    // With five options, indexes 0, 2 and 4 go to actionsLayout and indexes 1 and
                    // 3 go to footerLayout.
                    if (index % 2 == 0) {
                        binding.actionsLayout.addView(checkBox);
                    } else {
                        binding.footerLayout.addView(checkBox);
                    }
                } else {
                    binding.contentLayout.addView(checkBox);
                }
                index++;
            }
            return;
        }
        Log.e("Damage Details", "Checkbox Details was null");
    }

    //SHOW CONFIRM DIALOG
    private void showClearAllDialog() {
        YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(
                getString(R.string.clear_all_damages),
                getString(R.string.damage_clear_confirm),
                getString(R.string.yes),
                getString(R.string.no),
                "CONFIRM_CLEAR_DIALOG");
        // The same tag is given to the dialog itself, and onYes compares the returned tag against
        // it before resetting anything.
        dialog.show(getChildFragmentManager(), "CONFIRM_CLEAR_DIALOG");
    }

    private void setupPhotoSection(View mainView, int index) {
        // One slot name from the view model is shared by the photo button and by both the
        // take-photo and choose-photo buttons, so every route for this section reports the same
        // id.
        String tag = damageViewModel.slotName(index);
        UiHelper.setupPhotoButton(getContext(), mainView.findViewById(R.id.photo), tag, true, this, null);

        mainView.findViewById(R.id.take_photo).setOnClickListener(v -> onTakePhotoClick(tag, v));

        mainView.findViewById(R.id.choose_photo).setOnClickListener(v -> onChoosePhotoClick(tag, v));
    }

    /**
     * Dispatches on the status from the damage view model's error result. Status 0 shows a photo
     * error dialog. Status 2 reveals the footer text and puts the message on the email field.
     * Statuses 4 and 5 show save-failed and delete-failed dialogs. Any other non-zero status, such
     * as 1, does nothing.
     */
    private void handlePhotoResult(Integer status, String errorMessage) {
        FragmentManager supportFragmentManager;
        int messageId;

        if (status.intValue() != 0) {
            if (status.intValue() == 2) {
                binding.footerText.setVisibility(View.VISIBLE);
                binding.emailLayout.setError(errorMessage);
                return;
            }
            // The built damage is written to the panel view model before
            // dismissAllowingStateLoss() runs.
            if (status.intValue() == 3) {
                // The panel id and view position from the arguments tell the panel view model
                // where the built damage belongs.
                panelViewModel.setDamage(panelId, damageViewModel.buildInspection(), viewType);
                dismissAllowingStateLoss();
                return;
            }

            if (status.intValue() == 4) {
                supportFragmentManager = getChildFragmentManager();
                messageId = R.string.save_error_title;
                UiHelper.showMessageDialog(supportFragmentManager, getString(messageId), errorMessage);
            }
            if (status.intValue() == 5) {
                supportFragmentManager = getChildFragmentManager();
                messageId = R.string.delete_failed;
                UiHelper.showMessageDialog(supportFragmentManager, getString(messageId), errorMessage);
            }
            return;
        }
        supportFragmentManager = getChildFragmentManager();
        messageId = R.string.photo_error;
        UiHelper.showMessageDialog(supportFragmentManager, getString(messageId), errorMessage);
    }

    private void handleLoadingState(Integer loading) {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        ProgressDialogFragment progressFragment = UiHelper.findProgressDialog(supportFragmentManager);

        // Status 0 dismisses a progress dialog only if one is already showing, and status 1 shows
        // one; any other value is ignored.
        if (loading.intValue() == 0) {
            if (progressFragment != null) {
                progressFragment.dismiss();
                return;
            }
            return;
        }
        if (loading.intValue() == 1) {
            // The progress dialog found above is passed in, so UiHelper can decide whether a new
            // one is needed.
            UiHelper.showProgressDialog(supportFragmentManager, progressFragment, getString(R.string.main_loading));
        }
    }

    private void setRecordButtonHidden(boolean hidden) {
        if (hidden) {
            binding.logoImage.setVisibility(View.INVISIBLE);
            // A zero width together with INVISIBLE makes the record button take no space in the
            // row instead of leaving a gap.
            binding.logoImage.getLayoutParams().width = 0;
            return;
        }
        // Showing the button restores the width from the selector_size dimension before it is made
        // visible again.
        binding.logoImage.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.selector_size);
        binding.logoImage.setVisibility(View.VISIBLE);
    }

    private void checkAudioPermission() {
        boolean hideRecordButton;
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when granted. Without the
        // permission the record button is hidden; with it the button is shown in its disabled
        // style until speech state updates arrive.
        if (ContextCompat.checkSelfPermission(appContext, "android.permission.RECORD_AUDIO") != 0) {
            hideRecordButton = true;
        } else {
            StageStyles.showDisabled(appContext, binding.logoImage, binding.titleText2);
            hideRecordButton = false;
        }
        setRecordButtonHidden(hideRecordButton);
    }

    private void onDamageChecked(TitledValue damage, View view) {
        CheckBox checkBox = (CheckBox) view;
        // By the time the click listener runs, the CheckBox has already toggled itself, so
        // isChecked reflects the new state.
        if (checkBox.isChecked()) {
            damageViewModel.addSelectedCheck(damage.getKey());
        } else {
            damageViewModel.removeSelectedCheck(damage.getKey());
        }
    }

    //CLICK EVENT TO TAKE PHOTO
    private void onTakePhotoClick(String tag, View v) {
        // Both button clicks route through the PhotoButton listener methods, so every way of
        // adding a photo follows the same path.
        onPhotoRequested(tag);
    }

    private void onChoosePhotoClick(String tag, View v) {
        onPhotoChanged(tag);
    }

    private boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only the key-up runs the clearing; other back events are consumed without action.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        // Active images are cleared first. dismissAllowingStateLoss() runs only on success; a
        // failure shows a database error instead.
        MainThreadTaskRunner runner = new MainThreadTaskRunner();
        runner.execute(new ActiveImageClearer(appContext), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception ex) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.database_err_title), getString(R.string.db_error));
            }

            @Override
            public void onSuccess(Boolean result) {
                dismissAllowingStateLoss();
            }
        });
        // Returning true for the key-up as well stops the dialog's default back handling from
        // cancelling it, so only a successful clear dismisses it.
        return true;
    }

    //SHOW DAMAGE GUIDELINES
    private void showGuideDialog(View v) {
        // The tag lookup stops repeated clicks from stacking several guide dialogs.
        if ((DialogFragment) getChildFragmentManager().findFragmentByTag("GUIDE_DIALOG") == null) {
            DialogFragment dialog = WearTearDialogFragment.newInstance();
            dialog.setStyle(0, R.style.CustomDialog);
            dialog.show(getChildFragmentManager(), "GUIDE_DIALOG");
        }
    }

    private void showPhotoDialog(Pair<Bitmap, String> overlayData) {
        // Nothing opens without a non-empty image path, because the drawing screen is created from
        // that path.
        if (overlayData == null || overlayData.second == null || overlayData.second.isEmpty()) {
            return;
        }
        boolean isOnline = false;
        // The drawing fragment is given the path, the offline flag and true, and the bitmap is
        // handed over directly. Once it saves, onPhotoSaved triggers retryLoad.
        DrawPhotoFragment fragment = DrawPhotoFragment.newInstanceWithTemp(overlayData.second, isOnline, true);
        fragment.setBitmap(overlayData.first);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added without a container view because it is a dialog. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved.
        transaction.add(fragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs on every load-complete emission; only true initializes. The second argument tells the
     * view model whether this is a restore. Indexes 0 to 4 map to the top, left, right, bottom and
     * shadow sections, in the same order as bindPhotoOne to bindPhotoFive.
     */
    private void onDamageLoaded(Bundle savedInstanceState, DamageReport damage, String damageKey, Boolean complete) {
        if (complete) {
            damageViewModel.initialize(panelViewModel.getPanelTitle(panelId),
                    savedInstanceState != null,
                    damage,
                    damageKey,
                    isWheel, panelViewModel.isSequential());
            damageViewModel.setSelectedItems(panelViewModel.getOptions(panelId));
            setupPhotoSection(binding.topDivider, 0);
            setupPhotoSection(binding.leftDivider, 1);
            setupPhotoSection(binding.rightDivider, 2);
            setupPhotoSection(binding.bottomDivider, 3);
            setupPhotoSection(binding.shadowView, 4);
        }
    }

    private void onDetailsAppended(Pair pair) {
        // Speech results arrive as a pair of panel id and text. Only results for this panel are
        // appended, and appending keeps any text already typed.
        if (pair != null && pair.first != null) {
            if (((String) pair.first).equals(panelId)) {
                binding.codeInput.append((CharSequence) pair.second);
            }
        }
    }

    /**
     * State -1 shows the disabled style, 0 shows getting-ready, 1 and 2 show the ready style with
     * false and true, and 3 shows listening. Any other value leaves the display unchanged.
     */
    private void onRecordingStateChanged(Integer state) {
        int intValue = state.intValue();
        if (intValue != -1) {
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        if (intValue == 3) {
                            StageStyles.showListening(binding.titleText2);
                            return;
                        }
                        return;
                    } else {
                        StageStyles.showReady(appContext, binding.logoImage, binding.titleText2, true);
                        return;
                    }
                } else {
                    StageStyles.showReady(appContext, binding.logoImage, binding.titleText2, false);
                    return;
                }
            } else {
                StageStyles.showGettingReady(appContext, binding.logoImage, binding.titleText2);
                return;
            }
        }
        StageStyles.showDisabled(appContext, binding.logoImage, binding.titleText2);
    }

    //ON RECORD TOUCH STATE/EVENT
    private boolean onRecordTouch(View v, MotionEvent event) {
        // Action 1 is ACTION_UP and ends listening; action 0 is ACTION_DOWN and starts listening
        // for this panel, shows the getting-ready text and tints the button red.
        if (event.getAction() == 1) {
            panelViewModel.stopListening();
        }

        if (event.getAction() == 0) {
            binding.titleText2.setVisibility(View.VISIBLE);
            binding.titleText2.setText(R.string.getting_ready);
            panelViewModel.startListening(panelId);
            binding.logoImage.setColorFilter(ContextCompat.getColor(appContext, R.color.red), PorterDuff.Mode.MULTIPLY);
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }

    private void handleResult(Pair result) {
        // A null pair or a null status is ignored, so handlePhotoResult can unbox the status
        // safely.
        if (result != null && result.first != null) {
            handlePhotoResult((Integer) result.first, (String) result.second);
        }
    }

    private void handleLoading(Integer loading) {
        if (loading != null) {
            handleLoadingState(loading);
        }
    }

    private void bindPhotoOne(Pair<Bitmap, String> pair) {
        View photoSlot1 = binding.topDivider.findViewById(R.id.photo);
        setPhoto((PhotoButton) photoSlot1.findViewById(R.id.photo_area), pair);
    }

    private void bindPhotoTwo(Pair<Bitmap, String> pair) {
        View photoSlot2 = binding.leftDivider.findViewById(R.id.photo);
        setPhoto((PhotoButton) photoSlot2.findViewById(R.id.photo_area), pair);
    }

    private void bindPhotoThree(Pair<Bitmap, String> pair) {
        View photoSlot3 = binding.rightDivider.findViewById(R.id.photo);
        setPhoto((PhotoButton) photoSlot3.findViewById(R.id.photo_area), pair);
    }

    private void bindPhotoFour(Pair<Bitmap, String> pair) {
        View photoSlot4 = binding.bottomDivider.findViewById(R.id.photo);
        setPhoto((PhotoButton) photoSlot4.findViewById(R.id.photo_area), pair);
    }

    //INITIALIZE
    @Override
    public void onAttach(Context context) {
        // The application context is stored before super.onAttach, so it stays usable from the
        // callbacks below for as long as the fragment lives.
        appContext = context.getApplicationContext();
        super.onAttach(context);
    }

    //GET ALL THE THINGS READY
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isWheel = getArguments().getBoolean("isWheel");
        if (getArguments().getBoolean("isTruckTop")) {
            // getParentFragment() must return a host fragment, since both view models are scoped
            // to it. TruckColorViewModel is then used only through the PanelViewModel type.
            panelViewModel = (PanelViewModel) new ViewModelProvider(getParentFragment()).get(TruckColorViewModel.class);
        } else {
            panelViewModel = (PanelViewModel) new ViewModelProvider(getParentFragment()).get(PanelViewModel.class);
        }
        panelId = getArguments().getString("panel_id");
        viewType = (PanelViewModel.ViewPosition) getArguments().getSerializable("view_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle bundle) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before any content is
            // added to the dialog.
            getDialog().getWindow().requestFeature(1);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
            getDialog().setCanceledOnTouchOutside(false);
        }
        // DATA BINDING
        binding = DataBindingUtil.inflate(inflater, R.layout.panel_damage_dialog, container, false);
        damageViewModel = new ViewModelProvider(this).get(DamagePhotoViewModel.class);
        binding.setViewModel(damageViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        //VARIABLES AND INITIALIZATIONS
        final String damageKey = getString(R.string.damage_image_identifier, panelViewModel.getVehicleType().toLowerCase(), panelId);
        final DamageReport existingDamage = getArguments().getParcelable("damage");
        // Key events are routed through onBackKeyPressed, so back clears active images before the
        // dialog closes.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onBackKeyPressed(dialog, keyCode, event));

        //ACTION/CLICK EVENT TO BUILD DAMAGE OPTIONS WINDOW
        binding.phoneInput.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            protected void onDebouncedClick(View v) {
                DialogFragment dialog = SelectionDialogFragment.newInstance(
                        damageViewModel.getSelectedItems(),
                        panelViewModel.getPanelTitle(panelId),
                        damageViewModel.getRecon(),
                        "");

                dialog.setStyle(0, R.style.CustomDialog);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(dialog, "RECON_DIALOG");
                transaction.commitAllowingStateLoss();
            }
        });

        binding.summaryText.setText(panelViewModel.getPanelTitle(panelId));
        // The guideline button is shown and wired only when the stored site id equals 54;
        // otherwise it keeps its layout visibility.
        if (DealerPrefs.getSiteId(getContext()) == 54) { //SHOW DAMAGE GUIDELINES
            binding.backButton.setVisibility(View.VISIBLE);
            binding.backButton.setOnClickListener(v -> showGuideDialog(v));
        }

        binding.confirmButton.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                panelViewModel.stopListening(); //STOP VOICE RECORDING.
                showClearAllDialog();
            }
        });
        //SAVE BUTTON
        binding.saveButton.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                panelViewModel.stopListening(); //STOP VOICE RECORDING.
                // The outcome arrives through the error result observer below, and status 3 is
                // what saves the damage and dismisses.
                damageViewModel.validate(true);
            }
        });
        //BIND VOICE RECORD
        binding.logoImage.setOnTouchListener((v, event) -> onRecordTouch(v, event));
        //ERROR MESSAGES
        damageViewModel.getErrorResult().observe(getViewLifecycleOwner(), this::handleResult);
        //LOADING STATE OBSERVER
        damageViewModel.getLoadingState().observe(getViewLifecycleOwner(), this::handleLoading);
        //CLEAR ERROR ON CAPTURE...
        if (!panelViewModel.isSequential()) {
            // Text changes clear the email field's error only when the panel view model is not
            // sequential.
            UiHelper.clearErrorOnTextChange(binding.emailInput, binding.emailLayout);
        }
        damageViewModel.getImageSlot1().observe(getViewLifecycleOwner(), this::bindPhotoOne);
        damageViewModel.getImageSlot2().observe(getViewLifecycleOwner(), this::bindPhotoTwo);
        damageViewModel.getImageSlot3().observe(getViewLifecycleOwner(), this::bindPhotoThree);
        damageViewModel.getImageSlot4().observe(getViewLifecycleOwner(), this::bindPhotoFour);
        damageViewModel.getImageSlot5().observe(getViewLifecycleOwner(), this::bindPhotoFive);
        damageViewModel.getOverlayResult().observe(getViewLifecycleOwner(), this::showPhotoDialog);
        damageViewModel.getVehicleImages().observe(getViewLifecycleOwner(), this::populateDamageCheckboxes);
        // The bundle, the argument damage and the damage key are captured here, so initialization
        // can wait until the panel data has loaded.
        panelViewModel.getLoadComplete().observe(getViewLifecycleOwner(),
                isComplete -> onDamageLoaded(bundle, existingDamage, damageKey, isComplete)); //LOADED SUCCESSFULLY
        panelViewModel.getSpeechResults()
                .observe(getViewLifecycleOwner(), this::onDetailsAppended); //OBSERVE VOICE RESULTS
        panelViewModel.getSpeechState()
                .observe(getViewLifecycleOwner(), this::onRecordingStateChanged); //OBSERVE STATE
        // Runs after the observers are registered, so the permission check sets the record
        // button's starting appearance.
        checkAudioPermission();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //AFTER SELECTED
    @Override
    public void onSelected(String dialogTag, String selectedRecon) {
        // Any selection sets the recon; the dialog tag is not checked.
        damageViewModel.setRecon(selectedRecon);
    }

    //PHOTO CHOSEN FROM GALLERY
    @Override
    public void onPhotoChanged(String photoId) {
            // The slot is selected before the picker opens, so galleryLauncher's onPhotoPicked
            // knows which slot receives the image.
            damageViewModel.selectPhoto(photoId);
            UiHelper.pickImage(appContext, this, galleryLauncher);

    }


    //STOP VOICE RECORDING
    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps voice capture from running while the dialog is not visible.
        panelViewModel.stopListening();
    }

    //PHOTO SAVED
    @Override
    public void onPhotoSaved(String photoId) {
        // retryLoad is called after an edited photo has been saved, so the slots are refreshed
        // from the view model.
        damageViewModel.retryLoad();
    }

    @Override
    public void onPhotoRemoved(String photoId) { // DELETE PHOTO
        damageViewModel.deletePhoto(photoId);
    }

    // ADD PHOTO REQUEST TRIGGERED
    @Override
    public void onPhotoRequested(String photoId) {
        // The value returned by captureImageFromFragment is stored as the slot's path;
        // cameraLauncher later signals only whether capture succeeded.
        damageViewModel.selectPhotoWithPath(photoId,
                        UiHelper.captureImageFromFragment(appContext, this, cameraLauncher));
    }

    //HANDLE CONFIRMATION
    @Override
    public void onYes(String dialogTag) {
        // Only the clear-all confirmation resets the damage view model; other tags are ignored.
        if ("CONFIRM_CLEAR_DIALOG".equals(dialogTag)) {
            damageViewModel.reset(); //RESET DAMAGE VIEW MODEL
        }
    }

    @Override
    public void onNo(String dialogTag) {
    }
}
