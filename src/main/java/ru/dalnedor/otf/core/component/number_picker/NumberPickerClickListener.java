package ru.dalnedor.otf.core.component.number_picker;

import android.view.View;
import android.widget.TextView;

/**
 * Syncs the picker with the text shown, then steps it in one direction.
 */
public class NumberPickerClickListener implements View.OnClickListener {

  private NumberPicker.Direction direction;
  private NumberPicker picker;
  private TextView textView;

  public NumberPickerClickListener(NumberPicker picker, TextView textView, NumberPicker.Direction direction) {
    this.picker = picker;
    this.direction = direction;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    try {
      // Text outside the range stops the click with no step; text that is not a number is reset
      // and then stepped from the stored value.
      int currentValue = Integer.parseInt(textView.getText().toString());

      // If the value in the numberField is within the correct range,
      // set the value on the picker
      if (this.picker.isInRange(currentValue)) {
        this.picker.setValue(currentValue);
      } else {
        // If the value is not in range, return
        return;
      }
    } catch (NumberFormatException nfe) {
      // Reset the text if the input could not be parsed
      this.picker.updateText();
    }

    switch (direction) {
      case INCREMENT:
        this.picker.increment();
        break;
      case DECREMENT:
        this.picker.decrement();
        break;
    }
  }
}
