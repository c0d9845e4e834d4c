/*
 * Receives a region list under regionsList, with the inherited status fields.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.Region;

public class RegionsResult extends CommonResult {
    @Expose
    @SerializedName("regionsList")
    List<Region> regionsList;

    /**
     * Replaces a null list with a new empty one and keeps it, so this getter never returns null
     * and later calls return that same list.
     */
    public List<Region> getRegionsList() {
        if (regionsList == null)
            regionsList = new ArrayList<>();
        return regionsList;
    }

    @Override
    public String toString() {
        return "RegionsResult{" +
                "regionsList=" + regionsList +
                ", baseData= " + super.toString() +
                '}';
    }
}
