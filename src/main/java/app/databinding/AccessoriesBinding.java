/*
 * Runs a two-way binding between one text field and the view model's additionalAccessories
 * LiveData, passing the field, a text input layout and three linear layouts to the base class.
 * executeBindings reads the LiveData, registers it in observable slot 0 and writes its value into
 * editText; nameCallback, attached as a text watcher, copies edits back. State is kept in
 * mDirtyFlags: bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidate.
 * Each rebind snapshots and clears these bits under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.inspection.AccessoriesViewModel;

import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Binds one free-text field, editText, to viewModel.additionalAccessories in
 * both directions.
 */
public class AccessoriesBinding extends ContactFormBinding {
	@Nullable
	private static final IncludedLayouts includes = null;
	/**
	 * Maps layout ids to indexes 2 to 5 of the bindings array. Indexes 0 and 1 come from tagged
	 * views, which the constructor reads as the scroll view and the edit field.
	 */
	@Nullable
	private static final SparseIntArray viewsWithIds = new SparseIntArray();

	static {
		viewsWithIds.put(R.id.checkbox_lists, 2);
		viewsWithIds.put(R.id.left_container, 3);
		viewsWithIds.put(R.id.right_container, 4);
		viewsWithIds.put(R.id.add_accessoriesContainer, 5);
	}

	// Inverse Binding Event Handlers: pushes the edited text back into the view model
	private InverseBindingListener nameCallback = new InverseBindingListener() {
		@Override
		public void onChange() {
			String viewModelName = TextViewBindingAdapter.getTextString(editText);
			boolean viewModelJavaLangObjectNull;
			MutableLiveData<String> viewModelName1 = null;

			AccessoriesViewModel viewModel = AccessoriesBinding.this.viewModel;

			// True here when a view model exists; the same variable is reused below with the
			// opposite sense, true when the LiveData is missing.
			viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
			if (viewModelJavaLangObjectNull) {




				viewModelName1 = viewModel.additionalAccessories;
			}


			// With no view model or no LiveData the typed text stays in the field but is not
			// stored anywhere.
			viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
			if (viewModelJavaLangObjectNull) {
				return;
			}
			viewModelName1.setValue(viewModelName);
		}
	};
	/**
	 * Starts with every bit set, so hasPendingBindings reports true until the constructor's
	 * invalidateAll replaces the value with 0x4.
	 */
	private long mDirtyFlags = -1;
	private final ScrollView scrollView;

	// Constructor
	public AccessoriesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// Six binding slots are mapped, matching indexes 0 to 5 read by the private constructor.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	private AccessoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One local field: slot 0, the registration for the additionalAccessories LiveData.
		super(bindingComponent, root, 1
			, (TextInputEditText) bindings[1]
			, (DOLTextInputLayout) bindings[5]
			, (LinearLayout) bindings[2]
			, (LinearLayout) bindings[3]
			, (LinearLayout) bindings[4]
		);
		this.editText.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		setRootTag(root);

		// Schedules the first bind, which sets the text and attaches the watcher.
		invalidateAll();
	}

	@Override
	public void setViewModel(@Nullable AccessoriesViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 0x2 lies inside the 0x7 mask, so the next executeBindings rereads the LiveData
			// from the new view model.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. The value 0x4 alone drives both the text refresh (mask 0x7)
			// and the watcher install (mask 0x4).
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	private boolean onChangeTitle(MutableLiveData<String> LiveData, int fieldId) {
		// Only field id 0, the whole-value change, marks bit 0x1. Any other id returns false and
		// schedules nothing.
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reads and clears the flags in one locked step, so a change that arrives while binding
		// sets fresh bits for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		AccessoriesViewModel viewModel = this.viewModel;
		MutableLiveData<String> valViewModelAdditionalAccessories = null;
		String val = null;

		if ((dirtyFlags & 0x7L) != 0) {

			if (viewModel != null) {
				// read viewModel.additionalAccessories
				valViewModelAdditionalAccessories = viewModel.additionalAccessories;
			}
			// Points slot 0 at the current LiveData; the argument is null when there is no view
			// model.
			updateLiveDataRegistration(0, valViewModelAdditionalAccessories);


			if (valViewModelAdditionalAccessories != null) {
				val = valViewModelAdditionalAccessories.getValue();
			}
		}
		if ((dirtyFlags & 0x7L) != 0) {

			TextViewBindingAdapter.setText(this.editText, val);
		}
		// The watcher is attached only on a full invalidate, not again on each value change (0x1)
		// or view model swap (0x2).
		if ((dirtyFlags & 0x4L) != 0) {

			TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, nameCallback);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeTitle((MutableLiveData<String>) object, fieldId);
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 1, the same id notified by setViewModel, is accepted. A value that is
		// not an AccessoriesViewModel makes the cast throw ClassCastException.
		if (1 == variableId) {
			setViewModel((AccessoriesViewModel) variable);
			return true;
		}
		return false;
	}
}
