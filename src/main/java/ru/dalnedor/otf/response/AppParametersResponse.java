/*
 * Holds the application settings the server returns, with the status fields inherited from
 * CommonResult. Gson reads the values through the @SerializedName keys, and callers get them back
 * through read-only getters. The no-argument constructor passes fixed defaults straight to the
 * full constructor, so any key missing from the JSON keeps that default. equals and hashCode walk
 * the same thirty fields in the same order, which keeps them consistent. toString prints those
 * fields under its own labels.
 */
package ru.dalnedor.otf.response;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ru.dalnedor.otf.core.model.Currency;
import ru.dalnedor.otf.core.model.OnlinePaymentInfo;
import ru.dalnedor.otf.core.model.WorkSettings;
import ru.dalnedor.otf.core.model.response.CommonResult;

/**
 * Ответ с параметрами приложения
 */
public final class AppParametersResponse extends CommonResult
{
	/**
	 * Флаг, показывать ли поле количества приборов
	 */
	@SerializedName("isShowRowCountPersonsInBlankOrder")
	@Expose
	private final boolean showCutleryCount;
	
	/**
	 * Флаг, показывать ли поле подарка
	 */
	@SerializedName("IsShowRowGift")
	@Expose
	private final boolean showGiftOption;
	
	/**
	 * URL страницы, на которой отображается карта доставки
	 */
	@SerializedName("urlZonesDelivery")
	@Expose
	private final String regionsMapUrl;
	
	/**
	 * URL страницы, на которой отображается карта самовывоза
	 */
	@SerializedName("urlPickupPoints")
	@Expose
	private final String pickupPointsMapUrl;
	
	/**
	 * Флаг: тёмный ли прогресс-бар на экране заставки
	 */
	@SerializedName("darkProgressBar")
	@Expose
	private final boolean darkProgressIndicator;
	
	/**
	 * {@code true}, если авторизация включена, иначе - {@code false}
	 */
	@SerializedName("isEnabledAuthorization")
	@Expose
	private final boolean authEnabled;
	
	/**
	 * Показать ли кнопку для выбора случайных модификаторов к блюду
	 */
	@Expose
	@SerializedName("IsShowRandomProductModifiersButton")
	private final boolean randomModEnabled;
	
	/**
	 * Режим выбора даты и времени доставки
	 */
	@Expose
	@SerializedName("dateTimeDelivery")
	private final int deliveryDateTimeMode;
	
	/**
	 * Режим выбора даты и времени самовывоза
	 */
	@Expose
	@SerializedName("dateTimePickup")
	private final int pickupDateTimeMode;
	
	/**
	 * Режим доступных в приложении способов доставки
	 */
	@SerializedName("deliveryType")
	@Expose
	private final int deliveryTypeMode;
	
	/**
	 * Оформление заказа без подтверждения
	 */
	@SerializedName("acceptOrderWithoutConfirmation")
	@Expose
	private final boolean orderWithoutConfirmationEnabled;
	
	/**
	 * Включён ли таймер заказа
	 */
	@SerializedName("isOrderTimerEnabled")
	@Expose
	private final boolean orderTimerEnabled;
	
	/**
	 * Отображать ли карту на экране запуска приложения
	 */
	@SerializedName("isShowMapOnAppStart")
	@Expose
	private final boolean showMapOnStart;
	
	/**
	 * Признак принудительности выбора улицы.
	 */
	@SerializedName("isForceStreetSelection")
	@Expose
	private final boolean forceStreetSelection;
	
	//Включить автоматическое определение города
	@SerializedName("isCityByGeoEnabled")
	@Expose
	private final boolean cityByGeoEnabled;
	
	/**
	 * Спрятать поле ввода промо-кода
	 */
	@SerializedName("hidePromoCodeField")
	@Expose
	private final boolean promoCodeHidden;
	
	/**
	 * {@code true} - приложение должно запросить адрес при запуске
	 */
	@SerializedName("requestAddressOnLaunch")
	@Expose
	private final boolean requestAddressOnStart;
	
	//appID приложения для обновления (android)
	@SerializedName("androidUpdatedAppID")
	@Expose
	private final String updatedAppId;
	
