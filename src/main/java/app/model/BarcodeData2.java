/*
 * Holds the seven string fields read from a licence disc's barcode; the constructor sets them
 * once. lookupVehicleByRequest sends its VIN and registration number and copies every field into a
 * BarcodeData, which is returned if the lookup fails.
 */
package app.model;

/**
 * A licence disc as read from its barcode; dates are yyyy-MM-dd.
 */
public class BarcodeData2 {
    private final String make;
    private final String model;
    private final String registrationNumber;
    private final String vinNumber;
    private final String engineNumber;
    private final String colour;
    private final String expiryDate;

    /**
     * Make and model come first here, unlike in BarcodeData's constructor.
     */
    public BarcodeData2(String make, String model, String registrationNumber, String vinNumber, String engineNumber, String colour, String expiryDate) {
        this.make = make;
        this.model = model;
        this.registrationNumber = registrationNumber;
        this.vinNumber = vinNumber;
        this.engineNumber = engineNumber;
        this.colour = colour;
        this.expiryDate = expiryDate;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getColour() {
        return colour;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
