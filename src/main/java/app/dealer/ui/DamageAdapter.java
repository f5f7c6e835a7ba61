/*
 * Binds a filterable list of Badge options to rows and keeps each row's edits in the shared
 * damages map, keyed by item title, which the caller reads through getDamages. options is the full
 * list and shownOptions the filtered list that positions refer to; getFilter swaps shownOptions
 * and stores the query in filterText. Dialog picks, dictation, speech states and photos come back
 * through setChoice, setSelection, setResult, setState and setImages, which find the option in the
 * full list, update its Tile and refresh the rows that show it. A Tile's hint is the recon text
 * and its value the description.
 */
package app.dealer.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.model.Badge;
import app.model.Choice;
import app.model.DropdownField;
import app.model.Tile;
import app.util.StageStyles;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Rows of one mech/elec section: tick an item, give its recon cost (typed, picked from the item's
 * recon values, or from its dropdown choices), describe it (typed or dictated) and open its photos.
 * Each item's answer is a Tile keyed by the item key; unticked items keep a disabled Tile.
 */
public class DamageAdapter extends RecyclerView.Adapter<DamageAdapter.ItemHolder> implements Filterable {

    /**
     * Asked with the item key when a row's mic is tapped; dictated text comes back through
     * setResult.
     */
    public interface SpeechRequestListener {
        void onSpeechRequested(String itemId);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int rowLayout;
    private final ArrayList<Badge> options;
    /**
     * Either options itself or a filtered subset; notifyItemChanged positions index this list.
     */
    private List<Badge> shownOptions;
    /**
     * Shared with the caller, so Tiles created here are visible through getDamages.
     */
    private final HashMap<String, Tile> damages;
    private final View.OnClickListener photoListener;
    private final SpeechRequestListener speechListener;
    /**
     * Holds the last query across adapter rebuilds.
     */
    private final MutableLiveData<String> filterText;
    /**
     * Items with an entry here pick their recon from a list instead of typing it.
     */
    private final HashMap<String, ArrayList<String>> reconValues;
    /**
     * Per-item speech state; items without an entry count as idle.
     */
    private final HashMap<String, Integer> speechStates = new HashMap<>();

    public DamageAdapter(Context context, FragmentManager fragmentManager, int rowLayout, ArrayList<Badge> options,
                         HashMap<String, Tile> damages, View.OnClickListener photoListener,
                         SpeechRequestListener speechListener, MutableLiveData<String> filterText,
                         HashMap<String, ArrayList<String>> reconValues) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.rowLayout = rowLayout;
        this.options = options;
        this.damages = damages;
        this.photoListener = photoListener;
        this.speechListener = speechListener;
        this.filterText = filterText;
        this.reconValues = reconValues;
        // A search typed before the adapter was rebuilt still applies.
        this.shownOptions = filterOptions(filterText.getValue());
    }

    private List<Badge> filterOptions(CharSequence text) {
        // Blank or null text returns the full list itself, not a copy.
        if (text == null || text.toString().trim().isEmpty()) {
            return options;
        }
        // Locale.ROOT keeps the case folding independent of the device language; a match is a
        // substring of the subtitle, e.g. "oil" matches "Engine Oil Leak".
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        List<Badge> found = new ArrayList<>();
        for (Badge option : options) {
            if (option.getSubtitle().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(option);
            }
        }
        return found;
    }

    /**
     * Creates and stores a disabled, empty Tile the first time an item is written to; binding
     * never calls this, so scrolling alone adds nothing to damages.
     */
    private Tile tileFor(Badge option) {
        Tile tile = damages.get(option.getTitle());
        if (tile == null) {
            tile = new Tile(option.getTitle(), option.getSubtitle(), "", "", false);
            damages.put(option.getTitle(), tile);
        }
        return tile;
    }

