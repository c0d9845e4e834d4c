/*
 * Static helpers shared by screens: checking Retrofit responses and reporting failures through
 * Dialogs, testing a clock time against a daily window, animating a view's height open or shut,
 * formatting points and prices, and colour, icon, screen and keyboard utilities. None of the
 * methods keeps state of its own. handleResponse is the one that writes UserPrefs and opens
 * dialogs. isDarkColor is also what Dialogs uses to choose a light or dark theme.
 */
package ru.dalnedor.otf.basket2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.HtmlCompat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Response;

import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.shaurma1.R;

public class AppUtils {

  /**
   * Reports failures as alert dialogs, which leave the activity open when dismissed.
   */
  public static boolean checkResult(Activity activity, Response response) {
    return handleResponse(activity, response, false);
  }

  /**
   * Returns true when the caller may use the body. Checks run in order: a null response shows the
   * error with suffix Err-1-1, a null body Err-1-2, then a CommonResult with isSuccess false shows
   * its description. Any other body type passes unchecked. asMessage true uses
   * Dialogs.showMessage, whose OK finishes the activity; false uses Dialogs.showAlert, whose OK
   * only closes the dialog.
   */
  public static boolean handleResponse(Activity activity, Response response, boolean asMessage) {
    if (response == null) {
      if (asMessage) {
        Dialogs.showMessage(activity, activity.getResources().getString(R.string.app_error_sorry) + " Err-1-1");
      } else {
        Dialogs.showAlert(activity, activity.getResources().getString(R.string.app_error_sorry) + " Err-1-1");
      }
      return false;
    }
    if (response.body() == null) {
      if (asMessage) {
        Dialogs.showMessage(activity, activity.getResources().getString(R.string.app_error_sorry) + " Err-1-2");
      } else {
        Dialogs.showAlert(activity, activity.getResources().getString(R.string.app_error_sorry) + " Err-1-2");
      }
      return false;
    }
    if (response.body() instanceof CommonResult) {
      CommonResult res = (CommonResult) response.body();
      if (!res.isSuccess()) {
        String errorMessage = res.getErrDescription();
        // This one fixed description counts as success, so no dialog is shown and the caller
        // proceeds.
        if (res.getErrDescription().equals("Пользователь не найден")) {
          return true;
        }
        if (errorMessage.isEmpty()) {
          errorMessage = "[Текст описания ошибки отсутствует]";
        }
        // Error code 215 also clears the stored city id (set to -1), city name and project id
        // before the dialog is shown.
        if (res.errorCode==215) {
          UserPrefs.setCityId(-1, activity);
          UserPrefs.setCityName(null, activity);
          UserPrefs.setProjectId(null, activity);
        }
        if (asMessage) {
          Dialogs.showMessage(activity, errorMessage);
        } else {
          Dialogs.showAlert(activity, errorMessage);
        }
        return false;
      }
    }
    return true;
  }

  /**
   * Compares minutes since midnight with both ends excluded: for 10:00 to 18:00, a current time of
   * 10:00 gives false and 10:01 gives true. A start later than the end means the window crosses
   * midnight.
   */
  public static boolean isInTimeRange(String startTime, String endTime, String currentTime) {
    if (startTime.length()==4) {
      startTime = "0"+startTime;
    }
    if (endTime.length()==4) {
      endTime = "0"+endTime;
    }
    // Pads the current time part by part, so 9:5 becomes 09:5 and then 09:05; start and end are
    // padded only when exactly four characters long, as in 9:30.
    if (currentTime.length()<5) {
      String[] tt = currentTime.split(":");
      if (tt.length==2) {
        if (tt[0].length()<2) {
          currentTime = "0"+currentTime;
        }
        if (tt[1].length()<2) {
          currentTime = currentTime.replace(":", ":0");
        }
      }
    }
    // The pattern accepts hours 00 to 23 and a one- or two-digit minute; if any of the three
    // strings fails it, the method falls through and returns true.
    if (startTime.matches("([0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])") &&
        endTime.matches("([0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])") &&
        currentTime.matches("([0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])")) {
      int cts = (Integer.parseInt(currentTime.split(":")[0] ) * 60 + Integer.parseInt(currentTime.split(":")[1]));
      int ts = (Integer.parseInt(startTime.split(":")[0] ) * 60 + Integer.parseInt(startTime.split(":")[1]));
      int te = (Integer.parseInt(endTime.split(":")[0] ) * 60 + Integer.parseInt(endTime.split(":")[1]));
      int end = te;
      // Example for 22:00 to 02:00 at 01:00: ts is 1320 and te is 120, so end becomes 1560; cts 60
      // is below ts and becomes 1500, and 1320 < 1500 < 1560 gives true. Equal start and end give
      // an empty window.
      if (ts>te) {
        end+=(24*60);
        // range passes midnight: times before the start belong to the next day
        if (cts<ts) {
          cts+=(24*60);
        }
      }
      return cts>ts && cts<end;
    }
    return true;
  }