	/**
	 * Defaults to false when the JSON lacks this key; toString logs it under the label
	 * isSubscriptionModeEnabled, not under its own name.
	 */
	@SerializedName("subscriptionEnabled")
	@Expose
	private final boolean subscriptionEnabled;
	
	/**
	 * Kept as the raw string the server sends. Nothing in this class parses or validates it, and
	 * it stays null when the key is absent.
	 */
	@SerializedName("timezone")
	@Expose
	private final String timezone;
	
	/**
	 * Nested object that Gson fills with its own mapping. It is null when the key is absent, so
	 * callers must check it before use.
	 */
	@SerializedName("currency")
	@Expose
	private final Currency currency;
	
	/**
	 * Null by default like the other nested objects; toString labels it infoPaymentOnline.
	 */
	@SerializedName("infoOnlinePayment")
	@Expose
	private final OnlinePaymentInfo infoOnlinePayment;
	
	/**
	 * Compared in equals through its own equals, so its equality rules decide whether two
	 * responses match.
	 */
	@SerializedName("workSettings")
	@Expose
	private final WorkSettings workSettings;
	
	/**
	 * Integer codes kept as sent, in server order. Unlike the pickup points list, this one
	 * defaults to null rather than to an empty list, so a response without the key yields null
	 * from the getter.
	 */
	@SerializedName("paymentTypes")
	@Expose
	private final List<Integer> paymentTypes;
	
	/**
	 * Включена бонусная система
	 */
	@SerializedName("isBonusEnabled")
	@Expose
	private final boolean bonusEnabled;
	
	/**
	 * Процент бонусами от заказа
	 */
	@SerializedName("bonusPercent")
	@Expose
	private final int bonusPercent;
	
	/**
	 * Максимальный процент оплаты заказа бонусами
	 */
	@SerializedName("maxBonusPercent")
	@Expose
	private final int maxBonusPercent;
	
	/**
	 * Null when absent; toString prints it as cartEmptyImageURL.
	 */
	@Expose
	@SerializedName("basketEmptyImageUrl")
	private final String basketEmptyImageUrl;
	
	private final String authPhoneImageUrl;
	
	private final String authCodeImageUrl;
	
	public AppParametersResponse()
	{
		// Gson uses this constructor when one exists, then overwrites only the fields whose keys
		// appear in the JSON. So a response lacking "isShowRowCountPersonsInBlankOrder" still
		// reports showCutleryCount as true, and one lacking "dateTimeDelivery" reports mode 1. The
		// arguments follow the full constructor's parameter order, so adding a field means
		// updating this list, the mask constructor, equals, hashCode and toString together.
		this(true, true, null, null, false, false, false, 1, 1, 0, false, false,
				false, false, false, false, false, null, false, null, null,
				null, null, null, false, 0, 0, null, null, null);
	}
	
	public boolean isShowCutleryCount()
	{
		return this.showCutleryCount;
	}
	
	public boolean isShowGiftOption()
	{
		return this.showGiftOption;
	}
	
	public String getRegionsMapUrl()
	{
		return this.regionsMapUrl;
	}
	
	public String getPickupPointsMapUrl()
	{
		return this.pickupPointsMapUrl;
	}
	
	public boolean isDarkProgressIndicator()
	{
		return this.darkProgressIndicator;
	}
	
	public boolean isAuthEnabled()
	{
		return this.authEnabled;
	}
	
	public boolean isRandomModEnabled()
	{
		return this.randomModEnabled;
	}
	
	/**
	 * Returns the mode number as received, or 1 when the key is absent. The class attaches no
	 * meaning to the values and does not range-check them.
	 */
	public int getDeliveryDateTimeMode()
	{
		return this.deliveryDateTimeMode;
	}
	
	public int getPickupDateTimeMode()
	{
		return this.pickupDateTimeMode;
	}
	
	/**
	 * Defaults to 0 rather than 1, unlike the two date-time modes.
	 */
	public int getDeliveryTypeMode()
	{
		return this.deliveryTypeMode;
	}
	
