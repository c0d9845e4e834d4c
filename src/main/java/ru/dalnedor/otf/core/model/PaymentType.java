/*
 * Lists the payment options with a fixed Russian title and, for the two card-on-receipt options,
 * the delivery method they belong to; the others have no delivery method.
 */
package ru.dalnedor.otf.core.model;

import android.content.Context;

import ru.dalnedor.otf.prefs.LocalizationPrefs;

public enum PaymentType
{
    /**
     * Наличные при получении
     */
    CASH("Оплата наличными при получении", null),
    /**
     * Картой онлайн Сбербанк
     */
    ONLINE_SBERBANK("Оплата картой онлайн (Сбербанк)", null),
    /**
     * Картой при получении
     */
    CARD_PICKUP("Оплата картой при получении", DeliveryMethod.PICKUP),
    /**
     * Картой курьеру
     */
    CARD_COURIER("Оплата картой курьеру", DeliveryMethod.DELIVERY),
    /**
     * Apple pay
     */
    APPLE_PAY("Apple Pay", null),
    /**
     * Картой онлайн Яндекс
     */
    ONLINE_YANDEX("Оплата картой онлайн (Яндекс)", null),
    ;

    private final String title;
    private final DeliveryMethod deliveryType;

    PaymentType(final String title, final DeliveryMethod deliveryType)
    {
        this.title = title;
        this.deliveryType = deliveryType;
    }

    /**
     * Returns null for every constant except CARD_PICKUP and CARD_COURIER.
     */
    public DeliveryMethod getDeliveryType() {
        return deliveryType;
    }

    public String getTitle(Context context) {

        // Only the courier card option takes its title from localization preferences, so its text
        // can vary with the context; every other constant returns its fixed title.
        if (this == PaymentType.CARD_COURIER)
        {
            return LocalizationPrefs.getCardCourierPaymentName(context);
        }
        return title;
    }
}
