/*
 * Sets up the application process. On create it starts Koin with four modules, activates Yandex
 * Metrica when a key is configured, and initializes Firebase with Crashlytics collection switched
 * on. It then registers the promo notification channel and installs the EmojiOne emoji provider.
 * The companion object gives code without injection access to objects held by Koin (the API, the
 * basket and the Application). It also holds process-wide state such as the last order result.
 * Every resolve* call reads the global Koin container, so it works only after onCreate has run
 * startKoin.
 */
package ru.dalnedor.otf

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vanniktech.emoji.one.EmojiOneProvider
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent
import ru.dalnedor.otf.basket2.Basket
import ru.dalnedor.otf.prefs.UserPrefs
import ru.dalnedor.otf.checkout.api.OtfApi
import ru.dalnedor.otf.core.model.response.CreateOrderResult
import ru.dalnedor.otf.di.AppModulesKt
import ru.dalnedor.shaurma1.R

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // Koin starts before the other setup steps, so anything they or the companion's resolve*
        // helpers look up is already registered.
        startKoin {
            androidContext(this@App)

            modules(
                AppModulesKt.getRepositoryModule(),
                AppModulesKt.getViewModelModule(),
                AppModulesKt.getNetworkModule(),
                AppModulesKt.getStorageModule()
            )
        }

        initYandexMetrica()
        initFirebase()
        createPromoChannel()

        com.vanniktech.emoji.EmojiManager.install(EmojiOneProvider())
    }

    private fun createPromoChannel() {
        // Notification channels exist only from API 26 (O); on older versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.notifications_chanel_promo)
            // The channel id is derived from the package name, e.g. "ru.dalnedor.shaurma1" becomes
            // "ru.dalnedor.shaurma1.promo"; notifications posted to this channel must use the same id.
            val id = packageName + ".promo"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initYandexMetrica() {
        // Metrica is activated only when the key resource is non-empty; otherwise analytics and
        // its crash reporting stay off.
        if (resources.getString(R.string.app_metrica_key).isNotEmpty()) {
            Log.d(logTag, "Инициализируем метрику яндекса")

            val config = YandexMetricaConfig.newConfigBuilder(resources.getString(R.string.app_metrica_key))
                .withCrashReporting(true)
                .withNativeCrashReporting(true)
                .build()

            YandexMetrica.activate(applicationContext, config)
            // Activity auto-tracking is enabled only after activate, inside the same key check.
            YandexMetrica.enableActivityAutoTracking(this)
        }
    }

    companion object {

        private var processName: String = ""


        /**
         * Holds the most recent order result in memory only, so it is null again after the process
         * restarts.
         */
        var lastOrder: CreateOrderResult? = null

        private var logTag: String = "otf_App"

        /**
         * The app's part of the request key (AppModulesKt's Key header); it ships as a placeholder,
         * like the salt.
         */
        val basic: String = "BASIC_PLACEHOLDER"

        /**
         * Reads the OtfApi singleton from the global Koin container.
         */
        fun resolveService(): OtfApi {
            return KoinJavaComponent.get(OtfApi::class.java) as OtfApi
        }

        /**
         * Picks the id in priority order: the project id stored in UserPrefs when it is neither
         * null nor empty, then processName if set, then the package name.
         */
        fun resolveAppId(): String {
            val app = KoinJavaComponent.get(Application::class.java) as Application
            val project_id = UserPrefs.getProjectId(app)
            return when {
                project_id.isNullOrEmpty() -> when {
                    processName.isEmpty() -> app.packageName
                    else -> processName
                }
                else -> project_id
            }
        }

        fun resolveBasket(): Basket {
            return KoinJavaComponent.get(Basket::class.java) as Basket
        }
    }
}
