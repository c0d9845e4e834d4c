/*
 * Decodes the product from JSON and builds its modifier groups from Repository. It shows them in a
 * GroupAdapter whose item clicks come back through onItemClick to reprice the buy button, as
 * changes to the number picker also do. The random button refills every group by that group's
 * rules, changing the ModItem objects held in groups, which is the same list the adapter was
 * given. Buying first checks the groups with findGroupError. It then stores the adapter's selected
 * items on the product and adds the product to the basket, finishing with RESULT_OK. The basket
 * link finishes with RESULT_OPEN_BASKET instead.
 */
package ru.dalnedor.otf;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.number_picker.NumberPicker;
import ru.dalnedor.otf.core.model.ModGroupItem;
import ru.dalnedor.otf.core.model.ModItem;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.x2.adapters.GroupAdapter;
import ru.dalnedor.shaurma1.R;

/**
 * Product card, opened by CatalogFragment with extra "product" (CatalogProduct as JSON): picture,
 * texts, the product's modifier groups from Repository, a count and the button that adds the
 * product with the chosen modifiers to the basket. Result code 323 asks the catalogue to open the
 * basket.
 */
public class ProductActivity extends SessionCheckActivity implements ItemClickListener<ModItem> {

    public static final int RESULT_OPEN_BASKET = 323;

    private ImageView pictureView;
    private TextView nameView;
    private TextView weightView;
    private TextView descriptionView;
    private TextView nutritionView;
    private TextView randomView;
    private TextView basketView;
    private RecyclerView groupsView;
    private NumberPicker numberPicker;
    private ButtonOTF buyButton;
    private FloatingActionButton closeButton;

    private CatalogProduct product;
    /**
     * One pair per modifier group: the group's rules, and the items whose active flag and count
     * hold the current choice.
     */
    private List<Pair<ModGroupItem, List<ModItem>>> groups;
    private GroupAdapter groupAdapter;

    /**
     * Each group's own copies of its modifiers, in the order of the product's modGroups; ids with no
     * group in Repository are skipped.
     */
    private void loadGroups() {
        groups = new ArrayList<>();
        for (Integer groupId : product.getModGroups()) {
            ModGroupItem group = Repository.getModGroupById(groupId);
            if (group != null) {
                groups.add(new Pair<>(group, Repository.getModsByGroupId(groupId)));
            }
        }
    }

    private void initContent() {
        // Without a URL, Glide is not called and the view keeps the image from the layout.
        if (product.getImgUrl() != null && !product.getImgUrl().isEmpty()) {
            Glide.with(this).load(product.getImgUrl()).placeholder(R.drawable.ic_product_placeholder).into(pictureView);
        }
        nameView.setText(product.getName());
        descriptionView.setText(product.getDescription());
        // Shown only for a non-empty weight; otherwise the view keeps its visibility from the
        // layout.
        if (product.getWeight() != null && !product.getWeight().isEmpty()) {
            weightView.setVisibility(View.VISIBLE);
            weightView.setText(product.getWeight());
        }

        // Only the nutrition values the product has are listed, e.g. "Белки 24 г · 430 ккал".
        List<String> nutrition = new ArrayList<>();
        addValue(nutrition, R.string.product_proteins, product.getProteins());
        addValue(nutrition, R.string.product_fats, product.getFats());
        addValue(nutrition, R.string.product_carbs, product.getCarbs());
        addValue(nutrition, R.string.product_calories, product.getCalories());
        // With no values at all, the view keeps its visibility from the layout.
        if (!nutrition.isEmpty()) {
            nutritionView.setVisibility(View.VISIBLE);
            nutritionView.setText(TextUtils.join(" · ", nutrition));
        }

        // The random button appears only when the setting is on and there is at least one group to
        // fill.
        if (ParamStorage.isShowRandomProductModifiersButton(this) && !groups.isEmpty()) {
            randomView.setVisibility(View.VISIBLE);
        }

        // A minimal count of 0 or less becomes 1: for example, 0 gives 1 and 3 stays 3, so the
        // picker never starts at zero.
        int minimalCount = Math.max(1, product.getMinimalCount());
        numberPicker.setMin(minimalCount);
        numberPicker.setValue(minimalCount);
    }

    private void addValue(List<String> values, int format, String value) {
        // Null or empty values add nothing, so a missing field leaves no empty item in the joined
        // line.
        if (value != null && !value.isEmpty()) {
            values.add(getString(format, value));
        }
    }

    private void applyThemeColors() {
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        nameView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        descriptionView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        weightView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        nutritionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        randomView.setTextColor(ColorPrefs.getAccentColor(this));
        basketView.setTextColor(ColorPrefs.getAccentColor(this));
    }

    /**
     * The price counted as the basket counts a line: the product price plus each chosen modifier's
     * count times its price, times the picker count.
     */
    private void updateBuyButton() {
        // getTotalValue is the adapter's sum for the chosen modifiers of one product. For example,
        // a price of 250 with modifiers worth 40 and the picker at 2 gives (250 + 40) × 2 = 580.
        float unitPrice = product.getPrice() + groupAdapter.getTotalValue();
        buyButton.setText(getString(R.string.add_to_basket, AppUtils.formatPrice(unitPrice * numberPicker.getValue())));
    }

    private void updateBasketLink() {
        // Shown only while the basket holds something; the label text comes from the basket
        // itself.
        if (App.Companion.resolveBasket().getTotalCount() > 0) {
            basketView.setVisibility(View.VISIBLE);
            basketView.setText(getString(R.string.product_open_basket, App.Companion.resolveBasket().getItemCountLabel()));
        } else {
            basketView.setVisibility(View.GONE);
        }
    }

