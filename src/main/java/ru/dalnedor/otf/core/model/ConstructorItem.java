/*
 * Holds a constructor as loaded from JSON: its Section list, each with SectionCell entries, plus a
 * quantity and a random temp id that are not read from JSON. calculateTotalPrice sums the prices
 * of selected cells according to cell type. clone builds a new structure of sections and cells
 * with a fresh temp id. BasketConstructor reads the same getters to build the request entry. The
 * section list is created on demand, so its getter never returns null.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Основной класс для хранения данных для расчета конструкторов в корзине
 */
public class ConstructorItem implements Cloneable {

    @Expose
    @SerializedName(value = "id")
    private int id = -1;

    /**
     * Not exposed to JSON. The no-arg constructor draws it from 0 to 9999998, while clone draws
     * from the whole int range, so a cloned item may get a negative value.
     */
    private int tempIdProduct; // Случайное значение id для корзины

    @Expose
    @SerializedName(value = "name")
    private String name = "";

    @Expose
    @SerializedName(value = "textStart")
    private String textStart = "";

    @Expose
    @SerializedName(value = "textEnd")
    private String textEnd = "";

    @Expose
    @SerializedName(value = "imgUrl")
    private String imgUrl = "";

    /**
     * Not read from JSON; starts at 1 and changes only through setCount.
     */
    private int count = 1;

    @Expose
    @SerializedName(value = "categoryItems")
    private List<Section> categoryItems;

    /**
     * Gson uses this constructor when one exists, so count 1, a temp id and an empty section list
     * are in place before any JSON values are applied.
     */
    public ConstructorItem() {
        super();

        this.count = 1;
        Random r = new Random();
        this.tempIdProduct = r.nextInt(9999999);

        this.setCategoryItems(null);
    }

    @Override
    public ConstructorItem clone() {
        // Builds through the no-arg constructor, so the copy's count is 1 rather than this item's
        // count.
        ConstructorItem newItem = new ConstructorItem();
        newItem.setId(this.getId());
        newItem.setName(this.getName());
        newItem.setTextStart(this.getTextStart());
        newItem.setTextEnd(this.getTextEnd());
        newItem.setImgUrl(this.getImgUrl());

        // Overwrites the temp id the constructor just drew, this time over the full int range.
        Random r = new Random();
        newItem.setTempIdProduct(r.nextInt());
        newItem.setCategoryItems(new ArrayList<>());

        for (Section section : this.getCategoryItems()) {
            Section cloneSection = new Section();
            cloneSection.setId(section.getId());
            cloneSection.setName(section.getName());
            cloneSection.setRequired(section.isRequired());
            // Sections and cells are new objects, so changes to the copy's cells do not reach this
            // item. Only the listed cell attributes are copied; selection state and product count
            // keep whatever a new SectionCell starts with.
            cloneSection.setCells(new ArrayList<>());

            for (SectionCell cell : section.getCells()) {
                SectionCell cloneCell = new SectionCell();
                cloneCell.setId(cell.getId());
                cloneCell.setName(cell.getName());
                cloneCell.setDescription(cell.getDescription());
                cloneCell.setCellType(cell.getCellType());
                cloneCell.setPrice(cell.getPrice());
                cloneCell.setClickable(cell.isClickable());
                cloneCell.setMultipleSelect(cell.isMultipleSelect());
                cloneCell.setMultipleValues(cell.isMultipleValues());
                // Copies parentSection as the same reference, so cloned cells point to the
                // original Section, not to cloneSection.
                cloneCell.setParentSection(cell.getParentSection());

                cloneSection.getCells().add(cloneCell);
            }

            newItem.getCategoryItems().add(cloneSection);
        }

        return newItem;
    }

    /**
     * Sums over selected cells only: types 1 and 2 add their price once, type 3 adds price times
     * product count, and other types add nothing. For example, a selected type-2 cell at 100 and a
     * selected type-3 cell at 30 with count 3 give 100 + 90 = 190. The item's own count is not
     * applied.
     */
    public int calculateTotalPrice() {
        // Расчет объекта
        int total = 0;

        for (Section section : getCategoryItems()) {
            for (SectionCell cell : section.getCells()) {
                if (!cell.isSelected()) {
                    continue;
                }

                // Считаем только выбранные
                switch (cell.getCellType()) {
                    case 1:
                    case 2:
                        total += cell.getPrice();
                        break;
                    case 3:
                        total += cell.getPrice() * cell.getCountProduct();
                        break;
                    default:
                        // Все остальное не влияет на подсчет
                        break;
                }
            }
        }

        return total;
    }

    public int getCount() {
        return this.count;
    }

    public int getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    /**
     * Creates the list if the field is null, so callers may iterate or add without a check.
     */
    public List<Section> getCategoryItems() {
        if (categoryItems == null) {
            categoryItems = new ArrayList<>();
        }

        return categoryItems;
    }

    public int getTempIdProduct() {
        return this.tempIdProduct;
    }

    public String getTextEnd() {
        return this.textEnd;
    }

    public String getTextStart() {
        return this.textStart;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getName() {
        return this.name;
    }

    /**
     * Null becomes an empty list; any other list is stored as given, so the caller and this item
     * share it.
     */
    public void setCategoryItems(List<Section> categoryItems) {
        this.categoryItems = (categoryItems == null) ? new ArrayList<>() : categoryItems;
    }

    public void setTempIdProduct(int tempIdProduct) {
        this.tempIdProduct = tempIdProduct;
    }

    public void setTextEnd(String textEnd) {
        this.textEnd = textEnd;
    }

    public void setTextStart(String textStart) {
        this.textStart = textStart;
    }

    /**
     * Leaves out the section list.
     */
    @Override
    public String toString() {
        return "ConstructorItem{" +
                "id=" + id +
                ", tempIdProduct=" + tempIdProduct +
                ", name='" + name + '\'' +
                ", textStart='" + textStart + '\'' +
                ", textEnd='" + textEnd + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", count=" + count +
                '}';
    }
}
