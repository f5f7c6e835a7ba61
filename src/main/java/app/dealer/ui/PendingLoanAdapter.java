/*
 * Shows pending loan checkout items in a list and narrows them by typed search text. Two list
 * references are kept: allItems is the full source, and filteredItems is what rows, count and item
 * lookups read. The filter builds a subset of matches from allItems. publishResults then points
 * filteredItems at that subset and asks the list to redraw, so getCount, getItem and getView all
 * go through filteredItems to stay in step.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.model.CheckoutItem;
import app.util.StageStyles;

import java.util.ArrayList;
import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PendingLoanAdapter extends ArrayAdapter<CheckoutItem>
{
    private static class PendingLoanViewHolder
    {
        TextView clientName;
        TextView vehicleDescription;
        TextView regNo;
        TextView reason;
        int position;
    }

    /**
     * This starts as the very list passed in. After a non-empty search it points at a new list of
     * matches, and after an empty search it points back at allItems.
     */
    private ArrayList<CheckoutItem> filteredItems;
    private ArrayList<CheckoutItem> allItems;

    public PendingLoanAdapter(Context context, int textViewResourceId, ArrayList<CheckoutItem> items)
    {
        super(context, textViewResourceId, items);
        this.filteredItems = items;
        this.allItems = items;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        View rowView = convertView;
        CheckoutItem item = this.filteredItems.get(position);

        if (rowView == null)
        {
            PendingLoanViewHolder viewHolder = new PendingLoanViewHolder();
            LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.content_pending_loan_cell, null);

            // The cell background colour comes from StageStyles and is set only when a row is
            // inflated, not on each rebind.
            rowView.findViewById(R.id.base).setBackgroundColor(StageStyles.getActionColour(getContext()));

            viewHolder.clientName = rowView.findViewById(R.id.client_name);
            viewHolder.vehicleDescription = rowView.findViewById(R.id.vehicle_description);
            viewHolder.regNo = rowView.findViewById(R.id.reg_no);
            viewHolder.reason = rowView.findViewById(R.id.reason);

            rowView.setTag(viewHolder);
        }

        PendingLoanViewHolder holder = (PendingLoanViewHolder) rowView.getTag();
        holder.position = position;

        // First and last name are joined by one space, so "Ann" and "Lee" show as "Ann Lee".
        holder.clientName.setText(item.getFirstName() + " " + item.getLastName());
        holder.vehicleDescription.setText(item.getMake() + " " + item.getModel());
        holder.regNo.setText(item.getRegNo());
        holder.reason.setText(item.getReason());

        return rowView;
    }

    /**
     * Overridden so the list sees the size of the current filtered subset rather than the list
     * held by ArrayAdapter.
     */
    @Override
    public int getCount()
    {
        return this.filteredItems.size();
    }

    @Override
    public CheckoutItem getItem(int position)
    {
        return this.filteredItems.get(position);
    }

    /**
     * Ids are positions in the filtered list, so the same item can get a different id after the
     * search text changes.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                FilterResults results = new FilterResults();
                List<CheckoutItem> tempList = new ArrayList<>();
                // Original list exists?
                if (allItems == null)
                {
                    // If the source list is null, a copy of the current visible list is made so
                    // later searches have something to scan.
                    allItems = new ArrayList<>(filteredItems);
                }

                // Constraint null or empty then keep the original results
                if (charSequence == null || charSequence.length() == 0)
                {
                    // A null or empty search restores the full list; for example, clearing the
                    // search box shows every item again.
                    results.count = allItems.size();
                    results.values = allItems;
                }
                // Find if constraint found in the object properties:
                else
                {
                    // Lower-casing both the pattern and each field makes matching
                    // case-insensitive, so "toy" matches make "Toyota" or reg "TOY123".
                    String filterPattern = charSequence.toString().toLowerCase();

                    for (int i = 0; i < allItems.size(); i++)
                    {
                        CheckoutItem item = allItems.get(i);

                        // An item is kept if any of six fields contains the pattern anywhere in
                        // its text. Each of these getters must return non-null, or toLowerCase
                        // throws.
                        if (item.getRegNo().toLowerCase().contains(filterPattern) ||
                                item.getMake().toLowerCase().contains(filterPattern) ||
                                item.getModel().toLowerCase().contains(filterPattern) ||
                                item.getFirstName().toLowerCase().contains(filterPattern) ||
                                item.getLastName().toLowerCase().contains(filterPattern) ||
                                item.getReason().toLowerCase().contains(filterPattern))
                        {
                            tempList.add(item);
                        }
                    }

                    results.count = tempList.size();
                    results.values = tempList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults)
            {
                // Replaces the visible list with the filter's result. The full list is left as it
                // is, so the next search starts from all items.
                filteredItems = (ArrayList<CheckoutItem>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
