/*
 * Builds a street search query with a fixed result limit; it does not extend BaseRequest, so it
 * sets its own appID and sends no platform_type.
 */
package ru.dalnedor.otf.core.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.App;

public class SearchStreetRequest {
    @Expose
    @SerializedName("appID")
    private String appId = App.Companion.resolveAppId();
    @Expose
    @SerializedName("string")
    private String searchString;
    /**
     * No setter exists, so each instance sends a limit of 10.
     */
    @Expose
    @SerializedName("limit")
    private int limit = 10;

    public SearchStreetRequest(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public String toString() {
        return "SearchStreetRequest{" +
                "appID='" + appId + '\'' +
                ", string='" + searchString + '\'' +
                ", limit=" + limit +
                '}';
    }
}
