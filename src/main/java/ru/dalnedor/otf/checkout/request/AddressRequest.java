/*
 * Request body with a street and a building number, sent under the keys "street" and "home". Its
 * constructor passes defaults mask 3, so BaseRequest fills appID from the resolved app id and sets
 * platform_type to "android".
 */
package ru.dalnedor.otf.checkout.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Запрос с улицей и номером дома
 */
public final class AddressRequest extends BaseRequest {
    @Expose
    @SerializedName("street")
    private final String street;
    @Expose
    @SerializedName("home")
    private final String building;

    public AddressRequest(String street, String building) {
        super((String)null, (String)null, 3, (DefaultConstructorMarker)null);

        this.street = street;
        this.building = building;
    }
}
