/*
 * Holds the visitor form's state and runs its loading, barcode handling, validation and saving.
 * The form fields live in a SavedStateHandle, so they survive process restart; construction then
 * reloads only the province list, and otherwise loads stored visitor details from the database
 * first. Results go out to the fragment through LiveData: loadingState (0 hide, 1 show), messages
 * as (index, text) pairs, errorIndex for scrolling and saveStatus for success. The fragment calls
 * submit(), which validates, formats the temperature, builds JSON through SummaryParser and saves
 * it with ProgressSaver on a MainThreadTaskRunner. A scanned barcode either fills the name,
 * surname and ID directly or is sent to VehicleDataApi for decoding, with the result coming back
 * in onLookupResult.
 */
package app.screening;

import android.app.Application;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.SummaryParser;
import app.util.UiHelper;
import app.util.VehicleDataApi;

import app.dealer.ui.SingleLiveEvent;

import app.model.CreatorNames;
import app.model.TitledValue;

import app.database.tasks.LoadLookupTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;

import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VisitorDetailsViewModel extends AndroidViewModel {

    /**
     * Public so the layout can bind to these fields two-way; each is backed by a SavedStateHandle
     * key.
     */
    public final MutableLiveData<String> name;
    public final MutableLiveData<String> idNumber;
    public final MutableLiveData<String> surname;
    public final MutableLiveData<String> cellNumber;
    public final MutableLiveData<String> cellProvider;
    public final MutableLiveData<String> secondaryContact;
    public final MutableLiveData<String> temperature;
    public final MutableLiveData<String> selectedProvince;
    public final MutableLiveData<String> dealerFrom;
    public final MutableLiveData<String> reasonForVisit;
    public final MutableLiveData<Boolean> isCustomer;
    private final MutableLiveData<Integer> loadingState;
    private final MutableLiveData<List<TitledValue>> provinces;
    /**
     * One-shot events for the fragment: message pairs, the index to scroll to and the save result.
     */
    private final SingleLiveEvent<Pair<Integer, String>> messages;
    private final SingleLiveEvent<Integer> errorIndex;
    private final SingleLiveEvent<Integer> saveStatus;

    public LiveData<Pair<Integer, String>> getMessages() {
        return messages;
    }

    public VisitorDetailsViewModel(
            @NonNull Application application,
            SavedStateHandle savedStateHandle
            ) {
        super(application);

        // Read before any getLiveData call: true only when a value was saved under "mName", as
        // after process recreation.
        boolean hadData = savedStateHandle.contains("mName");

        name = savedStateHandle.getLiveData("mName");
        idNumber = savedStateHandle.getLiveData("mIDNumber");
        surname = savedStateHandle.getLiveData("mSurname");
        cellNumber = savedStateHandle.getLiveData("mCellNumber");
        cellProvider = savedStateHandle.getLiveData("mCellProvider");
        secondaryContact = savedStateHandle.getLiveData("mSecondaryContactNumber");
        temperature = savedStateHandle.getLiveData("mTemperature");
        selectedProvince = savedStateHandle.getLiveData("mSelectedProvince");
        dealerFrom = savedStateHandle.getLiveData("mDealerFrom");
        reasonForVisit = savedStateHandle.getLiveData("mReasonForVisit");
        isCustomer = savedStateHandle.getLiveData("mIsCustomer");

        loadingState = new MutableLiveData<>();
        messages = new SingleLiveEvent<>();
        errorIndex = new SingleLiveEvent<>();
        saveStatus = new SingleLiveEvent<>();
        provinces = new MutableLiveData<>();

        // Starts an asynchronous load as soon as the view model is created, so the first observers
        // may see empty fields until it finishes.
        load(hadData);
    }

    // Fields are checked from the bottom up, so the last error index set is the topmost invalid field
    private boolean validateFields() {
        // Each failing check posts its own (index, text) pair, so several fields can show errors
        // after one pass. For example, an empty name with an invalid cell number posts 4 and then
        // 1, and errorIndex ends up as 1.
        String errorString = getApplication().getString(R.string.required);
        boolean isValid = true;
        Integer error = null;

        String province = selectedProvince.getValue();
        if (province == null || province.trim().isEmpty()) {
            isValid = false;
            error = 8;

            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        if (isCustomer.getValue() == null) {
            isValid = false;
            error = 9;

            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String reason = reasonForVisit.getValue();
        if (reason == null || reason.trim().isEmpty()) {
            isValid = false;
            error = 7;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String temperatureValue = temperature.getValue();
        if (temperatureValue == null || temperatureValue.trim().isEmpty()) {
            isValid = false;
            error = 6;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String cellProv = cellProvider.getValue();
        if (cellProv == null || cellProv.trim().isEmpty()) {
            isValid = false;
            error = 5;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String phoneNumber = cellNumber.getValue();
        // The only check that uses the "invalid" text instead of "required"; what counts as a
        // valid number is decided by UiHelper.isValidPhoneNumber.
        if (!UiHelper.isValidPhoneNumber(phoneNumber)) {
            isValid = false;
            error = 4;
            messages.setValue(
                    new Pair<>(error, getApplication().getString(R.string.invalid))
            );
        }

        String id = idNumber.getValue();
        if (id == null || id.trim().isEmpty()) {
            isValid = false;
            error = 3;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String lastName = surname.getValue();
        if (lastName == null || lastName.trim().isEmpty()) {
            isValid = false;
            error = 2;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        String name = this.name.getValue();
        if (name == null || name.trim().isEmpty()) {
            isValid = false;
            error = 1;
            messages.setValue(
                    new Pair<>(error, errorString)
            );
        }

        if (error != null) {
            errorIndex.setValue(error);
        }

        return isValid;
    }

    /**
     * Callback for the driver licence decode. An error becomes a dialog at index 0, success fills
     * the three identity fields, and in both cases loadingState goes back to 0 so the progress
     * dialog shown by onBarcodeScanned is dismissed.
     */
    private void onLookupResult(boolean hasError, String error, CreatorNames result) {
        if (hasError) {
            messages.setValue(
                    new Pair<>(0, error)
            );
        }
        else {
            name.setValue(result.getFirstName());
            surname.setValue(result.getLastName());
            idNumber.setValue(result.getIdNumber());
        }

        loadingState.setValue(0);
    }

    /**
     * Reads the stored record with key 100, the same value saveVisitor passes to ProgressSaver.
     * optString returns "" for missing keys, so loaded fields are empty strings, not null, and
     * isCustomer is true only when person_type is exactly "customer".
     */
    private void loadVisitorDetails() {
        MainThreadTaskRunner runner = new MainThreadTaskRunner();

        runner.execute(
                new LoadProgressTask(getApplication(), 100),
                new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            idNumber.setValue(result.optString("idnumber"));
                            name.setValue(result.optString("first_name"));
                            surname.setValue(result.optString("last_name"));
                            cellNumber.setValue(result.optString("cell_no"));
                            cellProvider.setValue(result.optString("cell_service_provider"));
                            secondaryContact.setValue(result.optString("secondary_contact_no"));
                            temperature.setValue(result.optString("temperature"));
                            dealerFrom.setValue(result.optString("dealer_visiting_from"));
                            reasonForVisit.setValue(result.optString("reason_for_visiting"));
                            isCustomer.setValue(result.optString("person_type", "")
                                    .equals("customer"));

                            // The provinces are loaded only after the record, so the stored
                            // province can be selected once the list exists; a null record still
                            // loads the list with nothing selected.
                            loadProvinces(result.optString("province"));
                        }
                        else loadProvinces(null);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the provinces are not loaded and a load error dialog (index
                        // 11) names the visitor screen.
                        messages.setValue(
                                new Pair<>(
                                        11,
                                        getApplication().getString(
                                                R.string.db_error_load,
                                                getApplication().getString(R.string.title_visitor_health)
                                        )
                                )
                        );
                    }
                }
        );
    }

    /**
     * Publishes the list before setting the selection, so the fragment has items when its
     * selectedProvince observer runs; a null or empty selectedVal leaves the current selection
     * untouched.
     */
    private void loadProvinces(String selectedVal) {
        MainThreadTaskRunner runner = new MainThreadTaskRunner();

        runner.execute(
                new LoadLookupTask(getApplication(), LoadLookupTask.LookupType.PROVINCE),
                new ResultCallback<List<TitledValue>>() {
                    @Override
                    public void onSuccess(List<TitledValue> result) {
                        provinces.setValue(result);

                        if (selectedVal != null && !selectedVal.isEmpty()) {
                            selectedProvince.setValue(selectedVal);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        messages.setValue(
                                new Pair<>(
                                        11,
                                        getApplication().getString(
                                                R.string.db_error_load,
                                                getApplication().getString(R.string.vehicle_details_province)
                                        )
                                )
                        );
                    }
                }
        );
    }

    private void saveVisitor() {
        try {
            // Covers a null temperature when saveVisitor runs without validation; through
            // submit(), validateFields has already rejected it.
            if (temperature.getValue() == null) {
                messages.setValue(
                        new Pair<>(6, getApplication().getString(R.string.invalid))
                );
                errorIndex.setValue(6);
                return;
            }

            // Float.valueOf needs a '.' decimal point, so input such as "36,8" throws
            // NumberFormatException and is reported below as an invalid temperature at index 6.
            float temp = Float.valueOf(temperature.getValue());
            // The separator is fixed to '.' so that the saved text does not depend on the device
            // locale.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            DecimalFormat df = new DecimalFormat("#.#", symbols);
            df.setRoundingMode(RoundingMode.HALF_UP);
            // "#.#" keeps at most one decimal and drops a trailing zero: "36.84" gives "36.8",
            // "36.86" gives "36.9" and "37.0" gives "37".
            String formattedTemp = df.format(temp);

            JSONObject data = SummaryParser.personToJson(
                    name.getValue(),
                    surname.getValue(),
                    idNumber.getValue(),
                    cellNumber.getValue(),
                    cellProvider.getValue(),
                    secondaryContact.getValue(),
                    formattedTemp,
                    dealerFrom.getValue(),
                    reasonForVisit.getValue(),
                    isCustomer.getValue() != null && isCustomer.getValue(),
                    selectedProvince.getValue()
            );

            MainThreadTaskRunner runner = new MainThreadTaskRunner();

            runner.execute(
                    new ProgressSaver(
                            getApplication(),
                            new Pair<>(
                                    100,
                                    data
                            )
                    ),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            // 0 tells the fragment to navigate on; the Boolean result is not
                            // inspected.
                            saveStatus.setValue(0);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(
                                    new Pair<>(10, getApplication().getString(R.string.save_error))
                            );
                        }
                    }
            );
        } catch (JSONException e) {
            messages.setValue(
                    new Pair<>(10, getApplication().getString(R.string.save_error))
            );
        }
        catch (NumberFormatException e) {
            messages.setValue(
                    new Pair<>(6, getApplication().getString(R.string.invalid))
            );
            errorIndex.setValue(6);
        }
    }

    /**
     * Posting (9, "") clears any "required" error on the option label, since the fragment treats
     * an empty message there as no error.
     */
    public void setCustomer(boolean isCustomer) {
        this.isCustomer.setValue(isCustomer);
        messages.setValue(
                new Pair<>(9, "")
        );
    }

    /**
     * Builds a new list of seven entries from string resources on each call; the fragment stores
     * only the key of the chosen entry in cellProvider.
     */
    public ArrayList<TitledValue> getProviders() {
        ArrayList<TitledValue> providers = new ArrayList<>();
        providers.add(new TitledValue(getApplication().getString(R.string.vodacom)));
        providers.add(new TitledValue(getApplication().getString(R.string.mtn)));
        providers.add(new TitledValue(getApplication().getString(R.string.cell_c)));
        providers.add(new TitledValue(getApplication().getString(R.string.telkom)));
        providers.add(new TitledValue(getApplication().getString(R.string.virgin)));
        providers.add(new TitledValue(getApplication().getString(R.string.fnb)));
        providers.add(new TitledValue(getApplication().getString(R.string.rain)));

        return providers;
    }

    public LiveData<Integer> getSaveStatus() {
        return saveStatus;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<List<TitledValue>> getProvinces() {
        return provinces;
    }

    public LiveData<Integer> getErrorIndex() {
        return errorIndex;
    }

    public LiveData<String> getSelectedProvince() {
        return selectedProvince;
    }

    /**
     * After a restore the fields already hold the saved values, so only the province list is
     * fetched and the saved province is reselected; otherwise the database record is loaded.
     */
    public void load(boolean hadData) {
        if (hadData) {
            loadProvinces(selectedProvince.getValue());
        }
        else loadVisitorDetails();
    }

    public void onBarcodeScanned(byte[] barcodeData, String barcodeValue) {
        if (barcodeData == null) {
            messages.setValue(
                    new Pair<>(0, getApplication().getString(R.string.invalid_barcode_no_data))
            );
        }
        else {
            // Data that survives a UTF-8 round trip is treated as a text barcode
            Charset charset = StandardCharsets.UTF_8;
            // Decoding replaces invalid UTF-8 sequences, so re-encoding differs from the original
            // bytes for binary data.
            String str = new String(barcodeData, charset);
            byte[] bytes = str.getBytes(charset);

            if (Arrays.equals(barcodeData, bytes)) {
                // Text barcode with '|' separated fields
                String[] parts = barcodeValue.split("\\|");
                // At least six fields are required. For example, "A|B|C|D|E|F" gives surname A,
                // name B and ID number E.
                if (parts.length > 5) {
                    name.setValue(parts[1]);
                    surname.setValue(parts[0]);
                    idNumber.setValue(parts[4]);
                }
                else {
                    messages.setValue(
                            new Pair<>(0, getApplication().getString(R.string.id_card_error))
                    );
                }
            } else {
                // Binary barcode data is passed on Base64-encoded for decoding
                String licenseData = Base64.encodeToString(barcodeData, Base64.NO_WRAP);

                // Shows the progress dialog; onLookupResult resets it to 0 when the decode
                // finishes.
                loadingState.setValue(1);

                VehicleDataApi.decodeDriverLicense(
                        getApplication(),
                        licenseData,
                        this::onLookupResult
                );
            }
        }
    }

    /**
     * Saves only when every check passes; otherwise the errors posted by validateFields are all
     * that happens.
     */
    public void submit() {
        if (validateFields()) {
            saveVisitor();
        }
    }

    public void setCellProvider(String provider) {
        cellProvider.setValue(provider);
    }
}
