/*
 * Holds the answers for one spare key: keyId is fixed at construction, while recon and notes can
 * be replaced together through setDetails.
 */
package app.model;

/**
 * The spare-key answers: which spare key, its recon cost and notes.
 */
public class InspectionAnswers {
    private final String keyId;
    private String recon;
    private String notes;

    public InspectionAnswers(String keyId, String recon, String notes) {
        this.keyId = keyId;
        this.recon = recon;
        this.notes = notes;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getRecon() {
        return recon;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Both values are replaced together; pass the current value to keep one of them unchanged.
     */
    public void setDetails(String recon, String notes) {
        this.recon = recon;
        this.notes = notes;
    }
}
