/*
 * Describes a delivery zone read through Gson and implements Serializable. Every field has a
 * default value. Only description, id and name have getters, so the price and time fields can be
 * reached only from within this package.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Зона доставки

public class Region implements Serializable {

  @Expose
  @SerializedName("id")
  int id = -1;

  // Наименование регона
  @Expose
  @SerializedName("name")
  String name = "";

  @Expose
  @SerializedName("minPriceForDelivery")
  Float minPriceForDelivery = 0f;

  // Цена доставки
  @Expose
  @SerializedName("priceDelivery")
  Float priceDelivery = 0f;

  // Примерное время доставки
  @Expose
  @SerializedName("timeDelivery")
  String timeDelivery = "";

  // Описание доставки
  @Expose
  @SerializedName("description")
  String description = "";

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * Prints all six fields, including those without getters.
   */
  @Override
  public String toString() {
    return (
      "Region{" +
      "id=" +
      id +
      ", name='" +
      name +
      '\'' +
      ", minPriceForDelivery=" +
      minPriceForDelivery +
      ", priceDelivery=" +
      priceDelivery +
      ", timeDelivery='" +
      timeDelivery +
      '\'' +
      ", description ='" +
      description +
      '\'' +
      '}'
    );
  }
}
