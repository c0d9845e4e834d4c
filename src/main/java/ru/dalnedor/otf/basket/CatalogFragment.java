/*
 * Drives the main catalog screen: category tabs, a two-column product grid and a horizontal promo
 * carousel, all filled from Repository. Tab taps scroll the grid to the start of a category, and
 * grid scrolling selects the matching tab; the isListener flag keeps these two from triggering
 * each other. A buy tap passes through ordered checks (authorization, modifiers, age warning,
 * subscription, stop list) before the product is added to the basket, and a summary bar shows the
 * basket count and price with a pulse animation. Arguments passed to the fragment can open a
 * promo, a product, an order or an order review straight after the view is built.
 */
package ru.dalnedor.otf.basket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.CityActivity;
import ru.dalnedor.otf.ConstructorActivity;
import ru.dalnedor.otf.MainActivity;
import ru.dalnedor.otf.OrderReviewActivity;
import ru.dalnedor.otf.OrdersActivity;
import ru.dalnedor.otf.ProductActivity;
import ru.dalnedor.otf.RestaurantActivity;
import ru.dalnedor.otf.core.model.CatalogSection;
import ru.dalnedor.otf.core.model.Category;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.CatalogProduct;
import ru.dalnedor.otf.ui.subscription.SubscriptionActivity;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.x2.adapters.ProductListAdapter;
import ru.dalnedor.otf.x2.adapters.PromoAdapter;
import ru.dalnedor.otf.listeners.AppBarStateListener;
import ru.dalnedor.otf.listeners.ProductListener;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.shaurma1.R;

public class CatalogFragment extends Fragment implements ProductListener, ItemClickListener<CatalogSection> {

    private CoordinatorLayout coordinatorLayout;
    private RecyclerView productsRecycler;
    private TabLayout categoryTabs;
    private RecyclerView promoRecycler;
    private ProductListAdapter productAdapter;
    private TextView basketCountText;
    private TextView basketPriceText;
    private TextView appNameText;
    private TextView cityText;
    private AppBarLayout appBar;
    /**
     * Last collapse state reported by the app bar listener; the tab listener reads it to collapse
     * the bar before scrolling to a category.
     */
    private AppBarStateListener.State appBarState;
    private GridLayoutManager gridLayoutManager;
    private ObjectAnimator basketAnimator;
    private ImageView cityIcon;
    private Toolbar toolbar;
    private LinearLayout basketLayout;

