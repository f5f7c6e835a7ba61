package app.model;

/**
 * A colour the picker offers: its key, its description and its "#RRGGBB" code.
 */
public class ColorOption {
    private final String key;
    private final String description;
    private final String colorCode;

    public ColorOption(String key, String description, String colorCode) {
        this.key = key;
        this.description = description;
        this.colorCode = colorCode;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getColorCode() {
        return colorCode;
    }
}
