/*
 * Collects the checkout details for the basket held by App.Companion and sends them to the server
 * as an OrderRequest. The details are the customer name and phone, a delivery address or pickup,
 * the time, the payment type, bonuses and the gift recipient. onCreate binds the views and settles
 * deliveryType, first from the intent extra and then from ParamStorage. It then colours the
 * screen, fills the fields and builds the payment and address lists through updateDeliveryUi.
 * Picking an address, setting a time or resuming the screen calls refreshBasket, which reloads the
 * basket from the server and redraws the prices through updateTotal; the bonus slider and the
 * payment choice also go through updateTotal. A tap on the done button runs validateOrder, then
 * the work-time check with an optional confirmation dialog, then submitOrder, which posts the
 * order and opens either the payment screen or the order-done screen.
 */
package ru.dalnedor.otf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalnedor.otf.basket2.AppUtils;
import ru.dalnedor.otf.basket2.Dialogs;
import ru.dalnedor.otf.x2.adapters.PaymentMethodAdapter;
import ru.dalnedor.otf.x2.adapters.SelectableAddressAdapter;
import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.listeners.StringListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.prefs.UserPrefs;
import ru.dalnedor.otf.prefs.WorkTimeStore;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.DateTimePickerDialog;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.component.MaskedEditTextOTF;
import ru.dalnedor.otf.core.component.SwitchOTF;
import ru.dalnedor.otf.core.model.Address;
import ru.dalnedor.otf.core.model.DeliveryMethod;
import ru.dalnedor.otf.core.model.PaymentType;
import ru.dalnedor.otf.core.model.request.SetDeliveryAddressRequest;
import ru.dalnedor.otf.core.model.request.UserInformationRequest;
import ru.dalnedor.otf.core.model.response.UserInfoResponse;
import ru.dalnedor.otf.core.model.response.BasketResponse;
import ru.dalnedor.otf.core.model.response.CommonResult;
import ru.dalnedor.otf.core.model.response.CreateOrderResult;
import ru.dalnedor.otf.checkout.request.OrderRequest;
import ru.dalnedor.otf.ui.common.BlurViewOTF;
import ru.dalnedor.shaurma1.R;

/**
 * Acts as the ItemClickListener for the address list, where onItemClick opens an address for
 * editing, and as the StringListener whose onString receives the chosen delivery time text.
 */
public class OrderActivity extends SessionCheckActivity implements ItemClickListener<Address>, StringListener {

    //компоненты интерфейса
    private Toolbar toolbar;
    private RecyclerView rvAddresses;
    private ButtonOTF btnDone;
    private LinearLayout layoutTime;
    private TextView tvTime;
    private TextView tvDeliveryAddress;
    private TextView tvCost;
    private TextView tvDeliveryCost;
    private TextView tvTimeType;
    private TextView tvBalanceCount;
    private EditTextOTF editName;
    private MaskedEditTextOTF editPhone;
    private EditTextOTF editComment;
    private LinearLayout layoutAddressList;
    private LinearLayout layoutScrollableContent;
    private ConstraintLayout layoutDeliveryCost;
    private ConstraintLayout layoutBonuses;
    private SeekBar seekBarBonuses;
    private TextView tvBonusesUse;
    private TextView tvBalance;
    private ImageView ivBalanceInfo;
    private ConstraintLayout layout;
    private LinearLayout layoutDestination;
    private LinearLayout layoutGift;
    private EditTextOTF editDestinationName;
    private MaskedEditTextOTF editDestinationPhone;
    private EditTextOTF editGiftMessage;
    private SwitchOTF switchGift;
    /**
     * Made visible only when both the accept-without-confirmation and the authorization settings
     * are on; when it is checked, validateOrder also requires a change amount for cash payment.
     */
    private SwitchOTF switchOrderWithoutConfirmation;
    private TextView tvPaymentTitle;
    private RecyclerView rvPaymentMethods;
    /**
     * Its measured height becomes the bottom padding of layoutScrollableContent in
     * updateContentPadding.
     */
    private BlurViewOTF blurView;
    private TextView tvAddAddress;

    /**
     * Created only by loadAddresses, which runs only for DELIVERY, so it stays null for pickup;
     * validateOrder and submitOrder read it only when deliveryType is DELIVERY.
     */
    private SelectableAddressAdapter addressAdapter;
    /**
     * Rebuilt on every loadPaymentMethods call; submitOrder reads the cash change amount from
     * whichever adapter is current.
     */
    private PaymentMethodAdapter paymentAdapter;

    //данные заказа
    private PaymentType paymentType = PaymentType.CASH;
    /**
     * The default is replaced in onCreate, first by the intent extra and then possibly by
     * ParamStorage, before any code reads it for totals or submission.
     */
    private DeliveryMethod deliveryType = DeliveryMethod.DELIVERY;
    /**
     * Mirrors the bonus slider's progress and is subtracted from the sum in updateTotal;
     * submitOrder reads the slider directly rather than this field.
     */
    private int bonusesUsed;

