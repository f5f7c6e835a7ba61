/*
 * Declares an analytics contract of eight methods with no implementation here. They check whether
 * a category is enabled or sampled and whether a header is blocked, return file locations for a
 * header, and record events, detailed events, timings and settings.
 */
package app.storage;

public interface AnalyticsService {
    boolean isEnabled(String category);

    FileLocations getFileLocations(String header);

    void recordEvent(String category, int version, String platform, int id, long contextId, long templateId, boolean encrypt, int flags, String payload, String templateName);

    void recordDetailedEvent(String eventType, String category, String companyId, String userId, String siteId, int threadId, String threadName);

    void recordTiming(String category, String companyId, long duration);

    void recordSetting(String category, String name, String value, boolean saveTemplate);

    boolean isSampled(String category);

    boolean isBlocked(String header);
}
