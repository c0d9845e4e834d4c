/*
 * Receives a list of Address objects under addressList together with the success and error fields
 * inherited from CommonResult.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.Address;

public class AddressListResponse extends CommonResult {
    @Expose
    @SerializedName("addressList")
    private List<Address> addressList;

    /**
     * Returns null when the key is absent, since the field has no initial list.
     */
    public List<Address> getAddressList() {
        return addressList;
    }

    @Override
    public String toString() {
        return "AddressListResponse{" +
                "addressList=" + addressList +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
