/*
 * Order body filled in steps. The constructor fixes name and phone and, through defaults mask 3,
 * has BaseRequest fill appID and platform_type. Callers then set the remaining fields one setter
 * at a time. Every field is Expose-annotated with its JSON key, and all but name and phone stay
 * null until set. Gson leaves null fields out unless configured with serializeNulls, so unset
 * options are simply absent from the JSON.
 */
package ru.dalnedor.otf.checkout.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.data.collection.MapList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @param deliveryWayID - идентификатор способа доставки
 * @param deliveryTimeTimestamp   - время доставки, timestamp
 * @param paymentTypeID - идентификатор вида оплаты
 * @param bonuses - количество бонусов
 */
public final class OrderRequest extends BaseRequest {
    /**
     * The four MapList fields carry the cart as separate lists under their own keys. Each stays
     * null, and so absent, until its setter is called.
     */
    @Expose
    @SerializedName("productItems")
    private MapList productItems;
    @Expose
    @SerializedName("constructorItems")
    private MapList constructorItems;
    @Expose
    @SerializedName("accessories")
    private MapList accessories;
    @Expose
    @SerializedName("additionalProductItems")
    private MapList additionalProductItems;
    /**
     * The JSON key is "tokenFB", not the field name, so renaming the field must leave the
     * annotation value unchanged.
     */
    @Expose
    @SerializedName("tokenFB")
    private String tokenFb;
    /**
     * name and phone are final and have no setters, so only the constructor sets them.
     */
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("phone")
    private final String phone;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * Boxed so that an unset id is left out rather than sent as 0.
     */
    @Expose
    @SerializedName("deliveryWayID")
    private Integer deliveryWayId;
    /**
     * Independent of the string deliveryTime and deliveryTimeByUser fields; setting one fills none
     * of the others.
     */
    @Expose
    @SerializedName("deliveryTimeTimestamp")
    private Long deliveryTimeTimestamp;
    @Expose
    @SerializedName("paymentTypeID")
    private Integer paymentTypeId;
    @Expose
    @SerializedName("bonuses")
    private Integer bonuses;
    @Expose
    @SerializedName("nameDestination")
    private String nameDestination;
    @Expose
    @SerializedName("phoneDestination")
    private String phoneDestination;
    @Expose
    @SerializedName("giftMessage")
    private String giftMessage;
    @Expose
    @SerializedName("street")
    private String street;
    /**
     * This class uses the key "house", while AddressRequest sends its building under "home".
     */
    @Expose
    @SerializedName("house")
    private String house;
    @Expose
    @SerializedName("flat")
    private String flat;
    @Expose
    @SerializedName("entrance")
    private String entrance;
    @Expose
    @SerializedName("floor")
    private String floor;
    @Expose
    @SerializedName("intercom")
    private String intercom;
    /**
     * Both ids are boxed, so each appears in the JSON only if a caller sets it.
     */
    @Expose
    @SerializedName("idRegionDelivery")
    private Integer idRegionDelivery;
    @Expose
    @SerializedName("idPointSelfDelivery")
    private Integer idPointSelfDelivery;
    @Expose
    @SerializedName("deliveryTime")
    private String deliveryTime;
    @Expose
    @SerializedName("deliveryTimeByUser")
    private String deliveryTimeByUser;
    @Expose
    @SerializedName("commentary")
    private String commentary;
    /**
     * Kept as a String, so the amount goes out in exactly the text form the caller supplies.
     */
    @Expose
    @SerializedName("oddMoney")
    private String oddMoney;
    @Expose
    @SerializedName("instrumentAmount")
    private Integer instrumentAmount;
    /**
     * A Boolean rather than a boolean, so null leaves the key out, which differs from sending
     * false.
     */
    @Expose
    @SerializedName("acceptOrderWithoutConfirmation")
    private Boolean acceptWithoutConfirmation;
    @Expose
    @SerializedName("sessionID")
    private String sessionId;

    /**
     * Keeps the passed reference, so changes made to that MapList before serialization are
     * included.
     */
    public final void setProductItems(MapList productItems) {
        this.productItems = productItems;
    }

    public final void setConstructorItems(MapList constructorItems) {
        this.constructorItems = constructorItems;
    }

    public final void setAccessories(MapList accessories) {
        this.accessories = accessories;
    }

    public final void setAdditionalProductItems(MapList additionalProductItems) {
        this.additionalProductItems = additionalProductItems;
    }

    public final void setTokenFb(String tokenFb) {
        this.tokenFb = tokenFb;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * Like every setter here, this accepts null, which takes the key back out of the JSON.
     */
    public final void setDeliveryWayId(Integer deliveryWayId) {
        this.deliveryWayId = deliveryWayId;
    }

    public final void setDeliveryTimeTimestamp(Long deliveryTimeTimestamp) {
        this.deliveryTimeTimestamp = deliveryTimeTimestamp;
    }

    public final void setPaymentTypeId(Integer paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public final void setBonuses(Integer bonuses) {
        this.bonuses = bonuses;
    }

    public final void setNameDestination(String nameDestination) {
        this.nameDestination = nameDestination;
    }

    public final void setPhoneDestination(String phoneDestination) {
        this.phoneDestination = phoneDestination;
    }

    public final void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setHouse(String house) {
        this.house = house;
    }

    public final void setFlat(String flat) {
        this.flat = flat;
    }

    public final void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public final void setFloor(String floor) {
        this.floor = floor;
    }

    public final void setIntercom(String intercom) {
        this.intercom = intercom;
    }

    public final void setIdRegionDelivery(Integer idRegionDelivery) {
        this.idRegionDelivery = idRegionDelivery;
    }

    public final void setIdPointSelfDelivery(Integer idPointSelfDelivery) {
        this.idPointSelfDelivery = idPointSelfDelivery;
    }

    public final void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public final void setDeliveryTimeByUser(String deliveryTimeByUser) {
        this.deliveryTimeByUser = deliveryTimeByUser;
    }

    public final void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public final void setOddMoney(String oddMoney) {
        this.oddMoney = oddMoney;
    }

    public final void setInstrumentAmount(Integer instrumentAmount) {
        this.instrumentAmount = instrumentAmount;
    }

    public final void setAcceptWithoutConfirmation(Boolean acceptWithoutConfirmation) {
        this.acceptWithoutConfirmation = acceptWithoutConfirmation;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * There are no null checks: a null name or phone is simply left out of the JSON. The mask 3
     * call replaces the two null arguments with the resolved app id and "android".
     */
    public OrderRequest(String name, String phone) {
        super((String)null, (String)null, 3, (DefaultConstructorMarker)null);
        this.name = name;
        this.phone = phone;
    }
}
