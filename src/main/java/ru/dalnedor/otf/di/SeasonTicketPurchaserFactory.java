/*
 * Koin single definition that creates the one SeasonTicketPurchaser and gives it the OtfApi
 * singleton, so its calls go through the shared Retrofit client.
 */
package ru.dalnedor.otf.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.checkout.api.OtfApi;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;

final class SeasonTicketPurchaserFactory extends Lambda<SeasonTicketPurchaser> implements Function2<Scope, DefinitionParameters, SeasonTicketPurchaser> {
    public static final SeasonTicketPurchaserFactory instance = new SeasonTicketPurchaserFactory();

    SeasonTicketPurchaserFactory() {
        super(2);
    }

    @Override
    public final SeasonTicketPurchaser invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // On first use, resolving OtfApi builds the Gson, Interceptor and OkHttpClient behind it.
        // The first resolution of this class therefore does all the network setup.
        return new SeasonTicketPurchaser((OtfApi)$this$single.get(Reflection.getOrCreateKotlinClass(OtfApi.class), null, null));
    }
}