	public boolean isOrderWithoutConfirmationEnabled()
	{
		return this.orderWithoutConfirmationEnabled;
	}
	
	public boolean isOrderTimerEnabled()
	{
		return this.orderTimerEnabled;
	}
	
	public boolean isShowMapOnStart()
	{
		return this.showMapOnStart;
	}
	
	public boolean isForceStreetSelection()
	{
		return this.forceStreetSelection;
	}
	
	public boolean isCityByGeoEnabled()
	{
		return this.cityByGeoEnabled;
	}
	
	public boolean isPromoCodeHidden()
	{
		return this.promoCodeHidden;
	}
	
	public boolean isRequestAddressOnStart()
	{
		return this.requestAddressOnStart;
	}
	
	public boolean isSubscriptionEnabled()
	{
		return this.subscriptionEnabled;
	}
	
	public String getTimezone()
	{
		return this.timezone;
	}
	
	public Currency getCurrency()
	{
		return this.currency;
	}
	
	public OnlinePaymentInfo getInfoOnlinePayment()
	{
		return this.infoOnlinePayment;
	}
	
	public WorkSettings getWorkSettings()
	{
		return this.workSettings;
	}
	
	/**
	 * Returns the held list itself, not a copy, and may return null.
	 */
	public List<Integer> getPaymentTypes()
	{
		return this.paymentTypes;
	}
	
	public boolean isBonusEnabled()
	{
		return this.bonusEnabled;
	}
	
	/**
	 * Stored as received with no bounds check, and 0 when absent; nothing in this class ties it to
	 * maxBonusPercent.
	 */
	public int getBonusPercent()
	{
		return this.bonusPercent;
	}
	
	public int getMaxBonusPercent()
	{
		return this.maxBonusPercent;
	}
	
	public String getBasketEmptyImageUrl()
	{
		return this.basketEmptyImageUrl;
	}
	
	public String getAuthCodeImageUrl()
	{
		return this.authCodeImageUrl;
	}
	
	public String toString()
	{
		// These labels differ from the field names (regionsMapURL,
		// isDarkProgressIndicatorOnSplashEnabled, isBonusSystemEnabled and others), so search logs
		// by the labels. Nested objects print through their own toString, and inherited
		// CommonResult fields are left out.
		return "AppParametersResponse(isShowCutleryCount=" + this.showCutleryCount + ", isShowGiftOption=" + this.showGiftOption + ", regionsMapURL=" + this.regionsMapUrl + ", pickupPointsMapURL=" + this.pickupPointsMapUrl + ", isDarkProgressIndicatorOnSplashEnabled=" + this.darkProgressIndicator + ", isAuthEnabled=" + this.authEnabled + ", isRandomModEnabled=" + this.randomModEnabled + ", deliveryDateTimeMode=" + this.deliveryDateTimeMode + ", pickupDateTimeMode=" + this.pickupDateTimeMode + ", deliveryTypeMode=" + this.deliveryTypeMode + ", isOrderWithoutConfirmationEnabled=" + this.orderWithoutConfirmationEnabled + ", isOrderTimerEnabled=" + this.orderTimerEnabled + ", isShowMapOnStart=" + this.showMapOnStart + ", isForceStreetSelection=" + this.forceStreetSelection + ", isCityByGeoEnabled=" + this.cityByGeoEnabled + ", isPromoCodeHidden=" + this.promoCodeHidden + ", isRequestAddressOnStart=" + this.requestAddressOnStart + ", updatedAppID=" + this.updatedAppId + ", isSubscriptionModeEnabled=" + this.subscriptionEnabled + ", timezone=" + this.timezone + ", currency=" + this.currency + ", infoPaymentOnline=" + this.infoOnlinePayment + ", workSettings=" + this.workSettings + ", paymentTypes=" + this.paymentTypes + ", isBonusSystemEnabled=" + this.bonusEnabled + ", bonusPercent=" + this.bonusPercent + ", bonusMaxPaymentPercent=" + this.maxBonusPercent + ", cartEmptyImageURL=" + this.basketEmptyImageUrl + ", authPhoneImageURL=" + this.authPhoneImageUrl + ", authCodeImageURL=" + this.authCodeImageUrl + ")";
	}
	
