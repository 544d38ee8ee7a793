/*
 * Gson data class for one entry of a district contact list: a JSON object's "city", "landline1",
 * "landline2" and "mobile" keys map onto four string fields, with plain getters and setters.
 */
package dial100.amtexsystems.com.dial100.model.EmergencyDistrictModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictListModel {

    /**
     * SerializedName fixes the JSON key; Expose matters only to a Gson built to skip fields
     * lacking it.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("landline1")
    @Expose
    private String landline1;
    @SerializedName("landline2")
    @Expose
    private String landline2;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getCity() {
        return city;
    }

    public String getLandline1() {
        return landline1;
    }

    public String getLandline2() {
        return landline2;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLandline1(String landline1) {
        this.landline1 = landline1;
    }

    public void setLandline2(String landline2) {
        this.landline2 = landline2;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
