/*
 * Keeps the app's color theme in a private SharedPreferences file named colors. applyColors parses
 * a ColorScheme's color strings and stores them as ints, and the getters read each key back with a
 * built-in default when nothing is stored. All access shares one static SharedPreferences handle
 * opened lazily from the first context passed in, so the getters work even before any scheme was
 * applied.
 */
package ru.dalnedor.otf.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.core.model.ColorScheme;

public class ColorPrefs {

	/**
	 * Shared by getColor, putColor and applyColors; once set, it is reused whatever context is
	 * passed later.
	 */
	private static SharedPreferences prefs;

	public static int getAccentColor(Context context) {
		return getColor(context, "accent_color", 0xFFEC1D54);
	}

	public static int getAccentTextColor(Context context) {
		return getColor(context, "accent_text_color", 0xFFFFFFFF);
	}

	public static int getBackgroundColor(Context context) {
		return getColor(context, "background_color", 0xFFFFFFFF);
	}

	public static int getBackgroundTextSecondaryColor(Context context) {
		return getColor(context, "background_text_secondary_color", 0xFF8C8C8C);
	}

	public static int getBackgroundTextColor(Context context) {
		return getColor(context, "background_text_color", 0xFF000000);
	}

	public static int getBackgroundIconColor(Context context) {
		// Derived, not stored: white on a light background, dark grey on a dark one.
		return AppUtils.isDarkColor(getBackgroundColor(context)) ? 0xFF535353 : 0xFFFFFFFF;
	}

	/**
	 * Fixed light grey, not read from preferences, so applyColors cannot change it.
	 */
	public static int getDividerColor() {
		return Color.parseColor("#ededed");
	}

	public static int getPrimaryColor(Context context) {
		return getColor(context, "primary_color", 0xFFF9F0EB);
	}

	public static int getPrimaryTextColor(Context context) {
		return getColor(context, "primary_text_color", 0xFF000000);
	}

	public static int getTabbarColor(Context context) {
		return getColor(context, "tabbar_color", 0xFFF1F1F1);
	}

	public static int getTabColor(Context context) {
		return getColor(context, "tab_color", 0xFFA1A1A1);
	}

	/**
	 * Получает цвет по ключу. Если цвет не задан, возвращается цвет по умолчанию
	 *
	 * @param context      контекст
	 * @param key          ключ
	 * @param defaultColor цвет по умолчанию
	 */
	private static int getColor(Context context, String key, int defaultColor) {
		// Null only until the first call to any method of this class that reads or writes colors.
		if (prefs == null) {
			prefs = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
		}

		// A key never stored returns defaultColor; e.g. before any scheme is applied,
		// getAccentColor yields 0xFFEC1D54.
		return prefs.getInt(key, defaultColor);
	}

	/**
	 * Сохранение цвета по ключу
	 *
	 * @param context контекст
	 * @param key     ключ
	 * @param value   цвет
	 */
	private static void putColor(Context context, String key, int value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
		}

		// apply() updates the in-memory values at once and writes to disk asynchronously, so a
		// read right after sees the new color.
		prefs.edit().putInt(key, value).apply();
	}

	/**
	 * Установка цветов из модели
	 *
	 * @param context     контекст
	 * @param colorScheme цвета
	 */
	public static void applyColors(Context context, ColorScheme colorScheme) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
		}

		// Each color sits in its own try, so a null or unparsable string skips only that key: the
		// value stored earlier, or the default, stays, and the remaining colors still save.
		try {
			// Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; e.g. "#EC1D54" is stored
			// as 0xFFEC1D54 with full alpha.
			int primary = Color.parseColor(colorScheme.getPrimaryColor());
			putColor(context, "primary_color", primary);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int primaryText = Color.parseColor(colorScheme.getPrimaryTextColor());
			putColor(context, "primary_text_color", primaryText);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int accent = Color.parseColor(colorScheme.getAccentColor());
			putColor(context, "accent_color", accent);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int accentText = Color.parseColor(colorScheme.getAccentTextColor());
			putColor(context, "accent_text_color", accentText);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int backgroundColor = Color.parseColor(colorScheme.getBackgroundColor());
			putColor(context, "background_color", backgroundColor);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int backgroundTextColor = Color.parseColor(colorScheme.getBackgroundTextColor());
			putColor(context, "background_text_color", backgroundTextColor);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int backgroundTextSecondaryColor = Color.parseColor(colorScheme.getBackgroundTextSecondaryColor());
			putColor(context, "background_text_secondary_color", backgroundTextSecondaryColor);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int tabbarColor = Color.parseColor(colorScheme.getTabbarColor());
			putColor(context, "tabbar_color", tabbarColor);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}

		try {
			int tabColor = Color.parseColor(colorScheme.getTabColor());
			putColor(context, "tab_color", tabColor);
		} catch (IllegalArgumentException | NullPointerException e) {
			e.printStackTrace();
		}
	}

}
