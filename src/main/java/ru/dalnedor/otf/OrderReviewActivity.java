/*
 * Builds a review form for an order passed in as JSON. onCreate decodes the OrderSummary and fills
 * the header and product list. It wires a star row whose RatingAdapter reports each pick into the
 * rating field, and adds one checkbox per entry of the review_dislikes string array. On send, the
 * rating must be non-zero, and the checked boxes' texts and the comment go into a ReviewRequest
 * keyed by the order id. A successful answer finishes with RESULT_OK, which makes OrdersActivity
 * reload; a failed call shows an error and leaves the form open for another try.
 */
package ru.dalnedor.otf;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.CheckBoxOTF;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.model.OrderSummary;
import ru.dalnedor.otf.core.model.request.ReviewRequest;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.di.ActivityStyleKt;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.x2.adapters.OrderProductAdapter;
import ru.dalnedor.otf.x2.adapters.RatingAdapter;
import ru.dalnedor.shaurma1.R;

/**
 * Review of one order: stars, what the user disliked and a comment, sent with saveReview. The
 * extra under orderExtraKey holds the order as Gson JSON.
 */
public class OrderReviewActivity extends AppCompatActivity {

    /**
     * Key of the intent extra; OrdersActivity.onRateOrder writes the order's JSON under it.
     */
    public static String orderExtraKey = "order";

    private Toolbar toolbar;
    private EditTextOTF commentEdit;
    /**
     * Filled in onCreate in the order of review_dislikes; onSendClicked reads the labels of the
     * checked ones back from it.
     */
    private final List<CheckBox> dislikeBoxes = new ArrayList<>();

    /**
     * Decoded once in onCreate; only its id goes into the request, while the other fields fill the
     * header and product list.
     */
    private OrderSummary order;
    // оценка, 0 - звёзды не выбраны
    private int rating = 0;

    private void applyTheme() {
        ActivityStyleKt.applyStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back);
        // The back arrow is tinted to the primary text colour so it matches the toolbar title.
        arrow.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        // applyTheme relies on being called after setSupportActionBar, which onCreate does; before
        // that there is no support action bar to set the arrow on.
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        findViewById(R.id.layout).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
    }

    /**
     * Called by RatingAdapter; each pick replaces the previous one, so the last star value tapped
     * is what gets sent.
     */
    private void onRatingSelected(Integer value) {
        rating = value;
    }

    /**
     * Without stars the review is not sent.
     */
    private void onSendClicked(View view) {
        if (rating == 0) {
            Dialogs.showInfo(this, getString(R.string.review_no_rating));
            return;
        }
        List<String> disliked = new ArrayList<>();
        for (CheckBox box : dislikeBoxes) {
            if (box.isChecked()) {
                // The reason's text as shown on screen is sent, not its position in the array.
                disliked.add(box.getText().toString());
            }
        }
        ReviewRequest request = new ReviewRequest();
        request.setOrderId(order.getId());
        request.setRating(rating);
        // An empty list is sent when no box is checked.
        request.setDislikedList(disliked);
        request.setCommentary(commentEdit.getText().toString());

        // Retrofit on Android delivers these callbacks on the main thread, so finish and the
        // dialogs can be called directly.
        App.Companion.resolveService().saveReview(request).enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // When checkResult rejects the response, the screen stays open and the user can
                // send again.
                if (AppUtils.checkResult(OrderReviewActivity.this, response)) {
                    // RESULT_OK makes OrdersActivity.onReviewResult reload the orders.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                t.printStackTrace();
                Dialogs.showErrorInfo(OrderReviewActivity.this, t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result, so the caller sees
        // RESULT_CANCELED and does not reload.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_review);

        toolbar = findViewById(R.id.toolbar);
        TextView nameView = findViewById(R.id.tvOrderName);
        TextView dateView = findViewById(R.id.tvDate);
        TextView priceView = findViewById(R.id.tvPrice);
        RecyclerView productsList = findViewById(R.id.rvProducts);
        RecyclerView ratingList = findViewById(R.id.rvRating);
        LinearLayout dislikedLayout = findViewById(R.id.layoutDisliked);
        commentEdit = findViewById(R.id.editComment);
        ButtonOTF sendButton = findViewById(R.id.btnSend);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.review_title);
        applyTheme();

        // Everything below reads from this decoded order, so the decoding must come before the
        // views are filled.
        order = new Gson().fromJson(getIntent().getStringExtra(orderExtraKey), OrderSummary.class);

        // название заказа может не прийти, тогда - номер
        nameView.setText(order.getName() != null ? order.getName() : "Заказ №" + order.getId());
        dateView.setText(order.getDateDescription());
        priceView.setText(AppUtils.formatPrice(order.getTotalPrice()));
        productsList.setLayoutManager(new LinearLayoutManager(this));
        productsList.setAdapter(new OrderProductAdapter(order.getProducts(), order.getAdditionals()));

        // Horizontal, so the stars sit in one row.
        ratingList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratingList.setAdapter(new RatingAdapter(this::onRatingSelected));

        // The checkboxes are created in code, so the list of reasons comes only from the resource
        // array and needs no change to the layout.
        for (String reason : getResources().getStringArray(R.array.review_dislikes)) {
            CheckBoxOTF box = new CheckBoxOTF(this);
            box.setText(reason);
            dislikedLayout.addView(box);
            dislikeBoxes.add(box);
        }

        sendButton.setOnClickListener(this::onSendClicked);
    }
}
