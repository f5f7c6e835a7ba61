/*
 * Displays the stock check rows from StockChecksViewModel and turns its LiveData streams into UI:
 * a progress dialog while loading, an adapter for the rows, an empty panel with retry, message
 * dialogs for errors, and scrolling to a row that failed validation. The host must be a
 * BaseOrientationActivity, checked in onAttach, because save results are passed back through
 * onOrientationChanged. When the host calls setOrientation, the fragment copies the adapter's
 * chosen driver into the view model and then asks it to save. Choices made in a
 * SearchableListDialog arrive in onItemChosen and are written into the adapter.
 */
package stock.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.damage.ProgressDialogFragment;
import app.dealer.ui.SearchableListDialog;
import app.dealer.ui.StockCheckAdapter;
import app.model.Reference;
import app.model.Section;
import app.util.StageStyles;
import app.util.UiHelper;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.util.Pair;

import java.util.ArrayList;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockChecksFragment extends Fragment implements OrientationControl, SearchableListDialog.OnItemChosenListener {

    private BaseOrientationActivity callbacks;

    private ListView checksList;
    private FrameLayout emptyView;
    private StockChecksViewModel viewModel;

    /**
     * LiveData can deliver null, and unboxing null into handleLoading's int would throw, so null
     * values are dropped.
     */
    private void onLoadingChanged(Integer loadingState) {
        if (loadingState != null)
            handleLoading(loadingState);
    }

    /**
     * Looks up any progress dialog already in the child fragment manager. LOADING_COMPLETE
     * dismisses it if present, LOADING_PROGRESS passes it with the loading message to UiHelper,
     * and any other value does nothing.
     */
    private void handleLoading(int loadingState) {
        FragmentManager fm = getChildFragmentManager();
        ProgressDialogFragment progressDf = UiHelper.findProgressDialog(fm);
        switch (loadingState) {
            case StockChecksViewModel.LOADING_COMPLETE: {
                if (progressDf != null)
                    progressDf.dismiss();
                break;
            }

            case StockChecksViewModel.LOADING_PROGRESS: {
                UiHelper.showProgressDialog(fm, progressDf, getString(R.string.loading_stock_checks));
                break;
            }
        }
    }

    /**
     * A pair whose first is TRUE shows the empty panel with second as its message and starts the
     * image animation. A null pair, a null first or FALSE hides the panel. view is the root
     * inflated in onCreateView, captured by the observer lambda.
     */
    private void updateEmptyState(View view, Pair<Boolean, String> data) {
        if (data != null && data.first != null && data.first) {
            emptyView.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.empty_message)).setText(data.second);
            StageStyles.applyManchaOutline(getContext(), view.findViewById(R.id.empty_image));
            ((LottieAnimationView) view.findViewById(R.id.empty_image)).playAnimation();
        }
        else
            emptyView.setVisibility(View.GONE);
    }

    /**
     * Goes straight to the network load and skips the local load that runs when the view model is
     * created.
     */
    private void onRetryClicked(View view) {
        viewModel.loadChecks();
    }

    /**
     * A new adapter is built for each emitted list, using the drivers and selected driver the view
     * model holds at that moment.
     */
    private void showChecks(ArrayList<Section> sections) {
        StockCheckAdapter adapter = new StockCheckAdapter(getContext(), getChildFragmentManager(), R.layout.entry_stock_check_yesno, sections, viewModel.getDrivers(), viewModel.getSelectedDriver());
        checksList.setAdapter(adapter);
    }

    /**
     * Only pairs with a non-null code reach a dialog; the message may be null.
     */
    private void showStatus(Pair<Integer, String> errorCode) {
        if (errorCode != null && errorCode.first != null)
            showSaveError(errorCode.first, errorCode.second);
    }

    /**
     * Maps an error code to a dialog title, for example ERROR_LOAD (1) to the stock download error
     * title. A code outside the four constants shows nothing.
     */
    private void showSaveError(int errorCode, String message) {
        FragmentManager fm = getChildFragmentManager();
        int resTitle;
        switch (errorCode) {
            case StockChecksViewModel.ERROR_DATA_REQUIRED:
                resTitle = R.string.data_required;
                break;

            case StockChecksViewModel.ERROR_SAVE:
                resTitle = R.string.save_error_title;
                break;

            case StockChecksViewModel.ERROR_LOAD:
                resTitle = R.string.stock_download_error;
                break;

            case StockChecksViewModel.ERROR_DATABASE:
                resTitle = R.string.database_err_title;
                break;

            default: return;
        }
        UiHelper.showMessageDialog(fm, getString(resTitle), message);
    }


    /**
     * The index is the list position of the first unanswered row, or 0 when no driver is chosen.
     */
    private void scrollToPosition(Integer index) {
        if (index != null)
            checksList.smoothScrollToPosition(index);
    }

    private void notifyCallbacks(Integer orientation) {
        if (orientation != null)
            callbacks.onOrientationChanged(orientation);
    }

    /**
     * chooserTag names the chooser that produced item. The driver chooser also updates the view
     * model so that a later save sees the choice. Every choice is then written into the current
     * adapter by tag.
     */
    @Override
    public void onItemChosen(Object item, int position, String chooserTag) {
        if ("DriverSelected".equals(chooserTag))
            viewModel.selectDriver((Reference) item);

        StockCheckAdapter adapter = (StockCheckAdapter) checksList.getAdapter();
        adapter.updateValue(chooserTag, item);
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

    /**
     * Observers use the view lifecycle owner, so they are removed when the view is destroyed and
     * attached again when it is recreated. The fragment-scoped view model keeps its data across
     * that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(StockChecksViewModel.class);
        View view = inflater.inflate(R.layout.stock_checks_fragment, container, false);
        checksList = view.findViewById(R.id.checks);
        emptyView = view.findViewById(R.id.no_data_available);
        view.findViewById(R.id.retry_button).setOnClickListener(this::onRetryClicked);

        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getChecks().observe(getViewLifecycleOwner(), this::showChecks);
        viewModel.getStatus().observe(getViewLifecycleOwner(), data -> updateEmptyState(view, data));
        viewModel.getErrors().observe(getViewLifecycleOwner(), this::showStatus);
        viewModel.getSelectedIndex().observe(getViewLifecycleOwner(), this::scrollToPosition);
        viewModel.getResult().observe(getViewLifecycleOwner(), this::notifyCallbacks);
        return view;
    }

    /**
     * Does nothing until both the view model and an adapter exist. The adapter's driver is copied
     * first because validation reads the view model's selected driver.
     */
    @Override
    public void setOrientation(int orientation) {
        if (viewModel != null && checksList.getAdapter() != null) {
            StockCheckAdapter adapter = (StockCheckAdapter) checksList.getAdapter();
            viewModel.selectDriver(adapter.getSelectedDriver());
            viewModel.saveChecks(orientation);
        }
    }

    @Override
    public int getOrientation() {
        return R.string.title_stock_checks;
    }

    @Override
    public boolean isOrientationLocked() {
        return true;
    }
}
