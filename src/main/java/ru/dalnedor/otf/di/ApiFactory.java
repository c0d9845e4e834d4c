/*
 * Koin single definition for OtfApi. It passes the shared OkHttpClient and Gson singletons to
 * AppModulesKt.createApi, which builds the Retrofit proxy.
 */
package ru.dalnedor.otf.di;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.api.OtfApi;

final class ApiFactory extends Lambda<OtfApi> implements Function2<Scope, DefinitionParameters, OtfApi> {
    public static final ApiFactory instance = new ApiFactory();

    ApiFactory() {
        super(2);
    }

    @Override
    public final OtfApi invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // NetworkModule registers Gson after OtfApi, and this still works: Koin runs these lookups
        // when OtfApi is first requested, not when the definitions are added.
        return AppModulesKt.createApi((OkHttpClient)$this$single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null), (Gson)$this$single.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }
}
