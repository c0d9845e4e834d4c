/*
 * Models a modifier option that Gson decodes from the server and the app then marks as chosen and
 * counts. clone builds a fresh object field by field through the accessors, except the two
 * parent-product discount fields, which have no setters and are copied directly. Name and
 * description getters turn null into an empty string, so a copy never holds null in those fields.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A single modifier option. The active and count fields exist only on the client and are not
 * serialized.
 */
public class ModItem implements Cloneable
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
    @SerializedName("price")
    private float price;

    @Expose
    @SerializedName("groups")
    private List<Integer> groups = new ArrayList<>();

    /**
     * Read from the snake_case key max_count, unlike the camelCase keys of the other fields.
     */
    @Expose
    @SerializedName("max_count")
    private int maxCount;

    /**
     * Скидка при покупке основного товара
     */
    @Expose
    @SerializedName("parentProductDiscountType")
    private String parentProductDiscountType;

    /**
     * Paired with parentProductDiscountType; this class stores both as decoded and does no
     * arithmetic with them.
     */
    @Expose
    @SerializedName("parentProductDiscount")
    private float parentProductDiscount;

    private boolean active;

    /**
     * Set only by the app, never read from JSON. It is copied when the object is cloned.
     */
    private int count;

    @Override
    public ModItem clone()
    {
        final ModItem copy = new ModItem();
        copy.setId(getId());
        // Passing through getName and getDescription means a null name or description in the
        // source becomes an empty string in the copy.
        copy.setName(getName());
        copy.setDescription(getDescription());
        copy.setCount(getCount());
        copy.setMaxCount(getMaxCount());
        copy.setPrice(getPrice());
        // The copy receives the same groups list object, so adding or removing ids in one object's
        // list shows in the other.
        copy.setGroups(getGroups());
        copy.setActive(isActive());
        copy.parentProductDiscountType  = parentProductDiscountType;
        copy.parentProductDiscount      = parentProductDiscount;
        return copy;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public List<Integer> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public float getParentProductDiscount() {
        return parentProductDiscount;
    }

    public String getParentProductDiscountType() {
        return parentProductDiscountType;
    }

    public float getPrice() {
        return price;
    }

    public boolean isActive() {
        return active;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setGroups(List<Integer> groups) {
        this.groups = groups;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setPrice(float price) {
        this.price = price;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * This output leaves out active and count.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ModItem{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", price=").append(price);
        sb.append(", groups=").append(groups);
        sb.append(", maxCount=").append(maxCount);
        sb.append(", parentProductDiscountType=").append(parentProductDiscountType);
        sb.append(", parentProductDiscount=").append(parentProductDiscount);

        sb.append('}');
        return sb.toString();
    }
}
