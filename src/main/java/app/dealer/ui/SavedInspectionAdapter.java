/*
 * Renders each InspectionItem as a row with registration number, type label and description, plus
 * load and delete buttons. Every row's buttons share the two listeners supplied by the caller. The
 * row's item is therefore stored as each button's tag, for the listener to read from the clicked
 * view. Rows are recycled through a ViewHolder kept in the row's tag, so view lookups and listener
 * wiring run only when a new row is inflated.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.util.StageStyles;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SavedInspectionAdapter extends ArrayAdapter<InspectionItem>
{
  private final DebouncedClickListener loadListener;
  private final DebouncedClickListener deleteListener;

  /**
   * Same list reference handed to super; getView reads each row's item from it by position.
   */
  private final ArrayList<InspectionItem> items;

  public SavedInspectionAdapter(Context context, int resource, ArrayList<InspectionItem> objects, DebouncedClickListener loadOnClickListener, DebouncedClickListener deleteOnClickListener)
  {
    super(context, resource, objects);
    this.items = objects;
    this.loadListener = loadOnClickListener;
    this.deleteListener = deleteOnClickListener;
  }

  /**
   * Maps the stored type code to a display string; for example, 4 yields the auction label, while
   * 0 or 10 fall through to the unknown label.
   */
  private String inspectionTypeLabel(int inspectionType)
  {
    switch (inspectionType)
    {
      case 1:
        return getContext().getString(R.string.new_inspection);
      case 2:
        return getContext().getString(R.string.continue_inspection);
      case 3:
        return getContext().getString(R.string.edit_inspection);
      case 4:
        return getContext().getString(R.string.auction_inspection);
      case 5:
        return getContext().getString(R.string.test_drive_inspection);
      case 6:
        return getContext().getString(R.string.loan_check_in_inspection);
      case 7:
        return getContext().getString(R.string.loan_check_out_inspection);
      case 8:
        return getContext().getString(R.string.workshop_inspection);
      case 9:
        return getContext().getString(R.string.request_inspection);
      default:
        return getContext().getString(R.string.unknown_inspection);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    InspectionItem itemChange = items.get(position);

    ViewHolder holder;
    // Only a freshly inflated row gets the background colour, view lookups and listeners; a
    // recycled row reuses all of them through its holder.
    if (convertView == null)
    {
      holder = new ViewHolder();
      LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = vi.inflate(R.layout.adapter_saved_inspection_layout, null);

      convertView.findViewById(R.id.base).setBackgroundColor(StageStyles.getActionColour(getContext()));

      holder.regNo = (TextView) convertView.findViewById(R.id.regNo);
      holder.inspectionType = (TextView) convertView.findViewById(R.id.inspection_type);
      holder.vehicleDescription = (TextView) convertView.findViewById(R.id.vehicle_description);

      holder.deleteButton = (MaterialButton) convertView.findViewById(R.id.delete_button);
      MaterialButton deleteButton = holder.deleteButton;
      deleteButton.setOnClickListener(deleteListener);

      holder.loadButton = (MaterialButton) convertView.findViewById(R.id.load_button);
      MaterialButton loadButton = holder.loadButton;
      loadButton.setOnClickListener(loadListener);

      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }
    // Overwritten on every bind because a recycled holder may have served another position.
    holder.position = position;

    holder.regNo.setText(itemChange.getRegNumber());
    holder.inspectionType.setText(inspectionTypeLabel(itemChange.getInspectionType()));
    holder.vehicleDescription.setText(itemChange.getDescription());

    // Tags are reset on every bind, since a recycled row's buttons would otherwise still carry the
    // item of the row they showed before; the tag is how the shared listeners can tell which
    // inspection a click belongs to.
    holder.deleteButton.setTag(itemChange);
    holder.loadButton.setTag(itemChange);
    return convertView;
  }

  /**
   * Cached child views of one row, stored as that row view's tag.
   */
  private static class ViewHolder
  {
    TextView regNo;
    TextView inspectionType;
    TextView vehicleDescription;
    MaterialButton deleteButton;
    MaterialButton loadButton;
    int position;
  }
}
