/*
 * Receives one ColorScheme object under color_scheme plus the inherited status fields;
 * getColorScheme returns null when the key is absent.
 */
package ru.dalnedor.otf.core.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.ColorScheme;

public class ColorSchemeResponse extends CommonResult {
    @Expose
    @SerializedName("color_scheme")
    private ColorScheme colorScheme;

    public ColorScheme getColorScheme() {
        return colorScheme;
    }
}