	@Override
	public int hashCode()
	{
		// Each step multiplies by 31 and adds the next field's share: 1 or 0 for a boolean, the
		// value itself for an int, and the field's hashCode or 0 for null. With the first two
		// flags true and regionsMapUrl null, the running value goes 1, then 1*31+1 = 32, then
		// 32*31+0 = 992. Later steps overflow and wrap silently in int arithmetic.
		int result = this.showCutleryCount ? 1 : 0;
		result = result * 31 + (this.showGiftOption ? 1 : 0);
		result = result * 31 + (this.regionsMapUrl == null ? 0 : this.regionsMapUrl.hashCode());
		result = result * 31 + (this.pickupPointsMapUrl == null ? 0 : this.pickupPointsMapUrl.hashCode());
		result = result * 31 + (this.darkProgressIndicator ? 1 : 0);
		result = result * 31 + (this.authEnabled ? 1 : 0);
		result = result * 31 + (this.randomModEnabled ? 1 : 0);
		result = result * 31 + this.deliveryDateTimeMode;
		result = result * 31 + this.pickupDateTimeMode;
		result = result * 31 + this.deliveryTypeMode;
		result = result * 31 + (this.orderWithoutConfirmationEnabled ? 1 : 0);
		result = result * 31 + (this.orderTimerEnabled ? 1 : 0);
		result = result * 31 + (this.showMapOnStart ? 1 : 0);
		result = result * 31 + (this.forceStreetSelection ? 1 : 0);
		result = result * 31 + (this.cityByGeoEnabled ? 1 : 0);
		result = result * 31 + (this.promoCodeHidden ? 1 : 0);
		result = result * 31 + (this.requestAddressOnStart ? 1 : 0);
		result = result * 31 + (this.updatedAppId == null ? 0 : this.updatedAppId.hashCode());
		result = result * 31 + (this.subscriptionEnabled ? 1 : 0);
		result = result * 31 + (this.timezone == null ? 0 : this.timezone.hashCode());
		result = result * 31 + (this.currency == null ? 0 : this.currency.hashCode());
		result = result * 31 + (this.infoOnlinePayment == null ? 0 : this.infoOnlinePayment.hashCode());
		result = result * 31 + (this.workSettings == null ? 0 : this.workSettings.hashCode());
		result = result * 31 + (this.paymentTypes == null ? 0 : this.paymentTypes.hashCode());
		result = result * 31 + (this.bonusEnabled ? 1 : 0);
		result = result * 31 + this.bonusPercent;
		result = result * 31 + this.maxBonusPercent;
		result = result * 31 + (this.basketEmptyImageUrl == null ? 0 : this.basketEmptyImageUrl.hashCode());
		result = result * 31 + (this.authPhoneImageUrl == null ? 0 : this.authPhoneImageUrl.hashCode());
		result = result * 31 + (this.authCodeImageUrl == null ? 0 : this.authCodeImageUrl.hashCode());
		return result;
	}
	
