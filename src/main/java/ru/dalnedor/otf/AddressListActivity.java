/*
 * Shows the stored delivery addresses in a bottom sheet that the user can drag down to close.
 * Tapping a row or the add label opens AddressActivity with that address as JSON. Whatever result
 * comes back, the list is rebuilt from UserPrefs and the full list is sent to the server. Swiping
 * a row removes it from storage and from the adapter, then sends the list again. The upload only
 * happens when authorization is enabled and the user is signed in, and its outcome is only logged.
 */
package ru.dalnedor.otf;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.x2.adapters.AddressAdapter;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.listeners.SwipeDeleteCallback;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.request.SetDeliveryAddressRequest;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.shaurma1.R;

public class AddressListActivity extends SessionCheckActivity implements ItemClickListener<Address> {

    private ConstraintLayout titleLayout;
    private LinearLayout sheetLayout;
    private TextView titleView, addAddressView;
    private FrameLayout container;
    private RecyclerView addressList;
    private AddressAdapter addressAdapter;

    /**
     * Sheet top position computed on the last ACTION_MOVE. ACTION_UP reads it to choose between
     * closing and snapping back, and it keeps its value between gestures.
     */
    private float dragOffset = 0;
    /**
     * Distance from the sheet's top to the finger at ACTION_DOWN, so the sheet keeps the same
     * offset under the finger while it moves.
     */
    private float dragStartY;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> editorLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onEditorResult
            );

    private void onEditorResult(ActivityResult result) {
        // Runs for any result, including a cancel, so the rebuilt list always matches what
        // AddressActivity stored.
        setupList();
        syncAddresses();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onAddClicked(View v) {
        // A null address is serialized as the JSON null, which AddressActivity reads back as a new
        // address.
        onItemClick(null);
    }

    // drags the sheet down; releasing it more than 400px down closes the screen
    private boolean onSheetTouch(float expandedSheetMargin, View v, MotionEvent event) {
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = Y - sheetLayout.getY();
                break;
            case MotionEvent.ACTION_UP:
                // dragOffset is the sheet's top position from the last move. This compares how far
                // that is below the expanded position with 400px.
                if (dragOffset - expandedSheetMargin > 400f) {
                    // The sheet slides down by its own height over 300 ms. The activity finishes
                    // when the animation ends, with no exit transition.
                    sheetLayout.animate().translationYBy(sheetLayout.getHeight())
                            .setDuration(300)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    finish();
                                    overridePendingTransition(0, 0);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                } else {
                    // A short drag puts the sheet back at the expanded position at once, without
                    // animation.
                    sheetLayout.setY(expandedSheetMargin);
                }
                break;
            // Second-finger events are ignored, so they neither start nor end a drag.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: expanded margin 100, sheet at 100, finger down at raw Y 300 gives
                // dragStartY 200, and moving to 650 puts the sheet at 450. Releasing there gives
                // 450 - 100 = 350, not above 400, so the sheet snaps back. Moving to 750 gives 550
                // instead, and 550 - 100 = 450, so the screen closes.
                dragOffset = Y - dragStartY;
                // The sheet is never moved above its expanded position, but dragOffset is still
                // updated.
                if (dragOffset >= expandedSheetMargin) {
                    sheetLayout.setY(dragOffset);
                }
                break;
        }
        // Returning true consumes every touch on the sheet, so ACTION_MOVE and ACTION_UP keep
        // arriving for the gesture.
        return true;
    }

    private void setupStyles() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the
        // container's background can reach under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        titleView.setTextColor(ColorPrefs.getPrimaryTextColor(this));
        container.setBackgroundColor(AppUtils.withAlpha(AppUtils.darkenColor(ColorPrefs.getPrimaryColor(this))));
        ViewCompat.setBackgroundTintList(titleLayout, ColorStateList.valueOf(ColorPrefs.getPrimaryColor(this)));
        findViewById(R.id.layoutAddressList).setBackgroundColor(ColorPrefs.getBackgroundColor(this));
        addAddressView.setTextColor(ColorPrefs.getAccentColor(this));
    }

    private void setupList() {
        addressList.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built from the stored list on every call, so changes made in
        // AddressActivity appear without updating rows one by one.
        addressAdapter = new AddressAdapter(UserPrefs.getAddressList(this), this);
        addressList.setAdapter(addressAdapter);
    }

    private void syncAddresses() {
        // Both the settings switch and the user's signed-in state must hold; otherwise nothing is
        // sent.
        if (!ParamStorage.isEnabledAuthorization(this)) return;
        if (!UserPrefs.isUserAuthorized(getApplicationContext())) return;

        // The whole current list is sent with the user's phone, so the server receives the list as
        // it stands after each change.
        SetDeliveryAddressRequest request = new SetDeliveryAddressRequest(
                UserPrefs.getUserPhone(this),
                UserPrefs.getAddressList(this));

        App.Companion.resolveService()
                .setDeliveryAddress(request)
                .enqueue(new Callback<CommonResult>() {
                    @Override
                    public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                        // A response without a body, as Retrofit gives for an HTTP error status,
                        // is only logged, and there is no retry.
                        if (response.body() == null) {
                            Log.e("otf", "Ошибка выгрузки адресов пользователя. Пустой ответ");
                            return;
                        }
                        if (!response.body().isSuccess()) {
                            Log.e("otf", "Ошибка выгрузки адресов пользователя. " + response.body().errDescription);
                            return;
                        }
                        Log.d("otf", "Адреса пользователя выгружены на сервер");
                    }

                    @Override
                    public void onFailure(Call<CommonResult> call, Throwable t) {
                        // Network failures are printed and otherwise ignored. Local storage has
                        // already changed by this point.
                        t.printStackTrace();
                    }
                });
    }

    @Override
    public void onItemClick(Address data) {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("address", new Gson().toJson(data));
        editorLauncher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_sheet);

        // The sheet layout holds a ViewStub that is replaced by the address list layout. Lookups
        // of views from that layout work only after inflate.
        ViewStub stub = findViewById(R.id.viewStub);
        stub.setLayoutResource(R.layout.activity_address_list);
        stub.inflate();

        container = findViewById(R.id.layout);
        titleLayout = findViewById(R.id.layoutTitle);
        sheetLayout = findViewById(R.id.layoutSheet);
        addressList = findViewById(R.id.rvAddresses);
        addAddressView = findViewById(R.id.tvAddAddress);
        FloatingActionButton closeButton = findViewById(R.id.btnClose);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("Мои адреса");

        setupStyles();

        closeButton.setOnClickListener(this::onCloseClicked);

        SwipeDeleteCallback simpleCallback = new SwipeDeleteCallback(this) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The id the adapter reports for the swiped row is used as the address id. Storage
                // is updated before the row is removed from the adapter, while the position still
                // points at it.
                UserPrefs.removeAddress(
                        AddressListActivity.this,
                        (int) addressAdapter.getItemId(viewHolder.getAdapterPosition()));
                addressAdapter.removeAt(viewHolder.getAdapterPosition());
                syncAddresses();
            }
        };

        addAddressView.setOnClickListener(this::onAddClicked);

        new ItemTouchHelper(simpleCallback).attachToRecyclerView(addressList);

        // getDimension returns pixels, so this margin and the 400f close threshold are both in
        // pixels.
        float sheetExpandedMargin = getResources().getDimension(R.dimen.sheet_expanded_margin);
        sheetLayout.setOnTouchListener((v, event) -> onSheetTouch(sheetExpandedMargin, v, event));

        setupList();
    }

}
