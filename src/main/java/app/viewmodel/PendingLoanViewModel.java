/*
 * Shows the loan checkouts waiting on the server and lets the user continue one. Construction runs
 * ClearStaleDataTask first, and only on success requests the PendingLoanCheckout list. The reply
 * is parsed into CheckoutItem objects and published, together with the checkout permission and a
 * PendingState, through updateState. submitCheckout turns a chosen item into customer and loan
 * JSON, saves it with SaveProgressTask and sets preferences so the flow can resume. One-off
 * outcomes go through messageEvent: 0 load error, 1 continue ready, 2 continue failure, 3 database
 * error.
 */
package app.viewmodel;

import android.app.Application;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.SummaryParser;
import app.util.StringRequest;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.CheckoutItem;
import app.model.CustomerData;
import app.model.Episode;
import app.model.TitledValue;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.database.tasks.ClearStaleDataTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveProgressTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PendingLoanViewModel extends AndroidViewModel {

	public enum PendingState {FINE, EMPTY, ERROR}

	private final MutableLiveData<ArrayList<CheckoutItem>> checkoutList;
	private final MutableLiveData<Boolean> canCheckout;
	private final MutableLiveData<Integer> loadingState;
	private final SingleLiveEvent<Pair<Integer, String>> messageEvent;
	private final MutableLiveData<PendingState> screenState;
	/**
	 * Kept so onCleared can cancel the list request; only loadPendingLoans assigns it.
	 */
	private Request pendingRequest;

	public PendingLoanViewModel(Application application) {
		super(application);
		this.checkoutList = new MutableLiveData<>();
		this.canCheckout = new MutableLiveData<>();
		this.loadingState = new MutableLiveData<>();
		this.messageEvent = new SingleLiveEvent<>();
		this.screenState = new MutableLiveData<>();

		MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
		taskRunner.execute(new ClearStaleDataTask(getApplication()), new ResultCallback<Boolean>() {
			@Override
			public void onFailure(Exception e) {
				// The pending list is never requested after this failure, so loadingState and
				// screenState keep no value.
				messageEvent.setValue(new Pair<>(3, getApplication().getString(R.string.db_error)));
			}

			@Override
			public void onSuccess(Boolean result) {
				loadPendingLoans();
			}
		});
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		if (pendingRequest != null) {
			// Cancelling a Volley request stops its response and error listeners from being
			// delivered, so no LiveData is written after the ViewModel is cleared.
			pendingRequest.cancel();
		}
	}

	public LiveData<Boolean> getCanCheckout() {
		return canCheckout;
	}

	public LiveData<Pair<Integer, String>> getMessageEvent() {
		return messageEvent;
	}

	public LiveData<Integer> getLoadingState() {
		return loadingState;
	}

	public LiveData<ArrayList<CheckoutItem>> getCheckoutList() {
		return checkoutList;
	}

	public LiveData<PendingState> getScreenState() {
		return screenState;
	}

	private void loadPendingLoans() {
		loadingState.setValue(1);
		Map<String, String> params = new HashMap<>();
		params.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));
		String url = DealerPrefs.getBaseUrl(getApplication()) + "PendingLoanCheckout";
		// The session GUID goes into the URL through buildUrl, and the same map is also handed to
		// StringRequest.
		url = VehicleDataApi.buildUrl(url, params);
		pendingRequest = new StringRequest(url, params, this::onPendingLoansResponse, this::onPendingLoansError);
		VolleyManager.getInstance().addToRequestQueue(pendingRequest, getApplication(), PendingLoanViewModel.class.toString());
	}

	// stores the selected loan as saved progress so it can be continued
	public void submitCheckout(CheckoutItem loanData) {
		TitledValue reason = new TitledValue(loanData.getReasonId(), loanData.getReason());
		// The VIN is passed for two of the Episode arguments; the other optional fields are null,
		// 0 or false.
		Episode episode = new Episode(loanData.getId(), null, loanData.getVinNumber(),
				loanData.getVinNumber(), loanData.getMake(), loanData.getModel(), loanData.getModelType(),
				reason, null, null, null, null, null, null, 0, false);

		CustomerData customerData = new CustomerData(loanData.getIdNumber(), loanData.getFirstName(),
				loanData.getLastName(), loanData.getCellNumber(), "", "", "",
				loanData.getAddress(), loanData.getEmail(), "", loanData.getPreferredCom(), false);
		// Keyed 9 for the driver JSON and 12 for the loan details, as handed to SaveProgressTask.
		Map<Integer, JSONObject> map = new HashMap<>();
		try {
			map.put(9, SummaryParser.driverToJson(customerData));
			map.put(12, SummaryParser.loanDetailsToJson(episode));

		} catch (JSONException e) {
			Log.w("Loan Activity", "could not convert continue to JSON");
		}
		// The map is empty only when driverToJson threw, since each put follows its own
		// conversion.
		if (!map.isEmpty()) {
			MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();

			taskRunner.execute(new SaveProgressTask(getApplication(), map), new ResultCallback<Boolean>() {
				@Override
				public void onFailure(Exception e) {
					messageEvent.setValue(new Pair<>(2, getApplication().getString(R.string.loan_error_continue)));
				}

				@Override
				public void onSuccess(Boolean result) {
					// Preferences are written before code 1 is posted, so an observer acting on
					// code 1 already sees inspection type 7 and the continue flag.
					DealerPrefs.setInspectionType(getApplication(), 7);
					DealerPrefs.setLoanContinue(getApplication(), true);
					messageEvent.setValue(new Pair<>(1, ""));
				}
			});
		} else {
			messageEvent.setValue(new Pair<>(2, getApplication().getString(R.string.loan_error_continue)));
		}
	}

	private void onPendingLoansResponse(String response) {
		ArrayList<CheckoutItem> checkoutList = new ArrayList<>();
		try {
			JSONObject json = new JSONObject(response);
			// Only an explicit success of 0 is an error; a reply without success goes to the parse
			// branch.
			if (json.has("success") && json.getInt("success") == 0) {
				String error = json.getString("msg");
				messageEvent.setValue(new Pair<>(0, error));
				updateState(true, false, null);
			} else {
				// permissions is required, so a reply without it throws and is reported as a
				// server error; btn_loan_checkout must be 1 to allow checkout.
				JSONObject permissions = json.getJSONObject("permissions");
				boolean canCheckout = permissions.optInt("btn_loan_checkout", 0) == 1;

				// A missing checkout_list gives an empty list and so the EMPTY state; an entry
				// that is not an object throws and discards the whole list.
				JSONArray checkouts = json.optJSONArray("checkout_list");
				if (checkouts != null) {
					for (int i = 0, size = checkouts.length(); i < size; i++) {
						JSONObject next = checkouts.getJSONObject(i);
						CheckoutItem checkoutItem = EvaluationJson.parseCustomer(next);
						checkoutList.add(checkoutItem);
					}
				}
				updateState(false, canCheckout, checkoutList);
			}
		} catch (JSONException e) {
			messageEvent.setValue(new Pair<>(0, getApplication().getString(R.string.vdata_server_error, getApplication().getString(R.string.pending_loans))));
			updateState(true, false, null);
		}
	}

	private void updateState(boolean hasError, boolean canCheckout, ArrayList<CheckoutItem> checkoutItems) {
		this.canCheckout.setValue(canCheckout);
		this.checkoutList.setValue(checkoutItems);
		// ERROR wins over EMPTY; a successful reply with no items gives EMPTY, and one with items
		// gives FINE.
		PendingState state = PendingState.FINE;
		if (hasError) {
			state = PendingState.ERROR;
		} else if (checkoutItems == null || checkoutItems.isEmpty()) {
			state = PendingState.EMPTY;
		}
		screenState.setValue(state);
		// Every path through the load ends here, which clears the spinner set in loadPendingLoans.
		loadingState.setValue(0);
	}

	private void onPendingLoansError(VolleyError volleyError) {
		String error;
		// Timeouts and lost connections get the connection text; other errors use
		// parseErrorDetails with the server-error text as the fallback.
		if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
			error = getApplication().getString(R.string.edit_error_connection);
		} else {
			error = VehicleDataApi.parseErrorDetails(volleyError,
					getApplication().getString(R.string.vdata_server_error, getApplication().getString(R.string.pending_loans)));
		}
		messageEvent.setValue(new Pair<>(0, error));
		updateState(true, false, null);
	}
}
