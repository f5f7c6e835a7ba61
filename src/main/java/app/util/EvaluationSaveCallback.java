/*
 * Turns the loaded evaluation sections, keyed by section number, into one draft record. It first
 * checks the stored inspection type. It then builds a single JSON object holding the type, the
 * evaluation id and each section under its number as a string, and takes a vehicle label and
 * registration from section 1. SaveDraftInspectionTask then runs on the same runner that did the
 * load. SaveCompleteCallback reads this object's listener and application fields to report the
 * outcome, which is why those fields are package-visible.
 */
package app.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveDraftInspectionTask;

import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

class EvaluationSaveCallback implements ResultCallback<Map<Integer, JSONObject>> {
    final OnlineTrucksApplication application;
    final EvaluationJson.SubmitListener listener;
    final MainThreadTaskRunner taskRunner;

    EvaluationSaveCallback(OnlineTrucksApplication application, EvaluationJson.SubmitListener listener, MainThreadTaskRunner taskRunner) {
        this.application = application;
        this.listener = listener;
        this.taskRunner = taskRunner;
    }

    @Override
    public void onFailure(Exception e) {
        // A failed load is reported with the generic internal save message; the exception itself
        // is not passed to the listener.
        listener.onFailure(application.getString(R.string.save_data_internal));
    }

    @Override
    public void onSuccess(Map<Integer, JSONObject> result) {
// Get JSON's from local cache
        try {
            JSONObject unified = new JSONObject();
            // A stored type of -1 means no inspection type is set, so the save stops with the
            // corrupted-data message before any task is queued.
            if(DealerPrefs.getInspectionType(application) == -1){
                listener.onFailure(application.getString(R.string.save_data_corrupted));
                return;
            }
            String type = Integer.toString(DealerPrefs.getInspectionType(application));
            unified.put("post_type", type);
            unified.put("evaluation_id", DealerPrefs.getValuationId(application));

            String vehicleDetails;
            String regNumber = "";
            if(result.containsKey(1)){
                JSONObject vehicDetail = result.get(1);
                if(vehicDetail != null){
                    // optString gives "" for a missing key. Missing make and model produce " ",
                    // which trims to empty and becomes "Unknown" below, and a missing reg_no
                    // becomes "Unknown Reg No.".
                    vehicleDetails = vehicDetail.optString("make") + " " + vehicDetail.optString("model");
                    regNumber = vehicDetail.optString("reg_no");
                }else{
                    vehicleDetails = "";
                }

            }else{
                vehicleDetails = "";
            }

            if(vehicleDetails.trim().isEmpty()){
                vehicleDetails = "Unknown";
            }
            if(regNumber.trim().isEmpty()){
                regNumber = "Unknown Reg No.";
            }

            // Section keys become strings such as "1". A null section value removes its key
            // instead of adding it, as JSONObject.put does with null.
            for (Map.Entry<Integer, JSONObject> entry : result.entrySet()) {
                unified.put(Integer.toString(entry.getKey()), entry.getValue());
            }

            long caseID = DealerPrefs.getSavedInspectionId(application);

            // The listener hears success only when this write reports success through
            // SaveCompleteCallback.
            taskRunner.execute(new SaveDraftInspectionTask(application, unified.toString(), type, regNumber,
                            DealerPrefs.getUserId(application), vehicleDetails,
                            caseID),
                    new SaveCompleteCallback(this));


        }catch (JSONException ex){
            //if we don't follow correct JSON formatting , this is the place we catch it
            listener.onFailure(application.getString(R.string.save_data_internal));
        }

    }
}
