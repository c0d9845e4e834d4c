package ru.dalnedor.otf.basket;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.b_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import c.g.e.a_2;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.shaurma1.R;

public class PickupPointSheet extends b_2 {

    private TextView nameView;
    private TextView descriptionView;
    private TextView phoneView;
    private ImageView phoneIcon;
    private LinearLayout phoneLayout;
    private ConstraintLayout layout;

    private PickupPoint point;

    private FloatingActionButton closeButton;

    private BottomSheetBehavior behavior;

    private final int callRequestCode = 1;

    public interface OnPointSelectedListener {
        void onPointSelected(PickupPoint point);
    }

    private OnPointSelectedListener listener;

    /**
     * The stored number has dashes, spaces and parentheses removed before it goes into the tel:
     * URI, so "+7 (900) 123-45-67" dials as "+79001234567".
     */
    private void callPhone() {
        String phone = point.getPhone()
                .replace("-", "")
                .replace(" ", "")
                .replace("(", "")
                .replace(")", "");
        // ACTION_CALL starts the call without showing the dialer, so this method is reached only
        // once CALL_PHONE is granted: directly from onPhoneClick or from the permission result.
        Intent intentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        l2(intentDial);
    }

    private void onNextClick(View view) {
        if (listener != null) {
            listener.onPointSelected(point);
        }
        s2();
    }

    private void onCloseClick(View view) {
        s2();
    }

    private void onPhoneClick(View view) {
        // If the permission is already granted the call starts at once; otherwise it is requested
        // and the call continues in l1 under callRequestCode.
        if (a_2.a(R(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            T1(new String[]{Manifest.permission.CALL_PHONE}, callRequestCode);
        }
    }

    /**
     * The point is passed as an int ID in the arguments bundle and looked up again when the dialog
     * is built, so a recreated sheet can restore it.
     */
    public static PickupPointSheet newInstance(int pointID) {
        Bundle bundle = new Bundle();
        bundle.putInt("pointID", pointID);
        PickupPointSheet sheet = new PickupPointSheet();
        sheet.d2(bundle);
        return sheet;
    }

    private void applyColors() {
        layout.getBackground().mutate().setColorFilter(ColorPrefs.getBackgroundColor(R()), PorterDuff.Mode.SRC);
        phoneIcon.setColorFilter(ColorPrefs.getAccentColor(R()));
        phoneView.setTextColor(ColorPrefs.getBackgroundTextColor(R()));
        descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(R()));
        nameView.setTextColor(ColorPrefs.getBackgroundTextColor(R()));
    }

    private void fillPointData() {
        nameView.setText(point.getName());
        phoneView.setText(point.getPhone());
    }

    public void setListener(OnPointSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void l1(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.l1(requestCode, permissions, grantResults);
        if (requestCode == callRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(R(), "У приложения отсутствует доступ к совершению звонков", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @NotNull
    @Override
    public Dialog z2(@Nullable Bundle savedInstanceState) {

        com.google.android.material.bottomsheet.a_2 sheet = (com.google.android.material.bottomsheet.a_2) super.z2(savedInstanceState);

        @SuppressLint("InflateParams")
        View view = View.inflate(R(), R.layout.fragment_pickup_point, null);
        sheet.setContentView(view);

        nameView = view.findViewById(R.id.tvName);
        layout = view.findViewById(R.id.layout);
        closeButton = view.findViewById(R.id.btnClose);
        phoneIcon = view.findViewById(R.id.ivPhone);
        phoneLayout = view.findViewById(R.id.layoutPhone);
        phoneView = view.findViewById(R.id.tvPhone);
        descriptionView = view.findViewById(R.id.tvDescription);
        ButtonOTF next = view.findViewById(R.id.btnNext);

        applyColors();

        // The behavior comes from the parent that setContentView gave the inflated view, so it
        // must run after setContentView.
        behavior = BottomSheetBehavior.W((View) view.getParent());

        if (P() != null) {
            // A missing argument defaults to ID 0. If no point matches, the sheet dismisses itself
            // and no listeners are attached.
            point = Repository.getAddressById(P().getInt("pointID", 0));

            if (point == null) {
                s2();
                return sheet;
            }

            fillPointData();

            next.setOnClickListener(this::onNextClick);

            behavior.M(new BottomSheetBehavior.f_2() {
                @Override
                public void a(@NonNull View bottomSheet, float slideOffset) {
                }

                @Override
                public void b(@NonNull View bottomSheet, int newState) {
                    // State 5 is the hidden state; a sheet swiped away is dismissed instead of
                    // staying as an invisible dialog.
                    if (5 == newState) {
                        s2();
                    }
                }
            });

            closeButton.setOnClickListener(this::onCloseClick);

            phoneLayout.setOnClickListener(this::onPhoneClick);

        } else {
            s2();
        }

        return sheet;
    }
}
