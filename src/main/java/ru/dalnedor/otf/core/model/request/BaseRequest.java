/*
 * Supplies subclass requests with platform_type, fixed to android, and appID, fetched from
 * App.Companion.resolveAppId() anew for each instance.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.App;

public class BaseRequest {
    @Expose
    @SerializedName("platform_type")
    protected String platformType = "android";
    @Expose
    @SerializedName("appID")
    protected String appId = App.Companion.resolveAppId();
}
