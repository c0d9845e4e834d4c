/*
 * Models a delivery address whose fields map to JSON keys through Gson annotations, plus a
 * selected flag that carries no such annotation. The id starts at -1 until a value is read or set.
 * getFullAddress() joins street, house and, when present, flat into one display line.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

  @Expose
  @SerializedName("id")
  private int id = -1;

  // Улица
  @Expose
  @SerializedName("street")
  private String street;

  // ID улицы
  @Expose
  @SerializedName("streetID")
  private String streetId;

  // Квартира/Офис
  @Expose
  @SerializedName("flat")
  private String flat;

  // Домофон
  @Expose
  @SerializedName("intercom")
  private String intercom;

  // Подъезд
  @Expose
  @SerializedName("entrance")
  private String entrance;

  // Дом/Строение
  @Expose
  @SerializedName("home")
  private String home;

  // Этаж
  @Expose
  @SerializedName("floor")
  private String floor;

  // Комментарий
  @Expose
  @SerializedName("comment")
  private String comment;

  // Признак выбранного адреса
  private boolean selected;

  public String getHome() {
    return home;
  }

  public String getComment() {
    return comment;
  }

  public String getEntrance() {
    return entrance;
  }

  public String getFlat() {
    return flat;
  }

  public String getFloor() {
    return floor;
  }

  /**
   * Street and house are joined by a space, and the flat is added only when non-empty. "Park", "5"
   * and "12" give "Park 5, кв./оф. 12", and a null street or house prints as "null".
   */
  public String getFullAddress() {
    StringBuilder builder = new StringBuilder();
    builder.append(getStreet()).append(" ").append(getHome());
    if (getFlat() != null && !getFlat().isEmpty()) {
      builder.append(", кв./оф. ").append(getFlat());
    }

    return builder.toString();
  }

  public int getId() {
    return id;
  }

  public String getIntercom() {
    return intercom;
  }

  public String getStreet() {
    return street;
  }

  public String getStreetId() {
    return streetId;
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * Stores the value in home even though the parameter is named building.
   */
  public void setHome(String building) {
    this.home = building;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setEntrance(String entrance) {
    this.entrance = entrance;
  }

  public void setFlat(String flat) {
    this.flat = flat;
  }

  public void setFloor(String floor) {
    this.floor = floor;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIntercom(String intercom) {
    this.intercom = intercom;
  }

  /**
   * Selection is a plain flag; nothing in this class keeps only one address selected.
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public void setStreetId(String streetId) {
    this.streetId = streetId;
  }

  /**
   * Labels home as building in the output.
   */
  @Override
  public String toString() {
    return (
      "Address{" +
      "id=" +
      id +
      ", street='" +
      street +
      '\'' +
      ", flat='" +
      flat +
      '\'' +
      ", intercom='" +
      intercom +
      '\'' +
      ", entrance='" +
      entrance +
      '\'' +
      ", building='" +
      home +
      '\'' +
      ", floor='" +
      floor +
      '\'' +
      ", comment='" +
      comment +
      '\'' +
      ", selected=" +
      selected +
      '}'
    );
  }
}
