/*
 * Holds the views of a signature form as public final references fixed at construction: a clear
 * and a save floating button, a signer-name field and a date field each inside a DOL layout, and
 * two CaptureSignatureView pads. A concrete subclass passes the inflated root and these views to
 * the protected constructor. It must also implement setViewModel, the only route this class offers
 * for supplying the SignatureViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.inspection.SignatureViewModel;

import za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

public abstract class SignatureBinding extends ViewDataBinding {

  public final FloatingActionButton clearFab;

  public final FloatingActionButton saveFab;

  public final TextInputEditText signerNameInput;

  public final DOLTextInputLayout signerNameLayout;

  public final CaptureSignatureView signatureView;

  public final TextInputEditText dateInput;

  public final DOLTextInputLayout dateLayout;

  public final CaptureSignatureView witnessSignatureView;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass's setViewModel stores a
   * model.
   */
  protected SignatureViewModel viewModel;

  protected SignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton clearFab, FloatingActionButton saveFab, TextInputEditText signerNameInput,
      DOLTextInputLayout signerNameLayout, CaptureSignatureView signatureView,
      TextInputEditText dateInput, DOLTextInputLayout dateLayout,
      CaptureSignatureView witnessSignatureView) {
    // The base call must come first; _localFieldCount tells ViewDataBinding how many
    // observed-field slots to reserve for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearFab = clearFab;
    this.saveFab = saveFab;
    this.signerNameInput = signerNameInput;
    this.signerNameLayout = signerNameLayout;
    this.signatureView = signatureView;
    this.dateInput = dateInput;
    this.dateLayout = dateLayout;
    this.witnessSignatureView = witnessSignatureView;
  }

  public abstract void setViewModel(SignatureViewModel viewModel);
}
