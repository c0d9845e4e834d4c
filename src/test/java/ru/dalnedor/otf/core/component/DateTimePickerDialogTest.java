/*
 * Opens DateTimePickerDialog for delivery on a bare activity and checks the slot it preselects. It
 * also checks what Save writes to the label callback and the basket, and what the reset and handle
 * controls do. The picked time must fall on a 15-minute step, inside 10:00-23:00 and no sooner
 * than the lead time. Saving stores it as epoch seconds in the Vladivostok zone.
 */
package ru.dalnedor.otf.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnedor.otf.SessionTest;
import ru.dalnedor.otf.core.model.DeliveryMethod;
import ru.dixl0f0s.datetimepicker.DateTimePicker;
import ru.dalnedor.shaurma1.R;

/**
 * The delivery time sheet (jobs D1-D3) with the server's working hours 10:00-23:00, step 15 and
 * delivery lead time 60 minutes.
 */
public class DateTimePickerDialogTest extends SessionTest {
    /**
     * A one-element array that the callback writes into; null means the callback never ran.
     */
    private final String[] label = new String[1];

    private Dialog show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new DateTimePickerDialog(host, s -> label[0] = s, DeliveryMethod.DELIVERY).show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickedTimeIsWithinWorkingHoursAndStepAndIsKept() {
        Dialog dialog = show();
        LocalDateTime picked = ((DateTimePicker) dialog.findViewById(R.id.dateTimePicker)).getSelectedDate();
        assertEquals(0, picked.getMinute() % 15);
        // Only the time of day is bounded here, and both ends of the range are allowed.
        assertFalse(picked.toLocalTime().isBefore(LocalTime.of(10, 0)) || picked.toLocalTime().isAfter(LocalTime.of(23, 0)));
        // Using 59 rather than 60 minutes allows for the time that passes between the dialog's
        // choice and this check.
        assertFalse(picked.isBefore(LocalDateTime.now().plusMinutes(59)));

        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(String.format("%02d:%02d", picked.getHour(), picked.getMinute()), label[0]);
        // The picked local time, read in the Asia/Vladivostok zone, as epoch seconds.
        assertEquals(picked.atZone(ZoneId.of("Asia/Vladivostok")).toEpochSecond(), (long) basket().getTimestamp());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetMeansTheNearestTime() {
        // A timestamp is set first, so the test can see reset clear it to null.
        basket().setTimestamp(1L);
        show().findViewById(R.id.tvReset).performClick();
        assertEquals("Ближайшее время", label[0]);
        assertNull(basket().getTimestamp());
    }

    @Test
    public void handleCloses() {
        Dialog dialog = show();
        // Closing through the handle neither calls back nor changes the label.
        dialog.findViewById(R.id.ivHandler).performClick();
        assertFalse(dialog.isShowing());
        assertNull(label[0]);
    }
}
