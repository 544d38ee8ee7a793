/*
 * Carries the data of a sign-up form as String fields, each with one getter and one setter. Every
 * value, including coordinates, PIN code, dates and priorities, is kept as text and stored
 * unchecked, so parsing and validation fall to the code that fills or reads it. Getters return the
 * raw field, which is null when never set, except getImagePath, which then returns an empty
 * string. Three parallel sets of emergency contact fields, suffixed 1 to 3, hold the contacts side
 * by side.
 */
package dial100.amtexsystems.com.dial100.model;


/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null.
 */
public class SignUpM {

    /**
     * Name, contact and account details of the registering user.
     */
    private String title;
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String professionalDesc;
    /**
     * Type, relationship and specialization values are plain text, so their allowed values are
     * decided by callers, not checked here.
     */
    private String customerType;
    private String relationShip;
    private String specializationId;
    private String organizationName;
    private String registrationAddress;
    /**
     * Each phone number is split into a country-code field and a number field, for the main,
     * alternate and emergency numbers alike.
     */
    private String mobileNoCCode;
    private String mobileNo;
    private String alternateMobileCode;
    private String alternateMobileNumber;
    /**
     * Request details sent along with the form values, kept as text like the rest.
     */
    private String sessionId;
    private String APICode;
    /**
     * Capitalised unlike the other fields; its accessors are still named getImeiNumber and
     * setImeiNumber.
     */
    private String ImeiNumber;
    /**
     * First emergency contact: name, priority, relationship, country code, number and image. The
     * sets ending in 2 and 3 mirror it.
     */
    private String emergencyName1;
    private String emergencyPriority1;
    private String emergencyRelationship1;
    private String emergencyNoCCode1;
    private String emergencyNo1;
    private String emergencyNoImage1;
    /**
     * Second contact, with the same six fields as the first.
     */
    private String emergencyName2;
    private String emergencyPriority2;
    private String emergencyRelationship2;
    private String emergencyNoCCode2;
    private String emergencyNo2;
    private String emergencyNoImage2;
    /**
     * Third contact, with the same six fields.
     */
    private String emergencyName3;
    private String emergencyPriority3;
    private String emergencyRelationship3;
    private String emergencyNoCCode3;
    private String emergencyNo3;
    private String emergencyNoImage3;
    /**
     * Personal and medical profile values, all free text with no fixed format enforced here.
     */
    private String maritalStatus;
    private String dateOfBirth;
    private String gender;
    private String bloodGroup;
    private String allergy;
    /**
     * A single emergency contact value, kept apart from the three numbered contact sets.
     */
    private String emergencyContact;
    /**
     * Address values; pinCode is text, so a leading zero is kept as entered.
     */
    private String address;
    private String workAddress;
    private String locality;
    private String customerCareLanguageId;
    private String city;
    private String pinCode;
    private String webURL;
    /**
     * Coordinates as text; converting them to numbers and checking their range happen outside this
     * class.
     */
    private String latitude;
    private String longitude;
    private String location;
    /**
     * Path and file name are independent, so setting one does not fill the other.
     */
    private String imagePath;
    private String imageFileName;
    /**
     * Identifiers kept as text, like the other values.
     */
    private String policeServiceId;
    private String userId;

    /**
     * Each getter returns the field exactly as stored, or null when its setter was never called.
     */
    public String getAPICode() {
        return APICode;
    }

    public String getAddress() {
        return address;
    }

    public String getAllergy() {
        return allergy;
    }

