/*
 * Binds eight form fields in both directions to MutableLiveData<String> fields of a
 * VehicleDetailsViewModel3. A LiveData change reaches onFieldChange through one of eight observer
 * slots, and that slot's handler marks one bit. setViewModel and invalidateAll mark wider bits,
 * and all writes to the flags happen under the object's lock. executeBindings snapshots and clears
 * the flags, re-reads and re-registers only the LiveData whose slot bit or a wide bit is set, and
 * pushes those values into the fields. Text watchers that send typed text back are attached only
 * on a full rebind, which the constructor triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.inspection.VehicleDetailsViewModel3;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Two-way binding between the form's text fields and LiveData on the view model. Changes to the
 * model are collected as bits in dirtyFlags and applied in one pass by executeBindings(). Typed text flows back
 * through one InverseBindingListener per field.
 */
public class VehicleFormBindingImpl extends AbstractDriverDetailsBinding {
    /**
     * There are no included layouts, so mapBindings resolves views only by id and by binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array indexes 10 to 25 of the array built by mapBindings; indexes 0 to 9
     * hold the views found by their binding tags and cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each listener is created once in the constructor and attached to its field only when
     * executeBindings sees the full-rebind bit.
     */
    private InverseBindingListener makeInputListener;
    private InverseBindingListener modelInputListener;
    private InverseBindingListener vinInputListener;
    private InverseBindingListener engineInputListener;
    private InverseBindingListener regInputListener;
    private InverseBindingListener colourInputListener;
    private InverseBindingListener expiryInputListener;
    private InverseBindingListener mileageInputListener;
    // One bit per observed LiveData (0x1..0x80), 0x100 for the view model, 0x200 for a full rebind
    private long dirtyFlags = -1;
    /**
     * The container at array index 1 is kept here because it is not handed to the base
     * constructor; only its tag is ever touched.
     */
    private final LinearLayout scanLayout;

    static {
        // Built once per class. The count of 26 passed to mapBindings must exceed the largest
        // index stored here, 25.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.photo_button, 10);
        sViewsWithIds.put(R.id.scanIcon, 11);
        sViewsWithIds.put(R.id.scan_disc_overlay, 12);
        sViewsWithIds.put(R.id.scanLicenseButton, 13);
        sViewsWithIds.put(R.id.scan_request, 14);
        sViewsWithIds.put(R.id.mileageTextfieldContainer, 15);
        sViewsWithIds.put(R.id.truckConfigSpinnerContainer, 16);
        sViewsWithIds.put(R.id.truckConfigSpinner, 17);
        sViewsWithIds.put(R.id.scan_data, 18);
        sViewsWithIds.put(R.id.car_makeContainer, 19);
        sViewsWithIds.put(R.id.car_modelContainer, 20);
        sViewsWithIds.put(R.id.car_vin_noContainer, 21);
        sViewsWithIds.put(R.id.car_engine_noContainer, 22);
        sViewsWithIds.put(R.id.car_reg_noContainer, 23);
        sViewsWithIds.put(R.id.car_colourContainer, 24);
        sViewsWithIds.put(R.id.expire_dateContainer, 25);
    }

    public VehicleFormBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns the 26-slot array described by
        // sViewsWithIds and the binding tags; the private constructor then takes each view out by
        // index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }

