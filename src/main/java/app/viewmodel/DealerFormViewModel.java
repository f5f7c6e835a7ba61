/*
 * Backs a dealer delivery-receipt form. It holds the vehicle registration, representative,
 * transporter, notes and nine yes/no checklist answers as LiveData restored through
 * SavedStateHandle, and exposes streams for messages, per-field validation errors, the step to
 * jump to, loading and speech states. The UI writes answers through the setters and can fill the
 * registration from a barcode scan, the representative name from a licence photo and the notes
 * from speech, then validates and calls submitSearch. submitSearch sends all answers as query
 * parameters, and the reply either surfaces an error or is stored locally by SavePolicyTask. Each
 * response and error handler shown here sets loadingState back to 0.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Base64;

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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.CreatorNames;
import app.model.StatusResult;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;

import com.android.volley.toolbox.JsonObjectRequest;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SavePolicyTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DealerFormViewModel extends AndroidViewModel {

    // States
    private final SingleLiveEvent<StatusResult> messages;

    /**
     * 0 when idle, 1 while a licence photo is being decoded, 2 while the form is being submitted.
     * It is public and mutable, unlike the other state streams, which are exposed through
     * read-only getters.
     */
    public final MutableLiveData<Integer> loadingState;
    /**
     * Pairs of a field id and text. The ids are shared by validateForm and the setters: 1
     * registration, 2 spare key, 3 service book, 4 natis, 5 VIN, 6 jack, 7 wheel spanner, 8 tow
     * hitch, 9 triangle, 10 representative name, 11 cell number, 12 spare wheel. The text "CLEAR"
     * is sent when that field's error should be removed.
     */
    private final SingleLiveEvent<Pair<Integer, String>> validationErrors = new SingleLiveEvent<>();
    /**
     * Field id of the step the form should move to after a failed validation.
     */
    private final SingleLiveEvent<Integer> invalidStep = new SingleLiveEvent<>();
    /**
     * Sequence driven by startListening and the recognizer listener: 0 on request, 1 when ready, 2
     * when speech begins, 3 when it ends, and -1 after results or an error.
     */
    private final MutableLiveData<Integer> speechState;

    /**
     * Built once in initSpeechRecognizer with a free-form language model and the device's default
     * locale, then reused for every startListening call.
     */
    private Intent recognizerIntent;
    private SpeechRecognizer speechRecognizer;
    /**
     * True from startListening until speech ends, fails, returns results or stopListening runs. It
     * blocks a second start while a session is active.
     */
    private boolean listening;

    // Data
    public final MutableLiveData<Boolean> spareKeySelection;
    public final MutableLiveData<Boolean> serviceBookSelection;
    public final MutableLiveData<Boolean> natisSelection;
    public final MutableLiveData<Boolean> vinSelection;
    public final MutableLiveData<Boolean> jackSelection;
    public final MutableLiveData<Boolean> wheelSpannerSelection;
    public final MutableLiveData<Boolean> towHitchSelection;
    public final MutableLiveData<Boolean> triangleSelection;
    public final MutableLiveData<Boolean> spareWheelSelection;
    public final MutableLiveData<String> regNumber;
    public final MutableLiveData<String> representativeName;
    public final MutableLiveData<String> representativeCellNumber;
    public final MutableLiveData<String> transporterName;
    public final MutableLiveData<String> notes;

    /**
     * Name of the logged-in user, sent as "do_rep" in submitSearch. Unlike the fields above it is
     * not kept in SavedStateHandle, so the constructor reloads it from DealerPrefs each time.
     */
    public final MutableLiveData<String> representativeNameDisplay;

    /**
     * Each form field is bound to its own SavedStateHandle key, so its value is restored when the
     * view model is recreated. A field that was never set reads as null, which validateForm treats
     * as unanswered.
     */
    public DealerFormViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);

        spareKeySelection = savedStateHandle.getLiveData("mSpareKeySelection");
        serviceBookSelection = savedStateHandle.getLiveData("mServiceBookSelection");
        natisSelection = savedStateHandle.getLiveData("mNatisSelection");
        vinSelection = savedStateHandle.getLiveData("mVINSelection");
        jackSelection = savedStateHandle.getLiveData("mJackSelection");
        wheelSpannerSelection = savedStateHandle.getLiveData("mWheelSpannerSelection");
        towHitchSelection = savedStateHandle.getLiveData("mTowHitchSelection");
        triangleSelection = savedStateHandle.getLiveData("mTriangleSelection");
        spareWheelSelection = savedStateHandle.getLiveData("mSpareWheelSelection");
        regNumber = savedStateHandle.getLiveData("mRegNumber");
        representativeName = savedStateHandle.getLiveData("mRepresentativeName");
        representativeCellNumber = savedStateHandle.getLiveData("mRepresentativeCellNumber");
        transporterName = savedStateHandle.getLiveData("mTransporterName");
        notes = savedStateHandle.getLiveData("mNotes");

        representativeNameDisplay = new MutableLiveData<>();

        messages = new SingleLiveEvent<>();
        speechState = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();

        representativeNameDisplay.setValue(DealerPrefs.getFullName(getApplication()));
    }

    /**
     * Callback for VehicleDataApi.decodeDriverLicense. When valid is true, the error text is
     * posted as a status-1 message and representativeName is cleared. When it is false, the name
     * is formatted from names through the name_creator string resource. Either way loading is
     * reset to 0.
     */
    private void onNameResolved(boolean valid, String error, CreatorNames names) {
        if (valid) {
            messages.setValue(new StatusResult(1, error));

            representativeName.setValue(null);
        } else {
            representativeName.setValue(getApplication().getResources().getString(R.string.name_creator,
                names.getFirstName(), names.getLastName()));
        }

        loadingState.setValue(0);
    }

    /**
     * Handles a successful HTTP reply from submitSearch. The form values arrive as they were when
     * the request was built, not reread from the LiveData, so edits made while waiting do not
     * reach the stored record.
     */
    private void handleSaveResponse(String userId, String representativeNameValue,
        String representativeCellValue, String transporterValue,
        String notesValue, JSONObject result) {
        try {
            // A missing "success" key throws JSONException, which ends in the unexpected-response
            // branch below.
            int success = result.getInt("success");

            // A success of 0 shows the server's "msg" text with status 2 and saves nothing. Any
            // other value, for example 1, hands the whole reply to SavePolicyTask.
            if (success == 0) {
                String msg = result.getString("msg");

                messages.setValue(new StatusResult(2, msg));

                loadingState.setValue(0);
            } else {
                MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
                // The task receives the full reply together with the user id and form text. Its
                // Boolean result selects status 3 when true, or status 2 with doc_error_saving
                // when false.
                taskRunner.execute(new SavePolicyTask(getApplication(), userId, result, representativeNameValue,
                    representativeCellValue, transporterValue, notesValue),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result)
                                messages.setValue(new StatusResult(3, ""));
                            else
                                messages.setValue(new StatusResult(2,
                                    getApplication().getResources().getString(
                                    R.string.doc_error_saving), true,
                                    "Database error trying to save document!"));

                            loadingState.setValue(0);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Unlike the success branch, this resets loading before posting the
                            // status-6 message.
                            loadingState.setValue(0);
                            messages.setValue(new StatusResult(6,
                                getApplication().getString(R.string.save_error), true,
                                "Database error trying to save document " +
                                    e.getLocalizedMessage()));
                        }
                    });
            }
        } catch (JSONException e) {
            // The raw reply appears only in the detail string; the user sees the generic
            // unexpected_response_error text.
            messages.setValue(new StatusResult(2,
                getApplication().getResources().getString(R.string.unexpected_response_error), true,
                "Unexpected server response while getting collection document (" + result +
                    "):\n "
                    + e.getLocalizedMessage()));

            loadingState.setValue(0);
        }
    }

    /**
     * Maps a Volley failure from submitSearch to a status-2 message. No connection gives a fixed
     * text, a JSON body gives its "message" field, and an unparsable body or no body gives a
     * generic text or the error's own message.
     */
    private void handleSubmitError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            messages.setValue(new StatusResult(2, getApplication().getResources().
                getString(R.string.submit_invalid_connection_gone)));
        } else {
            NetworkResponse response = error.networkResponse;

            if (response != null && response.data != null) {
                // The body bytes are decoded with the platform default charset before JSON
                // parsing.
                String responseBody = new String(response.data);

                try {
                    JSONObject body = new JSONObject(responseBody);
                    String msg = body.getString("message");
                    messages.setValue(new StatusResult(2, msg));
                    loadingState.setValue(0);
                    // Returns early because loading has just been reset; the other paths fall
                    // through to the reset at the end.
                    return;
                } catch (JSONException e) {
                    messages.setValue(new StatusResult(2,
                        getApplication().getResources().getString(R.string.unexpected_response_error),
                        true, "Unexpected server response on get collection docs: " + response));
                }
            } else {
                // Reached when there is no response or its data is null. In the first case the
                // detail string prints the response as "null".
                String errorMsg = error.getMessage();
                if (errorMsg == null) {
                    errorMsg = getApplication().getResources().getString(R.string.doc_error_retrieving);
                }

                messages.setValue(new StatusResult(2, errorMsg,
                    true, errorMsg + " " + response));
            }
        }

        loadingState.setValue(0);
    }

    /**
     * Creates the recognizer and its intent only on the first call, so later calls do nothing. It
     * must run before startListening, which uses both without a null check. The listener turns
     * recognizer callbacks into speechState values and appends recognised text to notes.
     */
    public void initSpeechRecognizer() {
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplication());
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

            speechRecognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onReadyForSpeech(Bundle params) {
                    speechState.setValue(1);
                }

                @Override
                public void onBeginningOfSpeech() {
                    speechState.setValue(2);
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }

                @Override
                public void onBufferReceived(byte[] buffer) {
                }

                @Override
                public void onEndOfSpeech() {
                    // Cleared here, so a new startListening can begin once speech ends, even
                    // before results arrive.
                    listening = false;

                    speechState.setValue(3);
                }

                @Override
                public void onError(int error) {
                    listening = false;

                    // -1 tells the view the session is over, both on this error path and after
                    // results.
                    speechState.setValue(-1);

                    messages.setValue(new StatusResult(5,
                        getApplication().getString(R.string.stt_error)));
                }

                @Override
                public void onResults(Bundle results) {
                    speechState.setValue(-1);

                    // Only the first entry of the recognition list is appended to notes through
                    // UiHelper.appendText. A null list leaves notes unchanged.
                    ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    if (data != null) {
                        UiHelper.appendText(notes, data.get(0));
                    }

                    listening = false;
                }

                @Override
                public void onPartialResults(Bundle partialResults) {
                }

                @Override
                public void onEvent(int eventType, Bundle params) {
                }
            });
        }
    }

    /**
     * Each setter stores the answer and posts that field's id with "CLEAR". An error that
     * validateForm showed for the same field can then be removed as soon as the user answers.
     */
    public void setJackSelection(boolean value) {
        this.jackSelection.setValue(value);
        validationErrors.setValue(new Pair<>(6, "CLEAR"));
    }

    public void setNatisSelection(boolean value) {
        this.natisSelection.setValue(value);
        validationErrors.setValue(new Pair<>(4, "CLEAR"));
    }

    public void setServiceBookSelection(boolean value) {
        this.serviceBookSelection.setValue(value);
        validationErrors.setValue(new Pair<>(3, "CLEAR"));
    }

    public void setSpareKeySelection(boolean value) {
        this.spareKeySelection.setValue(value);
        validationErrors.setValue(new Pair<>(2, "CLEAR"));
    }

    public void setSpareWheelSelection(boolean value) {
        this.spareWheelSelection.setValue(value);
        validationErrors.setValue(new Pair<>(12, "CLEAR"));
    }

    public void setTowHitchSelection(boolean value) {
        this.towHitchSelection.setValue(value);
        validationErrors.setValue(new Pair<>(8, "CLEAR"));
    }

    public void setTriangleSelection(boolean value) {
        this.triangleSelection.setValue(value);
        validationErrors.setValue(new Pair<>(9, "CLEAR"));
    }

    public void setVinSelection(boolean value) {
        this.vinSelection.setValue(value);
        validationErrors.setValue(new Pair<>(5, "CLEAR"));
    }

    public void setWheelSpannerSelection(boolean value) {
        this.wheelSpannerSelection.setValue(value);
        validationErrors.setValue(new Pair<>(7, "CLEAR"));
    }

    /**
     * Posts 0 before asking the recognizer to start, so the view shows a pending state until
     * onReadyForSpeech moves it to 1.
     */
    public void startListening() {
        if (!listening) {
            listening = true;

            speechState.setValue(0);
            speechRecognizer.startListening(recognizerIntent);
        }
    }

    /**
     * Clears listening before asking the recognizer to stop. When no recognizer exists, the flag
     * is left as it is.
     */
    public void stopListening() {
        if (listening) {
            if (speechRecognizer != null) {
                listening = false;
                speechRecognizer.stopListening();
            }
        }
    }

    /**
     * Posts an error for every field that is missing or invalid and returns false if any is. For
     * example, with the representative name blank and VIN unanswered, ids 10 then 5 are posted and
     * invalidStep receives 5. Checklist answers of false count as answered; only null fails.
     */
    public boolean validateForm() {
        String requiredError = getApplication().getString(R.string.required);
        boolean valid = true;
        int failureIndex = 0;

        // Each check reports its field id; the last failing check decides the step to show.
        if (UiHelper.isNullOrBlank(representativeName)) {
            validationErrors.setValue(new Pair<>(10, requiredError));
            valid = false;
            failureIndex = 10;
        }

        if (UiHelper.isNullOrBlank(representativeCellNumber)) {
            validationErrors.setValue(new Pair<>(11,
                requiredError));
            valid = false;
            failureIndex = 11;
        } else {
            // Reached only when isNullOrBlank found a value. Surrounding spaces are trimmed before
            // the phone-number check, and an invalid number gets the invalid text instead of
            // required.
            if (!UiHelper.isValidPhoneNumber(representativeCellNumber.getValue().trim())) {
                validationErrors.setValue(new Pair<>(11,
                    getApplication().getString(R.string.invalid)));
                valid = false;
                failureIndex = 11;
            }
        }

        if (triangleSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(9, requiredError));
            valid = false;
            failureIndex = 9;
        }

        if (towHitchSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(8, requiredError));
            valid = false;
            failureIndex = 8;
        }

        if (wheelSpannerSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(7, requiredError));
            valid = false;
            failureIndex = 7;
        }

        if (jackSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(6, requiredError));
            valid = false;
            failureIndex = 6;
        }

        if (spareWheelSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(12, requiredError));
            valid = false;
            failureIndex = 12;
        }

        if (vinSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(5, requiredError));
            valid = false;
            failureIndex = 5;
        }

        if (natisSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(4, requiredError));
            valid = false;
            failureIndex = 4;
        }

        if (serviceBookSelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(3, requiredError));
            valid = false;
            failureIndex = 3;
        }

        if (spareKeySelection.getValue() == null) {
            validationErrors.setValue(new Pair<>(2, requiredError));
            valid = false;
            failureIndex = 2;
        }

        if (UiHelper.isNullOrBlank(regNumber)) {
            validationErrors.setValue(new Pair<>(1, requiredError));
            valid = false;
            failureIndex = 1;
        }

        // invalidStep is posted once, after all checks have run, with the id of the final failing
        // field.
        if (!valid) {
            invalidStep.setValue(failureIndex);
        }

        return valid;
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<Integer> getInvalidStep() {
        return invalidStep;
    }

    public LiveData<Integer> getSpeechState() {
        return speechState;
    }

    public LiveData<Pair<Integer, String>> getValidationErrors() {
        return validationErrors;
    }

    /**
     * destroy() releases the recognition service, and the reference is nulled so stopListening
     * skips it afterwards.
     */
    @Override
    protected void onCleared() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        listening = false;
        super.onCleared();
    }

    /**
     * Any other field count, including a null barcode, posts vehicle_scan_invalid with status 0
     * and sets the registration to an empty string. Because String.split drops trailing empty
     * strings, a barcode whose last fields are empty yields fewer than 15 parts and is rejected.
     */
    public void onVehicleScanned(String barcode) {
        if (barcode != null) {
            // A valid scan has 15 '%'-separated fields; the registration number is the seventh.
            String[] data = barcode.split("%");

            if (data.length == 15)
                regNumber.setValue(data[6]);
            else {
                messages.setValue(new StatusResult(0,
                    getApplication().getString(
                        R.string.vehicle_scan_invalid)));

                regNumber.setValue("");
            }
        } else {
            messages.setValue(new StatusResult(0,
                getApplication().getString(
                    R.string.vehicle_scan_invalid)));

            regNumber.setValue("");
        }
    }

    /**
     * A null photo posts invalid_barcode_no_data with status 1 and clears the name. Otherwise the
     * bytes are Base64-encoded without line breaks, loading is set to 1, and the licence decode
     * reports back through onNameResolved.
     */
    public void onPhotoCaptured(byte[] byteArray) {
        if (byteArray == null) {
            messages.setValue(new StatusResult(1,
                getApplication().getString(R.string.invalid_barcode_no_data)));

            representativeName.setValue(null);
        } else {
            String photoBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            loadingState.setValue(1);

            VehicleDataApi.decodeDriverLicense(getApplication(), photoBase64, this::onNameResolved);
        }
    }

    /**
     * Stops any dictation first, then sets loading to 2 and sends the form. No validation happens
     * in this method.
     */
    public void submitSearch() {
        stopListening();

        loadingState.setValue(2);

        // Text values are captured once into finals, so the request and the later save use the
        // same snapshot.
        final String userId = DealerPrefs.getUserId(getApplication());
        final String representativeNameValue = UiHelper.valueOrEmpty(representativeName);
        final String representativeCellValue = UiHelper.valueOrEmpty(representativeCellNumber);
        final String transporterValue = UiHelper.valueOrEmpty(transporterName);
        final String notesValue = UiHelper.valueOrEmpty(notes);

        // Each checklist answer becomes "YES" only when it is true; false and unanswered (null)
        // both become "NO".
        final String spareKeyValue = spareKeySelection.getValue() != null &&
            spareKeySelection.getValue() ? "YES" : "NO";
        final String serviceBookValue = serviceBookSelection.getValue() != null &&
            serviceBookSelection.getValue() ? "YES" : "NO";
        final String natisValue = natisSelection.getValue() != null && natisSelection.getValue() ?
            "YES" : "NO";
        final String vinValue = vinSelection.getValue() != null && vinSelection.getValue() ?
            "YES" : "NO";
        final String jackValue = jackSelection.getValue() != null && jackSelection.getValue() ?
            "YES" : "NO";
        final String wheelSpannerValue = wheelSpannerSelection.getValue() != null &&
            wheelSpannerSelection.getValue() ? "YES" : "NO";
        final String towHitchValue = towHitchSelection.getValue() != null &&
            towHitchSelection.getValue() ? "YES" : "NO";
        final String triangleValue = triangleSelection.getValue() != null &&
            triangleSelection.getValue() ? "YES" : "NO";
        final String spareValue = spareWheelSelection.getValue() != null &&
            spareWheelSelection.getValue() ? "YES" : "NO";

        Map<String, String> params = new HashMap<>();
        params.put("reg_no", UiHelper.valueOrEmpty(regNumber));
        params.put("rep", representativeNameValue);
        params.put("do_rep", UiHelper.valueOrEmpty(representativeNameDisplay));
        // The stored session guid is sent along with the answers, and "do_rep" carries the
        // logged-in user's display name.
        params.put("sessionguid", DealerPrefs.getSessionGuid(getApplication()));
        params.put("rep_cell", representativeCellValue);
        params.put("transporter", transporterValue);
        params.put("notes", notesValue);
        params.put("has_spare_keys", spareKeyValue);
        params.put("has_service_docs", serviceBookValue);
        params.put("has_natis", natisValue);
        params.put("has_vin_match", vinValue);
        params.put("has_jack", jackValue);
        params.put("has_wheel_spanner", wheelSpannerValue);
        params.put("has_tow_hitch", towHitchValue);
        params.put("has_triangle", triangleValue);
        params.put("has_spare", spareValue);

        // All parameters go into the query string that VehicleDataApi.buildUrl builds on the
        // stored base URL plus SearchDeliveryReceipt.
        String url = VehicleDataApi.buildUrl(DealerPrefs.getBaseUrl(getApplication()) + "SearchDeliveryReceipt", params);

        // Method 0 is Volley's GET, and the empty JSONObject is passed as the body argument.
        // Responses go to handleSaveResponse and errors to handleSubmitError.
        JsonObjectRequest request = new JsonObjectRequest(0, url,
            new JSONObject(),
            response -> handleSaveResponse(userId, representativeNameValue,
                representativeCellValue, transporterValue, notesValue, response),
            error -> handleSubmitError(error));

        // The request is queued with the class name as its tag.
        VolleyManager.getInstance().addToRequestQueue(request, getApplication(), DealerFormViewModel.class.toString());
    }
}
