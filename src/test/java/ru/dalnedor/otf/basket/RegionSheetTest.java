/*
 * Shows RegionSheet on a bare activity over the regions and pickup points that the session's API
 * returns, then taps its rows and buttons. With type 0 it lists delivery zones, and a tap makes
 * that zone the basket's region. With type 1 it lists pickup points, and a tap makes that point
 * the basket's pickup point. Either way the listener receives the chosen name. The map link is
 * followed by building WebViewActivity from the intent the sheet started.
 */
package ru.dalnedor.otf.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import ru.dalnedor.otf.SessionTest;
import ru.dalnedor.otf.WebViewActivity;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.model.request.BaseRequest;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.shaurma1.R;

/**
 * The delivery zone / pickup point sheet (jobs RS1-RS4) with the server's regions and points.
 */
public class RegionSheetTest extends SessionTest {
    /**
     * A one-element array lets the listener lambda store the chosen name while the field stays
     * final; it is null until a row is chosen.
     */
    private final String[] chosen = new String[1];
    private AppCompatActivity host;
    private RegionSheet sheet;

    private RegionSheet show(int type) throws Exception {
        // Repository is filled before the sheet is shown; resetPoints clears it after each test.
        Repository.setRegions(api.fetchRegions(new BaseRequest()).execute().body().getRegionsList());
        Repository.setPickupPoints(api.fetchPointSelfDelivery(new BaseRequest()).execute().body().getPoints());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        sheet = RegionSheet.newInstance(type);
        sheet.setListener(name -> chosen[0] = name);
        sheet.show(host.getSupportFragmentManager(), null);
        // The sheet is shown through a fragment transaction, so the looper is idled before its
        // dialog is used.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private void tapRow(int position) {
        ((RecyclerView) sheet.getDialog().findViewById(R.id.rvRegions)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the clock 600 ms so that the work a tap triggers, including the closing that
        // chosenZoneIsTheBasketRegion asserts, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void chosenZoneIsTheBasketRegion() throws Exception {
        show(0);
        tapRow(1);
        // Row 1 of the zone list is the region with id 2, "Первая Речка".
        assertEquals(2, basket().getRegion().getId());
        assertEquals("Первая Речка", chosen[0]);
        assertNull(sheet.getDialog());
    }

    @Test
    public void chosenPointIsTheBasketShop() throws Exception {
        show(1);
        tapRow(0);
        assertEquals("Светланская, 10", basket().getPickupPoint().getName());
        assertEquals("Светланская, 10", chosen[0]);
    }

    @Test
    public void mapOpensInTitledWebView() throws Exception {
        show(0).getDialog().findViewById(R.id.tvOpenMap).performClick();
        Intent map = shadowOf(host).getNextStartedActivity();
        // The page is built from the intent the sheet started, so the title and URL checked below
        // come from that intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, map).setup().get();
        assertEquals("Карта", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(ParamStorage.getUrlZonesDelivery(page), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void closeDismisses() throws Exception {
        show(0).getDialog().findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheet.getDialog());
    }

    @After
    public void resetPoints() {
        Repository.setRegions(null);
        Repository.setPickupPoints(null);
    }
}
