/*
 * Pairs a user phone with a list of Address objects for serialization under user_phone and
 * addressList, plus the inherited platform_type and appID.
 */
package ru.dalnedor.otf.core.model.request;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.Address;

public class SetDeliveryAddressRequest extends BaseRequest {
    @Expose
    @SerializedName("user_phone")
    private String userPhone;
    @Expose
    @SerializedName("addressList")
    private List<Address> addressList;

    /**
     * Keeps the caller's list reference, so edits made to that list before serialization change
     * what is sent.
     */
    public SetDeliveryAddressRequest(String userPhone, List<Address> addressList) {
        this.userPhone = userPhone;
        this.addressList = addressList;
    }

    @Override
    public String toString() {
        return "SetDeliveryAddressRequest{" +
                "appID='" + appId + '\'' +
                ", phone='" + userPhone + '\'' +
                ", addressList=" + addressList +
                '}';
    }
}
