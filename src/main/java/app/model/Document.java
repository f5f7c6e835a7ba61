package app.model;

/**
 * One page of a delivery document as the page picker shows it: its row id, its label (the page number) and whether all of its signatures are in.
 */
public class Document {
    private final Long id;
    private final String label;
    private final boolean signed;

    public Document(Long id, String label, boolean signed) {
        this.id = id;
        this.label = label;
        this.signed = signed;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSigned() {
        return signed;
    }
}
