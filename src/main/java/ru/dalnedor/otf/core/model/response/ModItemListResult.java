/*
 * Receives a list of ModItem entries under mods plus the inherited status fields.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.ModItem;

public class ModItemListResult extends CommonResult {
    @Expose
    @SerializedName("mods")
    private List<ModItem> mods;

    /**
     * Null when the response lacks mods, as the field starts unset.
     */
    public List<ModItem> getMods() {
        return mods;
    }

    @Override
    public String toString() {
        return "ModItemListResult{" +
                "mods=" + mods +
                '}';
    }
}
