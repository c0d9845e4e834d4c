/*
 * Reports user actions to AppMetrica. Each public log method picks a fixed event name and may pack
 * product fields into a JSON object. It then hands the name, and the object's string form if there
 * is one, to one of two private reportEvent overloads. Both overloads call isMetricaActive first,
 * so every call reads the key resource through the Koin-provided Application before anything is
 * sent. The class keeps no state of its own, so the methods can be called in any order.
 */
package ru.dalnedor.otf.checkout;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import ru.dalnedor.otf.core.model.ConstructorItem;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.shaurma1.R;

public final class Analytics {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * If put throws, the trace is printed and the event is still sent with whichever keys were
     * added before the failure.
     */
    public final void logAddToCart(CatalogProduct productItem) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", productItem.getId());
            params.put("name", productItem.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("Добавлен товар в корзину", params.toString());
    }

    /**
     * Uses the same event name as the catalog add-to-cart methods, so both kinds of item report as
     * one event. Here the params hold only a name, with no id.
     */
    public final void logAddConstructorToCart(ConstructorItem constructorItem) {
        JSONObject params = new JSONObject();

        try {
            params.put("name", constructorItem.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("Добавлен товар в корзину", params.toString());
    }

    public final void logPushOpened() {
        reportEvent("Открыто Push-уведомление");
    }

    public final void logPushReceived() {
        reportEvent("Получено Push-уведомление");
    }

    public final void logOrderPlaced(float summ) {
        reportEvent("Сделан заказ");
    }

    public final void logAddToCartDetailed(CatalogProduct productItem) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", productItem.getId());
            params.put("name", productItem.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportEvent("Добавлен товар в корзину", params.toString());
    }

    /**
     * App activates Metrica only when app_metrica_key is set, and Metrica refuses events before it is
     * activated, so without a key the events are dropped.
     */
    private static boolean isMetricaActive() {
        // Koin's get throws if no Application is defined, so Koin must be started before any log
        // call. The resource string is read again on every call rather than cached.
        return !KoinJavaComponent.get(Application.class).getString(R.string.app_metrica_key).isEmpty();
    }

    private static void reportEvent(String eventName, String params) {
        if (isMetricaActive()) {
            YandexMetrica.reportEvent(eventName, params);
        }
    }

    private static void reportEvent(String eventName) {
        if (isMetricaActive()) {
            YandexMetrica.reportEvent(eventName);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
