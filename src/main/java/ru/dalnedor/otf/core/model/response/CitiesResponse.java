/*
 * Receives the city list under cities, with the success and error fields inherited from
 * CommonResult.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.City;

public class CitiesResponse extends CommonResult {
    /**
     * Starts as an empty list, so getCities returns an empty list, not null, when the key is
     * missing.
     */
    @Expose
    @SerializedName("cities")
    private List<City> cities = new ArrayList<>();
    public List<City> getCities() {
        return cities;
    }
    @Override
    public String toString() {
        return "CitiesResponse{" +
                "cities=" + cities +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
