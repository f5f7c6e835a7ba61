/*
 * Declares an abstract data-binding class that holds references to the views of one form: seven
 * numbered text inputs with their layouts, an editable input with its layout, a scroll view, a
 * content layout, two image views, a button, a label, a spinner and one more input layout. The
 * constructor passes the binding component, root view and observable-slot count to ViewDataBinding
 * and then stores each view once in a public final field. Callers reach views through these
 * fields. Binding data to the views is left to a concrete subclass through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.inspection.VehicleDetailsViewModel3;

import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;

/**
 * Abstract because it has no executeBindings and no setViewModel body, so only a concrete subclass
 * can be created.
 */
public abstract class AbstractDriverDetailsBinding extends ViewDataBinding {
	// fields
	public final TextInputEditText scannedInput1;
	public final DOLTextInputLayout scannedInput1Layout;
	public final TextInputEditText scannedInput2;
	public final DOLTextInputLayout scannedInput2Layout;
	public final TextInputEditText scannedInput3;
	public final DOLTextInputLayout scannedInput3Layout;
	public final TextInputEditText scannedInput4;
	public final DOLTextInputLayout scannedInput4Layout;
	public final TextInputEditText scannedInput5;
	public final DOLTextInputLayout scannedInput5Layout;
	public final TextInputEditText scannedInput6;
	public final DOLTextInputLayout scannedInput6Layout;
	public final TextInputEditText scannedInput7;
	public final DOLTextInputLayout scannedInput7Layout;
	public final ScrollView scrollView;
	public final TextInputEditText editableInput;
	public final DOLTextInputLayout editableInputLayout;
	public final View interiorPhoto;
	public final LinearLayout contentLayout;
	public final ImageView actionIcon;
	public final ImageView scanImageOverlay;
	public final DOLMaterialButton scanButton;
	public final TextView labelText;
	public final TextSpinnerParcelable spinner;
	public final DOLTextInputLayout truckConfigLayout;

	/**
	 * Nothing in this class writes this field, so it stays null until a subclass assigns it.
	 */
	protected VehicleDetailsViewModel3 viewModel;

	/**
	 * The localFieldCount argument goes straight to ViewDataBinding and sets how many observable
	 * slots a subclass may register. The view arguments arrive in the same order as the fields and
	 * are stored one to one.
	 */
	protected AbstractDriverDetailsBinding(Object bindingComponent, View root, int localFieldCount
		, TextInputEditText scannedInput1
		, DOLTextInputLayout scannedInput1Layout
		, TextInputEditText scannedInput2
		, DOLTextInputLayout scannedInput2Layout
		, TextInputEditText scannedInput3
		, DOLTextInputLayout scannedInput3Layout
		, TextInputEditText scannedInput4
		, DOLTextInputLayout scannedInput4Layout
		, TextInputEditText scannedInput5
		, DOLTextInputLayout scannedInput5Layout
		, TextInputEditText scannedInput6
		, DOLTextInputLayout scannedInput6Layout
		, TextInputEditText scannedInput7
		, DOLTextInputLayout scannedInput7Layout
		, ScrollView scrollView
		, TextInputEditText editableInput
		, DOLTextInputLayout editableInputLayout
		, View interiorPhoto
		, LinearLayout contentLayout
		, ImageView actionIcon
		, ImageView scanImageOverlay
		, DOLMaterialButton scanButton
		, TextView labelText
		, TextSpinnerParcelable spinner
		, DOLTextInputLayout truckConfigLayout
	) {
		// ViewDataBinding keeps the root and component; the view fields are filled only after this
		// returns.
		super(bindingComponent, root, localFieldCount);
		this.scannedInput1 = scannedInput1;
		this.scannedInput1Layout = scannedInput1Layout;
		this.scannedInput2 = scannedInput2;
		this.scannedInput2Layout = scannedInput2Layout;
		this.scannedInput3 = scannedInput3;
		this.scannedInput3Layout = scannedInput3Layout;
		this.scannedInput4 = scannedInput4;
		this.scannedInput4Layout = scannedInput4Layout;
		this.scannedInput5 = scannedInput5;
		this.scannedInput5Layout = scannedInput5Layout;
		this.scannedInput6 = scannedInput6;
		this.scannedInput6Layout = scannedInput6Layout;
		this.scannedInput7 = scannedInput7;
		this.scannedInput7Layout = scannedInput7Layout;
		this.scrollView = scrollView;
		this.editableInput = editableInput;
		this.editableInputLayout = editableInputLayout;
		this.interiorPhoto = interiorPhoto;
		this.contentLayout = contentLayout;
		this.actionIcon = actionIcon;
		this.scanImageOverlay = scanImageOverlay;
		this.scanButton = scanButton;
		this.labelText = labelText;
		this.spinner = spinner;
		this.truckConfigLayout = truckConfigLayout;
	}
	/**
	 * Accepts null, so an implementation has to handle a missing view model when it binds.
	 */
	public abstract void setViewModel(@Nullable VehicleDetailsViewModel3 viewModel);
}
