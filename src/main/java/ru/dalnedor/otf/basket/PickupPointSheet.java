/*
 * Shows one pickup point as a bottom sheet and lets the user call its phone or confirm it.
 * newInstance stores the point id in the arguments. onCreateDialog inflates and binds the views,
 * colours them, resolves the id through Repository into the point field and wires the buttons. The
 * call and confirm handlers then read that field. A call goes through the CALL_PHONE check: it
 * starts at once, or it waits for onRequestPermissionsResult. Confirming hands the point to
 * whatever listener setListener stored and closes the sheet.
 */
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;
import ru.dalnedor.otf.basket2.Repository;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.checkout.model.PickupPoint;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.shaurma1.R;

public class PickupPointSheet extends BottomSheetDialogFragment {

    private TextView nameView;
    private TextView descriptionView;
    private TextView phoneView;
    private ImageView phoneIcon;
    private LinearLayout phoneLayout;
    private ConstraintLayout layout;

    private PickupPoint point;

    private FloatingActionButton closeButton;

    private BottomSheetBehavior behavior;

    /**
     * Lets onRequestPermissionsResult pick out the result of this sheet's own CALL_PHONE request
     * by its code.
     */
    private final int callRequestCode = 1;

    public interface OnPointSelectedListener {
        void onPointSelected(PickupPoint point);
    }

    /**
     * Optional; while it is null, confirming only dismisses the sheet.
     */
    private OnPointSelectedListener listener;

    /**
     * Strips dashes, spaces and parentheses so the tel: URI carries the bare number, e.g. "+7
     * (423) 123-45-67" becomes "+74231234567". ACTION_CALL dials directly rather than opening the
     * dialer, which is why onPhoneClick checks CALL_PHONE first.
     */
    private void callPhone() {
        String phone = point.getPhone()
                .replace("-", "")
                .replace(" ", "")
                .replace("(", "")
                .replace(")", "");
        Intent intentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intentDial);
    }

    /**
     * The listener is called before dismiss so it receives the point while the sheet still exists.
     */
    private void onNextClick(View view) {
        if (listener != null) {
            listener.onPointSelected(point);
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onPhoneClick(View view) {
        // If the permission is already granted the call starts at once; otherwise it is requested
        // and the call continues in onRequestPermissionsResult under callRequestCode.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, callRequestCode);
        }
    }

    /**
     * onCreateDialog reads the id back under the same "pointID" key.
     */
    public static PickupPointSheet newInstance(int pointID) {
        Bundle bundle = new Bundle();
        bundle.putInt("pointID", pointID);
        PickupPointSheet sheet = new PickupPointSheet();
        sheet.setArguments(bundle);
        return sheet;
    }

    /**
     * mutate() gives this background its own drawable state, so the filter does not spread to
     * other views sharing that drawable. SRC mode paints the shape with the configured colour.
     * This needs the bound views, so it must run after the findViewById calls.
     */
    private void applyColors() {
        layout.getBackground().mutate().setColorFilter(ColorPrefs.getBackgroundColor(getContext()), PorterDuff.Mode.SRC);
        phoneIcon.setColorFilter(ColorPrefs.getAccentColor(getContext()));
        phoneView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
        descriptionView.setTextColor(ColorPrefs.getBackgroundTextSecondaryColor(getContext()));
        nameView.setTextColor(ColorPrefs.getBackgroundTextColor(getContext()));
    }

    /**
     * Reads the point field, so it can run only after the point has been resolved and found
     * non-null.
     */
    private void fillPointData() {
        nameView.setText(point.getName());
        phoneView.setText(point.getPhone());
    }

    public void setListener(OnPointSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == callRequestCode) {
            // An interrupted request delivers empty result arrays, which the length check treats
            // as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(getContext(), "У приложения отсутствует доступ к совершению звонков", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog sheet = super.onCreateDialog(savedInstanceState);

        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.fragment_pickup_point, null);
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

        // The content view gets its parent container only from setContentView, so the behaviour
        // can be looked up only after that call.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        if (getArguments() != null) {
            // A missing key reads as 0, and an id the repository does not know yields null.
            point = Repository.getAddressById(getArguments().getInt("pointID", 0));

            // With no point there is nothing to show, so the dialog is returned with no listeners
            // wired and the sheet dismisses itself.
            if (point == null) {
                dismiss();
                return sheet;
            }

            fillPointData();

            next.setOnClickListener(this::onNextClick);

            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A sheet swiped away is dismissed instead of staying as an invisible dialog.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        dismiss();
                    }
                }
            });

            closeButton.setOnClickListener(this::onCloseClick);

            phoneLayout.setOnClickListener(this::onPhoneClick);

        } else {
            // Without arguments there is no id to look up, so the sheet closes itself.
            dismiss();
        }

        return sheet;
    }
}
