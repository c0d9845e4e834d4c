/*
 * Describes one product line as Gson maps it: id, count, name, price text, image link, weight and
 * chosen modifiers. The numeric price field has no Gson annotation, and getPrice() derives a value
 * from priceDescription on each call.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductItem {

  // id товара
  @Expose
  @SerializedName("id")
  protected int id = -1;

  // количество
  @Expose
  @SerializedName("count")
  protected int count = 0;

  // название товара
  @Expose
  @SerializedName("name")
  protected String name = "";

  // цена
  protected float price = 0.0f;

  // строка с ценой
  @Expose
  @SerializedName("priceDescription")
  protected String priceDescription = "";

  @Expose
  @SerializedName("imgUrl")
  protected String imgUrl = "";

  // вес
  @Expose
  @SerializedName("weight")
  protected String weight = "";

  // список выбранных модификаторов
  @Expose
  @SerializedName("selectedModifiers")
  protected List<SimpleModItem> selectedModifiers;

  public int getCount() {
    return count;
  }

  /**
   * The line's price as the order history sends it, after any discount: priceDescription.
   */
  public String getDiscountPrice() {
    return priceDescription;
  }

  public int getId() {
    return id;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  /**
   * A null name reads as empty.
   */
  public String getName() {
    return name != null ? name : "";
  }

  public String getPriceDescription() {
    return priceDescription;
  }

  /**
   * Before parsing, removes every run of characters other than digits and dots, and every dot not
   * followed by a digit. "1 250.50 ₽" gives 1250.5 and "350 руб." gives 350. Null, an empty result
   * or two remaining dots yield 0.
   */
  public float getPrice() {
    if (priceDescription == null) {
      return 0.0f;
    }

    try {
      return Float.parseFloat(priceDescription.replaceAll("[^\\d.]+|\\.(?!\\d)", ""));
    } catch (NumberFormatException e) {
      return 0.0f;
    }
  }

  public List<SimpleModItem> getSelectedModifiers() {
    return selectedModifiers;
  }

  public String getWeight() {
    return weight;
  }

  @Override
  public String toString() {
    return (
      "ProductItemSimple{" +
      "id=" +
      id +
      ", count=" +
      count +
      ", name='" +
      name +
      '\'' +
      ", price=" +
      price +
      ", priceDescription='" +
      priceDescription +
      '\'' +
      ", imgUrl='" +
      imgUrl +
      '\'' +
      ", weight='" +
      weight +
      '\'' +
      ", selectedModifiers=" +
      selectedModifiers +
      '}'
    );
  }
}
