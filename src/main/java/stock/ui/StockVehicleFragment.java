/*
 * Shows the vehicle detail form, bound through data binding to StockVehicleViewModel, and passes
 * on its outcomes. The host must be a BaseOrientationActivity. When the host calls setOrientation
 * the view model saves, and the orientation that comes back on getResult is forwarded to
 * onOrientationChanged. Codes posted on getValidation are shown as message dialogs.
 */
package stock.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.SummaryBindingBase;
import app.util.UiHelper;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockVehicleFragment extends Fragment implements OrientationControl {

    private StockVehicleViewModel viewModel;
    private BaseOrientationActivity callbacks;

    private void notifyCallbacks(Integer orientation) {
        if (orientation != null)
            callbacks.onOrientationChanged(orientation);
    }

    /**
     * ERROR_TRUCK_TYPE_REQUIRED shows the missing vehicle type message and ERROR_LOAD shows the
     * load error. Null and any other code are ignored.
     */
    private void showLoadError(Integer errorCode) {
        if (errorCode != null) {
            FragmentManager fm = getChildFragmentManager();
            if (errorCode == StockVehicleViewModel.ERROR_TRUCK_TYPE_REQUIRED)
                UiHelper.showMessageDialog(
                        fm, getString(R.string.missing_data),
                        getString(R.string.vehicle_type_truck_config_missing));
            else if (errorCode == StockVehicleViewModel.ERROR_LOAD)
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.load_error_title),
                        getString(R.string.load_error_stock));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (BaseOrientationActivity) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setting the view lifecycle owner lets LiveData bound in the layout update the views;
        // without it, the bound fields would not refresh.
        SummaryBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.stock_vehicle_fragment,
                container, false);

        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(StockVehicleViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View view = binding.getRoot();

        // Both streams are observed with the view lifecycle owner, so the observers are removed
        // with the view.
        viewModel.getResult().observe(getViewLifecycleOwner(), this::notifyCallbacks);
        viewModel.getValidation().observe(getViewLifecycleOwner(), this::showLoadError);

        return view;
    }

    /**
     * Requires onCreateView to have run, because viewModel is assigned there. Validation and
     * saving are left to the view model.
     */
    @Override
    public void setOrientation(int orientation) {
        viewModel.saveVehicle(orientation);
    }

    @Override
    public int getOrientation() {
        return R.string.title_vehicle_details;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }
}
