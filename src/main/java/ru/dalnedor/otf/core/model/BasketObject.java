/*
 * Forms the request body for sending the basket: region, promo code, session, delivery way,
 * address, delivery time, and separate lists for products, additional products, constructors and
 * accessories. It extends BaseRequest, whose platformType and appId fields also appear in
 * toString. Callers fill it through setters only, since it has no getters. The @SerializedName
 * keys set the JSON names.
 */
package ru.dalnedor.otf.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import ru.dalnedor.otf.core.model.request.BaseRequest;

/*
 * Входящие параметры для отправки корзины
 */
public class BasketObject extends BaseRequest {

    /**
     * Written as "idRegionDelivery". As an int it stays 0 when never set, and so does
     * deliveryWayId.
     */
    @Expose
    @SerializedName(value = "idRegionDelivery")
    private int regionId;

    @Expose
    @SerializedName(value = "promoCode")
    private String promoCode;

    @Expose
    @SerializedName(value = "sessionID")
    private String sessionId;

    @Expose
    @SerializedName(value = "deliveryWayID")
    private int deliveryWayId;

    /**
     * Main products, additional products and accessories share the BasketProduct shape but are
     * written under different keys.
     */
    @Expose
    @SerializedName(value = "productItems")
    private List<BasketProduct> productItems;

    @Expose
    @SerializedName(value = "additionalProductItems")
    private List<BasketProduct> additionalProductItems;

    @Expose
    @SerializedName(value = "constructorItems")
    private List<BasketConstructor> constructorItems;

    @Expose
    @SerializedName(value = "accessories")
    private List<BasketProduct> accessories;

    /**
     * Boxed, so it can be null when never set. Gson leaves null fields out of its output unless it
     * is configured to serialize nulls.
     */
    @Expose
    @SerializedName(value = "deliveryTimeTimestamp")
    private Long deliveryTimeTimestamp;

    /**
     * Street and house are plain strings, sent as given with no check here.
     */
    @Expose
    @SerializedName(value = "street")
    private String street;

    @Expose
    @SerializedName(value = "house")
    private String house;

    public void setAccessories(List<BasketProduct> accessories) {
        this.accessories = accessories;
    }

    public void setAdditionalProductItems(List<BasketProduct> additionalProductItems) {
        this.additionalProductItems = additionalProductItems;
    }

    public void setConstructorItems(List<BasketConstructor> constructorItems) {
        this.constructorItems = constructorItems;
    }

    public void setDeliveryTimeTimestamp(Long deliveryTimeTimestamp) {
        this.deliveryTimeTimestamp = deliveryTimeTimestamp;
    }

    public void setDeliveryWayId(int deliveryWayId) {
        this.deliveryWayId = deliveryWayId;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setProductItems(List<BasketProduct> productItems) {
        this.productItems = productItems;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Prints the lists through their own toString, so each BasketProduct and BasketConstructor
     * shows in full.
     */
    @Override
    public String toString() {
        return "BasketObject{" +
                "regionID=" + regionId +
                ", promoCode='" + promoCode + '\'' +
                ", sessionID='" + sessionId + '\'' +
                ", deliveryWayID=" + deliveryWayId +
                ", products=" + productItems +
                ", additionalProducts=" + additionalProductItems +
                ", constructors=" + constructorItems +
                ", accessories=" + accessories +
                ", street=" + street +
                ", house=" + house +
                ", deliveryTimeTimestamp=" + deliveryTimeTimestamp +
                ", platformType='" + platformType + '\'' +
                ", appID='" + appId + '\'' +
                '}';
    }
}
