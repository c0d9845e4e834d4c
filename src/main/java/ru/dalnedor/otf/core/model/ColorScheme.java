/*
 * Holds color settings read from snake_case JSON keys, with one string each for the primary,
 * accent, background, secondary background text, tab bar and tab colors. The strings are passed
 * through unchanged with no parsing here, and a missing key yields null from its getter.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorScheme {

    @Expose
    @SerializedName(value = "primary_color")
    private String primaryColor;
    @Expose
    @SerializedName(value = "primary_text_color")
    private String primaryTextColor;
    @Expose
    @SerializedName(value = "accent_color")
    private String accentColor;
    @Expose
    @SerializedName(value = "accent_text_color")
    private String accentTextColor;
    @Expose
    @SerializedName(value = "background_color")
    private String backgroundColor;
    @Expose
    @SerializedName(value = "background_text_color")
    private String backgroundTextColor;
    @Expose
    @SerializedName(value = "background_text_secondary_color")
    private String backgroundTextSecondaryColor;
    @Expose
    @SerializedName(value = "tabbar_color")
    private String tabbarColor;
    @Expose
    @SerializedName(value = "tab_color")
    private String tabColor;

    public String getAccentColor() {
        return this.accentColor;
    }

    public String getAccentTextColor() {
        return this.accentTextColor;
    }

    // Цвет основного фона экрана
    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBackgroundTextSecondaryColor() {
        return this.backgroundTextSecondaryColor;
    }

    public String getBackgroundTextColor() {
        return this.backgroundTextColor;
    }

    public String getPrimaryColor() {
        return this.primaryColor;
    }

    public String getPrimaryTextColor() {
        return this.primaryTextColor;
    }

    // tabbar
    public String getTabbarColor() {
        return this.tabbarColor;
    }

    // tab
    public String getTabColor() {
        return this.tabColor;
    }
}
