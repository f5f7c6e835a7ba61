package app.model;

/**
 * The next image of an inspection still to upload, with how many of its images and videos are done and in all.
 */
public class InspectionImageInfo {
    private final String identifier;
    private final String base64;
    private final int progress;
    private final int total;

    public InspectionImageInfo(String identifier, String base64, int progress, int total) {
        this.identifier = identifier;
        this.base64 = base64;
        this.progress = progress;
        this.total = total;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getBase64() {
        return base64;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }
}
