/*
 * Represents a catalog category with its nested products and constructors, read from JSON on top
 * of its CatalogItem base. Both nested lists are created on demand, so their getters never return
 * null. isDisplayOnMainScreen turns the text flag into a boolean. The selected flag is read from
 * JSON but left out when the object is written.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/*
 * C полем для хранения списка продуктов productItems этой категории
 */

public class Category extends CatalogItem {

    @Expose
    @SerializedName(value = "id")
    private int id = -1;

    @Expose
    @SerializedName(value = "parentID")
    private int parentId = -1;

    @Expose
    @SerializedName(value = "name")
    private String name = "";

    @Expose
    @SerializedName(value = "parentName")
    private String parentName = "";

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl = "";

    /**
     * The key must match the JSON exactly, so its spelling "dispayedOnMainScreen" stays as it is;
     * changing it would stop the flag from being read.
     */
    @Expose
    @SerializedName(value = "dispayedOnMainScreen")
    private String displayOnMainScreen = "0"; // 1 - отображать на стартовом экране

    @Expose
    @SerializedName(value = "description")
    private String description;

    @Expose
    @SerializedName(value = "productItems")
    private List<CatalogProduct> productItems;

    @Expose
    @SerializedName(value = "constructorItems")
    private List<ConstructorSimple> constructorItems;

    /**
     * With serialize = false, Gson may fill this from input but never writes it out.
     */
    @Expose(serialize = false) // Техническое поле
    private boolean selected;

    /**
     * Starts with an empty product list, through setProductItems, which maps null to a new list.
     */
    public Category() {
        super();

        this.setProductItems(null);
    }

    /**
     * Creates and keeps an empty list when the field is null, so callers can iterate or add
     * without a null check.
     */
    public List<ConstructorSimple> getConstructorItems() {
        if (constructorItems == null) {
            constructorItems = new ArrayList<>();
        }

        return constructorItems;
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<CatalogProduct> getProductItems() {
        if (productItems == null) {
            productItems = new ArrayList<>();
        }

        return this.productItems;
    }

    /**
     * Only the exact text "1" reads as true; "0", "true" or " 1" read as false.
     */
    public boolean isDisplayOnMainScreen() {
        return this.displayOnMainScreen.equals("1");
    }

    public void setProductItems(List<CatalogProduct> productItems) {
        // A null argument is replaced by an empty list, so this setter never leaves the field
        // null.
        this.productItems = (productItems == null) ? new ArrayList<>() : productItems;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", name='" + name + '\'' +
                ", parentName='" + parentName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", isDispayOnMainScreen=" + displayOnMainScreen + // 1 - показывать на стартовом экране приложения, 0 - не показывать
                ", isSelected=" + selected + // Служебное поле, указывает на выбранность категории
                ", productItemList=" + productItems + // Вложенный массив с продуктами
                ", constructorSimpleList=" + constructorItems + // Вложенный массив с конструкторами
                '}';
    }
}
