package app.model;

/**
 * The deal stage's answers: whether the deal is done, why not, its type and its amount.
 */
public class DealInfo {
    private final Boolean done;
    private final String reason;
    private final String type;
    private final String totalAmount;

    public DealInfo(Boolean done, String reason, String type, String totalAmount) {
        this.done = done;
        this.reason = reason;
        this.type = type;
        this.totalAmount = totalAmount;
    }

    public Boolean getDone() {
        return done;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
