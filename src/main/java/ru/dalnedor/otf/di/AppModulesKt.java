/*
 * Builds the app's four Koin modules and the networking pieces they hand out. Each Module is
 * created once in the static initializer from its declaration lambda, and callers read it through
 * a getter. The public create methods are what the factory classes call. They produce an
 * Interceptor that adds a dated, keyed set of headers, and an OkHttpClient that logs and then
 * applies that Interceptor. They also produce a Gson limited to @Expose fields and a
 * Retrofit-backed OtfApi built from that client and Gson.
 */
package ru.dalnedor.otf.di;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.checkout.api.BooleanTypeAdapter;
import ru.dalnedor.shaurma1.R;

public final class AppModulesKt {

    /**
     * All four modules are assigned only in the static block and never reassigned.
     */
    private static final Module repositoryModule;

    private static final Module viewModelModule;

    private static final Module networkModule;

    private static final Module storageModule;

    /**
     * Delegates to buildHttpClient; HttpClientFactory passes in the Interceptor singleton.
     */
    public static final OkHttpClient createHttpClient(final Interceptor interceptor) {
        return buildHttpClient(interceptor);
    }

    public static final OtfApi createApi(OkHttpClient okHttpClient, Gson converter) {
        return buildApi(okHttpClient, converter);
    }

    public static final Gson createConverter() {
        return buildConverter();
    }

    public static final Interceptor createInterceptor(final Application application) {
        return createHeaderInterceptor(application);
    }

    private static final OkHttpClient buildHttpClient(Interceptor interceptor) {
        // Added before the header interceptor, so it is the outer application interceptor. It logs
        // each request before Date, User-Agent and Key are added, and at BODY level it logs full
        // headers and bodies both ways.
        HttpLoggingInterceptor loggingApplicationInterceptor = new HttpLoggingInterceptor();
        loggingApplicationInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder().addInterceptor(loggingApplicationInterceptor).addInterceptor(interceptor).build();
    }

    private static final OtfApi buildApi(OkHttpClient okHttpClient, Gson converter) {
        // The base URL ends with a slash, so relative endpoint paths in API resolve under v2/. The system
        // property otf.baseUrl points the app at another server, such as the local one in stubs/server.
        // Answers are handed to the main thread, which a JVM host (Robolectric) does not do by itself.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("otf.baseUrl", "https://auth.meals.example/apifrontend/v2/")).addConverterFactory(GsonConverterFactory.create(converter)).client(okHttpClient).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build();
        // Retrofit returns a dynamic proxy implementing OtfApi; the null check throws rather than
        // let a null escape.
        Object create = retrofit.create(OtfApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(OtfApi::class.java)");
        return (OtfApi)create;
    }

    private static final Gson buildConverter() {
        GsonBuilder builder = new GsonBuilder();
        // The BooleanTypeAdapter takes over Gson's reading and writing of primitive boolean
        // fields.
        builder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter());
        // Only fields marked @Expose are read or written. Any other field keeps its Java default
        // after parsing, such as false, 0 or null.
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson converter = builder.create();
        Intrinsics.checkNotNullExpressionValue(converter, "builder.create()");
        return converter;
    }

    public static final Module getStorageModule() {
        return storageModule;
    }

    static {
        // Koin's module() runs each declaration lambda at once, so every definition is registered
        // when this class is first initialized, while instances are built only on resolution. Both
        // flags false mean no eager creation and no overriding of an existing definition.
        repositoryModule = ModuleKt.module(false, false, RepositoryModule.instance);
        viewModelModule = ModuleKt.module(false, false, ViewModelModule.instance);
        networkModule = ModuleKt.module(false, false, NetworkModule.instance);
        storageModule = ModuleKt.module(false, false, StorageModule.instance);
    }

    public static final Module getNetworkModule() {
        return networkModule;
    }

    public static final Module getRepositoryModule() {
        return repositoryModule;
    }

    // Adds the Date, User-Agent and Key headers to every request.
    private static final Interceptor createHeaderInterceptor(final Application app) {
        return chain -> {
            Intrinsics.checkNotNullParameter(app, "$app");
            Intrinsics.checkNotNullParameter(chain, "chain");
            // The request URL is kept as it is; the new headers are added on top of the request's own.
            HttpUrl url = chain.request().url().newBuilder().build();
            java.util.Date date = new java.util.Date();
            // Locale.US keeps day and month names in English whatever the device locale; the next
            // line pins the zone to GMT.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss a z", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtDateString = sdf.format(date);
            // Uses the same Date as the Date header, so the two agree. Integer division drops
            // milliseconds, turning 12,345 ms into "12".
            String timestamp = String.valueOf(date.getTime() / 1000);
            // Key is a hash over a fixed prefix, App.Companion.getBasic() and the seconds
            // timestamp, so it changes every second and is recomputed for each request.
            String key = HashUtils.hash("SALT_PLACEHOLDER" + App.Companion.getBasic() + timestamp);
            Request.Builder builder = chain.request().newBuilder().url(url);
            Intrinsics.checkNotNullExpressionValue(gmtDateString, "gmtDateString");
            Request.Builder addHeader = builder.addHeader("Date", gmtDateString);
            String userAgent = getUserAgentString(app);
            // URLEncoder applies form encoding: spaces become '+', and parentheses, slashes and
            // semicolons are percent-encoded. For example, "2.13.0(1)" is sent as "2.13.0%281%29".
            String userAgentEncoded = URLEncoder.encode(userAgent, "utf-8");
            Intrinsics.checkNotNullExpressionValue(userAgentEncoded, "encode(getUserAgentString(app), \"utf-8\")");
            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers ends up with two values for it.
            Request request = addHeader.addHeader("User-Agent", userAgentEncoded).addHeader("Key", key).build();
            return chain.proceed(request);
        };
    }

    private static final String getUserAgentString(final Context context) {
        String app = context.getString(R.string.app_name);
        String version = "2.13.0";
        String build = "1";

        Object separatorClose = ")";
        Object separatorOpen = " (";
        Object separatorSlash = "/";
        // For app name App, manufacturer M, release 13 and SDK 33 this gives "App/2.13.0(1) (M;
        // Android 13(33))". The version and build number are fixed strings here.
        String userAgent = app + separatorSlash + version + "(" + build + ")" + separatorOpen + Build.MANUFACTURER + "; Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")" + separatorClose;
        return userAgent;
    }

    public static final Module getViewModelModule() {
        return viewModelModule;
    }
}
