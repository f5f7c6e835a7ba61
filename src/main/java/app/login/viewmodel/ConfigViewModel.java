/*
 * Holds the state of the site configuration screen and runs its network and storage work.
 * fetchSiteConfig checks the site id, requests the site list with Volley and hands the reply to
 * parseSitesResponse or onSitesError; selectSite stores the chosen site, then fetches and loads
 * its configuration through ConfigLoader; resetToDefault clears the stored configuration. Results
 * reach the view only through LiveData: loading holds 0 (idle), 1 (fetching sites) or 2 (loading a
 * site), status a code with a message, and sites the list to pick from. Each callback that ends a
 * fetch or site load sets loading back to 0.
 */
package app.login.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dealer.ui.SingleLiveEvent;
import app.model.TitledValue;
import app.database.tasks.ClearConfigTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.util.ConfigLoader;
import app.util.DealerPrefs;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

import com.android.volley.toolbox.JsonObjectRequest;

public class ConfigViewModel extends AndroidViewModel {

    /**
     * Read by fetchSiteConfig; seeded in the constructor from DealerPrefs.getUsername.
     */
    public final MutableLiveData<String> siteId = new MutableLiveData<>();
    /**
     * Name of the active configuration; the config_default string stands in when the stored name
     * is empty, and it is updated after a site is saved or a reset.
     */
    public final MutableLiveData<String> siteName = new MutableLiveData<>();
    /**
     * Codes used: 0 missing id, 2 fetch failure, 3 no sites, 4 site saved, 5 configuration load
     * failure, 6 reset done.
     */
    public final SingleLiveEvent<Pair<Integer, String>> status;
    private final MutableLiveData<Integer> loading;
    private final SingleLiveEvent<ArrayList<TitledValue>> sites;

    public ConfigViewModel(Application app) {
        super(app);
        siteId.setValue(DealerPrefs.getUsername(getApplication()));
        String config_name = DealerPrefs.getConfigName(getApplication());
        this.siteName.setValue( config_name.isEmpty()
                ? getApplication().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_default)
                : config_name);

