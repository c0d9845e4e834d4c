/*
 * Receives image addresses and a background colour for the launch screen, plus the inherited
 * status fields.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaunchScreenResponse extends CommonResult {
    /**
     * All four strings start empty, so a missing key gives "" rather than null; the key names mix
     * an underscore with camel case and must match exactly.
     */
    @Expose
    @SerializedName("firstImg_Url")
    private String firstImgUrl = "";
    @Expose
    @SerializedName("secondImg_Url")
    private String secondImgUrl = "";
    @Expose
    @SerializedName("fullscreenImg_Url")
    private String fullscreenImgUrl = "";
    /**
     * No getter reads the background colour; only toString shows it.
     */
    @Expose
    @SerializedName("screenBackgroundColor")
    private String screenBackgroundColor = "";

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public String getFullscreenImgUrl() {
        return fullscreenImgUrl;
    }


    public String getSecondImgUrl() {
        return secondImgUrl;
    }

    @Override
    public String toString() {
        return "LaunchScreenResponse{" +
                "firstImg='" + firstImgUrl+ '\'' +
                ", secondImg='" + secondImgUrl + '\'' +
                ", fullscreenImg='" + fullscreenImgUrl + '\'' +
                ", backgroundColor='" + screenBackgroundColor + '\'' +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