	public boolean equals(Object other)
	{
		// Returns true at once for the same reference, then rejects anything that is not this
		// class, including null, since instanceof is false for null.
		if(this == other) return true;
		if(!(other instanceof AppParametersResponse)) return false;
		AppParametersResponse that = (AppParametersResponse) other;
		// Fields are compared one by one in declaration order, and the first difference returns
		// false. References go through Intrinsics.areEqual, which treats two nulls as equal and
		// otherwise calls equals. Inherited CommonResult state is not compared, as super.equals is
		// never called.
		if(this.showCutleryCount != that.showCutleryCount) return false;
		if(this.showGiftOption != that.showGiftOption) return false;
		if(!Intrinsics.areEqual(this.regionsMapUrl, that.regionsMapUrl)) return false;
		if(!Intrinsics.areEqual(this.pickupPointsMapUrl, that.pickupPointsMapUrl)) return false;
		if(this.darkProgressIndicator != that.darkProgressIndicator) return false;
		if(this.authEnabled != that.authEnabled) return false;
		if(this.randomModEnabled != that.randomModEnabled) return false;
		if(this.deliveryDateTimeMode != that.deliveryDateTimeMode) return false;
		if(this.pickupDateTimeMode != that.pickupDateTimeMode) return false;
		if(this.deliveryTypeMode != that.deliveryTypeMode) return false;
		if(this.orderWithoutConfirmationEnabled != that.orderWithoutConfirmationEnabled) return false;
		if(this.orderTimerEnabled != that.orderTimerEnabled) return false;
		if(this.showMapOnStart != that.showMapOnStart) return false;
		if(this.forceStreetSelection != that.forceStreetSelection) return false;
		if(this.cityByGeoEnabled != that.cityByGeoEnabled) return false;
		if(this.promoCodeHidden != that.promoCodeHidden) return false;
		if(this.requestAddressOnStart != that.requestAddressOnStart) return false;
		if(!Intrinsics.areEqual(this.updatedAppId, that.updatedAppId)) return false;
		if(this.subscriptionEnabled != that.subscriptionEnabled) return false;
		if(!Intrinsics.areEqual(this.timezone, that.timezone)) return false;
		if(!Intrinsics.areEqual(this.currency, that.currency)) return false;
		if(!Intrinsics.areEqual(this.infoOnlinePayment, that.infoOnlinePayment)) return false;
		if(!Intrinsics.areEqual(this.workSettings, that.workSettings)) return false;
		if(!Intrinsics.areEqual(this.paymentTypes, that.paymentTypes)) return false;
		if(this.bonusEnabled != that.bonusEnabled) return false;
		if(this.bonusPercent != that.bonusPercent) return false;
		if(this.maxBonusPercent != that.maxBonusPercent) return false;
		if(!Intrinsics.areEqual(this.basketEmptyImageUrl, that.basketEmptyImageUrl)) return false;
		if(!Intrinsics.areEqual(this.authPhoneImageUrl, that.authPhoneImageUrl)) return false;
		if(!Intrinsics.areEqual(this.authCodeImageUrl, that.authCodeImageUrl)) return false;
		return true;
	}
	
	/**
	 * Stores every argument as given, with no null or range checks. Both the no-argument
	 * constructor and the mask constructor end here.
	 */
	public AppParametersResponse(boolean showCutleryCount, boolean showGiftOption, String regionsMapUrl, String pickupPointsMapUrl, boolean darkProgressIndicator, boolean authEnabled, boolean randomModEnabled, int deliveryDateTimeMode, int pickupDateTimeMode, int deliveryTypeMode, boolean orderWithoutConfirmationEnabled, boolean orderTimerEnabled, boolean showMapOnStart, boolean forceStreetSelection, boolean cityByGeoEnabled, boolean promoCodeHidden, boolean requestAddressOnStart, String updatedAppId, boolean subscriptionEnabled, String timezone, Currency currency, OnlinePaymentInfo infoOnlinePayment, WorkSettings workSettings, List<Integer> paymentTypes, boolean bonusEnabled, int bonusPercent, int maxBonusPercent, String basketEmptyImageUrl, String authPhoneImageUrl, String authCodeImageUrl)
	{
		this.showCutleryCount = showCutleryCount;
		this.showGiftOption = showGiftOption;
		this.regionsMapUrl = regionsMapUrl;
		this.pickupPointsMapUrl = pickupPointsMapUrl;
		this.darkProgressIndicator = darkProgressIndicator;
		this.authEnabled = authEnabled;
		this.randomModEnabled = randomModEnabled;
		this.deliveryDateTimeMode = deliveryDateTimeMode;
		this.pickupDateTimeMode = pickupDateTimeMode;
		this.deliveryTypeMode = deliveryTypeMode;
		this.orderWithoutConfirmationEnabled = orderWithoutConfirmationEnabled;
		this.orderTimerEnabled = orderTimerEnabled;
		this.showMapOnStart = showMapOnStart;
		this.forceStreetSelection = forceStreetSelection;
		this.cityByGeoEnabled = cityByGeoEnabled;
		this.promoCodeHidden = promoCodeHidden;
		this.requestAddressOnStart = requestAddressOnStart;
		this.updatedAppId = updatedAppId;
		this.subscriptionEnabled = subscriptionEnabled;
		this.timezone = timezone;
		this.currency = currency;
		this.infoOnlinePayment = infoOnlinePayment;
		this.workSettings = workSettings;
		this.paymentTypes = paymentTypes;
		this.bonusEnabled = bonusEnabled;
		this.bonusPercent = bonusPercent;
		this.maxBonusPercent = maxBonusPercent;
		this.basketEmptyImageUrl = basketEmptyImageUrl;
		this.authPhoneImageUrl = authPhoneImageUrl;
		this.authCodeImageUrl = authCodeImageUrl;
	}
	
