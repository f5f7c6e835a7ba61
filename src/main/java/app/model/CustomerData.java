/*
 * Holds an inspection's customer. Eleven strings and the scanComplete flag are fixed by the
 * constructor, and province is the only field that can change. Province is set later through
 * setProvince and is null until then.
 */
package app.model;

/**
 * The customer or driver of an inspection, from the licence scan or typed in; dates are yyyy-MM-dd.
 */
public class CustomerData {
    private final String idNumber;
    private final String firstName;
    private final String lastName;
    private final String cellNumber;
    private final String dateIssued;
    private final String dateValidTo;
    private final String photoUrl;
    private final String address;
    private final String emailAddress;
    private final String raNumber;
    private final String prefCommunication;
    /**
     * Stored as passed in; nothing here derives it from the other fields.
     */
    private final boolean scanComplete;
    private String province;

    /**
     * The twelve arguments follow field order, with province left out.
     */
    public CustomerData(String idNumber, String firstName, String lastName, String cellNumber, String dateIssued, String dateValidTo, String photoUrl, String address, String emailAddress, String raNumber, String prefCommunication, boolean scanComplete) {
        this.idNumber = idNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cellNumber = cellNumber;
        this.dateIssued = dateIssued;
        this.dateValidTo = dateValidTo;
        this.photoUrl = photoUrl;
        this.address = address;
        this.emailAddress = emailAddress;
        this.raNumber = raNumber;
        this.prefCommunication = prefCommunication;
        this.scanComplete = scanComplete;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    public String getDateIssued() {
        return dateIssued;
    }

    public String getDateValidTo() {
        return dateValidTo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getRaNumber() {
        return raNumber;
    }

    public String getPrefCommunication() {
        return prefCommunication;
    }

    public boolean isScanComplete() {
        return scanComplete;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Changes the only non-final field; every other field stays as the constructor set it.
     */
    public void setProvince(String province) {
        this.province = province;
    }
}
