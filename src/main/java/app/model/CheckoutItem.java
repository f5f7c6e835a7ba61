/*
 * Holds one loan checkout: the checkout's id and status, the customer's person id, names, id
 * number, address, cell number, email and preferred communication, the stock vehicle's id, make,
 * model, model type, VIN and registration, and the loan reason's id and text. All eighteen fields
 * are strings that the constructor sets once and getters expose. Nothing is parsed or checked, so
 * nulls pass through as given.
 */
package app.model;

/**
 * A loan vehicle waiting to be checked out to a customer.
 */
public class CheckoutItem {
    /**
     * The checkout's own id, separate from personId and stockId.
     */
    private final String id;
    private final String status;
    private final String personId;
    private final String firstName;
    private final String lastName;
    private final String idNumber;
    private final String address;
    private final String cellNumber;
    private final String email;
    private final String stockId;
    private final String make;
    private final String model;
    private final String modelType;
    private final String vinNumber;
    private final String regNo;
    private final String reasonId;
    private final String reason;
    private final String preferredCom;

    /**
     * The arguments follow field order. With eighteen strings in a row, swapped arguments still
     * compile, so callers must keep this exact order.
     */
    public CheckoutItem(String id, String status, String personId, String firstName, String lastName, String idNumber, String address, String cellNumber, String email, String stockId, String make, String model, String modelType, String vinNumber, String regNo, String reasonId, String reason, String preferredCom) {
        this.id = id;
        this.status = status;
        this.personId = personId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.idNumber = idNumber;
        this.address = address;
        this.cellNumber = cellNumber;
        this.email = email;
        this.stockId = stockId;
        this.make = make;
        this.model = model;
        this.modelType = modelType;
        this.vinNumber = vinNumber;
        this.regNo = regNo;
        this.reasonId = reasonId;
        this.reason = reason;
        this.preferredCom = preferredCom;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPersonId() {
        return personId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getStockId() {
        return stockId;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getModelType() {
        return modelType;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReason() {
        return reason;
    }

    public String getPreferredCom() {
        return preferredCom;
    }
}
