/*
 * Lists records fetched by ContinueViewModel so the user can pick one to continue, and filters
 * them with a SearchView. The view model is scoped to this fragment and publishes four LiveData
 * streams: loading state, one-off messages, empty/error state and the option list. onViewCreated
 * observes all four with the view lifecycle, and each handler turns a value into progress
 * indicators, dialogs, an empty-state panel or a new list adapter. A tapped row goes to
 * saveSelection, and the MSG_VIEW message sent after a successful save makes the host activity
 * switch to landscape.
 */
package inspection.ui;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;

import app.damage.ProgressDialogFragment;
import app.dealer.ui.VehicleSearchAdapter;
import app.model.RecordDetails;
import app.model.StatusResult;
import app.util.StageStyles;
import app.util.UiHelper;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ProgressFragment;

public class ContinueFragment extends Fragment implements SearchView.OnQueryTextListener, OrientationControl {
    /**
     * Host activity, set in onAttach and used only to request orientation changes.
     */
    private BaseOrientationActivity callbacks;
    private LottieAnimationView emptyImage;
    private TextView emptyMessage;
    /**
     * Panel holding emptyImage and emptyMessage; it is shown in place of listView when there are
     * no rows to show.
     */
    private View noDataContainer;
    private ListView listView;
    private ContinueViewModel viewModel;
    private SearchView searchView;
    /**
     * Inline progress child fragment, used for the initial fetch; the selection save uses a
     * progress dialog instead.
     */
    private ProgressFragment progressFragment;

    public ContinueFragment() {

    }

    /**
     * Null is skipped because switching on a null Integer in showLoadingDialog would throw on
     * unboxing.
     */
    private void onLoadingStateChanged(Integer state){
        if(state != null) showLoadingDialog(state);
    }

    /**
     * A null code is skipped for the same reason: showMessage switches on it.
     */
    private void onMessageChanged(StatusResult info){
        if(info == null || info.getCode() == null) return;
        showMessage(info);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a BaseOrientationActivity; otherwise a ClassCastException naming
            // the host class is thrown.
            callbacks = (BaseOrientationActivity) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(((Activity)context).getLocalClassName()+" must implement InspectionFragmentCallbacks");
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        View root = inflater.inflate(R.layout.continue_fragment, container, false);

        // Set an instance of ContinueViewModel to be used with the fragment
        viewModel = new ViewModelProvider(this).get(ContinueViewModel.class);
        return root;
    }

    @Override
    public void onDestroyView(){
        // Views are dropped so the fragment holds no stale views while its view is gone. Observers
        // use the view lifecycle, so they are removed before this runs.
        super.onDestroyView();
        progressFragment = null;
        emptyImage = null;
        emptyMessage = null;
        noDataContainer = null;
        listView = null;
        searchView = null;
    }

