/*
 * Extends ProductItem with an original price string, kept alongside the inherited
 * priceDescription.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalProduct extends ProductItem {

  // исходная цена
  @Expose
  @SerializedName("originalPrice")
  private String originalPrice;

  public String getOriginalPrice() {
    return originalPrice;
  }

  @Override
  public String toString() {
    return (
      "AdditionalProduct{" +
      "originalPrice='" +
      originalPrice +
      '\'' +
      ", id=" +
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
