/*
 * Receives the outcome of order creation: an id, payment identifiers, totals, a bonus count and
 * the ordered products and accessories, with the inherited status fields. It also holds a state
 * number that the app sets through setState and reads through getState.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.ProductItem;

public class CreateOrderResult extends CommonResult {
    /**
     * -1 stays when no id is sent; neither id nor idOrderSB has a getter, so only toString shows
     * them.
     */
    @Expose
    @SerializedName("id")
    private int id = -1;
    @Expose
    @SerializedName("name")
    private String name = null;
    @Expose
    @SerializedName("idOrderSB")
    private String idOrderSB = "";
    /**
     * Starts as an empty string, so getUrlOnlinePaymentSB returns "" rather than null when the key
     * is missing.
     */
    @Expose
    @SerializedName("urlOnlinePaymentSB")
    private String urlOnlinePaymentSB = "";
    @Expose
    @SerializedName("totalPrice")
    private float totalPrice = 0.0f;
    @Expose
    @SerializedName("bonusesToCheckout")
    private int bonusesToCheckout;
    /**
     * Both product lists start empty, so a missing key gives an empty list.
     */
    @Expose
    @SerializedName("productItems")
    private List<ProductItem> productItems = new ArrayList<>();
    @Expose
    @SerializedName("deliveryPriceDescription")
    private String deliveryPriceDescription = null;
    @Expose
    @SerializedName("accessories")
    private List<ProductItem> accessories = new ArrayList<>();

    // local only, not read from the JSON
    private int state = 0;

    public List<ProductItem> getAccessories() {
        return accessories;
    }

    public int getBonusesToCheckout() {
        return bonusesToCheckout;
    }

    public String getDeliveryPriceDescription() {
        return deliveryPriceDescription;
    }

    /**
     * Returns 0 until setState is called on this instance.
     */
    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public List<ProductItem> getProductItems() {
        return productItems;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getUrlOnlinePaymentSB() {
        return urlOnlinePaymentSB;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The name, accessories and state fields are left out of this text.
     */
    @Override
    public String toString() {
        return "CreateOrderResult{" +
                "ID=" + id +
                ", idOrderSB='" + idOrderSB + '\'' +
                ", urlOnlinePaymentSB='" + urlOnlinePaymentSB + '\'' +
                ", totalPrice=" + totalPrice +
                ", bonusesToCheckout=" + bonusesToCheckout +
                ", productsList=" + productItems +
                ", deliveryPriceDescription=" + deliveryPriceDescription +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