    /**
     * Searches the full list, not shownOptions, so results for an item hidden by the filter are
     * still stored.
     */
    private Badge findOption(String key) {
        for (Badge option : options) {
            if (option.getTitle().equals(key)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Only rows currently shown are refreshed; a filtered-out item's Tile is updated and redrawn
     * when it reappears.
     */
    private void notifyItem(String key) {
        for (int i = 0; i < shownOptions.size(); i++) {
            if (shownOptions.get(i).getTitle().equals(key)) {
                notifyItemChanged(i);
            }
        }
    }

    private void onReconClicked(Badge option) {
        Tile tile = tileFor(option);
        DialogFragment dialog;
        // Dropdown items open a searchable list of their items, and others open their recon values
        // with the current cost passed in; the item key is the tag, so the result can find it
        // through setChoice or setSelection.
        if (option instanceof DropdownField) {
            dialog = SearchableListDialog.newInstance(option.getSubtitle(),
                    (List) new ArrayList<>(((DropdownField) option).getItems()), option.getTitle());
        } else {
            dialog = SelectionDialogFragment.newInstance(reconValues.get(option.getTitle()),
                    option.getSubtitle(), tile.getHint(), option.getTitle());
        }
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        dialog.show(fragmentManager, "RECON_DIALOG");
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Badge option = shownOptions.get(position);
        Tile tile = damages.get(option.getTitle());
        boolean selected = tile != null && tile.isEnabled();
        boolean picked = option instanceof DropdownField || reconValues.containsKey(option.getTitle());

        // Cleared before any view is set, so the listeners do not write this row's values into the
        // Tile of the item the recycled row showed before.
        holder.option = null;
        holder.check.setText(option.getSubtitle());
        holder.check.setChecked(selected);
        holder.details.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.recon.setText(tile == null ? "" : tile.getHint());
        holder.description.setText(tile == null ? "" : tile.getValue());
        // A picked recon is chosen in a dialog, so the field only takes clicks.
        holder.recon.setFocusable(!picked);
        holder.recon.setFocusableInTouchMode(!picked);
        // Typed recon rows get a null listener, so a recycled row drops the click handler of its
        // previous item.
        holder.recon.setOnClickListener(picked ? v -> onReconClicked(option) : null);
        // The shared photoListener reads the item key from this tag.
        holder.photo.setTag(option.getTitle());
        // Shows the Tile's total size, or 0 when the item has no Tile yet.
        holder.photo.setText(String.valueOf(tile == null ? 0 : tile.getTotalSize()));
        holder.mic.setColorFilter(StageStyles.getActionColour(context));
        Integer state = speechStates.get(option.getTitle());
        // Only state 1 shows the listening indicator; 0, 2 and items with no state hide it.
        if (state != null && state == 1) {
            StageStyles.showListening(holder.listening);
        } else {
            holder.listening.setVisibility(View.GONE);
        }
        holder.option = option;
    }

    @Override
    public int getItemCount() {
        return shownOptions.size();
    }

    public HashMap<String, Tile> getDamages() {
        // Returns the live map, including disabled Tiles for unticked items that were edited or
        // given photos.
        return damages;
    }

    /**
     * Photos saved for an item: the stored image names and the remote URLs still kept.
     */
    public void setImages(String id, ArrayList<String> names, Map<String, String> urls) {
        Badge option = findOption(id);
        // Unknown keys are ignored; photos create a Tile if needed, which stays disabled until the
        // item is ticked.
        if (option == null) return;
        Tile tile = tileFor(option);
        tile.setItems(names);
        tile.setAttributes(urls);
        notifyItem(id);
    }

    /**
     * Dictated text is added to the item's description.
     */
    public void setResult(String id, String text) {
        Badge option = findOption(id);
        if (option == null || text == null) return;
        Tile tile = tileFor(option);
        // Appends with one space, e.g. "scratched " then "door" gives "scratched door"; a null or
        // blank description simply takes the new text.
        String old = tile.getValue() == null ? "" : tile.getValue().trim();
        tile.setValue(old.isEmpty() ? text : old + " " + text);
        notifyItem(id);
    }

    /**
     * Speech states: 0 idle, 1 listening, 2 speech ended.
     */
    public void setState(String id, Integer state) {
        // Stored even for keys that are not shown; notifyItem then finds no row to refresh.
        speechStates.put(id, state);
        notifyItem(id);
    }

    public void setChoice(String tag, Choice choice) {
        Badge option = findOption(tag);
        if (option == null) return;
        Tile tile = tileFor(option);
        // The choice's name goes into the value, shown as the description, and its url into the
        // hint, shown as the recon.
        tile.setValue(choice.getName());
        tile.setHint(choice.getUrl());
        notifyItem(tag);
    }

    public void setSelection(String tag, String value) {
        Badge option = findOption(tag);
        if (option == null) return;
        // Only the recon text changes; the description is kept.
        tileFor(option).setHint(value);
        notifyItem(tag);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Filter runs performFiltering on a worker thread; it only reads options and
                // builds a new list.
                results.values = filterOptions(constraint);
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so setValue is allowed here.
                filterText.setValue(constraint == null ? "" : constraint.toString());
                shownOptions = (List<Badge>) results.values;
                // A full refresh is needed because every position may shift.
                notifyDataSetChanged();
            }
        };
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final View details;
        final EditText recon;
        final EditText description;
        final ImageView mic;
        final TextView listening;
        final TextView photo;
        /** Null while the row is being bound, so the watchers ignore the texts set then. */
        Badge option;

        ItemHolder(View row) {
            super(row);
            check = row.findViewById(R.id.option_check);
            details = row.findViewById(R.id.details_layout);
            recon = row.findViewById(R.id.recon_input);
            description = row.findViewById(R.id.description_input);
            mic = row.findViewById(R.id.mic_button);
            listening = row.findViewById(R.id.listening_text);
            photo = row.findViewById(R.id.photo_button);

            check.setOnCheckedChangeListener((button, checked) -> {
                if (option == null) return;
                // Unticking only disables the Tile; its cost, description and photos stay.
                tileFor(option).setEnabled(checked);
                details.setVisibility(checked ? View.VISIBLE : View.GONE);
            });
            // One watcher class serves both fields; isRecon sends typed text to the hint or to the
            // value.
            recon.addTextChangedListener(new FieldWatcher(true));
            description.addTextChangedListener(new FieldWatcher(false));
            mic.setOnClickListener(v -> {
                if (option != null) speechListener.onSpeechRequested(option.getTitle());
            });
            // The key of the item to photograph is read from the view tag set during binding.
            photo.setOnClickListener(photoListener);
        }

        private class FieldWatcher implements TextWatcher {
            private final boolean isRecon;

            FieldWatcher(boolean isRecon) {
                this.isRecon = isRecon;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text set during binding, which would otherwise be written straight back
                // into the Tile.
                if (option == null) return;
                if (isRecon) {
                    tileFor(option).setHint(s.toString());
                } else {
                    tileFor(option).setValue(s.toString());
                }
            }
        }
    }
}
