package app.dealer.ui;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one 500 ms window is shared by every activity. The first selection always passes
     * because the time starts at 0.
     */
    private static long lastClickTime;
    // Ignores a selection made within 500 ms of the previous one; every selection restarts the timer.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        long previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - previousClickTime > 500) {
            closeOptionsMenu();
            return handleMenuItem(id);
        }
        // Ignored selections still return true, so they are consumed.
        return true;
    }
    protected abstract boolean handleMenuItem(int menuItemId);
}
