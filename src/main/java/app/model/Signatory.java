/*
 * Holds the summary stage's answers, set once by the constructor: the valuation and manager
 * offers, over-allowance and notes as strings, an int rating and the send-to-trade flag.
 */
package app.model;

/**
 * The summary stage's answers: the offers, over-allowance, notes, rating and whether it is sent to trade.
 */
public class Signatory {
    private final String valuationOffer;
    private final String managerOffer;
    private final String overAllowance;
    private final String additionalNotes;
    /**
     * No range is checked here; any int passed in is kept.
     */
    private final int rating;
    private final boolean sendToTrade;

    public Signatory(String valuationOffer, String managerOffer, String overAllowance, String additionalNotes, int rating, boolean sendToTrade) {
        this.valuationOffer = valuationOffer;
        this.managerOffer = managerOffer;
        this.overAllowance = overAllowance;
        this.additionalNotes = additionalNotes;
        this.rating = rating;
        this.sendToTrade = sendToTrade;
    }

    public String getValuationOffer() {
        return valuationOffer;
    }

    public String getManagerOffer() {
        return managerOffer;
    }

    public String getOverAllowance() {
        return overAllowance;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public int getRating() {
        return rating;
    }

    public boolean isSendToTrade() {
        return sendToTrade;
    }
}
