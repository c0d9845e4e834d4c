/*
 * Stores working hours, the closed-hours message and the minimum delivery, pickup and step times
 * in a private preferences file named "work_time". saveWorkTime writes all six values in one edit
 * and parses the numeric strings with fallbacks. The getters read the values back, pad
 * single-digit hours, and use a string resource when no message is saved.
 */
package ru.dalnedor.otf.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ru.dalnedor.otf.core.model.WorkSettings;
import ru.dalnedor.shaurma1.R;

public class WorkTimeStore {

    private static SharedPreferences prefs;

    public static int getMinTimeDelivery(Context context) {
        return getPrefs(context).getInt("minTimeDelivery", 90);
    }

    public static int getMinTimePickup(Context context) {
        return getPrefs(context).getInt("minTimePickup", 90);
    }

    public static int getMinTimeStep(Context context) {
        return getPrefs(context).getInt("minTimeStep", 90);
    }

    /**
     * Opens the file on the first call and caches it; later calls return the same handle whatever
     * Context they pass.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("work_time", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getWorkTimeFrom(Context context) {
        String s = getPrefs(context).getString("workTimeFrom", "");
        // Pads a one-digit hour to two digits: "9:00" has length 4 and becomes "09:00", while
        // "10:00" and the empty default stay unchanged.
        if (s.contains(":") && s.length() == 4) s = "0" + s;
        return s;
    }

    public static String getWorkTimeMessage(Context context) {
        String s = getPrefs(context).getString("workTimeMessage", "");
        if (s.isEmpty()) {
            // With no saved message, the resource text is used, and each literal backslash-n pair
            // in it becomes a real line break.
            s = context.getString(R.string.work_time_message)
                    .replace("\\n", "\n");
        }
        return s;
    }

    public static String getWorkTimeTo(Context context) {
        String s = getPrefs(context).getString("workTimeTo", "");
        if (s.contains(":") && s.length() == 4) s = "0" + s;
        return s;
    }

    public static boolean isWorkTimeSet(Context context) {
        // Returns false while nothing is saved, since the empty defaults contain no colon.
        return getWorkTimeFrom(context).contains(":") && getWorkTimeTo(context).contains(":");
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so null and non-numeric input
     * both return the default. Only non-empty failures are logged.
     */
    private static int parseTime(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            if (s != null && !s.isEmpty()) {
                Log.e("OTF_WorkTimeManager", "Не удалось распарсить строку:" + s);
            }
        }
        return defaultValue;
    }

    public static void saveWorkTime(Context context, WorkSettings workSettings) {
        if (workSettings == null) return;

        // All six keys go into a single edit and apply. A step value that cannot be parsed is
        // stored as 10, while the getters return 90 only when a key was never written.
        getPrefs(context).edit()
                .putString("workTimeFrom", workSettings.getWorkTimeFrom())
                .putString("workTimeTo", workSettings.getWorkTimeTo())
                .putString("workTimeMessage", workSettings.getWorkTimeMessage())
                .putInt("minTimeDelivery", parseTime(workSettings.getMinTimeDelivery(), 90))
                .putInt("minTimePickup", parseTime(workSettings.getMinTimePickup(), 90))
                .putInt("minTimeStep", parseTime(workSettings.getMinTimeStep(), 10))
                .apply();
    }
}
