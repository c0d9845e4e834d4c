/*
 * Describes one group of modifiers as decoded from JSON: its id, texts, whether a choice is
 * required, whether prices are shown, a selection type and a minimum and maximum count. No field
 * has a setter, so values change only through decoding.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModGroupItem
{
    @Expose
    @SerializedName("id")
    private int id = -1;

    @Expose
    @SerializedName("name")
    private String name = "";

    @Expose
    @SerializedName("description")
    private String description = "";

    @Expose
    @SerializedName("required")
    private boolean required = false;

    @Expose
    @SerializedName("isDisplayPrice")
    private boolean displayPrice = false;

    @Expose
    @SerializedName("selectType")
    private int selectType = -1;

    /**
     * Both min and max default to 0 when absent, so a group decoded without them has a range of 0
     * to 0.
     */
    @Expose
    @SerializedName("min")
    private int min = 0;

    @Expose
    @SerializedName("max")
    private int max = 0;

    public String getDescription() {
        return description == null ? "" : description;
    }

    public int getId() {
        return id;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getSelectType() {
        return selectType;
    }

    public boolean isDisplayPrice() {
        return displayPrice;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ModGroupItem{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        // Labels here differ from the JSON keys, for instance selectionType for selectType and
        // minCountMod for min.
        sb.append(", isRequired=").append(required);
        sb.append(", isDisplayPrice=").append(displayPrice);
        sb.append(", selectionType=").append(selectType);
        sb.append(", minCountMod=").append(min);
        sb.append(", maxCountMod=").append(max);
        sb.append('}');
        return sb.toString();
    }
}
