/*
 * Forwards an activity and a callback to an AppUpdater taken from the dependency container, which
 * is looked up only when an update is first requested.
 */
package ru.dalnedor.otf.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

import ru.dalnedor.otf.checkout.service.AppUpdater;

public final class UpdateViewModel extends ViewModel {
    private final Lazy managerLazy;

    public UpdateViewModel() {
        // Lazily resolves the updater from the dependency container
        this.managerLazy = KoinJavaComponent.inject(AppUpdater.class);
    }

    /**
     * Reads the same Lazy on every call, so the container lookup happens once and later calls
     * reuse that instance.
     */
    private final AppUpdater getManager() {
        return (AppUpdater) this.managerLazy.getValue();
    }

    /**
     * Passes both arguments unchanged to checkForUpdate; the first call here triggers the updater
     * lookup.
     */
    public final void requestUpdate(Activity activity, Function1<? super AppUpdateManager, Unit> callback) {
        getManager().checkForUpdate(activity, callback);
    }
}