    public String getAlternateMobileCode() {
        return alternateMobileCode;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCity() {
        return city;
    }

    public String getCustomerCareLanguageId() {
        return customerCareLanguageId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    /**
     * The emergency getters are grouped by kind of field across contacts 1 to 3, not by contact.
     */
    public String getEmergencyName1() {
        return emergencyName1;
    }

    public String getEmergencyName2() {
        return emergencyName2;
    }

    public String getEmergencyName3() {
        return emergencyName3;
    }

    public String getEmergencyNo1() {
        return emergencyNo1;
    }

    public String getEmergencyNo2() {
        return emergencyNo2;
    }

    public String getEmergencyNo3() {
        return emergencyNo3;
    }

    public String getEmergencyNoCCode1() {
        return emergencyNoCCode1;
    }

    public String getEmergencyNoCCode2() {
        return emergencyNoCCode2;
    }

    public String getEmergencyNoCCode3() {
        return emergencyNoCCode3;
    }

    public String getEmergencyNoImage1() {
        return emergencyNoImage1;
    }

    public String getEmergencyNoImage2() {
        return emergencyNoImage2;
    }

    public String getEmergencyNoImage3() {
        return emergencyNoImage3;
    }

    public String getEmergencyPriority1() {
        return emergencyPriority1;
    }

    public String getEmergencyPriority2() {
        return emergencyPriority2;
    }

    public String getEmergencyPriority3() {
        return emergencyPriority3;
    }

    public String getEmergencyRelationship1() {
        return emergencyRelationship1;
    }

    public String getEmergencyRelationship2() {
        return emergencyRelationship2;
    }

    public String getEmergencyRelationship3() {
        return emergencyRelationship3;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * A null path comes back as an empty string, so callers can test it with isEmpty() without a
     * null check. An explicitly stored empty path looks the same to them.
     */
    public String getImagePath() {
        return imagePath != null ? imagePath : "";
    }


    public String getImeiNumber() {
        return ImeiNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNoCCode() {
        return mobileNoCCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPassword() {
        return password;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getPoliceServiceId() {
        return policeServiceId;
    }

    public String getProfessionalDesc() {
        return professionalDesc;
    }

    public String getRegistrationAddress() {
        return registrationAddress;
    }

    public String getRelationShip() {
        return relationShip;
    }

    /**
     * Reads serviceProviderType, which is declared after the setters at the end of the class; its
     * position does not affect access.
     */
    public String getServiceProviderType() {
        return serviceProviderType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSpecializationId() {
        return specializationId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebURL() {
        return webURL;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    /**
     * Setters store the value as given, including null or empty strings, with no trimming or
     * checks.
     */
    public void setAPICode(String APICode) {
        this.APICode = APICode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setAlternateMobileCode(String alternateMobileCode) {
        this.alternateMobileCode = alternateMobileCode;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCustomerCareLanguageId(String customerCareLanguageId) {
        this.customerCareLanguageId = customerCareLanguageId;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    /**
     * Emergency setters follow the same numbering, and filling contact 2 does not require contact
     * 1.
     */
    public void setEmergencyName1(String emergencyName1) {
        this.emergencyName1 = emergencyName1;
    }

    public void setEmergencyName2(String emergencyName2) {
        this.emergencyName2 = emergencyName2;
    }

    public void setEmergencyName3(String emergencyName3) {
        this.emergencyName3 = emergencyName3;
    }

    public void setEmergencyNo1(String emergencyNo1) {
        this.emergencyNo1 = emergencyNo1;
    }

    public void setEmergencyNo2(String emergencyNo2) {
        this.emergencyNo2 = emergencyNo2;
    }

    public void setEmergencyNo3(String emergencyNo3) {
        this.emergencyNo3 = emergencyNo3;
    }

    public void setEmergencyNoCCode1(String emergencyNoCCode1) {
        this.emergencyNoCCode1 = emergencyNoCCode1;
    }

    public void setEmergencyNoCCode2(String emergencyNoCCode2) {
        this.emergencyNoCCode2 = emergencyNoCCode2;
    }

    public void setEmergencyNoCCode3(String emergencyNoCCode3) {
        this.emergencyNoCCode3 = emergencyNoCCode3;
    }

    public void setEmergencyNoImage1(String emergencyNoImage1) {
        this.emergencyNoImage1 = emergencyNoImage1;
    }

    public void setEmergencyNoImage2(String emergencyNoImage2) {
        this.emergencyNoImage2 = emergencyNoImage2;
    }

    public void setEmergencyNoImage3(String emergencyNoImage3) {
        this.emergencyNoImage3 = emergencyNoImage3;
    }

    public void setEmergencyPriority1(String emergencyPriority1) {
        this.emergencyPriority1 = emergencyPriority1;
    }

    public void setEmergencyPriority2(String emergencyPriority2) {
        this.emergencyPriority2 = emergencyPriority2;
    }

    public void setEmergencyPriority3(String emergencyPriority3) {
        this.emergencyPriority3 = emergencyPriority3;
    }

    public void setEmergencyRelationship1(String emergencyRelationship1) {
        this.emergencyRelationship1 = emergencyRelationship1;
    }

    public void setEmergencyRelationship2(String emergencyRelationship2) {
        this.emergencyRelationship2 = emergencyRelationship2;
    }

    public void setEmergencyRelationship3(String emergencyRelationship3) {
        this.emergencyRelationship3 = emergencyRelationship3;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * Storing null here makes getImagePath return an empty string.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Assigns the capitalised field directly; no this qualifier is needed because the parameter
     * name differs in case.
     */
    public void setImeiNumber(String imeiNumber) {
        ImeiNumber = imeiNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Stores the text unchanged, so a numeric coordinate must be turned into a string by the
     * caller first.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNoCCode(String mobileNoCCode) {
        this.mobileNoCCode = mobileNoCCode;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPoliceServiceId(String policeServiceId) {
        this.policeServiceId = policeServiceId;
    }

    public void setProfessionalDesc(String professionalDesc) {
        this.professionalDesc = professionalDesc;
    }

    public void setRegistrationAddress(String registrationAddress) {
        this.registrationAddress = registrationAddress;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    /**
     * Writes the field declared at the bottom of the class, which getServiceProviderType reads
     * back.
     */
    public void setServiceProviderType(String serviceProviderType) {
        this.serviceProviderType = serviceProviderType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSpecializationId(String specializationId) {
        this.specializationId = specializationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    /**
     * Plain text field like the rest, placed after the accessors; it starts as null like the
     * others.
     */
    private String serviceProviderType;

}
