package ru.dalnedor.otf.ui.subscription.agreement;

import android.app.Application;

import ru.dalnedor.otf.viewmodel.display.DisplayViewModel;

/**
 * View model of the subscription agreement step: the colours of its screen.
 */
public final class SubscriptionViewModel extends DisplayViewModel {
    /**
     * This adds nothing to DisplayViewModel, which supplies the colours.
     */
    public SubscriptionViewModel(Application app) {
        super(app);
    }
}
