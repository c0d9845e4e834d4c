/*
 * Models one cell inside a Section. Its id, type, name, description, price and flags for
 * clickability, multiple selection and adjustable quantity come from JSON keys. The selected
 * state, product count and parent link carry no Gson annotation. The parent link is set only
 * through setParentSection(); Section.setCells() does not set it, so whoever builds the section
 * must link each cell.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionCell {
  // id ячейки
  @Expose
  @SerializedName("id")
  private int id = -1;

  // тип ячейки
  @Expose
  @SerializedName("cellType")
  private int cellType = 0;

  // название ячейки
  @Expose
  @SerializedName("name")
  private String name = "";

  // описание ячейки
  @Expose
  @SerializedName("description")
  private String description = "";

  // стоимость ячейки
  @Expose
  @SerializedName("price")
  private float price = 0.0F;

  // является ли кликабельной ячейкой?
  @Expose
  @SerializedName("isClicableCell")
  private boolean isClickable = false;

  // выбрана ячейка?
  private boolean isSelected = false;

  // может выбираться несколько ячеек?
  @Expose
  @SerializedName("isMultipleSelect")
  private boolean isMultipleSelect;

  // Можно ли ментять количечтво данной ячейки
  @Expose
  @SerializedName("isMultipleValues")
  private boolean isMultipleValues;

  // указатель на родительский раздел ячейки
  private Section parentSection;

  /**
   * Field initializers, including the countProduct declaration below, run before this body. The
   * body then sets the same defaults again, so a new cell starts unselected, single-select and
   * with a count of zero.
   */
  public SectionCell() {
    this.isSelected = false;
    this.isMultipleSelect = false;
    this.countProduct = 0;
  }

  // количество продукта
  private int countProduct;

  public int getCountProduct() {
    return countProduct;
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Section getParentSection() {
    return parentSection;
  }

  public float getPrice() {
    return price;
  }

  public int getCellType() {
    return cellType;
  }

  /**
   * Read from the JSON key isClicableCell.
   */
  public boolean isClickable() {
    return isClickable;
  }

  public boolean isMultipleSelect() {
    return isMultipleSelect;
  }

  public boolean isMultipleValues() {
    return isMultipleValues;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setClickable(boolean clickable) {
    isClickable = clickable;
  }

  /**
   * Stores the count as given, negative values included, whatever isMultipleValues says.
   */
  public void setCountProduct(int countProduct) {
    this.countProduct = countProduct;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setMultipleSelect(boolean multipleSelect) {
    isMultipleSelect = multipleSelect;
  }

  public void setMultipleValues(boolean multipleValues) {
    isMultipleValues = multipleValues;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentSection(Section parentSection) {
    this.parentSection = parentSection;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  /**
   * Changes only this cell; other cells in the same section stay as they were, whether the section
   * is single-select or not.
   */
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  /**
   * cellType defaults to 0 when the JSON omits it; this class gives its values no meaning.
   */
  public void setCellType(int cellType) {
    this.cellType = cellType;
  }

  /**
   * Prints only the name of parentSection, since the section in turn prints its cells.
   */
  @Override
  public String toString() {
    return (
      "SectionCell{" +
      "id=" +
      id +
      ", typeCell=" +
      cellType +
      ", name='" +
      name +
      '\'' +
      ", price=" +
      price +
      ", isClickableCell=" +
      isClickable +
      ", isSelected=" +
      isSelected +
      ", isMultipleSelect=" +
      isMultipleSelect +
      ", isMultipleValues=" +
      isMultipleValues +
      ", parentSection=" +
      (parentSection == null ? null : parentSection.getName()) +
      ", countProduct=" +
      countProduct +
      '}'
    );
  }
}
