/*
 * Lists the user's documents as sections, one per Policy, each holding its ClaimEntry rows, or
 * shows an animated empty state when there are none. Tapping a row opens PageListActivity with
 * that entry's id, title and flags, and the floating button opens NewCollectionActivity. The list
 * is reloaded through the view model when either screen returns, and load failures with code 0
 * appear in a message dialog.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.util.Pair;
import app.model.ClaimEntry;
import app.model.Policy;
import app.dealer.ui.SectionedAdapter;
import app.util.StageStyles;
import app.util.UiHelper;
import app.viewmodel.DocumentsViewModel;

import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DocumentSelectionActivity extends AppCompatActivity {

    private DocumentsViewModel viewModel;
    private ListView documentList;
    private ScrollView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_document_selection);
	viewModel = new ViewModelProvider(this).get(DocumentsViewModel.class);

	noDataView = findViewById(R.id.no_data_container);
	LottieAnimationView emptyView = findViewById(R.id.empty_image);
	StageStyles.applyManchaOutline(getApplicationContext(), emptyView);

	FloatingActionButton fab = findViewById(R.id.fab);
	// The button is tinted and its label recoloured with the theme colours only when the layout
	// contains it.
	if (fab != null) {
	    fab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getApplicationContext())));
	    TextView text = findViewById(R.id.fab_text);
	    text.setTextColor(StageStyles.getTextColour(getApplicationContext()));
	    fab.setOnClickListener(this::onNewCollectionClicked);
	}
	documentList = findViewById(R.id.itemList);

	if (documentList != null) {
	    documentList.setOnItemClickListener(this::onDocumentClicked);
	}

	viewModel.getDocuments().observe(this, this::showDocuments);
	viewModel.getMessages().observe(this, this::onDocumentsState);
    }

    private void onDocumentsState(Pair<Integer, String> state) {
	if (state != null && state.first != null) {
	    showLoadError(state.first, state.second);
	}
    }

    /**
     * A new sectioned adapter is built on each emission, with one ArrayAdapter per Policy whose
     * rows are drawn into R.id.label. A null or empty list shows the empty view and starts its
     * animation.
     */
    private void showDocuments(List<Policy> policyRecList) {
	if (policyRecList != null && !policyRecList.isEmpty()) {
	    noDataView.setVisibility(View.GONE);
	    final SectionedAdapter adapter = new SectionedAdapter(this);
	    for (final Policy header : policyRecList) {
		final ArrayAdapter<ClaimEntry> listAdapter = new ArrayAdapter<>(this, R.layout.list_layout_main,
			R.id.label, header.getItems());
		adapter.addSection(header, listAdapter);
	    }
	    documentList.setAdapter(adapter);
	} else {
	    noDataView.setVisibility(View.VISIBLE);
	    LottieAnimationView emptyView = findViewById(R.id.empty_image);
	    emptyView.playAnimation();
	}
    }

    private void onDocumentClicked(AdapterView<?> adapterView, View view, int position, long id) {
	// The tapped row is read back from the list's adapter and cast to ClaimEntry.
	final ClaimEntry doc = (ClaimEntry) documentList.getAdapter().getItem(position);

	final Intent fileListIntent = new Intent(this, PageListActivity.class);
	fileListIntent.putExtra("documentId", doc.getClaimId());
	fileListIntent.putExtra("documentName", doc.getTitle());
	// isApproved is sent as "documentSubmitted" and isArchived as "hasSignatures".
	fileListIntent.putExtra("documentSubmitted", doc.isApproved());
	fileListIntent.putExtra("hasSignatures", doc.isArchived());
	// Request codes 1 (page list) and 2 (new collection) tell the two returns apart in
	// onActivityResult.
	startActivityForResult(fileListIntent, 1);
    }

    private void onNewCollectionClicked(View fab) {
	final Intent intent = new Intent(this, NewCollectionActivity.class);
	startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Returning from the page list always reloads, while a new collection reloads only on
	// RESULT_OK.
	if (requestCode == 1) {
	    // Back from the page list
	    viewModel.loadDocuments();
	}
	if (requestCode == 2) {
	    if (resultCode == RESULT_OK) {
		viewModel.loadDocuments();
	    }
	}
    }

    /**
     * Only error id 0 produces a dialog; other ids are ignored.
     */
    private void showLoadError(int id, String message) {
	if (id == 0) {
	    UiHelper.showMessageDialog(getSupportFragmentManager(), getString(R.string.load_error_title), message);
	}
    }
}
