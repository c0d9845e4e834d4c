/*
 * Caches server-sent app parameters in a private preferences file named "param" and returns them
 * through typed static getters. Each getter has a built-in default that applies until saveSettings
 * has stored a value. saveSettings copies an AppParametersResponse into that file key by key, and
 * also hands the currency to LocalizationPrefs and the work settings to WorkTimeStore. All read
 * and write helpers share one lazily opened SharedPreferences handle, so the key string in a
 * getter and in saveSettings must match exactly, including case. Payment types are kept as a JSON
 * array of integers and turned back into PaymentType constants by ordinal.
 */
package ru.dalnedor.otf.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.response.AppParametersResponse;
import ru.dalnedor.otf.core.model.PaymentType;

public class ParamStorage {

    /**
     * The first helper that runs opens this handle, and it is then reused for the life of the
     * process; a later call's Context is only used while this is still null.
     */
    private static SharedPreferences prefs;

    public static String getAuthCodeImageUrl(Context context) {
        return readString(context, "authCodeImageUrl", "");
    }

    public static String getAuthPhoneImageUrl(Context context) {
        return readString(context, "authPhoneImageUrl", "");
    }

    public static String getBasketEmptyImageUrl(Context context) {
        return readString(context, "basketEmptyImageUrl", "");
    }

    public static int getBonusPercent(Context context) {
        // Until saveSettings has run, the bonus percent reads as 100 while the maximum bonus
        // percent reads as 0.
        return readInt(context, "bonusPercent", 100);
    }

    public static String getUrlCancelPaymentSB(Context context) {
        return readString(context, "urlCancelPaymentSB", "");
    }

    public static String getUrlCancelPaymentYa(Context context) {
        return readString(context, "urlCancelPaymentYa", "");
    }

    public static int getDateTimeDelivery(Context context) {
        // With no saved settings, both date-time modes read as 1 and the delivery type reads as 0.
        return readInt(context, "dateTimeDelivery", 1);
    }

    public static int getDateTimePickup(Context context) {
        return readInt(context, "dateTimePickup", 1);
    }

    public static int getDeliveryType(Context context) {
        return readInt(context, "deliveryType", 0);
    }

    public static String getUrlFailPaymentSB(Context context) {
        return readString(context, "urlFailPaymentSB", "");
    }

    public static String getUrlFailPaymentYa(Context context) {
        return readString(context, "urlFailPaymentYa", "");
    }

    public static int getMaxBonusPercent(Context context) {
        return readInt(context, "maxBonusPercent", 0);
    }

    /**
     * Maps each stored integer to the PaymentType with that ordinal, keeping the stored order. For
     * example, if the stored value is "[0,2,4,9]" and the enum had five constants, the result
     * holds the constants at positions 0 and 2: 4 is excluded and 9 is past the end. With nothing
     * saved, the key reads as "[]" and the result is an empty list.
     */
    public static List<PaymentType> getPaymentTypes(Context context) {
        List<Integer> typeIds = readIntList(context, "paymentTypes");
        List<PaymentType> result = new ArrayList<>();

        // Payment type 4 is never offered
        for (Integer integer : typeIds) {
            if (integer < PaymentType.values().length && integer != 4) {
                result.add(PaymentType.values()[integer]);
            }
        }

        return result;
    }

    public static String getUrlSuccessPaymentSB(Context context) {
        return readString(context, "urlSuccessPaymentSB", "");
    }

    public static String getUrlSuccessPaymentYa(Context context) {
        return readString(context, "urlSuccessPaymentYa", "");
    }

    /**
     * Unlike the other string getters, the default here is null, so callers must handle null until
     * a timezone is saved.
     */
    public static String getTimezone(Context context) {
        return readString(context, "timezone", null);
    }

    public static String getUrlPickupPoints(Context context) {
        return readString(context, "urlPickupPoints", "");
    }

    public static String getUrlZonesDelivery(Context context) {
        return readString(context, "urlZonesDelivery", "");
    }

    public static boolean isAcceptOrderWithoutConfirmation(Context context) {
        return readBoolean(context, "acceptOrderWithoutConfirmation", false);
    }

    public static boolean isEnabledAuthorization(Context context) {
        return readBoolean(context, "isEnabledAuthorization", false);
    }

    public static boolean isBonusEnabled(Context context) {
          return readBoolean(context, "isBonusEnabled", true);
    }

    public static boolean isCityByGeoEnabled(Context context) {
        return readBoolean(context, "isCityByGeoEnabled", false);
    }

    public static boolean isDarkProgressBar(Context context) {
        return readBoolean(context, "darkProgressBar", false);
    }

    public static boolean isForceStreetSelection(Context context) {
        return readBoolean(context, "isForceStreetSelection", false);
    }

    public static boolean isHidePromoCodeField(Context context) {
        return readBoolean(context, "hidePromoCodeField", false);
    }

    public static boolean isOrderTimerEnabled(Context context) {
        return readBoolean(context, "isOrderTimerEnabled", false);
    }

    public static boolean isRequestAddressOnLaunch(Context context) {
        return readBoolean(context, "requestAddressOnLaunch", false);
    }

    public static boolean isShowRowCountPersonsInBlankOrder(Context context) {
        return readBoolean(context, "isShowRowCountPersonsInBlankOrder", true);
    }

