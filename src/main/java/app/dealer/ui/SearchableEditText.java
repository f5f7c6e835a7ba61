package app.dealer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Edit text that lets the user pick an item from a searchable dialog
 */
public abstract class SearchableEditText<T> extends TextInputEditText
{
    private T selectedItem;
    private List<T> items;
    private int selectedIndex;
    protected String title;
    private OnItemSelectedListener<T> listener;
    private String tag;

    /**
     * Called from the constructor to initialise the view
     */
    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * Needs the view attached to a parent. The error is cleared on the grandparent when that is a
     * TextInputLayout, otherwise on the field itself.
     */
    private void updateError()
    {
        if (getParent().getParent() instanceof TextInputLayout)
        {
            ((TextInputLayout) getParent().getParent()).setError(null);
        }
        else
        {
            setError(null);
        }
    }

    /**
     * Shows the searchable dialog when the field is clicked.
     */
    private void attachClickListener(final FragmentManager fragmentManager)
    {
        this.setOnClickListener(v -> showSearchDialog(fragmentManager, v));
    }

    private void showSearchDialog(FragmentManager fragmentManager, View v)
    {
        // The dialog gets the current items and tag, and is added under the fragment tag
        // "SEARCH_DIALOG_TAG".
        DialogFragment dialog = SearchableListDialog.newInstance(title, (List) items, tag);

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "SEARCH_DIALOG_TAG");
        ft.commit();
    }

    /**
     * Sets the adapter data of the widget
     */
    public void setItems(
        List<T> items,
        final FragmentManager fragmentManager,
        String tag)
    {
        // Replacing the items always resets the selection to none (index -1) and clears the text,
        // so an old index never points into the new list.
        this.items = items;

        this.selectedItem = null;
        selectedIndex = -1;

        setText(null);

        if (title == null)
        {
            title = getContext().getString(R.string.select_item);
        }

        this.tag = tag;

        // Attach listener
        attachClickListener(fragmentManager);
    }

    /**
     * The index argument is not used: selectedIndex is looked up again with indexOf. That gives
     * the first equal item, or -1 if the item is absent. item must be non-null, and setItems must
     * have run first.
     */
    public void selectItem(Object item, int index)
    {
        setText(item.toString());
        updateError();

        this.selectedItem = (T)item;
        this.selectedIndex = items.indexOf(item);

        // Notify listener of selection:
        if (listener != null)
        {
            this.listener.onItemSelected(selectedItem, selectedIndex);
        }
    }

    public interface  OnItemSelectedListener<T>
    {
        void onItemSelected(T item, int index);
    }

    /**
     * Runs on every draw, so the field stays non-focusable and clickable. A tap opens the dialog
     * instead of the keyboard.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Redraw de EditText, then make it none-editable and clickable to trigger the search dialog:
        this.setFocusable(false);
        this.setClickable(true);
        this.setLongClickable(false);
    }

    /**
     * Constructor
     */
    public SearchableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Returns the selected item in the list.
     * If no item is selected, it will return null;
     */
    public T getSelectedItem()
    {
        return this.selectedItem;
    }

    /**
     * Sets the selected item in the adapter given its index.
     */
    public void setSelectedItem(int index)
    {
        // Only -1 clears the selection. Out-of-range indexes, or no items set, leave the selection
        // as it was, but the error is cleared either way.
        if (-1 == index)
        {
            this.clearSelection();
        }
        else
        {
            if (items != null)
            {
                if (index < items.size() && index >= 0)
                {
                    this.selectedItem = items.get(index);
                    this.selectedIndex = index;
                    setText(selectedItem.toString());
                }
            }
        }

        updateError();
    }

    /**
     * Clears the selection and the text
     */
    public void clearSelection()
    {
        this.selectedItem = null;
        this.selectedIndex = -1;
        setText(null);
    }

    /**
     * Sets a listener which will listen for item
     * selections.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<T> itemSelectedListener)
    {
        this.listener = itemSelectedListener;
    }

    /**
     * Returns -1 when no items are set or the item is not among them, otherwise the index of the
     * first equal item.
     */
    public int indexOfItem(T item)
    {
        if (items == null || !items.contains(item))
        {
            return -1;
        }
        else
        {
            return items.indexOf(item);
        }
    }

    /**
     * Returns the index of the last selected item, or -1 once the selection is cleared
     */
    public int getSelectedIndex()
    {
        return this.selectedIndex;
    }
}
