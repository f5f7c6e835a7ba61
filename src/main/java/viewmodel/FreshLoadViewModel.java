/*
 * Keeps a fresh-load flag both in a field and in the SavedStateHandle under "mFreshLoadRequired",
 * so the value comes back when the view model is rebuilt from saved state.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

public class FreshLoadViewModel extends AndroidViewModel {
    protected boolean freshLoadRequired;

    protected final SavedStateHandle savedState;

    public FreshLoadViewModel(Application app, SavedStateHandle state) {
        super(app);
        savedState = state;
        // use the saved flag when present, otherwise a fresh load is required
        boolean freshLoad = true;
        if (state.contains("mFreshLoadRequired"))
            if (state.get("mFreshLoadRequired") != null)
                freshLoad = (boolean) state.get("mFreshLoadRequired");
        setFreshLoadRequired(freshLoad);
    }

    protected final void setFreshLoadRequired(boolean freshLoad)
    {
        // Field and handle are written together; assigning the field directly would let the saved
        // value drift from it.
        freshLoadRequired = freshLoad;
        savedState.set("mFreshLoadRequired", freshLoad);
    }
}
