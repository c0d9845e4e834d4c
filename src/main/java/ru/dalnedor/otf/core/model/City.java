/*
 * Represents a city as read from JSON: id, name, a service message, a disabled flag and the list
 * of CityApp entries for it. It offers getters only.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class City {

    @Expose
    @SerializedName(value = "city_id")
    private int cityId;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "service_message")
    private String serviceMessage;

    @Expose
    @SerializedName(value = "is_disabled")
    private boolean disabled;

    @Expose
    @SerializedName(value = "cityApps")
    private List<CityApp> cityApps;

    /**
     * Returns the field as it is, so the result is null when the JSON had no "cityApps" key.
     * toString leaves this list out.
     */
    public List<CityApp> getCityApps() {
        return this.cityApps;
    }

    public int getCityId() {
        return this.cityId;
    }

    public String getName() {
        return this.name;
    }

    public String getServiceMessage() {
        return this.serviceMessage;
    }

    /**
     * Read from "is_disabled"; false when the key is missing.
     */
    public boolean isDisabled() {
        return this.disabled;
    }

    @Override
    public String toString() {
        return "City{" +
                "cityID='" + cityId + '\'' +
                ", name='" + name + '\'' +
                ", serviceMessage='" + serviceMessage + '\'' +
                ", isDisabled=" + disabled +
                '}';
    }
}
