/*
 * Runs submission of a completed vehicle evaluation. submitRecord asks EvaluationJson to build the
 * evaluation JSON, createDatabaseRecord stores it locally as a Song record, and an internet check
 * then decides whether SubmittingService is started. Before that, an earlier saved inspection
 * whose id is kept in DealerPrefs is deleted if the id is non-negative. Outcomes reach the view as
 * (code, text) pairs on resultEvents, while progressState is 1 during a submit and 0 once any of
 * its paths ends.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.EvaluationJson;
import app.util.InternetChecker;
import app.util.UiHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.dealer.ui.SingleLiveEvent;

import app.model.Song;
import app.model.SubmissionPayload;

import app.database.tasks.DeleteInspectionTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveCompletedInspectionTask;

import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;
import za.co.drarador.onlinetrucks.services.SubmittingService;

public class SubmitViewModel extends AndroidViewModel {

    /**
     * Codes used: 1 means building or saving the record failed, 2 saved and the upload service
     * started, 3 saved but no internet found, 4 and 5 success and failure of fetchDataSource, and
     * 6 the earlier inspection was not deleted.
     */
    private final SingleLiveEvent<Pair<Integer, String>> resultEvents = new SingleLiveEvent<>();
    private final MutableLiveData<Integer> progressState = new MutableLiveData<>();

    public SubmitViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the Song from the JSON text, the current date as dd/MM/yyyy, and the user id, full
     * name and trade name from DealerPrefs, then stores it with SaveCompletedInspectionTask.
     */
    private void createDatabaseRecord(final OnlineTrucksApplication app,
                                      final JSONObject jsonData, final String reg_no,
                                      final String notes) {
        final String data = jsonData.toString();
        final String sessionGuid = DealerPrefs.getSessionGuid(app);
        final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final Date date = new Date();

        final String userId = DealerPrefs.getUserId(app);
        final String driver_name = DealerPrefs.getFullName(app);
        final String vendor_name = DealerPrefs.getTradeName(app);

        final Song song = new Song(data, sessionGuid, reg_no, dateFormat.format(date),
            userId, notes, driver_name, vendor_name);

        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(new SaveCompletedInspectionTask(getApplication(), song), new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                // A row id of -1 is treated as a failed insert, the same as an exception.
                if (result != -1) {

                    final long savedInspectionId = DealerPrefs.getSavedInspectionId(app);
                    MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
                    taskRunner.execute(new InternetChecker(), new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean internet) {
                            // A negative stored id means there is no earlier inspection to remove,
                            // so submission proceeds directly.
                            if (savedInspectionId >= 0) {
                                taskRunner.execute(new DeleteInspectionTask(getApplication(),
                                    savedInspectionId), new ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean deleted) {
                                        setSubmitting(internet);
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        // A deletion failure does not stop submission:
                                        // setSubmitting posts its result first, and code 6 follows
                                        // it.
                                        setSubmitting(internet);

                                        resultEvents.setValue(new Pair<>(6,
                                            getApplication().getString(R.string.delete_save_error_w_submit)));
                                    }
                                });
                            } else {
                                setSubmitting(internet);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A failed connectivity check is treated as offline, which gives
                            // result 3.
                            setSubmitting(false);
                        }
                    });
                } else {
                    progressState.setValue(0);

                    resultEvents.setValue(new Pair<>(1,
                        getApplication().getString(R.string.create_database_error)));
                }
            }

            @Override
            public void onFailure(Exception e) {
                progressState.setValue(0);

                resultEvents.setValue(new Pair<>(1,
                    getApplication().getString(R.string.create_database_error)));
            }
        });
    }

    /**
     * When online, starts SubmittingService with the submit command, using startForegroundService
     * on Android 8.0 and later as the platform requires there. When offline, the record stays
     * stored and only code 3 is posted.
     */
    private void setSubmitting(boolean internet) {
        if (internet) {
            Intent intent = new Intent(getApplication(), SubmittingService.class);
            intent.putExtra("START_COMMAND", "START_COMMAND_SUBMIT");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplication().startForegroundService(intent);
            } else {
                getApplication().startService(intent);
            }

            resultEvents.setValue(new Pair<>(2, ""));
        } else {
            resultEvents.setValue(new Pair<>(3, ""));
        }

        progressState.setValue(0);
    }

    public LiveData<Pair<Integer, String>> getResults() {
        return resultEvents;
    }

    public LiveData<Integer> getProgress() {
        return progressState;
    }

    /**
     * Saves the evaluation through UiHelper without changing progress, reporting 4 on success or 5
     * with the message on failure.
     */
    public void fetchDataSource() {
        UiHelper.saveEvaluation((OnlineTrucksApplication) getApplication(),
            new EvaluationJson.SubmitListener() {
                @Override
                public void onSuccess() {
                    resultEvents.setValue(new Pair<>(4, ""));
                }

                @Override
                public void onFailure(String msg) {
                    resultEvents.setValue(new Pair<>(5, msg));
                }
            });
    }

    /**
     * Progress goes to 1 here and returns to 0 on each failure path or in setSubmitting. A ready
     * evaluation is passed on together with its registration and notes.
     */
    public void submitRecord(SubmissionPayload payload) {
        progressState.setValue(1);

        EvaluationJson.submitVehicleEvaluation((OnlineTrucksApplication) getApplication(), payload,
            new EvaluationJson.SubmitCallback() {
                @Override
                public void onReady(JSONObject evaluation, String reg_no, String notes) {
                    createDatabaseRecord((OnlineTrucksApplication) getApplication(), evaluation,
                        reg_no, notes);
                }

                @Override
                public void onFailure(String msg) {
                    progressState.setValue(0);

                    resultEvents.setValue(new Pair<>(1, msg));
                }
            });
    }
}
