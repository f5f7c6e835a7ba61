/*
 * Shows a list of Block entries, either as headings or as checkable rows, and writes row edits
 * straight back into the Blocks. For non-heading rows, the first box maps to setExpanded, the
 * second to setVisible and the comment field to setLabel. Each holder keeps the adapter's list,
 * set when the holder is created, and the position it was last bound to. Every listener writes
 * through these two values rather than through a captured Block, so edits go to the Block the
 * holder last showed.
 */
package app.dealer.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Block;
import app.util.StageStyles;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * items belongs to each instance. Holders and listeners read and write only the list of the
 * adapter that created them.
 */
public class WarrantyAdapter extends RecyclerView.Adapter<WarrantyAdapter.WarrantyViewHolder>
{
    protected static class WarrantyViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatCheckBox checkedBox;
        AppCompatCheckBox issueBox;
        TextInputEditText commentInput;
        TextInputLayout commentContainer;
        TextView description;
        View base;
        /**
         * Position taken at bind time; all three listeners index items with it.
         */
        int adapterPosition;
        ArrayList<Block> items;

        public WarrantyViewHolder(View itemView)
        {
            super(itemView);

            checkedBox = itemView.findViewById(R.id.checked);
            base = itemView.findViewById(R.id.base);
            issueBox = itemView.findViewById(R.id.issue);
            commentInput = itemView.findViewById(R.id.comment);
            commentContainer = itemView.findViewById(R.id.commentContainer);
            description = itemView.findViewById(R.id.description);

            // Added once per holder, so it stays across recycling and relies on items and
            // adapterPosition already being set whenever the text changes.
            commentInput.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int len)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Every change, including the setText done while binding, stores the full
                    // current text as the Block's label.
                    items.get(adapterPosition).setLabel(s.toString());
                }
            });
        }
    }

    private final Context context;
    private final ArrayList<Block> items;

    public WarrantyAdapter(Context context, ArrayList<Block> items)
    {
        this.context = context;
        this.items = items;
    }

    private static void onCheckedChanged(WarrantyViewHolder holder, CompoundButton button, boolean isChecked)
    {
        holder.items.get(holder.adapterPosition).setExpanded(isChecked);
    }

    private static void onIssueChanged(WarrantyViewHolder holder, CompoundButton button, boolean isChecked)
    {
        holder.items.get(holder.adapterPosition).setVisible(isChecked);
    }

    @Override
    public void onBindViewHolder(@NonNull final WarrantyViewHolder holder, int position)
    {
        Block block = items.get(position);

        // Updated before any setChecked or setText call below, so listeners fired by those calls
        // write to the newly bound Block, using its own values.
        holder.adapterPosition = holder.getAdapterPosition();

        holder.description.setText(block.getText());

        // Headings hide both boxes and the comment and use the stage action and text colours. No
        // new listeners are attached for them.
        if (Block.BlockKind.HEADING == block.getKind())
        {
            holder.checkedBox.setChecked(block.isExpanded());
            holder.checkedBox.setVisibility(View.GONE);
            holder.issueBox.setVisibility(View.GONE);
            holder.base.setBackgroundColor(StageStyles.getActionColour(context));
            holder.description.setTextColor(StageStyles.getTextColour(context));
            holder.commentContainer.setVisibility(View.GONE);
        }
        else
        {
            // Non-heading rows must reset colours and visibility as well, since a recycled holder
            // may last have shown a heading.
            holder.base.setBackgroundColor(context.getResources().getColor(R.color.backgroundDefault));
            holder.description.setTextColor(context.getResources().getColor(R.color.textDefault));
            holder.checkedBox.setChecked(block.isExpanded());
            holder.checkedBox.setVisibility(View.VISIBLE);
            holder.issueBox.setChecked(block.isVisible());
            holder.issueBox.setVisibility(View.VISIBLE);
            holder.commentInput.setText(block.getLabel());
            holder.commentContainer.setVisibility(View.VISIBLE);

            // Listeners are set after the boxes take the Block's values. A listener left from an
            // earlier binding of this holder still fires on those setChecked calls, but it writes
            // the new Block's own value back.
            holder.checkedBox.setOnCheckedChangeListener(
                (button, checked) -> onCheckedChanged(holder, button, checked));

            holder.issueBox.setOnCheckedChangeListener(
                (button, checked) -> onIssueChanged(holder, button, checked));
        }
    }

    @NonNull
    @Override
    public WarrantyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        WarrantyViewHolder holder = new WarrantyViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.content_warranty_entry, parent, false));
        // Shares the adapter's list with the holder so the static listener methods can reach it
        // through the holder.
        holder.items = items;
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
