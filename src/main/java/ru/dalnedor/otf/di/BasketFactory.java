/*
 * Koin single definition from StorageModule that builds the one Basket per Koin application,
 * giving it a Context taken from the scope.
 */
package ru.dalnedor.otf.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ru.dalnedor.otf.basket2.Basket;

final class BasketFactory extends Lambda<Basket> implements Function2<Scope, DefinitionParameters, Basket> {
    public static final BasketFactory instance = new BasketFactory();

    BasketFactory() {
        super(2);
    }

    @Override
    public final Basket invoke(Scope $this$single, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Asks for Context, not Application. Resolution fails unless Koin holds a Context
        // definition, and none of the four modules here declares one.
        return new Basket((Context)$this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
