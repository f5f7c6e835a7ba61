/*
 * Builds the declaration text shown to the user and saves its template. On creation it reads a
 * stored template from local progress storage; if none is found it asks the server for one, and if
 * that fails it reads a bundled raw resource chosen by inspection type. Every template path ends
 * in fillDeclaration, which chains two local loads, vehicle then customer, and swaps the
 * colon-wrapped tokens for their values or a dotted placeholder. The finished text goes out
 * through declarationText, while loading, messages and saveStatus report progress, errors and
 * completed saves to observers.
 */
package viewmodel;

import android.app.Application;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.CustomerData;
import app.model.Episode;
import app.model.SongDetails;
import app.model.StatusResult;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DeclarationViewModel extends AndroidViewModel {

    /**
     * Receives only the fully filled text, set once at the end of CustomerCallback.onSuccess.
     */
    private final MutableLiveData<String> declarationText;
    /**
     * Set to 1 while the server request is in flight and back to 0 on its response or error.
     */
    private final MutableLiveData<Integer> loading;

    /**
     * Holds the unfilled template last passed to fillDeclaration, or the parsed stored one; this
     * is what saveDeclaration writes out.
     */
    private String declaration;

    private final SingleLiveEvent<StatusResult> messages;
    /**
     * Emits the caller value given to saveDeclaration once a save succeeds, so the observer can
     * tell which action asked for it.
     */
    private final SingleLiveEvent<Integer> saveStatus;
    /**
     * Shared by every field replacement as the text shown where no value exists.
     */
    private final String placeholder = ".............................";

    /**
     * Loading starts immediately, so observers attached after construction get the result only if
     * their LiveData still holds it.
     */
    public DeclarationViewModel(Application application) {
        super(application);
        declarationText = new MutableLiveData<>();
        loading = new MutableLiveData<>();

        messages = new SingleLiveEvent<>();
        saveStatus = new SingleLiveEvent<>();

        loadSavedDeclaration();
    }

    /**
     * Replaces every occurrence of the token, because String.replace is global. A null, empty or
     * whitespace-only value such as "  " becomes the dotted placeholder instead.
     */
    private String replaceField(String text, String fieldName, String value) {
        if (value == null || value.trim().isEmpty()) {
            return text.replace(fieldName, placeholder);
        }
        return text.replace(fieldName, value);
    }

    /**
     * Caches the template, then starts the vehicle load; the customer load and the final publish
     * follow from the callbacks.
     */
    private void fillDeclaration(final String declaration) {
        this.declaration = declaration;
        // Declaration text is ready to load.  Fill in variable bits from the various parts of the DB
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();

        final boolean isLoanForm;
        // Read again here rather than passed in, so the form choice matches whatever the
        // preference holds at fill time.
        final int inspectionType = DealerPrefs.getInspectionType(getApplication());
        // Inspection types 6 and 7 use the loan form
        isLoanForm = inspectionType == 7 || inspectionType == 6;

        VehicleCallback vehicleCallback = new VehicleCallback(this, taskRunner, declaration, isLoanForm);

        // The vehicle record is loaded under number 12 for the loan form and 1 otherwise; the
        // callback must parse it with the matching parser.
        int phase = isLoanForm ? 12 : 1;
        LoadProgressTask vehicleTask = new LoadProgressTask(getApplication(), phase);
        taskRunner.execute(vehicleTask, vehicleCallback);
    }

    /**
     * Applies the seven vehicle tokens in a fixed order through replaceField, so each missing
     * value turns into the placeholder.
     */
    private String fillPlaceholders(
            String declaration,
            String vinNo,
            String regNo,
            String fuel,
            String model,
            String exteriorColour,
            String mileage,
            String returnDate) {
        String result = declaration;
        result = replaceField(result, ":vin_no:", vinNo);
        result = replaceField(result, ":reg_no:", regNo);
        result = replaceField(result, ":fuel:", fuel);
        result = replaceField(result, ":model:", model);
        result = replaceField(result, ":exterior_colour:", exteriorColour);
        result = replaceField(result, ":mileage:", mileage);
        result = replaceField(result, ":return_date:", returnDate);
        return result;
    }

    /**
     * Falls back to the server when no stored template exists; both outcomes land in
     * fillDeclaration, directly or through loadDefaultDeclaration.
     */
    private void fetchRemoteDeclaration() {
        loading.setValue(1);

        // Sent as URL parameters built by buildUrl, while the POST body is an empty JSON object.
        Map<String, String> params = new HashMap<>();
        params.put("userid", DealerPrefs.getUserId(getApplication()));
        params.put("inspectionType", Integer.toString(DealerPrefs.getInspectionType(getApplication())));

        String url = VehicleDataApi.buildUrl(DealerPrefs.getBaseUrl(getApplication()) + "GetDeclaration", params);
        JsonObjectRequest declareRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                new JSONObject(),
                this::onDeclarationResponse,
                this::onDeclarationError);

        // The class name is passed as the request tag.
        VolleyManager.getInstance().addToRequestQueue(declareRequest, getApplication(), DeclarationViewModel.class.toString());
    }

    /**
     * A missing "success" or "declaration" key throws JSONException and is treated the same as
     * success being false, so the bundled template is used.
     */
    private void onDeclarationResponse(JSONObject response) {
        String declaration = "";
        boolean success = false;
        try {
            success = response.getBoolean("success");
            if (success) {
                declaration = response.getString("declaration");
            }
        } catch (JSONException jException) {
            success = false;
        }

        if (success) {
            fillDeclaration(declaration);
        } else {
            // We could not find a remote declaration - default to local one
            loadDefaultDeclaration();
        }
        loading.setValue(0);
    }

    /**
     * Any network or HTTP failure clears the loading flag first and then falls back to the bundled
     * template.
     */
    private void onDeclarationError(VolleyError volleyError) {
        loading.setValue(0);
        loadDefaultDeclaration();
    }

    /**
     * Reads the record stored under number 8, the same number saveDeclaration writes to.
     */
    private void loadSavedDeclaration() {
        MainThreadTaskRunner mainThreadTaskRunner = new MainThreadTaskRunner();
        LoadProgressTask loadTask = new LoadProgressTask(getApplication(), 8);
        mainThreadTaskRunner.execute(loadTask, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null record and a parsed empty string both mean nothing was saved, and both go
                // to the server.
                if (result != null) {
                    declaration = SummaryParser.parseDeclaration(result);
                    if (!declaration.isEmpty()) {
                        fillDeclaration(declaration);
                    } else {
                        fetchRemoteDeclaration();
                    }
                } else {
                    fetchRemoteDeclaration();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a storage failure no fallback runs, so declarationText stays unset and only
                // the message is emitted.
                messages.setValue(new StatusResult(
                        2, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.title_activity_declaration)),
                        true, "Database error while loading: " + e.getLocalizedMessage()));
            }
        });
    }

    /**
     * Chooses between the loan form and the standard declaration with the same 6-or-7 rule used in
     * fillDeclaration.
     */
    private void loadDefaultDeclaration() {
        InputStream inputStream;
        int inspectionType = DealerPrefs.getInspectionType(getApplication());
        if (inspectionType == 6 || inspectionType == 7) {
            inputStream = getApplication().getResources().openRawResource(R.raw.loanform);
        } else {
            inputStream = getApplication().getResources().openRawResource(R.raw.declaration);
        }

        BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder declaration = new StringBuilder();
        String line;

        try {
            // readLine strips line endings, so each line gets a single "\n" and the text always
            // ends with one.
            while ((line = bReader.readLine()) != null) {
                declaration.append(line);
                declaration.append("\n");
            }

            declaration = new StringBuilder(declaration.toString());
            bReader.close();
        } catch (IOException e) {
            messages.setValue(new StatusResult(
                    1, getApplication().getString(R.string.declaration_error), true, "Error loading Declaration: " + e.getLocalizedMessage()));
            // On a read error this fixed sentence becomes the template and still goes through
            // fillDeclaration, so the tokens step runs on text that has none.
            declaration = new StringBuilder("An error occurred while trying to retrieve the declaration");
        }
        fillDeclaration(declaration.toString());
    }

    /**
     * Serialises the cached template, not the filled text, so later loads fill in fresh vehicle,
     * customer and date values.
     */
    public void saveDeclaration(final int caller) {
        try {
            MainThreadTaskRunner saveRunner = new MainThreadTaskRunner();
            ProgressSaver progressSaver = new ProgressSaver(getApplication(),
                    new Pair<>(8, SummaryParser.declarationToJson(declaration)));
            saveRunner.execute(progressSaver, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    saveStatus.setValue(caller);
                }

                @Override
                public void onFailure(Exception e) {
                    messages.setValue(new StatusResult(
                            2, getApplication().getString(R.string.db_error), true, "Database error on save: " + e.getLocalizedMessage()));
                }
            });
        } catch (JSONException jException) {
            // Raised while building the JSON before any task is started, so no save happens and
            // saveStatus does not fire.
            messages.setValue(new StatusResult(
                    0, getApplication().getString(R.string.save_error), true, "JSON exception whiel compiling save data: " + jException.getLocalizedMessage()));
        }
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<Integer> getSaveStatus() {
        return saveStatus;
    }

    public LiveData<Integer> getLoading() {
        return loading;
    }

    public LiveData<String> getDeclarationText() {
        return declarationText;
    }

    /**
     * Runs after the vehicle record loads. It keeps the template, the form choice and the task
     * runner from fillDeclaration, then starts the customer load on the same runner and hands the
     * vehicle record to CustomerCallback.
     */
    static class VehicleCallback implements ResultCallback<JSONObject> {

        final boolean isLoanForm;
        final String declaration;
        final MainThreadTaskRunner mainThreadTaskRunner;
        final DeclarationViewModel instance;

        VehicleCallback(DeclarationViewModel instance, MainThreadTaskRunner mainThreadTaskRunner, String declaration, boolean isLoanForm) {
            this.instance = instance;
            this.mainThreadTaskRunner = mainThreadTaskRunner;
            this.declaration = declaration;
            this.isLoanForm = isLoanForm;
        }

        @Override
        public void onSuccess(JSONObject loadedVehicle) {
            // Customer data is loaded under number 9 only after the vehicle load succeeds, so the
            // two loads never overlap.
            LoadProgressTask customerTask = new LoadProgressTask(instance.getApplication(), 9);
            mainThreadTaskRunner.execute(customerTask, new CustomerCallback(this, loadedVehicle));
        }

        @Override
        public void onFailure(Exception e) {
            // A failed vehicle load stops the chain, so the customer load never runs and no text
            // is published.
            instance.messages.setValue(new StatusResult(
                    2, instance.getApplication().getString(R.string.db_error_load, instance.getApplication().getString(R.string.customer)),
                    true, "Database error while loading vehicle data: " + e.getLocalizedMessage()));
        }

        /**
         * Last step of the chain: fills vehicle tokens from the record passed in, then customer,
         * dealer and date tokens, and publishes the result.
         */
        static class CustomerCallback implements ResultCallback<JSONObject> {

            final VehicleCallback vehicleCallback;

            final JSONObject loadedVehicle;

            CustomerCallback(VehicleCallback viewModelHolder, JSONObject loadedVehicle) {
                this.vehicleCallback = viewModelHolder;
                this.loadedVehicle = loadedVehicle;
            }

            @Override
            public void onFailure(Exception e) {
                vehicleCallback.instance.messages.setValue(new StatusResult(
                        2, vehicleCallback.instance.getApplication().getString(R.string.db_error_load,
                        vehicleCallback.instance.getApplication().getString(R.string.title_vehicle_details)),
                        true, "Database error while loading customer data: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(JSONObject loadedCustomer) {
                String result = vehicleCallback.declaration;
                // With no vehicle record the vehicle tokens are left in the text unchanged.
                if (loadedVehicle != null) {
                    String vinNo, regNo, fuel, model, exteriorColour, mileage, returnDate = "";
                    // Loan records and vehicle records map different getters onto the same seven
                    // tokens.
                    if (vehicleCallback.isLoanForm) {
                        try {
                            Episode loanDetails = SummaryParser.parseLoanDetails(loadedVehicle);
                            vinNo = loanDetails.getSubtitle();
                            // The loan form never fills registration or exterior colour; both
                            // always show the placeholder.
                            regNo = vehicleCallback.instance.placeholder;
                            fuel = loanDetails.getThumbnailUrl();
                            model = loanDetails.getImageUrl();
                            exteriorColour = vehicleCallback.instance.placeholder;
                            mileage = loanDetails.getAudioUrl();
                            returnDate = loanDetails.getLink();
                        } catch (JSONException jException) {
                            // If the loan details fail to parse, all seven vehicle tokens become
                            // the placeholder and the template is kept.
                            result = vehicleCallback.declaration;
                            vinNo = vehicleCallback.instance.placeholder;
                            regNo = vehicleCallback.instance.placeholder;
                            fuel = vehicleCallback.instance.placeholder;
                            model = vehicleCallback.instance.placeholder;
                            exteriorColour = vehicleCallback.instance.placeholder;
                            mileage = vehicleCallback.instance.placeholder;
                            returnDate = vehicleCallback.instance.placeholder;
                        }
                    } else {
                        // Each getter feeds one token in order: vin, registration, fuel, model,
                        // exterior colour, mileage, then return date.
                        SongDetails vehicleDetails = SummaryParser.parseVehicle(loadedVehicle);
                        vinNo = vehicleDetails.getRating();
                        regNo = vehicleDetails.getCategory();
                        fuel = vehicleDetails.getCaption();
                        model = vehicleDetails.getAlbumPrimary();
                        exteriorColour = vehicleDetails.getMainTrackId();
                        mileage = vehicleDetails.getExtra();
                        returnDate = vehicleDetails.getReleaseDate();
                    }
                    result = vehicleCallback.instance.fillPlaceholders(result, vinNo, regNo, fuel, model, exteriorColour, mileage, returnDate);
                }

                if (loadedCustomer != null) {
                    CustomerData driverDetails = SummaryParser.parseDriver(loadedCustomer);
                    String tempClientName = driverDetails.getFirstName();
                    String tempClientSurname = driverDetails.getLastName();
                    String clientName = "";
                    // Both names must be present and non-empty; for example "X" and "Y" give "X
                    // Y", while "X" with an empty surname gives only the placeholder.
                    if (tempClientName != null && !tempClientName.isEmpty() && tempClientSurname != null && !tempClientSurname.isEmpty()) {
                        clientName = tempClientName + " " + tempClientSurname;
                    } else {
                        clientName = vehicleCallback.instance.placeholder;
                    }
                    // Plain replace is enough here because clientName was already swapped for the
                    // placeholder when either part was missing.
                    result = result.replace(":client_name:", clientName);
                    result = vehicleCallback.instance.replaceField(result, ":id_number:", driverDetails.getIdNumber());
                    result = vehicleCallback.instance.replaceField(result, ":address:", driverDetails.getAddress());
                    result = vehicleCallback.instance.replaceField(result, ":cell_number:", driverDetails.getCellNumber());
                    result = vehicleCallback.instance.replaceField(result, ":email:", driverDetails.getEmailAddress());
                } else {
                    // Without a customer record all five customer tokens fall back to the
                    // placeholder.
                    result = result.replace(":client_name:", vehicleCallback.instance.placeholder);
                    result = result.replace(":id_number:", vehicleCallback.instance.placeholder);
                    result = result.replace(":address:", vehicleCallback.instance.placeholder);
                    result = result.replace(":cell_number:", vehicleCallback.instance.placeholder);
                    result = result.replace(":email:", vehicleCallback.instance.placeholder);
                }

                // Finally add dealer details and date/time
                result = vehicleCallback.instance.replaceField(result, ":inspector_name:", DealerPrefs.getFullName(vehicleCallback.instance.getApplication()));
                result = vehicleCallback.instance.replaceField(result, ":company_name:", DealerPrefs.getTradeName(vehicleCallback.instance.getApplication()));
                // Formats the current moment as four-digit year, month and day, then hour on a
                // 24-hour clock and minute, using the device default time zone and locale.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date();
                result = vehicleCallback.instance.replaceField(result, ":datetime_now:", dateFormat.format(date));

                // Declaration text is complete - now publish it for the UI to load
                vehicleCallback.instance.declarationText.setValue(result);
            }
        }
    }
}
