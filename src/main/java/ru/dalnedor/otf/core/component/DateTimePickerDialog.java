/*
 * Offers a bottom-sheet picker for a delivery or pickup time and reports the choice as display
 * text. The constructor takes the picker mode and the minimum lead time from stored settings for
 * the given method. show() inflates and themes the sheet, applies the step and work-hour limits
 * and wires the buttons. Save writes the chosen moment to the basket as epoch seconds and passes a
 * label to the listener, and reset clears that timestamp. The view fields are filled only inside
 * show(), so applyTheme() and both click handlers need it to have run first.
 */
package ru.dalnedor.otf.core.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import ru.dixl0f0s.datetimepicker.DateTimePicker;
import ru.dalnedor.otf.App;
import ru.dalnedor.otf.core.model.DeliveryMethod;
import ru.dalnedor.otf.listeners.StringListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.prefs.WorkTimeStore;
import ru.dalnedor.shaurma1.R;

public class DateTimePickerDialog {

  private Context context;
  private StringListener listener;
  private int pickerMode = 0; // 1 - time only, 2 - date only, otherwise date and time
  /**
   * Minutes added to the current time to get the picker's start value.
   */
  private int startOffsetMinutes = 0;

  private ConstraintLayout container;
  private DateTimePicker dateTimePicker;
  private TextView resetView;

  /**
   * Any method other than DELIVERY, null included, takes the pickup lead time and the pickup
   * picker mode.
   */
  public DateTimePickerDialog(Context context, StringListener listener, DeliveryMethod method) {
    this.context = context;
    this.listener = listener;
    startOffsetMinutes =
      method == DeliveryMethod.DELIVERY
        ? WorkTimeStore.getMinTimeDelivery(context)
        : WorkTimeStore.getMinTimePickup(context);
    pickerMode =
      method == DeliveryMethod.DELIVERY
        ? ParamStorage.getDateTimeDelivery(context)
        : ParamStorage.getDateTimePickup(context);
  }

  /**
   * Builds the label from the selected moment, stores the moment in the basket, then notifies the
   * listener, so the basket already holds the new timestamp when the listener runs. Hour and
   * minute are zero-padded: 9:05 gives "09" and "05" for the format string.
   */
  private void onSaveClick(BottomSheetDialog dialog, View v) {
    String time = "";

    if (pickerMode == 1) {
      String hour = String.valueOf(dateTimePicker.getSelectedDate().getHour());
      if (hour.length() == 1) hour = "0" + hour;

      String minute = String.valueOf(dateTimePicker.getSelectedDate().getMinute());
      if (minute.length() == 1) minute = "0" + minute;

      time = context.getString(R.string.time_format, hour, minute);
    } else {
      // The selected date counts as today when its day of year equals today's; otherwise the label
      // is the day plus the full month name in the default locale.
      if (pickerMode == 2) {
        // день совпадает - ставим Сегодня
        time =
          LocalDate.now().getDayOfYear() == dateTimePicker.getSelectedDate().getDayOfYear()
            ? "Сегодня"
            : dateTimePicker
            .getSelectedDate()
            .format(DateTimeFormatter.ofPattern("dd MMMM"));
      } else {

        // The same today-or-day-and-month choice fills the date slot of the combined format
        // string.
        String date = "Сегодня";
        // день не совпадает - ставим день и месяц
        // день совпадает - ставим Сегодня
        date =
          LocalDate.now().getDayOfYear() != dateTimePicker.getSelectedDate().getDayOfYear()
            ? dateTimePicker
            .getSelectedDate()
            .format(DateTimeFormatter.ofPattern("dd MMMM"))
            : "Сегодня";

        String hour = String.valueOf(dateTimePicker.getSelectedDate().getHour());
        if (hour.length() == 1) hour = "0" + hour;

        String minute = String.valueOf(dateTimePicker.getSelectedDate().getMinute());
        if (minute.length() == 1) minute = "0" + minute;

        time = context.getString(R.string.date_time_format, date, hour, minute);
      }
    }

    // A stored timezone ID takes precedence over the device zone, and a null or empty value falls
    // back to the system default. An ID that ZoneId.of cannot parse throws before anything is
    // saved.
    String timeZone = ParamStorage.getTimezone(context);
    ZoneId zoneId =
      timeZone != null && !timeZone.isEmpty() ? ZoneId.of(timeZone) : ZoneId.systemDefault();
    long timeOfDelivery = dateTimePicker.getSelectedDate().atZone(zoneId).toEpochSecond();

    App.Companion.resolveBasket().setTimestamp(timeOfDelivery);
    if (listener != null) {
      listener.onString(time);
    }

    // With the order timer on, a time picked on today's date sets the stored timer minutes to
    // zero; other days leave it unchanged.
    if (
      ParamStorage.isOrderTimerEnabled(context) &&
      LocalDate.now().getDayOfYear() == dateTimePicker.getSelectedDate().getDayOfYear()
    ) {
      UserPrefs.setOrderTimerMinutes(0, context);
    }
    dialog.dismiss();
  }

