/*
 * Represents one basket product line in JSON form, built from a BasketItem: ids, count, display
 * data, the product's selected modifiers and the persistence flag. getPriceValue turns the price
 * text back into a number by stripping everything except digits and decimal points. BasketObject
 * carries lists of these under several keys.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/*
 * Товар в корзине
 */
public class BasketProduct {

    @Expose
    @SerializedName(value = "id")
    private int id;

    /**
     * Holds the BasketItem's random temp id, which tells apart two lines that share the same
     * product id.
     */
    @Expose
    @SerializedName(value = "generatedID")
    private int generatedId;

    @Expose
    @SerializedName(value = "count")
    private int count;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl;

    /**
     * The constructor leaves this and beforePrice null, and fromModifier false.
     */
    @Expose
    @SerializedName(value = "priceDescription")
    private String priceDescription;

    @Expose
    @SerializedName(value = "beforePrice")
    private String beforePrice;

    @Expose
    @SerializedName(value = "isPersistent")
    private boolean persistent;

    @Expose
    @SerializedName(value = "idFromModifier")
    private boolean fromModifier;

    @Expose
    @SerializedName(value = "modifiers")
    private List<SimpleModItem> modifiers;

    /**
     * The BasketItem's productItem must be set, because the id, name, description and image come
     * from it. The modifiers are the product's selected modifiers, not BasketItem.getModifiers().
     */
    public BasketProduct(BasketItem basketItem) {
        super();
        this.generatedId = basketItem.getTempId();
        this.count = basketItem.getCount();
        this.id = basketItem.getProductItem().getId();
        this.name = basketItem.getProductItem().getName();
        this.description = basketItem.getProductItem().getDescription();
        this.imgUrl = basketItem.getProductItem().getImgUrl();

        // Выбранные модификаторы
        this.modifiers = basketItem.getProductItem().getSelectedModifiers();

        // The basket item's selected flag is sent as isPersistent.
        this.persistent = basketItem.isSelected();
    }

    public String getBeforePrice() {
        return this.beforePrice;
    }

    public int getCount() {
        return this.count;
    }

    public int getGeneratedId() {
        return this.generatedId;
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

    public String getPriceDescription() {
        return this.priceDescription;
    }

    /**
     * Null text gives 0.
     */
    public float getPriceValue() {
        if (this.priceDescription == null) {
            return 0;
        }

        // The regex drops runs of characters that are neither digits nor dots, then drops any dot
        // not followed by a digit. For example, "1 250.50 rub." becomes "1250.50" and parses to
        // 1250.5. Text that still does not parse, such as an empty result or "1.2.3", leaves 0.
        float value = 0;
        try {
            value = Float.parseFloat(this.priceDescription.replaceAll("[^\\d.]+|\\.(?!\\d)", ""));
        } catch (NumberFormatException ignored) { }

        return value;
    }

    public List<SimpleModItem> getModifiers() {
        return this.modifiers;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    @Override
    public String toString() {
        return "BasketProduct{" +
                "id=" + id +
                ", generatedID=" + generatedId +
                ", count=" + count +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", priceDescription='" + priceDescription + '\'' +
                ", beforePrice='" + beforePrice + '\'' +
                ", persistent=" + persistent +
                ", idFromModifier=" + fromModifier +
                ", selectedModifiers=" + modifiers + // Выбранные модификаторы
                '}';
    }
}
