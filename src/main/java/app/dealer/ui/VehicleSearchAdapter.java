/*
 * Shows vehicle records in a filterable list. displayedItems feeds getCount, getItem and getView,
 * while allItems keeps the full set. The Filter builds a matching sublist from the full set, and
 * publishResults swaps it in as displayedItems. When the dealer preference read at construction is
 * on, records can also be found and labelled by their code.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.model.RecordDetails;
import app.util.DealerPrefs;
import app.util.StageStyles;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleSearchAdapter extends ArrayAdapter<RecordDetails> {
    /**
     * Starts as the constructor's list; after filtering it may be a new list, so ArrayAdapter's
     * own list and this one can differ.
     */
    private ArrayList<RecordDetails> displayedItems;
    private ArrayList<RecordDetails> allItems;
    private final boolean dealRefEnabled;
    public VehicleSearchAdapter(Context context, int textViewResourceId, ArrayList<RecordDetails> items) {
        super(context, textViewResourceId, items);
        // Both fields start as the same list object, so an empty constraint restores exactly what
        // was passed in.
        this.displayedItems = items;
        this.allItems = items;
        dealRefEnabled = DealerPrefs.isShowGetworthOptions(context);
    }
    public RecordDetails getItem(int i) {
        return this.displayedItems.get(i);
    }
    /**
     * Overridden along with getItem so the list view follows the filtered list rather than the one
     * given to ArrayAdapter.
     */
    public int getCount() {
        return this.displayedItems.size();
    }
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // NOTE: this function is *always* called from the UI thread.
                VehicleSearchAdapter.this.displayedItems = (ArrayList) results.values;
                VehicleSearchAdapter.this.notifyDataSetChanged();
            }
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList<RecordDetails> newNames = new ArrayList<>();
                // When allItems is null, the full set is first copied from what is displayed.
                if (allItems == null) {
                    allItems = new ArrayList<>(displayedItems);
                }
                if (constraint == null || constraint.length() == 0) {
                    // if no constraint is given, simply return the original list of items
                    filterResults.count = allItems.size();
                    filterResults.values = allItems;
                } else {
                    // The constraint and each field are lowercased, so "abc" matches a record id
                    // of "XABC1".
                    constraint = constraint.toString().toLowerCase();
                    RecordDetails name;
                    for (int i = 0; i < allItems.size(); i++) {
                        name = allItems.get(i);
                        // A record matches when its country or record id contains the text, or its
                        // code does while the dealer preference is on; matches keep their order
                        // from allItems.
                        if (name.getCountry().toLowerCase().contains(constraint)
                                || name.getRecordId().toLowerCase().contains(constraint)
                                || (dealRefEnabled
                                && name.getCode().toLowerCase().contains(constraint))) {
                            newNames.add(name);
                        }
                    }
                    filterResults.count = newNames.size();
                    filterResults.values = newNames;
                }
                return filterResults;
            }
        };
    }
    /**
     * Ids are row positions, so they change when the filter changes.
     */
    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        RecordDetails record = this.displayedItems.get(position);
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService("layout_inflater");
            rowView = vi.inflate(R.layout.content_continue_vehicle_cell, null);
            (rowView.findViewById(R.id.base)).setBackgroundColor(StageStyles.getActionColour(getContext()));
            holder.valuationIdTitle = rowView.findViewById(R.id.valuation_id_title);
            holder.valuationId = rowView.findViewById(R.id.valuation_id);
            holder.vehicle = rowView.findViewById(R.id.vehicle);
            holder.salesExec = rowView.findViewById(R.id.sales_exec);
            holder.regNo = rowView.findViewById(R.id.reg_no);
            holder.colour = rowView.findViewById(R.id.colour);
            holder.company = rowView.findViewById(R.id.company);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        // With the preference on and a non-empty code, the id line shows the deal reference label
        // and code; otherwise it shows the valuation id label and record id.
        if (dealRefEnabled && !record.getCode().isEmpty()) {
            holder.valuationIdTitle.setText(getContext().getText(R.string.deal_ref));
            holder.valuationId.setText(record.getCode());
        } else {
            holder.valuationIdTitle.setText(getContext().getText(R.string.valuation_id));
            holder.valuationId.setText(record.getRecordId());
        }
        holder.vehicle.setText(record.getStreet());
        holder.salesExec.setText(record.getLegalName());
        holder.regNo.setText(record.getCountry());
        holder.colour.setText(record.getPhone());
        // The company line is hidden with GONE when origin is null or empty, so it takes no space
        // in the row.
        if (record.getOrigin() != null && !record.getOrigin().isEmpty()) {
            holder.company.setVisibility(View.VISIBLE);
            holder.company.setText(record.getOrigin());
        } else {
            holder.company.setVisibility(View.GONE);
        }
        return rowView;
    }
    private static class ViewHolder {
        TextView valuationIdTitle;
        TextView valuationId;
        TextView vehicle;
        TextView salesExec;
        TextView regNo;
        int position;
        TextView colour;
        TextView company;
    }
}
