/*
 * Adapts a shared callback to View.OnClickListener and tags each click with a fixed source id, so
 * one handler can tell many views apart.
 */
package app.callback;

import android.view.View;

public final class ClickActions implements View.OnClickListener {
    private final ClickCallback owner;
    private final int sourceId;

    public ClickActions(ClickCallback owner, int sourceId) {
        this.owner = owner;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        owner.onClick(sourceId, v);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View v);
    }
}
