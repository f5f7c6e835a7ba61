/*
 * Two-way binds eight text inputs to eight MutableLiveData<String> fields of a KeyLoanViewModel
 * held as the presenter. Outward, each LiveData is observed as a numbered local field: a change
 * sets one bit in mDirtyFlags, requestRebind schedules executeBindings, and that pass copies only
 * the flagged values into their inputs. Inward, text watchers installed on the first full pass
 * invoke InverseBindingListener callbacks that write typed text back into the matching LiveData.
 * mDirtyFlags is shared by both directions and across threads, so every access takes the object
 * lock; the constructor's invalidateAll starts the first pass that registers observers and
 * installs watchers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.KeyLoanViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Inherits the input fields such as usernameInput, and mPresenter, from its superclass chain; this
 * class resolves the views and holds all binding logic.
 */
public class KeyScanFormBindingImpl extends AbstractLoginBinding  {

    /**
     * No included sub-layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array: slots 9 to 22 are found by id, while slots 0
     * to 8 are tagged views holding the root and the eight bound inputs.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.scanKeyIcon, 10);
        sViewsWithIds.put(R.id.scanKeyIconOverlay, 11);
        sViewsWithIds.put(R.id.scanButton, 12);
        sViewsWithIds.put(R.id.instruction, 13);
        sViewsWithIds.put(R.id.key_id_container, 14);
        sViewsWithIds.put(R.id.key_make_container, 15);
        sViewsWithIds.put(R.id.key_reg_container, 16);
        sViewsWithIds.put(R.id.key_vin_container, 17);
        sViewsWithIds.put(R.id.separator, 18);
        sViewsWithIds.put(R.id.name_container, 19);
        sViewsWithIds.put(R.id.surname_container, 20);
        sViewsWithIds.put(R.id.id_number_container, 21);
        sViewsWithIds.put(R.id.cell_container, 22);
    }

    /**
     * Root FrameLayout from slot 0; it is kept here only so its binding tag can be cleared in the
     * constructor.
     */
    private final FrameLayout mboundView0;

