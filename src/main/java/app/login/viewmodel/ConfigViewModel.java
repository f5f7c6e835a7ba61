package app.login.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.u_2;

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

import u1.k_2;
import u1.t_2;

import v1.h_2;

/**
 * status pairs carry a code and a message; the codes are the ones
 * ConfigFragment.handleSettingsState switches on.
 */
public class ConfigViewModel extends AndroidViewModel {

    public final u_2<String> siteId = new u_2<>();
    public final u_2<String> siteName = new u_2<>();
    public final SingleLiveEvent<Pair<Integer, String>> status;
    private final u_2<Integer> loading;
    private final SingleLiveEvent<ArrayList<TitledValue>> sites;

    public ConfigViewModel(Application app) {
        super(app);
        siteId.m(DealerPrefs.getUsername(f()));
        String config_name = DealerPrefs.getConfigName(f());
        // An empty stored name shows the default-config string; getConfigName must not return
        // null, since isEmpty() is called on it.
        this.siteName.m( config_name.isEmpty()
                ? f().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_default)
                : config_name);

        loading = new u_2<>();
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
        String sid = siteId.e();
        // Whitespace-only ids count as blank: code 0 with the required message, and no request and
        // no loading change.
        if (sid == null || sid.trim().isEmpty()) {
            status.m(new Pair<>(0, f().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.required)));
            return;
        }
        loading.m(1);
        Map<String, String> params = new HashMap<>();
        // With id "42" the path is the kSettingsUrl string followed by "sites/42"; params stays
        // empty.
        String url = VehicleDataApi.buildUrl(
                f().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.kSettingsUrl)
                        + "sites/" + sid,
                params);

        VolleyManager.getInstance().addToRequestQueue(new h_2(
                0, url, new JSONObject(),
                this::parseSitesResponse,
                this::onSitesError) {
            @Override
            public Map<String, String> x() {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-access-key", "YOUR_ACCESS_KEY");
                return headers;
            }
        }, f(), ConfigViewModel.class.toString());
    }

    private void parseSitesResponse(final JSONObject response) {
        boolean success;
        String msg = f().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.unexpected_response_error);
        // msg starts as the generic error and is replaced only by the server's msg when success is
        // false; a missing success or msg key keeps the generic text.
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
        // Every failure exit below sets status before setting loading to 0.
        if (!success) {
            status.m(new Pair<>(2, msg));
            loading.m(0);
            return;
        }
        ArrayList<TitledValue> list = new ArrayList<>();
        // One malformed entry or a missing data array fails the whole response with code 2.
        try {
            JSONArray sites = response.getJSONArray("data");
            for (int i = 0; i < sites.length(); i++) {
                JSONObject site = sites.getJSONObject(i);
                TitledValue value = new TitledValue(site.getString("site_id"), site.getString("site_name"));
                list.add(value);
            }
        } catch (JSONException ex) {
            status.m(new Pair<>(2, msg));
            loading.m(0);
            return;
        }
        // An empty list is code 3, never an empty dialog; only a non-empty list reaches sites.
        if (list.size() == 0) {
            status.m(new Pair<>(3, f().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_no_options)));
            loading.m(0);
            return;
        }
        this.sites.m(list);
        loading.m(0);
    }

    private void onSitesError(u1.u_2 error) {
        // Both branches use code 2; only the message depends on the error type.
        if (error instanceof t_2
                || error instanceof k_2) {
            status.m(new Pair<>(2,
                    f().getString(za
                            .co
                            .overtake
                            .onlinetrucks
                            .dealersonline
                            .R
                            .string
                            .volley_response_error)
            ));
        } else {
            status.m(new Pair<>(2, f().getString(za
                    .co
                    .overtake
                    .onlinetrucks
                    .dealersonline
                    .R
                    .string
                    .config_settings_error)));
        }
        loading.m(0);
    }

    public void resetToDefault() {
        // Preferences are cleared before ClearConfigTask runs, whatever its result.
        DealerPrefs.clearConfig(f());
        new MainThreadTaskRunner().execute(new ClearConfigTask(f()), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ConfigLoader.loadAllConfigs(f(), this::applyDefaultName);
                // Code 6 is set right after loadAllConfigs is called, not from its callback; the
                // callback only restores the default site name.
                status.m(new Pair<>(6, ""));
            }

            @Override
            public void onFailure(Exception e) {
                // Reset failure reports code 5; loading is never set by the reset path.
                status.m(new Pair<>(5, f().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_load_failed_internal)));
            }

            private void applyDefaultName(boolean config_success, String message) {
                siteName.m(f().getResources().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.config_default));
            }
        });

    }

    public void selectSite(TitledValue site) {
        // State 2 stays until onSiteSelectionConfirmed or onSiteSaved sets loading back to 0.
        loading.m(2);
        // The choice is saved before the server fetch, so it stays stored even if the fetch fails.
        DealerPrefs.saveConfig(f(), site.getKey(), site.getValue());
        ConfigLoader.fetchConfigsFromServer(f(), (config_success, message) -> onSiteSelectionConfirmed(site, config_success, message));
    }

    private void onSiteSelectionConfirmed(TitledValue site, boolean config_success, String message) {
        if (config_success) {
            // Configs are loaded only after a successful fetch; a failed fetch reports code 5 with
            // the callback's message.
            ConfigLoader.loadAllConfigs(f(), (success, setMessage) -> onSiteSaved(site, success, setMessage));
        } else {
            loading.m(0);
            status.m(new Pair<>(5, message));
        }
    }

    private void onSiteSaved(TitledValue site, boolean success, String message) {
        siteName.m(site.getValue());
        loading.m(0);
        status.m(new Pair<>(4, ""));
    }
}
