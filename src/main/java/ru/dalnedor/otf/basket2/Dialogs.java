/*
 * Builds the app's AlertDialogs, using a light or dark theme according to the stored background
 * colour, and taking text and button colours from ColorPrefs. Most entry points go through
 * showDialog, whose exit flag decides what OK does. showError and showMessage pass exit true, so
 * OK finishes the activity. showInfo, showAlert and showErrorInfo pass false, so OK only cancels
 * the dialog. showCustomDialog and showStopListMessage build their own dialogs.
 */
package ru.dalnedor.otf.basket2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import java.net.SocketTimeoutException;

import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class Dialogs {

  /**
   * A SocketTimeoutException gets a fixed lost-connection text instead of the message plus the
   * exception's text.
   */
  public static void showError(Activity context, Throwable t, String message) {
    showDialog(context, t instanceof SocketTimeoutException ? "Потеряно соединение с сервером" : message + ": " + t.getLocalizedMessage(), true);
  }

  public static void showMessage(Activity activity, String message) {
    showDialog(activity, message, true);
  }

  public static void showConfirm(Context activity, String message, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, boolean cancelable) {
    showCustomDialog(activity, message, "Да", yes, "Нет", no, cancelable);
  }

  /**
   * btn1 becomes the positive button and btn2 the negative. When cancelable is set, a neutral
   * cancel button with no listener is added; it just dismisses the dialog.
   */
  public static void showCustomDialog(Context context, String message, String btn1text, DialogInterface.OnClickListener btn1Callback, String btn2text, DialogInterface.OnClickListener btn2Callback, final boolean cancelable) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(context)) ? R.style.DialogDark : R.style.DialogLight);

    SpannableString text = new SpannableString(message);
    text.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(context)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    builder.setMessage(text);

    builder.setNegativeButton(btn2text, btn2Callback);
    builder.setPositiveButton(btn1text, btn1Callback);
    if (cancelable) {
      builder.setNeutralButton(R.string.cancel, null);
    }

    AlertDialog dialog = builder.create();
    // Buttons are tinted in the show listener because getButton returns them only after the dialog
    // has been shown.
    dialog.setOnShowListener(dialogInterface -> {
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(context));
      dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(context));
      if (cancelable) {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ColorPrefs.getAccentColor(context));
      }
    });

    // A BadTokenException, thrown when the context's window is no longer valid, is swallowed, so
    // the dialog is simply not shown.
    try {
      dialog.show();
    } catch (WindowManager.BadTokenException ex) {
      //do nothing
    }
  }

  public static void showInfo(Context context, String message) {
    showDialog(context, message, false);
  }

  /**
   * A null context shows nothing.
   */
  public static void showDialog(Context context, String message, boolean exit) {
    if (context == null) {
      return;
    }
    final AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(context)) ? R.style.DialogDark : R.style.DialogLight);

    SpannableString text = new SpannableString(message);
    text.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(context)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // With exit set, the dialog is not cancelable, so back or an outside tap cannot close it; OK
    // finishes the context only if it is an Activity and otherwise cancels the dialog.
    builder.setMessage(text).setCancelable(!exit).setPositiveButton("ОК", (dialog, which) -> {
      if (exit && context instanceof Activity) {
        ((Activity) context).finish();
      } else {
        dialog.cancel();
      }
    });
    AlertDialog dialog = builder.create();

    dialog.setOnShowListener(dialogInterface -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(context)));

    try {
      dialog.show();
    } catch (WindowManager.BadTokenException ex) {
      //do nothing
    }
  }

  public static void showErrorInfo(Activity context, Throwable throwable) {
    showInfo(context, throwable instanceof SocketTimeoutException ? "Потеряно соединение с сервером" : ("Ошибка\n" + throwable.getLocalizedMessage()));
  }

  public static void showAlert(Context activity, String localizedMessage) {
    showInfo(activity, localizedMessage);
  }

  /**
   * Shows the stop-list string resource with an OK button that only dismisses.
   */
  public static void showStopListMessage(Context context) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(context)) ? R.style.DialogDark : R.style.DialogLight);

    SpannableString text = new SpannableString(context.getString(R.string.stop_list_message));
    text.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(context)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setMessage(text);
    builder.setPositiveButton(R.string.ok, null);
    AlertDialog dialog = builder.create();

    dialog.setOnShowListener(dialogInterface -> {
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(context));
      dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(context));
    });

    try {
      dialog.show();
    } catch (WindowManager.BadTokenException ex) {
      //do nothing
    }
  }
}