    /**
     * Results of the payment screen are routed to onPaymentResult, which opens the order-done
     * screen on RESULT_OK; any other result code leaves the user here.
     */
    private final ActivityResultLauncher<Intent> paymentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onPaymentResult(result));

    /**
     * Results of the address screen are routed to onAddressResult, which reloads the address list
     * and uploads it on RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> addressLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onAddressResult(result));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        toolbar = findViewById(R.id.toolbar);
        rvAddresses = findViewById(R.id.rvAddresses);
        btnDone = findViewById(R.id.btnDone);
        layoutTime = findViewById(R.id.layoutTime);
        tvTime = findViewById(R.id.tvTime);
        tvDeliveryAddress = findViewById(R.id.tvDeliveryAddress);
        tvCost = findViewById(R.id.tvCost);
        tvDeliveryCost = findViewById(R.id.tvDeliveryCost);
        tvTimeType = findViewById(R.id.tvTimeType);
        editName = findViewById(R.id.editName);
        editPhone = findViewById(R.id.editPhone);
        editComment = findViewById(R.id.editComment);
        layoutAddressList = findViewById(R.id.layoutAddressList);
        layoutDeliveryCost = findViewById(R.id.layoutDeliveryCost);

        tvBalanceCount = findViewById(R.id.tvBalanceCount);
        layoutBonuses = findViewById(R.id.layoutBonuses);
        seekBarBonuses = findViewById(R.id.seekBarBonuses);
        tvBonusesUse = findViewById(R.id.tvBonusesUse);
        ivBalanceInfo = findViewById(R.id.ivBalanceInfo);
        switchGift = findViewById(R.id.switchGift);
        layout = findViewById(R.id.layout);
        layoutDestination = findViewById(R.id.layoutDestination);
        editDestinationName = findViewById(R.id.editDestinationName);
        editDestinationPhone = findViewById(R.id.editDestinationPhone);
        editGiftMessage = findViewById(R.id.editGiftMessage);
        layoutGift = findViewById(R.id.layoutGift);
        tvAddAddress = findViewById(R.id.tvAddAddress);
        tvBalance = findViewById(R.id.tvBalance);
        switchOrderWithoutConfirmation = findViewById(R.id.switchOrderWithoutConfirmationEnabled);
        tvPaymentTitle = findViewById(R.id.tvPaymentTitle);
        rvPaymentMethods = findViewById(R.id.rvPaymentMethods);
        layoutScrollableContent = findViewById(R.id.layoutScrollableContent);
        blurView = findViewById(R.id.layoutBlur);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvAddresses.setLayoutManager(new LinearLayoutManager(this));

        // The extra is an index into DeliveryMethod.values(), so an intent without the extra gives
        // index 0, the first enum constant.
        deliveryType = DeliveryMethod.values()[getIntent().getIntExtra("delivery_type", 0)];
        // This first total uses the intent's delivery type, before ParamStorage may override it
        // below; the prices are recomputed after the refreshBasket call from onResume succeeds.
        updateTotal();

        // Posting defers the padding until after layout, when blurView has a real height; reading
        // it directly in onCreate would give 0.
        blurView.post(() -> {
            updateContentPadding();
        });

        blurView.applyBlur((ViewGroup)findViewById(android.R.id.content).getRootView(), 6f, null);

        //способ доставки может быть задан настройками
        if (ParamStorage.getDeliveryType(this) == 1)
            deliveryType = DeliveryMethod.DELIVERY;
        else if (ParamStorage.getDeliveryType(this) == 2)
            deliveryType = DeliveryMethod.PICKUP;

        applyColors();
        // setupFields reads deliveryType to choose the sum that caps the bonus slider, so it must
        // run after the override above.
        setupFields();

        //заголовок окна
        getSupportActionBar().setTitle("Итого: " +
                (deliveryType == DeliveryMethod.DELIVERY ? App.Companion.resolveBasket().getFormattedTotalWithDelivery() : AppUtils.formatPrice(App.Companion.resolveBasket().getNoDeliveryPrice())));

        // updateDeliveryUi calls loadPaymentMethods again at its end; that second build replaces
        // the adapter and resets paymentType from its selection.
        loadPaymentMethods();
        updateDeliveryUi();

        layoutTime.setOnClickListener(this::onTimeClick);
        btnDone.setOnClickListener(this::onDoneClick);

        seekBarBonuses.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs from 0 to the max set in setupFields, so at most the smaller of
                // the percent cap and the bonus balance can be spent.
                bonusesUsed = progress;
                tvBonusesUse.setText(progress + " Б");
                updateTotal();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Both the balance figure and its info icon open BonusesActivity.
        View.OnClickListener bonusClick = this::onBonusesClick;
        tvBalanceCount.setOnClickListener(bonusClick);
        ivBalanceInfo.setOnClickListener(bonusClick);

        switchGift.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleDestinationVisibility(buttonView, isChecked);
        });

        tvAddAddress.setOnClickListener(v -> onAddAddressClick(v));
    }

    /**
     * Показать/скрыть поля для указания получателя подарка
     */
    private void toggleDestinationVisibility(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden recipient fields take no space in the layout.
        layoutDestination.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }


    /**
     * Обработчик переключения адреса в списке
     * @param address Выбранный адрес
     */
    private void selectAddress(Address address) {
        // The delivery price can depend on the address, so the chosen address is stored on the
        // basket and the basket is sent to the server again; updateTotal runs only after the
        // server answers with success.
        App.Companion.resolveBasket().setDeliveryAddress(address);
        refreshBasket();
    }


    /**
     * Обработчик переключения вида оплаты
     * @param method Выбранный метод оплаты
     */
    private void setPaymentType(PaymentType method) {
        this.paymentType = method;
        updateTotal();
    }

    /**
     * Выполнить отправку заказа
     */
    private void submitOrder() {
        // Blocks a second tap while the request is in flight. The button is made clickable again
        // when checkResult rejects the response, on a network failure, or in onResume.
        btnDone.setClickable(false);

        OrderRequest request = new OrderRequest(
                editName.getText().toString(),
                LocalizationPrefs.normalizePhone(editPhone.getText().toString())
        );

        request.setEmail(UserPrefs.getUserEmail(this));
        request.setTokenFb(UserPrefs.getFirebaseToken(this));
        // The server receives the enum ordinal, so reordering DeliveryMethod constants changes the
        // id that is sent; the same holds for PaymentType at the payment id below.
        request.setDeliveryWayId(deliveryType.ordinal());
        request.setDeliveryTimeTimestamp(App.Companion.resolveBasket().getTimestamp());
        if (paymentType != null) {
            request.setPaymentTypeId(paymentType.ordinal());
        }

        //бонусы извлекаются только при включенной настройке
        if (ParamStorage.isBonusEnabled(this) && seekBarBonuses.getProgress() > 0) {
            request.setBonuses(seekBarBonuses.getProgress());
        }

        // Recipient fields are sent only while the gift switch is on, even if they hold text while
        // it is off.
        if (switchGift.isChecked()) {
            request.setNameDestination(editDestinationName.getText().toString());
            request.setPhoneDestination(editDestinationPhone.getText().toString());
            request.setGiftMessage(editGiftMessage.getText().toString());
        }

        String commentary = editComment.getText().toString();

        if (deliveryType == DeliveryMethod.DELIVERY) {
            // validateOrder has already stopped a delivery order whose adapter has no selected
            // address, so this address is not null on the onDoneClick path.
            Address address = addressAdapter.getSelected();
            request.setStreet(address.getStreet());
            request.setHouse(address.getHome());
            request.setFlat(address.getFlat());
            request.setEntrance(address.getEntrance());
            request.setFloor(address.getFloor());
            request.setIntercom(address.getIntercom());
            // For delivery the time text goes into deliveryTime; for pickup the same text goes
            // into deliveryTimeByUser.
            request.setDeliveryTime(tvTime.getText().toString());

            if (App.Companion.resolveBasket().getRegion() != null) {
                request.setIdRegionDelivery(App.Companion.resolveBasket().getRegion().getId());
            }

            // Добавляем комментарий адреса
            if (address.getComment() != null && !address.getComment().isEmpty()) {
                if (!commentary.isEmpty()) {
                    commentary += " | ";
                }
                commentary += address.getComment();
            }
        } else {
            request.setDeliveryTimeByUser(tvTime.getText().toString());

            if (App.Companion.resolveBasket().getPickupPoint() != null) {
                request.setIdPointSelfDelivery(App.Companion.resolveBasket().getPickupPoint().getId());
            }
        }

        request.setCommentary(commentary);
        // The change amount comes from the current payment adapter's cash input.
        request.setOddMoney(paymentAdapter.getCashInput());
        request.setInstrumentAmount(App.Companion.resolveBasket().getCutleryCount());

        // The flag is added under the same two settings that make the switch visible in
        // setupFields, so a hidden switch is never read.
        if (ParamStorage.isAcceptOrderWithoutConfirmation(this) && ParamStorage.isEnabledAuthorization(this)) {
            request.setAcceptWithoutConfirmation(switchOrderWithoutConfirmation.isChecked());
        }

        // The basket id goes into the request as its session id.
        request.setSessionId(App.Companion.resolveBasket().getBasketId());

        //данные продуктов
        request.setProductItems(App.Companion.resolveBasket().regularProductsAsMaps());
        request.setAdditionalProductItems(App.Companion.resolveBasket().additionalProductsAsMaps());
        request.setConstructorItems(App.Companion.resolveBasket().configuredProductsAsMaps());
        request.setAccessories(App.Companion.resolveBasket().accessoriesAsMaps());

        //выполнить запрос
        App.Companion
                .resolveService()
                .performOrder(request)
                .enqueue(new Callback<CreateOrderResult>() {
                    @Override
                    public void onResponse(Call<CreateOrderResult> call, Response<CreateOrderResult> response) {
                        if (AppUtils.checkResult(OrderActivity.this, response)) {
                            //сохранить результат заказа в текущем состоянии приложения
                            App.Companion.setLastOrder(response.body());
                            App.Companion.resolveBasket().setDeliveryType(deliveryType);

                            // настраиваем таймер заказа
                            if (ParamStorage.isOrderTimerEnabled(OrderActivity.this)) {
                                // For today's range the end time sets the timer. For example,
                                // "<today> 18:00 - 19:30" gives "19:30", which is 19 * 60 + 30 =
                                // 1170 minutes; at 18:10, which is 1090 minutes, the timer is set
                                // to 80.
                                if (tvTime.getText().toString().contains(getString(R.string.today))) {
                                    //если это сегодня, берём без даты
                                    String[] split = tvTime.getText().toString().split(" - ")[1].split(":");
                                    //определяем кол-во минут
                                    UserPrefs.setOrderTimerMinutes(60 * Integer.parseInt(split[0]) + Integer.parseInt(split[1]) -
                                            (60 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar.getInstance().get(Calendar.MINUTE)), OrderActivity.this);
                                }else if (tvTime.getText().toString().length() == 5) {
                                    String [] split = tvTime.getText().toString().split(":");
                                    //определяем кол-во минут
                                    UserPrefs.setOrderTimerMinutes(60 * Integer.parseInt(split[0]) + Integer.parseInt(split[1]) -
                                            (60 * Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + Calendar.getInstance().get(Calendar.MINUTE)), OrderActivity.this);
                                }else if (tvTime.getText().toString().contains(getString(R.string.nearest_time))) {
                                    //получаем минимальное время доставки
                                    int t = 0;
                                    // For the nearest-time option, the timer is the store's
                                    // minimum time for the current delivery type. Any other time
                                    // text leaves the timer unchanged.
                                    if (deliveryType == DeliveryMethod.DELIVERY) {
                                        t = WorkTimeStore.getMinTimeDelivery(OrderActivity.this);
                                    }else {
                                        t = WorkTimeStore.getMinTimePickup(OrderActivity.this);
                                    }

                                    UserPrefs.setOrderTimerMinutes(t, OrderActivity.this);
                                }
                            }

                            //сохраним имя и телефон пользователя
                            UserPrefs.setUserName(editName.getText().toString(), getApplicationContext());
                            // Name and phone are saved as typed, not normalized, so that
                            // setupFields can prefill them on the next order.
                            UserPrefs.setUserPhone(editPhone.getText().toString(), getApplicationContext());
                            // Only authorized users have their server-side information fetched
                            // again.
                            if (UserPrefs.isUserAuthorized(OrderActivity.this)) {
                                refreshUserInformation();
                            }

                            // Both online types open PaymentActivity with the payment page URL
                            // from the response, and its result comes back through
                            // paymentLauncher. Every other type goes straight to
                            // OrderDoneActivity; this activity is not finished in either branch.
                            if (paymentType == PaymentType.ONLINE_SBERBANK || paymentType == PaymentType.ONLINE_YANDEX) {
                                Intent it = new Intent(OrderActivity.this, PaymentActivity.class);
                                it.putExtra("urlPaymentPage", response.body().getUrlOnlinePaymentSB());
                                it.putExtra("paymentMethod", paymentType.ordinal());
                                paymentLauncher.launch(it);
                            }else {
                                Intent it = new Intent(OrderActivity.this, OrderDoneActivity.class);
                                startActivity(it);
                            }

                        } else {
                            // The request was answered but rejected by checkResult, so the user
                            // may send again.
                            btnDone.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateOrderResult> call, Throwable t) {
                        t.printStackTrace();
                        Dialogs.showErrorInfo(OrderActivity.this, t);
                        // The button is re-enabled on a network failure, as on a response that
                        // checkResult rejects, so the user can send again.
                        btnDone.setClickable(true);
                    }
                });
    }

    /**
     * The order changed the user's bonuses on the server: what it knows of the user is asked again.
     */
    private void refreshUserInformation() {
        // The user is looked up by the phone stored in UserPrefs.
        UserInformationRequest request = new UserInformationRequest();
        request.setUserPhone(UserPrefs.getUserPhone(this));
        App.Companion.resolveService().fetchUserInformation(request).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Only a successful body replaces the saved information; a failed or empty answer,
                // or a network error, keeps what was stored and only prints the stack trace.
                if (response.body() != null && response.body().isSuccess()) {
                    UserPrefs.saveUserInformation(getApplicationContext(), response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Заполнить список адресов
     */
    private void loadAddresses() {

        // Reads the stored address list on each call, so a reload after the address screen shows
        // newly saved or edited entries.
        List<Address> addresses = UserPrefs.getAddressList(this);

        //заполняем адреса и выбираем первый из них
        for (int i = 0; i < addresses.size(); i++) {
            Address item = addresses.get(i);

            // The first address becomes both the selected item and the basket's delivery address,
            // and every other address is deselected. An empty list selects nothing, so
            // validateOrder stops a delivery order until an address is added.
            if (i == 0) {
                item.setSelected(true);
                // The basket changes here without a server refresh; the refreshBasket in onResume
                // sends it, because activity results are delivered before onResume.
                App.Companion.resolveBasket().setDeliveryAddress(addresses.get(i));
            }else {
                item.setSelected(false);
            }
        }

        // The adapter gets selectAddress for choosing an address, and this activity, whose
        // onItemClick opens an address for editing.
        addressAdapter = new SelectableAddressAdapter(
                addresses,
                this::selectAddress,
                this
        );

        rvAddresses.setAdapter(addressAdapter);

    }

    private void applyColors() {
        // The status bar takes the primary colour from ColorPrefs.
        AppUtils.setStatusBarColor(this, ColorPrefs.getPrimaryColor(this));
        // The light status bar flag gives dark icons, and it is set when the primary colour is not
        // dark. The flag exists only from API 23.
        if (!AppUtils.isDarkColor(ColorPrefs.getPrimaryColor(this)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the decor view's flags, so the light status bar flag
            // is the only one left set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //настройка цветовой гаммы интерфейса

        //шапка
        toolbar.setTitleTextColor(ColorPrefs.getPrimaryTextColor(this));
        toolbar.setBackgroundColor(ColorPrefs.getPrimaryColor(this));

        layout.setBackgroundColor(ColorPrefs.getBackgroundColor(this));

        // The back arrow is tinted with the primary text colour so that it stays readable on the
        // primary-coloured toolbar.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_back);
        arrow.setColorFilter(ColorPrefs.getPrimaryTextColor(this), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);

        // Both the track and the thumb of the slider take the accent colour.
        seekBarBonuses.getProgressDrawable().setColorFilter(ColorPrefs.getAccentColor(this), PorterDuff.Mode.SRC_ATOP);
        seekBarBonuses.getThumb().setColorFilter(ColorPrefs.getAccentColor(this), PorterDuff.Mode.SRC_ATOP);
        tvBalance.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        tvBalanceCount.setTextColor(ColorPrefs.getAccentColor(this));
        ivBalanceInfo.setColorFilter(ColorPrefs.getAccentColor(this), PorterDuff.Mode.SRC_ATOP);
        tvDeliveryAddress.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        tvTimeType.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        tvTime.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        tvAddAddress.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        ((TextView)findViewById(R.id.tvPaymentTitle)).setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(this));
        tvCost.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        tvDeliveryCost.setTextColor(ColorPrefs.getBackgroundTextColor(this));
        ((TextView)findViewById(R.id.tvCostTitle)).setTextColor(ColorPrefs.getBackgroundTextColor(this));
        ((TextView)findViewById(R.id.tvDeliveryCostTitle)).setTextColor(ColorPrefs.getBackgroundTextColor(this));
    }

    private void setupFields() {
        //настройка полей в зависимости от выбранной локали

        editDestinationPhone.setHint(LocalizationPrefs.getPhoneMask());
        // Both phone fields take their hint and input mask from LocalizationPrefs, so the mask
        // format follows the selected locale.
        editDestinationPhone.setMask(LocalizationPrefs.getPhoneInputMask());

        editPhone.setHint(LocalizationPrefs.getPhoneMask());
        editPhone.setMask(LocalizationPrefs.getPhoneInputMask());

        //Настройка бонусного счета
        if (ParamStorage.isBonusEnabled(this)) {
            // The bonus row is shown only when bonuses are enabled and the balance is above 0;
            // otherwise the slider max is never set here.
            if (UserPrefs.getUserBonusBalance(this) > 0) {
                layoutBonuses.setVisibility(View.VISIBLE);
                tvBalanceCount.setText(UserPrefs.getFormattedUserBonusBalance(this));

                int maxBonuses = 0;

                //сумма заказа с доставкой или без неё
                float orderSumm = 0;
                if (deliveryType == DeliveryMethod.DELIVERY) {
                    orderSumm = App.Companion.resolveBasket().getTotalPrice();
                }else {
                    orderSumm = App.Companion.resolveBasket().getNoDeliveryPrice();
                }

                // For example, an order sum of 1500 with a 20% limit gives (int)(15 * 20) = 300,
                // and the slider max becomes the smaller of this and the balance.
                maxBonuses = (int) (orderSumm / 100f * ParamStorage.getMaxBonusPercent(this));


                // With the example above and a balance of 250, the max is min(300, 250) = 250. The
                // balance is cast to int, so any fraction is dropped.
                seekBarBonuses.setMax(Math.min(maxBonuses, (int) UserPrefs.getUserBonusBalance(this)));
            }
        }

        editName.setText(UserPrefs.getUserName(this));
        if (UserPrefs.getUserPhone(this) != null) {
            // Stored phones carry the country code without "+", so its digits are cut from the
            // first place they occur. For example, code "+7" and stored "79001234567" give
            // "9001234567".
            String phoneCode = LocalizationPrefs.getPhoneCode().replace("+", "");
            editPhone.setText(UserPrefs.getUserPhone(this).replaceFirst(phoneCode, ""));
        }

        //если включена авторизация, запрещаем вводить номер телефона
        if (ParamStorage.isEnabledAuthorization(this)) {
            // With authorization on, the phone comes only from the prefill above and cannot be
            // changed by the user.
            editPhone.setEnabled(false);
        }

        //отображение поля для отправки подарка
        if (ParamStorage.isShowRowGift(this)) {
            layoutGift.setVisibility(View.VISIBLE);
        }

        //отображение поля для отправки заказа без подтверждения
        if (ParamStorage.isAcceptOrderWithoutConfirmation(this) && ParamStorage.isEnabledAuthorization(this)) {
            switchOrderWithoutConfirmation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Обновляет корзину с сервера и пересчитывает итоги
     */
    private void refreshBasket() {

        // Sends the current basket, including its address and time, and on success loads the
        // server's copy back into the shared basket before redrawing the prices. A failed or
        // unsuccessful answer keeps the old prices and is only printed.
        App.Companion.resolveService().updateBasket(App.Companion.resolveBasket().toBasketRequest())
                .enqueue(new Callback<BasketResponse>() {
                    @Override
                    public void onResponse(Call<BasketResponse> call, Response<BasketResponse> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            App.Companion.resolveBasket().loadFromSnapshot(response.body());

                            //цена доставки может быть изменена
                            updateTotal();
                        }
                    }

                    @Override
                    public void onFailure(Call<BasketResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Called once from onCreate; it does not react to later changes of deliveryType.
     */
    private void updateDeliveryUi() {
        //доставка
        if (deliveryType == DeliveryMethod.DELIVERY) {
            // This button text holds only until the next updateTotal, which rewrites it with
            // bonuses subtracted.
            btnDone.setText(getString(R.string.perform_order_button, App.Companion.resolveBasket().getFormattedTotalWithDelivery()));

            // A setting of 1 shows the row for time only; 2 and 3 show it labelled as a date; 0
            // and any other value do not make the row visible here.
            switch (ParamStorage.getDateTimeDelivery(this)) {
                case 0:
                    break;

                case 1: //только время доставки
                    layoutTime.setVisibility(View.VISIBLE);
                    tvTimeType.setText("Время доставки");
                    break;

                case 2:
                case 3:
                    layoutTime.setVisibility(View.VISIBLE);
                    tvTimeType.setText("Дата доставки");
                    break;
            }

            tvDeliveryAddress.setText("Адрес доставки");

            // загрузим адреса в список
            loadAddresses();

        } else { //самовывоз
            // For pickup the total shown excludes delivery, and below, the delivery cost row and
            // the address list are hidden.
            btnDone.setText(getString(R.string.perform_order_button, AppUtils.formatPrice(App.Companion.resolveBasket().getNoDeliveryPrice())));

            switch (ParamStorage.getDateTimePickup(this)) {
                case 0:
                    break;

                case 1: //только время получения
                    layoutTime.setVisibility(View.VISIBLE);
                    tvTimeType.setText("Время получения заказа");
                    break;

                case 2:
                case 3:
                    layoutTime.setVisibility(View.VISIBLE);
                    tvTimeType.setText("Дата получения заказа");
                    break;
            }


            //стоимость доставки
            layoutDeliveryCost.setVisibility(View.GONE);

            //список адресов
            layoutAddressList.setVisibility(View.GONE);
        }

        //варианты оплаты

        loadPaymentMethods();
    }

    /**
     * Обновляет все цены
     */
    private void updateTotal() {
        //итог
        tvDeliveryCost.setText(App.Companion.resolveBasket().getDeliveryPriceDescription());
        // The goods cost shown here never includes delivery, whatever the delivery type.
        tvCost.setText(AppUtils.formatPrice(App.Companion.resolveBasket().getNoDeliveryPrice()));

        String doneTxt = "";
        // The sum uses the total with delivery for DELIVERY and without it for pickup, minus the
        // bonuses. For example, 1200 with 200 bonuses gives 1000.
        float s = (deliveryType == DeliveryMethod.DELIVERY ? App.Companion.resolveBasket().getTotalPrice() : App.Companion.resolveBasket().getNoDeliveryPrice()) - bonusesUsed;

        // A sum of exactly zero disables the button and sets its text to empty; any other sum
        // enables it again.
        btnDone.setEnabled(true);
        if (s == 0) {
            btnDone.setEnabled(false);
        }else if (paymentType == PaymentType.ONLINE_SBERBANK || paymentType == PaymentType.ONLINE_YANDEX){
            doneTxt = getString(R.string.perform_order_pay_button, AppUtils.formatPrice(s));
        } else {
            doneTxt = getString(R.string.perform_order_button, AppUtils.formatPrice(s));
        }

        // After a zero sum the text set here is the empty string.
        btnDone.setText(doneTxt);
    }

    private void loadPaymentMethods() {

        List<PaymentType> typeList = new ArrayList<>();
        // The full list of payment types comes from ParamStorage.
        List<PaymentType> list = ParamStorage.getPaymentTypes(getApplicationContext());
        for (PaymentType type : list) {
            //заполняем только те, которые не относятся к одному конкретному типу доставки или относятся к текущему типу доставки
            if (type.getDeliveryType() == null || type.getDeliveryType() == deliveryType) {
                // A type with no delivery type is offered for both methods; a type tied to one
                // method is offered only when that method is current.
                typeList.add(type);
            }
        }

        // The adapter reports a new choice through setPaymentType, which also redraws the totals.
        paymentAdapter = new PaymentMethodAdapter(typeList, this::setPaymentType);

        rvPaymentMethods.setAdapter(paymentAdapter);
        // The field takes the adapter's initial selection, so the CASH default only lasts until
        // the first load.
        this.paymentType = paymentAdapter.getSelectedMethod();
    }

    private void syncAddresses() {
        // Only authorized users with authorization enabled have their whole stored address list
        // uploaded with their phone.
        if (ParamStorage.isEnabledAuthorization(this) && UserPrefs.isUserAuthorized(this)) {
            SetDeliveryAddressRequest request = new SetDeliveryAddressRequest(UserPrefs.getUserPhone(this), UserPrefs.getAddressList(this));
            App.Companion.resolveService().setDeliveryAddress(request).enqueue(new Callback<CommonResult>() {
                @Override
                public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                    // Retrofit gives a null body for a non-2xx status, so such answers are logged
                    // here as an empty response.
                    if (response.body() == null) {
                        Log.e("otf", "Ошибка выгрузки адресов пользователя. Пустой ответ");
                    }else if (!response.body().isSuccess()) {
                        Log.e("otf", "Ошибка выгрузки адресов пользователя. " + response.body().errDescription);
                    }else {
                        Log.d("otf", "Адреса пользователя выгружены на сервер");
                    }
                }

                @Override
                public void onFailure(Call<CommonResult> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

    }

    /**
     * Выполняет проверку корректности заполнения заказа
     * @return true, если заказ заполнен корректно
     */
    private boolean validateOrder() {
        //проверка выбора адреса если это доставка
        if (deliveryType == DeliveryMethod.DELIVERY && addressAdapter.getSelected() == null) {
            // Checks run in order: address, name, phone, then change amount. The first one that
            // fails shows its message and stops the order.
            Dialogs.showInfo(this, "Пожалуйста, укажите адрес для доставки");
            return false;
        }

        //проверка заполнения имени и телефона
        if (editName.getText().toString().isEmpty()) {
            Dialogs.showInfo(this, "Пожалуйста, укажите имя");
            return false;
        }

        // The raw text holds only the entered characters, without the mask, so an untouched phone
        // field is empty here.
        if (editPhone.getRawText().isEmpty()) {
            Dialogs.showInfo(this, "Пожалуйста, укажите номер телефона");
            return false;
        }

        // Formatted text that still contains the "●" character is rejected with the same message
        // as an empty phone.
        if (editPhone.getText().toString().contains("●")) {
            Dialogs.showInfo(this, "Пожалуйста, укажите номер телефона");
            return false;
        }

        // способ оплаты наличными, сдача и без подтверждения
        if (paymentType == PaymentType.CASH &&
                paymentAdapter.getCashInput() == null && switchOrderWithoutConfirmation.isChecked()) {
            // A change amount is required only when cash is chosen and the without-confirmation
            // switch is on; a null cash input means no amount has been given.
            Dialogs.showInfo(this, "Пожалуйста, укажите, с какой суммы приготовить сдачу или нажмите \"Без сдачи\"");
            return false;
        }

        return true;
    }

    /**
     * Переход к экрану завершения заказа после успешной оплаты
     */
    private void onPaymentResult(ActivityResult result) {
        // Any other result code, such as a cancelled payment, leaves the user on this screen with
        // the button clickable again through onResume.
        if (result.getResultCode() == RESULT_OK) {
            Intent it = new Intent(OrderActivity.this, OrderDoneActivity.class);
            startActivity(it);
        }
    }

    /**
     * После сохранения адреса обновляет список и выгружает адреса на сервер
     */
    private void onAddressResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // The list is rebuilt, which reselects the first address, and is then uploaded when
            // the user is authorized.
            loadAddresses();
            syncAddresses();
        }
    }

    /**
     * The positive button of the outside-work-hours dialog sends the order anyway.
     */
    private void onConfirmClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitOrder();
    }

    /**
     * This runs from the OnShowListener because an AlertDialog's buttons and message view exist
     * only after it is shown.
     */
    private void styleDialog(AlertDialog alert, DialogInterface dialog) {
        ((TextView)alert.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(this));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(this));
    }

    /**
     * No address extra is passed, so AddressActivity is opened to add a new address; onItemClick
     * passes one for editing.
     */
    private void onAddAddressClick(View v) {
        Intent it = new Intent(OrderActivity.this, AddressActivity.class);
        addressLauncher.launch(it);
    }

    private void updateContentPadding() {
        // Bottom padding equal to the blur overlay's height lets the last fields scroll clear of
        // it.
        layoutScrollableContent.setPadding(0, 0, 0, blurView.getHeight());
    }

    private void onTimeClick(View v) {
        // The dialog gets the current delivery type so its choices follow delivery or pickup.
        DateTimePickerDialog dialog = new DateTimePickerDialog(OrderActivity.this, OrderActivity.this, deliveryType);
        dialog.show();
    }

    private void onDoneClick(View v) {
        if (validateOrder()) {

            //проверка рабочего времени
            if (WorkTimeStore.isWorkTimeSet(this)) {
                String time = tvTime.getText().toString();
                //при выборе сегодняшнего дня с указанием диапазона времени, отбросим дату оставив только нижнюю границу времени
                if (tvTime.getText().toString().contains(":")) {

                    Matcher m = Pattern.compile("\\d+:\\d+").matcher(tvTime.getText().toString());
                    if (m.find()) {
                        time = m.group(0);
                    }

                }else {
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    // Without a time in the text, the check uses one hour from now, wrapped by %
                    // 24, so at 23:40 the time is "0:40".
                    time = (c.get(Calendar.HOUR_OF_DAY) + 1) % 24 + ":" + (c.get(Calendar.MINUTE));
                }

                GregorianCalendar.getInstance().setTime(new Date());

                // An outside-hours time shows a confirmation dialog and returns; only its OK
                // button goes on to submitOrder.
                if (!AppUtils.isInTimeRange(WorkTimeStore.getWorkTimeFrom(this), WorkTimeStore.getWorkTimeTo(this), time)) {

                    // The dialog theme follows whether the background colour is dark.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(OrderActivity.this,
                            AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(this)) ? R.style.DialogDark : R.style.DialogLight);

                    SpannableString ss = new SpannableString(WorkTimeStore.getWorkTimeMessage(this));
                    ForegroundColorSpan fcs = new ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(this));
                    // The span colours the whole message with the background text colour, to match
                    // the chosen theme.
                    ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    dialog.setMessage(ss);
                    // The dialog cannot be dismissed by back or an outside tap, so only its two
                    // buttons end it.
                    dialog.setCancelable(false);
                    dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
                        dialog1.dismiss();
                    });
                    dialog.setPositiveButton(R.string.ok, this::onConfirmClick);

                    AlertDialog alert = dialog.create();

                    alert.setOnShowListener(dialog1 -> styleDialog(alert, dialog1));

                    try {
                        // If the window token is no longer valid, show throws BadTokenException;
                        // the dialog then never appears and nothing is sent.
                        alert.show();
                    }catch (WindowManager.BadTokenException e) {

                    }

                    return;
                }
            }

            // Reached only when the order is valid and either no work time is set or the time is
            // within it.
            submitOrder();
        }
    }

    private void onBonusesClick(View v) {
        Intent it = new Intent(OrderActivity.this, BonusesActivity.class);
        startActivity(it);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so all menu clicks are consumed here; only the home
        // arrow closes the screen, after hiding the keyboard.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AppUtils.hideKeyboard(this);
            finish();
        }

        return true;
    }

    /**
     * Редактирование адреса прямо в списке
     * @param address Адрес доставки
     */
    @Override
    public void onItemClick(Address address) {
        Intent intent = new Intent(this, AddressActivity.class);
        // The address goes to AddressActivity as JSON under the "address" key; on RESULT_OK,
        // onAddressResult reloads and uploads the list.
        intent.putExtra("address", new Gson().toJson(address));
        addressLauncher.launch(intent);
    }

    /**
     * Устанавливает время доставки
     * @param s Время или период доставки
     */
    @Override
    public void onString(String s) {
        // The picked text is what the later steps read: submitOrder sends it, the order timer
        // parses it and onDoneClick checks it against work hours.
        tvTime.setText(s);
        // The basket is refreshed because the time can change its prices on the server.
        refreshBasket();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes the button clickable again each time the screen comes back, for example after
        // returning from the payment screen without paying.
        btnDone.setClickable(true);
        // Runs on the first start too, which sends the address chosen by loadAddresses and brings
        // the totals up to date.
        refreshBasket();
    }
}
