/*
 * Builds the JSON form of one constructor placed in the basket from a ConstructorItem. Its
 * sections are flattened into a list of BasketConstructorProduct entries, one for each cell whose
 * product count is positive. Each field carries a @SerializedName key, so this class sets the
 * shape of each entry in BasketObject's "constructorItems" list. All values are filled once, in
 * the constructor, and the class has no setters or getters.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/*
 * Конструктор в корзине
 */
public class BasketConstructor {

    @Expose
    @SerializedName(value = "id")
    private int id;

    @Expose
    @SerializedName(value = "constructor_id")
    private int constructorId;

    @Expose
    @SerializedName(value = "name")
    private String name;

    @Expose
    @SerializedName(value = "textStart")
    private String textStart;

    @Expose
    @SerializedName(value = "textEnd")
    private String textEnd;

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl;

    @Expose
    @SerializedName(value = "priceDescription")
    private String priceDescription;

    @Expose
    @SerializedName(value = "count")
    private int count;

    /**
     * Written under the key "selectedCategory". The constructor does not assign it, so it stays 0;
     * priceDescription is not assigned either and stays null.
     */
    @Expose
    @SerializedName(value = "selectedCategory")
    private int selectedCategoryIndex;

    @Expose
    @SerializedName(value = "productItems")
    private List<BasketConstructorProduct> productItems;

    /**
     * The basket id comes from the item's random temp id, while constructorId keeps the catalog
     * id. Two entries built from clones of one constructor therefore share constructorId but carry
     * their own ids.
     */
    public BasketConstructor(ConstructorItem item) {
        this.id = item.getTempIdProduct();
        this.constructorId = item.getId();
        this.count = item.getCount();
        this.name = item.getName();
        this.textStart = item.getTextStart();
        this.textEnd = item.getTextEnd();
        this.imgUrl = item.getImgUrl();
        this.productItems = new ArrayList<BasketConstructorProduct>();

        // Собираем выбранные продукты конструктора
        for (Section section : item.getCategoryItems()) {
            // Only cells with a count above zero become products; for example, a section whose
            // three cells have counts 0, 2 and 1 adds two products. The section name is set here
            // because the BasketConstructorProduct constructor takes only the cell.
            for (SectionCell cell : section.getCells()) {
                if (cell.getCountProduct() > 0) {
                    BasketConstructorProduct product = new BasketConstructorProduct(cell);
                    product.setParentSectionName(section.getName());
                    this.productItems.add(product);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "BasketConstructor{" +
                "id=" + id +
                ", constructorID=" + constructorId +
                ", name='" + name + '\'' +
                ", textStart='" + textStart + '\'' +
                ", textEnd='" + textEnd + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", priceDescription='" + priceDescription + '\'' +
                ", count=" + count +
                ", indexSectionForName=" + selectedCategoryIndex +
                ", products=" + productItems +
                '}';
    }
}
