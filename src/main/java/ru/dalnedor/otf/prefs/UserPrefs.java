/*
 * Keeps the user's profile, chosen city, splash images, tokens, saved addresses and a stop list in
 * the app's default SharedPreferences, through static setter and getter pairs that share key
 * strings. Simple values are written one key per apply. The address list and stop list are stored
 * as JSON strings and rebuilt with Gson on read. Missing values come back as fixed defaults or
 * markers: -1 for the city, null for the user id, and empty lists for addresses and the stop list.
 * The phone passes through LocalizationPrefs.normalizePhone both when it is written and when it is
 * read.
 */
package ru.dalnedor.otf.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;

public class UserPrefs {

    /**
     * Defaults to true, so the age alert shows until setShowAgeRestrictionAlert stores false.
     */
    public static boolean isShowAgeRestrictionAlert(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("show_age_restriction_alert", true);
    }

    /**
     * Serializes with an explicit List<Address> type token so getAddressList can read the same
     * JSON shape back. The new list replaces any earlier one as a whole.
     */
    public static void setAddressList(Context context, List<Address> addresses) {
        Gson gson = new Gson();
        String addressList = gson.toJson(addresses, new TypeToken<List<Address>>(){}.getType());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("address_list", addressList).apply();
    }

    public static void setAuthSkipped(boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_auth_skipped", value).apply();
    }

    public static void setUserAuthorized(boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("user_is_authorized", value).apply();
    }

    public static void setBottomSplashImage(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("bottom_splash_image", value).apply();
    }

    public static void setCityId(int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("city_id", value).apply();
    }

    public static void setCityName(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("city_name", value).apply();
    }

    public static void setFirebaseToken(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firebase_token", value).apply();
    }

    public static void setOrderTimerMinutes(int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("order_timer_minutes", value).apply();
    }

    public static void setProjectId(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("project_id", value).apply();
    }

    public static void setRestaurantName(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("restaurant_name", value).apply();
    }

    public static void setShowAgeRestrictionAlert(boolean value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean("show_age_restriction_alert", value).apply();
    }

    public static void setSplashImage(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("splash_image", value).apply();
    }

    /**
     * Stored as JSON array text, which getStoplist parses back into strings.
     */
    public static void setStoplist(List<String> value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("stoplist", new Gson().toJson(value)).apply();
    }

    public static void setUserSubscriptionDaysLeft(int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("user_subscription_days_left", value).apply();
    }

    public static void setUserSubscriptionStatus(String value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("user_subscription_status", value).apply();
    }

    public static void setTopSplashImage(String value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("top_splash_image", value).apply();
    }

    public static void setUserBonusBalance(float value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("user_bonus_balance", value).apply();
    }

    public static void setUserDateOfBirth(long value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("user_date_of_birth", value).apply();
    }

    public static void setUserEmail(String value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("user_email", value).apply();
    }

    /**
     * A null id removes the key instead of storing a value, so getUserId then hits its -1 fallback
     * and returns null.
     */
    public static void setUserId(Integer value, Context context) {
        SharedPreferences.Editor editor = value == null ?
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_id") :
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("user_id", value);
        editor.apply();
    }

    public static void setUserName(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_name", value).apply();
    }

    /**
     * The number is normalized before it is stored and again in getUserPhone, so both paths give
     * the same form.
     */
    public static void setUserPhone(String value, Context context) {
        value = LocalizationPrefs.normalizePhone(value);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_phone", value).apply();
    }

    public static void setUserSex(String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_sex", value).apply();
    }

    /**
     * Keeps what the server knows of the signed-in user: bonuses, subscription days and status,
     * and the name when it is not empty.
     */
    public static void saveUserInformation(Context context, UserInfoResponse user) {
        setUserBonusBalance(user.getBonuses(), context);
        setUserSubscriptionDaysLeft(user.getSubscription(), context);
        setUserSubscriptionStatus(user.getSubscriptionStatus(), context);
        if (user.getName() != null && !user.getName().isEmpty()) {
            setUserName(user.getName(), context);
        }
    }

