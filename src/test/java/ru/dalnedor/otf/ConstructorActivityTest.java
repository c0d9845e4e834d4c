package ru.dalnedor.otf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
    private int height;

    @Before
    public void openConstructor() throws Exception {
        CatalogData.load();
        // Constructor 1 on a 1920-pixel screen lays out the first section without scrolling.
        open(1, 1920);
    }

    private void open(int constructorId, int screenHeight) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructorActivity.class)
                .putExtra("constructor_id", constructorId);
        // The activity is not made visible, for the reason in the class comment, so layout is run
        // by hand.
        activity = Robolectric.buildActivity(ConstructorActivity.class, intent).create().start().resume().get();
        height = screenHeight;
        layout();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // Without this explicit measure and layout, views have no size and the lists create no
        // view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** The row of a section's cell, with the section scrolled into view first. */
    private View cell(int section, int position) {
        RecyclerView sections = activity.findViewById(R.id.rvSections);
        sections.scrollToPosition(section);
        // The scroll takes effect only on the next layout pass.
        layout();
        RecyclerView cells = sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.rvCells);
        return cells.findViewHolderForAdapterPosition(position).itemView;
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
        // A refused dish must add nothing to the basket.
        assertEquals(0, App.Companion.resolveBasket().getConfiguredProducts().size());
    }

    @Test
    public void composedDishIsAdded() {
        RecyclerView sections = activity.findViewById(R.id.rvSections);
        RecyclerView cells = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCells);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();

        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals(1, App.Companion.resolveBasket().getConfiguredProducts().size());
        // 150 is the Лаваш price alone, the one cell picked in "Основа".
        assertEquals(150, App.Companion.resolveBasket().getConfiguredProducts().get(0).calculateTotalPrice());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoOfADishAreOneLineOfTwo() {
        RecyclerView sections = activity.findViewById(R.id.rvSections);
        RecyclerView cells = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCells);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The + button inside layoutBuy is the dish count, not a cell count.
        activity.findViewById(R.id.layoutBuy).findViewById(R.id.tvInc).performClick();

        activity.findViewById(R.id.btnBuy).performClick();
        CatalogData.settle();
        assertEquals(1, App.Companion.resolveBasket().getConfiguredProducts().size());
        // Two of the same dish become one line with count 2, not two lines.
        assertEquals(2, App.Companion.resolveBasket().getConfiguredProducts().get(0).getCount());
    }

    /**
     * "Шаурма на тарелке" (2) has five sections; the short screen shows one at a time. Counts and
     * ticks stay on their own rows when the sections scroll away and back.
     */
    @Test
    public void choicesStayOnTheirRowsAfterScrolling() {
        // At 250 pixels high only one section fits, so section rows are recycled while scrolling.
        open(2, 250);
        cell(1, 0).findViewById(R.id.tvInc).performClick();
        cell(2, 1).findViewById(R.id.checkBox).performClick();
        // to the last section and back to the first
        cell(4, 0);
        cell(0, 0);

        assertEquals("1", ((TextView) cell(1, 0).findViewById(R.id.tvNumber)).getText().toString());
        assertEquals("0", ((TextView) cell(1, 1).findViewById(R.id.tvNumber)).getText().toString());
        assertFalse(((CheckBox) cell(2, 0).findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) cell(2, 1).findViewById(R.id.checkBox)).isChecked());
    }
}
