package ru.dalnedor.otf.viewmodel.display;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import ru.dalnedor.otf.prefs.ColorPrefs;

/**
 * Reads display metrics through ColorPrefs using the application context, so values survive
 * activity recreation.
 */
public class DisplayViewModel extends AndroidViewModel {
    public DisplayViewModel(Application application) {
        super(application);
    }

    public final int getDisplayWidth() {
        return ColorPrefs.getDisplayWidth(getApplication());
    }

    public final int getDisplayHeight() {
        return ColorPrefs.getDisplayHeight(getApplication());
    }

    public final int getDisplayDensity() {
        return ColorPrefs.getDisplayDensity(getApplication());
    }
}
