/*
 * Wraps an AnalyticsService that is resolved on demand: every call asks the Provider again and
 * forwards to the result, so an implementation that turns up later is used from then on. While get
 * returns null, the recording calls do nothing, isEnabled and isSampled answer true, isBlocked
 * answers false and getFileLocations returns a shared NullFileLocations.
 */
package app.storage;

import com.google.firebase.inject.Provider;

import java.io.File;

/**
 * Forwards every call to the {@link AnalyticsService} supplied by the given
 * {@link Provider} when one is available. Otherwise it returns defaults, such as
 * a {@link FileLocations} whose files are all {@code null}.
 */
public final class DelegatingService implements AnalyticsService {

    /**
     * Queried on every call rather than cached.
     */
    private final Provider<AnalyticsService> delegate;

    /**
     * One shared instance is enough because it holds no state and all its getters return null.
     */
    private static final FileLocations NO_OP_LOCATIONS = new NullFileLocations();

    public DelegatingService(Provider<AnalyticsService> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isEnabled(String category) {
        AnalyticsService analytics = delegate.get();
        // With no delegate, every category counts as enabled.
        return analytics != null ? analytics.isEnabled(category) : true;
    }

    @Override
    public FileLocations getFileLocations(String header) {
        AnalyticsService analytics = delegate.get();
        // Callers must cope with null files when the fallback is returned.
        return analytics != null ? analytics.getFileLocations(header) : NO_OP_LOCATIONS;
    }

    @Override
    public void recordEvent(
            String category, int version, String platform, int id, long contextId, long templateId, boolean encrypt, int flags, String payload, String templateName) {
        // Events recorded before a delegate appears are dropped, not queued.
        AnalyticsService analytics = delegate.get();
        if (analytics != null)
            analytics.recordEvent(category, version, platform, id, contextId, templateId, encrypt, flags, payload, templateName);
    }

    @Override
    public void recordDetailedEvent(String eventType, String category, String companyId, String userId, String siteId, int threadId, String threadName) {
        AnalyticsService analytics = delegate.get();
        if (analytics != null)
            analytics.recordDetailedEvent(eventType, category, companyId, userId, siteId, threadId, threadName);
    }

    @Override
    public void recordTiming(String category, String companyId, long duration) {
        AnalyticsService analytics = delegate.get();
        if (analytics != null)
            analytics.recordTiming(category, companyId, duration);
    }

    @Override
    public void recordSetting(String category, String name, String value, boolean saveTemplate) {
        AnalyticsService analytics = delegate.get();
        if (analytics != null)
            analytics.recordSetting(category, name, value, saveTemplate);
    }

    @Override
    public boolean isSampled(String category) {
        AnalyticsService analytics = delegate.get();
        // With no delegate, every category counts as sampled.
        return analytics != null ? analytics.isSampled(category) : true;
    }

    @Override
    public boolean isBlocked(String header) {
        AnalyticsService analytics = delegate.get();
        // With no delegate, nothing is blocked.
        return analytics != null ? analytics.isBlocked(header) : false;
    }

    /**
     * Fallback FileLocations that returns no files.
     */
    private static final class NullFileLocations implements FileLocations {

        @Override
        public File getFileOne() {
            return null;
        }

        @Override
        public File getFileTwo() {
            return null;
        }

        @Override
        public File getFileThree() {
            return null;
        }

        @Override
        public File getFileFour() {
            return null;
        }

        @Override
        public File getFileFive() {
            return null;
        }

        @Override
        public File getFileSix() {
            return null;
        }
    }
}
