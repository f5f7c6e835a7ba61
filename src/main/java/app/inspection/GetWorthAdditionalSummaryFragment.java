/*
 * Binds a deal view model to a form, feeds its live data into a reason spinner and per-field
 * errors, and forwards step changes to the hosting activity. onAttach stores the activity,
 * onCreateView inflates the binding and creates a view model scoped to this fragment, and
 * onViewCreated wires the observers and listeners. The binding and spinner fields hold values only
 * from view creation until onDestroyView. Errors set from status codes are cleared again when the
 * user changes the matching input.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import java.util.List;

import app.dealer.ui.SearchableListDialog;

import app.model.TitledValue;
import app.model.StatusResult;

import app.databinding.AbstractCustomerDetailsBinding;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class GetWorthAdditionalSummaryFragment extends Fragment implements OrientationControl, SearchableListDialog.OnItemChosenListener {

  private AbstractCustomerDetailsBinding binding;
  private TextSpinnerParcelable<TitledValue> reasonSpinner;

  private BaseOrientationActivity callbacks;
  private DealViewModel viewModel;

  /**
   * The message argument is not used; each new total only makes the view model recompute its
   * difference.
   */
  private void showMessage(String message) {
    viewModel.updateDifference();
  }

  private void setReasonItems(List<TitledValue> items) {
    reasonSpinner.setItems(items, getChildFragmentManager(), "mReasonSpinner");
  }

  private void selectReason(String key) {
    // Finds the position of an item built with the key as both of its parts, then selects that
    // position.
    int i = reasonSpinner.indexOfItem(new TitledValue(key, key));
    reasonSpinner.setSelectedItem(i);
  }

  private void onReasonSelected(TitledValue item, int position) {
    viewModel.setReason(item.getKey());
  }

  /**
   * Clears the error that status code 5 puts on the reason title.
   */
  private void onFirstOptionChecked(RadioGroup radioGroup, int i) {
    binding.reasonTitle.setError(null);
  }

  /**
   * Clears the error that status code 2 puts on the customer title.
   */
  private void onSecondOptionChecked(RadioGroup radioGroup, int i) {
    binding.isCustomerTitle.setError(null);
  }

  /**
   * Codes 1 and 4 open a dialog and codes 2, 3, 5 and 6 set the error on one field each. Any other code
   * shows nothing.
   */
  private void showError(StatusResult result) {
    switch (result.getCode()) {
      case 1:
        UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), result);
        break;
      case 4:
        UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), result);
        break;
      case 2:
        binding.isCustomerTitle.setError(result.getMessage());
        break;
      case 3:
        binding.provinceSpinnerContainer.setError(result.getMessage());
        break;
      case 6:
        binding.dealerFromContainer.setError(result.getMessage());
        break;
      case 5:
        binding.reasonTitle.setError(result.getMessage());
        break;
    }
  }

  private void handleError(StatusResult result) {
    // A null result, or a result with a null code, shows nothing.
    if (result != null && result.getCode() != null) {
      showError(result);
    }
  }

  private void onStepChanged(Integer index) {
    if (index != null) {
      callbacks.onOrientationChanged(index);
    }
  }

  @Override
  public void onItemChosen(Object selection, int position, String tag) {
    // Only selections whose tag matches the tag passed in setReasonItems reach the spinner.
    if ("mReasonSpinner".equals(tag)) reasonSpinner.selectItem(selection, position);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      callbacks = (BaseOrientationActivity)context;
    } catch (ClassCastException e){
      // Rethrows with the activity's class name, so the failed cast names the host.
      throw new ClassCastException(((Activity)context).getLocalClassName()
          + " must implement InspectionFragmentCallbacks");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_get_worth_additional_summary,
        container, false);
    // Passing this scopes the view model to the fragment, not to the activity.
    viewModel = new ViewModelProvider(this).get(DealViewModel.class);
    binding.setViewModel(viewModel);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references to views, so nothing holds them after the view is gone.
    binding = null;
    reasonSpinner = null;
  }

  @Override
  public void setOrientation(int orientation) {
    viewModel.save(orientation);
  }

  @Override
  public int getOrientation() {
    // Returns the pricing title resource id.
    return R.string.title_Pricing;
  }

  @Override
  public boolean isOrientationLocked() {
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Looked up before the observers are added, because the reason observers use this spinner.
    reasonSpinner = view.findViewById(R.id.reason_deal_not_done);

    viewModel.getMessages().observe(getViewLifecycleOwner(),this::handleError);
    viewModel.getIndexEvent().observe(getViewLifecycleOwner(),this::onStepChanged);
    viewModel.getTotalAmount().observe(getViewLifecycleOwner(), this::showMessage);
    viewModel.getReasons().observe(getViewLifecycleOwner(), this::setReasonItems);
    viewModel.getReason().observe(getViewLifecycleOwner(), this::selectReason);

    reasonSpinner.setOnItemSelectedListener(this::onReasonSelected);
    binding.reasonGroup.setOnCheckedChangeListener(this::onFirstOptionChecked);
    binding.isCustomerSelection.setOnCheckedChangeListener(this::onSecondOptionChecked);
    UiHelper.clearErrorOnTextChange(binding.idNumberInput, binding.dealerFromContainer);
  }

}
