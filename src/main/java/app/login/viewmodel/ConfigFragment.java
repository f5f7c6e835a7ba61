/*
 * Screen for choosing a site configuration: it binds its layout to a ConfigViewModel and turns
 * that model's status codes, loading states and site lists into dialogs, field errors and calls on
 * the host activity. The login button asks the model to fetch the sites for the typed id; the list
 * comes back through getSites and opens a picker, whose choice goes through onOptionSelected to
 * selectSite. Dialogs are shown on the child fragment manager with string tags, and the listener
 * callbacks compare the tag to route each answer. The host activity must implement ConfigActions,
 * which receives the reload and save notices.
 */
package app.login.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.damage.OptionListDialog;
import app.damage.ProgressDialogFragment;
import app.damage.YesDialogFragment;
import app.damage.YesNoDialogFragment;
import app.databinding.LoginBindingBase;
import app.dealer.ui.DebouncedClickListener;
import app.model.TitledValue;
import app.util.StageStyles;
import app.util.UiHelper;

import com.mikepenz.aboutlibraries.LibsBuilder;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * ConfigFragment lets the user enter a site id, pick one of the sites returned for it and
 * store that site's configuration. The work is done by the associated ConfigViewModel.
 */

public class ConfigFragment extends Fragment implements OptionListDialog.ListDialogListener,
        YesDialogFragment.ConfirmListener, YesNoDialogFragment.YesNoListener {
    /**
     * Obtained in onCreateView from a ViewModelProvider scoped to this fragment, so the same
     * instance survives configuration changes and is shared with the layout binding.
     */
    private ConfigViewModel viewModel;
    /**
     * Valid only between onCreateView and onDestroyView; the handlers that touch it run from
     * observers tied to the view lifecycle.
     */
    private LoginBindingBase binding;
    /**
     * The host activity, cast in onAttach.
     */
    private ConfigActions actions;

    /**
     * The sites_list tag is what onOptionSelected matches to forward the chosen site to the view
     * model.
     */
    private void showSitesDialog(ArrayList<TitledValue> sites) {
        OptionListDialog dialog = OptionListDialog.newInstance(getString(R.string.config_user_sites_dialog_title), sites, "sites_list");
        UiHelper.showDialog(getChildFragmentManager(), dialog, "sites_list");
    }

    /**
     * Handler for the floating action button: it only tells the host that settings are saved and
     * stores nothing itself.
     */
    private void onApplyClicked(View view) {
        if (actions != null) {
            actions.onSettingsSaved();
        }
    }

    /**
     * onSitesReload follows a finished reset or a confirmed save; onSettingsSaved follows the
     * apply button or the success dialog.
     */
    public interface ConfigActions {
        void onSitesReload();

        void onSettingsSaved();
    }

    /**
     * A yes answer comes back in onYes with tag RESET_DIALOG, which calls resetToDefault.
     */
    private void showResetDialog(View view) {
        YesNoDialogFragment dialog =
                YesNoDialogFragment.newInstance(getString(R.string.reset_to_default),
                        getString(R.string.config_should_reset_request),
                        getString(R.string.config_should_reset_yes),
                        getString(R.string.config_should_reset_no), "RESET_DIALOG");
        UiHelper.showDialog(getChildFragmentManager(), dialog, "RESET_DIALOG");
    }

    /**
     * Opens the AboutLibraries screen, titled with the about string.
     */
    private void showAbout(View view) {
        (new LibsBuilder()).withActivityTitle(getString(R.string.about_entry)).start(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws ClassCastException when the host lacks ConfigActions; it is rethrown
            // with the host's class name in the message.
            actions = (ConfigActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement ConfigActions");
        }
    }

    public static ConfigFragment newInstance() {
        return new ConfigFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.config_fragment, container,
                false);
        viewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        binding.setViewModel(viewModel);
        // With the view lifecycle owner, bound LiveData stops updating the layout once the view is
        // destroyed, even while the fragment itself remains.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree while the fragment instance lives
        // on, for example on the back stack.
        binding = null;
    }

    /**
     * Status codes from ConfigViewModel: 0 is a missing site id shown on the input field, 2 a
     * failed site fetch, 3 an empty site list, 4 a stored site, 5 a failed configuration load, and
     * 6 a finished reset that asks the host to reload; other codes are ignored.
     */
    private void handleSettingsState(Integer code, String message) {
        switch (code) {
            case 2:
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.config_error_title),
                        message);
                break;
            case 3:
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.config_no_options_title),
                        message);
                break;
            case 4:
                // Success uses a confirm dialog tagged "DIALOG_DONE", so onConfirmed can reload and
                // report saving once the user confirms.
                YesDialogFragment dialogFragment = YesDialogFragment.newInstance(getString(R.string.app_name),
                        getString(R.string.config_settings_success),
                        getString(R.string.ok), "DIALOG_DONE");
                dialogFragment.show(getChildFragmentManager(), "DIALOG_DONE");
                break;
            case 5:
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.config_error_set_title),
                        message);
                break;
            case 6:
                actions.onSitesReload();
                break;
            case 0:
                binding.inputLayout.setError(message);
                binding.inputLayout.startAnimation(UiHelper.createShakeAnimation());
                break;
            default:
                break;
        }
    }

    /**
     * Loading codes: 1 while sites are fetched, 2 while the chosen site's data loads, 0 to hide.
     * The progress dialog already in the child manager is looked up first, passed to
     * showProgressDialog, and is the one dismissed on 0.
     */
    private void handleLoadingState(Integer state) {
        FragmentManager fragmentManager = getChildFragmentManager();
        ProgressDialogFragment progressDialogFragment =
                UiHelper.findProgressDialog(fragmentManager);
        switch (state) {
            case 1:
                UiHelper.showProgressDialog(fragmentManager, progressDialogFragment,
                        getString(R.string.config_loading_sites));
                break;
            case 2:
                UiHelper.showProgressDialog(fragmentManager, progressDialogFragment,
                        getString(R.string.config_loading_site_data));
                break;
            case 0:
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null pair or code is skipped because handleSettingsState unboxes the code in its switch.
     */
    private void onStatusChanged(Pair<Integer, String> status) {
        if (status != null && status.first != null) {
            handleSettingsState(status.first, status.second);
        }
    }

    private void onLoadingChanged(Integer state) {
        if (state != null) {
            handleLoadingState(state);
        }
    }

    @Override
    public void onConfirmed(String tag) {
        // Only the success dialog from status 4 carries this tag; the host is asked to reload
        // sites first and then told the settings are saved.
        if ("DIALOG_DONE".equals(tag)) {
            if (actions != null) {
                actions.onSitesReload();
                actions.onSettingsSaved();
            }
        }
    }

    @Override
    public void onOptionSelected(TitledValue result, String tag) {
        if ("sites_list".equals(tag)) {
            // The view model stores the chosen site and loads its configuration, answering with
            // loading 2 and then status 4 or 5.
            viewModel.selectSite(result);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiHelper.clearErrorOnTextChange(binding.inputField, binding.inputLayout);

        // All three observers use the view lifecycle owner, so they are removed with the view and
        // are not added twice when a new view is created.
        viewModel.getStatus().observe(
                getViewLifecycleOwner(),
                this::onStatusChanged
        );

        viewModel.getLoading().observe(
                getViewLifecycleOwner(),
                this::onLoadingChanged
        );

        // Every site list the model posts opens the picker directly.
        viewModel.getSites().observe(
                getViewLifecycleOwner(),
                this::showSitesDialog
        );

        // Button, logo and title colours come from StageStyles at runtime rather than from the
        // layout.
        binding.loginFab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
        androidx.core.widget.ImageViewCompat.setImageTintList(binding.loginFab, ColorStateList.valueOf(StageStyles.getTextColour(getContext())));
        binding.loginFab.setOnClickListener(this::onApplyClicked);

        binding.loginButton.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            protected void onDebouncedClick(View view) {
                viewModel.fetchSiteConfig();
            }
        });

        binding.resetButton.setOnClickListener(this::showResetDialog);

        binding.logoView.setColorFilter(StageStyles.getActionColour(getContext()));
        binding.titleView.setTextColor(StageStyles.getActionColour(getContext()));
        // Tapping the form background opens the libraries screen.
        binding.formLayout.setOnClickListener(this::showAbout);
    }

    /**
     * The reset dialog is the only yes/no dialog shown here, so only its tag triggers work; onNo
     * has nothing to undo.
     */
    @Override
    public void onYes(String tag) {
        if ("RESET_DIALOG".equals(tag)) {
            viewModel.resetToDefault();
        }
    }

    @Override
    public void onNo(String tag) {
        // No action
    }
}
