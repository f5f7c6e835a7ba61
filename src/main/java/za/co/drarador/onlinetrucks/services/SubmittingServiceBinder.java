/*
 * Binder given to bound clients; it holds the service weakly, so getService returns null once the
 * service is garbage collected.
 */
package za.co.drarador.onlinetrucks.services;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class SubmittingServiceBinder extends Binder {
    private final WeakReference<SubmittingService> service;

    SubmittingServiceBinder(SubmittingService service) {
        this.service = new WeakReference<>(service);
    }

    public SubmittingService getService() {
        return service.get();
    }
}
