/*
 * Last step of the evaluation save chain: it reports a written draft as success and a failed write
 * with the internal save message. Both go through the listener and application held by the
 * EvaluationSaveCallback it wraps.
 */
package app.util;

import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.dealersonline.R;

class SaveCompleteCallback implements ResultCallback<Long> {
    final EvaluationSaveCallback outer;

    SaveCompleteCallback(EvaluationSaveCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Long result) {
        outer.listener.onSuccess();
    }

    @Override
    public void onFailure(Exception e) {
        outer.listener.onFailure(outer.application.getString(R.string.save_data_internal));
    }
}
