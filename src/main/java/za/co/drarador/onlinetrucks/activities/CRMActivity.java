/*
 * Drives a dealer visit form in which the user picks a dealership, takes a dealer photo, loads
 * that dealer's issues and ticks each one as "to discuss" or "discussed", then submits from the
 * options menu. The activity holds almost no state of its own: it observes the
 * CrmDealerViewModel's LiveData streams (dealerships, selected dealership, photo, issues, status
 * messages, loading state, validation errors and scroll target) and redraws the matching views.
 * User actions such as spinner picks, check box clicks, photo results and submit are passed back
 * to the view model. Location updates run only between onResume and onPause, and confirming the
 * completion dialog closes the screen.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.databinding.AnimatedPanelBinding;
import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesDialogFragment.ConfirmListener;
import app.model.StatusResult;
import app.model.TitledValue;
import app.dealer.ui.BaseActivity;
import app.dealer.ui.SearchableListDialog.OnItemChosenListener;
import app.util.LocationTracker;
import app.util.StageStyles;
import app.util.UiHelper;
import app.viewmodel.CrmDealerViewModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton.PhotoButtonListener;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class CRMActivity extends BaseActivity implements PhotoButtonListener, OnItemChosenListener, ConfirmListener {

    private AnimatedPanelBinding binding;
    private CrmDealerViewModel viewModel;
    private PhotoButton photoButton;
    private TextSpinnerParcelable<TitledValue> dealerSpinner;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires; each camera result is routed to onPhotoResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
	    new ActivityResultContracts.StartActivityForResult(), this::onPhotoResult);

    /**
     * Only the submit item does anything, but true is returned for every id, so every item is
     * reported as handled.
     */
    @Override
    public final boolean handleMenuItem(final int id) {
	if (id == R.id.action_submit) {
	    viewModel.submit();
	}
	return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	binding = DataBindingUtil.setContentView(this, R.layout.activity_crmactivity);
	viewModel = new ViewModelProvider(this).get(CrmDealerViewModel.class);
	binding.setViewModel(viewModel);
	// The lifecycle owner lets layout expressions bound to the view model refresh while the
	// activity is active.
	binding.setLifecycleOwner(this);
	UiHelper.clearErrorOnTextChange(binding.inputField, binding.inputLayout);

	photoButton = UiHelper.setupPhotoButton(getApplication(), findViewById(R.id.photo_button),
		"dealer_photo", false, this, R.drawable.dealership);
	photoButton.disableEditing();
	viewModel.getPhoto().observe(this, this::showPhoto);

	dealerSpinner = findViewById(R.id.dealershipSpinner);
	viewModel.getDealerships().observe(this, this::showDealers);
	// selectDealership searches the items already in the spinner, so an id can only be matched
	// once showDealers has filled it.
	viewModel.getSelectedDealershipLive().observe(this, this::selectDealership);
	// A user pick is written back to the view model as the dealership key only.
	dealerSpinner.setOnItemSelectedListener(this::onDealershipSelected);

	viewModel.getMessages().observe(this, this::onSubmitStateChanged);
	viewModel.getLoading().observe(this, this::onProgressChanged);
	viewModel.getValidationErrors().observe(this, this::onErrorChanged);
	viewModel.getNavigationStep().observe(this, this::onScrollTargetChanged);
	viewModel.getIssues().observe(this, this::addDealerCheckBoxes);

	// The on-screen action button loads the issue list; the actual submit is the menu item handled
	// in handleMenuItem.
	binding.actionButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View ignoredView) {
	viewModel.loadIssues();
    }

    /**
     * A null bitmap means there is no photo yet, so the dealership drawable is decoded as a
     * placeholder and the button is marked as having no photo.
     */
    private void showPhoto(Bitmap bitmap) {
	if (bitmap == null) {
	    Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.dealership);
	    photoButton.setPhotoHasBeenTaken(false);
	    photoButton.setImageBitmap(placeholder);
	} else {
	    photoButton.setImageBitmap(bitmap);
	    photoButton.setPhotoHasBeenTaken(true);
	}
    }

    @Override
    public void onPhotoChanged(String key) {
	// Not Used
    }

    @Override
    public void onPhotoRequested(String key) {
	// Clears the footer error (field 2 in showFieldError) because taking a photo addresses it.
	binding.footerText.setError(null);
	// The path returned by captureImage is kept in the view model so that savePhoto can locate the
	// file once the camera returns.
	viewModel.setPhotoPath(UiHelper.captureImage(this, resultLauncher));
    }

    private void onPhotoResult(ActivityResult result) {
	// A cancelled capture leaves the previous photo untouched.
	if (result.getResultCode() == RESULT_OK) {
	    viewModel.savePhoto();
	}
    }

    @Override
    public void onPhotoRemoved(String key) {
	// Not used
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Location tracking is paused while the screen is not in the foreground and restarted in
	// onResume.
	LocationTracker.getInstance(getApplication()).stopLocationUpdates();
    }

    @Override
    protected void onResume() {
	super.onResume();
	LocationTracker.getInstance(getApplication()).startLocationUpdates();
    }

    private void showDealers(List<TitledValue> values) {
	List<TitledValue> items = values;
	// A null list becomes an empty list, so the spinner is cleared rather than handed null; the
	// tag "dealershipSpinner" is the one matched in onItemChosen.
	if (items == null) {
	    items = new LinkedList<>();
	}
	dealerSpinner.setItems(items, getSupportFragmentManager(), "dealershipSpinner");
    }

    private void selectDealership(String dealerId) {
	// A TitledValue built from the id alone is used as the lookup probe.
	int selectedIndex = dealerSpinner.indexOfItem(new TitledValue(dealerId));
	dealerSpinner.setSelectedItem(selectedIndex);
    }

    private void onDealershipSelected(TitledValue value, int index) {
	viewModel.setSelectedDealership(value.getKey());
    }

    private void onSubmitStateChanged(StatusResult status) {
	// Statuses without a code are ignored, so only real state changes reach showSubmitState.
	if (status != null && status.getCode() != null) {
	    showSubmitState(status);
	}
    }

    /**
     * Rebuilds the issue grid: each issue gets one "to discuss" box and one "discussed" box. Even
     * positions go to the center and left panels and odd positions to the right and footer panels,
     * so issues A, B, C place A and C in center/left and B in right/footer. A null list leaves the
     * current boxes in place.
     */
    private void addDealerCheckBoxes(List<TitledValue> dealerIssues) {
	if (dealerIssues != null) {
	    binding.centerPanel.removeAllViews();
	    binding.rightPanel.removeAllViews();
	    binding.leftPanel.removeAllViews();
	    binding.footerContainer.removeAllViews();

	    // Both selection lists are read once here and used only to set each box's initial checked
	    // state.
	    final var issueDiscuss = viewModel.getIssuesToDiscuss();
	    final var issueDiscussed = viewModel.getIssuesDiscussed();

	    final int padding = getResources().getDimensionPixelSize(R.dimen.selector_padding);
	    final int margin = getResources().getDimensionPixelSize(R.dimen.selector_margin);
	    int i = 0;
	    for (final TitledValue rec : dealerIssues) {
		CheckBox dealerCheckBox = createCheckBox(padding, margin, rec, issueDiscuss, this::onDealerToggled);
		CheckBox issueCheckBox = createCheckBox(padding, margin, rec, issueDiscussed, this::onIssueToggled);
		if (i % 2 == 0) {
		    binding.centerPanel.addView(dealerCheckBox);
		    binding.leftPanel.addView(issueCheckBox);
		} else {
		    binding.rightPanel.addView(dealerCheckBox);
		    binding.footerContainer.addView(issueCheckBox);
		}
		i++;
	    }
	}
    }

    /**
     * Builds one styled, centered check box whose tag holds the TitledValue, so click handlers can
     * recover its key. It starts checked when that key is in the given selection list.
     */
    private CheckBox createCheckBox(int padding, final int margin, final TitledValue titledValue,
	    final ArrayList<String> selected, View.OnClickListener handler) {
	final CheckBox dealerCheckBox = new CheckBox(this);
	dealerCheckBox.setBackground(StageStyles.createSelectorDrawable(this));
	dealerCheckBox.setText(titledValue.getValue());
	dealerCheckBox.setTextColor(StageStyles.createTextColorStates(this));
	dealerCheckBox.setTag(titledValue);
	final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	lp.setMargins(margin, margin, margin, margin);
	dealerCheckBox.setPadding(padding, padding, padding, padding);
	dealerCheckBox.setLayoutParams(lp);
	dealerCheckBox.setGravity(Gravity.CENTER);

	// An empty StateListDrawable hides the default check mark, so the selector background alone
	// shows the state.
	dealerCheckBox.setButtonDrawable(new StateListDrawable());
	dealerCheckBox.setChecked(selected.contains(titledValue.getKey()));
	dealerCheckBox.setOnClickListener(handler);
	return dealerCheckBox;
    }

    /**
     * The click arrives after the box has toggled, so isChecked is the new state; the key is added
     * to or removed from the "to discuss" list.
     */
    private void onDealerToggled(View view) {
	CheckBox check = (CheckBox) view;
	if (check.isChecked()) {
	    viewModel.addIssueToDiscuss(((TitledValue) view.getTag()).getKey());
	} else {
	    viewModel.removeIssueToDiscuss(((TitledValue) view.getTag()).getKey());
	}
    }

    /**
     * Same as onDealerToggled, but it updates the "discussed" list.
     */
    private void onIssueToggled(View view) {
	CheckBox check = (CheckBox) view;
	if (check.isChecked()) {
	    viewModel.addIssueDiscussed(((TitledValue) view.getTag()).getKey());
	} else {
	    viewModel.removeIssueDiscussed(((TitledValue) view.getTag()).getKey());
	}
    }

    /**
     * Maps status codes to UI: 1 and 2 show photo or submit error dialogs, 0 shows scrollView with
     * the message as its title, 4 switches back to contentScroll, and 3 shows the completion
     * dialog. Any other code is ignored.
     */
    private void showSubmitState(StatusResult status) {
	switch (status.getCode()) {
	case 1:
	    UiHelper.showDialogWithOption(getSupportFragmentManager(), getString(R.string.photo_error),
		    status.getMessage(), status.isHidden(), status.getExtra());
	    break;
	case 2:
	    UiHelper.showDialogWithOption(getSupportFragmentManager(), getString(R.string.submit_error),
		    status.getMessage(), status.isHidden(), status.getExtra());
	    break;
	case 0:
	    binding.scrollView.setVisibility(View.VISIBLE);
	    binding.contentScroll.setVisibility(View.GONE);
	    binding.titleText.setText(status.getMessage());
	    break;
	case 4:
	    binding.scrollView.setVisibility(View.GONE);
	    binding.contentScroll.setVisibility(View.VISIBLE);
	    break;
	case 3:
	    // The "DONE_DIALOG" id is what onConfirmed checks before finishing the activity.
	    final YesDialogFragment confirmation = YesDialogFragment.newInstance(getString(R.string.submit_complete),
		    getString(R.string.crm_submit_success), getString(R.string.ok), "DONE_DIALOG");
	    UiHelper.showDialog(getSupportFragmentManager(), confirmation, "DONE_DIALOG");
	    break;
	}
    }

    /**
     * States 1 to 3 show the progress dialog with loading-dealers, loading-issues or submitting
     * text, reusing any dialog already in the fragment manager. State 0 dismisses it if present.
     * The switch unboxes the Integer, which is why onProgressChanged screens out null.
     */
    private void showProgress(Integer progressState) {
	FragmentManager fm = getSupportFragmentManager();
	ProgressDialogFragment loaderDialog = UiHelper.findProgressDialog(fm);
	switch (progressState) {
	case 1:
	    UiHelper.showProgressDialog(fm, loaderDialog, getString(R.string.loading_dealers));
	    break;
	case 2:
	    UiHelper.showProgressDialog(fm, loaderDialog, getString(R.string.loading_issues));
	    break;
	case 3:
	    UiHelper.showProgressDialog(fm, loaderDialog, getString(R.string.submitting));
	    break;
	case 0:
	    if (loaderDialog != null) {
		loaderDialog.dismiss();
	    }
	    break;
	}
    }

    private void onProgressChanged(Integer progressState) {
	if (progressState != null) {
	    showProgress(progressState);
	}
    }

    /**
     * error.first picks the field and error.second is the message; a null message passed to
     * setError clears the error.
     */
    private void onErrorChanged(Pair<Integer, String> error) {
	if (error != null && error.first != null) {
	    showFieldError(error.first, error.second);
	}
    }

    /**
     * Field codes: 0 is the spinner layout, 1 the input layout, and 2 to 4 the footer, message and
     * status text views. Unknown codes change nothing.
     */
    private void showFieldError(int field, String error) {
	TextInputLayout layout = null;
	TextView view = null;
	switch (field) {
	case 0:
	    layout = binding.spinnerLayout;
	    break;
	case 1:
	    layout = binding.inputLayout;
	    break;
	case 2:
	    view = binding.footerText;
	    break;
	case 3:
	    view = binding.messageText;
	    break;
	case 4:
	    view = binding.statusText;
	    break;
	}

	if (layout != null) {
	    layout.setError(error);
	}
	if (view != null) {
	    view.setError(error);
	}
    }

    private void onScrollTargetChanged(Integer step) {
	if (step != null) {
	    scrollToField(step);
	}
    }

    /**
     * Uses the same field codes as showFieldError, all scrolling inside contentScroll; step 0
     * scrolls straight to the spinner, and unknown steps do nothing.
     */
    private void scrollToField(Integer step) {
	ScrollView parent = null;
	View target = null;
	switch (step) {
	case 0:
	    UiHelper.scrollToView(binding.contentScroll, dealerSpinner);
	    return;
	case 1:
	    parent = binding.contentScroll;
	    target = binding.inputLayout;
	    break;
	case 2:
	    parent = binding.contentScroll;
	    target = binding.footerText;
	    break;
	case 3:
	    parent = binding.contentScroll;
	    target = binding.messageText;
	    break;
	case 4:
	    parent = binding.contentScroll;
	    target = binding.statusText;
	    break;
	}

	if (parent != null && target != null) {
	    UiHelper.scrollToView(parent, target);
	}
    }

    @Override
    public void onItemChosen(Object chosen, int index, String parentId) {
	// Only choices from the dealership picker are applied; other parent ids are ignored.
	switch (parentId) {
	case "dealershipSpinner":
	    dealerSpinner.selectItem(chosen, index);
	}
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.submit_menu, menu);
	return true;
    }

    @Override
    public void onConfirmed(String group_id) {
	// Only the completion dialog closes the screen.
	if ("DONE_DIALOG".equals(group_id)) {
	    finish();
	}
    }
}
