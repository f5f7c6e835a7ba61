/*
 * Reports the save task's outcome to the original ConfigCallback: the task's boolean with an empty
 * message, or the internal error message on failure.
 */
package app.util;

import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

class ConfigSaverCallback implements ResultCallback<Boolean> {

    final ConfigSaver saver;

    ConfigSaverCallback(ConfigSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onFailure(Exception e) {
        saver.callback.onResult(false, saver.context.getString(R.string.internal_error_configs));
    }

    @Override
    public void onSuccess(Boolean result) {
        saver.callback.onResult(result, "");
    }
}
