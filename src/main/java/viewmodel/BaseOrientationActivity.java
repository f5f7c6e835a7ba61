/*
 * Base screen that leaves orientation changes, messages and the loaded check to subclasses, and
 * applies orientation requests and closing through the activity's own methods.
 */
package viewmodel;

import app.dealer.ui.BaseActivity;

public abstract class BaseOrientationActivity extends BaseActivity {

    public abstract void onOrientationChanged(int orientation);

    public void finishScreen() {
        finish();
    }

    public abstract void showMessage(String msg);

    public abstract boolean isLoaded();

    public void applyOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

}
