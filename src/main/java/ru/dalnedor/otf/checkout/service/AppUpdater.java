/*
 * Asks Play Core whether a newer app version exists and starts a flexible in-app update when one
 * is available. checkForUpdate creates an AppUpdateManager, registers an UpdateStateListener on
 * it, then requests the update info. On success, startFlexibleUpdate launches the flow only for
 * UPDATE_AVAILABLE. The listener later hands that same manager to the caller's callback once the
 * download finishes.
 */
package ru.dalnedor.otf.checkout.service;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdater {

    // Starts a flexible update flow when an update is available.
    final private static void startFlexibleUpdate(AppUpdateManager appUpdateManager, final Activity activity, AppUpdateInfo appUpdateInfo) throws IntentSender.SendIntentException {
        Intrinsics.checkNotNullParameter(appUpdateManager,"$appUpdateManager");
        Intrinsics.checkNotNullParameter(activity,"$activity");
        // Only UPDATE_AVAILABLE starts a flow. Not-available, unknown or in-progress states leave
        // this method doing nothing.
        switch (appUpdateInfo.updateAvailability()) {
            case UpdateAvailability.UPDATE_AVAILABLE:
                // 691 is the request code the flow's result carries back to the activity's
                // onActivityResult, so code handling that result must match it.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 691);
                break;
        }
    }

    public final void checkForUpdate(final Activity activity, Function1<? super AppUpdateManager, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Each call creates a fresh manager, and the listener and the success handler below share
        // it.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Intrinsics.checkNotNullExpressionValue(appUpdateManager, "create(activity)");
        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
        // The listener is registered before the info is fetched, so it is already attached when a
        // flow starts. Each call adds a new listener on its new manager.
        appUpdateManager.registerListener(new UpdateStateListener(callback, appUpdateManager));
        // Only success is handled. If the info request fails, no flow starts and the callback is
        // never called.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                try {
                    AppUpdater.this.startFlexibleUpdate(appUpdateManager, activity, appUpdateInfo);
                } catch (IntentSender.SendIntentException e) {
                    // The send failure is rethrown unchecked because onSuccess cannot declare
                    // checked exceptions.
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
