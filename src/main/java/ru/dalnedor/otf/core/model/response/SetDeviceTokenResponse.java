/*
 * Receives a client id under client_id, the key SetDeviceTokenRequest sends, plus the inherited
 * status fields.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetDeviceTokenResponse extends CommonResult {
    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("client_id")
    private int clientId;

    public int getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return "SetDeviceTokenResponse{" +
                "clientID=" + clientId +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
