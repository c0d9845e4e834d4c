/*
 * Sends a client id and a Firebase token under client_id and token_firebase, with the inherited
 * platform_type and appID.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetDeviceTokenRequest extends BaseRequest {
    /**
     * Boxed Integer so a caller without a known id can pass null; the constructor always
     * overwrites the null initializer.
     */
    @Expose
    @SerializedName("client_id")
    private Integer clientId = null;
    @Expose
    @SerializedName("token_firebase")
    private String firebaseToken;

    public SetDeviceTokenRequest(Integer clientId, String firebaseToken) {
        this.clientId = clientId;
        this.firebaseToken = firebaseToken;
    }

    @Override
    public String toString() {
        return "GetDeviceToken{" +
                "clientID='" + clientId + '\'' +
                ", firebaseToken=" + firebaseToken +
                '}';
    }
}
