package za.co.drarador.onlinetrucks.application;

import android.app.Application;

public class OnlineTrucksApplication extends Application {


    /**
     * Called when the application is starting, before any activity, service,
     * or receiver objects (excluding content providers) have been created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Single-method callback that signals a task has finished. It passes no result.
     */
    public interface TaskCallback {
        void onDone();
    }



}
