/*
 * Holds a serializable snapshot of a modifier: id, name, description and count map to JSON keys,
 * while price carries no Gson annotation. It is filled either by Gson through the no-argument
 * constructor, which sets the id to -1, or by copying from a ModItem.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Класс-обертка над ModItem
public class SimpleModItem implements Serializable {

  // ид модификатора
  @Expose
  @SerializedName("id")
  private int id;

  // наименование модификатора
  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("description")
  private String description;

  // количество
  @Expose
  @SerializedName("count")
  private int count;

  // цена
  private float price;

  public SimpleModItem() {
    this.id = -1;
  }

  /**
   * count is taken from the modifier's count; description is left null.
   */
  public SimpleModItem(ModItem modItem) {
    // Values are copied once, at construction; later changes to the ModItem do not reach this
    // object.
    id = modItem.getId();
    name = modItem.getName();
    count = modItem.getCount();
    price = modItem.getPrice();
  }

  public int getCount() {
    return count;
  }

  public int getId() {
    return id;
  }

  /**
   * A null name reads as empty.
   */
  public String getName() {
    return name != null ? name : "";
  }

  public float getPrice() {
    return price;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public String toString() {
    return (
      "SimpleModItem{" +
      "id=" +
      id +
      ", name='" +
      name +
      '\'' +
      ", description='" +
      description +
      '\'' +
      ", count=" +
      count +
      ", price=" +
      price +
      '}'
    );
  }
}
