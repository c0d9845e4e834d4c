/*
 * Builds the request body that sends a phone number and the SMS code entered for it, with the
 * application id filled in at construction.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.dalnedor.otf.App;

public class CheckSmsCodeRequest
{
    @Expose
    @SerializedName("appID")
    private String appId;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("smsCode")
    private String smsCode;

    public CheckSmsCodeRequest(final String phone, final String smsCode)
    {
        appId = App.Companion.resolveAppId();
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("AuthRequest{");

        sb.append("appID='").append(appId).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        // The label here is code, while the JSON key Gson writes is smsCode.
        sb.append(", code='").append(smsCode).append('\'');
        sb.append('}');

        return sb.toString();
    }
}
