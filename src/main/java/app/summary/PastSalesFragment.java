/*
 * Lists a vehicle's past sales in a dialog, backed by PastSalesViewModel through data binding.
 * newInstance stores mmCode, year and showPriceData in the fragment arguments. onCreate puts a
 * ProgressFragment into R.id.progress, onCreateView inflates the binding and attaches the
 * fragment-scoped view model, and onViewCreated subscribes to four streams: the sales list, a load
 * state that picks the progress text, a pair shown as an empty-state message, and message events
 * shown as dialogs or a toast according to their type code.
 */
package app.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.dealer.ui.PastSalesAdapter;
import app.databinding.LoadingScreenBaseBinding;
import app.util.StageStyles;
import app.util.UiHelper;

import java.util.ArrayList;

import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.fragments.ProgressFragment;

public class PastSalesFragment extends DialogFragment {
	private LoadingScreenBaseBinding binding;
	private PastSalesViewModel viewModel;
	private ProgressFragment progressFragment;

	/**
	 * Type codes: 1 gives the internet-required dialog, 0 the parse-error dialog, 2 the supplied
	 * message (or a default when it is null or empty), and 3 a long toast with the message
	 * formatted into it. Any other code shows nothing.
	 */
	private void showError(Integer type, String message) {
		switch(type) {
			case 1:
				UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.past_sales_data_error), getString(R.string.internet_required));
				break;
			case 0:
				UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.past_sales_data_error), getString(R.string.past_sales_parse_error));
				break;
			case 2:
				if(message == null || message.isEmpty()) {
					message = getString(R.string.past_sales_volley_error);
				}
				UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.past_sales_data_error), message);
				break;
			case 3:
				Toast.makeText(getContext(), getString(R.string.vdata_error_price_toast, message), Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * Null or empty input goes to showNoData. Otherwise emptyLayout is made visible and a new
	 * adapter replaces the list contents, so each emission rebuilds the list.
	 */
	private void showSales(ArrayList pastSales) {
		if(pastSales == null || pastSales.isEmpty()) {
			showNoData();
		} else {
			binding.emptyLayout.setVisibility(View.VISIBLE);
			PastSalesAdapter adapter = new PastSalesAdapter(getContext(), R.layout.content_past_sales_data_cell, pastSales);
			binding.listView.setAdapter(adapter);
			binding.listView.invalidate();
		}
	}

	private void onEmptyEvent(Pair<Integer, String> emptyEvent) {
		// Only pairs with code 1 show their text as the empty-state message; other codes are
		// ignored.
		if(emptyEvent != null && emptyEvent.first == 1) {
			showEmptyMessage(emptyEvent.second);
		}
	}

	private void onErrorEvent(Pair<Integer, String> errorEvent) {
		if(errorEvent != null) {
			if(errorEvent.first != null) {
				showError(errorEvent.first, errorEvent.second);
			}
		}
	}

	/**
	 * Display 1 shows the past-sales loading text and 2 the price-data loading text. Null, any
	 * other value, or a cleared progressFragment leaves the progress view as it is.
	 */
	private void showProgress(Integer display) {
		if(display != null && progressFragment != null) {
			switch(display) {
				case 1:
					progressFragment.show(getString(R.string.past_sales_loading));
					break;
				case 2:
					progressFragment.show(getString(R.string.vdata_loading_price_data));
					break;
			}
		}
	}

	public static PastSalesFragment newInstance(String mmCode, String year, boolean showPriceData) {
		PastSalesFragment pastSalesFragment = new PastSalesFragment();

		Bundle args = new Bundle();
		args.putString("mmCode", mmCode);
		args.putString("year", year);
		args.putBoolean("showPriceData", showPriceData);

		pastSalesFragment.setArguments(args);
		return pastSalesFragment;
	}

	/**
	 * Reveals the scroll view, starts the animation and puts the message into the title text.
	 */
	private void showEmptyMessage(String message) {
		binding.scrollView.setVisibility(View.VISIBLE);
		binding.animationView.playAnimation();
		binding.titleText.setText(message);
	}

	/**
	 * When there are no sales, the scroll view is shown and emptyLayout is hidden, the reverse of
	 * what showSales does when it has data.
	 */
	private void showNoData() {
		binding.scrollView.setVisibility(View.VISIBLE);
		binding.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate so showProgress has a target before any observer fires; replace
		// keeps a single progress fragment in R.id.progress.
		progressFragment = new ProgressFragment();
		getChildFragmentManager().beginTransaction()
	       .replace(R.id.progress, progressFragment)
	       .commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(getDialog() != null && getDialog().getWindow() != null) {
			getDialog().setTitle(R.string.title_activity_past_sales);
			getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
		}

		binding = DataBindingUtil.inflate(inflater, R.layout.past_sales_fragment, container, false);
		viewModel = new ViewModelProvider(this).get(PastSalesViewModel.class);
		binding.setViewModel(viewModel);
		// Lets binding expressions observe the view model's LiveData for the lifetime of the view.
		binding.setLifecycleOwner(getViewLifecycleOwner());

		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		binding = null;
		progressFragment = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Observers are registered here because the binding and view model are set in
		// onCreateView, which runs first.
		StageStyles.applyManchaOutline(getContext(), binding.animationView);

		viewModel.getSales().observe(getViewLifecycleOwner(), sales -> showSales(sales));
		viewModel.getLoadState().observe(getViewLifecycleOwner(), (Integer display) -> showProgress(display));
		// getErrorMessage feeds the empty-state handler, while getMessageEvent feeds the dialog
		// and toast handler.
		viewModel.getErrorMessage().observe(getViewLifecycleOwner(), (Pair<Integer, String> emptyEvent) -> onEmptyEvent(emptyEvent));
		viewModel.getMessageEvent().observe(getViewLifecycleOwner(), (Pair<Integer, String> event) -> onErrorEvent(event));
	}
}
