/*
 * Shows several list adapters as one list, each preceded by a header row for its Policy. Sections
 * keep insertion order in a LinkedHashMap. Every position method walks them, subtracting each
 * section's header plus item count until the position falls inside one. Headers use view type 0
 * and are disabled, and item view types are shifted so each section's types stay distinct.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import app.model.ClaimEntry;
import app.model.Policy;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SectionedAdapter extends BaseAdapter {
    /**
     * Iteration order here must match headerAdapter's, since getView uses a section's index to
     * fetch its header; addSection adds to both.
     */
    private final Map<Policy, Adapter> sections;
    private final ArrayAdapter<Policy> headerAdapter;
    public SectionedAdapter(Context context) {
        this.sections = new LinkedHashMap();
        this.headerAdapter = new ArrayAdapter(context, R.layout.list_layout_header, R.id.label);
    }
    public void addSection(Policy section, Adapter adapter) {
        this.headerAdapter.add(section);
        this.sections.put(section, adapter);
    }
    @Override
    public int getCount() {
        int size = 0;
        for (Adapter adapter : this.sections.values()) {
            size += adapter.getCount() + 1;
        }
        return size;
    }
    @Override
    public Object getItem(int position) {
        int size;
        // For sections A with 2 items and B with 3, position 4 skips A's 3 rows, leaves 1, and
        // returns B's item 0; position 3 returns B itself.
        for (Object section : this.sections.keySet()) {
            Adapter adapter = this.sections.get(section);
            size = adapter.getCount() + 1;
            if (position == 0) {
                return section;
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Types start at 1, past the header type, and grow by each earlier section's type count:
        // if A has 2 types, B's type 0 becomes 3.
        int type = 1;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return 0;
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.sections.keySet()) {
            Adapter adapter = this.sections.get(section);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                View headerView = this.headerAdapter.getView(sectionnum, convertView, parent);
                ((TextView) headerView.findViewById(R.id.expiry_label)).setText(this.headerAdapter.getItem(sectionnum).getSummary());
                return headerView;
            }
            if (position < size) {
                View itemView = adapter.getView(position - 1, convertView, parent);
                // Rows for approved ClaimEntry items have their complete label replaced with the
                // submitted text in dark green; other rows keep whatever the section's adapter
                // set.
                if ((adapter.getItem(position - 1) instanceof ClaimEntry) &&
                        ((ClaimEntry) adapter.getItem(position - 1)).isApproved()) {
                    ((TextView) itemView.findViewById(R.id.complete)).setText(R.string.submitted);
                    ((TextView) itemView.findViewById(R.id.complete)).setTextColor(
                            ContextCompat.getColor(itemView.getContext(), R.color.darkGreen));
                }
                return itemView;
            }
            position -= size;
            sectionnum += 1;
        }
        return null;
    }
    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the shared header type, matching the offsets in getItemViewType.
        int type = 1;
        for (Adapter adapter : this.sections.values()) {
            type += adapter.getViewTypeCount();
        }
        return type;
    }
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != 0;
    }
}