    /**
     * This key begins with a capital I, and saveSettings writes it with the same spelling; a
     * change on one side alone would make the getter always return its default.
     */
    public static boolean isShowRowGift(Context context) {
        return readBoolean(context, "IsShowRowGift", true);
    }

    public static boolean isShowMapOnAppStart(Context context) {
        return readBoolean(context, "isShowMapOnAppStart", false);
    }

    public static boolean isShowRandomProductModifiersButton(Context context) {
        return readBoolean(context, "IsShowRandomProductModifiersButton", false);
    }

    public static boolean isSubscriptionEnabled(Context context) {
        return readBoolean(context, "subscriptionEnabled", false);
    }

    /**
     * The given default is returned only when the key is absent. A key stored under another type
     * makes the SharedPreferences getter throw ClassCastException rather than fall back.
     */
    private static boolean readBoolean(Context context, String key, boolean defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    private static int readInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The default "[]" makes Gson return an empty list when nothing has been saved. The anonymous
     * TypeToken subclass carries the generic List<Integer> type, so Gson builds Integer elements
     * instead of its default numeric type.
     */
    private static List<Integer> readIntList(Context context, String key) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        String string = prefs.getString(key, "[]");

        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    private static String readString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each write helper starts its own edit and commits it with apply. apply updates the in-memory
     * values at once and writes to disk in the background, so saveSettings issues one apply per
     * key rather than one batch.
     */
    private static void writeBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    private static void writeInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).apply();
    }

    private static void writeIntList(Context context, String key, List<Integer> value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        // SharedPreferences has no integer-list type, so the list is stored as JSON text that
        // readIntList parses back.
        prefs.edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * Overwrites every parameter key with the response's values; the getters above only reflect
     * server values after this has run. A null string from the response removes its key, because
     * putString with null acts as remove, and the getter then falls back to its default.
     */
    public static void saveSettings(Context context, AppParametersResponse response) {
        writeBoolean(context, "isShowRowCountPersonsInBlankOrder", response.isShowCutleryCount());
        writeBoolean(context, "IsShowRowGift", response.isShowGiftOption());

        writeString(context, "urlZonesDelivery", response.getRegionsMapUrl());
        writeString(context, "urlPickupPoints", response.getPickupPointsMapUrl());
        writeBoolean(context, "isBonusEnabled", response.isBonusEnabled());
        writeInt(context, "maxBonusPercent", response.getMaxBonusPercent());
        writeInt(context, "bonusPercent", response.getBonusPercent());

        writeString(context, "basketEmptyImageUrl", response.getBasketEmptyImageUrl());
        writeBoolean(context, "IsShowRandomProductModifiersButton", response.isRandomModEnabled());

        writeInt(context, "dateTimeDelivery", response.getDeliveryDateTimeMode());
        writeInt(context, "dateTimePickup", response.getPickupDateTimeMode());

        writeInt(context, "deliveryType", response.getDeliveryTypeMode());
        writeBoolean(context, "darkProgressBar", response.isDarkProgressIndicator());

        writeBoolean(context, "isEnabledAuthorization", response.isAuthEnabled());
        writeBoolean(context, "acceptOrderWithoutConfirmation", response.isOrderWithoutConfirmationEnabled());

        writeBoolean(context, "isOrderTimerEnabled", response.isOrderTimerEnabled()); // Таймер заказа

        writeBoolean(context, "isForceStreetSelection", response.isForceStreetSelection());
        writeBoolean(context, "subscriptionEnabled", response.isSubscriptionEnabled()); // Настройки подписки

        writeIntList(context, "paymentTypes", response.getPaymentTypes());

        // Currency and work settings are kept in other stores. WorkTimeStore ignores a null
        // work-settings object and leaves its earlier values in place.
        LocalizationPrefs.setCountry(response.getCurrency());
        WorkTimeStore.saveWorkTime(context, response.getWorkSettings());

        // The six payment-page URLs are written only when the payment block is present; otherwise
        // the URLs saved by an earlier call stay unchanged.
        if (response.getInfoOnlinePayment() != null) {
            writeString(context, "urlSuccessPaymentSB", response.getInfoOnlinePayment().getSberSuccessUrl());
            writeString(context, "urlFailPaymentSB", response.getInfoOnlinePayment().getSberFailUrl());
            writeString(context, "urlCancelPaymentSB", response.getInfoOnlinePayment().getSberCancelUrl());
            writeString(context, "urlSuccessPaymentYa", response.getInfoOnlinePayment().getYandexSuccessUrl());
            writeString(context, "urlFailPaymentYa", response.getInfoOnlinePayment().getYandexFailUrl());
            writeString(context, "urlCancelPaymentYa", response.getInfoOnlinePayment().getYandexCancelUrl());
        }

        writeBoolean(context, "isShowMapOnAppStart", response.isShowMapOnStart());
        writeBoolean(context, "isCityByGeoEnabled", response.isCityByGeoEnabled());
        writeBoolean(context, "hidePromoCodeField", response.isPromoCodeHidden());
        writeString(context, "timezone", response.getTimezone());
        writeBoolean(context, "requestAddressOnLaunch", response.isRequestAddressOnStart());

        writeString(context, "authPhoneImageUrl", response.getAuthCodeImageUrl());
        writeString(context, "authCodeImageUrl", response.getAuthCodeImageUrl());
    }

    /**
     * Follows the same lazy-open pattern as the other helpers, and its single apply commits one
     * key.
     */
    private static void writeString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("param", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).apply();
    }
}
