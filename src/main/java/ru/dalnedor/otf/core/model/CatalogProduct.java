/*
 * Holds one catalog product as exchanged with the server through Gson, plus a client-only product
 * type, and can be rebuilt from order or basket products. The no-argument constructor fills most
 * text fields with empty strings and the id with -1, and Gson uses it when decoding, so field
 * initializers and these defaults hold for keys missing from the JSON. The two converting
 * constructors copy only a subset of fields. Getters for name and description and for the two
 * lists never return null; the other getters pass stored values through unchanged.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogProduct extends CatalogItem implements Serializable
{
    private ProductType productType;

    @Expose
    @SerializedName("modGroups")
    private List<Integer> modGroups;

    @Expose
    @SerializedName("proteins")
    private String proteins;

    @Expose
    @SerializedName("fats")
    private String fats;

    @Expose
    @SerializedName("carbs")
    private String carbs;

    @Expose
    @SerializedName("calories")
    private String calories;

    /**
     * Defaults to 1 when the JSON has no minimalCount key; the converting constructors keep this
     * default too, since field initializers run before every constructor body.
     */
    @Expose
    @SerializedName("minimalCount")
    private int minimalCount = 1;

    @Expose
    @SerializedName("ageRestriction")
    private boolean ageRestriction = false;

    /**
     * Read from the JSON key isPersistent; of the two converting constructors only the basket one
     * copies it, and the other leaves false.
     */
    @Expose
    @SerializedName("isPersistent")
    private boolean persistent = false;

    @Expose
    @SerializedName("idFromModifier")
    private boolean idFromModifier = false;

    @Expose
    @SerializedName("showAsButton")
    private boolean showAsButton = false;

    @Expose
    @SerializedName("buttonTitle")
    private String buttonTitle = null;

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Название товара
     */
    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Описание товара
     */
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Состав (свойства) товара
     */
    @Expose
    @SerializedName("property")
    private String property;

    /**
     * URL изображения товара
     */
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    @Expose
    @SerializedName("weight")
    private String weight;

    @Expose
    @SerializedName("nameWindowModifiers")
    private String nameWindowModifiers;


    /**
     * Описание цены
     */
    @Expose
    @SerializedName("priceDescription")
    private String priceDescription;

    /**
     * Описание цены со скидкой
     */
    @Expose
    @SerializedName("discountedPriceDescription")
    private String discountedPriceDescription;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("price")
    private float price;

    @Expose
    @SerializedName("selectedModifiers")
    private List<SimpleModItem> selectedModifiers;

    /**
     * Starts id at -1 and every text field except the nutrition values, calories and buttonTitle
     * at an empty string; those stay null unless the JSON provides them.
     */
    public CatalogProduct()
    {
        id = -1;
        name = "";
        description = "";
        property = "";
        imgUrl = "";
        weight = "";
        nameWindowModifiers = "";
        priceDescription = "";
        discountedPriceDescription = "";
    }

    /**
     * The converting constructors skip the no-arg defaults, so fields they do not copy stay null.
     * Here that includes description, property and the price descriptions.
     */
    public CatalogProduct(final ProductItem oldProduct)
    {
        this.id = oldProduct.getId();
        this.name = oldProduct.getName();
        this.count = oldProduct.getCount();
        this.price = oldProduct.getPrice();
        this.imgUrl = oldProduct.getImgUrl();
        this.weight = oldProduct.getWeight();
        // Stores the list reference returned by getSelectedModifiers without copying it here; the
        // basket constructor does the same with getModifiers.
        this.selectedModifiers = oldProduct.getSelectedModifiers();
    }

    public CatalogProduct(final BasketProduct basketProduct)
    {
        this.id = basketProduct.getId();
        this.name = basketProduct.getName();
        this.count = basketProduct.getCount();
        this.price = basketProduct.getPriceValue();
        this.imgUrl = basketProduct.getImgUrl();
        this.selectedModifiers = basketProduct.getModifiers();
        this.persistent = basketProduct.isPersistent();
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public boolean isShowAsButton() {
        return showAsButton;
    }

    public String getCalories() {
        return calories;
    }

    public String getCarbs() {
        return carbs;
    }

    public String getDescription() {
        // Turns a null description, possible after either converting constructor, into an empty
        // string; getName does the same, while the other text getters may return null.
        return description == null ? "" : description;
    }

    public String getDiscountedPriceDescription() {
        return discountedPriceDescription;
    }

    public String getFats() {
        return fats;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMinimalCount() {
        return minimalCount;
    }

    public List<Integer> getModGroups() {
        // Creates and stores an empty list on first access when the JSON had no modGroups, so
        // items a caller adds are kept in this object.
        if (modGroups == null)
        {
            modGroups = new ArrayList<>();
        }
        return modGroups;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public ProductType getProductType() {
        return productType;
    }

    public String getProperty() {
        return property;
    }

    public String getProteins() {
        return proteins;
    }

    public List<SimpleModItem> getSelectedModifiers()
    {
        // Same lazy creation as getModGroups; a null passed to setSelectedModifiers is likewise
        // replaced by a new empty list on the next call.
        if (selectedModifiers == null)
        {
            selectedModifiers = new ArrayList<>();
        }
        return selectedModifiers;
    }

    public String getWeight() {
        return weight;
    }


    public boolean isAgeRestriction() {
        return ageRestriction;
    }

    public boolean isIdFromModifier() {
        return idFromModifier;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductType(ProductType type) {
        this.productType = type;
    }

    public void setSelectedModifiers(final List<SimpleModItem> modifiers)
    {
        this.selectedModifiers = modifiers;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ProductItem{");
        sb.append("id=").append(id);
        sb.append(", count=").append(count);
        sb.append(", name='").append(name).append('\'');
        // Shows at most the first ten characters of the description followed by an ellipsis:
        // "Fresh salad with tomatoes" gives "Fresh sala...", and "Soup" still gets "Soup..."; null
        // or empty gives an empty value.
        sb.append(", description='").append(description != null && !description.isEmpty() ? description.substring(0, Math.min(10, description.length())) + "..." : "").append('\'');
        sb.append(", property='").append(property).append('\'');
        sb.append(", imgUrl='").append(imgUrl).append('\'');
        sb.append(", weight='").append(weight).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", minimalCount=").append(minimalCount);
        sb.append(", nameWindowModifiers='").append(nameWindowModifiers).append('\'');
        // Prints the raw fields, so a list never requested through its getter appears as null
        // here.
        sb.append(", modGroups=").append(modGroups);
        sb.append(", selectedModifiers=").append(selectedModifiers);
        sb.append(", proteins='").append(proteins).append('\'');
        sb.append(", fats='").append(fats).append('\'');
        sb.append(", carbs='").append(carbs).append('\'');
        sb.append(", calories='").append(calories).append('\'');
        sb.append(", ageRestriction='").append(ageRestriction).append('\'');
        sb.append(", priceDescription='").append(priceDescription).append('\'');
        sb.append(", idFromModifier='").append(idFromModifier).append('\'');
        sb.append(", discountedPriceDescription='").append(discountedPriceDescription).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
