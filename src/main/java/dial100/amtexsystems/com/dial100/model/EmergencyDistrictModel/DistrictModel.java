/*
 * Gson wrapper whose "list" array becomes DistrictListModel entries; the field stays null when
 * that key is missing.
 */
package dial100.amtexsystems.com.dial100.model.EmergencyDistrictModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictModel {

    @SerializedName("list")
    @Expose
    private List<DistrictListModel> list = null;

    public List<DistrictListModel> getList() {
        return list;
    }

    public void setList(List<DistrictListModel> list) {
        this.list = list;
    }
}
