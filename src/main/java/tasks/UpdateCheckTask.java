package tasks;

import android.app.Application;

import androidx.core.util.Pair;

import java.util.concurrent.Callable;

import app.database.tasks.CountInspectionsTask;
import app.util.DealerPrefs;

/**
 * Counts the current user's inspections that would be lost to an update: those in progress and
 * those still waiting to be uploaded.
 */
public class UpdateCheckTask implements Callable<Integer> {
    private final Application application;

    public UpdateCheckTask(Application application) {
        this.application = application;
    }

    @Override
    public Integer call() {
        Pair<Integer, Integer> counts = new CountInspectionsTask(application, DealerPrefs.getUserId(application)).call();
        return counts.first + counts.second;
    }
}
