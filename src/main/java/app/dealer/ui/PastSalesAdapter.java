/*
 * Fills one list row for each PastSale by writing six of its getter values as text into a row
 * layout. A row is inflated only when the list offers no recycled view. The text views it looks up
 * are kept in a holder stored in the row's tag, so later calls reuse them and only reset their
 * text.
 */
package app.dealer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PastSalesAdapter extends ArrayAdapter<PastSale>
{
    private static class PastSalesViewHolder
    {
        TextView soldDate;
        TextView soldPrice;
        TextView colour;
        TextView mileage;
        TextView tradeRetail;
        TextView percOfTrade;
        int position;
    }

    /**
     * This is the same list object handed to the superclass, so getView and ArrayAdapter's own
     * count and lookups read one list.
     */
    private final ArrayList<PastSale> items;

    public PastSalesAdapter(Context context, int textViewResourceId, ArrayList<PastSale> items)
    {
        super(context, textViewResourceId, items);
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        View rowView = convertView;
        PastSale item = this.items.get(position);

        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are looked up once.
        if (rowView == null)
        {
            PastSalesViewHolder viewHolder = new PastSalesViewHolder();
            LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.content_past_sales_data_cell, null);

            viewHolder.soldDate = rowView.findViewById(R.id.sold_date);

            viewHolder.soldPrice = rowView.findViewById(R.id.sold_price);
            viewHolder.colour = rowView.findViewById(R.id.colour);
            viewHolder.mileage = rowView.findViewById(R.id.mileage);
            viewHolder.tradeRetail = rowView.findViewById(R.id.trade_retail);
            viewHolder.percOfTrade = rowView.findViewById(R.id.perc_of_trade);

            rowView.setTag(viewHolder);
        }

        // This works for both fresh and recycled rows, since every row built here carries its
        // holder in the tag.
        PastSalesViewHolder holder = (PastSalesViewHolder) rowView.getTag();
        holder.position = position;

        holder.soldDate.setText(item.getSoldDate());
        holder.soldPrice.setText(item.getSoldPrice());
        holder.colour.setText(item.getColour());
        holder.mileage.setText(item.getMileage());
        holder.tradeRetail.setText(item.getTradeRetail());
        holder.percOfTrade.setText(item.getPercOfTrade());

        return rowView;
    }
}
