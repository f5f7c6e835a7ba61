/*
 * Binds eight text inputs of a vehicle return form to eight LiveData fields of a
 * LoanVehicleViewModel in both directions. Each field owns one observer slot (0 to 7) and one bit
 * in dirtyFlags; setViewModel adds 0x100 and invalidateAll sets 0x200. executeBindings takes and
 * clears the bits, re-registers and reads each LiveData whose bit, 0x100 or 0x200 is set, and
 * writes the value into its input. On a full invalidation it also attaches the eight watchers that
 * copy typed text back into the same LiveData. The input names do not match the fields they carry:
 * for example, vinInput holds modelType and colourInput holds expireDate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.customer.LoanVehicleViewModel;

public class VehicleReturnFormBinding extends VehicleFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 12 to 34 of the bindings array; slots 0 to 11 come from the layout's
     * binding tags and belong to the twelve views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.cluster_photo, 12);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.tools_photo, 13);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.spare_wheel_photo, 14);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.instruction_text, 15);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.scanIcon, 16);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.scan_disc_overlay, 17);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.scanLicenseButton, 18);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.car_vin_noContainer, 19);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.getVehicleButton, 20);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.new_data, 21);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.separator, 22);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.client_name_container, 23);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.mileage_container, 24);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.return_date_container, 25);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.reason_container, 26);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.reason, 27);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.tools_photo_title, 28);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.spare_wheel_photo_title, 29);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.scan_data, 30);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.car_makeContainer, 31);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.car_modelContainer, 32);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.model_type_container, 33);
        sViewsWithIds.put(za.co.drarador.onlinetrucks.dealersonline.R.id.expire_dateContainer, 34);
    }

    // inverse bindings: push edited text back into the view model
    private InverseBindingListener makeInputTextAttrChanged = new InverseBindingListener() {
        // Copies makeInput's text into viewModel.make; with no view model or a null make, the edit
        // is dropped. Setting the value fires the slot 7 observer, which sets bit 0x80 and
        // rewrites makeInput with the same text.
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(makeInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelMake = viewModel.make;
                boolean viewModelMakeJavaLangObjectNull = (viewModelMake) != (null);
                if (viewModelMakeJavaLangObjectNull) {
                    viewModelMake.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies modelInput's text into viewModel.model, the field that slot 4 observes and bit 0x10
     * tracks; with no model or a null LiveData, the edit is dropped.
     */
    private InverseBindingListener modelInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(modelInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelModel = viewModel.model;
                boolean viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {
                    viewModelModel.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * vinInput's text goes into viewModel.modelType, the same field executeBindings shows in
     * vinInput, so the pair stays consistent in both directions; slot 2, bit 0x4.
     */
    private InverseBindingListener vinInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(vinInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelModelType = viewModel.modelType;
                boolean viewModelModelTypeJavaLangObjectNull = (viewModelModelType) != (null);
                if (viewModelModelTypeJavaLangObjectNull) {
                    viewModelModelType.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * engineInput's text goes into viewModel.vinNumber, which executeBindings also writes back
     * into engineInput; slot 6, bit 0x40.
     */
    private InverseBindingListener engineInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(engineInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelVinNumber = viewModel.vinNumber;
                boolean viewModelVinNumberJavaLangObjectNull = (viewModelVinNumber) != (null);
                if (viewModelVinNumberJavaLangObjectNull) {
                    viewModelVinNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * regInput's text goes into viewModel.clientName, which is also what regInput displays; slot
     * 1, bit 0x2.
     */
    private InverseBindingListener regInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(regInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelClientName = viewModel.clientName;
                boolean viewModelClientNameJavaLangObjectNull = (viewModelClientName) != (null);
                if (viewModelClientNameJavaLangObjectNull) {
                    viewModelClientName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * colourInput's text goes into viewModel.expireDate, which is also what colourInput displays;
     * slot 0, bit 0x1.
     */
    private InverseBindingListener colourInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(colourInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelExpireDate = viewModel.expireDate;
                boolean viewModelExpireDateJavaLangObjectNull = (viewModelExpireDate) != (null);
                if (viewModelExpireDateJavaLangObjectNull) {
                    viewModelExpireDate.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies mileageInput's text into viewModel.mileage as a string, with no parsing; slot 5, bit
     * 0x20.
     */
    private InverseBindingListener mileageInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mileageInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelMileage = viewModel.mileage;
                boolean viewModelMileageJavaLangObjectNull = (viewModelMileage) != (null);
                if (viewModelMileageJavaLangObjectNull) {
                    viewModelMileage.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * expiryInput's text goes into viewModel.returnDate, which is also what expiryInput displays;
     * slot 3, bit 0x8.
     */
    private InverseBindingListener expiryInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(expiryInput);
            LoanVehicleViewModel viewModel = VehicleReturnFormBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelReturnDate = viewModel.returnDate;
                boolean viewModelReturnDateJavaLangObjectNull = (viewModelReturnDate) != (null);
                if (viewModelReturnDateJavaLangObjectNull) {
                    viewModelReturnDate.setValue(callbackArg_0);
                }
            }
        }
    };

    // state
    private long dirtyFlags = -1L;

    public VehicleReturnFormBinding(DataBindingComponent bindingComponent, View root) {
        // 35 is the total slot count, one past the highest index 34 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private VehicleReturnFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed LiveData slots, matching cases 0 to 7 in onFieldChange; each
        // cast must match the superclass constructor's parameter at that position, or construction
        // fails.
        super(bindingComponent, root, 8
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[31]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[32]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[19]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[5]
                , (android.view.View) bindings[12]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[34]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ScrollView) bindings[0]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[24]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[33]
                , (android.widget.RelativeLayout) bindings[21]
                , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[27]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[26]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[16]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[18]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[29]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.view.View) bindings[13]
                , (android.widget.TextView) bindings[28]
        );
        // Each of the twelve views cleared here sits in slots 0 to 11 and was found by its binding
        // tag during mapping, so the tag is no longer needed.
        this.makeInput.setTag(null);
        this.modelInput.setTag(null);
        this.vinInput.setTag(null);
        this.engineInput.setTag(null);
        this.regInput.setTag(null);
        this.dataContainer.setTag(null);
        this.colourInput.setTag(null);
        this.scrollContainer.setTag(null);
        this.mileageInput.setTag(null);
        this.expiryInput.setTag(null);
        this.scanDataLayout.setTag(null);
        this.scanRequestLayout.setTag(null);
        // setRootTag stores this binding on the root so it can be found from that view.
        setRootTag(root);
        // Forces the first pass to read every field and attach all eight watchers, since bit 0x200
        // satisfies every mask tested in executeBindings.
        invalidateAll();
    }

    /**
     * Slot 0 observer for expireDate. fieldId 0 is the all-properties id a LiveData change
     * reports; it sets bit 0x1, which falls in mask 0x301, so only colourInput is refreshed.
     */
    private boolean onChangeViewModelExpireDate(MutableLiveData<String> ViewModelExpireDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 observer for clientName; bit 0x2 falls only in mask 0x302, which refreshes regInput.
     */
    private boolean onChangeViewModelClientName(MutableLiveData<String> ViewModelClientName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 observer for make; bit 0x80 is the highest field bit and falls only in mask 0x380,
     * which refreshes makeInput.
     */
    private boolean onChangeViewModelMake(MutableLiveData<String> ViewModelMake, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 observer for mileage; bit 0x20 falls only in mask 0x320, which refreshes
     * mileageInput.
     */
    private boolean onChangeViewModelMileage(MutableLiveData<String> ViewModelMileage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 observer for model; bit 0x10 falls only in mask 0x310, which refreshes modelInput.
     */
    private boolean onChangeViewModelModel(MutableLiveData<String> ViewModelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 observer for modelType; bit 0x4 falls only in mask 0x304, which refreshes vinInput.
     */
    private boolean onChangeViewModelModelType(MutableLiveData<String> ViewModelModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 observer for returnDate; bit 0x8 falls only in mask 0x308, which refreshes
     * expiryInput.
     */
    private boolean onChangeViewModelReturnDate(MutableLiveData<String> ViewModelReturnDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 observer for vinNumber; bit 0x40 falls only in mask 0x340, which refreshes
     * engineInput.
     */
    private boolean onChangeViewModelVinNumber(MutableLiveData<String> ViewModelVinNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoanVehicleViewModel ViewModel) {
        // The new model is stored before bit 0x100 is set; that bit is in all eight field masks,
        // so the next pass re-registers and re-reads every field of the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, leaving 0x200 alone; that bit is in every mask, so all
            // eight fields are re-read and the watchers are attached again.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Before the first pass this returns true, because the field starts at -1 with every
            // bit set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number here must equal the index passed to updateLiveDataRegistration for the
        // same field, and each handler sets the bit matching its field's mask; an unknown slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpireDate((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelClientName((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelModelType((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelReturnDate((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelModel((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelMileage((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelVinNumber((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelMake((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // new bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoanVehicleViewModel viewModel = this.viewModel;
        String viewModelExpireDateGetValue;
        String viewModelClientNameGetValue;
        String viewModelModelTypeGetValue;
        String viewModelReturnDateGetValue;
        String viewModelModelGetValue;
        String viewModelMileageGetValue;
        String viewModelVinNumberGetValue;
        String viewModelMakeGetValue;

        // 0x3ff covers all ten bits. Each field block below tests its own bit plus 0x100 and
        // 0x200: for expireDate, 0x1 | 0x100 | 0x200 = 0x301. With dirtyFlags = 0x2 after a
        // clientName change, only 0x302 matches, so clientName is re-read and only regInput is
        // set.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            if ((dirtyFlags & 0x301L) != 0L) {
                MutableLiveData<String> viewModelExpireDate;
                if (viewModel != null) {
                    viewModelExpireDate = viewModel.expireDate;
                } else {
                    viewModelExpireDate = null;
                }
                // Registering even null drops any observer left from a previous model, so a
                // replaced model stops triggering rebinds through slot 0.
                updateLiveDataRegistration(0, viewModelExpireDate);
                if (viewModelExpireDate != null) {
                    viewModelExpireDateGetValue = viewModelExpireDate.getValue();
                } else {
                    viewModelExpireDateGetValue = null;
                }
            } else {
                viewModelExpireDateGetValue = null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                MutableLiveData<String> viewModelClientName;
                if (viewModel != null) {
                    viewModelClientName = viewModel.clientName;
                } else {
                    viewModelClientName = null;
                }
                // The same pattern holds for each field: its slot index here matches its case in
                // onFieldChange, and null clears the old observer.
                updateLiveDataRegistration(1, viewModelClientName);
                if (viewModelClientName != null) {
                    viewModelClientNameGetValue = viewModelClientName.getValue();
                } else {
                    viewModelClientNameGetValue = null;
                }
            } else {
                viewModelClientNameGetValue = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                MutableLiveData<String> viewModelModelType;
                if (viewModel != null) {
                    viewModelModelType = viewModel.modelType;
                } else {
                    viewModelModelType = null;
                }
                updateLiveDataRegistration(2, viewModelModelType);
                if (viewModelModelType != null) {
                    viewModelModelTypeGetValue = viewModelModelType.getValue();
                } else {
                    viewModelModelTypeGetValue = null;
                }
            } else {
                viewModelModelTypeGetValue = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                MutableLiveData<String> viewModelReturnDate;
                if (viewModel != null) {
                    viewModelReturnDate = viewModel.returnDate;
                } else {
                    viewModelReturnDate = null;
                }
                updateLiveDataRegistration(3, viewModelReturnDate);
                if (viewModelReturnDate != null) {
                    viewModelReturnDateGetValue = viewModelReturnDate.getValue();
                } else {
                    viewModelReturnDateGetValue = null;
                }
            } else {
                viewModelReturnDateGetValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                MutableLiveData<String> viewModelModel;
                if (viewModel != null) {
                    viewModelModel = viewModel.model;
                } else {
                    viewModelModel = null;
                }
                updateLiveDataRegistration(4, viewModelModel);
                if (viewModelModel != null) {
                    viewModelModelGetValue = viewModelModel.getValue();
                } else {
                    viewModelModelGetValue = null;
                }
            } else {
                viewModelModelGetValue = null;
            }
            if ((dirtyFlags & 0x320L) != 0L) {
                MutableLiveData<String> viewModelMileage;
                if (viewModel != null) {
                    viewModelMileage = viewModel.mileage;
                } else {
                    viewModelMileage = null;
                }
                updateLiveDataRegistration(5, viewModelMileage);
                if (viewModelMileage != null) {
                    viewModelMileageGetValue = viewModelMileage.getValue();
                } else {
                    viewModelMileageGetValue = null;
                }
            } else {
                viewModelMileageGetValue = null;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                MutableLiveData<String> viewModelVinNumber;
                if (viewModel != null) {
                    viewModelVinNumber = viewModel.vinNumber;
                } else {
                    viewModelVinNumber = null;
                }
                updateLiveDataRegistration(6, viewModelVinNumber);
                if (viewModelVinNumber != null) {
                    viewModelVinNumberGetValue = viewModelVinNumber.getValue();
                } else {
                    viewModelVinNumberGetValue = null;
                }
            } else {
                viewModelVinNumberGetValue = null;
            }
            if ((dirtyFlags & 0x380L) != 0L) {
                MutableLiveData<String> viewModelMake;
                if (viewModel != null) {
                    viewModelMake = viewModel.make;
                } else {
                    viewModelMake = null;
                }
                updateLiveDataRegistration(7, viewModelMake);
                if (viewModelMake != null) {
                    viewModelMakeGetValue = viewModelMake.getValue();
                } else {
                    viewModelMakeGetValue = null;
                }
            } else {
                // A value left null when its block is skipped is never used, because the setText
                // for that field tests the same mask.
                viewModelMakeGetValue = null;
            }
        } else {
            // No relevant bit is set, so none of the later tests can pass either, and these nulls
            // are never written to a view.
            viewModelMakeGetValue = null;
            viewModelExpireDateGetValue = null;
            viewModelClientNameGetValue = null;
            viewModelVinNumberGetValue = null;
            viewModelModelTypeGetValue = null;
            viewModelModelGetValue = null;
            viewModelMileageGetValue = null;
            viewModelReturnDateGetValue = null;
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            // Receives null when there is no model or make holds no value.
            TextViewBindingAdapter.setText(this.makeInput, viewModelMakeGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // Runs only when bit 0x200 is set, which happens only through invalidateAll, so the
            // watchers are attached on full invalidations rather than on each value change.
            TextViewBindingAdapter.setTextWatcher(this.makeInput, null, null, null, makeInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.modelInput, null, null, null, modelInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.vinInput, null, null, null, vinInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.engineInput, null, null, null, engineInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.regInput, null, null, null, regInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.colourInput, null, null, null, colourInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mileageInput, null, null, null, mileageInputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.expiryInput, null, null, null, expiryInputTextAttrChanged);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.modelInput, viewModelModelGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // vinInput shows modelType, matching what vinInputTextAttrChanged writes back.
            TextViewBindingAdapter.setText(this.vinInput, viewModelModelTypeGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            // engineInput shows vinNumber, matching what engineInputTextAttrChanged writes back.
            TextViewBindingAdapter.setText(this.engineInput, viewModelVinNumberGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // regInput shows clientName, matching what regInputTextAttrChanged writes back.
            TextViewBindingAdapter.setText(this.regInput, viewModelClientNameGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // colourInput shows expireDate, matching what colourInputTextAttrChanged writes back.
            TextViewBindingAdapter.setText(this.colourInput, viewModelExpireDateGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            TextViewBindingAdapter.setText(this.mileageInput, viewModelMileageGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // expiryInput shows returnDate, matching what expiryInputTextAttrChanged writes back.
            TextViewBindingAdapter.setText(this.expiryInput, viewModelReturnDateGetValue);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.expireDate
        flag 1 (0x2L): viewModel.clientName
        flag 2 (0x4L): viewModel.modelType
        flag 3 (0x8L): viewModel.returnDate
        flag 4 (0x10L): viewModel.model
        flag 5 (0x20L): viewModel.mileage
        flag 6 (0x40L): viewModel.vinNumber
        flag 7 (0x80L): viewModel.make
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the same id that setViewModel notifies, is handled; any other id
        // returns false, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((LoanVehicleViewModel) variable);
            return true;
        }
        return false;
    }
}