    /**
     * Set to false only while the scroll listener selects a tab in code, so that selection does
     * not scroll the grid back to the start of that category.
     */
    private boolean isListener = true;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the created state.
     */
    private final ActivityResultLauncher<Intent> productLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onProductResult(result)); // обработчик результата активности товара

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_catalog, container, false);

        //region Инициализация view
        productsRecycler = view.findViewById(R.id.rvProducts);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        promoRecycler = view.findViewById(R.id.rvPromo);
        categoryTabs = view.findViewById(R.id.tabLayoutCategories);
        appBar = view.findViewById(R.id.appBarLayout);
        appNameText = view.findViewById(R.id.tvAppName);
        productsRecycler = view.findViewById(R.id.rvProducts);
        cityIcon = view.findViewById(R.id.ivCity);
        cityText = view.findViewById(R.id.tvCity);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        basketCountText = view.findViewById(R.id.tvBasketCount);
        basketPriceText = view.findViewById(R.id.tvBasketPrice);
        basketLayout = view.findViewById(R.id.layoutBasket);
        //endregion

        //region Инициализация view и листенеров для городской кнопки
        if (UserPrefs.getRestaurantName(requireContext()) != null && !UserPrefs.getRestaurantName(requireContext()).isEmpty()) { //если выбран ресторан
            cityIcon.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(UserPrefs.getRestaurantName(requireContext()));
            cityIcon.setOnClickListener(v -> openRestaurantPicker(v));
            cityText.setOnClickListener(v -> openRestaurantPicker(v));
        } else if (UserPrefs.getCityId(requireContext()) == -1) { //нет данных по городу
            appNameText.setText(getString(R.string.app_name)); // название приложения
        } else { // есть данные
            cityIcon.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(UserPrefs.getCityName(requireContext()));
            cityIcon.setOnClickListener(v -> openCityPicker(v));
            cityText.setOnClickListener(v -> openCityPicker(v));
        }
        //endregion

        applyTheme();

        // Must run before the tab listener is added below: it creates gridLayoutManager and
        // productAdapter, which the listener uses. Tabs added before the listener exists also do
        // not trigger a scroll through it.
        setupProductList();

        //region Логика для клика по табу из категории
        categoryTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isListener) {
                    if (appBarState == AppBarStateListener.State.EXPANDED) //чтобы сразу показать нужную категорию, сворачиваем панель названия
                        appBar.setExpanded(false);
                    // getCategoryPosition maps the tab index to the adapter position of that
                    // category's first item; offset 0 puts that item at the top of the grid.
                    gridLayoutManager.scrollToPositionWithOffset(productAdapter.getCategoryPosition(tab.getPosition()), 0); // переход к первому элементу нужного раздела
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Repeats the selection logic so that tapping the current tab again jumps back to the
            // start of its category.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (isListener) {

                    if (appBarState == AppBarStateListener.State.EXPANDED) //чтобы сразу показать нужную категорию, сворачиваем панель названия
                        appBar.setExpanded(false);

                    gridLayoutManager.scrollToPositionWithOffset(productAdapter.getCategoryPosition(tab.getPosition()), 0); // переход к первому элементу нужного раздела
                }
            }
        });
        //endregion

        //region Логика сворачивания тулбара
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
            }
        });
        //endregion

        setupPromoList();

        //region Клик по названию приложения выбирает первый таб
        appNameText.setOnClickListener(v -> selectFirstTab(v));
        //endregion

        //region Обработка входящих данных
        if (getArguments() != null) {

            // Both values default to 0, and 0 matches no case, so missing arguments do nothing.
            // Codes: 2 opens a promo, 3 a product, 4 the orders screen and 5 an order review, each
            // using linkId as the id.
            int action = getArguments().getInt("action_type", 0);
            int linkId = getArguments().getInt("action_id", 0);

            switch (action) {
                case 2:
                    // If no promo or product has that id, the request is ignored.
                    CatalogSection promo = Repository.getPromoById(linkId);
                    if (promo != null)
                        onItemClick(promo);
                    break;
                case 3:
                    CatalogProduct productItem = Repository.getProductFromGroupsById(linkId); // ищем нужный товар id
                    if (productItem != null)
                        onProductClick(productItem);
                    break;
                case 4:
                    Intent ordersActivity = new Intent(getActivity(), OrdersActivity.class);
                    ordersActivity.putExtra("orderID", linkId); //передаем номер заказа
                    startActivity(ordersActivity);
                    break;
                case 5:
                    Intent orderReviewActivity = new Intent(getActivity(), OrderReviewActivity.class);
                    OrderSummary order = Repository.getOrderById(linkId);
                    // The order is passed to the review screen as JSON under the key that screen
                    // defines.
                    orderReviewActivity.putExtra(OrderReviewActivity.orderExtraKey, new Gson().toJson(order));
                    startActivity(orderReviewActivity);
                    break;
            }
        }
        //endregion

        basketLayout.setOnClickListener(v -> openBasket(v));

        return view;

    }

    //region Начало методов-слушателей-с-листенеров-разметки
    private void selectFirstTab(View v) {
        // Guards getTabAt(0), which has no tab to return when the tab bar is empty.
        if (categoryTabs.getTabCount() > 0) // если есть табы
            categoryTabs.getTabAt(0).select(); // выбираем нулевой (то есть первый таб)
    }

    private void openBasket(View v) {
        // Does nothing unless the fragment is hosted by MainActivity.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).openBasket();
    }

    private void openRestaurantPicker(View v) {
        Intent restaurantActivity = new Intent(getActivity(), RestaurantActivity.class);
        startActivity(restaurantActivity);
    }

    private void openCityPicker(View v) {
        Intent cityActivity = new Intent(getActivity(), CityActivity.class);
        startActivity(cityActivity);
    }

    /**
     * Confirming adds the product and turns the warning off, so later age-restricted products go
     * straight to the basket.
     */
    private void onAgeConfirmed(CatalogProduct product, DialogInterface di, int which) {
        addToBasket(product);
        UserPrefs.setShowAgeRestrictionAlert(false, requireContext());
    }

    /**
     * Called from the dialog's show listener, because AlertDialog buttons only exist once the
     * dialog has been created and shown.
     */
    private void colorAgeDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()));
    }

    private void openSubscription(DialogInterface dialogInterface, int i) {
        Intent subscriptionActivity = new Intent(getActivity(), SubscriptionActivity.class);
        startActivity(subscriptionActivity);
    }

    private void colorSubscriptionButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()));
    }

    private void onProductResult(ActivityResult result) {
        // Only the product screen's request to open the basket is handled; any other result code
        // is ignored.
        if (result.getResultCode() == ProductActivity.RESULT_OPEN_BASKET) // активность товара просит открыть корзину
            ((MainActivity) getActivity()).openBasket();
    }
    //endregion

    //region Начало методов-конструкторов
    private void applyTheme() {
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(requireContext())); // фон тулбара
        appBar.setBackgroundColor(ColorPrefs.getPrimaryColor(requireContext())); // фон апп-бара
        coordinatorLayout.setBackgroundColor(ColorPrefs.getBackgroundColor(requireContext())); // фон
        categoryTabs.setBackgroundColor(ColorPrefs.getBackgroundColor(requireContext())); // задний фон табов
        productsRecycler.setBackgroundColor(ColorPrefs.getBackgroundColor(requireContext())); // задний фон продуктов
        cityText.setTextColor(ColorPrefs.getPrimaryTextColor(requireContext())); // текст выбора города
        cityIcon.setColorFilter(ColorPrefs.getPrimaryTextColor(requireContext())); // иконка выбора города
        appNameText.setTextColor(ColorPrefs.getPrimaryTextColor(requireContext())); // текст названия приложения
        basketCountText.setTextColor(ColorPrefs.getPrimaryTextColor(requireContext()));

        // SRC_ATOP tints the price badge's background drawable while keeping its shape.
        basketPriceText.getBackground().setColorFilter(ColorPrefs.getPrimaryTextColor(requireContext()), PorterDuff.Mode.SRC_ATOP); // фон цены корзины в заданном цвете

        // The price text contrasts with the badge tint: a dark primary text color gives white
        // text, and a light one gives black.
        int basketPriceTextColor = AppUtils.isDarkColor(ColorPrefs.getPrimaryTextColor(requireContext())) ? Color.WHITE : Color.BLACK;
        basketPriceText.setTextColor(basketPriceTextColor);

        categoryTabs.setTabTextColors(ColorPrefs.getTabColor(requireContext()), ColorPrefs.getAccentColor(requireContext())); //цвета табов
    }

    private void setupProductList() {

        // With fewer than two groups the tab bar is hidden. Tabs are still added, so tab indexes
        // keep matching category numbers.
        if (Repository.getActiveGroups().size() < 2) //если категорий меньше двух
            categoryTabs.setVisibility(View.GONE); //убираем все табы
        for (Category category : Repository.getActiveGroups()) { //создаем табы категорий на экране каталога
            categoryTabs.addTab(categoryTabs.newTab().setText(category.getName())); //добавляем таб категории
        }

        // Two columns. The span lookup makes types 1, 3, 4 and 5 full width and type 2 half width,
        // so two consecutive type-2 items sit side by side in one row; any other type gets span 0.
        gridLayoutManager = new GridLayoutManager(requireContext(), 2); // иницализируем сетку
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = productAdapter.getItemViewType(position);
                // типы 1, 3, 4, 5 занимают всю ширину, тип 2 - одну колонку
                if (type == 1 || type == 3 || type == 4 || type == 5)
                    return 2;
                else if (type == 2)
                    return 1;
                else return 0;
            }
        });

        productsRecycler.setLayoutManager(gridLayoutManager); //устанавливаем ее
        // The adapter gets the list from collectSyncItems and this fragment as its click listener.
        productAdapter = new ProductListAdapter(Repository.collectSyncItems(), requireContext(), this); //создаем адаптер
        productsRecycler.setAdapter(productAdapter); //устанавливаем его

        productsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() { //при прокрутке списка с продуктами

            // These fields live in the anonymous listener, so they keep their values between
            // scroll callbacks.
            int visiblePosition = 0;
            int categoryIndex = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down checks the last visible item, so the tab changes when the next
                // category enters at the bottom. Any other dy, including 0, checks the first
                // visible item, so scrolling up changes the tab when an earlier category reaches
                // the top.
                if (dy > 0) //если вниз
                        visiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                else //если вверх
                        visiblePosition = gridLayoutManager.findFirstVisibleItemPosition();

                // NO_POSITION is returned when no item is laid out, for example when the list is
                // empty.
                if (visiblePosition == RecyclerView.NO_POSITION) return; //если ничего нет

                // The item's category number is used directly as a tab index, so it must match the
                // order in which tabs were added from getActiveGroups.
                categoryIndex = productAdapter.getItem(visiblePosition).getCategoryNumber(); //узнаем категорию элемента, на который прокрутили

                if (visiblePosition >= 0) { //если позиция не отрицательная

                    if (categoryIndex != categoryTabs.getSelectedTabPosition()) { //если нужный таб отличен от текущего
                        // select() notifies tab listeners at once, so the flag is cleared around
                        // the call and restored right after to block the scroll jump in the tab
                        // listener.
                        isListener = false; //не реагировать на выбор таба
                        categoryTabs.getTabAt(categoryIndex).select(); //выбираем нужный таб
                        isListener = true; //все назад
                    }

                }

            }

        });
    }

    private void setupPromoList() {

        // Horizontal, not reversed.
        promoRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)); // рисуем рв списка промо
        PromoAdapter promoAdapter = new PromoAdapter(requireContext(), Repository.getPromos());
        promoAdapter.setListener(this);
        promoRecycler.setAdapter(promoAdapter);

        // LinearSnapHelper settles the promo card closest to the center after a fling.
        androidx.recyclerview.widget.LinearSnapHelper snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        snapHelper.attachToRecyclerView(promoRecycler);

        // With no promos the carousel's margins are dropped so it takes no space. With exactly one
        // promo the list wraps its content and is centered. Both casts expect the carousel's
        // parent to be a FrameLayout.
        if (Repository.getPromos().size() == 0) { //если нет промо слайдера
            ((FrameLayout.LayoutParams) promoRecycler.getLayoutParams()).setMargins(0, 0, 0, 0); //убираем отступ
        } else if (Repository.getPromos().size() == 1) { //если одно промо
            promoRecycler.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT; //растягиваем его по контенту
            ((FrameLayout.LayoutParams) promoRecycler.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL; //центрируем по горизонтали
        }

    }

    private void showAgeRestrictionDialog(CatalogProduct product) {

        // The dialog theme follows the background brightness: a dark background picks DialogDark,
        // and a light one DialogLight.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(requireContext())) ?
                R.style.DialogDark : R.style.DialogLight);

        SpannableString title = new SpannableString(getString(R.string.age_restriction_title));
        // The title and message are colored through spans so they match the stored background text
        // color whatever the theme sets.
        title.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(requireContext())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString message = new SpannableString(getString(R.string.age_restriction_message));
        message.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(requireContext())), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(R.string.age_restriction_ok, (dialog, which) -> onAgeConfirmed(product, dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> colorAgeDialogButtons(dialog, dialogInterface));
        dialog.show();

    }

    private void showSubscriptionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(requireContext())) ?
                R.style.DialogDark : R.style.DialogLight);

        SpannableString message = new SpannableString("Оформите подписку на услугу «Личный шеф-повар», чтобы совершать заказы в нашем приложени\n" +
                " Стоимость подписки 2000 ₽\n" +
                "Подписка осуществляется на 30 дней и будет автоматически продлена по окончании срока действия\n" +
                "Отменить подписку в любое время можно в меню профиля");

        message.setSpan(new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(requireContext())), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setMessage(message);
        builder.setNegativeButton("Позже", null);
        // OK opens the subscription screen; "Позже" only dismisses the dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> openSubscription(dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> colorSubscriptionButtons(dialog, dialogInterface));
        dialog.show();

    }
    //endregion

    //region Начало локальных методов
    private void refreshMainActivity() {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).refreshBasket();
    }

    private void addToBasket(CatalogProduct product) {
        // The quantity is at least one: a minimal count of 0 adds 1 item, and a minimal count of 3
        // adds 3.
        App.Companion.resolveBasket().addRegularProduct(product, Math.max(1, product.getMinimalCount())); // добавляем продукт, не меньше одной штуки
        // The host's basket state and total are refreshed after the add; both calls are skipped
        // unless the host is MainActivity.
        refreshMainActivity();

        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateTotal();

    }
    //endregion

    public void updateBasketSummary() {
        // Public so the host can refresh the bar after basket changes. A non-empty basket shows
        // the bar with its price and count and plays a pulse, and an empty one hides it.
        if (App.Companion.resolveBasket().getTotalCount() > 0) {

            if (basketLayout.getVisibility() != View.VISIBLE)
                basketLayout.setVisibility(View.VISIBLE);

            basketPriceText.setText(AppUtils.formatPrice(App.Companion.resolveBasket().getTotalPrice()));
            basketCountText.setText(App.Companion.resolveBasket().getItemCountLabel());

            // A running pulse is cancelled first; its cancel listener resets the scale to 1, so
            // the new pulse starts from rest.
            if (basketAnimator != null)
                basketAnimator.cancel();
            basketAnimator = ObjectAnimator.ofPropertyValuesHolder(basketLayout,
                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            // Scales up to 1.2 in 310 ms, then the one reverse repeat brings it back, 620 ms in
            // total.
            basketAnimator.setDuration(310);
            basketAnimator.setRepeatCount(1);
            basketAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            basketAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    basketLayout.setScaleX(1.0f);
                    basketLayout.setScaleY(1.0f);
                }
            });
            basketAnimator.start();

        } else {
            if (basketLayout.getVisibility() != View.GONE)
                basketLayout.setVisibility(View.GONE);
        }
    }

    //region Продукты
    @Override
    public void onProductClick(CatalogProduct product) {
        Intent productActivity = new Intent(getActivity(), ProductActivity.class);
        // The product travels to the product screen as JSON, serialized with CatalogProduct as its
        // declared type.
        productActivity.putExtra("product", new Gson().toJson(product, CatalogProduct.class));
        productLauncher.launch(productActivity);
    }

    @Override
    public void onConstructorClick(int id) {
        Intent constructorActivity = new Intent(requireContext(), ConstructorActivity.class);
        constructorActivity.putExtra("constructor_id", id);
        startActivity(constructorActivity);
    }

    @Override
    public void onBuyClick(CatalogProduct product) {

        // When authorization is required and the user is not authorized, the tap is silently
        // ignored.
        if (ParamStorage.isEnabledAuthorization(requireContext()) && !UserPrefs.isUserAuthorized(requireContext()))
            return;

        // The first matching check wins. A product with modifier groups opens the product screen
        // before any age, subscription or stop-list check here.
        if (product.getModGroups().size() > 0) { // если есть модификаторы

            Intent productActivity = new Intent(getActivity(), ProductActivity.class);
            productActivity.putExtra("product", new Gson().toJson(product, CatalogProduct.class));
            productLauncher.launch(productActivity);

        } else if (product.isAgeRestriction() && UserPrefs.isShowAgeRestrictionAlert(requireContext())) { // если продукт имеет возрастные ограничения и предупреждение еще не скрыто
            showAgeRestrictionDialog(product);
        } else if (ParamStorage.isSubscriptionEnabled(requireContext()) && UserPrefs.getUserSubscriptionDaysLeft(requireContext()) == 0) {
            showSubscriptionDialog();
        } else if (UserPrefs.getStoplist(requireContext()).contains(String.valueOf(product.getId()))) { // если продукт в стоп-листе
            Dialogs.showStopListMessage(requireContext());
        } else { // иначе добавляем в корзину
            addToBasket(product);
        }

    }
    //endregion

    //region Промо
    @Override
    public void onItemClick(CatalogSection promo) {

        BottomSheetDialog sheetDialog = new BottomSheetDialog(requireContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_promo, null);
        sheetDialog.setContentView(view);

        // The sheet is shown first; its views come from the inflated layout, so they can still be
        // filled after show().
        sheetDialog.show();

        ImageView ivArrow = view.findViewById(R.id.ivArrow);
        ImageView ivPicture = view.findViewById(R.id.ivPicture);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        ConstraintLayout layout = view.findViewById(R.id.layout);

        // 12 dp of padding on each side makes 24 dp, converted to pixels and subtracted from the
        // screen width. On a 1080 px screen at density 3 that is 1080 - 72 = 1008 px.
        float cornerPadding = 12 * 2;
        int dpWidth = AppUtils.getScreenWidth(getActivity()) - Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerPadding, Resources.getSystem().getDisplayMetrics()));

        // mutate() gives this dialog its own copy of the drawable state, so the tint does not
        // spread to other views that share the same background.
        layout.getBackground().mutate().setColorFilter(ColorPrefs.getBackgroundIconColor(requireContext()), PorterDuff.Mode.SRC_ATOP); // фон диалога
        tvName.setTextColor(ColorPrefs.getBackgroundTextColor(requireContext()));
        tvDescription.setTextColor(ColorPrefs.getBackgroundTextColor(requireContext()));

        // An empty image URL skips loading, so the picture view keeps whatever the layout sets.
        if (!promo.getImgUrl().isEmpty()) {

            // getDimension returns pixels as a float; the cast to int truncates it for
            // RoundedCorners.
            float cornerRadius = requireContext().getResources().getDimension(R.dimen.corner_radius);

            Glide.with(requireContext()).load(promo.getImgUrl())
                    .transform(new RoundedCorners((int) cornerRadius)).override(dpWidth, 10).into(ivPicture);
        }

        tvName.setText(promo.getName());
        tvDescription.setText(promo.getDescription());

        ivArrow.setOnClickListener(v -> sheetDialog.dismiss());

    }
    //endregion

    //region Мои методы
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary bar when the fragment returns, without the pulse animation. An
        // empty basket leaves the bar as it was, so hiding it is left to updateBasketSummary.
        if (App.Companion.resolveBasket().getTotalCount() > 0) {

            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).updateTotal();

            if (basketLayout.getVisibility() != View.VISIBLE)
                basketLayout.setVisibility(View.VISIBLE);

            basketPriceText.setText(AppUtils.formatPrice(App.Companion.resolveBasket().getTotalPrice()));
            basketCountText.setText(App.Companion.resolveBasket().getItemCountLabel());
        }
    }
    //endregion

}
