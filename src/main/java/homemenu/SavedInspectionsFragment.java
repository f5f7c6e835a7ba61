/*
 * Builds the saved-drafts list entirely in code, then feeds it from the activity-scoped
 * DamageViewModel. onCreateView makes the adapter before onViewCreated registers the observers,
 * because showItems calls the adapter. Each row's two buttons pass their tagged item to the view
 * model to restore or delete it. A restored event makes the host open the inspection, and every
 * resume asks the host to reload the data.
 */
package homemenu;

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
import androidx.lifecycle.ViewModelProvider;

import app.dealer.ui.DebouncedClickListener;
import app.dealer.ui.InspectionItem;
import app.dealer.ui.SavedInspectionAdapter;

import java.util.ArrayList;

import viewmodel.DamageViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The main menu's tab of saved drafts. Load restores a draft and opens it; delete removes it.
 */
public class SavedInspectionsFragment extends Fragment {

    /**
     * The adapter holds this same list, so showItems refills it in place rather than handing the
     * adapter a new one.
     */
    private final ArrayList<InspectionItem> items = new ArrayList<>();
    private SavedInspectionAdapter adapter;
    private DamageViewModel viewModel;
    private SavedInspectionsActions actions;

    public interface SavedInspectionsActions {
        void openInspection();

        void refreshData();
    }

    public static SavedInspectionsFragment newInstance() {
        return new SavedInspectionsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement SavedInspectionsActions; otherwise attaching fails
            // with a message naming the activity class.
            actions = (SavedInspectionsActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement SavedInspectionsActions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText(R.string.saved_empty);
        root.addView(list);
        root.addView(empty);
        // When the adapter has no rows, the ListView hides itself and shows this text instead.
        list.setEmptyView(empty);
        // Both handlers read the InspectionItem from the tapped view's tag, so the adapter must
        // tag each button with its row's item. viewModel is only assigned in onViewCreated, so
        // these handlers rely on clicks coming after that.
        adapter = new SavedInspectionAdapter(getContext(), R.layout.adapter_saved_inspection_layout, items,
                new DebouncedClickListener(1000L) {
                    @Override
                    protected void onDebouncedClick(View v) {
                        viewModel.restoreSaved((InspectionItem) v.getTag());
                    }
                },
                new DebouncedClickListener(1000L) {
                    @Override
                    protected void onDebouncedClick(View v) {
                        viewModel.deleteSaved((InspectionItem) v.getTag());
                    }
                });
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping the view model to the activity gives this fragment the same instance as the host
        // and the upload tab.
        viewModel = new ViewModelProvider(requireActivity()).get(DamageViewModel.class);
        viewModel.getSavedInspections().observe(getViewLifecycleOwner(), this::showItems);
        // The restored id is ignored; any emission opens the inspection.
        viewModel.getRestored().observe(getViewLifecycleOwner(), id -> actions.openInspection());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a reload; the results arrive through the observers registered in
        // onViewCreated.
        actions.refreshData();
    }

    private void showItems(ArrayList<InspectionItem> saved) {
        items.clear();
        // A null list leaves the tab empty, which shows the empty text.
        if (saved != null) items.addAll(saved);
        adapter.notifyDataSetChanged();
    }
}
