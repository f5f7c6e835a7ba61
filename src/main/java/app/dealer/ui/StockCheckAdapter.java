/*
 * Lists a driver selector followed by one row per Section, whose type picks a yes/no,
 * option-spinner or heading layout. Choices are written straight back into the Sections' notes or
 * into selectedDriver. Radio clicks set the note directly. updateValue takes a name matching the
 * one each spinner was given, stores the value, then calls notifyDataSetChanged so the rows redraw
 * from the stored values.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.model.Reference;
import app.model.Section;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class StockCheckAdapter extends ArrayAdapter<Section> {
    /**
     * The same list is handed to ArrayAdapter; row i+1 shows items[i].
     */
    private final ArrayList<Section> items;
    private final ArrayList<Reference> drivers;
    private final FragmentManager fragmentManager;
    /**
     * Held across redraws; getView selects it in the driver spinner, and updateValue replaces it.
     */
    private Reference selectedDriver;
    public StockCheckAdapter(Context context, FragmentManager fragmentManager, int textViewResourceId, ArrayList<Section> _items, ArrayList<Reference> data, Reference selection) {
        super(context, textViewResourceId, _items);
        this.items = _items;
        this.drivers = data;
        this.selectedDriver = selection;
        this.fragmentManager = fragmentManager;
    }
    public int getCount() {
        // One extra row for the driver selector ahead of the sections.
        return this.items.size() + 1;
    }
    // Row 0 is the driver selector; the other rows show the sections by their type.
    public View getView(int position, View convertView, ViewGroup parent) {
        Object tag;
        if (position == 0) {
            DriverHolder holder;
            // A recycled view is reused only when its tag is the holder for this row kind;
            // otherwise a fresh layout is inflated, since the list mixes four layouts.
            if (convertView == null || !(convertView.getTag() instanceof DriverHolder)) {
                holder = new DriverHolder();
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
                convertView = vi.inflate(R.layout.entry_stock_check_driver, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.driverSpinner = convertView.findViewById(R.id.options);
                holder.container = convertView.findViewById(R.id.options_container);
            } else {
                holder = (DriverHolder) convertView.getTag();
            }
            holder.position = 0;
            holder.title.setText(getContext().getString(R.string.select_driver));
            // The driver spinner is named DriverSelected, the name updateValue treats as a driver
            // choice.
            holder.driverSpinner.setItems(
                    drivers, fragmentManager, "DriverSelected");
            if (selectedDriver != null) {
                // indexOfItem looks up the stored driver so the spinner shows it again after each
                // redraw.
                int driverselectPos = holder.driverSpinner.indexOfItem(selectedDriver);
                holder.driverSpinner.setSelectedItem(driverselectPos);
            }
            tag = holder;
        } else {
            Section section = items.get(position - 1);
            // getPosition holds the row type here: 0 yes/no, 1 options, 2 heading.
            int type = section.getPosition();
            if (type == 0) {
                YesNoHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof YesNoHolder)) {
                    holder = new YesNoHolder();
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
                    convertView = vi.inflate(R.layout.entry_stock_check_yesno, null);
                    holder.title = convertView.findViewById(R.id.title);
                    holder.group = convertView.findViewById(R.id.selection_group);
                    holder.yes = convertView.findViewById(R.id.yes_check);
                    holder.no = convertView.findViewById(R.id.no_check);
                } else {
                    holder = (YesNoHolder) convertView.getTag();
                }
                // Clearing the group first keeps a reused row from showing the previous row's
                // choice before this section's note is applied.
                holder.group.clearCheck();
                holder.position = position - 1;
                holder.title.setText(section.getSubtitle());
                // A note equal to the yes or no string checks that button; a null or other note
                // leaves both clear.
                holder.yes.setChecked(section.getNote() != null && getContext().getString(R.string.yes_check_sel).equals(section.getNote()));
                holder.no.setChecked(section.getNote() != null && getContext().getString(R.string.no_check_sel).equals(section.getNote()));
                // The lambdas read holder.position when clicked, so after the row is reused they
                // update whichever section the holder now shows.
                holder.yes.setOnClickListener(null);
                holder.yes.setOnClickListener((View onYesCheck) -> StockCheckAdapter.this.onYesClicked(holder, onYesCheck));
                holder.no.setOnClickListener(null);
                holder.no.setOnClickListener((View onNoCheck) -> StockCheckAdapter.this.onNoClicked(holder, onNoCheck));
                tag = holder;
            } else if (1 == type) {
                OptionsHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof OptionsHolder)) {
                    holder = new OptionsHolder();
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
                    convertView = vi.inflate(R.layout.entry_stock_check_options, null);
                    holder.title = convertView.findViewById(R.id.title);
                    holder.spinner = convertView.findViewById(R.id.options);
                    holder.container = convertView.findViewById(R.id.options_container);
                } else {
                    holder = (OptionsHolder) convertView.getTag();
                }
                holder.position = position - 1;
                // The section title names the spinner and is the key updateValue matches to store
                // its pick in the note.
                holder.spinner.setItems(section.getTags(), fragmentManager, section.getTitle());
                // A null or empty note leaves the spinner's selection untouched.
                if (section.getNote() != null && !section.getNote().isEmpty()) {
                    int selectedoption = holder.spinner.indexOfItem(section.getNote());
                    holder.spinner.setSelectedItem(selectedoption);
                }
                holder.title.setText(section.getSubtitle());
                tag = holder;
            } else if (2 == type) {
                HeadingHolder holder;
                if (convertView == null || !(convertView.getTag() instanceof HeadingHolder)) {
                    holder = new HeadingHolder();
                    LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
                    convertView = vi.inflate(R.layout.entry_stock_check_heading, null);
                    holder.title = convertView.findViewById(R.id.title);
                } else {
                    holder = (HeadingHolder) convertView.getTag();
                }
                holder.position = position - 1;
                holder.title.setText(section.getSubtitle());
                tag = holder;
            } else {
                // Other type values return convertView unchanged, skipping the tag step.
                return convertView;
            }
        }
        // The tag lets the next getView recognise which holder this view carries.
        convertView.setTag(tag);
        return convertView;
    }
    private void onYesClicked(YesNoHolder holder, View yesCheck) {
        // Stores the yes string as the note, which getView reads back to check the button.
        items.get(holder.position).setNote(getContext().getString(R.string.yes_check_sel));
    }
    private void onNoClicked(YesNoHolder holder, View yesCheck) {
        items.get(holder.position).setNote(getContext().getString(R.string.no_check_sel));
    }
    public Reference getSelectedDriver() {
        return selectedDriver;
    }
    public void updateValue(String name, Object value) {
        if ("DriverSelected".equals(name)) {
            // The cast expects the driver spinner to deliver Reference values.
            selectedDriver = (Reference) value;
        } else {
            // Every section whose title equals name gets the note, so sections with duplicate
            // titles share one value.
            for (Section section : items) {
                if (section.getTitle().equals(name)) {
                    section.setNote((String) value);
                }
            }
        }
        // Redrawing all rows applies the new value to the spinners and radio buttons.
        notifyDataSetChanged();
    }
    /**
     * Row holders cache a layout's views and the index into items that the row shows, which the
     * yes/no click handlers read.
     */
    public static class HeadingHolder {
        TextView title;
        int position;
    }
    private static class DriverHolder {
        TextView title;
        TextSpinnerParcelable<Reference> driverSpinner;
        TextInputLayout container;
        int position;
    }
    private static class OptionsHolder {
        TextView title;
        TextSpinnerString spinner;
        TextInputLayout container;
        int position;
    }
    private static class YesNoHolder {
        TextView title;
        RadioGroup group;
        RadioButton yes;
        RadioButton no;
        int position;
    }
}