    /**
     * Empties the whole default preferences file in one edit, removing city, tokens, addresses,
     * stop list and splash images as well as the profile. The separate "param" and "work_time"
     * files are not touched.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Removes seven profile keys, each with its own edit and apply, including the authorized flag.
     * The user id, subscription values, auth-skipped flag, city and addresses stay stored.
     */
    public static void clearUserData(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_name").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_phone").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_sex").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_email").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_bonus_balance").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_date_of_birth").apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_is_authorized").apply();
    }

    /**
     * Loads the list, removes only the first address whose id matches, and saves the list back.
     * For example, ids [3,7,7] with addressId 7 become [3,7]. The loop breaks right after remove,
     * so the index shift caused by removal never skips an element. When no id matches, the
     * unchanged list is written again.
     */
    public static void removeAddress(Context context, int addressId) {
        List<Address> addressList = getAddressList(context);
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getId() == addressId) {
                addressList.remove(i);
                break;
            }
        }
        setAddressList(context, addressList);
    }

    /**
     * Returns a new empty list when no list was ever saved; otherwise Gson rebuilds Address
     * objects from the JSON that setAddressList wrote.
     */
    public static List<Address> getAddressList(Context context) {
        Gson gson = new Gson();
        String addressList = PreferenceManager.getDefaultSharedPreferences(context).getString("address_list", null);
        if (addressList == null) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Address>>(){}.getType();
            return gson.fromJson(addressList, type);
        }
    }

    public static String getBottomSplashImage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("bottom_splash_image", "");
    }

    public static int getCityId(Context context) {
        // -1 means no city has been chosen yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("city_id", -1);
    }

    public static String getCityName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("city_name", null);
    }

    public static String getFirebaseToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("firebase_token", null);
    }

    public static int getOrderTimerMinutes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("order_timer_minutes", 0);
    }

    public static String getProjectId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("project_id", null);
    }

    public static String getRestaurantName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("restaurant_name", null);
    }

    public static String getSplashImage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("splash_image", "");
    }

    /**
     * For the empty-string default Gson returns null, which is turned into an empty list here, so
     * a missing key yields an empty list instead of null.
     */
    public static List<String> getStoplist(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString("stoplist", "");
        List<String> stoplist = new Gson()
                .fromJson(s, new TypeToken<List<String>>(){}.getType());
        if (stoplist == null) {
            return new ArrayList<>();
        }
        return stoplist;
    }

    public static int getUserSubscriptionDaysLeft(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("user_subscription_days_left", 0);
    }

    public static String getUserSubscriptionStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_subscription_status", null);
    }

    public static String getTopSplashImage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("top_splash_image", "");
    }

    public static float getUserBonusBalance(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("user_bonus_balance", 0);
    }

    /**
     * Formats the stored float balance through AppUtils.formatPoints; 0 is formatted when no
     * balance is stored.
     */
    public static String getFormattedUserBonusBalance(Context context) {
        return AppUtils.formatPoints(getUserBonusBalance(context));
    }

    public static long getUserDateOfBirth(Context context) {
        // 0 stands for no stored birth date; the value is returned as given to setUserDateOfBirth,
        // with no conversion.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("user_date_of_birth", 0);
    }

    public static String getUserEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_email", null);
    }

    public static Integer getUserId(Context context) {
        // -1 marks an absent id, so a stored id of -1 also reads back as null.
        int i = PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", -1);
        if (i == -1) return null;
        else return i;
    }

    public static String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_name", null);
    }

    public static String getUserPhone(Context context) {
        // A missing phone stays null; a stored one is normalized again on the way out.
        String phone = PreferenceManager.getDefaultSharedPreferences(context).getString("user_phone", null);
        if (phone == null) {
            return null;
        } else {
            return LocalizationPrefs.normalizePhone(phone);
        }
    }

    public static String getUserSex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_sex", null);
    }

    /**
     * The return type is a boxed Boolean, but it is never null, because the primitive getter
     * supplies false as the default.
     */
    public static Boolean isAuthSkipped(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_auth_skipped", false);
    }

    /**
     * Reads true only after setUserAuthorized(true); clearUserData removes the key, which brings
     * it back to false.
     */
    public static boolean isUserAuthorized(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("user_is_authorized", false);
    }
}
