/*
 * Represents a catalog section read from JSON: id, name, description, image and image height
 * ratio. The defaults of -1, empty strings and 0 remain when keys are missing, because Gson starts
 * from the implicit no-arg constructor. There are no setters.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// Не хранит список товаров
public class CatalogSection {

    @Expose
    @SerializedName(value = "id")
    private int id = -1;

    @Expose
    @SerializedName(value = "name")
    private String name = "";

    @Expose
    @SerializedName(value = "description")
    private String description = "";

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl = "";

    @Expose
    @SerializedName(value = "img_height_ratio")
    private float imgHeightRatio = 0.0f;

    private boolean flag = false;

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getName() {
        return this.name;
    }
}
