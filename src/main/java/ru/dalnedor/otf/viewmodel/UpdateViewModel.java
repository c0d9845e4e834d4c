package ru.dalnedor.otf.viewmodel;

import android.app.Activity;

import androidx.lifecycle.b0;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalnedor.otf.checkout.service.AppUpdater;

/**
 * Holds the updater lazily, so it is only resolved the first time an update is requested.
 */
public final class UpdateViewModel extends b0 {
    private final Lazy managerLazy;

    public UpdateViewModel() {
        j.b.f.a_2 injector = j.b.f.a_2.a;
        // Lazily resolves the updater from the dependency container
        this.managerLazy = j.b.f.a_2.f(AppUpdater.class, null, null, 6, null);
    }

    private final AppUpdater getManager() {
        return (AppUpdater) this.managerLazy.getValue();
    }

    /**
     * Passes the activity and callback straight through; the callback receives the updater's
     * result.
     */
    public final void requestUpdate(Activity activity, Function1<? super e.b.a.f.a.a.b_2, Unit> callback) {
        getManager().checkForUpdate(activity, callback);
    }
}
