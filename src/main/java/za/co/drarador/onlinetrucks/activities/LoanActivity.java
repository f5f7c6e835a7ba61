/*
 * Shows pending checkout items from a PendingLoanViewModel in a ListView, with a SearchView that
 * filters the rows as text is typed. The check-in and new-checkout buttons store an inspection
 * type and a false loan-continue flag in DealerPrefs and then open InspectionActivity. Tapping a
 * row submits that item through the view model. The view model reports progress, message codes,
 * the empty, error or loaded state, whether checkout is allowed, and the list itself, all through
 * LiveData. Message code 1 also opens InspectionActivity, but without changing the preferences.
 */
package za.co.drarador.onlinetrucks.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dealer.ui.PendingLoanAdapter;
import app.model.CheckoutItem;
import app.util.DealerPrefs;
import app.util.UiHelper;
import app.util.StageStyles;
import app.viewmodel.PendingLoanViewModel;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ProgressFragment;

public class LoanActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Taken from the layout by id in onCreate; updateProgress shows and hides it.
     */
    private ProgressFragment progressFragment;
    private PendingLoanViewModel viewModel;
    private ListView listView;

    /**
     * Stores inspection type 7 before starting the activity. SINGLE_TOP with CLEAR_TOP reuses an
     * InspectionActivity already in the task and clears the activities above it, instead of
     * stacking a new one.
     */
    private void onNewCheckoutClick(View view) {
        DealerPrefs.setLoanContinue(getApplication(), false);
        DealerPrefs.setInspectionType(getApplication(), 7);
        Intent intent = new Intent(this, InspectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onProgressChanged(Integer status) {
        if (status != null) {
            updateProgress(status);
        }
    }

    private void onErrorReceived(Pair<Integer, String> error) {
        if (error != null && error.first != null) {
            showErrorDialog(error.first, error.second);
        }
    }

    private void onLoadStateChanged(PendingLoanViewModel.PendingState state) {
        if (state != null) {
            updateLoadState(state);
        }
    }

    private void setCheckOutVisible(Boolean show) {
        // A null value is treated as false, so the checkout container stays hidden until the view
        // model says otherwise.
        findViewById(R.id.check_out_container).setVisibility(show != null && show ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row is resolved through the adapter, so the position matches the rows currently
        // shown.
        onLoanSelected((CheckoutItem) listView.getAdapter().getItem(position));
    }

    private void showPendingLoans(ArrayList<CheckoutItem> checkoutList) {
        // A null list is replaced with an empty one. A new adapter is built for each emission.
        ArrayList<CheckoutItem> items = checkoutList == null ? new ArrayList<>() : checkoutList;
        listView.setAdapter(new PendingLoanAdapter(this, R.layout.content_pending_loan_cell, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            this.onItemClick(parent, view, position, id);
        });
    }

    private void showEmptyState(boolean show, boolean error) {
        if (show) {
            ((TextView) findViewById(R.id.empty_message)).setText(error ? R.string.loan_retrieve_error : R.string.loan_empty);
            StageStyles.applyManchaOutline(getApplicationContext(), (LottieAnimationView) findViewById(R.id.empty_image));
            findViewById(R.id.no_data_available_container).setVisibility(View.VISIBLE);
            ((LottieAnimationView) findViewById(R.id.empty_image)).playAnimation();
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_data_available_container).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void onLoanSelected(CheckoutItem item) {
        viewModel.submitCheckout(item);
    }

    /**
     * messageKey arrives as a code and is overwritten with a string resource for the title. Codes
     * 0, 2 and 3 show a dialog, code 1 opens InspectionActivity, and other codes do nothing.
     */
    private void showErrorDialog(Integer messageKey, String message) {
        FragmentManager fragmentManager;
        switch (messageKey) {
            case 0:
                fragmentManager = getSupportFragmentManager();
                messageKey = R.string.loan_error_title;
                break;
            case 1:
                Intent intent = new Intent(this, InspectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            case 2:
                fragmentManager = getSupportFragmentManager();
                messageKey = R.string.loan_error_continue_title;
                break;
            case 3:
                fragmentManager = getSupportFragmentManager();
                messageKey = R.string.database_err_title;
                break;
            default:
                return;
        }
        UiHelper.showMessageDialog(fragmentManager, getString(messageKey), message);
    }

    /**
     * Status 0 hides the progress view and 1 shows it with the retrieving text; other values are
     * ignored.
     */
    private void updateProgress(Integer status) {
        switch (status) {
            case 0:
                progressFragment.hide();
                return;
            case 1:
                progressFragment.show(getString(R.string.retrieving_data));
                return;
            default:
                return;
        }
    }

    private void updateLoadState(PendingLoanViewModel.PendingState state) {
        // EMPTY and ERROR both hide the list behind the empty container, and FINE shows the list
        // again.
        switch (state) {
            case EMPTY:
                showEmptyState(true, false);
                return;
            case ERROR:
                showEmptyState(true, true);
                return;
            case FINE:
                showEmptyState(false, false);
                return;
            default:
                return;
        }
    }

    private void onCheckInClick(View view) {
        // Same navigation as a new checkout, but with inspection type 6.
        DealerPrefs.setInspectionType(getApplication(), 6);
        DealerPrefs.setLoanContinue(getApplication(), false);
        Intent intent = new Intent(this, InspectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_screen);

        progressFragment = (ProgressFragment) getSupportFragmentManager().findFragmentById(R.id.progress);
        viewModel = new ViewModelProvider(this).get(PendingLoanViewModel.class);

        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(this);
        listView = findViewById(R.id.table);

        FloatingActionButton checkIn = findViewById(R.id.check_in);
        // Both buttons take the action colour, and their labels take the text colour.
        checkIn.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getApplicationContext())));
        ((TextView) findViewById(R.id.check_in_text)).setTextColor(StageStyles.getTextColour(getApplicationContext()));
        checkIn.setOnClickListener(this::onCheckInClick);

        FloatingActionButton checkOut = findViewById(R.id.new_checkout);
        checkOut.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getApplicationContext())));
        ((TextView) findViewById(R.id.check_out_text)).setTextColor(StageStyles.getTextColour(getApplicationContext()));
        checkOut.setOnClickListener(this::onNewCheckoutClick);

        // All five observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.getLoadingState().observe(this, status -> {
            this.onProgressChanged(status);
        });
        viewModel.getMessageEvent().observe(this, error -> {
            this.onErrorReceived(error);
        });
        viewModel.getScreenState().observe(this, state -> {
            this.onLoadStateChanged(state);
        });
        viewModel.getCanCheckout().observe(this, visible -> {
            this.setCheckOutVisible(visible);
        });
        viewModel.getCheckoutList().observe(this, checkoutList -> {
            this.showPendingLoans(checkoutList);
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling, because
        // filtering already happens on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first list arrives there is no adapter, and the text is ignored.
        PendingLoanAdapter adapter = (PendingLoanAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return false;
    }
}
