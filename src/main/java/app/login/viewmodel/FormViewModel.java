/*
 * Runs the login form. sendLogin checks the user name and password held in the two-way LiveData
 * fields and posts them with the site id to the Login endpoint. onLoginResponse then reports a
 * failure, offers a company list to choose from, or saves the answer through LoginDataSaver. After
 * a save, the credentials are stored according to rememberMe, and loadSiteSettings fetches and
 * loads the configs, ending in status 4 or 5. The loading LiveData follows each stage.
 * selectCompany resends the login with a key from companyList, which only an answer that carries
 * companies fills.
 */
package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.database.tasks.LoginDataSaver;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.dealer.ui.SingleLiveEvent;
import app.model.StatusResult;
import app.model.TitledValue;
import app.util.ConfigLoader;
import app.util.DealerPrefs;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Logs the user in to the dealer server with the configured site. Status codes: 0 user name error,
 * 1 password error, 3 login failed, 4 logged in, 5 site settings failed, 6 company error. Loading:
 * 1 logging in, 2 site settings, 0 done.
 */
public class FormViewModel extends AndroidViewModel {

    /**
     * Filled by reload from the saved user name; sendLogin trims it before use.
     */
    public final MutableLiveData<String> userNameText = new MutableLiveData<>();
    public final MutableLiveData<String> passwordText = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>();
    /** Bound both ways to the password field (binding_2 in password_wrapper). */
    public final MutableLiveData<String> number = new MutableLiveData<>();
    /**
     * Read only after a successful save, to decide whether the password is stored; a null value
     * counts as false.
     */
    public final MutableLiveData<Boolean> rememberMe = new MutableLiveData<>();

    private final SingleLiveEvent<StatusResult> result = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> loading = new MutableLiveData<>();
    private final SingleLiveEvent<ArrayList<TitledValue>> companies = new SingleLiveEvent<>();
    private final MutableLiveData<String> companyName = new MutableLiveData<>();
    /**
     * Replaced by each answer that carries companies; selectCompany looks its key up here, so it
     * relies on such an answer having come first.
     */
    private ArrayList<TitledValue> companyList = new ArrayList<>();

    public FormViewModel(Application application) {
        super(application);
        // Prefills the form from saved preferences as soon as the model is created.
        reload();
    }

    public LiveData<StatusResult> getStatus() {
        return result;
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }

    public LiveData<ArrayList<TitledValue>> getCompanies() {
        return companies;
    }

    public LiveData<String> getCompanyName() {
        return companyName;
    }

    public void reload() {
        boolean remember = DealerPrefs.isRemember(getApplication());
        userNameText.setValue(DealerPrefs.getUsername(getApplication()));
        // The saved password is prefilled only when remember is on; otherwise the field starts
        // empty.
        number.setValue(remember ? DealerPrefs.getPassword(getApplication()) : "");
        rememberMe.setValue(remember);
        companyName.setValue("");
    }

    public void login() {
        // A fresh login drops any company chosen before and sends no company_id.
        companyName.setValue("");
        sendLogin("");
    }

    public void selectCompany(String key) {
        for (TitledValue company : companyList) {
            // The loop does not stop at the first match, so with duplicate keys the last one's
            // name is kept; no match leaves companyName empty.
            if (key.equals(company.getKey())) companyName.setValue(company.getValue());
        }
        // The login is resent with the key whether or not it matched a company.
        sendLogin(key);
    }

