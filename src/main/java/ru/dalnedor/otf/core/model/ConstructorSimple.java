/*
 * Represents a short catalog entry for a constructor, holding only id, name and image as listed
 * inside a Category. The item type and category fields come from its CatalogItem base. imgUrl has
 * no getter and appears only in toString.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConstructorSimple extends CatalogItem {

    @Expose
    @SerializedName(value = "id")
    private int id = -1;

    @Expose
    @SerializedName(value = "name")
    private String name = "";

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl = "";

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "ConstructorSimple{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
