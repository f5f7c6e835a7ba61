/*
 * Shows a document's pages in a PagePickerFragment, backed by a DocumentSignViewModel that lives
 * as long as this activity. The page list, the selected page and the per-page signature states
 * flow from the view model's live data into the fragment. Page picks in the fragment go back to
 * the view model. Progress and message live data drive a progress dialog and message dialogs
 * through UiHelper, and the done menu action asks the view model to validate and submit.
 */
package za.co.drarador.onlinetrucks.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.util.UiHelper;

import app.viewmodel.DocumentSignViewModel;

import java.util.List;
import java.util.Map;

import app.damage.ProgressDialogFragment;

import androidx.core.util.Pair;

import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.PagePickerFragment;

public class PageListActivity extends AppCompatActivity {


    private DocumentSignViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list);

        viewModel = new ViewModelProvider(this).get(DocumentSignViewModel.class);
        viewModel.getProgress().observe(this, this::handleProgressState);
        viewModel.getMessages().observe(this, this::handleStatus);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            setTitle(args.getString("documentName"));
            // Bundle getters return 0L and false for missing keys, so an intent without these
            // extras still loads with id 0 and both flags false.
            viewModel.load(
                    args.getLong("documentId"),
                    args.getBoolean("documentSubmitted"),
                    args.getBoolean("hasSignatures")
            );
        } else {
            // Without extras no load is started here and the title is left as it is.
            setTitle(getTitle());
        }

        // The fragment may be null, so the activity does not return early; each helper below
        // checks for null itself.
        PagePickerFragment pagePickerFragment = (PagePickerFragment) getSupportFragmentManager().findFragmentById(R.id.pages_test);

        viewModel.getDocuments().observe(this, pages -> showPages(pagePickerFragment, pages));
        viewModel.getSelectedPageId().observe(this, pageId -> selectPage(pagePickerFragment, pageId));

        if (pagePickerFragment != null) {
            // Only the page id is forwarded to the view model; the page type the fragment reports
            // is ignored.
            pagePickerFragment.setListener(this::dispatchSelection);
        }

        viewModel.getSignedStates().observe(this, states -> pushPageStatuses(pagePickerFragment, states));
    }

    private void dispatchSelection(Long pageId, String pageType) {
        viewModel.selectPage(pageId);
    }

    /**
     * A null list or a missing fragment shows the pages_missing toast; an empty, non-null list
     * still goes to the fragment.
     */
    private void showPages(PagePickerFragment fragment, List pages) {
        if (pages == null || fragment == null) {
            Toast.makeText(
                    this,
                    getString(R.string.pages_missing),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        fragment.setPages(pages);
    }

    private static void selectPage(PagePickerFragment fragment, Long pageId) {
        if (fragment != null) {
            fragment.selectPage(pageId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_list, menu);
        // The done item is hidden when the document cannot be edited or is already submitted.
        // Status key 3 calls invalidateOptionsMenu, which runs this check again after a
        // submission.
        if (!viewModel.isEditable() || viewModel.isSubmitted()) {
            MenuItem done = menu.findItem(R.id.action_done);
            done.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is a numeric string. Only the first back press, with repeat count 0,
        // is sent to onBackPressed and consumed; repeats from a held key go to the default
        // handling.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_done) {
            viewModel.validateAndSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleProgressState(Integer state) {
        if (state == null) {
            return;
        }
        updateProgressDialog(state);
    }

    /**
     * The pair is expected to hold an Integer key and a String detail; other types would fail the
     * casts with ClassCastException. A null pair or a null key is ignored.
     */
    private void handleStatus(Pair statusPair) {
        if (statusPair == null || statusPair.first == null) {
            return;
        }
        showStatusMessage((Integer) statusPair.first, (String) statusPair.second);
    }

    private static void pushPageStatuses(PagePickerFragment fragment, Map states) {
        if (fragment != null) {
            fragment.updateSignatures(states);
        }
    }

    /**
     * State 0 dismisses any open progress dialog. States 1 and 2 call showProgressDialog with the
     * checking or uploading text, passing the dialog already found, which may be null. Any other
     * value does nothing.
     */
    private void updateProgressDialog(Integer state) {
        FragmentManager fm = getSupportFragmentManager();
        ProgressDialogFragment dialog = UiHelper.findProgressDialog(fm);
        switch (state) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                UiHelper.showProgressDialog(
                        fm,
                        dialog,
                        getString(R.string.checking_signatures)
                );
                break;
            case 2:
                UiHelper.showProgressDialog(
                        fm,
                        dialog,
                        getString(R.string.progress_dialog_uploading_signatures)
                );
                break;
            default:
                break;
        }
    }

    /**
     * Each key picks a dialog title, and the view model's detail text becomes the body. Unknown
     * keys show nothing.
     */
    private void showStatusMessage(Integer key, String details) {
        FragmentManager fm = getSupportFragmentManager();
        switch (key) {
            case 0:
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.done),
                        details
                );
                break;
            case 1:
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.data_required),
                        details
                );
                break;
            case 2:
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.doc_submit_error),
                        details
                );
                break;
            case 3:
                // The menu is rebuilt before the dialog is shown, so the done item is hidden once
                // the document reports as submitted.
                invalidateOptionsMenu();
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.doc_submitted),
                        details
                );
                break;
            case 4:
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.load_error_title),
                        details
                );
                break;
            case 5:
                UiHelper.showMessageDialog(
                        fm,
                        getString(R.string.save_error_title),
                        details
                );
                break;
            default:
                break;
        }
    }
}
