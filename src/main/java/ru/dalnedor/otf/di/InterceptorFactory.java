/*
 * Koin single definition for the header Interceptor. It hands the Application to
 * AppModulesKt.createInterceptor, whose lambda keeps it to read the app name for the User-Agent on
 * each request.
 */
package ru.dalnedor.otf.di;

import android.app.Application;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class InterceptorFactory extends Lambda<Interceptor> implements Function2<Scope, DefinitionParameters, Interceptor> {
    public static final InterceptorFactory instance = new InterceptorFactory();

    InterceptorFactory() {
        super(2);
    }

    @Override
    public final Interceptor invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Uses the unqualified Application definition. Because the Interceptor is a single, this
        // one Application stays captured for the life of the Koin application.
        return AppModulesKt.createInterceptor((Application)$this$single.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
