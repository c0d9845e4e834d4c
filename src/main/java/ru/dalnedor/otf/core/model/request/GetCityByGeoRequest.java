/*
 * Carries a coordinate pair, kept as strings, to be serialized together with the inherited
 * platform_type and appID fields.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCityByGeoRequest extends BaseRequest {
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;

    /**
     * Stores both values unparsed and unchecked; BaseRequest's field initializers have already run
     * by now, so toString shows all four fields filled.
     */
    public GetCityByGeoRequest(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GetCityByGeoRequest{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", platformType='" + platformType + '\'' +
                ", appID='" + appId + '\'' +
                '}';
    }
}
