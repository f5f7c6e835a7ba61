/*
 * Loads past sales for one vehicle code and year from the server as soon as it is built, then
 * optionally a price range, and publishes both as LiveData for a screen to observe.
 * requestPastSales queues a Volley request whose success callback either parses a JSON array into
 * PastSale rows or reads an error object, and whose failure callback maps the error to messages.
 * Every one of those paths ends in loadPriceData, which either starts the price lookup answered by
 * handlePriceResult or sets loadState back to 0.
 */
package app.summary;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.StringRequest;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.PastSale;
import app.dealer.ui.SingleLiveEvent;

import app.model.VehiclePrices;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PastSalesViewModel extends AndroidViewModel {

    private final MutableLiveData<ArrayList<PastSale>> sales = new MutableLiveData<>();
    /**
     * 1 while the sales request is pending, 2 while prices are loading, 0 once nothing is in
     * flight.
     */
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer,String>> errorMessage = new MutableLiveData<>();
    /**
     * One-shot messages whose first value tells the path apart: 0 for rows that failed to parse, 1
     * for no connection, 2 for a server or request error, 3 for a failed price lookup.
     */
    private final SingleLiveEvent<Pair<Integer,String>> messageEvent = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> showPriceData;
    public final MutableLiveData<String> minPrice;
    public final MutableLiveData<String> maxPrice;
    /**
     * Holds the in-flight sales request so onCleared can cancel it.
     */
    private Request messageEvent2;
    private final String mmCode;
    private final String year;

    public PastSalesViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        // Both values come from saved state, and loadPriceData calls isEmpty on them, so they must
        // not be null.
        mmCode = savedStateHandle.get("mmCode");
        year = savedStateHandle.get("year");
        // Backed by saved state with a default of false, so the choice survives process
        // recreation.
        showPriceData = savedStateHandle.getLiveData("showPriceData", false);
        minPrice = new MutableLiveData<>();
        maxPrice = new MutableLiveData<>();
        // Placeholders stay shown unless a price lookup succeeds.
        minPrice.setValue("-");
        maxPrice.setValue("-");
        // Runs once per view model instance, so a configuration change reuses the loaded data
        // rather than fetching again.
        requestPastSales();
    }

    private void handleSalesResponse(String response) {
        String defaultError = getApplication().getResources().getString(R.string.past_sales_load_error);
        try {
            JSONArray rsp = new JSONArray(response);
            parseSales(rsp);
        } catch (JSONException ignored) {
            // Not an array: the server may have answered with an error object carrying a message
            boolean success = false;
            String error = defaultError;
            try {
                JSONObject rsp2 = new JSONObject(response);
                // Only a success field equal to 1 counts as success, and msg replaces the default
                // text only otherwise. For example, {"success":0,"msg":"x"} yields "x", while a
                // reply that is not JSON keeps the default.
                if (rsp2.has("success") && rsp2.getInt("success") == 1)
                    success = true;
                if (!success && rsp2.has("msg"))
                    error = rsp2.getString("msg");
            } catch (JSONException ignored2) {}
            messageEvent.setValue(new Pair<>(2, error));
            errorMessage.setValue(new Pair<>(1, error));
            // The price lookup still runs after a failed sales load.
            loadPriceData();
        }
    }

    private void handleRequestError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            messageEvent.setValue(new Pair<>(1, ""));
            errorMessage.setValue(new Pair<>(1, getApplication().getResources().getString(R.string.internet_required)));
        } else {
            messageEvent.setValue(new Pair<>(2, ""));
            errorMessage.setValue(new Pair<>(1, getApplication().getResources().getString(R.string.past_sales_volley_error)));
        }
        loadPriceData();
    }

    private void handlePriceResult(boolean bError, String msg, VehiclePrices vehiclePrices, ArrayList pastSales) {
        // Called when the price lookup finishes. It clears the loading state whatever the result,
        // and on error it leaves the placeholder prices in place.
        loadState.setValue(0);
        if (bError) {
            messageEvent.setValue(new Pair<>(3, msg));
        } else {
            maxPrice.setValue(vehiclePrices.getMaxPrice());
            minPrice.setValue(vehiclePrices.getMinPrice());
        }
    }

    private void requestPastSales() {
        this.loadState.setValue(1);
        Map<String, String> params = new HashMap<>();
        params.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));
        params.put("mmcode", this.mmCode);
        params.put("year", this.year);
        // The parameters go both into the URL and into the request itself.
        String url = VehicleDataApi.buildUrl(DealerPrefs.getBaseUrl(getApplication()) + "pastSalesData", params);
        messageEvent2 = new StringRequest(url, params, this::handleSalesResponse, this::handleRequestError);
        // Tagged with the class name in the shared queue.
        VolleyManager.getInstance().addToRequestQueue(messageEvent2, getApplication(), PastSalesViewModel.class.toString());
    }

    private void loadPriceData() {
        // Prices load only when the flag is true and both the code and the year are non-empty. A
        // null flag counts as off.
        if (showPriceData.getValue() != null && showPriceData.getValue() && !year.isEmpty() && !mmCode.isEmpty()) {
            loadState.setValue(2);
            VehicleDataApi.loadVehicleValues(getApplication(), mmCode, year, false, this::handlePriceResult);
        } else {
            loadState.setValue(0);
        }
    }

    private void parseSales(JSONArray response) {
        ArrayList<PastSale> sales;
        if (response.length() > 0) {
            boolean bError = false;
            sales = new ArrayList<>();
            // A row missing any of the six keys is skipped while the rest are kept. For example,
            // with 3 rows where the second lacks "pot", 2 sales are published and event code 0
            // fires.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject r = response.getJSONObject(i);
                    sales.add(new PastSale(
                            r.getString("sold_date"),
                            r.getString("sold_price"),
                            r.getString("colour"),
                            r.getString("mileage"),
                            r.getString("type"),
                            r.getString("pot")));
                } catch (JSONException ignored) {
                    bError = true;
                }
            }
            if (bError)
                messageEvent.setValue(new Pair<>(0, ""));
        } else {
            // An empty reply publishes an empty list, not null.
            sales = new ArrayList<>();
        }
        this.sales.setValue(sales);
        loadPriceData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling stops callbacks from touching LiveData after the view model is gone. The next
        // line also cancels anything queued under that group tag.
        if (messageEvent2 != null)
            messageEvent2.cancel();
        VolleyManager.getInstance().cancelAll("TAG_DELETE_GROUP");
    }

    /**
     * The getters expose read-only LiveData types, so observers cannot post values.
     */
    public LiveData<Pair<Integer,String>> getMessageEvent() {
        return messageEvent;
    }

    public LiveData<ArrayList<PastSale>> getSales() {
        return sales;
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    public LiveData<Pair<Integer,String>> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getShowPriceData() {
        return showPriceData;
    }
}
