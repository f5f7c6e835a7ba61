package app.model;

/**
 * The prices of one model type in one year: the catalog's retail, trade and last new price, and the lowest and highest price of its past sales.
 */
public class VehiclePrices {
    private final String retailPrice;
    private final String tradePrice;
    private final String lastNewPrice;
    private final String minPrice;
    private final String maxPrice;

    public VehiclePrices(String retailPrice, String tradePrice, String lastNewPrice, String minPrice, String maxPrice) {
        this.retailPrice = retailPrice;
        this.tradePrice = tradePrice;
        this.lastNewPrice = lastNewPrice;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public String getLastNewPrice() {
        return lastNewPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }
}
