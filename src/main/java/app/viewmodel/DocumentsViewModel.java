/*
 * Loads the policy documents for the stored user id from the local database as soon as it is
 * created and exposes them as LiveData; load failures are reported once as a (status, text)
 * message.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import app.util.DealerPrefs;

import java.util.List;

import app.dealer.ui.SingleLiveEvent;

import app.model.Policy;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.PolicyLoader;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DocumentsViewModel extends AndroidViewModel {
    /**
     * Read during field initialisation, which runs after super(application), so getApplication()
     * is already set; the id stays fixed even when loadDocuments() is called again.
     */
    private final String userId = DealerPrefs.getUserId(getApplication());
    private final SingleLiveEvent<Pair<Integer, String>> messages = new SingleLiveEvent<>();
    private final MutableLiveData<List<Policy>> documents = new MutableLiveData<>();

    public DocumentsViewModel(@NonNull Application application) {
        super(application);
        loadDocuments();
    }

    public LiveData<Pair<Integer, String>> getMessages() {
        return messages;
    }

    public LiveData<List<Policy>> getDocuments() {
        return documents;
    }

    public void loadDocuments() {
        MainThreadTaskRunner r = new MainThreadTaskRunner();
        r.execute(new PolicyLoader(getApplication(), userId), new ResultCallback<List<Policy>>() {
            @Override
            public void onFailure(Exception e) {
                // Status 0 marks a load failure; documents keeps its previous value.
                Integer status = 0;
                String msg = getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.documents));
                messages.setValue(new Pair<>(status, msg));
            }

            @Override
            public void onSuccess(List<Policy> result) {
                documents.setValue(result);
            }

        });
    }
}
