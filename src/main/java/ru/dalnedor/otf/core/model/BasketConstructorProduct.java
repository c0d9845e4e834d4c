/*
 * Represents one chosen cell of a basket constructor as written to JSON: its id, count, name, line
 * price text and the name of the section it came from. BasketConstructor creates it from a
 * SectionCell and then sets the section name.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.basket2.AppUtils;

/**
 *  Входящий параметр в BasketConstructor
 */
public class BasketConstructorProduct {

    @Expose
    @SerializedName(value = "id")
    private int id;

    @Expose
    @SerializedName(value = "count")
    private int count;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "priceDescription")
    private String priceDescription;

    @Expose
    @SerializedName(value = "parentSectionName")
    private String parentSectionName;

    public BasketConstructorProduct(SectionCell cell) {
        super();

        this.id = cell.getId();
        this.count = cell.getCountProduct();
        this.name = cell.getName();
        // The price text covers the whole line. For example, a cell priced 50 with count 3 passes
        // 150 to AppUtils.formatPrice.
        this.priceDescription = AppUtils.formatPrice(cell.getPrice() * cell.getCountProduct());
    }

    /**
     * BasketConstructor calls this right after construction; until then the field is null.
     */
    public void setParentSectionName(String parentSectionName) {
        this.parentSectionName = parentSectionName;
    }

    @Override
    public String toString() {
        return "BasketConstructorProduct{" +
                "id=" + id +
                ", count=" + count +
                ", name='" + name + '\'' +
                ", priceDescription='" + priceDescription + '\'' +
                '}';
    }
}
