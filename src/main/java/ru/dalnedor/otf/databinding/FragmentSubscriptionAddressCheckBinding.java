/*
 * View binding for the subscription address form. bind looks up a street autocomplete field,
 * building, comment, entrance, flat, floor and intercom edits with their input layouts, a save
 * button and a title inside an already inflated LinearLayout, and stores them as fields. The
 * lookups run in a fixed order, and the first one that finds nothing stops binding with an
 * exception naming that view's resource id. There is no inflate method, so the caller inflates the
 * layout and passes its root.
 */
package ru.dalnedor.otf.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.dalnedor.otf.core.component.AutoCompleteEditTextOTF;
import ru.dalnedor.otf.core.component.ButtonOTF;
import ru.dalnedor.otf.core.component.EditTextOTF;
import ru.dalnedor.otf.core.component.TextInputLayoutOTF;
import ru.dalnedor.shaurma1.R;

public final class FragmentSubscriptionAddressCheckBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, unlike the child views, which are
   * public final fields.
   */
  private final LinearLayout rootView;

  public final AutoCompleteEditTextOTF autocompleteEditStreet;

  public final ButtonOTF saveButton;

  public final EditTextOTF editBuilding;

  public final EditTextOTF editComment;

  public final EditTextOTF editEntrance;

  public final EditTextOTF editFlat;

  public final EditTextOTF editFloor;

  public final EditTextOTF editIntercom;

  /**
   * Each EditTextOTF above pairs by name with a TextInputLayoutOTF here, and the street input
   * pairs with the autocomplete field. The layouts and text views are looked up separately, so
   * both halves must exist in the layout.
   */
  public final TextInputLayoutOTF inputBuilding;

  public final TextInputLayoutOTF inputComment;

  public final TextInputLayoutOTF inputEntrance;

  public final TextInputLayoutOTF inputFlat;

  public final TextInputLayoutOTF inputFloor;

  public final TextInputLayoutOTF inputIntercom;

  public final TextInputLayoutOTF inputStreet;

  public final TextView titleView;

  /**
   * Private, so instances come only from bind, which passes a constructor argument here only after
   * its lookup returned non-null.
   */
  private FragmentSubscriptionAddressCheckBinding(LinearLayout rootView,
      AutoCompleteEditTextOTF autocompleteEditStreet, ButtonOTF saveButton,
      EditTextOTF editBuilding, EditTextOTF editComment,
      EditTextOTF editEntrance, EditTextOTF editFlat,
      EditTextOTF editFloor, EditTextOTF editIntercom,
      TextInputLayoutOTF inputBuilding, TextInputLayoutOTF inputComment,
      TextInputLayoutOTF inputEntrance, TextInputLayoutOTF inputFlat,
      TextInputLayoutOTF inputFloor, TextInputLayoutOTF inputIntercom,
      TextInputLayoutOTF inputStreet, TextView titleView) {
    this.rootView = rootView;
    this.autocompleteEditStreet = autocompleteEditStreet;
    this.saveButton = saveButton;
    this.editBuilding = editBuilding;
    this.editComment = editComment;
    this.editEntrance = editEntrance;
    this.editFlat = editFlat;
    this.editFloor = editFloor;
    this.editIntercom = editIntercom;
    this.inputBuilding = inputBuilding;
    this.inputComment = inputComment;
    this.inputEntrance = inputEntrance;
    this.inputFlat = inputFlat;
    this.inputFloor = inputFloor;
    this.inputIntercom = inputIntercom;
    this.inputStreet = inputStreet;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the whole subtree, so each view may sit at any depth below rootView. The
   * ids come from the ru.dalnedor.shaurma1 R class.
   */
  public static FragmentSubscriptionAddressCheckBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Any break jumps past the return to the exception below. Reaching the return means all
    // sixteen lookups succeeded.
    missingId: {
      id = R.id.autocomplete_edit_street;
      AutoCompleteEditTextOTF autocompleteEditStreet = rootView.findViewById(id);
      if (autocompleteEditStreet == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ButtonOTF saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.edit_building;
      EditTextOTF editBuilding = rootView.findViewById(id);
      if (editBuilding == null) {
        break missingId;
      }

      id = R.id.edit_comment;
      EditTextOTF editComment = rootView.findViewById(id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.edit_entrance;
      EditTextOTF editEntrance = rootView.findViewById(id);
      if (editEntrance == null) {
        break missingId;
      }

      id = R.id.edit_flat;
      EditTextOTF editFlat = rootView.findViewById(id);
      if (editFlat == null) {
        break missingId;
      }

      // Example: if the floor edit is absent, the first six lookups succeed and id is left as
      // R.id.edit_floor. The remaining views are never searched, and the message names edit_floor.
      id = R.id.edit_floor;
      EditTextOTF editFloor = rootView.findViewById(id);
      if (editFloor == null) {
        break missingId;
      }

      id = R.id.edit_intercom;
      EditTextOTF editIntercom = rootView.findViewById(id);
      if (editIntercom == null) {
        break missingId;
      }

      id = R.id.input_building;
      TextInputLayoutOTF inputBuilding = rootView.findViewById(id);
      if (inputBuilding == null) {
        break missingId;
      }

      id = R.id.input_comment;
      TextInputLayoutOTF inputComment = rootView.findViewById(id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.input_entrance;
      TextInputLayoutOTF inputEntrance = rootView.findViewById(id);
      if (inputEntrance == null) {
        break missingId;
      }

      id = R.id.input_flat;
      TextInputLayoutOTF inputFlat = rootView.findViewById(id);
      if (inputFlat == null) {
        break missingId;
      }

      id = R.id.input_floor;
      TextInputLayoutOTF inputFloor = rootView.findViewById(id);
      if (inputFloor == null) {
        break missingId;
      }

      id = R.id.input_intercom;
      TextInputLayoutOTF inputIntercom = rootView.findViewById(id);
      if (inputIntercom == null) {
        break missingId;
      }

      id = R.id.input_street;
      TextInputLayoutOTF inputStreet = rootView.findViewById(id);
      if (inputStreet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if
      // every child view was found.
      return new FragmentSubscriptionAddressCheckBinding((LinearLayout) rootView, autocompleteEditStreet, saveButton,
          editBuilding, editComment, editEntrance, editFlat, editFloor, editIntercom, inputBuilding,
          inputComment, inputEntrance, inputFlat, inputFloor, inputIntercom, inputStreet,
          titleView);
    }
    // getResourceName gives the full "package:type/entry" form, so the message shows the id as
    // declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully bound object or an
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
