/*
 * Holds one category of additional products as Gson reads it: an id, a name and the product list.
 * The list stays null when the JSON has no productItems key.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdditionalCategory {

  @Expose
  @SerializedName("id")
  protected int id;

  // Категория
  @Expose
  @SerializedName("name")
  protected String name;

  // Товары в категории
  @Expose
  @SerializedName("productItems")
  private List<AdditionalProduct> productItems;

  public String getName() {
    return name;
  }

  public List<AdditionalProduct> getProductItems() {
    return productItems;
  }

  /**
   * Prints productItems under the label productList.
   */
  @Override
  public String toString() {
    return (
      "AdditionalCategory{" +
      "id=" +
      id +
      ", name='" +
      name +
      '\'' +
      ", productList=" +
      productItems +
      '}'
    );
  }
}
