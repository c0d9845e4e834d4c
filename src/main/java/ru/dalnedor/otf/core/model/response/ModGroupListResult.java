/*
 * Receives a list of ModGroupItem entries under modGroups, with the inherited status fields.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.ModGroupItem;

public class ModGroupListResult extends CommonResult {
    @Expose
    @SerializedName("modGroups")
    private List<ModGroupItem> modGroups;

    /**
     * Returns null when the key is absent; the field has no initial list.
     */
    public List<ModGroupItem> getModGroups() {
        return modGroups;
    }

    @Override
    public String toString() {
        return "ModGroupListResult{" +
                "modGroupItemList=" + modGroups +
                '}';
    }
}
