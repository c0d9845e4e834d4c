package ru.dalnedor.otf.di;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import e.b.b.f_2;
import e.b.b.g_2;

import h.a0;
import h.c0;
import h.w;
import h.x;

import j.b.c.i.a_2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

import k.u;

import kotlin.d0.d.i_2;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.checkout.api.API;
import ru.dalnedor.otf.checkout.api.BooleanTypeAdapter;
import ru.dalnedor.shaurma1.R;

public final class AppModulesKt {

    private static final a_2 repositoryModule;

    private static final a_2 viewModelModule;

    private static final a_2 networkModule;

    private static final a_2 storageModule;

    /**
     * Builds the client from the header interceptor. The shared instance is registered in
     * NetworkModule.
     */
    public static final a0 createHttpClient(final x interceptor) {
        return buildHttpClient(interceptor);
    }

    public static final API createApi(a0 okHttpClient, f_2 converter) {
        return buildApi(okHttpClient, converter);
    }

    public static final f_2 createConverter() {
        return buildConverter();
    }

    public static final x createInterceptor(final Application application) {
        return createHeaderInterceptor(application);
    }

    /**
     * The logging interceptor is added before the header interceptor. That ordering suggests it
     * sees requests without the Date, User-Agent and Key headers; this order is not checked here.
     */
    private static final a0 buildHttpClient(x interceptor) {
        h.j0.a_2 loggingApplicationInterceptor = new h.j0.a_2(null, 1, null);
        // Body-level logging records every request and response body, including the Key header's
        // companion data.
        loggingApplicationInterceptor.c(h.j0.a_2.a_3.BODY);
        return new a0.a_2().a(loggingApplicationInterceptor).a(interceptor).b();
    }

    private static final API buildApi(a0 okHttpClient, f_2 converter) {
        // The base URL ends with a slash, so relative endpoint paths in API resolve under v2/.
        u retrofit = new u.b_2().b("https://auth.meals.example/apifrontend/v2/").a(k.z.a.a_2.f(converter)).f(okHttpClient).d();
        Object create = retrofit.b(API.class);
        i_2.d(create, "retrofit.create(API::class.java)");
        return (API)create;
    }

    /**
     * The same adapter is registered for both the boolean.class and Boolean.TYPE keys, so every
     * boolean field is read and written through it.
     */
    private static final f_2 buildConverter() {
        g_2 builder = new g_2();
        builder.d(boolean.class, new BooleanTypeAdapter());
        builder.d(Boolean.TYPE, new BooleanTypeAdapter());
        builder.c();
        f_2 converter = builder.b();
        i_2.d(converter, "builder.create()");
        return converter;
    }

    public static final a_2 getStorageModule() {
        return storageModule;
    }

    static {
        repositoryModule = j.b.d.b_2.b(false, false, RepositoryModule.instance, 3, null);
        viewModelModule = j.b.d.b_2.b(false, false, ViewModelModule.instance, 3, null);
        networkModule = j.b.d.b_2.b(false, false, NetworkModule.instance, 3, null);
        storageModule = j.b.d.b_2.b(false, false, StorageModule.instance, 3, null);
    }

    public static final a_2 getNetworkModule() {
        return networkModule;
    }

    public static final a_2 getRepositoryModule() {
        return repositoryModule;
    }

    // Adds the Date, User-Agent and Key headers to every request.
    private static final x createHeaderInterceptor(final Application app) {
        // This runs per request, so the date, timestamp and key are fresh each call.
        return chain -> {
            i_2.e(app, "$app");
            i_2.e(chain, "chain");
            // The original headers are copied so the new ones are added on top of them.
            w headers = chain.e().j().k().c();
            java.util.Date date = new java.util.Date();
            // Locale.US keeps day and month names in English whatever the device locale is. The
            // time zone is forced to GMT.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss a z", Locale.US);
            sdf.setTimeZone(j$.util.DesugarTimeZone.getTimeZone("GMT"));
            String gtmDateString = sdf.format(date);
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            String ts_n = String.valueOf(date.getTime() / 1000);
            // The key depends on the second-level timestamp, so it changes every second and must
            // be sent together with the matching time.
            String key = HashUtils.hash("SALT_PLACEHOLDER" + App.Companion.getBasic() + ts_n);
            c0.a_2 builder = chain.e().h().h(headers);
            i_2.d(gtmDateString, "gtmDateString");
            c0.a_2 addHeader = builder.a("Date", gtmDateString);
            String userAgent = getUserAgentString2(app);
            // The user agent is URL-encoded, so spaces and brackets arrive escaped, for example
            // "(" becomes "%28".
            String userAgentEncoded = URLEncoder.encode(userAgent, "utf-8");
            i_2.d(userAgentEncoded, "encode(getUserAgentString(app), \"utf-8\")");
            c0 request = addHeader.a("User-Agent", userAgentEncoded).a("Key", key).b();
            return chain.a(request);
        };
    }

    /**
     * The result has the form "Name/2.13.0(1) (Maker; Android 13(33))". The version and build are
     * fixed strings rather than read from the package.
     */
    private static final String getUserAgentString2(final Context context) {
        String app = context.getString(R.string.app_name);
        String version = "2.13.0";
        String build = "1";

        Object separatorClose = ")";
        Object separatorOpens2 = " (";
        Object separatorSlash2 = "/";
        String userAgent = app + separatorSlash2 + version + "(" + build + ")" + separatorOpens2 + Build.MANUFACTURER + "; Android " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")" + separatorClose;
        return userAgent;
    }

    public static final a_2 getViewModelModule() {
        return viewModelModule;
    }
}