  /**
   * Shrinks the view from its measured height to zero and sets it GONE on the last frame so it
   * leaves the layout.
   */
  public static void collapse(final View view, int space) {
    final int initialHeight = view.getMeasuredHeight();
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1f) {
          view.getLayoutParams().height = 0;
          view.setVisibility(View.GONE);
        } else {
          view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
          view.requestLayout();
        }
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    // space only chooses whether to animate: -1 collapses at once, and any other value runs for
    // the height in dp as milliseconds, so 300 px at density 2 takes 150 ms.
    if (space != -1) {
      // 1dp/ms
      int height = (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density);
      a.setDuration(height);
    } else {
      a.setDuration(0);
    }
    view.startAnimation(a);
  }

  /**
   * Keeps hue and saturation and scales the value to a tenth, so a value of 0.8 becomes 0.08.
   */
  @ColorInt
  public static int darkenColor(@ColorInt int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    hsv[2] *= 0.1f; // value component
    color = Color.HSVToColor(hsv);
    return color;
  }

  /**
   * Grows the view from zero to space pixels, or to its measured height when space is -1, at the
   * same one dp per millisecond as collapse.
   */
  public static void expand(final View view, int space) {
    view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    final int targetHeight = view.getMeasuredHeight();
    if (space == -1) {
      space = targetHeight;
    }
    view.setVisibility(View.VISIBLE);
    final int finalHeight = space;
    Animation a = new Animation()
    {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight = (int) (finalHeight * interpolatedTime);
        // The last frame switches to WRAP_CONTENT, so the view ends sized to its content even when
        // space was a different height.
        if (newHeight>=finalHeight) {
          newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    int height = (int) (space / view.getContext().getResources().getDisplayMetrics().density); // 1dp/ms
    a.setDuration(height);
    view.startAnimation(a);
  }

  /**
   * Prints at most two decimals without trailing zeros in the device locale; the suffix form then
   * depends only on the last printed character: '1' gives one form, '2' to '4' another, and
   * anything else the third. For example, 2.5 ends in '5' and takes the third form.
   */
  public static String formatPoints(float value) {
    DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
    format.setMaximumFractionDigits(2);
    String result = format.format(value);
    char lastChar = result.charAt(result.length() - 1);
    if (lastChar=='0' || lastChar=='5' || lastChar=='6' || lastChar=='7' || lastChar=='8' || lastChar=='9') {
      result = result + " баллов";
    } else if (lastChar=='1') {
      result = result + " балл";
    } else if (lastChar=='2' || lastChar=='3' || lastChar=='4') {
      result = result + " балла";
    } else {
      result = result + " баллов";
    }
    return result;
  }

  /**
   * Same number format as formatPoints, followed by the current country's HTML code rendered to
   * text by HtmlCompat.
   */
  public static String formatPrice(float value) {
    DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
    format.setMaximumFractionDigits(2);
    String result = format.format(value);
    result += " " + HtmlCompat.fromHtml(LocalizationPrefs.getCountry().getHtmlCode(), HtmlCompat.FROM_HTML_MODE_COMPACT);
    return result;
  }

  /**
   * Draws into a square bitmap whose side is the loaded icon's intrinsic width. On API 26+ an
   * adaptive icon is redrawn from its two layers. Any other icon is replaced by
   * R.mipmap.ic_launcher, but the size still comes from the loaded icon.
   */
  public static Bitmap getAppIconBitmap(Context context) {
    Drawable drawable;
    LayerDrawable layerDrawable;
    drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
      Drawable background = ((AdaptiveIconDrawable) drawable).getBackground();
      Drawable foreground = ((AdaptiveIconDrawable) drawable).getForeground();
      Drawable[] layers = new Drawable[2];
      layers[0] = background;
      layers[1] = foreground;
      layerDrawable = new LayerDrawable(layers);
    } else {
      Drawable[] layers = new Drawable[1];
      layers[0] = context.getDrawable(R.mipmap.ic_launcher);
      layerDrawable = new LayerDrawable(layers);
    }
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    layerDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
    layerDrawable.draw(canvas);
    return bitmap;
  }

  public static int getScreenHeight(Activity context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  public static int getScreenWidth(Activity context) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  /**
   * The window token comes from the focused view, so with no focus there is nothing to hide.
   */
  public static void hideKeyboard(Activity act) {
    if (act.getCurrentFocus() == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) (act.getSystemService(Context.INPUT_METHOD_SERVICE));
    imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
  }

  // Get if color is light or dark
  public static boolean isDarkColor(@ColorInt int color) {
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    // Weights 0.299, 0.587 and 0.114 give lightness; darkness above 0.2 means lightness below 204.
    // White (255) counts as light; grey 128 gives about 0.5 and counts as dark.
    double lightness = (0.299 * red + 0.587 * green + 0.114 * blue);
    double darkness = 1 - lightness / 255;
    if (darkness > 0.2) {
      return true;
    } else {
      return false;
    }
  }

  public static int withAlpha(int color) {
    return ColorUtils.setAlphaComponent(color, 100);
  }

  /**
   * The context must be an Activity or the cast throws ClassCastException; a null window is
   * skipped.
   */
  public static void setStatusBarColor(Context context, @ColorInt int color) {
    Activity activity = (Activity)context;
    Window window = activity.getWindow();
    if (window == null) {
      return;
    }
    window.setStatusBarColor(color);
  }
}