    /**
     * The message for the first group that breaks its rules, or null: a required group needs a
     * choice, and a group with choices needs at least min and at most max (when max is set) of them.
     */
    private String findGroupError() {
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            // The size of a group's choice is the sum of its item counts, so one item with count 2
            // counts as 2.
            int count = 0;
            for (ModItem item : group.second) {
                count += item.getCount();
            }
            // For example, a required group with nothing chosen gets the empty message. An
            // optional group with nothing chosen passes even if its min is 2, because the min
            // check needs count > 0.
            if (count == 0 && group.first.isRequired()) {
                return getString(R.string.product_group_empty, group.first.getName());
            }
            if (count > 0 && count < group.first.getMin()) {
                return getString(R.string.product_group_min, group.first.getName(), group.first.getMin());
            }
            // A max of 0 means there is no upper limit.
            if (group.first.getMax() > 0 && count > group.first.getMax()) {
                return getString(R.string.product_group_max, group.first.getName(), group.first.getMax());
            }
        }
        return null;
    }

    private void onBuyClicked(View v) {
        String error = findGroupError();
        if (error != null) {
            Dialogs.showInfo(this, error);
            return;
        }

        // The choices are stored on the product before it goes to the basket, so the basket line
        // carries them.
        product.setSelectedModifiers(groupAdapter.getSelectedItems());
        App.Companion.resolveBasket().addRegularProduct(product, numberPicker.getValue());
        // RESULT_OK tells the caller that a product was added.
        setResult(RESULT_OK);
        finish();
    }

    private void onBasketClicked(View v) {
        setResult(RESULT_OPEN_BASKET);
        finish();
    }

    /**
     * Chooses modifiers at random within each group's rules: between min (at least one in a
     * required group) and max choices; a radio group gets one, a checkbox group distinct items, a
     * count group units spread over its items up to their max counts.
     */
    private void onRandomClicked(View v) {
        Random random = new Random();
        for (Pair<ModGroupItem, List<ModItem>> group : groups) {
            // A copy of the list is shuffled, so the item order the adapter shows stays as it was.
            List<ModItem> items = new ArrayList<>(group.second);
            // Every earlier choice in the group is cleared first, so the random pick replaces it
            // rather than adding to it.
            for (ModItem item : items) {
                item.setActive(false);
                item.setCount(0);
            }
            if (items.isEmpty()) {
                continue;
            }
            Collections.shuffle(items, random);

            int type = group.first.getSelectType();
            // Type 4 is capped at one choice. Other types are capped by max, or by the number of
            // items when max is 0.
            int upper = type == 4 ? 1 : (group.first.getMax() > 0 ? group.first.getMax() : items.size());
            // lower is at least min, and at least 1 in a required group, but never above upper.
            // For example, min 2 in a required group with max 0 and 5 items gives upper 5 and
            // lower 2.
            int lower = Math.min(upper, Math.max(group.first.getMin(), group.first.isRequired() ? 1 : 0));
            // target is drawn evenly from lower to upper inclusive; with lower 2 and upper 5,
            // nextInt(4) adds 0 to 3.
            int target = lower + random.nextInt(upper - lower + 1);
            for (int i = 0; i < target; i++) {
                // Types 1 and 3 deal units in turn over the shuffled items, each capped by its max
                // count. With 3 items and a target of 5, the first two items get 2 each and the
                // third gets 1.
                if (type == 1 || type == 3) {
                    ModItem item = items.get(i % items.size());
                    item.setCount(Math.min(item.getMaxCount(), item.getCount() + 1));
                } else if (i < items.size()) {
                    items.get(i).setActive(true);
                    items.get(i).setCount(1);
                }
            }
        }
        // The whole list is redrawn because any group may have changed.
        groupAdapter.notifyDataSetChanged();
        updateBuyButton();
    }

    @Override
    public void onItemClick(ModItem item) {
        // Any modifier tap can change the unit price, so the button is repriced.
        updateBuyButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        pictureView = findViewById(R.id.ivPicture);
        nameView = findViewById(R.id.tvName);
        weightView = findViewById(R.id.tvWeight);
        descriptionView = findViewById(R.id.tvDescription);
        nutritionView = findViewById(R.id.tvNutrition);
        randomView = findViewById(R.id.tvRandom);
        basketView = findViewById(R.id.tvBasket);
        groupsView = findViewById(R.id.rvGroups);
        numberPicker = findViewById(R.id.numberPicker);
        buyButton = findViewById(R.id.btnBuy);
        closeButton = findViewById(R.id.btnClose);

        // Decoded first, because loadGroups reads the product's modGroups and initContent needs
        // the groups for the random button check.
        product = new Gson().fromJson(getIntent().getStringExtra("product"), CatalogProduct.class);
        loadGroups();

        applyThemeColors();
        initContent();

        groupsView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is the adapter's click listener, which routes taps to onItemClick.
        groupAdapter = new GroupAdapter(groups, this);
        groupsView.setAdapter(groupAdapter);

        // The first price needs both the adapter and the picker value that initContent has set.
        updateBuyButton();
        // Called only here, so the link shows the basket as it was when the card opened.
        updateBasketLink();

        closeButton.setOnClickListener(v -> finish());
        numberPicker.setOnValueChangedListener((now, direction) -> updateBuyButton());
        buyButton.setOnClickListener(this::onBuyClicked);
        basketView.setOnClickListener(this::onBasketClicked);
        randomView.setOnClickListener(this::onRandomClicked);
    }
}
