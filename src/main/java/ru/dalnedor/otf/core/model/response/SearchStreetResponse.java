/*
 * Receives the streets matched by a search under streets, with the inherited status fields.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.Street;

public class SearchStreetResponse extends CommonResult {
    @Expose
    @SerializedName("streets")
    private List<Street> streets;

    /**
     * Returns null when no streets key came back, since the field starts unset.
     */
    public List<Street> getStreets() {
        return streets;
    }

    @Override
    public String toString() {
        return "SearchStreetResponse{" +
                "streets=" + streets +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