    /**
     * With display true, the text depends on hasError, the list is hidden and the animation plays;
     * with display false, the panel is hidden and the list is shown.
     */
    private void showEmptyState(boolean display, boolean hasError){
        if(display){
            emptyMessage.setText(hasError ?
                    R.string.continue_error : R.string.continue_empty);
            noDataContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyImage.playAnimation();
        }else{
            noDataContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EMPTY_STATE_NO_DATA is what the view model posts for a non-empty list, so it shows the list.
     * Unknown values leave the views as they are.
     */
    private void applyEmptyState(Integer state){
        switch (state){
            case ContinueViewModel.EMPTY_STATE_EMPTY:
                showEmptyState(true, false);
                break;
            case ContinueViewModel.EMPTY_STATE_ERROR:
                showEmptyState(true,true);
                break;
            case ContinueViewModel.EMPTY_STATE_NO_DATA:
                showEmptyState(false,false);
                break;
            default:
                break;
        }
    }

    /**
     * MSG_VIEW asks the host for landscape. Both error codes open the same option dialog, passing
     * the message, hidden flag and extra, and differ only in title. Other codes are ignored.
     */
    private void showMessage(StatusResult info){
        switch (info.getCode()){
            case ContinueViewModel.MSG_VIEW:
                if(callbacks != null){
                    callbacks.onOrientationChanged(SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case ContinueViewModel.MSG_CONNECTION_ERROR:
                UiHelper.showDialogWithOption(getChildFragmentManager(), getString(R.string.continue_error_title),
                        info.getMessage(), info.isHidden(), info.getExtra());
                break;
            case ContinueViewModel.MSG_LOCATION_ERROR:
                UiHelper.showDialogWithOption(getChildFragmentManager(), getString(R.string.chosen_continue_error_title),
                        info.getMessage(), info.isHidden(), info.getExtra());
            default:
                break;
        }
    }

    /**
     * STOP dismisses any dialog found and hides the inline progress. FETCH shows the inline
     * progress. SELECT hands UiHelper the dialog found so far, or null.
     */
    private void showLoadingDialog(Integer state){
        // Look up any progress dialog already showing
        FragmentManager manager = getChildFragmentManager();
        ProgressDialogFragment dialogFragment = UiHelper.findProgressDialog(manager);

        switch (state) {
            case ContinueViewModel.LOADING_STATE_STOP:
                if(dialogFragment != null){
                    dialogFragment.dismiss();
                }
                progressFragment.hide();
                break;
            case ContinueViewModel.LOADING_STATE_FETCH:
                progressFragment.show(getString(R.string.retrieving_data));
                break;
            case ContinueViewModel.LOADING_STATE_SELECT:
                UiHelper.showProgressDialog(
                        manager, dialogFragment, getString(R.string.starting_inspection));
            default: break;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Forwarded only while attached, since callbacks is set in onAttach.
        if(callbacks != null){
            callbacks.onOrientationChanged(orientation);
        }
    }

    @Override
    public int getOrientation(){
        // Returns the string resource id continue_inspection.
        return R.string.continue_inspection;
    }

    @Override
    public boolean isOrientationLocked() { return false; }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view is a child fragment declared in the layout and looked up by id.
        progressFragment = (ProgressFragment)getChildFragmentManager()
                .findFragmentById(R.id.progress);
        emptyImage = view.findViewById(R.id.empty_image);
        StageStyles.applyManchaOutline(getContext(), emptyImage);
        emptyMessage = view.findViewById(R.id.empty_message);
        noDataContainer = view.findViewById(R.id.no_data_available_container);
        listView = view.findViewById(R.id.table);
        searchView = view.findViewById(R.id.search_view);

        // Status observers
        viewModel.getLoadingLiveData().observe(
                getViewLifecycleOwner(),this::onLoadingStateChanged);
        viewModel.getMessage().observe(getViewLifecycleOwner(),
                this::onMessageChanged);


        // LiveData gives a new observer its latest value, so a recreated view gets back its list,
        // empty state and loading state without a new fetch.
        viewModel.getResultState().observe(getViewLifecycleOwner(), this::onEmptyStateChanged);

        viewModel.getOptions().observe(getViewLifecycleOwner(), this::showOptions);
    }

    private void onEmptyStateChanged(Integer state){
        if(state != null){
            applyEmptyState(state);
        }
    }

    /**
     * A new adapter is built for every list. The search listener is bound in a posted runnable
     * that reapplies the current query. For example, text "ab" typed before the list arrived
     * filters the new adapter to "ab".
     */
    private void showOptions(ArrayList<RecordDetails> options){
        VehicleSearchAdapter adapter = new VehicleSearchAdapter(
                getContext(),
                R.layout.content_continue_vehicle_cell, options);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        searchView.post(this::bindSearchListener);
    }

    /**
     * Reads the tapped record from the list's current adapter and hands it to the view model. The
     * view model then drives the SELECT loading state and, on success, MSG_VIEW.
     */
    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        RecordDetails details = (RecordDetails) listView
                .getAdapter().getItem(i);
        viewModel.saveSelection(details);
    }

    private void bindSearchListener(){
        // The posted runnable may run after onDestroyView has cleared searchView.
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);

            // Re-submit the current query so the new list gets filtered
            searchView.setQuery(searchView.getQuery(), true);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting filters exactly as typing does.
        return onQueryTextChange(s);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        VehicleSearchAdapter adapter =
                (VehicleSearchAdapter) listView.getAdapter();
        // There is no adapter before the first list arrives. The Filter runs asynchronously, and
        // returning false leaves SearchView's default handling in place.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
        return false;
    }
}
