/*
 * Serves on-screen texts and phone formatting for the selected country. saveLocalization copies
 * texts from a server response into the localization SharedPreferences file, and the getters read
 * them back with a per-key fallback. The country lives only in a static field, defaulting to
 * 643/RUB until setCountry replaces it. The phone helpers branch on the country's number code: 933
 * selects the +375 format, and any other code selects the +7 format.
 */
package ru.dalnedor.otf.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ru.dalnedor.otf.core.model.Currency;
import ru.dalnedor.otf.core.model.response.LocalizationResponse;
import ru.dalnedor.shaurma1.R;

/**
 * Хранилище текстовок
 */
public class LocalizationPrefs {

	private static SharedPreferences prefs;

	/**
	 * Held in memory only, not in preferences, so after a process restart it reverts to the
	 * default built in getCountry.
	 */
	private static Currency country;

	/**
	 * Форматирование телефона по формату выбранной страны
	 *
	 * @param phone телефон
	 * @return отформатированный телефон
	 */
	public static String formatPhone(String phone) {

		// Normalizing first lets input typed with the mask, spaces, dashes or brackets be
		// formatted; e.g. "8 (987) 654-32-10" becomes "79876543210".
		phone = normalizePhone(phone);

		if (getCountry().getNumberCode() != 933) {
			// A missing leading 7 is added, so ten national digits such as "9876543210" still
			// reach 11 digits.
			if (!phone.startsWith("7")) {
				phone = "7" + phone;
			}

			// Fewer than 11 digits yields an empty string, and digits past the eleventh are
			// dropped by the substrings. Example: "79876543210" becomes "+7 (987) 654-32-10".
			if (phone.length() < 11) {
				return "";
			}

			return "+7 (" + phone.substring(1, 4) + ") " + phone.substring(4, 7) + "-" + phone.substring(7, 9) + "-" +
					phone.substring(9, 11);
		} else {
			if (!phone.startsWith("375")) {
				phone = "375" + phone;
			}

			// Needs 12 digits; e.g. "291234567" gets the 375 prefix and becomes "+375
			// 29-123-45-67".
			if (phone.length() < 12) {
				return "";
			}

			return "+375 " + phone.substring(3, 5) + "-" + phone.substring(5, 8) + "-" + phone.substring(8, 10) + "-" +
					phone.substring(10, 12);
		}

	}

	/**
	 * Подзаголовок пустой корзины
	 */
	public static String getBasketEmptySubtitle(Context context) {
		return getLocalizedString(context, "basket_empty_subtitle", "");
	}

	/**
	 * Заголовок пустой корзины
	 */
	public static String getBasketEmptyTitle(Context context) {
		return getLocalizedString(context, "basket_empty_title", context.getString(R.string.basket_empty_title));
	}

	/**
	 * Заголовок выбора города
	 */
	public static String getCityTitle(Context context) {
		return getLocalizedString(context, "city_title", context.getString(R.string.city_title));
	}

	/**
	 * Выбранная страна
	 *
	 * @return валюта страны
	 */
	public static Currency getCountry() {
		// Built lazily once; the RUB currency with number code 643 is the default whenever none
		// was set.
		if (LocalizationPrefs.country == null) {
			LocalizationPrefs.country = new Currency(
					643,
					"RUB",
					"&#8381;",
					""
			);
		}

		return LocalizationPrefs.country;
	}

	/**
	 * Описание, как получить бонусы
	 */
	public static String getHowToGetBonusDescription(Context context) {
		// Falls back to null, not text, when nothing is stored, so callers must handle null.
		return getLocalizedString(context, "how_to_get_bonus_description", null);
	}

	/**
	 * Описание как списать бонусы
	 */
	public static String getHowToSpendBonusDescription(Context context) {
		return getLocalizedString(context, "how_to_spend_bonus_description", null);
	}

	/**
	 * Скрытый номер телефона
	 */
	public static String getPhoneMask() {
		if (getCountry().getNumberCode() != 933) {
			// Ten dots for the ten digits after +7; the other branch has nine for the digits after
			// +375.
			return "●●●●●●●●●●";
		} else {
			return "●●●●●●●●●";
		}
	}

	/**
	 * Маска ввода телефона
	 */
	public static String getPhoneInputMask() {
		if (getCountry().getNumberCode() != 933) {
			// The mask uses an en dash, which normalizePhone also strips, so masked input reduces
			// to digits.
			return "+7 (###) ###–##–##";
		} else {
			return "+375 ##-###-##-##";
		}
	}

	/**
	 * Подзаголовок оформленного заказа
	 */
	public static String getOrderDoneSubtitle(Context context) {
		return getLocalizedString(context, "order_done_subtitle", context.getString(R.string.order_done_subtitle));
	}

	public static String getOrderTimerFinishText(Context context) {
		return getLocalizedString(context, "order_timer_finish_text", context.getString(R.string.order_timer_finish));
	}

	/**
	 * Подзаголовок пустого списка заказов
	 */
	public static String getOrdersEmptySubtitle(Context context) {
		return getLocalizedString(context, "orders_empty_subtitle", context.getString(R.string.orders_empty_subtitle));
	}

	/**
	 * Заголовок пустого списка заказов
	 */
	public static String getOrdersEmptyTitle(Context context) {
		return getLocalizedString(context, "orders_empty_title", context.getString(R.string.orders_empty_title));
	}

	/**
	 * Название метода оплаты "Картой курьеру"
	 */
	public static String getCardCourierPaymentName(Context context) {
		// Unlike the resource-backed getters, this one and the pickup texts fall back to literals
		// in the code.
		return getLocalizedString(context, "payment_method_card_courier_name", "Оплата картой курьеру");
	}

