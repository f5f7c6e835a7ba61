/*
 * Holds a delivery document's collection details: the rep, the rep's cell number, the transporter
 * and notes, as four strings the constructor sets once.
 */
package app.model;

/**
 * The collection details of a delivery document.
 */
public class DocumentDetails {
    private final String rep;
    private final String repCell;
    private final String transporter;
    private final String notes;

    public DocumentDetails(String rep, String repCell, String transporter, String notes) {
        this.rep = rep;
        this.repCell = repCell;
        this.transporter = transporter;
        this.notes = notes;
    }

    public String getRep() {
        return rep;
    }

    public String getRepCell() {
        return repCell;
    }

    public String getTransporter() {
        return transporter;
    }

    public String getNotes() {
        return notes;
    }
}
