package app.homemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.StageStyles;
import app.util.UiHelper;

import app.damage.YesNoDialogFragment;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Home menu screen that auto-adjusts to fill the screen display.
 */
public class HomeMenuFragment extends Fragment implements YesNoDialogFragment.YesNoListener {
    /**
     * Callback to the activity.
     */
    public interface HomeMenuActions {
        /**
         * The item is one of the codes sent by notifyAction: 1 new, 2 continue, 3 edit, 4 auction,
         * 5 test drive, 8 workshop, 9 request. sharedView is the tapped button, passed back for
         * the transition.
         */
        void onMenuItemSelected(int item, View sharedView);
        /**
         * Called when state 0 reaches handleDialogResult. clearSession sets state 0 each time its
         * stale-data task succeeds.
         */
        void onExit();
        void startLoan(View sharedView);
        void startKeyLoan(View sharedView);
        void startNewCollections(View sharedView);
        void openStock();
        void openVisitorHealth();
        void openCrm();
        void openQuickPrice();
    }

    /** The callback. */
    private HomeMenuActions actions;
    /** The view model. */
    private HomeMenuViewModel viewModel;
    /** The FlexBoxLayout where we add the buttons. */
    private FlexboxLayout menuContainer;
    /** Displayed when update is required before proceeding. */
    private TextView updateRequiredLabel;
    /** Passed to the view model to decide whether to check for an unsaved inspection. */
    private boolean showRating;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement HomeMenuActions. If it does not, the cast fails and is
            // rethrown with the host class name, so a wrong host fails at attach time rather than
            // on the first click.
            actions = (HomeMenuActions) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(
                    ((Activity) context).getLocalClassName() + " must implement HomeMenuActions");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_menu_fragment, container, false);
    }

    /**
     * Called once the view is created.
     * @param view The root view of this fragment.
     * @param savedInstanceState Null on first creation.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it and its menu state outlive a
        // configuration change. That is what lets markReady keep a pending save prompt across
        // recreation.
        viewModel = new ViewModelProvider(this).get(HomeMenuViewModel.class);
        menuContainer = view.findViewById(R.id.flex);
        updateRequiredLabel = view.findViewById(R.id.update_required_label);
        // Observe completion of inspection creation, or error flows.
        viewModel.getMenuState().observe(getViewLifecycleOwner(), this::onDialogResultChanged);
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::onErrorChanged);
        // Check for an unsaved inspection on first creation.
        if (savedInstanceState == null) {
            // showRating is read only here, so setShowRating must be called before the view is
            // created. After recreation the field is not restored, but that path calls markReady
            // and never reads it.
            viewModel.checkCreate(showRating);
        } else {
            // Just mark the ready state.
            viewModel.markReady();
        }
        // Hook up the rating click.
        view.findViewById(R.id.rating_container).setOnClickListener(this::onRatingClicked);
    }

    /** Whether the view model checks for an unsaved inspection on start. */
    public void setShowRating(boolean showRating) {
        this.showRating = showRating;
    }

    /**
     * Builds the visible menu.
     */
    private void buildMenu() {
        // The update check comes first. When an update is available, only the label is shown and
        // no buttons are added at all.
        if (getContext() != null) {
            if (DealerPrefs.isUpdateAvailable(getContext())) {
                updateRequiredLabel.setVisibility(View.VISIBLE);
            } else {
                // Buttons appear in the order they are added below. Every button except quick
                // price is gated by a dealer preference.
                if (DealerPrefs.isNewEnabled(getContext())) {
                    addMenuButton(createNewButton());
                }
                if (DealerPrefs.isContinueEnabled(getContext())) {
                    addMenuButton(createContinueButton());
                }
                if (DealerPrefs.isAuctionEnabled(getContext())) {
                    addMenuButton(createAuctionButton());
                }
                if (DealerPrefs.isEditEnabled(getContext())) {
                    addMenuButton(createEditButton());
                }
                // Always added, whatever the dealer preferences say.
                addMenuButton(createQuickPriceButton());
                if (DealerPrefs.isVisitorHealth(getContext())) {
                    addMenuButton(createVisitorHealthButton());
                }
                if (DealerPrefs.isRequestValuationEnabled(getContext())) {
                    addMenuButton(createRequestButton());
                }
                if (DealerPrefs.isTestDriveEnabled(getContext())) {
                    addMenuButton(createTestDriveButton());
                }
                if (DealerPrefs.isKeyLoanEnabled(getContext())) {
                    addMenuButton(createKeyLoanButton());
                }
                if (DealerPrefs.isLoanEnabled(getContext())) {
                    addMenuButton(createLoanButton());
                }
                if (DealerPrefs.isWorkshopEnabled(getContext())) {
                    addMenuButton(createWorkshopButton());
                }
                if (DealerPrefs.isNewDeliveryEnabled(getContext())) {
                    addMenuButton(createCollectionsButton());
                }
                if (DealerPrefs.isStockEnabled(getContext())) {
                    addMenuButton(createStockButton());
                }
                // The CRM button is gated by the user's CRM (dealer visit) permission.
                if (DealerPrefs.isCrmEnabled(getContext())) {
                    addMenuButton(createCrmButton());
                }
            }
        }
    }

    /**
     * Adds a button to the view, and call back when the bounds are set.
     * @param v The plain view for the button menu item.
     */
    private void addMenuButton(final View v) {
        // The outer view stays transparent. Each create method puts the visible colour on its
        // inner button_container instead.
        v.setBackgroundColor(Color.TRANSPARENT);
        // Sizing is posted because menuContainer has no width until it has been laid out. Measured
        // now, getWidth() would return 0 and every button would get zero width.
        menuContainer.addView(v);
        // Now that it's been added to the parent, adjust it to the correct size.
        v.post(() -> sizeButton(v));
    }

    /**
     * Creates the auction button.
     * @return The button.
     */
    private View createAuctionButton() {
        // Every create method uses this layout and differs only in icon, title and click handler.
        // The view is inflated without a parent, so its layout params come from the container when
        // addMenuButton adds it.
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_auction);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_auction);
        v.setOnClickListener(this::onAuctionClicked);
        return v;
    }

    /**
     * Creates the CRM button.
     * @return The button.
     */
    private View createCrmButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView) v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_crm);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.title_crm);
        // CRM opens directly instead of going through onMenuItemSelected, so it carries no item
        // code and no shared view.
        v.setOnClickListener(this::onCrmClicked);
        return v;
    }

    /**
     * Creates the continue button.
     * @return The button.
     */
    private View createContinueButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_continue);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_continue);
        v.setOnClickListener(this::onContinueClicked);
        return v;
    }

    /**
     * Creates the edit button.
     * @return The button.
     */
    private View createEditButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_edit);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_edit);
        v.setOnClickListener(this::onEditClicked);
        return v;
    }

    /**
     * Creates the loan button.
     * @return The button.
     */
    private View createLoanButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_loan);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_loan);
        v.setOnClickListener(this::onLoanClicked);
        return v;
    }

    /**
     * Creates the key loan button.
     * @return The button.
     */
    private View createKeyLoanButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_key_loan);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_key_loan);
        v.setOnClickListener(this::onKeyLoanClicked);
        return v;
    }

    /**
     * Creates the new inspection button.
     * @return The button.
     */
    private View createNewButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_new);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_new);
        v.setOnClickListener(this::onNewClicked);
        return v;
    }

    /**
     * Creates the new delivery collections button.
     * @return The button.
     */
    private View createCollectionsButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_collections);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_collections);
        v.setOnClickListener(this::onCollectionsClicked);
        return v;
    }

    /**
     * Creates the new quick price button.
     * @return The button.
     */
    private View createQuickPriceButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_quick);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_quick_price);
        v.setOnClickListener(this::onQuickPriceClicked);
        return v;
    }

    /**
     * Creates the request button.
     * @return The button.
     */
    private View createRequestButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_request);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.menu_request);
        v.setOnClickListener(this::onRequestClicked);
        return v;
    }

    /**
     * Creates the stock button.
     * @return The button.
     */
    private View createStockButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_stock);
        ((TextView)v.findViewById(R.id.title)).setText(R.string.menu_stock);
        v.setOnClickListener(this::onStockClicked);
        return v;
    }

    /**
     * Creates the test drive button.
     * @return The button.
     */
    private View createTestDriveButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_test_drive);
        ((TextView)v.findViewById(R.id.title)).setText(R.string.menu_test_drive);
        v.setOnClickListener(this::onTestDriveClicked);
        return v;
    }

    /**
     * Creates the visitor health button.
     * @return The button.
     */
    private View createVisitorHealthButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_visitor_health);
        ((TextView)v.findViewById(R.id.title)).setText(R.string.menu_visitor_health);
        v.setOnClickListener(this::onVisitorHealthClicked);
        return v;
    }

    /**
     * Creates the workshop button.
     * @return The button.
     */
    private View createWorkshopButton() {
        View v = View.inflate(getContext(), R.layout.menu_button_with_text, null);
        v.findViewById(R.id.button_container).setBackgroundColor(
                StageStyles.getActionColour(getContext()));
        ((ImageView)v.findViewById(R.id.icon)).setImageResource(R.drawable.menu_workshop);
        ((TextView)v.findViewById(R.id.title)).setText(R.string.menu_workshop);
        v.setOnClickListener(this::onWorkshopClicked);
        return v;
    }

    /**
     * Shows a dialogue box with an error message.
     * @param type The type: 0 when saving failed, 1 for other errors.
     * @param message The error message.
     */
    private void showError(Integer type, String message) {
        int titleId;
        // Switching on an Integer unboxes it, so a null type would throw. onErrorChanged filters
        // out a null type before calling this.
        switch (type) {
            case 0:
                titleId = R.string.save_data_error_title;
                break;
            case 1:
                titleId = R.string.unknown_err_title;
                break;
            // Any type other than 0 or 1 shows no dialog.
            default:
                return;
        }
        UiHelper.showMessageDialog(getChildFragmentManager(), getString(titleId), message);
    }

    /**
     * Handles a state change in the dialog result.
     * @param state The dialog result.
     */
    private void handleDialogResult(Integer state) {
        // States come from HomeMenuViewModel: 0 session cleared, 1 ready, 2 unsaved draft found, 3
        // draft saving. State 3 has no case here, so nothing changes while a save runs.
        switch (state) {
            case 0:
                // Session data cleared.
                if (actions != null) {
                    // On success, clearSession sets 0 and then markReady sets 1, so this exit path
                    // is tied to every successful session clear.
                    actions.onExit();
                }
                break;
            case 1:
                buildMenu();
                break;
            case 2:
                // Ask the user.
                if (getChildFragmentManager().findFragmentByTag("YES_NO_SAVE_DIALOG") == null) {
                    // This tag must match the string tested in onYes and onNo. The answer comes
                    // back through those callbacks: Yes saves the draft and No clears the session.
                    YesNoDialogFragment.newInstance(
                            getString(R.string.save_incomplete_insp),
                            getString(R.string.unsaved_inspection_detected),
                            getString(R.string.save),
                            getString(R.string.dont_save),
                            "YES_NO_SAVE_DIALOG")
                            .show(getChildFragmentManager(), "YES_NO_SAVE_DIALOG");
                }
                break;
        }
    }

    /**
     * Resizes the button once the view container is laid out.
     * @param v The button to size.
     */
    private void sizeButton(View v) {
        RelativeLayout.LayoutParams params;
        RelativeLayout container = v.findViewById(R.id.button_container);
        params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Each button is 1/2.5 of the container width. At 1080 px each is 432 px wide, so two fit
        // across (864) but a third (1296) does not.
        params.width = (int) ((double) menuContainer.getWidth() / 2.5);
        container.setLayoutParams(params);
    }

    /**
     * Called when the auction button is clicked.
     * @param v The clicked button.
     */
    private void onAuctionClicked(View v) {
        // These codes must agree with what the host's onMenuItemSelected expects. The full list is
        // on HomeMenuActions.
        notifyAction(4, v);
    }

    /**
     * Called when the CRM button is clicked.
     * @param v The clicked button.
     */
    private void onCrmClicked(View v) {
        if (actions != null) {
            actions.openCrm();
        }
    }

    /**
     * Called when the continue button is clicked.
     * @param v The clicked button.
     */
    private void onContinueClicked(View v) {
        notifyAction(2, v);
    }

    /**
     * Called when the edit button is clicked.
     * @param v The clicked button.
     */
    private void onEditClicked(View v) {
        notifyAction(3, v);
    }

    /**
     * Called when the loan button is clicked.
     * @param v The clicked button.
     */
    private void onLoanClicked(View v) {
        if (actions != null) {
            actions.startLoan(v);
        }
    }

    /**
     * Called when the key loan button is clicked.
     * @param v The clicked button.
     */
    private void onKeyLoanClicked(View v) {
        if (actions != null) {
            actions.startKeyLoan(v);
        }
    }

    /**
     * Called when the new button is clicked.
     * @param v The clicked button.
     */
    private void onNewClicked(View v) {
        notifyAction(1, v);
    }

    /**
     * Called when the collections button is clicked.
     * @param v The clicked button.
     */
    private void onCollectionsClicked(View v) {
        if (actions != null) {
            actions.startNewCollections(v);
        }
    }

    /**
     * Called when the quick price button is clicked.
     * @param v The clicked button.
     */
    private void onQuickPriceClicked(View v) {
        if (actions != null) {
            actions.openQuickPrice();
        }
    }

    /**
     * Called when the request button is clicked.
     * @param v The clicked button.
     */
    private void onRequestClicked(View v) {
        notifyAction(9, v);
    }

    /**
     * Called when the stock button is clicked.
     * @param v The clicked button.
     */
    private void onStockClicked(View v) {
        if (actions != null) {
            actions.openStock();
        }
    }

    /**
     * Called when the test drive button is clicked.
     * @param v The clicked button.
     */
    private void onTestDriveClicked(View v) {
        notifyAction(5, v);
    }

    /**
     * Called when the VH button is clicked.
     * @param v The clicked button.
     */
    private void onVisitorHealthClicked(View v) {
        if (actions != null) {
            actions.openVisitorHealth();
        }
    }

    /**
     * Called when the workshop button is clicked.
     * @param v The clicked button.
     */
    private void onWorkshopClicked(View v) {
        notifyAction(8, v);
    }

    /**
     * Action to take when the state of the dialog result changes.
     * @param type The menu state.
     */
    private void onDialogResultChanged(Integer type) {
        // Null is dropped here because the switch in handleDialogResult would throw when unboxing
        // it.
        if (type != null) {
            handleDialogResult(type);
        }
    }

    /**
     * Handles a new error event from the view model.
     * TYPE 0 = saving error, TYPE 1 = other error.
     * @param error The error type and message.
     */
    private void onErrorChanged(Pair<Integer, String> error) {
        // An error with no type is ignored. A null message is still passed on to the dialog.
        if (error != null && error.first != null) {
            showError(error.first, error.second);
        }
    }

    /**
     * Handles a click on the rating section.
     * @param v The view of the button clicked.
     */
    private void onRatingClicked(View v) {
        UiHelper.openPlayStore(getActivity());
    }

    /**
     * Creates the home menu fragment.
     * @return The fragment.
     */
    public static HomeMenuFragment newInstance() {
        return new HomeMenuFragment();
    }

    /**
     * Tells the callback an action happened.
     * @param item There should be a home option.
     * @param sharedView Pass this back for transition animation.
     */
    private void notifyAction(int item, View sharedView) {
        // actions is set in onAttach and never cleared in this class, so this check only matters
        // for a call before attach.
        if (actions != null) {
            actions.onMenuItemSelected(item, sharedView);
        }
    }

    /**
     * Only the unsaved-draft prompt is handled here. Any other tag is logged and ignored.
     */
    @Override public void onYes(String tag) {
        if ("YES_NO_SAVE_DIALOG".equals(tag)) {
            viewModel.saveDraft();
        } else {
            Log.w("SignatureActivity", "Receiving response from unknown dialog.");
        }
    }

    @Override public void onNo(String tag) {
        if ("YES_NO_SAVE_DIALOG".equals(tag)) {
            // Unknown tags are ignored without logging.
            viewModel.clearSession();
        }
    }
}