	/**
	 * Код телефона
	 */
	public static String getPhoneCode() {
		if (getCountry().getNumberCode() != 933) {
			return "+7";
		} else {
			return "+375";
		}
	}

	/**
	 * Не выбран пункт самовывоза
	 */
	public static String getPickupPointNotSelected(Context context) {
		return getLocalizedString(context, "pickup_point_not_selected", "Не выбрана точка самовывоза");
	}

	/**
	 * Выберите пункт самовывоза
	 */
	public static String getPickupPointSelection(Context context) {
		return getLocalizedString(context, "pickup_point_selection", "Выберите пункт самовывоза");
	}

	/**
	 * Пункт самовывоза
	 */
	public static String getPickupPoint(Context context) {
		return getLocalizedString(context, "pickup_point", context.getString(R.string.pickup_point));
	}

	/**
	 * Самовывоз
	 */
	public static String getPickup(Context context) {
		return getLocalizedString(context, "pickup", "Самовывоз");
	}

	/**
	 * Заголовок выбора ресторана
	 */
	public static String getRestaurantTitle(Context context) {
		return getLocalizedString(context, "restaurant_title", context.getString(R.string.restaurant_title));
	}

	/**
	 * Приветствие
	 */
	public static String getWelcomeText(Context context) {
		return getLocalizedString(context, "welcome_text", "");
	}

	/**
	 * Возвращает текст по ключу
	 *
	 * @param context      контекст
	 * @param key          ключ
	 * @param defaultValue значение по умолчанию
	 * @return текст
	 */
	private static String getLocalizedString(Context context, String key, String defaultValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("localization", Context.MODE_PRIVATE);
		}

		// Returns defaultValue only when the key is absent; a stored empty string is returned as
		// is.
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Преобразование телефона из +79876543210 в 79876543210
	 *
	 * @param phone телефон
	 * @return нормализованный телефон
	 */
	public static String normalizePhone(String phone) {
		if (phone == null) {
			return "";
		}

		// Strips only these six characters; letters or other symbols remain in the result.
		String normalizedPhone = phone
				.replace("+", "")
				.replace(" ", "")
				.replace("-", "")
				.replace("–", "")
				.replace("(", "")
				.replace(")", "");

		if (getCountry().getNumberCode() != 933) {
			// Outside the 933 branch a leading 8 becomes 7; replaceFirst hits that first character
			// because startsWith just matched it.
			if (normalizedPhone.startsWith("8")) {
				normalizedPhone = normalizedPhone.replaceFirst("8", "7");
			}
		}

		return normalizedPhone;
	}

	/**
	 * Сохранение текстовок
	 *
	 * @param context              контекст
	 * @param localizationResponse ответ с текстовками
	 */
	public static void saveLocalization(Context context, LocalizationResponse localizationResponse) {
		// A null response or a null localizations block leaves every stored text untouched.
		if (localizationResponse == null || localizationResponse.getLocalizations() == null) {
			return;
		}

		// Each key is written in its own edit; in SharedPreferences, putString with null removes
		// the key, so an absent field makes that getter fall back to its default.
		putLocalizedString(context, "welcome_text", localizationResponse.getLocalizations().getWelcomeText());
		putLocalizedString(context, "basket_empty_title", localizationResponse.getLocalizations().getBasketEmptyTitle());
		putLocalizedString(context, "basket_empty_subtitle", localizationResponse.getLocalizations().getBasketEmptySubtitle());

		putLocalizedString(context, "orders_empty_title", localizationResponse.getLocalizations().getOrdersEmptyTitle());
		putLocalizedString(context, "orders_empty_subtitle", localizationResponse.getLocalizations().getOrdersEmptySubtitle());

		putLocalizedString(context, "order_done_subtitle", localizationResponse.getLocalizations().getOrderDoneSubtitle());

		putLocalizedString(context, "city_title", localizationResponse.getLocalizations().getCityTitle());
		putLocalizedString(context, "restaurant_title", localizationResponse.getLocalizations().getRestaurantTitle());

		putLocalizedString(context, "order_timer_finish_text", localizationResponse.getLocalizations().getOrderTimerFinishText());

		putLocalizedString(context, "how_to_spend_bonus_description", localizationResponse.getLocalizations().getHowToSpendBonusDescription());
		putLocalizedString(context, "how_to_get_bonus_description", localizationResponse.getLocalizations().getHowToGetBonusDescription());

		putLocalizedString(context, "payment_method_card_courier_name", localizationResponse.getLocalizations().getPaymentMethodCardCourierName());

		putLocalizedString(context, "pickup", localizationResponse.getLocalizations().getPickup());
		putLocalizedString(context, "pickup_point", localizationResponse.getLocalizations().getPickupPoint());
		putLocalizedString(context, "pickup_point_not_selected", localizationResponse.getLocalizations().getPickupPointNotSelected());
		putLocalizedString(context, "pickup_point_selection", localizationResponse.getLocalizations().getPickupPointSelection());
	}

	/**
	 * Сохраняет текст по ключу
	 *
	 * @param context контекст
	 * @param key     ключ
	 * @param value   значение
	 */
	private static void putLocalizedString(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("localization", Context.MODE_PRIVATE);
		}

		prefs.edit().putString(key, value).apply();
	}

	/** Установка валюты */
	public static void setCountry(Currency country) {
		// Affects every later phone helper call at once; null makes getCountry rebuild the RUB
		// default.
		LocalizationPrefs.country = country;
	}

}
