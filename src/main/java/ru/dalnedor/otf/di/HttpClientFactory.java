/*
 * Koin single definition for the shared OkHttpClient. It fetches the Interceptor singleton from
 * the scope and passes it to AppModulesKt.createHttpClient.
 */
package ru.dalnedor.otf.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class HttpClientFactory extends Lambda<OkHttpClient> implements Function2<Scope, DefinitionParameters, OkHttpClient> {
    public static final HttpClientFactory instance = new HttpClientFactory();

    HttpClientFactory() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The Interceptor is itself resolved here and needs the Application in turn, so the first
        // OkHttpClient request pulls in that whole chain.
        return AppModulesKt.createHttpClient((Interceptor)$this$single.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null));
    }
}