	// Каждый установленный бит маски заменяет соответствующий аргумент значением по умолчанию
	public AppParametersResponse(boolean showCutleryCount, boolean showGiftOption, String regionsMapUrl, String pickupPointsMapUrl, boolean darkProgressIndicator, boolean authEnabled, boolean randomModEnabled, int deliveryDateTimeMode, int pickupDateTimeMode, int deliveryTypeMode, boolean orderWithoutConfirmationEnabled, boolean orderTimerEnabled, boolean showMapOnStart, boolean forceStreetSelection, boolean cityByGeoEnabled, boolean promoCodeHidden, boolean requestAddressOnStart, String updatedAppId, boolean subscriptionEnabled, String timezone, Currency currency, OnlinePaymentInfo infoOnlinePayment, WorkSettings workSettings, List paymentTypes, boolean bonusEnabled, int bonusPercent, int maxBonusPercent, String basketEmptyImageUrl, String authPhoneImageUrl, String authCodeImageUrl, int mask, DefaultConstructorMarker defaultConstructorMarker)
	{
		// Bit n of the mask selects the (n+1)-th parameter, from 1 for showCutleryCount up to
		// 536870912 for authCodeImageUrl, and the defaults match the no-argument constructor. For
		// example, mask 129 (1 + 128) forces showCutleryCount to true and deliveryDateTimeMode to
		// 1, while every other argument passes through. The marker parameter is never read.
		this((mask & 1) != 0 ? true : showCutleryCount, (mask & 2) != 0 ? true : showGiftOption, (mask & 4) != 0 ? null : regionsMapUrl, (mask & 8) != 0 ? null : pickupPointsMapUrl, (mask & 16) != 0 ? false : darkProgressIndicator, (mask & 32) != 0 ? false : authEnabled, (mask & 64) != 0 ? false : randomModEnabled, (mask & 128) != 0 ? 1 : deliveryDateTimeMode, (mask & 256) != 0 ? 1 : pickupDateTimeMode, (mask & 512) != 0 ? 0 : deliveryTypeMode, (mask & 1024) != 0 ? false : orderWithoutConfirmationEnabled, (mask & 2048) != 0 ? false : orderTimerEnabled, (mask & 4096) != 0 ? false : showMapOnStart, (mask & 8192) != 0 ? false : forceStreetSelection, (mask & 16384) != 0 ? false : cityByGeoEnabled, (mask & 32768) != 0 ? false : promoCodeHidden, (mask & 65536) != 0 ? false : requestAddressOnStart, (mask & 131072) != 0 ? null : updatedAppId, (mask & 262144) != 0 ? false : subscriptionEnabled, (mask & 524288) != 0 ? null : timezone, (mask & 1048576) != 0 ? null : currency, (mask & 2097152) != 0 ? null : infoOnlinePayment, (mask & 4194304) != 0 ? null : workSettings, (mask & 8388608) != 0 ? null : paymentTypes, (mask & 16777216) != 0 ? false : bonusEnabled, (mask & 33554432) != 0 ? 0 : bonusPercent, (mask & 67108864) != 0 ? 0 : maxBonusPercent, (mask & 134217728) != 0 ? null : basketEmptyImageUrl, (mask & 268435456) != 0 ? null : authPhoneImageUrl, (mask & 536870912) != 0 ? null : authCodeImageUrl);
	}
}
