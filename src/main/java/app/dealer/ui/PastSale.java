package app.dealer.ui;

/**
 * One past sale of a model: when, for how much, its colour, mileage, trade or retail, and its price as a percentage of trade.
 */
public class PastSale {
    private final String soldDate;
    private final String soldPrice;
    private final String colour;
    private final String mileage;
    private final String tradeRetail;
    private final String percOfTrade;

    public PastSale(String soldDate, String soldPrice, String colour, String mileage, String tradeRetail, String percOfTrade) {
        this.soldDate = soldDate;
        this.soldPrice = soldPrice;
        this.colour = colour;
        this.mileage = mileage;
        this.tradeRetail = tradeRetail;
        this.percOfTrade = percOfTrade;
    }

    public String getSoldDate() {
        return soldDate;
    }

    public String getSoldPrice() {
        return soldPrice;
    }

    public String getColour() {
        return colour;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTradeRetail() {
        return tradeRetail;
    }

    public String getPercOfTrade() {
        return percOfTrade;
    }
}
