/*
 * Keeps the most recent device position as a SubmissionPayload, fed by fused location updates from
 * Google Play services. The single instance is built with the Application and keeps the request
 * and callback in static fields. startLocationUpdates registers the callback once fine location
 * permission is granted, and stopLocationUpdates removes it. Readers poll getLastLocation, which
 * is null until the first fix arrives.
 */
package app.util;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.model.SubmissionPayload;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class LocationTracker {
    private static LocationTracker instance;
    private static LocationRequest locationRequest;
    private static LocationCallback locationCallback;
    private static Application application;
    /**
     * Stops the same callback from being registered twice, and lets stop skip removal when nothing
     * is registered.
     */
    private static boolean requestingUpdates = false;

    private static SubmissionPayload lastLocation;

    private LocationTracker(Application application) {
        LocationTracker.application = application;
        // Intervals are in milliseconds: updates come about every minute and are delivered no more
        // often than every ten seconds.
        locationRequest = LocationRequest.create()
                .setPriority(100)
                .setInterval(60000)
                .setFastestInterval(10000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (!locationResult.getLocations().isEmpty()) {
                    // Only the first location of a batch is kept; an empty batch leaves the
                    // previous value in place.
                    Location location = locationResult.getLocations().get(0);
                    setLastLocation(new SubmissionPayload(location.getLatitude(), location.getLongitude(), location.getAccuracy()));
                }
            }
        };
    }

    static void setLastLocation(SubmissionPayload payload) {
        lastLocation = payload;
    }

    public static synchronized LocationTracker getInstance(final Application application){
        // The Application argument is used only on the first call; later calls return the existing
        // instance unchanged.
        if(instance == null){
            instance = new LocationTracker(application);
        }

        return instance;
    }

    public synchronized SubmissionPayload getLastLocation() {
        return lastLocation;
    }

    public void startLocationUpdates() {

        int check = ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION);

        // Without the permission nothing is registered and the flag is cleared, so the caller must
        // obtain it and call again.
        if (check != PackageManager.PERMISSION_GRANTED) {
            requestingUpdates = false;
            return;
        }

        if(!requestingUpdates){
            try {
                // Callbacks are delivered on the looper of the thread that calls this method.
                LocationServices.getFusedLocationProviderClient(application).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                requestingUpdates = true;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }


    public void stopLocationUpdates() {

        if(requestingUpdates) {
            try {
                LocationServices.getFusedLocationProviderClient(application).removeLocationUpdates(locationCallback);
                requestingUpdates = false;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
