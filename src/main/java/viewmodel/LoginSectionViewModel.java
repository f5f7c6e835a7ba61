/*
 * Checks the installed app version against the dealer server and holds the first-run flag. On
 * construction it reads the first-run flag from DealerPrefs. If a base URL is stored, it also
 * sends one GET request to that base plus "version" through the shared Volley queue. Either
 * response handler sets the progress back to 0. They post a version-check event on failure (status
 * 0 with a message) or when an update is available (status 1 with the latest version). When the
 * server says the app is current, the handler only writes prefs and posts nothing. The first-run
 * flag stays true until clearFirstRun both persists the change and clears the LiveData.
 */
package viewmodel;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dealer.ui.SingleLiveEvent;
import app.model.StatusResult;
import app.util.DealerPrefs;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Checks the installed version against the dealer server once a site is configured (version
 * check 0 = failed, 1 = an update is available; update progress 1 while checking, 0 after) and
 * holds the first-run flag.
 */
public class LoginSectionViewModel extends AndroidViewModel {

    /**
     * The event carries status 0 with an error text, or status 1 with the latest version name. It
     * is never set when the server reports no update.
     */
    private final SingleLiveEvent<StatusResult> versionCheck = new SingleLiveEvent<>();
    /**
     * Stays unset when no base URL is stored, because checkVersion never runs in that case.
     */
    private final MutableLiveData<Integer> updateProgress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> firstRunPending = new MutableLiveData<>();

    public LoginSectionViewModel(Application application) {
        super(application);
        firstRunPending.setValue(DealerPrefs.isFirstRun(application));
        String base = DealerPrefs.getBaseUrl(application);
        // An empty base URL skips the check entirely, so neither version LiveData ever receives a
        // value.
        if (!base.isEmpty()) checkVersion(base);
    }

    public LiveData<StatusResult> getVersionCheck() {
        return versionCheck;
    }

    public LiveData<Integer> getUpdateProgress() {
        return updateProgress;
    }

    public LiveData<Boolean> getFirstRunPending() {
        return firstRunPending;
    }

    public void clearFirstRun() {
        // The flag is persisted before the LiveData changes, so a new ViewModel built later also
        // reads false.
        DealerPrefs.markFirstRunDone(getApplication());
        firstRunPending.setValue(false);
    }

    private void checkVersion(String base) {
        String version = "";
        try {
            version = getApplication().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This returns before progress is set to 1, so a lookup failure never shows the
            // progress state.
            versionCheck.setValue(new StatusResult(0, e.getLocalizedMessage()));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // versionName can be null, so the parameter falls back to an empty string.
        params.put("version", version == null ? "" : version);
        updateProgress.setValue(1);
        // Method 0 is Volley's GET. The base URL is concatenated directly with "version", so the
        // stored base has to end with a path separator.
        VolleyManager.getInstance().addToRequestQueue(new JsonObjectRequest(0,
                VehicleDataApi.buildUrl(base + "version", params), null,
                this::onVersionResponse, this::onVersionError),
                getApplication(), LoginSectionViewModel.class.toString());
    }

    private void onVersionResponse(JSONObject response) {
        updateProgress.setValue(0);
        // optInt gives 0 for a missing or non-numeric "success", so such a reply counts as
        // failure. The server's "msg" is used when present, otherwise the generic text.
        if (response.optInt("success") != 1) {
            versionCheck.setValue(new StatusResult(0, response.optString("msg",
                    getApplication().getString(R.string.unexpected_response_error))));
            return;
        }
        boolean available = response.optInt("update_available") == 1;
        // Prefs are written on every successful reply, so a stored update flag is cleared again
        // once the server stops reporting one. A missing "latest_version" is stored as "".
        DealerPrefs.setUpdateAvailable(getApplication(), available, response.optString("latest_version"));
        if (available) versionCheck.setValue(new StatusResult(1, response.optString("latest_version")));
    }

    private void onVersionError(VolleyError error) {
        updateProgress.setValue(0);
        String msg;
        // Timeouts and lost connections get one fixed network message. Any other error has its
        // details parsed, with the generic text as the fallback.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            msg = getApplication().getString(R.string.volley_response_error);
        } else {
            msg = VehicleDataApi.parseErrorDetails(error, getApplication().getString(R.string.unexpected_response_error));
        }
        versionCheck.setValue(new StatusResult(0, msg));
    }
}
