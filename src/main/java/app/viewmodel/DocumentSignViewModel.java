/*
 * Drives the signing of one delivery document. load() fetches the document's pages and each page's
 * completion flag. Selecting a page loads its PageInfo and then its signature records, which are
 * kept in a map keyed by order id; the UI picks and saves signatures through that map. Saving
 * updates the in-memory record and the page's completion flag, then writes to the database.
 * validateAndSubmit() asks the database whether every page is complete, then loads the document
 * with its signatures and posts them as JSON; an accepted reply is recorded locally and sets
 * submitted, which blocks further signing and resubmission.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.VolleyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.DocumentDetails;
import app.model.Document;
import app.model.PageInfo;
import app.model.ShipmentRecord;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import app.database.tasks.AreSignaturesCompleteTask;
import app.database.tasks.DocumentSubmitter;
import app.database.tasks.DocumentWithSignaturesLoader;
import app.database.tasks.DocumentsLoader;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.PageLoader;
import app.database.tasks.PageSignaturesLoader;
import app.database.tasks.ResultCallback;
import app.database.tasks.SignatureStatusLoader;
import app.database.tasks.ThreadPoolTaskRunner;
import app.database.tasks.UpdateSignatureTask;

import za.co.drarador.onlinetrucks.activities.PageListActivity;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class DocumentSignViewModel extends AndroidViewModel {

    /**
     * Runs the page loads, the completeness check and the submit-data load; database writes go
     * through a fresh MainThreadTaskRunner instead.
     */
    private final ThreadPoolTaskRunner taskRunner = new ThreadPoolTaskRunner();

    /**
     * Submit progress is 1 while the completeness check runs and 2 while the signatures are loaded
     * and posted; it returns to 0 once any submit path finishes or fails.
     */
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * One-shot messages as (code, text): 0 when an action is refused after submit, 1 for
     * incomplete pages, 2 for submit failures, 3 for a recorded submit, 4 for load failures and 5
     * for save failures.
     */
    private final SingleLiveEvent<Pair<Integer, String>> messages = new SingleLiveEvent<>();

    /**
     * Pages of the document as returned by DocumentsLoader; the first one is selected as soon as
     * the list arrives.
     */
    private final MutableLiveData<List<Document>> documents = new MutableLiveData<>();
    /** page selected for signatures */
    private final MutableLiveData<Long> selectedPageId = new MutableLiveData<>();
    /** page info for selected page */
    private final MutableLiveData<PageInfo> selectedPage = new MutableLiveData<>();
    /** signatures on selected page, by order id */
    private final MutableLiveData<Map<Long, ShipmentRecord>> signatures = new MutableLiveData<>();
    /** <page id, whether the page is completed> */
    private final MutableLiveData<Map<Long, Boolean>> signedStates = new MutableLiveData<>();
    /** signature selected for signing */
    private final SingleLiveEvent<ShipmentRecord> selectedSignature = new SingleLiveEvent<>();

    /**
     * Set on the first load() call, so later calls, such as from a recreated screen, neither
     * reload nor replace documentId, submitted or editable.
     */
    private boolean initialized;
    private long documentId;
    private boolean submitted;
    private boolean editable;
    /**
     * Last record chosen by selectSignature and returned by getSignature(); it is null when the
     * chosen order id was not in the map.
     */
    private ShipmentRecord signature;

    public DocumentSignViewModel(Application application) {
        super(application);
    }

    /**
     * Starts two independent loads whose callbacks may arrive in either order; only the first call
     * has any effect.
     */
    public void load(long documentId, boolean submitted, boolean editable){
        if(!initialized){
            initialized = true;
            this.documentId = documentId;
            this.submitted = submitted;
            this.editable = editable;

            // load documents
            taskRunner.execute(
                    new DocumentsLoader(getApplication(), this.documentId),
                    new ResultCallback<List<Document>>() {
                        @Override
                        public void onSuccess(List<Document> result) {
                            documents.setValue(result);
                            // An empty list selects no page, so selectedPage and signatures stay
                            // unset.
                            if(!result.isEmpty())
                                // select first page
                                selectPage(result.get(0).getId());
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new Pair<>(
                                    4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.document))));
                        }
                    }
            );

            // load the page signatures obtained
            taskRunner.execute(
                    new SignatureStatusLoader(getApplication(), this.documentId),
                    new ResultCallback<Map<Long, Boolean>>() {
                        @Override
                        public void onSuccess(Map<Long, Boolean> result) {
                            // signatures on all pages of the document
                            signedStates.setValue(result);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new Pair<>(
                                    4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.page))));
                        }
                    }
            );
        }
    }

    public LiveData<Integer> getProgress(){ return progress; }

    public LiveData<Pair<Integer, String>> getMessages(){ return messages; }

    public LiveData<List<Document>> getDocuments(){ return documents; }

    public LiveData<PageInfo> getSelectedPage(){ return selectedPage; }

    public LiveData<Long> getSelectedPageId(){ return selectedPageId; }

    public LiveData<ShipmentRecord> getSelectedSignature(){ return selectedSignature; }

    public LiveData<Map<Long, ShipmentRecord>> getSignatures(){ return signatures; }

    public LiveData<Map<Long, Boolean>> getSignedStates(){ return signedStates; }

    public boolean isEditable(){ return editable; }

    /**
     * Refuses with code 0 once the document is submitted or before a page's signatures have
     * loaded; otherwise it publishes the record for orderId, which is null for an unknown id.
     */
    public void selectSignature(Long orderId){
        if(submitted || signatures.getValue() == null){
            messages.setValue(new Pair<>(
                    0, getApplication().getString(R.string.already_submitted_cannot_sign)));
            return;
        }
        signature = signatures.getValue().get(orderId);
        selectedSignature.setValue(signature);
    }

    /**
     * The id is published first so observers update at once, even for null, which clears the
     * selection without starting any load.
     */
    public void selectPage(Long pageId){
        selectedPageId.setValue(pageId);
        if(pageId == null)
            return;

        taskRunner.execute(
                new PageLoader(getApplication(), pageId),
                new ResultCallback<PageInfo>() {
                    @Override
                    public void onSuccess(PageInfo result) {
                        selectedPage.setValue(result);
                        // A null PageInfo is still published, but it leaves the previous
                        // signatures map in place.
                        if(result != null)
                            taskRunner.execute(
                                new PageSignaturesLoader(getApplication(), result.getDocumentId()),
                                new ResultCallback<List<ShipmentRecord>>() {
                                @Override
                                public void onSuccess(List<ShipmentRecord> result) {
                                    // A null list publishes a null map; with duplicate order ids
                                    // the later record replaces the earlier one.
                                    Map<Long, ShipmentRecord> signaturesMap = null;
                                    if (result != null) {
                                        // signatures for a page have been obtained,
                                        // now we prepare the map by unique order ids
                                        signaturesMap = new HashMap<>();
                                        for (ShipmentRecord s: result)
                                            signaturesMap.put(s.getOrderId(), s);
                                    }
                                    signatures.setValue(signaturesMap);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    messages.setValue(new Pair<>(
                                            4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.page))));
                                }
                            });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        messages.setValue(new Pair<>(
                                4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.page))));
                    }
                }
        );
    }

    /**
     * When orderId is in the current map, updates its record and the selected page's completion
     * flag; the database write always follows, even for an id absent from that map.
     */
    public void saveSignatureData(Long orderId, String signatureData){
        Map<Long, ShipmentRecord> orderSignaturesMap = signatures.getValue();
        if(orderSignaturesMap != null && orderSignaturesMap.get(orderId) != null) {
            // update the in-memory tracking code
            orderSignaturesMap.get(orderId).setTrackingCode(signatureData);
            // inform observers
            signatures.setValue(orderSignaturesMap);
            // is page done?
            boolean allSigned;
            // Null or empty data counts as removing the signature, so the page is marked
            // incomplete.
            if(signatureData != null && !signatureData.isEmpty()){
                // there is some signature data
                allSigned = true;
                // While allSigned is true, the record just saved is skipped because it now has
                // data; every other record must have a tracking code. Example: A (just saved), B
                // signed and C unsigned gives false; A and B alone give true.
                for(ShipmentRecord order: orderSignaturesMap.values())
                    if (!order.getOrderId().equals(orderId) || !allSigned) {
                        if (!order.hasTrackingCode())
                            allSigned = false;
                    }
                // The flag is updated only when both the flag map and the selected page have
                // loaded; the entry is keyed by the selected PageInfo's getDocumentId().
                Map<Long, Boolean> signedStates2 = signedStates.getValue();
                if(signedStates2 != null && selectedPage.getValue() != null) {
                    signedStates2.put(selectedPage.getValue().getDocumentId(), allSigned);
                    signedStates.setValue(signedStates2);
                }
            } else {
                // no signature data
                Map<Long, Boolean> signedStates2 = signedStates.getValue();
                if(signedStates2 != null && selectedPage.getValue() != null) {
                    signedStates2.put(selectedPage.getValue().getDocumentId(), false);
                    signedStates.setValue(signedStates2);
                }
            }
        }
        // save to database
        new MainThreadTaskRunner().execute(
                new UpdateSignatureTask(getApplication(), orderId, signatureData),
                new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {}

                    @Override
                    public void onFailure(Exception e) {
                        messages.setValue(new Pair<>(
                                5, getApplication().getString(R.string.save_error)));
                    }
                }
        );
    }

    public ShipmentRecord getSignature() {
        return signature;
    }

    /**
     * Refused with code 0 after a recorded submit; otherwise the database decides whether every
     * page is complete before anything is sent.
     */
    public void validateAndSubmit() {
        if (submitted) {
            messages.setValue(new Pair<>(0, getApplication().getString(R.string.doc_already_submitted)));
            return;
        }
        // check if all pages are completed
        progress.setValue(1);
        taskRunner.execute(
                new AreSignaturesCompleteTask(getApplication(), documentId),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // True moves progress to 2 and hands over to submitSignatures, whose
                        // outcomes each set progress back to 0.
                        if (result) {
                            progress.setValue(2);
                            submitSignatures();
                        } else {
                            messages.setValue(new Pair<>(
                                    1, getApplication().getString(R.string.submit_incomplete_message)));
                            progress.setValue(0);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        progress.setValue(0);
                        messages.setValue(new Pair<>(
                                4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.db_error))));
                    }
                }
        );
    }

    /**
     * all is good, needs to trigger submit
     */
    private void submitSignatures() {
        // Loads the document header and its signature records, builds the request body and queues
        // it; a JSONException while building resets progress and reports code 2.
        taskRunner.execute(
                new DocumentWithSignaturesLoader(getApplication(), documentId),
                new ResultCallback<Pair<DocumentDetails, List<ShipmentRecord>>>() {
            @Override
            public void onSuccess(Pair<DocumentDetails, List<ShipmentRecord>> details) {
                String url = DealerPrefs.getBaseUrl(getApplication()) + "SubmitDeliverySignatures";
                String session_guid = DealerPrefs.getSessionGuid(getApplication());

                try {
                    DocumentDetails document = details.first;
                    List<ShipmentRecord> signatures = details.second;

                    JSONArray signaturesArray = new JSONArray();
                    // Each record becomes {"base64": tracking code, "signature_id": notes}, in the
                    // order the loader returned them.
                    for(int i = 0; i < signatures.size(); i++){
                        JSONObject jSig = new JSONObject();
                        jSig.put("base64", signatures.get(i).getTrackingCode());
                        jSig.put("signature_id", signatures.get(i).getNotes());
                        signaturesArray.put(jSig);
                    }

                    JSONObject json = new JSONObject();
                    json.put("signatures", signaturesArray);
                    json.put("rep", document.getRep());
                    json.put("rep_cell", document.getRepCell());
                    json.put("transporter", document.getTransporter());
                    json.put("notes", document.getNotes());

                    json.put("session_guid", session_guid);

                    // With a non-null body, this Volley constructor sends json as a POST; replies
                    // go to handleSubmitResponse and failures to handleSubmitError.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (
                            url, json,
                            response -> handleSubmitResponse(response),
                            error -> handleSubmitError(error))
                    {
                        @Override
                        protected Map<String, String> getParams()
                        {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("signatures", signaturesArray.toString());
                            return params;
                        }

                        @Override
                        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
                        {
                            return super.parseNetworkResponse(response);
                        }
                    };
                    // Queued under a tag made from PageListActivity's class string.
                    VolleyManager.getInstance().addToRequestQueue(jsonObjectRequest, getApplication(), PageListActivity.class.toString());

                } catch (JSONException e) {
                    progress.setValue(0);
                    messages.setValue(new Pair<>(
                            2, getApplication().getString(R.string.error_submitting_documents, e.getLocalizedMessage())));
                }
            }

            @Override
            public void onFailure(Exception e) {
                progress.setValue(0);
                messages.setValue(new Pair<>(4, getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.submit))));
            }
        });
    }

    /**
     * Always ends the submit: progress returns to 0 and the chosen text goes out with code 2.
     */
    private void handleSubmitError(VolleyError error) {
        String msg = error.getMessage();
        // NoConnectionError and TimeoutError errors get the connection text instead of their own message. Any other error
        // with no message falls back to the server-error text.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            msg = getApplication().getString(R.string.edit_error_connection);
        } else if (msg == null) {
            msg = getApplication().getString(R.string.doc_server_error);
        }
        progress.setValue(0);
        messages.setValue(new Pair<>(2, msg));
    }

    /**
     * A null reply keeps the default text and counts as failure. Success needs the "success" field
     * to read as the string "1", so 1 or "1" pass but true does not.
     */
    private void handleSubmitResponse(JSONObject response) {
        boolean success = false;
        String message = "Error connecting to server";
        if(response != null){
            try {
                // success is assigned before "msg" is read, so a reply with success 1 but no msg
                // still records the submission, carrying the invalid-response text.
                success = response.getString("success").equals("1");
                message = response.getString("msg");
            } catch (JSONException jex){
                message = getApplication().getString(R.string.submit_invalid_response);
            }
        }

        // Marking the document submitted in the database must succeed before submitted is set and
        // code 3 is shown; if it fails, progress is reset and code 5 is raised.
        if(success) {
            // Save in database
            String finalMessage = message;
            new MainThreadTaskRunner().execute(
                    new DocumentSubmitter(getApplication(), documentId),
                    new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    progress.setValue(0);
                    // From here on, selectSignature and validateAndSubmit refuse further changes.
                    submitted = true;
                    messages.setValue(new Pair<>(3, finalMessage));
                }

                @Override
                public void onFailure(Exception e) {
                    progress.setValue(0);
                    messages.setValue(new Pair<>(
                            5, getApplication().getString(R.string.db_error)));
                }
            });
        } else {
            progress.setValue(0);
            messages.setValue(new Pair<>(2, message));
        }
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
