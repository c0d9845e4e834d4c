/*
 * Lets the user pick one payment method from a list of radio rows, tracked by selectedIndex, which
 * starts at 0 so the first method is chosen by default. Tapping a row sets the index, rebinds
 * every row and reports the method to the listener. When the cash row is selected it shows a
 * change section, and its text field and clear button both write cashInput. The caller reads
 * cashInput through getCashInput, alongside getSelectedMethod. When only one of the two online
 * methods is present, its title is replaced by a generic card label.
 */
package ru.dalnedor.otf.x2.adapters;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalnedor.otf.listeners.ItemClickListener;
import ru.dalnedor.otf.prefs.ColorPrefs;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.component.RadioButtonOTF;
import ru.dalnedor.otf.core.model.PaymentType;
import ru.dalnedor.shaurma1.R;

public class PaymentMethodAdapter
        extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    private final List<PaymentType> methods;
    private ItemClickListener<PaymentType> listener;
    /**
     * Position of the chosen method; getSelectedMethod reads the same index.
     */
    private int selectedIndex = 0;
    /**
     * Computed once in the constructor; later changes to methods do not update it.
     */
    private boolean hasBothOnlineMethods;
    /**
     * Has three states: null when nothing is set, empty after the clear button, and otherwise the
     * typed text.
     */
    private String cashInput;

    public PaymentMethodAdapter(
            List<PaymentType> methods, ItemClickListener<PaymentType> listener) {
        this.methods = methods;
        this.listener = listener;
        this.hasBothOnlineMethods =
                methods.contains(PaymentType.ONLINE_SBERBANK)
                        && methods.contains(PaymentType.ONLINE_YANDEX);
    }

    @NonNull
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_payment_method, viewGroup, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
        PaymentType method = methods.get(position);
        holder.radioView.setText(method.getTitle(holder.itemView.getContext()));
        holder.radioView.setChecked(position == selectedIndex);
        // Only the selected cash row shows the change fields and gets a fresh watcher and a clear
        // listener.
        if (method == PaymentType.CASH && selectedIndex == position) {
            holder.changeGroup.setVisibility(View.VISIBLE);
            // The watcher of an earlier bind is removed before the new one is added, so a reused
            // holder runs one watcher on each edit.
            holder.cashField.removeTextChangedListener(holder.cashWatcher);
            holder.cashWatcher =
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Any edit stores the field's text and puts the clear button back to
                            // its default colours, undoing the accent look that onCashCleared
                            // sets.
                            cashInput = holder.cashField.getText().toString();
                            holder.clearButton.setBackgroundColor(Color.parseColor("#F4F2F7"));
                            holder.clearButton.setTextColor(Color.BLACK);
                        }
                    };
            holder.cashField.addTextChangedListener(holder.cashWatcher);
            holder.clearButton.setOnClickListener(view -> onCashCleared(holder, view));
        } else {
            holder.changeGroup.setVisibility(View.GONE);
            // Binding the cash row unselected empties its field and clears the stored cash choice
            // (null: neither a change sum nor "no change" given); other rows leave both as they are.
            if (method == PaymentType.CASH) {
                // setText runs before cashInput is set to null, because a watcher still attached
                // from an earlier bind writes the emptied text into cashInput. The null assignment
                // that follows is the value that stays.
                holder.cashField.setText("");
                cashInput = null;
            }
        }
        // This check runs after the title is set, so the generic label replaces it. When both
        // online methods are present, each keeps its own title.
        if (!hasBothOnlineMethods
                && (method == PaymentType.ONLINE_SBERBANK
                || method == PaymentType.ONLINE_YANDEX)) {
            holder.radioView.setText("Оплата картой онлайн");
        }
    }

    /**
     * Order matters here: setText fires the cash watcher, which resets the button to its default
     * colours. The accent colours are applied afterwards so that they stay.
     */
    private void onCashCleared(PaymentMethodViewHolder holder, View view) {
        cashInput = "";
        holder.cashField.setText(cashInput);
        holder.clearButton.setBackgroundColor(ColorPrefs.getAccentColor(holder.itemView.getContext()));
        holder.clearButton.setTextColor(ColorPrefs.getAccentTextColor(holder.itemView.getContext()));
    }

    public String getCashInput() {
        return cashInput;
    }

    /**
     * Returns null only for an empty list. Otherwise it returns the method at selectedIndex, which
     * is 0 until a row is tapped.
     */
    public PaymentType getSelectedMethod() {
        if (methods.size() > 0) {
            return methods.get(selectedIndex);
        }
        return null;
    }

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        private final RadioButtonOTF radioView;
        private final Group changeGroup;
        private final ButtonOTF clearButton;
        private final EditTextOTF cashField;
        private TextWatcher cashWatcher;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            radioView = itemView.findViewById(R.id.radioButton);
            changeGroup = itemView.findViewById(R.id.groupOdd);
            clearButton = itemView.findViewById(R.id.btnNoOdd);
            cashField = itemView.findViewById(R.id.editOdd);

            // The radio button ignores taps, so the whole row handles selection through
            // onRowSelected.
            radioView.setClickable(false);
            clearButton.setBackgroundColor(Color.parseColor("#F4F2F7"));
            clearButton.setTextColor(Color.BLACK);

            itemView.setOnClickListener((view) -> onRowSelected(view));
        }

        private void onRowSelected(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition is negative (RecyclerView.NO_POSITION) while the holder has no
            // position, for example during a layout change; such taps are dropped.
            if (position < 0) {
                return;
            }
            selectedIndex = position;
            // Refreshing the whole list rebinds both the old and the new selection, which also
            // shows or hides the cash fields.
            PaymentMethodAdapter.this.notifyDataSetChanged();
            listener.onItemClick(methods.get(position));
        }
    }
}
