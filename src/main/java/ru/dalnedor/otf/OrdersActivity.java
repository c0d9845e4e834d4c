/*
 * Loads the signed-in phone's orders from the server in onCreate, and loads them again after a
 * successful review. It stores them in Repository and shows them through OrderAdapter, with an
 * empty-state block when there are none. The activity is the adapter's ActionListener: repeat
 * copies an order into the basket and finishes with RESULT_BASKET, while rate opens
 * OrderReviewActivity through reviewLauncher. The empty-state button finishes with RESULT_CATALOG.
 * The orderID extra is read before the first load and handed to the adapter after every load.
 */
package ru.dalnedor.otf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Basket;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.model.ListResult;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.ProductItem;
import ru.dalnedor.otf.core.model.request.GetOrdersRequest;
import ru.dalnedor.otf.listeners.ActionListener;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.x2.adapters.OrderAdapter;
import ru.dalnedor.shaurma1.R;

/**
 * Order history of the signed-in phone. ProfileFragment opens it for a result: 935 asks for the
 * catalogue tab, 648 for the basket tab. A deep link passes "orderID" to open that order.
 */
public class OrdersActivity extends AppCompatActivity implements ActionListener {

    /** Result code: show the catalogue tab. */
    public static final int RESULT_CATALOG = 935;
    /** Result code: show the basket tab, the repeated order is in it. */
    public static final int RESULT_BASKET = 648;

    private Toolbar toolbar;
    private RecyclerView ordersList;
    private LinearLayout emptyLayout;
    private TextView emptyTitleView;
    private TextView emptySubtitleView;

    // заказ, который нужно раскрыть (из ссылки), 0 - никакой
    private int orderId;

    /**
     * A sent review makes the order lose its "rate" button, so the list is loaded again.
     */
    private final ActivityResultLauncher<Intent> reviewLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onReviewResult);

    /**
     * Any other result, including the plain finish of the review screen's up arrow, leaves the
     * list as it is.
     */
    private void onReviewResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            loadOrders();
        }
    }

    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        // The back arrow is tinted to the primary text colour to match the toolbar title.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back);
        arrow.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        // applyTheme must run after setSupportActionBar, which onCreate does before calling it.
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        emptyTitleView.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        emptySubtitleView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
    }

    /**
     * Each successful answer rebuilds the whole list in showOrders, so a reload shows exactly what
     * the server returned.
     */
    private void loadOrders() {
        // The request is built from the phone stored in UserPrefs.
        App.Companion.resolveService()
                .fetchPurchasesItems(new GetOrdersRequest(UserPrefs.getUserPhone(this)))
                .enqueue(new Callback<ListResult<OrderSummary>>() {
                    @Override
                    public void onResponse(Call<ListResult<OrderSummary>> call, Response<ListResult<OrderSummary>> response) {
                        // When checkResult rejects the response, nothing here is shown or changed,
                        // so the previous list stays on screen.
                        if (AppUtils.checkResult(OrdersActivity.this, response)) {
                            showOrders(response.body().getItems());
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResult<OrderSummary>> call, Throwable t) {
                        t.printStackTrace();
                        Dialogs.showErrorInfo(OrdersActivity.this, t);
                    }
                });
    }

    /**
     * The orders are also kept in Repository, where a review deep link looks its order up.
     */
    private void showOrders(List<OrderSummary> orders) {
        // The stored list is replaced on every load, including the reload after a review.
        Repository.setOrders(orders);
        // Visibility is set on each load, so a reload that returns orders hides the empty block
        // again.
        emptyLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built for each load, with this activity as both its context and its
        // action listener.
        OrderAdapter adapter = new OrderAdapter(this, orders, this);
        ordersList.setAdapter(adapter);
        // orderId stays set for the activity's whole life, so the linked order is expanded again
        // after every reload; 0 is passed when no order was linked.
        adapter.expandOrder(orderId);
    }

    private void onCatalogClicked(View view) {
        setResult(RESULT_CATALOG);
        finish();
    }

    /**
     * Repeat: the order's products and additionals go back into the basket with their counts.
     */
    @Override
    public void onRepeatOrder(OrderSummary order) {
        Basket basket = App.Companion.resolveBasket();
        // Each product keeps the count it had in the order; for example, an order line with count
        // 2 adds 2 of that product.
        for (ProductItem product : order.getProducts()) {
            // Regular products and additionals go through separate basket calls, so the two lists
            // must not be mixed.
            basket.addRegularFromModel(product, product.getCount());
        }
        for (ProductItem product : order.getAdditionals()) {
            basket.addAdditionalFromModel(product, product.getCount());
        }
        // The basket is filled before finishing, so the repeated items are already there when the
        // caller shows the basket tab.
        setResult(RESULT_BASKET);
        finish();
    }

    /**
     * Rate: the order goes to the review screen as JSON.
     */
    @Override
    public void onRateOrder(OrderSummary order) {
        Intent intent = new Intent(this, OrderReviewActivity.class);
        // Gson serialises the whole OrderSummary and OrderReviewActivity decodes the same class,
        // so changes to its fields must keep working with Gson on both sides.
        intent.putExtra(OrderReviewActivity.orderExtraKey, new Gson().toJson(order));
        // Launched through the registered launcher, so the outcome arrives in onReviewResult.
        reviewLauncher.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without setting a result code, so ProfileFragment gets
        // RESULT_CANCELED and switches no tab.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        toolbar = findViewById(R.id.toolbar);
        ordersList = findViewById(R.id.rvOrders);
        emptyLayout = findViewById(R.id.layoutEmpty);
        emptyTitleView = findViewById(R.id.tvEmptyTitle);
        emptySubtitleView = findViewById(R.id.tvEmptySubtitle);
        ButtonOTF catalogButton = findViewById(R.id.btnCatalog);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.orders);

        applyTheme();

        emptyTitleView.setText(LocalizationPrefs.getOrdersEmptyTitle(this));
        emptySubtitleView.setText(LocalizationPrefs.getOrdersEmptySubtitle(this));
        catalogButton.setOnClickListener(this::onCatalogClicked);

        // Read before loadOrders so that the first showOrders can expand the order; a missing
        // extra gives 0.
        orderId = getIntent().getIntExtra("orderID", 0);

        // The adapter is attached only when the orders arrive, so until then the list shows
        // nothing.
        ordersList.setLayoutManager(new LinearLayoutManager(this));
        loadOrders();
    }
}
