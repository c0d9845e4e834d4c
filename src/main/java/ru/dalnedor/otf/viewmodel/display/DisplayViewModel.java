package ru.dalnedor.otf.viewmodel.display;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Reads screen colours through ColorPrefs using the application context, so values survive
 * activity recreation.
 */
public class DisplayViewModel extends AndroidViewModel {
    public DisplayViewModel(Application application) {
        super(application);
    }

    public final int getBackgroundColor() {
        return ColorPrefs.getBackgroundColor(getApplication());
    }

    public final int getTextColor() {
        return ColorPrefs.getBackgroundTextColor(getApplication());
    }

    public final int getTitleColor() {
        return ColorPrefs.getPrimaryTextColor(getApplication());
    }
}
