/*
 * Builds the upload list, an empty-state text and a submit button in code, then fills the list
 * from the activity-scoped DamageViewModel. Binding to the upload service follows onStart and
 * onStop, and data is reloaded on every resume. A long press stores the row as the view model's
 * selection and opens a yes/no dialog. onYes asks the host to delete, and onNo clears the
 * selection. Rows are redrawn whenever the uploading id changes, so the in-progress label follows
 * the service.
 */
package homemenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

import app.damage.YesNoDialogFragment;
import app.dealer.ui.SubmissionsAdapter;
import app.model.SelectionState;

import java.util.ArrayList;

import viewmodel.DamageViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The main menu's tab of inspections waiting for upload. The host binds the upload service while
 * this tab is started; submit starts the upload, and a long press offers to delete an entry. Each
 * row shows whether it is uploading, or the error its last upload left.
 */
public class UploadFragment extends Fragment implements YesNoDialogFragment.YesNoListener {

    /**
     * The adapter holds this same list, so showItems refills it in place.
     */
    private final ArrayList<SelectionState> items = new ArrayList<>();
    private SubmissionsAdapter adapter;
    private DamageViewModel viewModel;
    private UploadActions actions;

    public interface UploadActions {
        void refreshData();

        void deleteSelected();

        void bindSubmittingService();

        void unbindSubmittingService();

        void startSubmitService();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement UploadActions; otherwise attaching fails with a
            // message naming the activity class.
            actions = (UploadActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(((Activity) context).getLocalClassName() + " must implement UploadActions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        TextView empty = new TextView(getContext());
        empty.setText(R.string.uploading_done);
        MaterialButton submit = new MaterialButton(getContext());
        submit.setText(R.string.submit);
        submit.setOnClickListener(v -> actions.startSubmitService());
        // A zero height with weight 1 makes the list fill the space left over, so the empty text
        // and the submit button stay at the bottom.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(empty);
        root.addView(submit);
        list.setEmptyView(empty);
        // getView is overridden to write the row's status line after the base adapter has bound
        // the row.
        adapter = new SubmissionsAdapter(getContext(), R.layout.content_submissions_do_cell, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Status choice: if the row's id equals the uploading id, the row shows the
                // in-progress text; else an active row shows its stored error; else the line is
                // blank. While the service is idle the uploading id is null, equals returns false,
                // and only errors show.
                SelectionState item = items.get(position);
                ((TextView) row.findViewById(R.id.error_text)).setText(item.getId().equals(viewModel.getUploadingId().getValue())
                        ? getString(R.string.uploading_in_prog) : item.isActive() ? item.getErrorText() : "");
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            SelectionState item = items.get(position);
            // The selection is stored before the dialog opens, so it is already set when the user
            // answers; onNo clears it again.
            viewModel.setSelected(item);
            // The same tag names the dialog fragment and comes back to onYes, which acts only on
            // this tag.
            YesNoDialogFragment.newInstance(getString(R.string.delete), item.getHint(), getString(R.string.yes),
                    getString(R.string.no), "DELETE_UPLOAD_DIALOG").show(getChildFragmentManager(), "DELETE_UPLOAD_DIALOG");
            // Returning true consumes the long press, so no ordinary item click follows it.
            return true;
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(DamageViewModel.class);
        viewModel.getUploads().observe(getViewLifecycleOwner(), this::showItems);
        // The row text depends on the uploading id, so every change of it redraws all rows.
        viewModel.getUploadingId().observe(getViewLifecycleOwner(), id -> adapter.notifyDataSetChanged());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding follows the started state; onStop undoes it, so the two calls always come in
        // pairs.
        actions.bindSubmittingService();
    }

    @Override
    public void onStop() {
        // Unbinding happens before super.onStop, while the fragment is still started.
        actions.unbindSubmittingService();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        actions.refreshData();
    }

    @Override
    public void onYes(String tag) {
        // Other dialog tags are ignored here; the host's deleteSelected acts on the selection
        // stored at the long press.
        if ("DELETE_UPLOAD_DIALOG".equals(tag)) actions.deleteSelected();
    }

    @Override
    public void onNo(String tag) {
        // Any "no" answer clears the selection, whatever the tag.
        viewModel.setSelected(null);
    }

    private void showItems(ArrayList<SelectionState> uploads) {
        items.clear();
        // A null list leaves the tab empty, which shows the empty text.
        if (uploads != null) items.addAll(uploads);
        adapter.notifyDataSetChanged();
    }
}