    private void sendLogin(String companyId) {
        // A null field counts as empty; only the user name is trimmed, and the password is sent as
        // typed.
        String username = userNameText.getValue() == null ? "" : userNameText.getValue().trim();
        String password = number.getValue() == null ? "" : number.getValue();
        // Both checks run before returning, so with both fields empty status 0 is set and then
        // status 1.
        boolean valid = true;
        if (username.isEmpty()) {
            result.setValue(new StatusResult(0, getApplication().getString(R.string.required)));
            valid = false;
        }
        if (password.isEmpty()) {
            result.setValue(new StatusResult(1, getApplication().getString(R.string.required)));
            valid = false;
        }
        if (!valid) return;

        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
            body.put("site_id", DealerPrefs.getConfigKey(getApplication()));
            // company_id is sent only after a company was picked; an empty id means a plain login.
            if (!companyId.isEmpty()) body.put("company_id", companyId);
        } catch (JSONException e) {
            result.setValue(new StatusResult(3, e.getLocalizedMessage()));
            return;
        }
        // Stage 1 lasts until the response, the error handler or the save and settings chain sets
        // loading again.
        loading.setValue(1);
        // Method 1 is POST in Volley's numbering. The success lambda captures the user name and
        // password as sent, so later edits to the fields do not change what is saved.
        VolleyManager.getInstance().addToRequestQueue(new JsonObjectRequest(1,
                DealerPrefs.getBaseUrl(getApplication()) + "Login", body,
                response -> onLoginResponse(response, username, password),
                this::onLoginError), getApplication(), FormViewModel.class.toString());
    }

    private void onLoginResponse(JSONObject response, String username, String password) {
        // A success other than 1, including a missing one (optInt gives 0), is status 3 with the
        // server's msg or the fallback text.
        if (response.optInt("success") != 1) {
            loading.setValue(0);
            result.setValue(new StatusResult(3, response.optString("msg",
                    getApplication().getString(R.string.unexpected_response_error))));
            return;
        }
        // An answer with a companies key stops here for a choice: nothing is saved and loading
        // ends.
        if (response.has("companies")) {
            loading.setValue(0);
            companyList = new ArrayList<>();
            JSONArray list = response.optJSONArray("companies");
            // A missing or non-array companies value gives an empty list; entries that are not
            // objects are skipped.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject company = list.optJSONObject(i);
                if (company != null)
                    companyList.add(new TitledValue(company.optString("id"), company.optString("trading_name")));
            }
            // No usable company gives status 6; otherwise the list goes out through the companies
            // event.
            if (companyList.isEmpty())
                result.setValue(new StatusResult(6, getApplication().getString(R.string.login_company_error)));
            else
                companies.setValue(companyList);
            return;
        }
        // Only a successful answer without companies reaches the save, which runs through
        // MainThreadTaskRunner and reports back through this callback.
        new MainThreadTaskRunner().execute(new LoginDataSaver(getApplication(), response, username, password),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        boolean remember = Boolean.TRUE.equals(rememberMe.getValue());
                        // Without remember, an empty password is stored next to the user name.
                        DealerPrefs.saveCredentials(getApplication(), username, remember ? password : "", remember);
                        // Site settings load only after the login data was saved, so loading goes
                        // from 1 to 2.
                        loadSiteSettings();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loading.setValue(0);
                        result.setValue(new StatusResult(3,
                                getApplication().getString(R.string.task_err_save_login, e.getLocalizedMessage())));
                    }
                });
    }

    private void loadSiteSettings() {
        loading.setValue(2);
        // There are two steps: a server fetch, then loading every config. A failed fetch skips the
        // load and ends with status 5 and its message.
        ConfigLoader.fetchConfigsFromServer(getApplication(), (fetched, message) -> {
            if (!fetched) {
                onSiteSettings(false, message);
                return;
            }
            ConfigLoader.loadAllConfigs(getApplication(), this::onSiteSettings);
        });
    }

    private void onSiteSettings(boolean success, String message) {
        // Ends the chain: status 4 with an empty message on success, else status 5.
        loading.setValue(0);
        result.setValue(success ? new StatusResult(4, "") : new StatusResult(5, message));
    }

    private void onLoginError(VolleyError error) {
        loading.setValue(0);
        String msg;
        // Timeouts and lost connections get the generic network message; any other error uses the
        // msg in its response body, if there is one.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            msg = getApplication().getString(R.string.volley_response_error);
        } else {
            msg = VehicleDataApi.parseErrorDetails(error, getApplication().getString(R.string.unexpected_response_error));
        }
        result.setValue(new StatusResult(3, msg));
    }
}
