/*
 * Install-state listener created by AppUpdater that waits for a downloaded update. It then passes
 * the AppUpdateManager it was built with to a callback and detaches itself from that manager.
 */
package ru.dalnedor.otf.checkout.service;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateStateListener implements InstallStateUpdatedListener {
    /**
     * The cast drops the wildcard so invoke can be called with an AppUpdateManager.
     */
    final Function1<AppUpdateManager,Unit> callback;
    final AppUpdateManager appUpdateManager;

    UpdateStateListener(Function1<? super AppUpdateManager,Unit> callback, AppUpdateManager manager) {
        this.callback = (Function1<AppUpdateManager,Unit>) callback;
        appUpdateManager = manager;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        Intrinsics.checkNotNullParameter(state,"state");
        // Notify once the update has been downloaded, then stop listening.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // Statuses other than DOWNLOADED, such as downloading, installing or failed, are
            // ignored. A failed download therefore never reaches the callback, and the listener
            // stays registered.
            callback.invoke(appUpdateManager);
            // Unregistering runs after invoke, so if the callback throws, the listener is not
            // removed.
            appUpdateManager.unregisterListener(this);
        }
    }
}
