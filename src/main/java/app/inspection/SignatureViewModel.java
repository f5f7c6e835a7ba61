/*
 * Backs the signature screen: on creation it loads the stored client name from progress key 7 into
 * progressData and stores DealerPrefs.getFullName in userName. saveSignatures for target state 0
 * runs a chain of three writes, each started from the previous one's success callback: the
 * valuator image, then the client image, then the client name back under key 7, after which
 * stateChanges emits the target state. Any other target state skips the images and runs only the
 * last write. A failure at any step stops the chain and emits a code 1 message; load failures use
 * code 0.
 */
package app.inspection;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.UiHelper;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SignatureViewModel extends AndroidViewModel {

    public final MutableLiveData<String> progressData;
    public final MutableLiveData<String> userName;
    /**
     * One-shot status events; code 0 marks load failures and code 1 save failures.
     */
    private final SingleLiveEvent<StatusResult> messages;
    /**
     * Emits the target state after all writes for it have succeeded.
     */
    private final SingleLiveEvent<Integer> stateChanges;

    public SignatureViewModel(Application application){
        super(application);
        progressData = new MutableLiveData<>();
        userName = new MutableLiveData<>();

        messages = new SingleLiveEvent<>();
        stateChanges = new SingleLiveEvent<>();

        loadData();
    }

    public LiveData<StatusResult> getMessages() { return messages; }

    public LiveData<Integer> getStateChanges() { return stateChanges; }

    /**
     * Each image is JPEG-compressed at quality 85 and Base64-encoded before saving; the client
     * bitmap is carried in the callback and encoded only after the valuator image is stored.
     */
    public void saveSignatures(final int newState, Bitmap clientSignature, Bitmap valuatorSignature){
        if(newState == 0){
            final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            taskRunner.execute(
                    new SaveImageTask(
                            getApplication(),
                            "signature_valuator",
                            UiHelper.encodeBitmapToBase64(valuatorSignature, Bitmap.CompressFormat.JPEG, 85),
                            false
                    ),
                    new ValuatorSignatureCallback(this, taskRunner, clientSignature, newState));
        } else {
            saveState(newState);
        }
    }

    /**
     * First link of the save chain: it holds what the later steps need and reuses the same task
     * runner for the client image.
     */
    class ValuatorSignatureCallback implements ResultCallback<Boolean> {
        final SignatureViewModel viewModel;
        final MainThreadTaskRunner runner;
        final Bitmap clientBitmap;
        final int state;

        ValuatorSignatureCallback(
                SignatureViewModel viewModel,
                MainThreadTaskRunner runner,
                Bitmap clientBitmap,
                int state) {

            this.viewModel = viewModel;
            this.runner = runner;
            this.clientBitmap = clientBitmap;
            this.state = state;
        }

        /**
         * Runs only after the valuator image is stored.
         */
        @Override
        public void onSuccess(Boolean result) {
            // Now save client signature
            runner.execute(
                    new SaveImageTask(
                            viewModel.getApplication(),
                            "signature_client",
                            UiHelper.encodeBitmapToBase64(clientBitmap, Bitmap.CompressFormat.JPEG, 85),
                            false
                    ),
                    new ClientSignatureCallback(this));
        }

        @Override
        public void onFailure(Exception e) {
            // The chain stops here, so neither the client image nor the state is saved.
            viewModel.messages.setValue(new StatusResult(
                    1,
                    viewModel.getApplication().getString(R.string.save_error),
                    true,
                    "Database error saving valuator signature: "+e.getLocalizedMessage()));
        }

        /**
         * Second link: on success it runs saveState with the state held by the enclosing callback.
         */
        class ClientSignatureCallback implements ResultCallback<Boolean> {
            final ValuatorSignatureCallback valuatorCallback;

            ClientSignatureCallback(ValuatorSignatureCallback callback) {
                this.valuatorCallback = callback;
            }

            @Override
            public void onSuccess(Boolean result) {
                valuatorCallback.viewModel.saveState(state);
            }

            @Override
            public void onFailure(Exception e) {
                valuatorCallback.viewModel.messages.setValue(new StatusResult(
                        1,
                        valuatorCallback.viewModel.getApplication().getString(R.string.save_error),
                        true,
                        "Database error saving client signature: "+e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Final step for both paths: re-saves the client name loaded into progressData under key 7,
     * then emits newState only on success.
     */
    private void saveState(int newState){
        try {
            final JSONObject data = SummaryParser.clientNameToJson(UiHelper.valueOrEmpty(progressData));
            new MainThreadTaskRunner().execute(
                    new ProgressSaver(
                            getApplication(),
                            new Pair<>(7, data)),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            stateChanges.setValue(newState);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            messages.setValue(new StatusResult(
                                    1,
                                    getApplication().getString(R.string.save_error),
                                    true,
                                    "Database error saving signature data: "+e.getLocalizedMessage()));
                        }
                    });

        } catch (JSONException e) {
            // A JSON failure is recorded to Crashlytics as well as shown, and no write or state
            // change follows; postValue queues the message for the main thread.
            FirebaseCrashlytics.getInstance().recordException(e);
            messages.postValue(new StatusResult(
                            1,
                            getApplication().getString(R.string.save_error),
                            true,
                            "JSON issue while compiling search data: "+e.getLocalizedMessage()));
        }
    }

    private void loadData(){
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(
                new LoadProgressTask(
                        getApplication(),
                        7),
                new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result leaves progressData unset, and saveState then writes whatever
                // UiHelper.valueOrEmpty returns for it.
                if(result != null){
                    progressData.setValue(SummaryParser.parseClientName(result));
                }
            }

            @Override
            public void onFailure(Exception e) {
                messages.setValue(new StatusResult(
                        0,
                        getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.client_name)),
                        true,
                        "Database error loading progress: "+e.getLocalizedMessage()));
            }
        });

        // Set directly, without waiting for the progress load.
        userName.setValue(DealerPrefs.getFullName(getApplication()));
    }
}
