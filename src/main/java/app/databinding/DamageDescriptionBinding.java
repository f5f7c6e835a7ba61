/*
 * Data-binding class for the damage description layout. It maps the layout's views into slots,
 * passes them to KeyDetailsBinding, and keeps them in step with a DamagePhotoViewModel. A new view
 * model, or a change in one of its four observed LiveData fields, sets a bit in dirtyFlags.
 * executeBindings later reads and clears those bits and updates only the views whose bits are set.
 * Text typed into the three inputs flows back into the view model through inverse listeners, which
 * are attached on the first pass after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.damage.DamagePhotoViewModel;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class DamageDescriptionBinding extends KeyDetailsBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps views that have an id to their slot in the array that mapBindings fills. Slots 0 to 7
	 * hold the root and the views with bound values, which the constructor reads directly.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.photo1, 8);
		sViewsWithIds.put(R.id.photo2, 9);
		sViewsWithIds.put(R.id.photo3, 10);
		sViewsWithIds.put(R.id.photo4, 11);
		sViewsWithIds.put(R.id.photo5, 12);
		sViewsWithIds.put(R.id.title, 13);
		sViewsWithIds.put(R.id.policyButton, 14);
		sViewsWithIds.put(R.id.checkbox_lists, 15);
		sViewsWithIds.put(R.id.left, 16);
		sViewsWithIds.put(R.id.right, 17);
		sViewsWithIds.put(R.id.damage_descriptionContainer, 18);
		sViewsWithIds.put(R.id.record_desc, 19);
		sViewsWithIds.put(R.id.desc_progress, 20);
		sViewsWithIds.put(R.id.warning_label, 21);
		sViewsWithIds.put(R.id.clear_button, 22);
		sViewsWithIds.put(R.id.save_button, 23);
	}

	private final LinearLayout rootLayout;
	private final FlexboxLayout flexLayout;
	// Two-way binding: edited text is written back into the view model
	private androidx.databinding.InverseBindingListener dTextListener = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
			DamagePhotoViewModel model = mViewModel;
			// With no view model bound, the typed text is dropped rather than stored.
			boolean flag = model != null;
			if (flag) {
				MutableLiveData<String> description = model.description;
				boolean nullableValue = description != null;
				if (nullableValue) description.setValue(value);
			}
		}
	};
	/**
	 * Writes the email input's text into recon, the same field that executeBindings shows in both
	 * the email and phone inputs.
	 */
	private androidx.databinding.InverseBindingListener oTextListener = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
			DamagePhotoViewModel model = mViewModel;
			boolean flag = model != null;
			if (flag) {
				MutableLiveData<String> recon = model.recon;
				boolean nullableValue = recon != null;
				if (nullableValue) recon.setValue(value);
			}
		}
	};
	/**
	 * Writes the phone input's text into recon as well, so whichever of the two inputs was edited
	 * last sets the value.
	 */
	private androidx.databinding.InverseBindingListener qTextListener = new androidx.databinding.InverseBindingListener() {
		@Override
		public void onChange() {
			String value = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
			DamagePhotoViewModel model = mViewModel;
			boolean flag = model != null;
			if (flag) {
				MutableLiveData<String> recon = model.recon;
				boolean nullableValue = recon != null;
				if (nullableValue) recon.setValue(value);
			}
		}
	};
	/**
	 * Starts with every bit set; the constructor then replaces this with 32 through
	 * invalidateAll.
	 */
	private long dirtyFlags = -1l;

	public DamageDescriptionBinding(androidx.databinding.DataBindingComponent bindingComp, View root) {
		// 24 is the slot count, indexes 0 to 23. sIncludes is null, so no included layouts are
		// mapped.
		this(bindingComp, root, mapBindings(bindingComp, root, 24, sIncludes, sViewsWithIds));
	}

	private DamageDescriptionBinding(androidx.databinding.DataBindingComponent bindingComp, View root, Object[] bindings) {
		// The 4 matches the live-data ids 0 to 3 used in onFieldChange() and executeBindings().
		super(bindingComp, root, 4
				, (LinearLayout) bindings[15]
				, (DOLMaterialButton) bindings[22]
				, (TextInputEditText) bindings[2]
				, (DOLTextInputLayout) bindings[18]
				, (RelativeLayout) bindings[1]
				, (TextView) bindings[20]
				, (LinearLayout) bindings[16]
				, (View) bindings[8]
				, (View) bindings[9]
				, (View) bindings[10]
				, (View) bindings[11]
				, (View) bindings[12]
				, (DOLMaterialButton) bindings[14]
				, (TextInputEditText) bindings[4]
				, (DOLTextInputLayout) bindings[3]
				, (TextInputEditText) bindings[6]
				, (DOLTextInputLayout) bindings[5]
				, (ImageView) bindings[19]
				, (LinearLayout) bindings[17]
				, (DOLMaterialButton) bindings[23]
				, (TextView) bindings[13]
				, (TextView) bindings[21]
		);
		// Clears the tag on each view found through its layout tag. rootLayout and flexLayout are
		// kept only in this class's own fields.
		codeInput.setTag(null);
		headerLayout.setTag(null);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		flexLayout = (FlexboxLayout) bindings[7];
		flexLayout.setTag(null);
		emailInput.setTag(null);
		emailLayout.setTag(null);
		phoneInput.setTag(null);
		phoneLayout.setTag(null);
		// invalidateAll replaces the all-ones dirtyFlags with bit 32 and requests the first pass,
		// which fills every view and attaches the text watchers.
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Reads dirtyFlags under the same lock the setters use. Any bit left by a change not yet bound
	 * makes this true.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0l) return true;
		}
		return false;
	}

	/**
	 * Bit 16 is in masks 49, 51, 52 and 56, so the next pass re-reads all four LiveData fields
	 * from the new model. notifyPropertyChanged(1) uses the same id that setVariable accepts.
	 */
	@Override
	public void setViewModel(DamagePhotoViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 16l;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * Assigns rather than ORs, so pending bits are replaced by 32. Every mask in executeBindings
	 * includes 32, so the next pass still redoes everything.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 32l;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
		switch (localFieldID) {
			// These ids match the updateLiveDataRegistration ids in executeBindings(). An unknown id, or a
			// fieldID other than 0, marks nothing dirty.
			case 0: return onFirstFlagChanged((MutableLiveData<Boolean>) object, fieldID);
			case 1: return onSecondFlagChanged((MutableLiveData<Boolean>) object, fieldID);
			case 2: return onTextOneChanged((MutableLiveData<String>) object, fieldID);
			case 3: return onTextTwoChanged((MutableLiveData<String>) object, fieldID);
		}
		return false;
	}

	/**
	 * LiveData id 0 (ocrEnabled) maps to bit 1. Returning true reports that a rebind is needed.
	 */
	private boolean onFirstFlagChanged(MutableLiveData<Boolean> liveData, int fieldID) {
		if (fieldID == 0) {
			synchronized (this) {
				dirtyFlags |= 1l;
			}
			return true;
		}
		return false;
	}

	/**
	 * Id 1 (hasSelectedItems) maps to bit 2.
	 */
	private boolean onSecondFlagChanged(MutableLiveData<Boolean> liveData, int fieldID) {
		if (fieldID == 0) {
			synchronized (this) {
				dirtyFlags |= 2l;
			}
			return true;
		}
		return false;
	}

	/**
	 * Id 2 (description) maps to bit 4.
	 */
	private boolean onTextOneChanged(MutableLiveData<String> liveData, int fieldID) {
		if (fieldID == 0) {
			synchronized (this) {
				dirtyFlags |= 4l;
			}
			return true;
		}
		return false;
	}

	/**
	 * Id 3 (recon) maps to bit 8.
	 */
	private boolean onTextTwoChanged(MutableLiveData<String> liveData, int fieldID) {
		if (fieldID == 0) {
			synchronized (this) {
				dirtyFlags |= 8l;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long flag = 0l;
		// Takes a snapshot of dirtyFlags and clears it under the lock. A change that arrives
		// during this pass sets fresh bits for a later pass instead of being lost.
		synchronized (this) {
			flag = dirtyFlags;
			dirtyFlags = 0l;
		}
		// Bits up to 32 come from dirtyFlags. Bits 64 and above are set only on the local copy, to
		// record which branch each boolean took.
		DamagePhotoViewModel model = mViewModel;
		boolean flag2 = false;
		String mRecon = null;
		String mDescription = null;
		int value = 0;
		int emailVisibility = 0;
		int phoneVisibility = 0;
		LiveData<Boolean> aBool = null;
		Boolean aBoolean = false;
		boolean flg = false;
		boolean strongFlg = false;
		// 63 covers bits 1 to 32, and any of them needs at least one LiveData read.
		if ((flag & 63l) != 0) {
			// 49 is bits 1, 16 and 32: ocrEnabled changed, the view model changed, or this is a
			// full pass.
			if ((flag & 49l) != 0) {
				if (model != null) aBool = model.ocrEnabled;
				// Registering under id 0 routes later ocrEnabled changes to onFieldChange case 0.
				updateLiveDataRegistration(0, aBool);
				if (aBool != null) aBoolean = aBool.getValue();
				// A missing model, field or value unboxes to false.
				boolean ocrEnabled = ViewDataBinding.safeUnbox(aBoolean);
				if ((flag & 49l) != 0l) if (ocrEnabled) flag |= 512l;
				else                     flag |= 256l;
				// The header is GONE (8) while OCR is enabled and VISIBLE (0) otherwise. For
				// example, ocrEnabled true gives value 8.
				if (ocrEnabled) value = 8;
				else            value = 0;
			}
			// 51 adds bit 2, so a hasSelectedItems change on its own also lands here.
			if ((flag & 51l) != 0) {

				LiveData<Boolean> b = null;
				if (model != null) b = model.hasSelectedItems;
				updateLiveDataRegistration(1, b);
				Boolean sBool = false;
				if (b != null) sBool = b.getValue();
				flg = ViewDataBinding.safeUnbox(sBool);
				if ((flag & 51l) != 0l) if (flg) flag |= 8192l;
				else                     flag |= 4096l;
				// strongFlg is the negation of flg, so exactly one of bits 128 and 8192 is set,
				// and the 8320 check below always runs after this block.
				boolean certain = !flg;
				if (certain) strongFlg = true;
				if ((flag & 51l) != 0l) if (strongFlg) flag |= 128l;
				else                     flag |= 64l;
			}
			// 52 is bit 4 (description changed) plus the model and full-pass bits.
			if ((flag & 52l) != 0) {
				MutableLiveData<String> sStr = null;
				if (model != null) sStr = model.description;
				updateLiveDataRegistration(2, sStr);
				if (sStr != null) mDescription = sStr.getValue();
			}
			// 56 is bit 8 (recon changed) plus the model and full-pass bits.
			if ((flag & 56l) != 0) {
				MutableLiveData<String> sStr = null;
				if (model != null) sStr = model.recon;
				updateLiveDataRegistration(3, sStr);
				if (sStr != null) mRecon = sStr.getValue();
			}
		}
		// ocrEnabled is needed here as well when either selection branch depends on it
		if ((flag & 8320l) != 0) {
			if (model != null) aBool = model.ocrEnabled;
			updateLiveDataRegistration(0, aBool);
			// When only hasSelectedItems changed, the first block skipped ocrEnabled, so it is
			// read fresh here. The false in aBoolean is the fallback when the field is missing.
			boolean rBool = ViewDataBinding.safeUnbox(aBool != null ? aBool.getValue() : aBoolean);
			if ((flag & 49l) != 0l) if (rBool) flag |= 512l;
			else                     flag |= 256l;
			// flag2 is true only when OCR is disabled.
			flag2 = !rBool;
		}
		if ((flag & 51l) != 0) {

			boolean emailVisible = false;
			boolean phoneVisible = false;
			// The email layout shows only with no selected items and OCR off. For example, no
			// selected items and ocrEnabled false give emailVisible true, so visibility 0.
			if (strongFlg) emailVisible = flag2;
			else           emailVisible = false;
			// The phone layout shows only with selected items and OCR off. For example,
			// hasSelectedItems true and ocrEnabled false give phone 0 and email 8, while OCR on
			// makes both 8.
			if (flg)     phoneVisible = flag2;
			else         phoneVisible = false;
			if ((flag & 51l) != 0l) if (emailVisible) flag |= 2048l;
			else                     flag |= 1024l;
			if ((flag & 51l) != 0l) if (phoneVisible) flag |= 32768l;
			else                     flag |= 16384l;
			if (emailVisible) emailVisibility = 0;
			else              emailVisibility = 8;
			if (phoneVisible) phoneVisibility = 0;
			else              phoneVisibility = 8;
		}
		// Bit 4, 16 or 32 refreshes codeInput from description.
		if ((flag & 52l) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(codeInput, mDescription);
		// bit 32 is only set by invalidateAll, so the text watchers are attached once
		if ((flag & 32l) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(codeInput, null, null, null, dTextListener);
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, oTextListener);
			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, qTextListener);
		}
		if ((flag & 49l) != 0) headerLayout.setVisibility(value);
		// Both inputs are filled from the same recon value.
		if ((flag & 56l) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(emailInput, mRecon);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(phoneInput, mRecon);
		}
		if ((flag & 51l) != 0) {
			emailLayout.setVisibility(emailVisibility);
			phoneLayout.setVisibility(phoneVisibility);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 1, the view model, is accepted. Any other id returns false and changes
		// nothing.
		if (1 == variableId) {
			setViewModel((DamagePhotoViewModel) variable);
			return true;
		}
		return false;
	}
}
