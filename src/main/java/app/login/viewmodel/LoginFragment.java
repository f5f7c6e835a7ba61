/*
 * Login screen bound to a FormViewModel: the action button asks the model to log in, and the
 * model's status, loading, company list and company name LiveData drive field errors, dialogs, a
 * progress dialog and the host callbacks. When the model posts a company list, a picker opens and
 * the chosen key goes back through selectCompany. The logo is loaded with Glide from DealerPrefs,
 * and the model is reloaded and the logo fetched again on every resume. The host activity must
 * implement LoginActions.
 */
package app.login.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.AbstractFormBinding;
import app.damage.OptionListDialog;
import app.damage.ProgressDialogFragment;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.DealerPrefs;
import app.util.StageStyles;
import app.util.UiHelper;

import app.dealer.ui.DebouncedClickListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Class which shows the login form for the app
 */
public class LoginFragment extends Fragment implements OptionListDialog.ListDialogListener {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private AbstractFormBinding binding;
    /**
     * Fragment-scoped model created in onCreateView; it is null before the first view is made,
     * which refresh checks.
     */
    private FormViewModel viewModel;
    /**
     * The host activity, cast in onAttach.
     */
    private LoginActions actions;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * The COMPANY_DIALOG_TAG tag is what onOptionSelected matches to pass the choice to
     * selectCompany.
     */
    private void showCompanyDialog(ArrayList<TitledValue> companies) {
        OptionListDialog.newInstance(getString(R.string.select_company), companies, "COMPANY_DIALOG_TAG").show(getChildFragmentManager(), "COMPANY_DIALOG_TAG");
    }

    /**
     * A null or empty company name sets end icon mode 1 on inputLayout; a non-empty name leaves
     * the mode as it is.
     */
    private void onCompanyTextChanged(String cTitle) {
        if (cTitle == null || cTitle.isEmpty()) {
            binding.inputLayout.setEndIconMode(1);
        }
    }

    /**
     * The bundled primary logo is shown until the stored logo loads, and dontTransform stops Glide
     * from applying any transformation to the image.
     */
    private void loadLogo() {
        Glide.with(this).load(DealerPrefs.getLogo(getContext())).dontTransform().placeholder(R.drawable.primary_logo).into(binding.imageView);
    }

    /**
     * Called from onResume and callable by the host; it does nothing before onCreateView has
     * created the view model.
     */
    public void refresh() {
        if (viewModel != null) {
            viewModel.reload();
            loadLogo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws ClassCastException when the host lacks LoginActions; it is rethrown
            // with the host's class name in the message.
            actions = (LoginActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement LoginActions");
        }
    }

    /**
     * onLoginSuccess follows status 4; onBackClicked follows a tap on the floating action button.
     */
    public interface LoginActions {
        void onLoginSuccess();

        void onBackClicked();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false);
        viewModel = new ViewModelProvider(this).get(FormViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Runs after onViewCreated, so the first display reloads the model and loads the logo a second
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Codes: 0 puts the message on the second field and 1 on the first, each with a shake; 3, 5
     * and 6 open a dialog under different titles with the hidden flag and extra; 4 tells the host
     * the login succeeded; other codes are ignored.
     */
    private void handleLoginResult(StatusResult r) {
        switch (r.getCode()) {
            case 0:
                binding.secondInputLayout.setError(r.getMessage());
                binding.secondInputLayout.startAnimation(UiHelper.createShakeAnimation());
                break;
            case 1:
                binding.inputLayout.setError(r.getMessage());
                binding.inputLayout.startAnimation(UiHelper.createShakeAnimation());
                break;
            case 3:
                UiHelper.showDialogWithOption(getChildFragmentManager(), getString(R.string.login_error_heading),
                        r.getMessage(), r.isHidden(), r.getExtra());
                break;
            case 5:
                UiHelper.showDialogWithOption(getChildFragmentManager(), getString(R.string.config_error_set_title),
                        r.getMessage(), r.isHidden(), r.getExtra());
                break;
            case 6:
                UiHelper.showDialogWithOption(getChildFragmentManager(), getString(R.string.login_company_error_title),
                        r.getMessage(), r.isHidden(), r.getExtra());
                break;
            case 4:
                if (actions != null) {
                    actions.onLoginSuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Progress 1 while logging in, 2 while loading site settings, and 0 dismisses the dialog found
     * in the child manager.
     */
    private void showProgress(Integer progress) {
        FragmentManager fragmentManager = getChildFragmentManager();
        ProgressDialogFragment progressDialogFragment =
                UiHelper.findProgressDialog(fragmentManager);
        switch (progress) {
            case 1:
                UiHelper.showProgressDialog(fragmentManager, progressDialogFragment,
                        getString(R.string.progress_dialog_logging_in));
                break;
            case 2:
                UiHelper.showProgressDialog(fragmentManager, progressDialogFragment,
                        getString(R.string.progress_dialog_site_settings));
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

    private void onBackClicked(View view) {
        if (actions != null) {
            actions.onBackClicked();
        }
    }

    /**
     * A null result or code is skipped because handleLoginResult unboxes the code in its switch.
     */
    private void onLoginResult(StatusResult r) {
        if (r != null) {
            if (r.getCode() != null) {
                handleLoginResult(r);
            }
        }
    }

    private void onLoginStateChanged(Integer progress) {
        if (progress != null) {
            showProgress(progress);
        }
    }

    /**
     * A null selection or an empty key shows an error instead of calling selectCompany; answers
     * with other tags are ignored.
     */
    @Override
    public void onOptionSelected(TitledValue result, String tag) {
        if ("COMPANY_DIALOG_TAG".equals(tag)) {
            if (result != null) {
                String t = result.getKey();
                if (t != null && !t.isEmpty()) {
                    viewModel.selectCompany(t);
                    return;
                }
            }
            UiHelper.showMessageDialog(getChildFragmentManager(),
                    getString(R.string.login_error_heading),
                    getString(R.string.login_company_error));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionButton.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            protected void onDebouncedClick(View v) {
                viewModel.login();
            }
        });

        // The logo is loaded here and again in onResume.
        loadLogo();

        binding.fab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
        binding.fab.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));
        binding.fab.setOnClickListener(this::onBackClicked);

        binding.checkBox.setButtonTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));

        UiHelper.clearErrorOnTextChange(binding.secondInputField, binding.secondInputLayout);
        UiHelper.clearErrorOnTextChange(binding.inputField, binding.inputLayout);

        // The observers use the view lifecycle owner, so they detach with the view and are not
        // doubled when a new view is created.
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::onLoginResult);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoginStateChanged);

        viewModel.getCompanies().observe(getViewLifecycleOwner(), this::showCompanyDialog);

        // A company name only has an effect here when it becomes null or empty.
        viewModel.getCompanyName().observe(getViewLifecycleOwner(), this::onCompanyTextChanged);

    }
}
