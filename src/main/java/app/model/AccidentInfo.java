package app.model;

/**
 * The accident stage's answers: whether the vehicle had an accident, how bad, and notes.
 */
public class AccidentInfo {
    private final boolean hadAccident;
    private final String severity;
    private final String notes;

    public AccidentInfo(boolean hadAccident, String severity, String notes) {
        this.hadAccident = hadAccident;
        this.severity = severity;
        this.notes = notes;
    }

    public boolean getHadAccident() {
        return hadAccident;
    }

    public String getSeverity() {
        return severity;
    }

    public String getNotes() {
        return notes;
    }
}
