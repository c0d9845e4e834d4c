/*
 * Sends one phone number under user_phone with the inherited platform_type and appID.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest extends BaseRequest {
    @Expose
    @SerializedName("user_phone")
    private String phone;

    /**
     * Removes every '+' character, so "+123" becomes "123"; a null phone throws
     * NullPointerException here.
     */
    public UserRequest(String phone) {
        this.phone = phone.replace("+", "");
    }

    @Override
    public String toString() {
        return "UserRequest{" +
                "appID='" + appId + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