    /**
     * Copies usernameInput's text into presenter.cellNumber on each text change; executeBindings
     * writes cellNumber back into that same input under bit 0x8.
     */
    private InverseBindingListener cellNumberTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String usernameString = TextViewBindingAdapter.getTextString(usernameInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterCellNumber = false;
            androidx.lifecycle.MutableLiveData<String> presenterCellNumberGet = null;

            // A null presenter, or a presenter whose cellNumber is null, drops the typed text
            // without error; nothing is queued to apply later.
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterCellNumber = (((presenter).cellNumber) != null);
                if (presenterCellNumber) {

                    presenterCellNumberGet = presenter.cellNumber;

                    // setValue must run on the main thread, where text watcher callbacks arrive.
                    // If this binding observes cellNumber, the change returns as bit 0x8, and the
                    // adapter's setText then finds identical text and leaves the input alone,
                    // ending the round trip.
                    presenterCellNumberGet.setValue((usernameString));
                }
            }
        }
    };
    /**
     * Same pattern: passwordInput text goes into presenter.idNumber, which flows back into
     * passwordInput under bit 0x4.
     */
    private InverseBindingListener idNumberTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordInputGetTextString = TextViewBindingAdapter.getTextString(passwordInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterIdNumber = false;
            androidx.lifecycle.MutableLiveData<String> presenterIdNumberGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterIdNumber = (((presenter).idNumber) != null);
                if (presenterIdNumber) {

                    presenterIdNumberGet = presenter.idNumber;

                    presenterIdNumberGet.setValue((passwordInputGetTextString));
                }
            }
        }
    };
    /**
     * emailInput text goes into presenter.keyId, which flows back into emailInput under bit 0x40.
     */
    private InverseBindingListener keyIdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputGetTextString = TextViewBindingAdapter.getTextString(emailInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterKeyId = false;
            androidx.lifecycle.MutableLiveData<String> presenterKeyIdGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterKeyId = (((presenter).keyId) != null);
                if (presenterKeyId) {

                    presenterKeyIdGet = presenter.keyId;

                    presenterKeyIdGet.setValue((emailInputGetTextString));
                }
            }
        }
    };
    /**
     * phoneInput pairs with presenter.keyVehicle, bit 0x80.
     */
    private InverseBindingListener keyVehicleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneInputGetTextString = TextViewBindingAdapter.getTextString(phoneInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterKeyVehicle = false;
            androidx.lifecycle.MutableLiveData<String> presenterKeyVehicleGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterKeyVehicle = (((presenter).keyVehicle) != null);
                if (presenterKeyVehicle) {

                    presenterKeyVehicleGet = presenter.keyVehicle;

                    presenterKeyVehicleGet.setValue((phoneInputGetTextString));
                }
            }
        }
    };
    /**
     * addressInput pairs with presenter.keyReg, bit 0x10.
     */
    private InverseBindingListener keyRegTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String addressInputGetTextString = TextViewBindingAdapter.getTextString(addressInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterKeyReg = false;
            androidx.lifecycle.MutableLiveData<String> presenterKeyRegGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterKeyReg = (((presenter).keyReg) != null);
                if (presenterKeyReg) {

                    presenterKeyRegGet = presenter.keyReg;

                    presenterKeyRegGet.setValue((addressInputGetTextString));
                }
            }
        }
    };
    /**
     * cityInput pairs with presenter.keyVin, bit 0x2.
     */
    private InverseBindingListener keyVinTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String cityInputGetTextString = TextViewBindingAdapter.getTextString(cityInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterKeyVin = false;
            androidx.lifecycle.MutableLiveData<String> presenterKeyVinGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterKeyVin = (((presenter).keyVin) != null);
                if (presenterKeyVin) {

                    presenterKeyVinGet = presenter.keyVin;

                    presenterKeyVinGet.setValue((cityInputGetTextString));
                }
            }
        }
    };
    /**
     * postalCodeInput pairs with presenter.name, bit 0x1.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String postalCodeInputGetTextString = TextViewBindingAdapter.getTextString(postalCodeInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterName = false;
            androidx.lifecycle.MutableLiveData<String> presenterNameGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterName = (((presenter).name) != null);
                if (presenterName) {

                    presenterNameGet = presenter.name;

                    presenterNameGet.setValue((postalCodeInputGetTextString));
                }
            }
        }
    };
    /**
     * confirmInput pairs with presenter.surname, bit 0x20.
     */
    private InverseBindingListener surnameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmInputGetTextString = TextViewBindingAdapter.getTextString(confirmInput);
            //  Presenter Access
            KeyLoanViewModel presenter = mPresenter;
            boolean presenterJavaLangObjectNull = false;
            boolean presenterSurname = false;
            androidx.lifecycle.MutableLiveData<String> presenterSurnameGet = null;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {

                presenterSurname = (((presenter).surname) != null);
                if (presenterSurname) {

                    presenterSurnameGet = presenter.surname;

                    presenterSurnameGet.setValue((confirmInputGetTextString));
                }
            }
        }
    };
    /**
     * Pending-work bits are: 0x1 name, 0x2 keyVin, 0x4 idNumber, 0x8 cellNumber, 0x10 keyReg, 0x20
     * surname, 0x40 keyId, 0x80 keyVehicle, 0x100 presenter replaced, and 0x200 full invalidation.
     * The -1 start value is overwritten by invalidateAll in the constructor, leaving only 0x200.
     */
    private long mDirtyFlags = -1L;

    public KeyScanFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Resolves all views in one pass over the layout; the count of 23 must exceed the highest
        // slot used, which is 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private KeyScanFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData local fields (ids 0 to 7) that executeBindings registers.
        // The casts hand slots to the superclass constructor by position, so their order must
        // match its parameters.
        super(bindingComponent, root, 8
                , (TextInputEditText) bindings[8], (DOLTextInputLayout) bindings[22], (TextInputEditText) bindings[7], (DOLTextInputLayout) bindings[21], (TextView) bindings[13], (TextInputEditText) bindings[1], (DOLTextInputLayout) bindings[14], (TextInputEditText) bindings[2], (DOLTextInputLayout) bindings[15], (TextInputEditText) bindings[3], (DOLTextInputLayout) bindings[16], (TextInputEditText) bindings[4], (DOLTextInputLayout) bindings[17], (TextInputEditText) bindings[5], (DOLTextInputLayout) bindings[19], (DOLMaterialButton) bindings[12], (ImageView) bindings[10], (ImageView) bindings[11], (ScrollView) bindings[9], (View) bindings[18], (TextInputEditText) bindings[6], (DOLTextInputLayout) bindings[20]);
        // The tags were needed only for mapBindings to locate these views; clearing them frees
        // each view's tag for other use.
        this.usernameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postalCodeInput.setTag(null);
        this.confirmInput.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Queues the first full pass with 0x200, which reads every LiveData and installs the eight
        // text watchers.
        invalidateAll();
    }

    /**
     * Handles local field 3, presenter.cellNumber; bit 0x8 selects the 0x308 blocks that re-read
     * cellNumber and refresh usernameInput.
     */
    private boolean markDirtyBit8(androidx.lifecycle.MutableLiveData<String> presenterCellNumber, int fieldId) {

        // Only fieldId 0, the whole-value change LiveData reports, marks the bit; any other id
        // returns false so no rebind is requested.
        if (fieldId == 0) {
            // Shares the monitor with executeBindings, so a bit set during a pass either lands in
            // its snapshot or survives for the next one, and is never lost.
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, presenter.idNumber, bit 0x4, refreshing passwordInput.
     */
    private boolean markDirtyBit4(androidx.lifecycle.MutableLiveData<String> presenterIdNumber, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, presenter.keyId, bit 0x40, refreshing emailInput.
     */
    private boolean markDirtyBit64(androidx.lifecycle.MutableLiveData<String> presenterKeyId, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, presenter.keyReg, bit 0x10, refreshing addressInput.
     */
    private boolean markDirtyBit16(androidx.lifecycle.MutableLiveData<String> presenterKeyReg, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, presenter.keyVin, bit 0x2, refreshing cityInput.
     */
    private boolean markDirtyBit2(androidx.lifecycle.MutableLiveData<String> presenterKeyVin, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, presenter.keyVehicle, bit 0x80, refreshing phoneInput.
     */
    private boolean markDirtyBit128(androidx.lifecycle.MutableLiveData<String> presenterKeyVehicle, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, presenter.name, bit 0x1, refreshing postalCodeInput.
     */
    private boolean markDirtyBit1(androidx.lifecycle.MutableLiveData<String> presenterName, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, presenter.surname, bit 0x20, refreshing confirmInput.
     */
    private boolean markDirtyBit32(androidx.lifecycle.MutableLiveData<String> presenterSurname, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * A new presenter invalidates all eight reads at once. Bit 0x100 sits in every per-field mask
     * from 0x301 to 0x380, so the next pass re-registers each field against the new presenter, or
     * unregisters them all when it is null.
     */
    @Override
    public void setPresenter(KeyLoanViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Property id 1 matches the id setVariable accepts, so property listeners on this binding
        // hear about the swap.
        notifyPropertyChanged(1);
        // Schedules executeBindings; the bits set above decide what that pass refreshes.
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, because 0x200 lies inside every mask tested in executeBindings, so
     * earlier bits add nothing.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reads a LiveData only when its own bit, 0x100 or 0x200 is pending, then writes only those
     * values into their inputs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so bits set by observers while the views
        // update wait for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one presenter; a concurrent setPresenter
        // marks 0x100 and causes another pass.
        KeyLoanViewModel presenter = mPresenter;
        // value getters
        String presenterNameGet = null;
        String presenterKeyVinGet = null;
        String presenterIdNumberGet = null;
        String presenterCellNumberGet = null;
        String presenterKeyRegGet = null;
        String presenterSurnameGet = null;
        String presenterKeyIdGet = null;
        String presenterKeyVehicleGet = null;

        // 0x3ff covers all ten bits, so any pending work enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Worked case: if only name changed, dirtyFlags is 0x1. Then 0x1 & 0x301 is nonzero
            // and this block runs, while the seven blocks masked 0x302 to 0x380 are skipped, so
            // only postalCodeInput is written below.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<String> presenterName = null;
                if (presenter != null) {
                    presenterName = presenter.name;
                }
                // Moves the observer for local field 0 onto the LiveData the presenter now holds,
                // dropping any previous one. A null argument just unregisters, and the input then
                // receives null text.
                updateLiveDataRegistration(0, presenterName);
                if (presenterName != null) {
                    presenterNameGet = presenterName.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<String> presenterKeyVin = null;
                if (presenter != null) {
                    presenterKeyVin = presenter.keyVin;
                }
                updateLiveDataRegistration(1, presenterKeyVin);
                if (presenterKeyVin != null) {
                    presenterKeyVinGet = presenterKeyVin.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<String> presenterIdNumber = null;
                if (presenter != null) {
                    presenterIdNumber = presenter.idNumber;
                }
                updateLiveDataRegistration(2, presenterIdNumber);
                if (presenterIdNumber != null) {
                    presenterIdNumberGet = presenterIdNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> presenterCellNumber = null;
                if (presenter != null) {
                    presenterCellNumber = presenter.cellNumber;
                }
                updateLiveDataRegistration(3, presenterCellNumber);
                if (presenterCellNumber != null) {
                    presenterCellNumberGet = presenterCellNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<String> presenterKeyReg = null;
                if (presenter != null) {
                    presenterKeyReg = presenter.keyReg;
                }
                updateLiveDataRegistration(4, presenterKeyReg);
                if (presenterKeyReg != null) {
                    presenterKeyRegGet = presenterKeyReg.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<String> presenterSurname = null;
                if (presenter != null) {
                    presenterSurname = presenter.surname;
                }
                updateLiveDataRegistration(5, presenterSurname);
                if (presenterSurname != null) {
                    presenterSurnameGet = presenterSurname.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<String> presenterKeyId = null;
                if (presenter != null) {
                    presenterKeyId = presenter.keyId;
                }
                updateLiveDataRegistration(6, presenterKeyId);
                if (presenterKeyId != null) {
                    presenterKeyIdGet = presenterKeyId.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<String> presenterKeyVehicle = null;
                if (presenter != null) {
                    presenterKeyVehicle = presenter.keyVehicle;
                }
                // Index 7 here must match case 7 in onFieldChange, or changes to keyVehicle would
                // mark the wrong bit.
                updateLiveDataRegistration(7, presenterKeyVehicle);
                if (presenterKeyVehicle != null) {
                    presenterKeyVehicleGet = presenterKeyVehicle.getValue();
                }
            }
        }
        // Writes reuse each field's read mask, so a value is pushed only if it was read this pass;
        // otherwise its local is still null and would blank the input.
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.usernameInput, presenterCellNumberGet);
        }
        // Only a full invalidation installs watchers. A presenter swap alone leaves them in place,
        // and since each listener reads mPresenter on every call, they already follow the new
        // presenter.
        if ((dirtyFlags & 0x200L) != 0) {
            // The fifth argument sends each text change to the InverseBindingListener, which
            // stores the text in the presenter's LiveData.
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, cellNumberTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, idNumberTextListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, keyIdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, keyVehicleTextListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, keyRegTextListener);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, keyVinTextListener);
            TextViewBindingAdapter.setTextWatcher(this.postalCodeInput, null, null, null, nameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, surnameTextListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, presenterIdNumberGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, presenterKeyIdGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, presenterKeyVehicleGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, presenterKeyRegGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.cityInput, presenterKeyVinGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.postalCodeInput, presenterNameGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.confirmInput, presenterSurnameGet);
        }
    }

    /**
     * True while any bit is set, including the gap between a change and its scheduled pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Called by the base class when a registered LiveData reports a change. localFieldId is the
     * index given to updateLiveDataRegistration, and returning true requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId) {

        // Ids 0 to 7 must match the registration indices in executeBindings, and each maps to the
        // bit that selects that field's block.
        switch (localFieldId) {
            case 0 :
            return markDirtyBit1((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 1 :
            return markDirtyBit2((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 2 :
            return markDirtyBit4((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 3 :
            return markDirtyBit8((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 4 :
            return markDirtyBit16((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 5 :
            return markDirtyBit32((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 6 :
            return markDirtyBit64((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

            case 7 :
            return markDirtyBit128((androidx.lifecycle.MutableLiveData<String>) localFieldObj, fieldId);

        }
        // Unknown ids report no change, so nothing is rebound.
        return false;
    }

    /**
     * Generic setter keyed by variable id. Only id 1, the presenter, is handled, and its value
     * must be a KeyLoanViewModel or null or the cast throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setPresenter((KeyLoanViewModel) variable);
            return true;
        }
        // False tells the caller that this layout has no variable with that id.
        return false;
    }
}
