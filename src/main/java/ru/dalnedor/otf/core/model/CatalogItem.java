/*
 * Serves as the base of the catalog entries Category and ConstructorSimple, holding an item type,
 * a category id and a category number. Its fields carry no @Expose, so a Gson instance that
 * requires that annotation neither reads nor writes them.
 */
package ru.dalnedor.otf.core.model;

// Не хранит список товаров
public class CatalogItem {

    private int itemType;

    private int categoryId;

    private int categoryNumber;

    /**
     * Leaves all three values at 0.
     */
    public CatalogItem() {

    }

    public CatalogItem(int itemType, int categoryId, int categoryNumber) {
        this.itemType = itemType;
        this.categoryId = categoryId;
        this.categoryNumber = categoryNumber;
    }

    public int getCategoryNumber() {
        return this.categoryNumber;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    @Override
    public String toString() {
        return "CatalogItem{" +
                "itemType=" + itemType +
                ", categoryID=" + categoryId +
                ", categoryNumber=" + categoryNumber +
                '}';
    }
}
