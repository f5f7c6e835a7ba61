/*
 * Keeps eight text inputs of a vehicle details form in two-way sync with eight
 * MutableLiveData<String> fields of a VehicleDetailsViewModel. Model to view: each LiveData is
 * registered under a slot from 0 to 7, and a change to it sets bit 1<<slot in mDirtyFlags.
 * executeBindings then re-reads only the dirty fields and sets the matching inputs' text. View to
 * model: on a full rebind every input gets a text watcher whose InverseBindingListener copies
 * edited text back into its LiveData. setViewModel and invalidateAll set the high bits that force
 * every slot to be re-read, and every flag access synchronizes on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.VehicleDetailsViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleDetailsBindingImpl extends DetailsFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their index in the array
     * mapBindings returns; it is filled once in the static block and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Writes firstNameInput's text back into viewModel2.engineNumber, which executeBindings copies
     * into the same input, so the two form a two-way binding. Nothing is written when the view
     * model or the field is null, so edits made before setViewModel are dropped. The other
     * listeners follow the same shape for their own input and field.
     */
    private androidx.databinding.InverseBindingListener primaryButtonListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // localize variables for thread safety
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewmodel.engineNumber
            androidx.lifecycle.MutableLiveData<String> viewmodelEngineNumber = null;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                // viewModel2.engineNumber
                viewmodelEngineNumber = viewModel2.engineNumber;

                boolean viewmodelEngineNumberJavaLangObjectNull = false;

                viewmodelEngineNumberJavaLangObjectNull = (viewmodelEngineNumber) != (null);
                if (viewmodelEngineNumberJavaLangObjectNull) {
                    // LiveData.setValue must run on the main thread, which holds because text
                    // watchers fire there. The new value then reaches this binding's own observer
                    // on slot 4, which marks bit 0x10. The next pass sets the same text back, and
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the loop stops.
                    viewmodelEngineNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back shape, from lastNameInput into licDiscExpireDate. executeBindings registers
     * that field at slot 7 and refreshes lastNameInput under bit 0x80.
     */
    private androidx.databinding.InverseBindingListener dividerListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(lastNameInput);
            // localize variables for thread safety
            // viewModel2.licDiscExpireDate
            androidx.lifecycle.MutableLiveData<String> viewModel2LicDiscExpireDate = null;
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewmodel.licDiscExpireDate
            androidx.lifecycle.MutableLiveData<String> viewmodelLicDiscExpireDate = null;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewmodel.licDiscExpireDate != null
            boolean viewmodelLicDiscExpireDateJavaLangObjectNull = false;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                // viewModel2.licDiscExpireDate
                viewModel2LicDiscExpireDate = viewModel2.licDiscExpireDate;
                // viewmodel.licDiscExpireDate
                viewmodelLicDiscExpireDate = viewModel2LicDiscExpireDate;
                // The second variable is only an alias of the field read just above, so the null
                // check guards that same LiveData.
                viewmodelLicDiscExpireDateJavaLangObjectNull = (viewmodelLicDiscExpireDate) != (null);
                if (viewmodelLicDiscExpireDateJavaLangObjectNull) {
                    viewmodelLicDiscExpireDate.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from emailInput into interested. The field is registered at slot 3 and read back
     * into emailInput under bit 0x8.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewmodel.interested != null
            boolean viewmodelInterestedJavaLangObjectNull = false;
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewModel2.interested
            androidx.lifecycle.MutableLiveData<String> viewModel2Interested = null;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                viewModel2Interested = viewModel2.interested;

                viewmodelInterestedJavaLangObjectNull = (viewModel2Interested) != (null);
                if (viewmodelInterestedJavaLangObjectNull) {
                    viewModel2Interested.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from cityInput into mileage. The field is registered at slot 5 and read back into
     * cityInput under bit 0x20.
     */
    private androidx.databinding.InverseBindingListener scanIconListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cityInput);
            // localize variables for thread safety
            // viewmodel.mileage != null
            boolean viewmodelMileageJavaLangObjectNull = false;
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewModel2.mileage
            androidx.lifecycle.MutableLiveData<String> viewModel2Mileage = null;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                viewModel2Mileage = viewModel2.mileage;

                viewmodelMileageJavaLangObjectNull = (viewModel2Mileage) != (null);
                if (viewmodelMileageJavaLangObjectNull) {
                    viewModel2Mileage.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from postalInput into mmCode. The field is registered at slot 0 and read back
     * into postalInput under bit 0x1.
     */
    private androidx.databinding.InverseBindingListener scanOverlayListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(postalInput);
            // localize variables for thread safety
            // viewModel2.mmCode != null
            boolean viewModel2MmCodeJavaLangObjectNull = false;
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewModel2.mmCode
            androidx.lifecycle.MutableLiveData<String> viewModel2MmCode = null;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                viewModel2MmCode = viewModel2.mmCode;

                viewModel2MmCodeJavaLangObjectNull = (viewModel2MmCode) != (null);
                if (viewModel2MmCodeJavaLangObjectNull) {
                    viewModel2MmCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from phoneInput into regNumber. The field is registered at slot 1 and read back
     * into phoneInput under bit 0x2.
     */
    private androidx.databinding.InverseBindingListener spareKeysListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewModel2.regNumber != null
            boolean viewModel2RegNumberJavaLangObjectNull = false;
            // viewModel2.regNumber
            androidx.lifecycle.MutableLiveData<String> viewModel2RegNumber = null;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                viewModel2RegNumber = viewModel2.regNumber;

                viewModel2RegNumberJavaLangObjectNull = (viewModel2RegNumber) != (null);
                if (viewModel2RegNumberJavaLangObjectNull) {
                    viewModel2RegNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from addressInput into settlementAmount. The field is registered at slot 2 and
     * read back into addressInput under bit 0x4.
     */
    private androidx.databinding.InverseBindingListener interestedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(addressInput);
            // localize variables for thread safety
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewModel2.settlementAmount != null
            boolean viewModel2SettlementAmountJavaLangObjectNull = false;
            // viewModel2.settlementAmount
            androidx.lifecycle.MutableLiveData<String> viewModel2SettlementAmount = null;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                viewModel2SettlementAmount = viewModel2.settlementAmount;

                viewModel2SettlementAmountJavaLangObjectNull = (viewModel2SettlementAmount) != (null);
                if (viewModel2SettlementAmountJavaLangObjectNull) {
                    viewModel2SettlementAmount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back from notesInput2 into vinNumber. The field is registered at slot 6 and read back
     * into notesInput2 under bit 0x40.
     */
    private androidx.databinding.InverseBindingListener modelListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(notesInput2);
            // localize variables for thread safety
            // viewModel2.vinNumber
            androidx.lifecycle.MutableLiveData<String> viewModel2VinNumber = null;
            // viewModel2 != null
            boolean viewModel2JavaLangObjectNull = false;
            // viewmodel.vinNumber
            androidx.lifecycle.MutableLiveData<String> viewmodelVinNumber = null;
            // viewmodel.vinNumber != null
            boolean viewmodelVinNumberJavaLangObjectNull = false;
            // viewModel2
            VehicleDetailsViewModel viewModel2 = VehicleDetailsBindingImpl.this.viewModel2;

            viewModel2JavaLangObjectNull = (viewModel2) != (null);
            if (viewModel2JavaLangObjectNull) {
                // viewModel2.vinNumber
                viewModel2VinNumber = viewModel2.vinNumber;
                // viewmodel.vinNumber
                viewmodelVinNumber = viewModel2VinNumber;
                viewmodelVinNumberJavaLangObjectNull = (viewmodelVinNumber) != (null);
                if (viewmodelVinNumberJavaLangObjectNull) {
                    viewmodelVinNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // bits 0x1-0x80: observed LiveData fields, 0x100: view model, 0x200: full rebind
    private long mDirtyFlags = -1L;

    static {
        // No included sub-layouts exist, so mapBindings has none to resolve.
        sIncludes = null;
        // Keys are R.id values and values are array indices 9 to 37. Indices 0 to 8 are left for
        // the root scroll view and the eight bound inputs, which mapBindings locates through their
        // binding tags rather than through ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.init_details_container, 9);
        sViewsWithIds.put(R.id.yearSpinnerContainer, 10);
        sViewsWithIds.put(R.id.yearSpinner, 11);
        sViewsWithIds.put(R.id.first_arrow, 12);
        sViewsWithIds.put(R.id.scanIcon, 13);
        sViewsWithIds.put(R.id.scan_disc_overlay, 14);
        sViewsWithIds.put(R.id.scanLicenseButton, 15);
        sViewsWithIds.put(R.id.instruction, 16);
        sViewsWithIds.put(R.id.second_arrow, 17);
        sViewsWithIds.put(R.id.newinput, 18);
        sViewsWithIds.put(R.id.makeSpinnerContainer, 19);
        sViewsWithIds.put(R.id.makeSpinner, 20);
        sViewsWithIds.put(R.id.modelSpinnerContainer, 21);
        sViewsWithIds.put(R.id.modelSpinner, 22);
        sViewsWithIds.put(R.id.modelTypeSpinnerContainer, 23);
        sViewsWithIds.put(R.id.modelTypeSpinner, 24);
        sViewsWithIds.put(R.id.mm_code_displayContainer, 25);
        sViewsWithIds.put(R.id.expire_dateContainer, 26);
        sViewsWithIds.put(R.id.vinNoTextFieldContainer, 27);
        sViewsWithIds.put(R.id.engineNoTextFieldContainer, 28);
        sViewsWithIds.put(R.id.regNoTextfieldContainer, 29);
        sViewsWithIds.put(R.id.mileageTextfieldContainer, 30);
        sViewsWithIds.put(R.id.spareKeysSpinnerContainer, 31);
        sViewsWithIds.put(R.id.spareKeysSpinner, 32);
        sViewsWithIds.put(R.id.settlement_amountContainer, 33);
        sViewsWithIds.put(R.id.interested_container, 34);
        sViewsWithIds.put(R.id.interested_buyingContainer, 35);
        sViewsWithIds.put(R.id.record_interested_details, 36);
        sViewsWithIds.put(R.id.interested_progress, 37);
    }

    /**
     * The public entry point. mapBindings walks root's view tree and returns one view per index,
     * which the private constructor casts into the superclass's parameters.
     */
    public VehicleDetailsBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 38 covers indices 0 through 37, the highest index used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private VehicleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed LiveData slots, matching ids 0 to 7 in onFieldChange and
        // updateLiveDataRegistration. Each bindings[i] cast must match the view class at that
        // index in the layout, or construction throws ClassCastException. The order must also
        // follow the superclass's parameter order, since several arguments share a type.
        super(bindingComponent, root, 8
            , (TextInputEditText) bindings[4]
            , (DOLTextInputLayout) bindings[28]
            , (TextInputEditText) bindings[2]
            , (DOLTextInputLayout) bindings[26]
            , (View) bindings[12]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[16]
            , (TextInputEditText) bindings[8]
            , (DOLTextInputLayout) bindings[35]
            , (RelativeLayout) bindings[34]
            , (TextView) bindings[37]
            , (ScrollView) bindings[0]
            , (TextSpinnerParcelable) bindings[20]
            , (DOLTextInputLayout) bindings[19]
            , (TextInputEditText) bindings[6]
            , (DOLTextInputLayout) bindings[30]
            , (TextInputEditText) bindings[1]
            , (DOLTextInputLayout) bindings[25]
            , (TextSpinnerParcelable) bindings[22]
            , (DOLTextInputLayout) bindings[21]
            , (TextSpinnerParcelable) bindings[24]
            , (DOLTextInputLayout) bindings[23]
            , (LinearLayout) bindings[18]
            , (ImageView) bindings[36]
            , (TextInputEditText) bindings[5]
            , (DOLTextInputLayout) bindings[29]
            , (ImageView) bindings[14]
            , (ImageView) bindings[13]
            , (DOLMaterialButton) bindings[15]
            , (View) bindings[17]
            , (TextInputEditText) bindings[7]
            , (DOLTextInputLayout) bindings[33]
            , (TextSpinnerParcelable) bindings[32]
            , (DOLTextInputLayout) bindings[31]
            , (TextInputEditText) bindings[3]
            , (DOLTextInputLayout) bindings[27]
            , (TextSpinnerString) bindings[11]
            , (DOLTextInputLayout) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags no longer
        // carry those markers once mapping is done.
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.emailInput.setTag(null);
        this.formScroll.setTag(null);
        this.cityInput.setTag(null);
        this.postalInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.notesInput2.setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later; this
        // has to follow the setTag(null) on the root, which would otherwise erase it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. That pass attaches the text
        // watchers and fills the inputs, or registers null in all eight slots if no view model is
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 alone is enough because every mask in
                // executeBindings includes it. For example, 0x200 & 0x380 is nonzero, so
                // lastNameInput is refreshed too.
                mDirtyFlags = 0x200L;
        }
        // Only schedules executeBindings; the views change when that pass runs, not during this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after any bit is set, and false only once executeBindings has taken and cleared
            // the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(VehicleDetailsViewModel viewModel2) {
        // The new model takes effect on the next pass. That pass re-registers all eight slots
        // against the new model's LiveData, replacing the observers on the old model's fields.
        this.viewModel2 = viewModel2;
        synchronized(this) {
            // 0x100 appears in every field mask (0x301 through 0x380), so a model change re-reads
            // all eight fields. It leaves the text watchers alone, since those need 0x200.
            mDirtyFlags |= 0x100L;
        }
        // Uses id 1, the same id that setVariable maps to setViewModel, so observers of this
        // binding learn that the variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration, and
        // each case sets bit 1<<slot. For example, mileage is registered at slot 5, so a mileage
        // change lands in case 5 and sets 0x20. executeBindings tests that bit with 0x320 and
        // refreshes cityInput.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelVinNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSettlementAmount((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelCivNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewmodelPostalCode((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewmodelInterested((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewmodelPhone((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewmodelMileage((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewmodelEngineNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested for them.
        return false;
    }
    /**
     * Handles slot 0. Its bit 0x1 makes the next pass re-read the LiveData registered at slot 0
     * and refresh postalInput.
     */
    private boolean onChangeViewmodelVinNumber(androidx.lifecycle.MutableLiveData<String> ViewmodelVinNumber, int fieldId) {
        // Only fieldId 0 counts as a change here. Any other id returns false, so the base class
        // does not request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the binding is dirty, so it schedules
            // executeBindings.
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1. Its bit 0x2 makes the next pass re-read the LiveData registered at slot 1
     * and refresh phoneInput.
     */
    private boolean onChangeViewmodelSettlementAmount(androidx.lifecycle.MutableLiveData<String> ViewmodelSettlementAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2. Its bit 0x4 makes the next pass re-read the LiveData registered at slot 2
     * and refresh addressInput.
     */
    private boolean onChangeViewmodelCivNumber(androidx.lifecycle.MutableLiveData<String> ViewmodelCivNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3. Its bit 0x8 makes the next pass re-read the LiveData registered at slot 3
     * and refresh emailInput.
     */
    private boolean onChangeViewmodelPostalCode(androidx.lifecycle.MutableLiveData<String> ViewmodelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4. Its bit 0x10 makes the next pass re-read the LiveData registered at slot 4
     * and refresh firstNameInput.
     */
    private boolean onChangeViewmodelInterested(androidx.lifecycle.MutableLiveData<String> ViewmodelInterested, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5. Its bit 0x20 makes the next pass re-read the LiveData registered at slot 5
     * and refresh cityInput.
     */
    private boolean onChangeViewmodelPhone(androidx.lifecycle.MutableLiveData<String> ViewmodelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 6. Its bit 0x40 makes the next pass re-read the LiveData registered at slot 6
     * and refresh notesInput2.
     */
    private boolean onChangeViewmodelMileage(androidx.lifecycle.MutableLiveData<String> ViewmodelMileage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7. Its bit 0x80 makes the next pass re-read the LiveData registered at slot 7
     * and refresh lastNameInput.
     */
    private boolean onChangeViewmodelEngineNumber(androidx.lifecycle.MutableLiveData<String> ViewmodelEngineNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock. A change arriving while this pass
        // runs then sets fresh bits that survive to the next pass instead of being wiped at the
        // end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // android:text
        java.lang.String viewmodelInterestedGet = null;
        // android:text
        java.lang.String viewmodelVinNumberGet = null;
        // android:text
        java.lang.String androidTextViewmodelEngineNumber = null;
        // android:text
        java.lang.String viewmodelPhoneGet = null;
        // android:text
        java.lang.String androidTextViewmodelLicDiscExpireDate = null;
        // android:text
        java.lang.String androidTextViewmodelMileage = null;
        // android:text
        java.lang.String androidTextViewmodelSettlementAmount = null;
        // android:text
        java.lang.String viewmodelMmCodeGet = null;
        // viewmodel
        VehicleDetailsViewModel viewmodel = viewModel2;

        // 0x3ff is the union of every bit in use; when none is set the whole read phase is
        // skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {
                // Each block's mask is its slot bit plus 0x100 and 0x200. A model swap or full
                // rebind therefore reads every field, while one LiveData change reads only its
                // own. For example, dirty 0x4 passes only 0x304, so only settlementAmount is read.
                if ((dirtyFlags & 0x301L) != 0) {
                        // read viewmodel.mmCode
                        LiveData viewmodelMmCode = viewmodel != null ? viewmodel.mmCode : null;
                        // Binds slot 0 to this LiveData, replacing whatever the slot observed
                        // before. With a null view model it passes null, which drops the old
                        // observer.
                        updateLiveDataRegistration(0, viewmodelMmCode);

                        // read viewmodel.mmCode.getValue()
                        viewmodelMmCodeGet = viewmodelMmCode != null ? (java.lang.String) viewmodelMmCode.getValue() : null;
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        // read viewmodel.regNumber
                        LiveData viewmodelPhone = viewmodel != null ? viewmodel.regNumber : null;
                        updateLiveDataRegistration(1, viewmodelPhone);

                        // read viewmodel.regNumber.getValue()
                        viewmodelPhoneGet = viewmodelPhone != null ? (java.lang.String) viewmodelPhone.getValue() : null;
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        // read viewmodel.settlementAmount
                        LiveData viewmodelSettlementAmount = viewmodel != null ? viewmodel.settlementAmount : null;
                        updateLiveDataRegistration(2, viewmodelSettlementAmount);

                        // read viewmodel.settlementAmount.getValue()
                        androidTextViewmodelSettlementAmount = viewmodelSettlementAmount != null ? (java.lang.String) viewmodelSettlementAmount.getValue() : null;
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        // read viewmodel.interested
                        LiveData viewmodelInterested = viewmodel != null ? viewmodel.interested : null;
                        updateLiveDataRegistration(3, viewmodelInterested);

                        // read viewmodel.interested.getValue()
                        viewmodelInterestedGet = viewmodelInterested != null ? (java.lang.String) viewmodelInterested.getValue() : null;
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        // read viewmodel.engineNumber
                        LiveData viewmodelEngineNumber = viewmodel != null ? viewmodel.engineNumber : null;
                        updateLiveDataRegistration(4, viewmodelEngineNumber);

                        // read viewmodel.engineNumber.getValue()
                        androidTextViewmodelEngineNumber = viewmodelEngineNumber != null ? (java.lang.String) viewmodelEngineNumber.getValue() : null;
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        // read viewmodel.mileage
                        LiveData viewmodelMileage = viewmodel != null ? viewmodel.mileage : null;
                        updateLiveDataRegistration(5, viewmodelMileage);

                        // read viewmodel.mileage.getValue()
                        androidTextViewmodelMileage = viewmodelMileage != null ? (java.lang.String) viewmodelMileage.getValue() : null;
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        // read viewmodel.vinNumber
                        LiveData viewmodelVinNumber = viewmodel != null ? viewmodel.vinNumber : null;
                        updateLiveDataRegistration(6, viewmodelVinNumber);

                        // read viewmodel.vinNumber.getValue()
                        viewmodelVinNumberGet = viewmodelVinNumber != null ? (java.lang.String) viewmodelVinNumber.getValue() : null;
                }
                if ((dirtyFlags & 0x380L) != 0) {
                        // read viewmodel.licDiscExpireDate
                        LiveData viewmodelLicDiscExpireDate = viewmodel != null ? viewmodel.licDiscExpireDate : null;
                        updateLiveDataRegistration(7, viewmodelLicDiscExpireDate);

                        // read viewmodel.licDiscExpireDate.getValue()
                        androidTextViewmodelLicDiscExpireDate = viewmodelLicDiscExpireDate != null ? (java.lang.String) viewmodelLicDiscExpireDate.getValue() : null;
                }
        }
        // Views are written only after all reads, each under the same mask as its read block, so
        // an input is touched only when its field was re-read in this pass.
        if ((dirtyFlags & 0x310L) != 0) {
                TextViewBindingAdapter.setText(this.firstNameInput, androidTextViewmodelEngineNumber);
        }
        // Watchers are attached only on a full rebind, that is at construction or after
        // invalidateAll, and not on a model swap. Each listener reads viewModel2 when it fires, so
        // it still writes to the current model.
        if ((dirtyFlags & 0x200L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, primaryButtonListener);
                TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, dividerListener);
                TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, titleListener);
                TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, scanIconListener);
                TextViewBindingAdapter.setTextWatcher(this.postalInput, null, null, null, scanOverlayListener);
                TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, spareKeysListener);
                TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, interestedListener);
                TextViewBindingAdapter.setTextWatcher(this.notesInput2, null, null, null, modelListener);
        }
        if ((dirtyFlags & 0x380L) != 0) {
                TextViewBindingAdapter.setText(this.lastNameInput, androidTextViewmodelLicDiscExpireDate);
        }
        if ((dirtyFlags & 0x308L) != 0) {
                TextViewBindingAdapter.setText(this.emailInput, viewmodelInterestedGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
                TextViewBindingAdapter.setText(this.cityInput, androidTextViewmodelMileage);
        }
        if ((dirtyFlags & 0x301L) != 0) {
                TextViewBindingAdapter.setText(this.postalInput, viewmodelMmCodeGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                TextViewBindingAdapter.setText(this.phoneInput, viewmodelPhoneGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
                TextViewBindingAdapter.setText(this.addressInput, androidTextViewmodelSettlementAmount);
        }
        if ((dirtyFlags & 0x340L) != 0) {
                TextViewBindingAdapter.setText(this.notesInput2, viewmodelVinNumberGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the only variable this binding accepts. A value of another type throws
        // ClassCastException at the cast, and null passes through to setViewModel, leaving no
        // model bound.
        if (1 == variableId) {
            setViewModel((VehicleDetailsViewModel) variable);
            return true;
        }
        // False tells the caller that this id is not a variable of this layout.
        return false;
    }
}
