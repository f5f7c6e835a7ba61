/*
 * Holds a vehicle's licence-disc fields plus make, model and mm code as strings that the
 * constructor sets once. VehicleDataApi.lookupVehicleByRequest builds one from the server's
 * answer, or from the scanned disc with an empty mm code when the lookup fails.
 */
package app.model;

/**
 * A vehicle found by its licence disc: the disc's fields with the make, model and mm code the server knows it by.
 */
public class BarcodeData {
    private final String regNumber;
    private final String vinNumber;
    private final String engineNumber;
    private final String exteriorColour;
    private final String licDiscExpireDate;
    private final String make;
    private final String model;
    private final String mmCode;

    /**
     * The argument order differs from BarcodeData2: registration number first, with make, model
     * and mm code after the disc fields.
     */
    public BarcodeData(String regNumber, String vinNumber, String engineNumber, String exteriorColour, String licDiscExpireDate, String make, String model, String mmCode) {
        this.regNumber = regNumber;
        this.vinNumber = vinNumber;
        this.engineNumber = engineNumber;
        this.exteriorColour = exteriorColour;
        this.licDiscExpireDate = licDiscExpireDate;
        this.make = make;
        this.model = model;
        this.mmCode = mmCode;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getExteriorColour() {
        return exteriorColour;
    }

    public String getLicDiscExpireDate() {
        return licDiscExpireDate;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getMmCode() {
        return mmCode;
    }
}
