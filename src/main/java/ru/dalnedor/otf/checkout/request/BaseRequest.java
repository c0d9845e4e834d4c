/*
 * Holds the appID and platform_type fields that subclasses inherit into their JSON; subclasses
 * fill them through the masked constructor.
 */
package ru.dalnedor.otf.checkout.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.dalnedor.otf.App;

public class BaseRequest {
    @Expose
    @SerializedName("appID")
    private String appId;
    @Expose
    @SerializedName("platform_type")
    private String platformType;

    public BaseRequest() {
        // Mask 3 sets both bits, so the null arguments are replaced by the resolved id and
        // "android".
        this(null, null, 3, null);
    }

    public BaseRequest(String appID, String platformType) {
        super();
        this.appId = appID;
        this.platformType = platformType;
    }

    // bit 1 selects the application id, bit 2 selects the "android" platform type
    public BaseRequest(String appID, String platformType, int defaults, DefaultConstructorMarker marker) {
        // With mask 2 the given appID is kept and the platform becomes "android". resolveAppId
        // runs only when bit 1 is set.
        this((defaults & 1) != 0 ? App.Companion.resolveAppId() : appID,
                (defaults & 2) != 0 ? "android" : platformType);
    }
}
