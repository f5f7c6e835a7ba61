/*
 * Fills one list row for each SelectionState, turning its numeric position into a readable
 * submission type label and showing four of its text fields. A row is inflated only when no
 * recycled view is passed in, and its text views are cached in a holder kept in the row's tag.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.SelectionState;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SubmissionsAdapter extends ArrayAdapter<SelectionState>
{
    private static class SubmissionViewHolder
    {
        TextView inspectionType;
        TextView date;
        TextView description;
        TextView person;
        TextView company;
        int position;
    }

    /**
     * This is the same list handed to ArrayAdapter, so row lookups and the adapter's count agree.
     */
    private final ArrayList<SelectionState> items;

    public SubmissionsAdapter(Context context, int textViewResourceId, ArrayList<SelectionState> items)
    {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        View rowView = convertView;
        SelectionState item = this.items.get(position);

        if (rowView == null)
        {
            SubmissionViewHolder viewHolder = new SubmissionViewHolder();
            LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.content_submissions_do_cell, null);

            viewHolder.inspectionType = rowView.findViewById(R.id.inspection_type);
            viewHolder.date = rowView.findViewById(R.id.date);
            viewHolder.description = rowView.findViewById(R.id.description);
            viewHolder.person = rowView.findViewById(R.id.person);
            viewHolder.company = rowView.findViewById(R.id.company);

            rowView.setTag(viewHolder);
        }

        SubmissionViewHolder holder = (SubmissionViewHolder) rowView.getTag();
        holder.position = position;

        String inspectionType;
        // Codes 1 to 10 map to localised string resources; for example, 3 shows the
        // submit_type_edit text, while 0 or 11 fall through to the default.
        switch (item.getPosition())
        {
            case 1:
                    inspectionType = getContext().getString(R.string.submit_type_new);
                break;
            case 2:
                inspectionType = getContext().getString(R.string.submit_type_continue);
                break;
            case 3:
                inspectionType = getContext().getString(R.string.submit_type_edit);
                break;
            case 4:
                inspectionType = getContext().getString(R.string.submit_type_auc);
                break;
            case 5:
                inspectionType = getContext().getString(R.string.submit_type_test_drive);
                break;
            case 6:
                inspectionType = getContext().getString(R.string.submit_type_check_in);
                break;
            case 7:
                inspectionType = getContext().getString(R.string.submit_type_check_out);
                break;
            case 8:
                inspectionType = getContext().getString(R.string.submit_type_workshop);
                break;
            case 9:
                inspectionType = getContext().getString(R.string.submit_type_request);
                break;
            case 10:
                inspectionType = getContext().getString(R.string.submit_type_stock);
                break;
            // Any unlisted code shows a fixed English literal instead of a string resource.
            default:
                inspectionType = "Unknown";
                break;
        }

        holder.inspectionType.setText(inspectionType);
        // The fields are shown as follows: caption in the date slot, hint as the description,
        // value as the person and tag as the company.
        holder.date.setText(item.getCaption());
        holder.description.setText(item.getHint());
        holder.person.setText(item.getValue());
        holder.company.setText(item.getTag());

        return rowView;
    }
}
