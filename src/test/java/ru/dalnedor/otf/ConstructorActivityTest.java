package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.dalnedor.shaurma1.R;

/**
 * The dish constructor "Своя шаурма": section "Основа" is required (Лаваш 150, Сырный лаваш 180).
 * The screen is laid out but not shown in a window: shown, its two blurred panels redraw each other
 * on every frame while the added-to-basket banner slides in.
 */
public class ConstructorActivityTest extends StubServerTest {

    private Activity activity;

    @Before
    public void openConstructor() throws Exception {
        CatalogData.load();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructorActivity.class)
                .putExtra("constructor_id", 1);
        activity = Robolectric.buildActivity(ConstructorActivity.class, intent).create().start().resume().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @After
    public void clearCatalog() {
        CatalogData.clear();
    }

    @Test
    public void emptyRequiredSectionIsRefused() {
        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals("В группе \"Основа\" не выбрано ни одного пункта", CatalogData.dialogMessage());
        assertEquals(0, App.Companion.resolveSettings().getConfiguredProducts().size());
    }

    @Test
    public void composedDishIsAdded() {
        RecyclerView sections = activity.findViewById(R.id.rvSections);
        RecyclerView cells = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCells);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();

        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals(1, App.Companion.resolveSettings().getConfiguredProducts().size());
        assertEquals(150, App.Companion.resolveSettings().getConfiguredProducts().get(0).calculateTotalPrice());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoOfADishAreOneLineOfTwo() {
        RecyclerView sections = activity.findViewById(R.id.rvSections);
        RecyclerView cells = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCells);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.layoutBuy).findViewById(R.id.tvInc).performClick();

        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals(1, App.Companion.resolveSettings().getConfiguredProducts().size());
        assertEquals(2, App.Companion.resolveSettings().getConfiguredProducts().get(0).getCount());
    }
}
