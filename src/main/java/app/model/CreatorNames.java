/*
 * Holds a decoded driver's licence as strings the constructor sets once: names, id number, issue
 * and expiry dates, licence number and photo URL. VehicleDataApi.decodeDriverLicense builds it
 * from the server's data object, where the names and id number are required and the other fields
 * fall back to empty strings.
 */
package app.model;

/**
 * A driver's licence as the server decoded it; dates are yyyy-MM-dd.
 */
public class CreatorNames {
    private final String firstName;
    private final String lastName;
    private final String idNumber;
    private final String dateIssued;
    private final String dateValidTo;
    private final String licenceNumber;
    private final String photoUrl;

    public CreatorNames(String firstName, String lastName, String idNumber, String dateIssued, String dateValidTo, String licenceNumber, String photoUrl) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.idNumber = idNumber;
        this.dateIssued = dateIssued;
        this.dateValidTo = dateValidTo;
        this.licenceNumber = licenceNumber;
        this.photoUrl = photoUrl;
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

    public String getDateIssued() {
        return dateIssued;
    }

    public String getDateValidTo() {
        return dateValidTo;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
