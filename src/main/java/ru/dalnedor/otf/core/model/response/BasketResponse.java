/*
 * Receives the state of a basket: product, constructor and accessory lists, totals, delivery and
 * bonus texts, an alert flag with its message and a list of selectable gifts, plus the inherited
 * success and error fields. Fields are filled from the JSON keys named in the annotations, and the
 * getters hand out the stored objects as they are, without copies. Only productItems and
 * constructorItems start as empty lists, so callers must expect null from the other list getters
 * when a key is omitted.
 */
package ru.dalnedor.otf.core.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.AdditionalCategory;
import ru.dalnedor.otf.core.model.BasketConstructor;
import ru.dalnedor.otf.core.model.BasketProduct;
import ru.dalnedor.otf.core.model.CatalogProduct;

public class BasketResponse extends CommonResult {
    /**
     * Read only by toString; no getter exposes the region id.
     */
    @Expose
    @SerializedName("idRegionDelivery")
    private int regionId;
    @Expose
    @SerializedName("promoCode")
    private String promoCode;
    /**
     * Starts empty, so a response without this key yields an empty list instead of null.
     */
    @Expose
    @SerializedName("productItems")
    private List<BasketProduct> productItems = new ArrayList<>();
    /**
     * Also starts empty, and like regionId it has no getter, so only toString reads it.
     */
    @Expose
    @SerializedName("constructorItems")
    private List<BasketConstructor> constructorItems = new ArrayList<>();
    @Expose
    @SerializedName("additionalProductItems")
    private List<AdditionalCategory> additionalProducts;
    @Expose
    @SerializedName("accessories")
    private List<BasketProduct> accessories;
    @Expose
    @SerializedName("totalPrice")
    private float totalPrice;
    @Expose
    @SerializedName("totalPriceDescription")
    private String totalPriceDescription;
    @Expose
    @SerializedName("deliveryPriceDescription")
    private String deliveryPriceDescription;
    @Expose
    @SerializedName("showAlert")
    private boolean showAlert;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The serialized key bonussesCountDescription differs from the field name; matching uses the
     * key alone, so it must stay exactly as the server sends it. This field has no getter.
     */
    @Expose
    @SerializedName("bonussesCountDescription")
    private String bonusesCountDescription;
    @Expose
    @SerializedName("noDeliveryPrice")
    private float noDeliveryPrice;
    @Expose
    @SerializedName("selectableGifts")
    private List<CatalogProduct> selectableGifts;
    /**
     * Kept as a String, unlike the float totals, so whatever text arrives is passed through
     * without formatting.
     */
    @Expose
    @SerializedName("discountSum")
    private String discountSum;

    public List<BasketProduct> getAccessories() {
        return accessories;
    }

    public List<AdditionalCategory> getAdditionalProducts() {
        return additionalProducts;
    }

    public String getDeliveryPriceDescription() {
        return deliveryPriceDescription;
    }

    public String getDiscountSum() {
        return discountSum;
    }

    public String getMessage() {
        return message;
    }

    public float getNoDeliveryPrice() {
        return noDeliveryPrice;
    }

    public List<BasketProduct> getProductItems() {
        return productItems;
    }

    /**
     * Returns null when the response has no selectableGifts key, because this list has no initial
     * value.
     */
    public List<CatalogProduct> getSelectableGifts() {
        return selectableGifts;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPriceDescription() {
        return totalPriceDescription;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    @Override
    public String toString() {
        return "BasketResponse{" +
                "regionID=" + regionId +
                ", promoCode='" + promoCode + '\'' +
                ", products=" + productItems +
                ", constructors=" + constructorItems +
                ", additionalProducts=" + additionalProducts +
                ", totalPrice=" + totalPrice +
                ", totalPriceDescription=" + totalPriceDescription +
                ", discountSum=" + discountSum +
                ", deliveryPrice='" + deliveryPriceDescription + '\'' +
                ", showAlert=" + showAlert +
                ", message='" + message + '\'' +
                ", bonusesCount='" + bonusesCountDescription + '\'' +
                ", noDeliveryPrice=" + noDeliveryPrice +
                ", selectableGifts=" + selectableGifts +
                ", success=" + success +
                ", errDescription='" + errDescription + '\'' +
                ", errDescription='" + errDescription + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
