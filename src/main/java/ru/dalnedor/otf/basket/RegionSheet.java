/*
 * Shows a full-height bottom sheet listing delivery regions (mode 0) or pickup points (any other
 * mode), with an optional embedded map page. onCreateDialog reads the mode, binds the views,
 * configures the behaviour and the WebView, and calls loadRegions. loadRegions fills the list and
 * title and loads the map URL. Tapping an item waits 600 ms, stores the choice in the basket from
 * App.Companion.resolveBasket(), reports its name to the listener and dismisses. The behaviour
 * callback shows the app bar when the sheet is expanded and the small sheet header when it is
 * collapsed, each sized to the action bar height. onStart forces the collapsed state each time the
 * sheet starts. The mode field is shared by loadRegions and onOpenMapClick, so both pick the same
 * URL.
 */
package ru.dalnedor.otf.basket;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;

import ru.dalnedor.otf.App;
import ru.dalnedor.otf.WebViewActivity;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.x2.adapters.PickupPointAdapter;
import ru.dalnedor.otf.x2.adapters.RegionAdapter;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.prefs.LocalizationPrefs;
import ru.dalnedor.otf.prefs.ParamStorage;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.otf.core.model.Region;
import ru.dalnedor.shaurma1.R;

public class RegionSheet extends BottomSheetDialogFragment {

    private AppBarLayout appBar;
    private RecyclerView regionsList;
    private WebView mapView;
    private ProgressBar progressBar;
    private FrameLayout mapLayout;
    private LinearLayout bodyLayout;
    private LinearLayout bottomLayout;
    private TextView toolbarTitle;
    private TextView openMapView;
    private LinearLayout sheetHeader;
    private TextView sheetTitle;
    private ImageButton closeButton;
    private View divider;

    private int mode;

    private BottomSheetBehavior behavior;

    interface OnRegionSelectedListener {
        void onRegionSelected(String name);
    }

    private OnRegionSelectedListener listener;

    /**
     * Resolves the theme's actionBarSize attribute to pixels, with 0 if the theme lacks it.
     * recycle() returns the TypedArray to the framework.
     */
    private int actionBarHeight() {
        TypedArray tv = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = (int) tv.getDimension(0, 0);
        tv.recycle();
        return height;
    }

    /**
     * Collapses the view to zero height but keeps it in the layout; setViewHeight later restores a
     * height through the same layout params.
     */
    private void hideView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * The region is stored in the basket before the listener runs, so a listener that reads the
     * basket sees the new value.
     */
    private void onRegionChosen(Region region) {
        App.Companion.resolveBasket().setRegion(region);
        if (listener != null) {
            listener.onRegionSelected(region.getName());
        }
        dismiss();
    }

    /**
     * Pickup points reuse onRegionSelected with the point's name, so one listener serves both
     * modes.
     */
    private void onPointChosen(PickupPoint point) {
        App.Companion.resolveBasket().setPickupPoint(point);
        if (listener != null) {
            listener.onRegionSelected(point.getName());
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The mode test picks the same URL that loadRegions used for the embedded map: delivery zones
     * for 0, pickup points otherwise.
     */
    private void onOpenMapClick(View view) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("name", "Карта");
        intent.putExtra("link", mode == 0 ? ParamStorage.getUrlZonesDelivery(getContext()) : ParamStorage.getUrlPickupPoints(getContext()));
        startActivity(intent);
    }

    /**
     * Handler() binds to the calling thread's looper, so onRegionChosen runs there 600 ms after
     * the tap and the sheet stays open until then.
     */
    private void postRegionChosen(Region region) {
        new Handler().postDelayed(() -> RegionSheet.this.onRegionChosen(region), 600);
    }

    private void postPointChosen(PickupPoint point) {
        new Handler().postDelayed(() -> RegionSheet.this.onPointChosen(point), 600);
    }

    /**
     * Type 0 lists regions and any other value lists pickup points; a sheet without arguments
     * keeps mode 0.
     */
    public static RegionSheet newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        RegionSheet sheet = new RegionSheet();
        sheet.setArguments(bundle);
        return sheet;
    }