    private VehicleFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 8 is the number of observed LiveData slots, numbered 0 to 7 in both onFieldChange() and executeBindings().
        super(
                bindingComponent,
                view,
                8,
                (TextInputEditText) objArr[8],
                (DOLTextInputLayout) objArr[24],
                (TextInputEditText) objArr[6],
                (DOLTextInputLayout) objArr[22],
                (TextInputEditText) objArr[3],
                (DOLTextInputLayout) objArr[19],
                (TextInputEditText) objArr[4],
                (DOLTextInputLayout) objArr[20],
                (TextInputEditText) objArr[7],
                (DOLTextInputLayout) objArr[23],
                (TextInputEditText) objArr[5],
                (DOLTextInputLayout) objArr[21],
                (TextInputEditText) objArr[9],
                (DOLTextInputLayout) objArr[25],
                (ScrollView) objArr[0],
                (TextInputEditText) objArr[2],
                (DOLTextInputLayout) objArr[15],
                (View) objArr[10],
                (LinearLayout) objArr[18],
                (ImageView) objArr[12],
                (ImageView) objArr[11],
                (DOLMaterialButton) objArr[13],
                (TextView) objArr[14],
                (TextSpinnerParcelable) objArr[17],
                (DOLTextInputLayout) objArr[16]);
        // Runs after each text change in scannedInput1 and copies the text into viewModel.colour,
        // the same LiveData executeBindings shows in that field. With no view model, or a null
        // colour LiveData, the typed text is dropped.
        this.makeInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput1);
                // The model is read at each call rather than captured, so text typed after
                // setViewModel goes to the new model.
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> colour = viewModel.colour;
                    if (!(colour == null)) {
                        colour.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput2 text into engineNumber, the LiveData that fills scannedInput2 in
        // executeBindings; the text is dropped when the model or that LiveData is null.
        this.modelInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput2);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> engineNumber = viewModel.engineNumber;
                    if (!(engineNumber == null)) {
                        engineNumber.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput3 text into make, which also feeds scannedInput3, with the same null
        // handling.
        this.vinInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput3);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> make = viewModel.make;
                    if (!(make == null)) {
                        make.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput4 text into model, which also feeds scannedInput4, with the same null
        // handling.
        this.engineInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput4);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> model = viewModel.model;
                    if (!(model == null)) {
                        model.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput5 text into regNumber, which also feeds scannedInput5, with the same
        // null handling.
        this.regInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput5);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> registrationNumber = viewModel.regNumber;
                    if (!(registrationNumber == null)) {
                        registrationNumber.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput6 text into vinNumber, which also feeds scannedInput6, with the same
        // null handling.
        this.colourInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput6);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> vinNumber = viewModel.vinNumber;
                    if (!(vinNumber == null)) {
                        vinNumber.setValue(value);
                    }
                }
            }
        };
        // Copies scannedInput7 text into expireDate, which also feeds scannedInput7, with the same
        // null handling.
        this.expiryInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.scannedInput7);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> expiryDate = viewModel.expireDate;
                    if (!(expiryDate == null)) {
                        expiryDate.setValue(value);
                    }
                }
            }
        };
        // Copies editableInput text into mileage, which also feeds editableInput, with the same
        // null handling.
        this.mileageInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(VehicleFormBindingImpl.this.editableInput);
                VehicleDetailsViewModel3 viewModel = VehicleFormBindingImpl.this.viewModel;
                boolean hasViewModel = true;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    MutableLiveData<String> mileage = viewModel.mileage;
                    if (!(mileage == null)) {
                        mileage.setValue(value);
                    }
                }
            }
        };
        // Removes the binding tags by which mapBindings located these ten views.
        this.scannedInput1.setTag(null);
        this.scannedInput2.setTag(null);
        this.scannedInput3.setTag(null);
        this.scannedInput4.setTag(null);
        this.scannedInput5.setTag(null);
        this.scannedInput6.setTag(null);
        this.scannedInput7.setTag(null);
        this.scrollView.setTag(null);
        this.scanLayout = (LinearLayout) objArr[1];
        this.scanLayout.setTag(null);
        this.editableInput.setTag(null);
        // Marks the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(view);
        // Sets only the full-rebind bit. The first executeBindings() pass then reads every LiveData and attaches
        // every text watcher.
        invalidateAll();
    }

    /**
     * Called for slot 7, which executeBindings registers with the colour LiveData.
     */
    private boolean onChangeViewModelExpiry(MutableLiveData<String> field, int fieldId) {
        // LiveData changes are reported with fieldId 0. Any other id leaves the flags alone and
        // returns false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        // Locked because the flags are also read and cleared in hasPendingBindings() and executeBindings(), possibly on another
        // thread.
        synchronized (this) {
            // Slot 7 sets bit 1 << 7 = 128. Each handler sets bit 1 << slot, which is the bit its
            // block in executeBindings() tests.
            this.dirtyFlags |= 128;
        }
        // Returning true tells the base class a bit was marked, and it then schedules a rebind.
        return true;
    }

    /**
     * Called for slot 4, whose registration holds engineNumber. It sets 16 = 1 << 4, which the 784
     * mask (512 + 256 + 16) picks up.
     */
    private boolean onChangeViewModelReg(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Called for slot 0, whose registration holds expireDate. It sets bit 1, which the 769 mask
     * (768 + 1) picks up.
     */
    private boolean onChangeViewModelMake(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Called for slot 6, whose registration holds make. It sets 64, which the 832 mask (768 + 64)
     * picks up.
     */
    private boolean onChangeViewModelColour(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Called for slot 5, which holds mileage. It sets 32, which the 800 mask (768 + 32) picks up.
     */
    private boolean onChangeViewModelMileage(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Called for slot 3, which holds model. It sets 8, which the 776 mask (768 + 8) picks up.
     */
    private boolean onChangeViewModelEngine(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Called for slot 1, which holds regNumber. It sets 2, which the 770 mask (768 + 2) picks up.
     */
    private boolean onChangeViewModelModel(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Called for slot 2, which holds vinNumber. It sets 4, which the 772 mask (768 + 4) picks up.
     */
    private boolean onChangeViewModelVin(MutableLiveData<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Setting bit 0x100 makes every block in executeBindings() fetch its LiveData again from the new model. With
     * a null model every field is bound to null.
     */
    @Override
    public void setViewModel(VehicleDetailsViewModel3 viewModel) {
        // The model is stored before the flag is set, so the pass scheduled below reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        // Id 1 is the same id setVariable routes to this setter, so observers of that property are
        // told the model changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings. With 256 set, all eight LiveData blocks run, but the watcher
        // block, which needs 512, does not.
        super.requestRebind();
    }

    /**
     * This assigns rather than ORs, so any pending bits are replaced. That loses nothing, because
     * every mask in executeBindings() includes 0x200.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 512;
        }
        // The pass scheduled here is the one that attaches the eight text watchers.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction on, because dirtyFlags starts at -1 and invalidateAll
        // then sets 512. It returns to 0 only at the start of executeBindings, until another
        // change marks a bit.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings. A slot outside 0 to 7 returns false, so no rebind follows.
        if (localFieldId == 0) {
            return onChangeViewModelMake((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelModel((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeViewModelVin((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeViewModelEngine((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 4) {
            return onChangeViewModelReg((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 5) {
            return onChangeViewModelMileage((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 6) {
            return onChangeViewModelColour((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 7) {
            return false;
        }
        return onChangeViewModelExpiry((MutableLiveData) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<String> colourData;
        MutableLiveData<String> makeData;
        MutableLiveData<String> mileageData;
        MutableLiveData<String> engineNumberData;
        MutableLiveData<String> modelData;
        MutableLiveData<String> vinNumberData;
        MutableLiveData<String> registrationNumberData;
        MutableLiveData<String> expiryDateData;
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step. A change that arrives during this
            // pass sets a new bit and gets its own pass instead of being wiped at the end.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so every block in this pass uses the same model even if
        // setViewModel runs meanwhile.
        VehicleDetailsViewModel3 viewModel = this.viewModel;
        // Values default to null, which is what a field receives when the model or its LiveData is
        // null.
        String colour = null;
        String make = null;
        String mileage = null;
        String engineNumber = null;
        String model = null;
        String vinNumber = null;
        String registrationNumber = null;
        String expiryDate = null;
        // 1023 covers all ten bits, so this test passes whenever anything is dirty. Each inner
        // mask is 768 (the view-model bit plus the full-rebind bit) plus one slot bit.
        if ((1023 & dirtyFlags) != 0) {
            if ((dirtyFlags & 769) != 0) {
                if (viewModel != null) {
                    expiryDateData = viewModel.expireDate;
                } else {
                    expiryDateData = null;
                }
                // The slot is re-registered because, after a model swap, it may still observe the
                // previous model's LiveData. Passing null removes the observer.
                updateLiveDataRegistration(0, expiryDateData);
                if (expiryDateData != null) {
                    expiryDate = expiryDateData.getValue();
                }
            }
            if ((dirtyFlags & 770) != 0) {
                if (viewModel != null) {
                    registrationNumberData = viewModel.regNumber;
                } else {
                    registrationNumberData = null;
                }
                updateLiveDataRegistration(1, registrationNumberData);
                if (registrationNumberData != null) {
                    registrationNumber = registrationNumberData.getValue();
                }
            }
            if ((dirtyFlags & 772) != 0) {
                if (viewModel != null) {
                    vinNumberData = viewModel.vinNumber;
                } else {
                    vinNumberData = null;
                }
                updateLiveDataRegistration(2, vinNumberData);
                if (vinNumberData != null) {
                    vinNumber = vinNumberData.getValue();
                }
            }
            if ((dirtyFlags & 776) != 0) {
                if (viewModel != null) {
                    modelData = viewModel.model;
                } else {
                    modelData = null;
                }
                updateLiveDataRegistration(3, modelData);
                if (modelData != null) {
                    model = modelData.getValue();
                }
            }
            if ((dirtyFlags & 784) != 0) {
                if (viewModel != null) {
                    engineNumberData = viewModel.engineNumber;
                } else {
                    engineNumberData = null;
                }
                updateLiveDataRegistration(4, engineNumberData);
                if (engineNumberData != null) {
                    engineNumber = engineNumberData.getValue();
                }
            }
            // Example: a new mileage value sets only bit 32. 32 & 800 is nonzero, while 32 masked
            // with 769, 770, 772, 776, 784, 832 or 896 gives 0, so only this block and the
            // editableInput setText at the end run.
            if ((dirtyFlags & 800) != 0) {
                if (viewModel != null) {
                    mileageData = viewModel.mileage;
                } else {
                    mileageData = null;
                }
                updateLiveDataRegistration(5, mileageData);
                if (mileageData != null) {
                    mileage = mileageData.getValue();
                }
            }
            if ((dirtyFlags & 832) != 0) {
                if (viewModel != null) {
                    makeData = viewModel.make;
                } else {
                    makeData = null;
                }
                updateLiveDataRegistration(6, makeData);
                if (makeData != null) {
                    make = makeData.getValue();
                }
            }
            // The block for slot 7 reads colour; its value goes to scannedInput1 below.
            if ((dirtyFlags & 896) != 0) {
                if (viewModel != null) {
                    colourData = viewModel.colour;
                } else {
                    colourData = null;
                }
                updateLiveDataRegistration(7, colourData);
                if (colourData != null) {
                    colour = colourData.getValue();
                }
            }
        }
        // Text is pushed only where a slot bit or a wide bit is set, so a change to one LiveData
        // does not overwrite text being edited in the other fields.
        if ((dirtyFlags & 896) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput1, colour);
        }
        // Watchers are attached only on a full rebind (512), which the constructor sets through
        // invalidateAll. setViewModel's 256 alone leaves the existing watchers in place.
        if ((dirtyFlags & 512) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.scannedInput1, null, null, null, this.makeInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput2, null, null, null, this.modelInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput3, null, null, null, this.vinInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput4, null, null, null, this.engineInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput5, null, null, null, this.regInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput6, null, null, null, this.colourInputListener);
            TextViewBindingAdapter.setTextWatcher(this.scannedInput7, null, null, null, this.expiryInputListener);
            TextViewBindingAdapter.setTextWatcher(this.editableInput, null, null, null, this.mileageInputListener);
        }
        if ((dirtyFlags & 784) != 0) {
            // scannedInput2 shows engineNumber, the LiveData its listener writes to, which keeps
            // both directions on one value.
            TextViewBindingAdapter.setText(this.scannedInput2, engineNumber);
        }
        if ((dirtyFlags & 832) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput3, make);
        }
        if ((dirtyFlags & 776) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput4, model);
        }
        if ((dirtyFlags & 770) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput5, registrationNumber);
        }
        if ((dirtyFlags & 772) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput6, vinNumber);
        }
        // scannedInput7 gets expireDate from slot 0, the block guarded by the same 769 mask.
        if ((dirtyFlags & 769) != 0) {
            TextViewBindingAdapter.setText(this.scannedInput7, expiryDate);
        }
        // editableInput gets mileage from slot 5; a null model or LiveData clears the field to
        // null.
        if ((dirtyFlags & 800) != 0) {
            TextViewBindingAdapter.setText(this.editableInput, mileage);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the only variable this binding accepts. Any other id returns false so the caller
        // can tell the variable was not set, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setViewModel((VehicleDetailsViewModel3) variable);
            return true;
        }
        return false;
    }
}
