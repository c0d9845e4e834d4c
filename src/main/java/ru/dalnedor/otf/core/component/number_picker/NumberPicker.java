/*
 * Implements a compound view that shows an integer between a minimum and a maximum, with two
 * buttons that step it by a fixed unit. init() reads the bounds, start value, unit and layout from
 * XML attributes, clamps the value, inflates the layout and attaches a NumberPickerClickListener
 * to each button. That listener first accepts a valid number typed into the text view, then calls
 * increment() or decrement(). Every step goes through setValue(), which drops out-of-range values,
 * and the change listener fires only on a real change.
 */
package ru.dalnedor.otf.core.component.number_picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.shaurma1.R;

public class NumberPicker extends LinearLayout {
  public enum Direction {
    INCREMENT,
    DECREMENT,
  }

  public interface OnValueChangedListener {
    void onValueChanged(int value, Direction direction);
  }

  private TextView decView;
  private TextView incView;
  private TextView numberView;

  private Context context;

  private OnValueChangedListener valueChangedListener;
  private final int DEFAULT_MIN = 0;
  private final int DEFAULT_MAX = 999999;
  private final int DEFAULT_VALUE = 1;
  private final int DEFAULT_UNIT = 1;
  private final int DEFAULT_LAYOUT = R.layout.view_number_picker;

  private int max;
  private int min;
  private int value;
  private int unit;
  private int layoutId;

  public NumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  /**
   * Fires the listener only if setValue() accepted the new value: at value 5 with max 5, a step of
   * +1 is dropped and nothing is reported. The direction comes only from the sign of the change.
   */
  private void changeValue(int change) {
    int previous = getValue();
    setValue(value + change);
    if (previous != getValue() && valueChangedListener != null) {
      valueChangedListener.onValueChanged(
        getValue(),
        change > 0 ? Direction.INCREMENT : Direction.DECREMENT
      );
    }
  }

  private void init(Context context, AttributeSet attrs) {
    Resources.Theme theme = context.getTheme();
    TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.NumberPicker, 0, 0);
    min = attributes.getInteger(R.styleable.NumberPicker_min, DEFAULT_MIN);
    max = attributes.getInteger(R.styleable.NumberPicker_max, DEFAULT_MAX);
    value = attributes.getInteger(R.styleable.NumberPicker_value, DEFAULT_VALUE);
    unit = attributes.getInteger(R.styleable.NumberPicker_unit, DEFAULT_UNIT);
    layoutId = attributes.getResourceId(R.styleable.NumberPicker_layout, DEFAULT_LAYOUT);

    this.context = context;
    // Max is checked before min, so with min 10 above max 5 a start value of 1 ends at 10.
    if (value > max) {
      value = max;
    }
    if (value < min) {
      value = min;
    }
    // The layout must provide tvDec, tvInc and tvNumber, because they are looked up and used right
    // after it is attached to this view.
    LayoutInflater.from(context).inflate(layoutId, this, true);

    decView = this.findViewById(R.id.tvDec);
    incView = this.findViewById(R.id.tvInc);
    numberView = this.findViewById(R.id.tvNumber);
    incView.setOnClickListener(
      new NumberPickerClickListener(this, numberView, Direction.INCREMENT)
    );
    decView.setOnClickListener(
      new NumberPickerClickListener(this, numberView, Direction.DECREMENT)
    );
    decView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
    incView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
    numberView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));

    updateText();
  }

  public void decrement() {
    changeValue(-unit);
  }

  public void increment() {
    changeValue(unit);
  }

  @Override
  public void clearFocus() {
    numberView.clearFocus();
  }

  public void updateText() {
    numberView.setText(Integer.toString(value));
  }

  /**
   * Both bounds are inclusive.
   */
  public boolean isInRange(int newValue) {
    return newValue >= min && newValue <= max;
  }

  public int getMax() {
    return max;
  }

  public int getMin() {
    return min;
  }

  public OnValueChangedListener getOnValueChangedListener() {
    return valueChangedListener;
  }

  public int getUnit() {
    return unit;
  }

  public int getValue() {
    return value;
  }

  /**
   * Changing a bound leaves the current value as it is; only later calls to setValue() are checked
   * against the new bound.
   */
  public void setMax(int max) {
    this.max = max;
  }

  public void setMin(int min) {
    this.min = min;
  }

  /**
   * Replaces the default stepping listener, so this button no longer changes the value unless the
   * new listener does it.
   */
  public void setOnDecreaseClickListener(View.OnClickListener listener) {
    decView.setOnClickListener(listener);
  }

  public void setOnIncreaseClickListener(View.OnClickListener listener) {
    incView.setOnClickListener(listener);
  }

  public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
    this.valueChangedListener = valueChangedListener;
  }

  public void setUnit(int unit) {
    this.unit = unit;
  }

  /**
   * Values outside the range are dropped silently. An accepted value updates the text but, unlike
   * a step, does not notify the change listener.
   */
  public void setValue(int value) {
    if (!isInRange(value)) {
      return;
    }

    this.value = value;
    updateText();
  }
}
