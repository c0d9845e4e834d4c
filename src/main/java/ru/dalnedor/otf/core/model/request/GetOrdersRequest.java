/*
 * Wraps one phone string for serialization under the phone key, alongside the inherited
 * platform_type and appID.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOrdersRequest extends BaseRequest {
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * The phone is kept exactly as given, with no stripping of a plus sign.
     */
    public GetOrdersRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "GetOrdersRequest{" +
                "phone='" + phone + '\'' +
                ", platformType='" + platformType + '\'' +
                ", appID='" + appId + '\'' +
                '}';
    }
}
