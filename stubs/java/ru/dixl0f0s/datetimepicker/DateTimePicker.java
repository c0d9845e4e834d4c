/*
 * Stand-in for the date-time picker view of the library ru.dixl0f0s.datetimepicker, which is not
 * available from the package registry. Written from the app's calls (DateTimePickerDialog): it has
 * only the members the app uses.
 */
package ru.dixl0f0s.datetimepicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Выбор даты и времени двумя колонками: день (несколько дней, начиная с дня начала) и время
 * с шагом в stepMinutes минут от minTime до maxTime, не раньше времени начала.
 */
public class DateTimePicker extends LinearLayout {

    /**
     * Сколько дней можно выбрать
     */
    private static final int DAYS = 7;

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("EE, d MMMM");
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    private final NumberPicker datePicker;
    private final NumberPicker timePicker;

    private LocalDateTime startDateTime = LocalDateTime.now();
    private LocalTime minTime = LocalTime.MIN;
    private LocalTime maxTime = LocalTime.MAX;
    private int stepMinutes = 1;

    private final List<LocalDate> dates = new ArrayList<>();
    private final List<LocalTime> times = new ArrayList<>();

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        datePicker = addPicker(context);
        timePicker = addPicker(context);
        datePicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateTimes());
        updateDates();
    }

    /**
     * Выбранные дата и время
     */
    public LocalDateTime getSelectedDate() {
        return LocalDateTime.of(dates.get(datePicker.getValue()), times.get(timePicker.getValue()));
    }

    /**
     * Цвет текста колонок (на Android 10 и новее)
     */
    public void setColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            datePicker.setTextColor(color);
            timePicker.setTextColor(color);
        }
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = Math.max(1, stepMinutes);
        updateDates();
    }

    public void setMinTime(LocalTime minTime) {
        this.minTime = minTime;
        updateDates();
    }

    /**
     * Последнее время дня; время раньше minTime (работа после полуночи) ограничивает день его
     * концом
     */
    public void setMaxTime(LocalTime maxTime) {
        this.maxTime = maxTime;
        updateDates();
    }

    public void setShowDate(boolean showDate) {
        datePicker.setVisibility(showDate ? VISIBLE : GONE);
    }

    public void setShowTime(boolean showTime) {
        timePicker.setVisibility(showTime ? VISIBLE : GONE);
    }

    /**
     * Самое раннее время, которое можно выбрать; оно и выбирается
     */
    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
        updateDates();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Дни начиная с дня начала; если в этот день времени для выбора уже нет - со следующего.
     * Выбирается первый день и первое время.
     */
    private void updateDates() {
        LocalDate first = startDateTime.toLocalDate();
        if (slots(first).isEmpty()) {
            first = first.plusDays(1);
        }
        dates.clear();
        String[] labels = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            dates.add(first.plusDays(i));
            labels[i] = dates.get(i).format(DATE_FORMAT);
        }
        fill(datePicker, labels, 0);
        times.clear();
        updateTimes();
    }

    /**
     * Время выбранного дня; выбранное время остаётся, если оно есть в этом дне
     */
    private void updateTimes() {
        LocalTime selected = times.isEmpty() ? null : times.get(timePicker.getValue());
        times.clear();
        times.addAll(slots(dates.get(datePicker.getValue())));
        String[] labels = new String[times.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = times.get(i).format(TIME_FORMAT);
        }
        fill(timePicker, labels, Math.max(0, times.indexOf(selected)));
    }

    /**
     * Время дня date с шагом stepMinutes от minTime до maxTime, в день начала - не раньше
     * времени начала
     */
    private List<LocalTime> slots(LocalDate date) {
        LocalTime last = maxTime.isBefore(minTime) ? LocalTime.MAX : maxTime;
        LocalTime from = date.equals(startDateTime.toLocalDate()) ? startDateTime.toLocalTime() : LocalTime.MIN;
        List<LocalTime> slots = new ArrayList<>();
        for (int minute = minTime.getHour() * 60 + minTime.getMinute(); minute < 24 * 60; minute += stepMinutes) {
            LocalTime time = LocalTime.of(minute / 60, minute % 60);
            if (time.isAfter(last)) {
                break;
            }
            if (!time.isBefore(from)) {
                slots.add(time);
            }
        }
        return slots;
    }

    private static void fill(NumberPicker picker, String[] labels, int value) {
        // Old values are cleared first: the picker checks the labels against the current range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        // Set after the range, which turns wrapping back on for long lists.
        picker.setWrapSelectorWheel(false);
    }

}