  /**
   * Clears the basket timestamp to null and sends the nearest-time text in place of a formatted
   * time.
   */
  private void onResetClick(BottomSheetDialog dialog, View v) {
    if (listener != null) {
      listener.onString(context.getString(R.string.nearest_time));
    }
    App.Companion.resolveBasket().setTimestamp(null);
    dialog.dismiss();
  }

  /**
   * mutate() gives this background its own drawable state, so the color filter does not reach
   * other views sharing that drawable.
   */
  private void applyTheme() {
    resetView.setTextColor(ColorPrefs.getAccentColor(context));
    dateTimePicker.setBackgroundColor(ColorPrefs.getBackgroundIconColor(context));
    dateTimePicker.setColor(ColorPrefs.getBackgroundTextColor(context));
    container
      .getBackground()
      .mutate()
      .setColorFilter(ColorPrefs.getBackgroundIconColor(context), PorterDuff.Mode.SRC_ATOP);
  }

  public void show() {
    BottomSheetDialog dialog = new BottomSheetDialog(context);

    View dateTimeView = LayoutInflater.from(context).inflate(R.layout.dialog_picker_date, null);
    dialog.setContentView(dateTimeView);
    dialog.show();

    Button btnSave = dateTimeView.findViewById(R.id.btnSave);
    ImageView ivHandler = dateTimeView.findViewById(R.id.ivHandler);
    resetView = dateTimeView.findViewById(R.id.tvReset);
    dateTimePicker = dateTimeView.findViewById(R.id.dateTimePicker);
    container = dateTimeView.findViewById(R.id.layout);

    applyTheme();
    // Work hours are parsed as ISO times such as "10:00" or "22:30:00"; any other form throws a
    // parse error.
    dateTimePicker.setStepMinutes(WorkTimeStore.getMinTimeStep(context));
    // set work time
    if (WorkTimeStore.isWorkTimeSet(context)) {
      dateTimePicker.setMinTime(
        LocalTime.parse(WorkTimeStore.getWorkTimeFrom(context), DateTimeFormatter.ISO_TIME)
      );
      dateTimePicker.setMaxTime(
        LocalTime.parse(WorkTimeStore.getWorkTimeTo(context), DateTimeFormatter.ISO_TIME)
      );
    }

    if (pickerMode == 1) {
      dateTimePicker.setShowDate(false);
    } else {
      if (pickerMode == 2) {
        dateTimePicker.setShowTime(false);
      }
    }
    // The picker opens at now plus the lead time: at 12:30 with 45 minutes it starts at 13:15.
    dateTimePicker.setStartDateTime(LocalDateTime.now().plusMinutes(startOffsetMinutes));

    ivHandler.setOnClickListener(v -> dialog.dismiss());
    btnSave.setOnClickListener(v -> onSaveClick(dialog, v));
    resetView.setOnClickListener(v -> onResetClick(dialog, v));
    // Back press does not close the sheet, while a touch outside and the handle still do. Allowing
    // the touch outside makes the dialog cancelable again, so the back key is held by a key listener.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);
    // Returning true for the back key consumes both its down and up events; other keys pass
    // through.
    dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
  }
}
