/*
 * Represents one app entry listed under a City, read from JSON: app id, city and project names,
 * image, description and operating-mode text. Values are kept as the strings received and exposed
 * through getters; cityName has no getter and appears only in toString.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityApp {

    @Expose
    @SerializedName(value = "appID")
    private String appId;

    @Expose
    @SerializedName(value = "cityName")
    private String cityName;

    @Expose
    @SerializedName(value = "projectName")
    private String projectName;

    @Expose
    @SerializedName(value = "image")
    private String image;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "modeOfOperation")
    private String modeOfOperation;

    public String getAppId() {
        return this.appId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Kept as raw text; the mode is not parsed here.
     */
    public String getModeOfOperation() {
        return this.modeOfOperation;
    }

    public String getProjectName() {
        return this.projectName;
    }

    @Override
    public String toString() {
        return "CityApp{" +
                "appID='" + appId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", projectName='" + projectName + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", modeOfOperation='" + modeOfOperation + '\'' +
                '}';
    }
}
