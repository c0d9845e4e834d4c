/*
 * Lets the user assemble a configurable product section by section, pick a quantity and add it to
 * the basket. onCreate binds the views, loads the product whose id arrives in the intent extra and
 * fills a section list whose clicks come back through onItemClick. Each click replaces the
 * matching section in a working copy of the product, re-checks that every section has a choice,
 * and refreshes the price shown on the buy button. Buying first rejects a product with any empty
 * section, then plays a slide-in banner and only adds the product to the basket once the animation
 * ends.
 */
package ru.dalnedor.otf;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.x2.adapters.SectionAdapter;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.core.model.ConstructorItem;
import ru.dalnedor.otf.core.model.Section;
import ru.dalnedor.otf.ui.common.BlurViewOTF;
import ru.dalnedor.shaurma1.R;

public class ConstructorActivity extends SessionCheckActivity implements ItemClickListener<Section> {

    private FloatingActionButton closeButton;
    private ConstraintLayout titleLayout;
    private RecyclerView sectionsView;
    private NumberPicker numberPicker;
    private ButtonOTF buyButton;
    private LinearLayout buyLayout;
    private ConstraintLayout contentLayout;
    private TextView nameView;
    private ImageView emojiView;

    private BlurViewOTF addedToBasketBlur;
    private TextView addedProductView;
    private BlurViewOTF layoutBlur;

    /**
     * Working copy of the product that section clicks edit in place; set only after the intent id
     * is validated in onCreate.
     */
    private ConstructorItem constructorItem;
    private SectionAdapter sectionAdapter;

    /**
     * Bottom padding equal to the buy bar's height keeps the last section scrollable above the bar
     * that overlaps the list.
     */
    private void adjustSectionsPadding() {
        sectionsView.setPadding(0, 0, 0, buyLayout.getHeight());
    }

    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        ConstraintLayout.LayoutParams btnLayoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
        // Pushes the close button below the status bar, e.g. a 24 px top inset gives a 54 px
        // margin.
        btnLayoutParams.topMargin = insets.getSystemWindowInsetTop() + 30;

        // Bottom padding keeps the content clear of the navigation bar.
        contentLayout.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());

        return insets;
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onPickerValueChanged(int now, NumberPicker.Direction direction) {
        updateBuyButton();
    }

    private void onBuyClicked(View v) {
        // The dialog names only the first empty section, so the user fixes sections one at a time.
        List<String> emptyValues = sectionAdapter.getEmptySectionNames();
        if (emptyValues != null && emptyValues.size() > 0) {
            Dialogs.showInfo(this, String.format("В группе \"%s\" не выбрано ни одного пункта", emptyValues.get(0)));
            return;
        }

        addedProductView.setText(constructorItem.getName());
        // Slides the banner from just above its own top (e.g. -120 for a 120 px banner) down to 50
        // over 500 ms; fillAfter holds it at the end position until the activity closes.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -addedToBasketBlur.getMeasuredHeight(), 50);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                addedToBasketBlur.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The basket gets the product and the picker's quantity as read when the animation
                // ends, then the screen closes.
                App.Companion.resolveBasket().addConfiguredProduct(constructorItem, numberPicker.getValue());
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        addedToBasketBlur.startAnimation(translateAnimation);
    }

    private void applyThemeColors() {
        // The light status bar flag needs API 23, and is set only when the accent colour is not
        // dark.
        if (!AppUtils.isDarkColor(ColorPrefs.getAccentColor(this)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleLayout.setBackgroundColor(ColorPrefs.getAccentColor(this));
        titleLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        contentLayout.setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        nameView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
    }

    private void initContent() {
        // The adapter gets the working copy's section list and reports clicks back to this
        // activity.
        sectionAdapter = new SectionAdapter(constructorItem.getCategoryItems(), this);
        sectionsView.setAdapter(sectionAdapter);

        // The price starts at zero until a section click triggers updateBuyButton.
        buyButton.setText(AppUtils.formatPrice(0.0F));

        nameView.setText(constructorItem.getName());

        String nameLower = constructorItem.getName().toLowerCase();
        // The emoji view is shown only when the lower-cased name contains either substring;
        // otherwise it keeps its layout visibility.
        if (nameLower.contains("вок") || nameLower.contains("wok")) {
            emojiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label is the unit total times the quantity, e.g. 250 × 2 gives 500; the enabled button
     * wraps it in the add-to-basket text, and the disabled one shows the bare price.
     */
    private void updateBuyButton() {
        if (buyButton.isEnabled()) {
            buyButton.setText(getString(R.string.add_to_basket, AppUtils.formatPrice(constructorItem.calculateTotalPrice() * numberPicker.getValue())));
        } else {
            buyButton.setText(AppUtils.formatPrice(constructorItem.calculateTotalPrice() * numberPicker.getValue()));
        }
    }

    /**
     * Public entry that forwards to applyInsets.
     */
    public WindowInsetsCompat onWindowInsets(View view, WindowInsetsCompat insets) {
        return applyInsets(view, insets);
    }

    @Override
    public void onItemClick(Section section) {
        // Replaces only the first section with the same id; if none matches, the product is left
        // unchanged.
        for (int i = 0; i < constructorItem.getCategoryItems().size(); i++) {
            if (constructorItem.getCategoryItems().get(i).getId() == section.getId()) {
                constructorItem.getCategoryItems().set(i, section);
                break;
            }
        }

        // The button is enabled only when no section is empty, which also decides which label
        // updateBuyButton writes.
        buyButton.setEnabled(sectionAdapter.getEmptySectionNames().size() == 0);
        updateBuyButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constructor);

        closeButton = findViewById(R.id.btnClose);
        titleLayout = findViewById(R.id.layoutTitle);
        sectionsView = findViewById(R.id.rvSections);
        buyButton = findViewById(R.id.btnBuy);
        numberPicker = findViewById(R.id.numberPicker);
        buyLayout = findViewById(R.id.layoutBuy);
        contentLayout = findViewById(R.id.layout);
        nameView = findViewById(R.id.tvName);
        addedProductView = findViewById(R.id.tvAddedProduct);
        addedToBasketBlur = findViewById(R.id.blurAddedToBasket);
        layoutBlur = findViewById(R.id.layoutBlur);
        emojiView = findViewById(R.id.ivEmoji2);

        addedToBasketBlur.applyBlur((ViewGroup) findViewById(android.R.id.content).getRootView(), 20f, 20f);
        layoutBlur.applyBlur((ViewGroup) findViewById(android.R.id.content).getRootView(), 6f, null);

        sectionsView.setLayoutManager(new LinearLayoutManager(this));

        // Posted so it runs after layout, when the buy bar has a real height rather than zero.
        buyLayout.post(() -> adjustSectionsPadding());

        // A missing extra gives -1, and the activity closes before any product-dependent setup
        // runs.
        final int constructorId = getIntent().getIntExtra("constructor_id", -1);
        if (constructorId == -1) {
            finish();
            return;
        }

        // Section edits go to a clone rather than to the object the repository returns.
        constructorItem = Repository.getConstructorById(constructorId).clone();

        // Theme and content setup both need the product and bound views, so they follow the
        // lookup.
        applyThemeColors();
        initContent();

        ViewCompat.setOnApplyWindowInsetsListener(closeButton, new ConstructorInsetsListener(this));

        closeButton.setOnClickListener(this::onCloseClicked);
        // Any quantity change only refreshes the button label; the new value and direction are not
        // used otherwise.
        numberPicker.setOnValueChangedListener((now, direction) -> onPickerValueChanged(now, direction));
        buyButton.setOnClickListener(this::onBuyClicked);
    }

}
