/*
 * Summarises a past order as decoded from JSON: id, total price, status and date texts, product
 * and additional-item lists, a review flag and an optional name. The client-only visible flag is
 * the one field with a setter.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderSummary
{
    @Expose @SerializedName("id")
    private int id;

    @Expose @SerializedName("totalPrice")
    private float totalPrice;

    @Expose @SerializedName("statusDescription")
    private String statusDescription;

    @Expose @SerializedName("dateDescription")
    private String dateDescription;

    @Expose @SerializedName("arrayProducts")
    private List<ProductItem> products;

    @Expose @SerializedName("arrayAdditionals")
    private List<ProductItem> additionals;

    @Expose @SerializedName("isReviewAvailable")
    private boolean isReviewAvailable;

    //Только на клиенте
    private boolean visible;

    @Expose @SerializedName("name")
    private String name = null;

    public List<ProductItem> getAdditionals() {
        // Creates and keeps an empty list when the JSON had no arrayAdditionals key, so callers
        // can iterate without a null check; getProducts does the same for arrayProducts.
        if (additionals == null)
        {
            additionals = new ArrayList<>();
        }
        return additionals;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public int getId() {
        return id;
    }

    public String getName()
    {
        // Unlike the list getters, returns null when the JSON has no name key.
        return name;
    }

    public List<ProductItem> getProducts()
    {
        if (products == null)
        {
            products = new ArrayList<>();
        }
        return products;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isReviewAvailable() {
        return isReviewAvailable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
