/*
 * Shows a non-cancelable dialog listing the options of one parcelled item as rows in a
 * DamageAdapter backed by a map of Tile objects, and lets the user filter rows, attach photos per
 * row and then save or clear the whole section. onCreate obtains the InspectionViewModel shared
 * through the parent fragment. onCreateView builds the UI and waits for the loading LiveData,
 * whose emission runs bindAdapter to load the section map and create the adapter. Photo results
 * come back through a fragment result listener and update the per-row maps of image names and
 * URLs. Save and clear both delete images, write the section back to the view model and dismiss.
 */
package app.damage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import app.inspection.InspectionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.model.Badge;
import app.model.Choice;
import app.model.DamageItem2;
import app.model.Tile;

import app.database.tasks.IncompleteImageDeleter;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import app.dealer.ui.DamageAdapter;
import app.dealer.ui.DebouncedClickListener;
import app.dealer.ui.SearchableListDialog;
import app.dealer.ui.SelectionDialogFragment;

import app.util.DealerPrefs;
import app.util.UiHelper;
import app.util.XmlResources;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class MechElecDamageFragment extends DialogFragment implements YesNoDialogFragment.YesNoListener, SearchView.OnQueryTextListener, SearchableListDialog.OnItemChosenListener, SelectionDialogFragment.SelectionListener {

    /**
     * Read from the arguments in onCreate; its key names the section in the view model and goes
     * into every image identifier, and its options become the list rows.
     */
    private DamageItem2 details;
    /**
     * Read from DealerPrefs in onCreate; when true, an enabled row with a blank or "0" hint blocks
     * saving.
     */
    private boolean showWarning;
    private TextView warningLabel;
    private RecyclerView entryList;
    /**
     * Map handed to the adapter and written to the saved state under "damage", so it survives
     * recreation.
     */
    private HashMap<String, Tile> damageItems;
    /**
     * URL maps per row id, rebuilt on every bindAdapter call and passed to PhotosFragment so it
     * opens with the row's existing photos.
     */
    private HashMap<String, Map<String, String>> imageUrlsByCallingId;
    /**
     * Created once in onCreate and never reset by bindAdapter; the clear path deletes every name
     * collected here.
     */
    private Map<String, ArrayList<String>> imageNamesByCallingId;
    /**
     * Reacquired by tag in onCreateView, so a progress dialog still showing after recreation can
     * be referenced again.
     */
    private DialogFragment progressDialog;
    private InspectionViewModel viewModel;

    /**
     * Formats a string resource with the section key and the row id; the result is passed to
     * PhotosFragment as the image identifier.
     */
    private String buildImageIdentifier(String subId) {
        return getString(R.string.mech_elec_image_identifier, details.getKey(), subId);
    }

    private void showClearConfirm() {
        YesNoDialogFragment.newInstance(getString(R.string.clear_all_damages),
                getString(R.string.mech_clear_confirm),
                getString(R.string.yes),
                getString(R.string.no), "CONFIRM_CLEAR_DIALOG")
                .show(getChildFragmentManager(), "CONFIRM_CLEAR_DIALOG");
    }

    /**
     * The key argument is not read. Names and URLs are stored under the returned calling id and
     * pushed to the adapter, so reopening that row's photos shows them and a clear deletes them.
     */
    private void onPhotosResult(String key, Bundle bundle) {
        ArrayList<String> imageNames = bundle.getStringArrayList("RESULT_IMAGE_NAMES");
        HashMap<String, String> urls = (HashMap<String, String>) bundle.getSerializable("RESULT_URLS");
        String callingId = bundle.getString("RESULT_CALLING_ID");

        imageUrlsByCallingId.put(callingId, urls);
        ((DamageAdapter) entryList.getAdapter()).setImages(callingId, imageNames, urls);
        imageNamesByCallingId.put(callingId, imageNames);
    }

    private void showGuide(View view) {
        // The tag lookup keeps repeated taps from stacking a second guide dialog.
        if (getChildFragmentManager().findFragmentByTag("GUIDE_DIALOG") == null) {
            DialogFragment fragment = WearTearDialogFragment.newInstance();
            fragment.setStyle(0, R.style.CustomDialog);
            fragment.show(getChildFragmentManager(), "GUIDE_DIALOG");
        }
    }

    private void onSaveClick(View view) {
        // Listening is stopped before saving starts; clearing does the same before asking for
        // confirmation.
        viewModel.stopListening();
        saveDamages();
    }

    private void onClearClick(View view) {
        viewModel.stopListening();
        showClearConfirm();
    }

    /**
     * Wired as the adapter's per-row callback; it only starts view model listening for that id,
     * and the outcome arrives through the getResults and getSpeechState observers.
     */
    private void removeImage(String callingId) {
        viewModel.startListening(callingId);
    }

    /**
     * Forwards the pair from getResults to the adapter as a row id and its new value.
     */
    private void onImageRenamed(Pair<String, String> newNameUpdate) {
        ((DamageAdapter) entryList.getAdapter()).setResult(newNameUpdate.first, newNameUpdate.second);
    }

    /**
     * Forwards the pair from getSpeechState to the adapter as a row id and its count.
     */
    private void onItemCountChanged(Pair<String, Integer> speech) {
        ((DamageAdapter) entryList.getAdapter()).setState(speech.first, speech.second);
    }

    /**
     * Runs every time the loading LiveData emits, so the adapter and both observers are created
     * again on each emission; the loading value itself is not read.
     */
    private void bindAdapter(Bundle savedInstanceState, HashMap<String, ArrayList<String>> reconValues, Boolean loading) {
        // Only a fresh start reads from the view model. After recreation, damageItems already
        // holds the map restored in onCreate.
        if (savedInstanceState == null) {
            damageItems = viewModel.getSectionResult(details.getKey());
        }

        // Covers a view model with no entry for this section and a saved state without a "damage"
        // map, so the loop and the adapter always get a map.
        if (damageItems == null) {
            damageItems = new HashMap<>();
        }

        imageUrlsByCallingId = new HashMap<>();

        // Seeds both lookups from the stored tiles, with getItems as image names and getAttributes
        // as URLs, overwriting any earlier entry under the same key.
        for (Tile item : damageItems.values()) {
            imageNamesByCallingId.put(item.getKey(), item.getItems());
            imageUrlsByCallingId.put(item.getKey(), item.getAttributes());
        }

        entryList.setAdapter(new DamageAdapter(
                getContext(),
                getChildFragmentManager(),
                R.layout.mech_elec_option_layout,
                new ArrayList<Badge>(details.getOptions()),
                damageItems,
                new DebouncedClickListener(500L) {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The row tag is matched against option titles, and the matching option's
                        // subtitle becomes the photo category; with no match the category stays
                        // "".
                        String itemId = v.getTag().toString();
                        String categoryId = "";
                        for (int i = 0; i < details.getOptions().size(); i++) {
                            if (details.getOptions().get(i).getTitle().equals(itemId)) {
                                categoryId = details.getOptions().get(i).getSubtitle();
                                break;
                            }
                        }

                        // An empty map stands in when the row has no URLs yet, so PhotosFragment
                        // never receives null.
                        DialogFragment photosFragment = PhotosFragment.newInstance(
                                categoryId,
                                buildImageIdentifier(itemId),
                                imageUrlsByCallingId.get(itemId) == null ? new HashMap<String, String>() : (HashMap<String, String>) imageUrlsByCallingId.get(itemId),
                                itemId
                        );

                        photosFragment.setStyle(0, R.style.CustomDialog);
                        photosFragment.show(getChildFragmentManager(), "PHOTO_TAG");
                    }
                },
                position -> removeImage(position),
                viewModel.getFilter(),
                reconValues
        ));

        entryList.setLayoutManager(new LinearLayoutManager(getContext()));

        // These observers update individual adapter rows with results requested through
        // removeImage.
        viewModel.getResults().observe(getViewLifecycleOwner(), newNameUpdate -> onImageRenamed(newNameUpdate));

        viewModel.getSpeechState().observe(getViewLifecycleOwner(), speech -> onItemCountChanged(speech));
    }

    public static MechElecDamageFragment newInstance(DamageItem2 details) {
        // The item is stored under "details", which onCreate reads back, so it survives
        // recreation.
        MechElecDamageFragment fragment = new MechElecDamageFragment();
        Bundle args = new Bundle();
        args.putParcelable("details", details);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enabled tiles are kept and disabled tiles contribute their image names for deletion. For
     * example, with A enabled and hint " 0 " and B disabled with images [x, y], and showWarning
     * false, A is kept with hint "0", x and y are deleted and the section becomes {A}. With
     * showWarning true, the label is shown and the method returns before anything is deleted.
     */
    private void saveDamages() {
        HashMap<String, Tile> damages = ((DamageAdapter) entryList.getAdapter()).getDamages();
        final HashMap<String, Tile> damagesToKeep = new HashMap<>();
        final List<String> imagesToDelete = new LinkedList<>();
        boolean warn = false;

        for (Map.Entry<String, Tile> item : damages.entrySet()) {
            if (item.getValue().isEnabled()) {
                String count = item.getValue().getHint().trim();

                // The hint is trimmed first, so "  " and " 0 " both count as no value.
                if (count.isEmpty() || "0".equals(count)) {
                    // No recon cost entered; default it to zero.
                    if (showWarning) {
                        warningLabel.setVisibility(View.VISIBLE);
                        warn = true;
                    }

                    item.getValue().setHint("0");
                }

                // After the first warning, later rows are skipped, which is harmless because the
                // method returns after the loop.
                if (!warn) {
                    damagesToKeep.put(item.getKey(), item.getValue());
                }
            } else {
                imagesToDelete.addAll(item.getValue().getItems());
            }
        }

        if (warn) {
            return;
        }

        // The section is written and the dialog closed only after deletion succeeds; on failure an
        // error is shown and the dialog stays open with nothing written.
        new MainThreadTaskRunner().execute(new IncompleteImageDeleter(getContext(), imagesToDelete), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                viewModel.updateSection(details.getKey(), damagesToKeep);
                dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.save_error_title), getString(R.string.db_error));
            }
        });
    }

    @Override
    public void onItemChosen(Object item, int position, String tag) {
        ((DamageAdapter) entryList.getAdapter()).setChoice(tag, (Choice) item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment, so this dialog must be shown from a fragment and shares
        // the model with it.
        viewModel = new ViewModelProvider(getParentFragment()).get(InspectionViewModel.class);

        showWarning = DealerPrefs.isReconRequired(getActivity());
        details = getArguments().getParcelable("details");
        imageNamesByCallingId = new HashMap<>();
        // Registered on the child manager in onCreate, so results from PhotosFragment, which is
        // shown on that manager, reach onPhotosResult.
        getChildFragmentManager().setFragmentResultListener("PHOTOS_FRAGMENT_RESULT", this, (key, bundle) -> onPhotosResult(key, bundle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Window features are requested before the layout is inflated, as Android requires.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        View v = inflater.inflate(R.layout.fragment_mech_elect_damage_layout, container, false);

        if (savedInstanceState != null) {
            // The restored map is what bindAdapter keeps when savedInstanceState is non-null.
            damageItems = (HashMap<String, Tile>) savedInstanceState.getSerializable("damage");
        }

        HashMap<String, ArrayList<String>> reconValues = XmlResources.parseStringArrays(getContext(), R.xml.car_mech_recon_values);
        SearchView searchView = v.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);

        // The policy button appears only for the site id 54; for any other site it keeps its
        // layout default.
        if (DealerPrefs.getSiteId(getContext()) == 54 ) {
            v.findViewById(R.id.policyButton).setVisibility(View.VISIBLE);
            v.findViewById(R.id.policyButton).setOnClickListener(view1 -> showGuide(view1));
        }

        v.findViewById(R.id.save_button).setOnClickListener(view -> onSaveClick(view));
        v.findViewById(R.id.clear_button).setOnClickListener(view -> onClearClick(view));

        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(details.getTitle());

        warningLabel = (TextView) v.findViewById(R.id.warning_label);
        entryList = (RecyclerView) v.findViewById(R.id.entry_list);

        // Adapter binding is deferred until loading emits, so entryList has no adapter until then.
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> bindAdapter(savedInstanceState, reconValues, loading));

        progressDialog = (DialogFragment) getChildFragmentManager().findFragmentByTag("PROGRESS_DIALOG_TAG");

        // Together with setCanceledOnTouchOutside(false), this means the dialog closes only
        // through the save and clear paths.
        setCancelable(false);

        return v;
    }

    @Override
    public void onSelected(String tag, String item) {
        ((DamageAdapter) entryList.getAdapter()).setSelection(tag, item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is restored under the same "damage" key in onCreate.
        outState.putSerializable("damage", damageItems);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening started by removeImage is stopped whenever the dialog leaves the foreground.
        viewModel.stopListening();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing before the adapter is bound is ignored.
        if (entryList.getAdapter() != null) {
            ((DamageAdapter) entryList.getAdapter()).getFilter().filter(newText);
        }

        return false;
    }

    @Override
    public void onYes(String tag) {
        // Only the clear confirmation acts; other tags fall through with no effect.
        if ("CONFIRM_CLEAR_DIALOG".equals(tag)) {
            progressDialog = ProgressDialogFragment.newInstance(getString(R.string.mech_elec_clear_prog));
            progressDialog.show(getChildFragmentManager(), "PROGRESS_DIALOG_TAG");

            // With no tracked images, deletion is skipped and the section is emptied at once.
            if (imageNamesByCallingId.size() > 0) {
                ArrayList<String> images = new ArrayList<>();

                for (ArrayList<String> imgs : imageNamesByCallingId.values()) {
                    images.addAll(imgs);
                }

                new MainThreadTaskRunner().execute(new IncompleteImageDeleter(getContext(), images), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        imageNamesByCallingId.clear();
                        // Tracked names are cleared only after deletion succeeds; on failure they
                        // stay, so a repeated clear tries again.
                        progressDialog.dismiss();
                        viewModel.updateSection(details.getKey(), new HashMap<String, Tile>());
                        dismiss();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progressDialog.dismiss();
                        UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.save_error_title), getString(R.string.db_error));
                    }
                });
            } else {
                progressDialog.dismiss();
                viewModel.updateSection(details.getKey(), new HashMap<String, Tile>());
                dismiss();
            }
        }
    }

    /**
     * Declining leaves the dialog open and unchanged.
     */
    @Override
    public void onNo(String tag) {
    }
}
