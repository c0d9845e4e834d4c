package ru.dalnedor.otf.di;

import j.b.c.m.a_2;

import kotlin.d0.c.p;
import kotlin.d0.d.i_2;
import kotlin.d0.d.j_2;
import kotlin.d0.d.q;

import ru.dalnedor.otf.checkout.api.API;
import ru.dalnedor.otf.checkout.service.SeasonTicketPurchaser;

/**
 * Builds the purchaser on the shared API. As a singleton, every payment screen gets the same
 * purchaser.
 */
final class RepositoryFactory extends j_2<SeasonTicketPurchaser> implements p<a_2, j.b.c.j.a_2, SeasonTicketPurchaser> {
    public static final RepositoryFactory instance = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final SeasonTicketPurchaser g(a_2 $this$single, j.b.c.j.a_2 it) {
        i_2.e($this$single, "$this$single");
        i_2.e(it, "it");
        return new SeasonTicketPurchaser((API)$this$single.g(q.a(API.class), null, null));
    }
}