    private void applyColors() {
        appBar.setBackgroundColor(ColorPrefs.getPrimaryColor(getContext()));
        toolbarTitle.setTextColor(ColorPrefs.getPrimaryTextColor(getContext()));
        sheetTitle.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        openMapView.setTextColor(ColorPrefs.getAccentColor(getContext()));
        closeButton.setColorFilter(ColorPrefs.getPrimaryTextColor(getContext()));
        divider.setBackgroundColor(ColorPrefs.getDividerColor());
        progressBar.getIndeterminateDrawable().setColorFilter(ColorPrefs.getAccentColor(getContext()), PorterDuff.Mode.MULTIPLY);
        // mutate() keeps the tint on this header's own background drawable instead of the shared
        // one.
        sheetHeader.getBackground().mutate().setTint(ColorPrefs.getBackgroundIconColor(getContext()));
        bottomLayout.setBackgroundColor(ColorPrefs.getBackgroundIconColor(getContext()));
        mapView.setBackgroundColor(ColorPrefs.getBackgroundIconColor(getContext()));
    }

    /**
     * The basket's current selection is passed to the adapter by id, or -1 when there is none. The
     * map, its open link and the divider are made visible only for a non-empty URL; otherwise they
     * keep their layout's initial visibility.
     */
    private void loadRegions() {
        String url;
        RecyclerView.Adapter adapter;
        if (mode == 0) {
            toolbarTitle.setText("Доставка");
            sheetTitle.setText("Доставка");
            url = ParamStorage.getUrlZonesDelivery(getContext());
            Region region = App.Companion.resolveBasket().getRegion();
            adapter = new RegionAdapter(Repository.getRegions(),
                    region == null? -1: region.getId(),
                    this::postRegionChosen);
        } else {
            String title = LocalizationPrefs.getPickup(getContext());
            toolbarTitle.setText(title);
            sheetTitle.setText(title);
            url = ParamStorage.getUrlPickupPoints(getContext());
            PickupPoint point = App.Companion.resolveBasket().getPickupPoint();
            adapter = new PickupPointAdapter(Repository.getPickupPoints(),
                    point == null? -1: point.getId(),
                    this::postPointChosen);
        }
        regionsList.setAdapter(adapter);

        if (url != null && !url.isEmpty()) {
            mapLayout.setVisibility(View.VISIBLE);
            openMapView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            mapView.loadUrl(url);
        }
    }

    public void setListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the map activity, so the sheet comes back
        // collapsed with the sheet header showing.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog sheet = super.onCreateDialog(savedInstanceState);

        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.fragment_region, null);
        sheet.setContentView(view);

        appBar = view.findViewById(R.id.appBarLayout);
        mapView = view.findViewById(R.id.webViewMap);
        regionsList = view.findViewById(R.id.rvRegions);
        sheetHeader = view.findViewById(R.id.layoutSheetHeader);
        toolbarTitle = view.findViewById(R.id.tvTitleToolbar);
        sheetTitle = view.findViewById(R.id.tvTitleSheet);
        openMapView = view.findViewById(R.id.tvOpenMap);
        closeButton = view.findViewById(R.id.btnClose);
        progressBar = view.findViewById(R.id.progressBar);
        mapLayout = view.findViewById(R.id.layoutMap);
        divider = view.findViewById(R.id.viewDivider);
        bodyLayout = view.findViewById(R.id.layout);
        bottomLayout = view.findViewById(R.id.layoutBottom);

        applyColors();

        if (getArguments() != null) {
            // A missing "type" key reads as 0, the regions mode.
            mode = getArguments().getInt("type", 0);
        }

        behavior = BottomSheetBehavior.from((View)view.getParent());

        behavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the bottom area at least the full display height minus one action bar, e.g. 2340
        // px minus 147 px gives 2193 px. Resources.getSystem() supplies the whole display's
        // metrics, not the window's.
        bottomLayout.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels - actionBarHeight());

        // JavaScript is switched on for the map page loaded in loadRegions.
        mapView.getSettings().setJavaScriptEnabled(true);
        mapView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden once the map page reports that it has finished loading.
                RegionSheet.this.progressBar.setVisibility(View.GONE);
            }
        });

        loadRegions();

        // The sheet opens collapsed (see onStart), where the sheet header is the visible title, so
        // the app bar starts at zero height.
        hideView(appBar);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanded shows the toolbar-style app bar and hides the sheet header; collapsed
                // does the opposite. Exactly one of them has action-bar height at a time.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    setViewHeight(appBar, actionBarHeight());
                    hideView(sheetHeader);
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    hideView(appBar);
                    setViewHeight(sheetHeader, actionBarHeight());
                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    // A sheet swiped fully away is dismissed rather than left as an invisible
                    // dialog.
                    RegionSheet.this.dismiss();
                }
            }
        });

        closeButton.setOnClickListener(this::onCloseClick);

        openMapView.setOnClickListener(this::onOpenMapClick);

        return sheet;
    }
}
