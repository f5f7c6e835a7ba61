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
 * Base for a form binding with eight text inputs, a spinner, a scan image section and a
 * VehicleDetailsViewModel3. It holds the view references, and subclasses supply the binding logic.
 */
public abstract class AbstractDriverDetailsBinding extends ViewDataBinding {
	// fields
	public final TextInputEditText firstInput;
	public final DOLTextInputLayout firstInputLayout;
	public final TextInputEditText secondInput;
	public final DOLTextInputLayout secondInputLayout;
	public final TextInputEditText thirdInput;
	public final DOLTextInputLayout thirdInputLayout;
	public final TextInputEditText fourthInput;
	public final DOLTextInputLayout fourthInputLayout;
	public final TextInputEditText fifthInput;
	public final DOLTextInputLayout fifthInputLayout;
	public final TextInputEditText sixthInput;
	public final DOLTextInputLayout sixthInputLayout;
	public final TextInputEditText seventhInput;
	public final DOLTextInputLayout seventhInputLayout;
	public final ScrollView scrollView;
	public final TextInputEditText eighthInput;
	public final DOLTextInputLayout eighthInputLayout;
	public final View photoView;
	public final LinearLayout contentLayout;
	public final ImageView scanImage;
	public final ImageView scanImageOverlay;
	public final DOLMaterialButton scanButton;
	public final TextView labelText;
	public final TextSpinnerParcelable spinner;
	public final DOLTextInputLayout spinnerLayout;

	/**
	 * Set through setViewModel; subclasses read it when binding and when writing edits back.
	 */
	protected VehicleDetailsViewModel3 viewModel;

	/**
	 * Subclasses pass views positionally, so the parameter order is the contract. Reordering
	 * parameters of the same type compiles but attaches the wrong views.
	 */
	protected AbstractDriverDetailsBinding(Object bindingComponent, View root, int localFieldCount
		, TextInputEditText firstInput
		, DOLTextInputLayout firstInputLayout
		, TextInputEditText secondInput
		, DOLTextInputLayout secondInputLayout
		, TextInputEditText thirdInput
		, DOLTextInputLayout thirdInputLayout
		, TextInputEditText fourthInput
		, DOLTextInputLayout fourthInputLayout
		, TextInputEditText fifthInput
		, DOLTextInputLayout fifthInputLayout
		, TextInputEditText sixthInput
		, DOLTextInputLayout sixthInputLayout
		, TextInputEditText seventhInput
		, DOLTextInputLayout seventhInputLayout
		, ScrollView scrollView
		, TextInputEditText eighthInput
		, DOLTextInputLayout eighthInputLayout
		, View photoView
		, LinearLayout contentLayout
		, ImageView scanImage
		, ImageView scanImageOverlay
		, DOLMaterialButton scanButton
		, TextView labelText
		, TextSpinnerParcelable spinner
		, DOLTextInputLayout spinnerLayout
	) {
		// localFieldCount sizes the slots available to updateLiveDataRegistration, and each
		// subclass passes the number it uses.
		super(bindingComponent, root, localFieldCount);
		this.firstInput = firstInput;
		this.firstInputLayout = firstInputLayout;
		this.secondInput = secondInput;
		this.secondInputLayout = secondInputLayout;
		this.thirdInput = thirdInput;
		this.thirdInputLayout = thirdInputLayout;
		this.fourthInput = fourthInput;
		this.fourthInputLayout = fourthInputLayout;
		this.fifthInput = fifthInput;
		this.fifthInputLayout = fifthInputLayout;
		this.sixthInput = sixthInput;
		this.sixthInputLayout = sixthInputLayout;
		this.seventhInput = seventhInput;
		this.seventhInputLayout = seventhInputLayout;
		this.scrollView = scrollView;
		this.eighthInput = eighthInput;
		this.eighthInputLayout = eighthInputLayout;
		this.photoView = photoView;
		this.contentLayout = contentLayout;
		this.scanImage = scanImage;
		this.scanImageOverlay = scanImageOverlay;
		this.scanButton = scanButton;
		this.labelText = labelText;
		this.spinner = spinner;
		this.spinnerLayout = spinnerLayout;
	}
	/**
	 * Accepts null, which leaves the form with no model.
	 */
	public abstract void setViewModel(@Nullable VehicleDetailsViewModel3 viewModel);
}
