/*
 * Acts as the second step of the config save chain. After the clear task finishes, it runs
 * SaveConfigSettingsTask on the same runner with the parsed values; a clear failure becomes the
 * internal error message.
 */
package app.util;

import android.content.Context;

import java.util.List;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveConfigSettingsTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

class ConfigSaver implements ResultCallback<Boolean> {

    final MainThreadTaskRunner runner;
    final Context context;
    final List values;
    final ConfigLoader.ConfigCallback callback;

    ConfigSaver(MainThreadTaskRunner runner, Context context, List values, ConfigLoader.ConfigCallback callback) {
        this.runner = runner;
        this.context = context;
        this.values = values;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onResult(false, context.getString(R.string.internal_error_configs));
    }

    @Override
    public void onSuccess(Boolean result) {
        // ConfigSaverCallback reads this saver's callback and context to report the save result.
        runner.execute(new SaveConfigSettingsTask(context, values), new ConfigSaverCallback(ConfigSaver.this));
    }
}
