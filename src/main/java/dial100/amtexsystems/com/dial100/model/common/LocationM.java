package dial100.amtexsystems.com.dial100.model.common;


/**
 * Plain holder for one location. Coordinates are kept as text, as in SignUpM, and every field
 * stays null until it is set.
 */
public class LocationM {

    /**
     * title and addressId can be set, but this class has no getter for either.
     */
    private String title;
    private String addressId;
    private String address;
    private String state;
    /**
     * Coordinates are text produced by String.valueOf, so they can hold an exponent form such as
     * "1.0E-4". Double.parseDouble reads both forms back.
     */
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
