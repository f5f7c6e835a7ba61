/*
 * Backs a key loan-out form: the user scans a key barcode, picks a loan reason and a return date,
 * and then either picks an approved user or enters a customer, optionally filled from a scanned
 * driver licence. Form fields live in SavedStateHandle LiveData so they survive process
 * recreation. The reason and approved-user lists are fetched again on each construction, and the
 * saved selections are reapplied once they arrive. validateForm must pass before submitKeyOut
 * sends the POST. Outcomes travel through messages as StatusResult codes, loadingState carries a
 * code for the running operation (1 reasons, 2 licence lookup, 3 users, 4 submit, 0 idle), and
 * validationErrors and invalidField report form problems by field number.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.UiHelper;
import app.util.VehicleDataApi;
import app.util.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.Contact;
import app.model.CreatorNames;
import app.model.StatusResult;
import app.model.TitledValue;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class KeyLoanOutViewModel extends AndroidViewModel {

    /**
     * StatusResult codes used here: 0 barcode problem, 1 reason load failure, 2 user list or
     * licence lookup failure, 3 some users skipped, 4 no users, 5 submit failure, 6 submit
     * success.
     */
    private final SingleLiveEvent<StatusResult> messages;
    private final SingleLiveEvent<Integer> loadingState;
    /**
     * Pairs of field number and message: 1 reason, 2 return date, 3 key, 4 cell number, 5 ID
     * number, 6 surname, 7 first name.
     */
    private final SingleLiveEvent<Pair<Integer, String>> validationErrors;
    /**
     * Holds the single field number reported after a failed validation, taken from the last check
     * that failed.
     */
    private final SingleLiveEvent<Integer> invalidField;

    public KeyLoanOutViewModel(Application application, SavedStateHandle savedInstanceState) {
        super(application);
        // getLiveData returns LiveData tied to the saved state, so values restored after process
        // death appear here before the lists reload.
        this.selectedReason = savedInstanceState.getLiveData(SELECTED_REASON);
        this.returnDate = savedInstanceState.getLiveData(RETURN_DATE);
        this.selectedApprovedUser = savedInstanceState.getLiveData(SELECTED_APPROVED);
        this.name = savedInstanceState.getLiveData(CUSTOMER_NAME);
        this.surname = savedInstanceState.getLiveData(CUSTOMER_SURNAME);
        this.idNumber = savedInstanceState.getLiveData(CUSTOMER_ID_NUMBER);
        this.cellNumber = savedInstanceState.getLiveData(CUSTOMER_CELL);
        this.keyId = savedInstanceState.getLiveData(KEY_ID);
        this.keyVin = savedInstanceState.getLiveData(KEY_VIN);
        this.keyReg = savedInstanceState.getLiveData(KEY_REG);
        this.keyVehicle = savedInstanceState.getLiveData(KEY_VEHICLE);
        this.messages = new SingleLiveEvent<>();
        this.loadingState = new SingleLiveEvent<>();
        this.validationErrors = new SingleLiveEvent<>();
        this.invalidField = new SingleLiveEvent<>();
        this.reasons = new MutableLiveData<>();
        this.approvedUsers = new MutableLiveData<>();

        // Must run after every field above is assigned, because both calls set loadingState and
        // their callbacks write to messages and the list fields. The saved selections are passed
        // in so they can be reapplied after the lists load. Both requests run at once and share
        // the one loadingState value.
        fetchApprovedUsers(selectedApprovedUser.getValue());
        loadReasons(selectedReason.getValue());
    }

    private void submitKeyOut() {
        // Called only from validateForm after all checks pass, which guarantees that
        // selectedReason is non-null for getKey below.
        loadingState.setValue(4);
        JSONObject request = new JSONObject();
        try {
            request.put("session_guid", DealerPrefs.getSessionGuid(getApplication()));
            JSONObject data = new JSONObject();
            data.put("stock_attribute_id", keyId.getValue());
            data.put("reason_id", selectedReason.getValue().getKey());
            data.put("return_date", returnDate.getValue());
            // Customer details always come from the name fields; selectApprovedUser copies the
            // chosen user into them, so both paths fill the same keys.
            JSONObject customer = new JSONObject();
            customer.put("first_name", name.getValue());
            customer.put("last_name", surname.getValue());
            customer.put("id_number", idNumber.getValue());
            customer.put("cell_number", cellNumber.getValue());
            data.put("customer_details", customer);
            // Body shape: session_guid at the top, and data holding stock_attribute_id, reason_id,
            // return_date and customer_details.
            request.put("data", data);
            String url = DealerPrefs.getBaseUrl(getApplication()) + "CheckOutKeyLoan";
            JsonObjectRequest keyOutRequest = new JsonObjectRequest(1, url, request,
                    this::onKeyOutSubmitted, this::handleSubmitError);
            VolleyManager.getInstance().addToRequestQueue(keyOutRequest, getApplication(), HealthSubmitViewModel.class.toString());
        } catch (JSONException e) {
            loadingState.setValue(0);
            messages.setValue(new StatusResult(5, getApplication().getString(R.string.key_submit_internal), true, "Internal error while creating key out submit: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Only TimeoutError and NoConnectionError get the connection message and isSevere false. Every other error type is
     * reported as severe with the unexpected-response text.
     */
    private void handleSubmitError(VolleyError volleyError) {
        String errMsg = getApplication().getString(R.string.unexpected_response_error);
        boolean isSevere = true;
        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
            errMsg = getApplication().getString(R.string.key_submit_conn_error);
            isSevere = false;
        }
        // The log text keeps Volley's own message, while errMsg is the text shown to the user.
        String log_msg = "Unexpected response on submit key out: " + volleyError.getLocalizedMessage();
        messages.setValue(new StatusResult(5, errMsg, isSevere, log_msg));
        loadingState.setValue(0);
    }

    private void onKeyOutSubmitted(JSONObject response) {
        try {
            // getInt and getString throw when success or msg is missing or of the wrong type,
            // which falls into the catch as a severe error.
            if (response.getInt("success") == 1) {
                // Code 6 with empty text marks a completed loan-out.
                messages.setValue(new StatusResult(6, ""));
            } else {
                messages.setValue(new StatusResult(5, response.getString("msg")));
            }
        } catch (JSONException e) {
            messages.setValue(new StatusResult(5, getApplication().getString(R.string.unexpected_response_error), true, "Server response error on submit key out: " + response));
        }
        // Runs after both reply branches and after the catch, so the submit spinner always clears.
        loadingState.setValue(0);
    }

    private void fetchApprovedUsers(final Contact preSelectedUser) {
        // Code 3 marks the user list load; onApprovedUsersLoaded or onApprovedUsersError sets it
        // back to 0.
        loadingState.setValue(3);

        JSONObject request = new JSONObject();
        try {
            request.put("session_guid", DealerPrefs.getSessionGuid(getApplication()));
        } catch (JSONException e) {
            loadingState.setValue(0);
            messages.setValue(new StatusResult(2, getApplication().getString(R.string.serious_internal_error), true, "JSON error on creating approved user request for key loan out."));
        }

        String getApprovedUsersPage = DealerPrefs.getBaseUrl(getApplication()) + "ActiveUserList";
        JsonObjectRequest userRequest = new JsonObjectRequest(1, getApprovedUsersPage, request,
                response -> onApprovedUsersLoaded(preSelectedUser, response), this::onApprovedUsersError);
        VolleyManager.getInstance().addToRequestQueue(userRequest, getApplication(), "Key Loan Out");
    }

    public void lookupCustomer(String driverLicenseData) {
        // Code 2 stays until onCustomerDetailsLoaded runs; the licence text is passed unchanged to
        // VehicleDataApi.
        loadingState.setValue(2);
        VehicleDataApi.decodeDriverLicense(getApplication(), driverLicenseData,
                this::onCustomerDetailsLoaded);
    }

    public void parseKeyBarcode(String keyBarcodeContent) {
        if (keyBarcodeContent != null) {
            // The pipe is escaped because split takes a regular expression. split also drops
            // trailing empty parts, so a barcode ending in an empty field may count fewer than
            // five parts.
            String[] splitContent = keyBarcodeContent.split("\\|");
            // Expected layout: a KEY_ id, the registration, the VIN, then two parts joined as the
            // vehicle text; extra parts are ignored. For KEY_42|REG1|VIN1|Make|Model, keyId
            // becomes 42 and keyVehicle becomes Make Model.
            if (splitContent.length >= 5) {
                String firstEntry = splitContent[0];
                if (firstEntry.trim().startsWith("KEY_")) {
                    // The prefix test trims, but replace works on the raw text and removes every
                    // KEY_ occurrence, not just the first.
                    keyId.setValue(firstEntry.replace("KEY_", ""));
                    keyReg.setValue(splitContent[1]);
                    keyVin.setValue(splitContent[2]);
                    keyVehicle.setValue(splitContent[3] + " " + splitContent[4]);
                } else {
                    messages.setValue(new StatusResult(0, getApplication().getString(R.string.not_key_barcode)));
                }
            } else {
                messages.setValue(new StatusResult(0, getApplication().getString(R.string.key_invalid_barcode)));
            }
        } else {
            // A null scan gets the same invalid-barcode message as a scan with too few parts; code
            // 0 covers every barcode rejection.
            messages.setValue(new StatusResult(0, getApplication().getString(R.string.key_invalid_barcode)));
        }
    }

    private void loadReasons(final TitledValue preSelection) {
        // Code 1 marks the reason load; onReasonsLoaded clears it on success and on failure alike.
        loadingState.setValue(1);
        VehicleDataApi.loadLoanReasons(getApplication(),
                (hasError, msg, data) ->
                        onReasonsLoaded(preSelection, hasError, msg, data));
    }

    private void onReasonsLoaded(TitledValue preSelection, boolean hasError, String errorMessage, ArrayList<TitledValue> loanReasons) {
        if (hasError) {
            // On failure the old list and selection stay as they were.
            messages.setValue(new StatusResult(1, errorMessage));
        } else {
            reasons.setValue(loanReasons);
            // Reapplied after the list is set so the saved choice can match an entry; a null
            // preselection clears any selection.
            selectedReason.setValue(preSelection);
        }
        loadingState.setValue(0);
    }

    private void onCustomerDetailsLoaded(boolean hasError, String message, CreatorNames data) {
        if (hasError) {
            messages.setValue(new StatusResult(2, message));
        } else {
            name.setValue(data.getFirstName());
            surname.setValue(data.getLastName());
            idNumber.setValue(data.getIdNumber());
            // The trimmed ID is matched against the approved users. On a match, selectApprovedUser
            // overwrites the names and ID just set with the user's values and also fills the cell
            // number, which a licence never provides.
            selectApprovedUserByIdNumber(data.getIdNumber().trim());
        }
        loadingState.setValue(0);
    }

    private void onApprovedUsersLoaded(final Contact preSelection, JSONObject json) {
        ArrayList<Contact> users = new ArrayList<>();
        // Success needs success equal to 1 and a data object; if either is missing, the server
        // msg, or the unexpected-response text, is sent as a severe code 2 message.
        boolean success = json.optInt("success", 0) == 1;
        JSONObject data = json.optJSONObject("data");
        boolean hasSkippedUsers = false;
        if (!success || data == null) {
            String error = json.optString("msg", getApplication().getString(R.string.unexpected_response_error));
            String logMsg = "Error loading approved users: " + error + ";\n " + json;
            messages.setValue(new StatusResult(2, error, true, logMsg));
        } else {
            JSONArray userList = data.optJSONArray("users");
            if (userList != null) {
                for (int i = 0; i < userList.length(); i++) {
                    try {
                        JSONObject next = userList.getJSONObject(i);
                        String id = next.getString("id");
                        String firstName = next.getString("firstname");
                        String lastName = next.getString("lastname");
                        // Trimmed so it compares equal to the trimmed licence ID in
                        // selectApprovedUserByIdNumber.
                        String idNumber = next.getString("idnumber").trim();
                        String cellNumber = next.getString("cell");
                        Contact contact = new Contact(id, firstName, lastName, idNumber, cellNumber);
                        users.add(contact);
                    } catch (JSONException e) {
                        hasSkippedUsers = true;
                    }
                }
            }
            // A missing users array leaves the list empty, which leads to code 4 rather than to an
            // error.
            approvedUsers.setValue(users);
            selectedApprovedUser.setValue(preSelection);
            // Skipped users take precedence: if every entry was skipped, the list is empty but
            // code 3, not 4, is sent.
            if (hasSkippedUsers) {
                messages.setValue(new StatusResult(3, getApplication().getString(R.string.key_loan_some_errors)));
            } else if (users.isEmpty()) {
                messages.setValue(new StatusResult(4, getApplication().getString(R.string.key_loan_no_users)));
            }
        }
        loadingState.setValue(0);
    }

    private void onApprovedUsersError(VolleyError volleyError) {
        String error = getApplication().getString(R.string.unexpected_response_error);
        boolean isSevere = true;
        // Timeouts and lost connections get a connection message with isSevere false; every other
        // error is severe and uses the unexpected-response text.
        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
            error = getApplication().getString(R.string.approved_user_conn_error);
            isSevere = false;
        }
        String logMsg = "Error loading approved users: " + error + "\n" + volleyError.getLocalizedMessage();
        messages.setValue(new StatusResult(2, error, isSevere, logMsg));
        loadingState.setValue(0);
    }

    public void selectApprovedUserByIdNumber(String idNumber) {
        Contact currentUser = selectedApprovedUser.getValue();
        // Skips the search when the selected user already has this code. Otherwise the first user
        // whose getCode equals idNumber is selected; with no match, or before the list loads,
        // nothing changes.
        if (currentUser == null || !currentUser.getCode().equals(idNumber)) {
            List<Contact> users = approvedUsers.getValue();
            if (users != null) {
                for (Contact user : users) {
                    if (user.getCode().equals(idNumber)) {
                        selectApprovedUser(user);
                        break;
                    }
                }
            }
        }
    }

    public void selectApprovedUser(Contact user) {
        // Fills the form from the contact: getCode goes into idNumber and getRegion into
        // cellNumber, which submitKeyOut then sends as the customer's ID and cell number.
        selectedApprovedUser.setValue(user);
        name.setValue(user.getFirstName());
        surname.setValue(user.getLastName());
        idNumber.setValue(user.getCode());
        cellNumber.setValue(user.getRegion());
    }

    public void setSelectedReason(TitledValue selectedReason) {
        this.selectedReason.setValue(selectedReason);
    }

    public void setReturnDate(String returnDate) {
        this.returnDate.setValue(returnDate);
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<TitledValue> getSelectedReason() {
        return selectedReason;
    }

    public LiveData<List<TitledValue>> getReasons() {
        return reasons;
    }

    public LiveData<Integer> getInvalidField() {
        return invalidField;
    }

    public LiveData<Contact> getSelectedApprovedUser() {
        return selectedApprovedUser;
    }

    public LiveData<List<Contact>> getApprovedUsers() {
        return approvedUsers;
    }

    public void validateForm() {
        String requiredField = getApplication().getString(R.string.required);
        boolean formIsValid = true;
        int invalidField1 = -1;
        // Checks run in the order key, return date, reason, then customer fields, and
        // invalidField1 keeps the last failure. For example, with both the key and the first name
        // empty, the reported field is 7.
        if (keyId.getValue() == null || keyId.getValue().isEmpty()) {
            invalidField1 = 3;
            formIsValid = false;
            validationErrors.setValue(new Pair<>(3, requiredField));
        }
        if (returnDate.getValue() == null || returnDate.getValue().isEmpty()) {
            invalidField1 = 2;
            formIsValid = false;
            validationErrors.setValue(new Pair<>(2, requiredField));
        }
        if (selectedReason.getValue() == null) {
            invalidField1 = 1;
            formIsValid = false;
            validationErrors.setValue(new Pair<>(1, requiredField));
        }
        // Customer fields are checked only when no approved user is selected, since selecting one
        // fills them.
        if (selectedApprovedUser.getValue() == null) {
            if (cellNumber.getValue() == null || cellNumber.getValue().isEmpty()) {
                invalidField1 = 4;
                formIsValid = false;
                validationErrors.setValue(new Pair<>(4, requiredField));
            } else {
                String cell = cellNumber.getValue().trim();
                // The cell number is trimmed before UiHelper.isValidPhoneNumber checks it; an
                // empty value gets the required text and a bad one gets the invalid text.
                if (!UiHelper.isValidPhoneNumber(cell)) {
                    invalidField1 = 4;
                    formIsValid = false;
                    String invalid = getApplication().getString(R.string.invalid);
                    validationErrors.setValue(new Pair<>(4, invalid));
                }
            }
            if (idNumber.getValue() == null || idNumber.getValue().isEmpty()) {
                invalidField1 = 5;
                formIsValid = false;
                validationErrors.setValue(new Pair<>(5, requiredField));
            } else if (idNumber.getValue().trim().length() != 13) {
                invalidField1 = 5;
                formIsValid = false;
                String invalid = getApplication().getString(R.string.invalid);
                validationErrors.setValue(new Pair<>(5, invalid));
            }

            if (surname.getValue() == null || surname.getValue().isEmpty()) {
                invalidField1 = 6;
                formIsValid = false;
                validationErrors.setValue(new Pair<>(6, requiredField));
            }
            if (name.getValue() == null || name.getValue().isEmpty()) {
                invalidField1 = 7;
                formIsValid = false;
                validationErrors.setValue(new Pair<>(7, requiredField));
            }
        }

        if (formIsValid) {
            submitKeyOut();
        } else {
            // Each failed check has already posted its own validationErrors pair; this reports
            // only one field, the last that failed.
            invalidField.setValue(invalidField1);
        }
    }

    public void clearCustomerDetails() {
        // Clearing the selection makes validateForm require the customer fields again.
        this.selectedApprovedUser.setValue(null);
        this.idNumber.setValue(null);
        this.name.setValue(null);
        this.surname.setValue(null);
        this.cellNumber.setValue(null);
    }

    /**
     * Keys in the SavedStateHandle; changing one means a value saved under the old key is not
     * restored.
     */
    private static final String SELECTED_APPROVED = "mSelectedApprovedUser";
    private static final String SELECTED_REASON = "mReasonSpinner";
    private static final String RETURN_DATE = "mReturnDate";
    private static final String CUSTOMER_NAME = "mName";
    private static final String CUSTOMER_SURNAME = "mSurname";
    private static final String CUSTOMER_ID_NUMBER = "mIDNumber";
    private static final String CUSTOMER_CELL = "mCellNumber";
    private static final String KEY_ID = "mKeyID";
    private static final String KEY_VIN = "mKeyVIN";
    private static final String KEY_REG = "mKeyReg";
    private static final String KEY_VEHICLE = "mKeyVehicle";

    /**
     * Public MutableLiveData backed by the saved state, so writes from outside this class are kept
     * across recreation just like writes from inside it.
     */
    public MutableLiveData<TitledValue> selectedReason;
    public MutableLiveData<String> returnDate;
    public MutableLiveData<Contact> selectedApprovedUser;
    public MutableLiveData<String> name;
    public MutableLiveData<String> surname;
    public MutableLiveData<String> idNumber;
    public MutableLiveData<String> cellNumber;
    public MutableLiveData<String> keyId;
    public MutableLiveData<String> keyVin;
    public MutableLiveData<String> keyReg;
    public MutableLiveData<String> keyVehicle;

    /**
     * Plain MutableLiveData that is not saved; both lists are fetched again from the server
     * whenever the ViewModel is created.
     */
    private final MutableLiveData<List<TitledValue>> reasons;
    private final MutableLiveData<List<Contact>> approvedUsers;

    public LiveData<Pair<Integer, String>> getValidationErrors() {
        return validationErrors;
    }
}
