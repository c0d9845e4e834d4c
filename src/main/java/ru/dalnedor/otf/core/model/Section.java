/*
 * Represents a section of dishes with an id, a name, a required flag and cells mapped from the
 * productItems key. getCells() never returns null: the constructor and setCells() put in an empty
 * list, and getCells() creates one if the field was left null.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// репрезентация раздела блюд
public class Section {
  // ID раздела
  @Expose
  @SerializedName("id")
  private int id = -1;

  // Название раздела
  @Expose
  @SerializedName("name")
  private String name = "";

  // Обязательный набор?
  @Expose
  @SerializedName("isRequired")
  private boolean isRequired;

  @Expose
  @SerializedName("productItems")
  private List<SectionCell> cells;

  public Section() {
    setCells(null);
  }

  // получить список ячеек раздела
  public List<SectionCell> getCells() {
    if (cells == null) {
      cells = new ArrayList<>();
    }
    return cells;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isRequired() {
    return isRequired;
  }

  /**
   * A null argument becomes a new empty list; a non-null list is kept as the same instance, so
   * later changes to it show here.
   */
  public void setCells(List<SectionCell> cells) {
    if (cells == null) {
      this.cells = new ArrayList<>();
    } else {
      this.cells = cells;
    }
  }

  /**
   * Sections are equal when their ids match, whatever their names or cells; null gives false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    return ((Section) obj).getId() == this.id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRequired(boolean required) {
    isRequired = required;
  }

  @Override
  public String toString() {
    return (
      "Section{" +
      "id=" +
      id +
      ", name='" +
      name +
      '\'' +
      ", isRequired=" +
      isRequired +
      ", cellsListOfSection=" +
      cells +
      '}'
    );
  }
}
