/*
 * Dialog fragment that shows a filterable list of strings under a search box and returns the
 * picked entry to its host. newInstance packs title, items and a caller tag into the arguments,
 * and onCreateView reads them, styles the window and builds the views through setupViews. Typing
 * filters the ArrayAdapter through onQueryTextChange. A row tap in onItemClicked passes the item,
 * its position and the tag to the parent fragment or else the activity, then dismisses. The query
 * listener is attached only in a posted callback that runs after layout.
 */
package app.dealer.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

/*
  Show dialog that presents a searchable list
  */
public class SearchableListDialog extends DialogFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener
{
  /**
   * Implemented by the parent fragment or activity to receive the choice; the tag lets one
   * receiver tell several dialogs apart.
   */
  public interface OnItemChosenListener
  {
    void onItemChosen(Object item, int position, String tag);
  }

  private SearchView searchView;
  private ListView listView;
  /**
   * Built over the argument list; its filter decides which rows the list shows, and getItem on it
   * resolves a tapped position.
   */
  private ArrayAdapter adapter;
  /**
   * Caller-supplied tag from the arguments, passed back unchanged in onItemChosen.
   */
  private String tag;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Window settings apply only when the fragment is shown as a dialog with a window; otherwise
    // this block is skipped.
    if (getDialog() != null && getDialog().getWindow() != null)
    {
      Window window = getDialog().getWindow();

      // Hide dialog title
      window.requestFeature(Window.FEATURE_NO_TITLE);

      WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();

      // Set animations to use for displaying and dismissing the dialog
      wlp.windowAnimations = R.style.dialog_animation_fade;

      // Outside touches on this dialog do not cancel it
      getDialog().setCanceledOnTouchOutside(false);

      // Hide the ongoing keyboard
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // Arguments must already be set, as newInstance does; a fragment built without them makes
    // getArguments() return null here.
    tag = this.getArguments().getString("tag");
    String title = this.getArguments().getString("title");

    View rootView = inflater.inflate(R.layout.searchable_list_dialog, null);
    setupViews(rootView);

    ((ImageButton) rootView.findViewById(R.id.close_button)).setOnClickListener(v -> onCloseClicked(v));

    // Fallback when newInstance was given a null title.
    if (title == null) title = "Select Item";
    ((TextView) rootView.findViewById(R.id.title)).setText(title);

    return rootView;
  }

  private void setupViews(View rootView)
  {
    searchView = (SearchView) rootView.findViewById(R.id.search);
    searchView.setIconifiedByDefault(false);
    searchView.setOnCloseListener(this);
    searchView.clearFocus();

    // Registers the query listener and submits the current query once the view is laid out
    searchView.post(this::submitInitialQuery);

    // Force soft-keyboard to close
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

    // Unchecked cast of the Serializable stored by newInstance, which expects a List of String.
    List<String> items = (List<String>) getArguments().getSerializable("items");

    listView = (ListView) rootView.findViewById(R.id.listItems);
    // The plain ArrayAdapter constructor needs spinner_dropdown_item to have a TextView as its
    // root.
    adapter = new ArrayAdapter(getActivity(), R.layout.spinner_dropdown_item, items);
    listView.setAdapter(adapter);
    listView.setTextFilterEnabled(true);
    listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
  }


  @Override
  public boolean onQueryTextSubmit(String query)
  {
    searchView.clearFocus();

    // Empty submits do no filtering here, because onQueryTextChange already restores the full list
    // when the text empties.
    if (query != null && !query.isEmpty())
    {
      // Reuses the change handler so that submitting and typing filter the same way.
      onQueryTextChange(query);
    }

    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText)
  {
    // A null filter constraint restores every item in the adapter.
    if (TextUtils.isEmpty(newText))
    {
      ((ArrayAdapter) listView.getAdapter()).getFilter().filter(null);
    }
    else
    {
      ((ArrayAdapter) listView.getAdapter()).getFilter().filter(newText);
    }

    ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    return true;
  }

  @Override
  public boolean onClose()
  {
    // Returning false leaves the close handling to SearchView's default behaviour.
    return false;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    searchView = null;
  }

  /**
   * items is cast to Serializable for the Bundle, so the list passed in must be Serializable (an
   * ArrayList is), or this cast throws.
   */
  public static SearchableListDialog newInstance(String title, List<String> items, String tag)
  {
    SearchableListDialog frag = new SearchableListDialog();

    Bundle args = new Bundle();
    args.putSerializable("items", (Serializable) items);
    args.putString("title", title);
    args.putString("tag", tag);

    frag.setArguments(args);
    return frag;
  }

  private void onItemClicked(AdapterView<?> parent, View view, int position, long id)
  {
    // When getParentFragment() is non-null only it is tried and getActivity() is ignored; a receiver that lacks the
    // interface only gets a warning logged.
    if (getParentFragment() != null)
    {
      if (!(getParentFragment() instanceof OnItemChosenListener))
      {
        Log.w("YES-NO DIALOG", "User fragment does not implement interface");
      }
      else
      {
        ((OnItemChosenListener) getParentFragment()).onItemChosen(adapter.getItem(position), position, tag);
      }
    }
    else
    {
      if (!(getActivity() instanceof OnItemChosenListener))
      {
        Log.w("YES-NO DIALOG", "User does not implement interface");
      }
      else
      {
        ((OnItemChosenListener) getActivity()).onItemChosen(adapter.getItem(position), position, tag);
      }
    }
    // Runs after every tap, even when neither the parent fragment nor the activity received the
    // choice.
    getDialog().dismiss();
  }

  private void submitInitialQuery()
  {
    // onDestroyView clears searchView, so the posted call may run after teardown and must skip.
    if (searchView != null)
    {
      searchView.setOnQueryTextListener(this);
      // Resubmitting the current text with submit set to true routes it through onQueryTextSubmit.
      // Any text already in the box therefore filters the list now that the listener is attached.
      searchView.setQuery(searchView.getQuery(), true);
    }
  }

  private void onCloseClicked(View view)
  {
    dismiss();
  }
}
