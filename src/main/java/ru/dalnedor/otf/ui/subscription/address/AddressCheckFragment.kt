/*
 * Lets the user enter a delivery address, checks it against the delivery area and stores it
 * locally before opening the payment screen. The street field autocompletes through StreetAdapter.
 * Picking a suggestion records its street id in AddressViewModel, and any later typing clears that
 * id. Save validates the fields and asks the view model to submit the address. The result LiveData
 * then drives the button state. On success, saveAddress appends or replaces the address in the
 * UserPrefs list and swaps the container to SubscriptionPaymentFragment; an address outside the
 * area is saved only after confirmation.
 */
package ru.dalnedor.otf.ui.subscription.address

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalnedor.otf.basket2.AppUtils
import ru.dalnedor.otf.basket2.Dialogs
import ru.dalnedor.otf.x2.adapters.StreetAdapter
import ru.dalnedor.otf.prefs.ColorPrefs
import ru.dalnedor.otf.prefs.ParamStorage
import ru.dalnedor.otf.prefs.UserPrefs
import ru.dalnedor.otf.checkout.Result
import ru.dalnedor.otf.core.model.Address
import ru.dalnedor.otf.core.model.Street
import ru.dalnedor.otf.databinding.FragmentSubscriptionAddressCheckBinding
import ru.dalnedor.otf.di.ActivityStyleKt
import ru.dalnedor.otf.ui.subscription.payment.SubscriptionPaymentFragment
import ru.dalnedor.shaurma1.R

/**
 * Окно ввода и проверки адреса доставки
 */
class AddressCheckFragment: Fragment(R.layout.fragment_subscription_address_check) {
    private val vb by viewBinding(FragmentSubscriptionAddressCheckBinding::bind)

    private val viewModel: AddressViewModel by viewModel()

    /**
     * Kept in a field so it can be detached while the street text is set from code.
     */
    private var addressWatcher: TextWatcher? = null
    /**
     * Built from the form on the first saveAddress call and kept afterwards.
     */
    private var address: Address? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme()

        // Suggestions appear once two characters are typed.
        vb.autocompleteEditStreet.threshold = 2
        vb.autocompleteEditStreet.setAdapter(StreetAdapter())
        vb.autocompleteEditStreet.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val street = parent.getItemAtPosition(position) as Street
            viewModel.setAddress(street.id)
            // The watcher is detached around setText; otherwise afterTextChanged would clear the
            // street id that was just set.
            vb.autocompleteEditStreet.removeTextChangedListener(addressWatcher)
            vb.autocompleteEditStreet.setText(street.name)
            vb.autocompleteEditStreet.addTextChangedListener(addressWatcher)
        }
        addressWatcher = object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Any manual edit drops the selected street id, so a typed street name that was
                // never picked from the list has a null id.
                viewModel.setAddress(null)
            }
        }
        vb.autocompleteEditStreet.addTextChangedListener(addressWatcher)
        observeState()

        vb.saveButton.setOnClickListener {
            // The keyboard is hidden before validation so that info dialogs are not covered.
            AppUtils.hideKeyboard(activity)
            if (validateInput()) {
                // Only the street text and building number are sent for the area check; the other
                // fields are used later in saveAddress.
                viewModel.submitAddress(vb.autocompleteEditStreet.text.toString(), vb.editBuilding.text.toString())
            }
        }
    }

    private fun saveAddress() {
        val savedAddresses = UserPrefs.getAddressList(context)
        // новый адрес заполняется из полей формы
        if (address == null) {
            address = Address().apply {
                street = vb.autocompleteEditStreet.text.toString()
                home = vb.editBuilding.text.toString()
                flat = vb.editFlat.text.toString()
                entrance = vb.editEntrance.text.toString()
                floor = vb.editFloor.text.toString()
                intercom = vb.editIntercom.text.toString()
                comment = vb.editComment.text.toString()
                // The street id is null when the street was typed and not chosen from the
                // suggestions.
                streetId = viewModel.address
            }
        }

        when {
            // An id of -1 is treated as a new address and gets the next id after the largest saved
            // one. For example, saved ids 0, 3 and 1 give 4, and an empty list leaves maxId at -1,
            // which gives 0.
            address?.id == -1 -> {
                var maxId = -1
                for (item in savedAddresses) {
                    if (item.id > maxId) {
                        maxId = item.id
                    }
                }
                address?.id = maxId + 1
                address?.let { savedAddresses.add(it) }
            }
            else -> {
                // Otherwise the entry with the same id is replaced; if none matches, the list is
                // stored unchanged.
                for (i in savedAddresses.indices) {
                    if (savedAddresses[i].id == address?.id) {

                        savedAddresses[i] = address
                        break
                    }
                }
            }
        }
        // The whole list is written back before navigating.
        UserPrefs.setAddressList(context, savedAddresses)

        parentFragmentManager.beginTransaction()
            .replace(R.id.container, SubscriptionPaymentFragment())
            .commit()
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result is Result.Failure) {
                vb.saveButton.isEnabled = true
                Dialogs.showAlert(context, result.message)
            }
            else if (result is Result.Empty) {
                // Empty disables Save, so the address cannot be submitted again until a Success or
                // Failure re-enables it.
                vb.saveButton.isEnabled = false
            }
            else if (result is Result.Success) {
                vb.saveButton.isEnabled = true
                // True saves at once; false, per the dialog text, means the address is outside the
                // delivery area, and the user must confirm before it is saved.
                if (result.value as Boolean) {
                    saveAddress()
                }
                else {
                    val dialogBuilder = AlertDialog.Builder(
                        requireContext(),
                        if (AppUtils.isDarkColor(ColorPrefs.getBackgroundColor(requireContext()))) R.style.DialogDark else R.style.DialogLight
                    )
                    val s = SpannableString("Указанный адрес не входит в нашу область доставки")
                    // The whole message is colored with the background text color.
                    s.setSpan(
                        ForegroundColorSpan(ColorPrefs.getBackgroundTextColor(requireContext())),
                        0, s.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    dialogBuilder.setMessage(s)
                    dialogBuilder.setNegativeButton("Отмена", null)
                    dialogBuilder.setPositiveButton("Продолжить") { _, _ ->
                        saveAddress()
                    }

                    val dialog = dialogBuilder.create()
                    // Button colors are set on show, because AlertDialog creates its buttons only
                    // when the dialog is shown.
                    dialog.setOnShowListener {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()))
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ColorPrefs.getAccentColor(requireContext()))
                    }

                    dialog.show()
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: a non-empty street, then a chosen street
     * id when ParamStorage forces selection, then a building number.
     */
    private fun validateInput(): Boolean {
        if (vb.autocompleteEditStreet.text.toString().isEmpty()) {
            Dialogs.showInfo(context, "Пожалуйста, введите улицу")
            return false
        } else {
            if (ParamStorage.isForceStreetSelection(context)) {
                if (viewModel.address == null) {
                    Dialogs.showInfo(context, "Пожалуйста, введите улицу")
                    return false
                }
            }
        }
        if (vb.editBuilding.text.toString().isEmpty()) {
            Dialogs.showInfo(context, "Пожалуйста, укажите номер дома")
            return false
        }

        return true
    }

    private fun applyTheme() {
        vb.root.setBackgroundColor(viewModel.backgroundColor)
        vb.titleView.setTextColor(viewModel.textColor)
        // The title color is applied only when the host is an AppCompatActivity; the is check also
        // skips a null activity.
        activity.let { activity ->
            if (activity is AppCompatActivity) {
                ActivityStyleKt.setTitleColor(activity, viewModel.titleColor, "Адрес")
            }
        }
    }
}