        loading = new MutableLiveData<>();
        sites = new SingleLiveEvent<>();
        status = new SingleLiveEvent<>();
    }

    public LiveData<Pair<Integer, String>> getStatus() {
        return status;
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }

    public LiveData<ArrayList<TitledValue>> getSites() {
        return sites;
    }

    public void fetchSiteConfig() {
        String sid = siteId.getValue();
        // A blank id, even after trimming, is answered with status 0 and no request is made.
        if (sid == null || sid.trim().isEmpty()) {
            status.setValue(new Pair<>(0, getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.required)));
            return;
        }
        // Set before the request is queued so the progress dialog is showing while it is in
        // flight.
        loading.setValue(1);
        Map<String, String> params = new HashMap<>();
        // The base settings URL, then sites/, then the id, is passed to VehicleDataApi.buildUrl
        // with an empty parameter map.
        String url = VehicleDataApi.buildUrl(
                getApplication().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.kSettingsUrl)
                        + "sites/" + sid,
                params);

        // Method 0 is GET in Volley; the request carries an empty JSON body and the extra header
        // from getHeaders.
        VolleyManager.getInstance().addToRequestQueue(new JsonObjectRequest(
                0, url, new JSONObject(),
                this::parseSitesResponse,
                this::onSitesError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-access-key", "YOUR_ACCESS_KEY");
                return headers;
            }
        }, getApplication(), ConfigViewModel.class.toString());
    }

    /**
     * setValue needs the main thread, which is where Volley delivers responses by default.
     */
    private void parseSitesResponse(final JSONObject response) {
        boolean success;
        // Starts as the generic error and is replaced by the server's msg only when success is
        // false and msg can be read; a missing success field keeps the generic text.
        String msg = getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.unexpected_response_error);
        try {
            if (!response.getBoolean("success")) {
                msg = response.getString("msg");
                success = false;
            } else {
                success = true;
            }
        } catch (JSONException ex) {
            success = false;
        }
        if (!success) {
            status.setValue(new Pair<>(2, msg));
            loading.setValue(0);
            return;
        }
        // Every element of data needs site_id and site_name; one bad entry fails the whole list
        // with status 2 and the generic message.
        ArrayList<TitledValue> list = new ArrayList<>();
        try {
            JSONArray sites = response.getJSONArray("data");
            for (int i = 0; i < sites.length(); i++) {
                JSONObject site = sites.getJSONObject(i);
                TitledValue value = new TitledValue(site.getString("site_id"), site.getString("site_name"));
                list.add(value);
            }
        } catch (JSONException ex) {
            status.setValue(new Pair<>(2, msg));
            loading.setValue(0);
            return;
        }
        // A readable but empty data array gives status 3 rather than an error.
        if (list.size() == 0) {
            status.setValue(new Pair<>(3, getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_no_options)));
            loading.setValue(0);
            return;
        }
        // sites is set before loading returns to 0, so the picker opens as the progress dialog
        // closes.
        this.sites.setValue(list);
        loading.setValue(0);
    }

    /**
     * Timeouts and missing connections get the network message; any other Volley error, such as an
     * HTTP error status, gets the settings error message.
     */
    private void onSitesError(com.android.volley.VolleyError error) {
        if (error instanceof TimeoutError
                || error instanceof NoConnectionError) {
            status.setValue(new Pair<>(2,
                    getApplication().getString(za
                            .co
                            .drarador
                            .onlinetrucks
                            .dealersonline
                            .R
                            .string
                            .volley_response_error)
            ));
        } else {
            status.setValue(new Pair<>(2, getApplication().getString(za
                    .co
                    .drarador
                    .onlinetrucks
                    .dealersonline
                    .R
                    .string
                    .config_settings_error)));
        }
        loading.setValue(0);
    }

    /**
     * Clears the stored preferences at once, then runs ClearConfigTask through
     * MainThreadTaskRunner; success reloads the configurations and posts status 6, failure posts
     * status 5. The loading state is left untouched.
     */
    public void resetToDefault() {
        DealerPrefs.clearConfig(getApplication());
        new MainThreadTaskRunner().execute(new ClearConfigTask(getApplication()), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ConfigLoader.loadAllConfigs(getApplication(), this::applyDefaultName);
                // Posted right after loadAllConfigs is started, without waiting for its callback.
                status.setValue(new Pair<>(6, ""));
            }

            @Override
            public void onFailure(Exception e) {
                status.setValue(new Pair<>(5, getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_load_failed_internal)));
            }

            // Callback for loadAllConfigs; it ignores both arguments and only puts the
            // config_default name back.
            private void applyDefaultName(boolean config_success, String message) {
                siteName.setValue(getApplication().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_default));
            }
        });

    }

    /**
     * The site id and name are saved before the server fetch starts; loading 2 covers both the
     * fetch and the later local load.
     */
    public void selectSite(TitledValue site) {
        loading.setValue(2);
        DealerPrefs.saveConfig(getApplication(), site.getKey(), site.getValue());
        ConfigLoader.fetchConfigsFromServer(getApplication(), (config_success, message) -> onSiteSelectionConfirmed(site, config_success, message));
    }

    /**
     * On success the flow continues with loadAllConfigs; on failure it ends with loading 0 and
     * status 5 carrying the loader's message.
     */
    private void onSiteSelectionConfirmed(TitledValue site, boolean config_success, String message) {
        if (config_success) {
            ConfigLoader.loadAllConfigs(getApplication(), (success, setMessage) -> onSiteSaved(site, success, setMessage));
        } else {
            loading.setValue(0);
            status.setValue(new Pair<>(5, message));
        }
    }

    /**
     * Final step: shows the chosen site's name, clears loading and posts status 4; the
     * loadAllConfigs flags are not checked.
     */
    private void onSiteSaved(TitledValue site, boolean success, String message) {
        siteName.setValue(site.getValue());
        loading.setValue(0);
        status.setValue(new Pair<>(4, ""));
    }
}
