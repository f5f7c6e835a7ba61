/*
 * Connects a key-return form's views to a KeyLoanOutViewModel in both directions, using the
 * AndroidX data-binding library. Ten LiveData fields of the view model are observed under local
 * ids 0 to 9. Each change sets one bit in dirtyFlags and requests a rebind, and executeBindings
 * later copies only the matching values into the text inputs and into the enabled state of four
 * layouts. In the other direction, nine InverseBindingListeners are attached as text watchers and
 * write each edited input back into its LiveData. dirtyFlags is the only state shared between the
 * observer callbacks and the binding pass, and after construction it is read or written only under
 * the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.Contact;
import app.viewmodel.KeyLoanOutViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Supplies the binding logic for the view fields passed to KeyScanBaseBinding; the viewModel field
 * it reads and writes is not declared here, so it comes from that base class.
 */
public class KeyReturnFormBinding extends KeyScanBaseBinding  {

    /**
     * Null means the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills, covering slots 14 to 33. Slots 0
     * to 13 are not listed here; they are the fourteen views whose tags the constructor clears
     * after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scan_image, 14);
        sViewsWithIds.put(R.id.scan_image_overlay, 15);
        sViewsWithIds.put(R.id.scanLicenseButton, 16);
        sViewsWithIds.put(R.id.instruction, 17);
        sViewsWithIds.put(R.id.system_user_container, 18);
        sViewsWithIds.put(R.id.system_user, 19);
        sViewsWithIds.put(R.id.clear_button, 20);
        sViewsWithIds.put(R.id.separator, 21);
        sViewsWithIds.put(R.id.reason_container, 22);
        sViewsWithIds.put(R.id.reason, 23);
        sViewsWithIds.put(R.id.return_date_container, 24);
        sViewsWithIds.put(R.id.separator2, 25);
        sViewsWithIds.put(R.id.scanKeyIcon, 26);
        sViewsWithIds.put(R.id.scanKeyIconOverlay, 27);
        sViewsWithIds.put(R.id.scanKeyButton, 28);
        sViewsWithIds.put(R.id.key_scan_instr, 29);
        sViewsWithIds.put(R.id.key_id_container, 30);
        sViewsWithIds.put(R.id.key_make_container, 31);
        sViewsWithIds.put(R.id.key_reg_container, 32);
        sViewsWithIds.put(R.id.key_vin_container, 33);
    }

    // Inverse Binding Event Handlers
    private InverseBindingListener keyIdInputListener = new InverseBindingListener() {
        // Runs when keyIdInput's text changes: it reads the text as a String and stores it in
        // viewModel.cellNumber. The view model and the LiveData are both read at call time and
        // null-checked, so an edit made before setViewModel, or while cellNumber is null, is
        // dropped without error. setValue must run on the main thread, where text watchers are
        // called. The write notifies observers, which sets bit 0x10 and leads back to setText on
        // this same input; the adapter skips setText when the text is unchanged, so the round trip
        // stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.cellNumber.getValue()
            String viewModelCellNumberGetValue = TextViewBindingAdapter.getTextString(keyIdInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> cellNumber = viewModel.cellNumber;

                if (cellNumber != null) {
                    cellNumber.setValue(viewModelCellNumberGetValue);
                }
            }
        }
    };
    /**
     * Writes keyMakeInput's text into viewModel.idNumber. The return path is bit 0x8, which copies
     * idNumber back into keyMakeInput.
     */
    private InverseBindingListener keyMakeInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idNumber.getValue()
            String viewModelIdNumberGetValue = TextViewBindingAdapter.getTextString(keyMakeInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> idNumber = viewModel.idNumber;

                if (idNumber != null) {
                    idNumber.setValue(viewModelIdNumberGetValue);
                }
            }

        }
    };
    /**
     * Writes keyRegInput's text into viewModel.keyId. The return path is bit 0x100, which copies
     * keyId back into keyRegInput.
     */
    private InverseBindingListener keyRegInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyId.getValue()
            String viewModelKeyIdGetValue = TextViewBindingAdapter.getTextString(keyRegInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {

                MutableLiveData<String> keyId = viewModel.keyId;

                if (keyId != null) {
                    keyId.setValue(viewModelKeyIdGetValue);
                }
            }
        }
    };
    /**
     * Writes keyVinInput's text into viewModel.keyVehicle. The return path is bit 0x200, which
     * copies keyVehicle back into keyVinInput.
     */
    private InverseBindingListener keyVinInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyVehicle.getValue()
            String viewModelKeyVehicleGetValue = TextViewBindingAdapter.getTextString(keyVinInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {

                MutableLiveData<String> keyVehicle = viewModel.keyVehicle;

                if (keyVehicle != null) {
                    keyVehicle.setValue(viewModelKeyVehicleGetValue);
                }
            }
        }
    };
    /**
     * Writes nameInput's text into viewModel.keyReg. The return path is bit 0x20, which copies
     * keyReg back into nameInput.
     */
    private InverseBindingListener nameInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyReg.getValue()
            String viewModelKeyRegGetValue = TextViewBindingAdapter.getTextString(nameInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> keyReg = viewModel.keyReg;

                if (keyReg != null) {
                    keyReg.setValue(viewModelKeyRegGetValue);
                }
            }

        }
    };
    /**
     * Writes surnameInput's text into viewModel.keyVin. The return path is bit 0x4, which copies
     * keyVin back into surnameInput.
     */
    private InverseBindingListener surnameInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyVin.getValue()
            String viewModelKeyVinGetValue = TextViewBindingAdapter.getTextString(surnameInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> keyVin = viewModel.keyVin;

                if (keyVin != null) {
                    keyVin.setValue(viewModelKeyVinGetValue);
                }
            }

        }
    };
    /**
     * Writes idNumberInput's text into viewModel.name. The return path is bit 0x2, which copies
     * name back into idNumberInput.
     */
    private InverseBindingListener idNumberInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            String viewModelNameGetValue = TextViewBindingAdapter.getTextString(idNumberInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {

                MutableLiveData<String> name = viewModel.name;

                if (name != null) {
                    name.setValue(viewModelNameGetValue);
                }
            }
        }
    };
    /**
     * Writes cellInput's text into viewModel.returnDate. The return path is bit 0x40, which copies
     * returnDate back into cellInput.
     */
    private InverseBindingListener cellInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.returnDate.getValue()
            String viewModelReturnDateGetValue = TextViewBindingAdapter.getTextString(cellInput);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {

                MutableLiveData<String> returnDate = viewModel.returnDate;

                if (returnDate != null) {
                    returnDate.setValue(viewModelReturnDateGetValue);
                }
            }

        }
    };
    /**
     * Writes regInput2's text into viewModel.surname. The return path is bit 0x80, which copies
     * surname back into regInput2.
     */
    private InverseBindingListener regInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.surname.getValue()
            String viewModelSurnameGetValue = TextViewBindingAdapter.getTextString(regInput2);

            KeyLoanOutViewModel viewModel = KeyReturnFormBinding.this.viewModel;
            if (viewModel != null) {

                MutableLiveData<String> surname = viewModel.surname;

                if (surname != null) {
                    surname.setValue(viewModelSurnameGetValue);
                }
            }
        }
    };
    // Guarded By: this
    // one bit per observed LiveData, 0x400 for the view model, 0x800 for a full rebind
    private long dirtyFlags = -1;

    /**
     * Public entry point. mapBindings walks the view tree under root and returns 34 slots, indices
     * 0 to 33, which the private constructor casts into the base class's view fields.
     */
    public KeyReturnFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private KeyReturnFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 10 is the number of observable local fields, matching local ids 0 to 9 in
        // onFieldChange and updateLiveDataRegistration. Each argument is cast from a fixed slot,
        // so these slot numbers must stay in step with sViewsWithIds and the layout; a mismatch
        // fails here with ClassCastException.
        super(bindingComponent, root, 10
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[7]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[20]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[30]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[31]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[32]
                , (android.widget.TextView) bindings[29]
                , (com.google.android.material.textfield.TextInputEditText) bindings[13]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[33]
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[1]
                , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[23]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[22]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[24]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[28]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[27]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[16]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[25]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[3]
                , (za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable) bindings[19]
                , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[18]
        );
        // Clears the tag on each of the fourteen views in slots 0 to 13, the ones not found
        // through sViewsWithIds; the layout's binding tags are no longer needed once the slots are
        // filled.
        this.keyIdInput.setTag(null);
        this.keyIdLayout.setTag(null);
        this.keyMakeInput.setTag(null);
        this.keyMakeLayout.setTag(null);
        this.keyRegInput.setTag(null);
        this.keyVinInput.setTag(null);
        this.nameInput.setTag(null);
        this.surnameInput.setTag(null);
        this.scrollView.setTag(null);
        this.idNumberInput.setTag(null);
        this.idNumberLayout.setTag(null);
        this.cellInput.setTag(null);
        this.regInput2.setTag(null);
        this.regLayout2.setTag(null);
        // Links root to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Replaces the initial -1 with 0x800 and requests a rebind, so the first executeBindings
        // reads every LiveData and attaches all nine text watchers.
        invalidateAll();
    }
    /**
     * Observer callback for local id 0, the selected-contact LiveData. LiveData changes arrive
     * with field id 0, which sets bit 0x1 so that the next pass re-reads the contact and updates
     * the four layouts' enabled state. Any other field id returns false, meaning no rebind is
     * needed.
     */
    private boolean onFieldChanged0(MutableLiveData<Contact> selectedContact, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for local id 1, with bit 0x2: name, which is shown in idNumberInput.
     */
    private boolean onFieldChanged1(MutableLiveData<String> name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 2, bit 0x4: keyVin, shown in surnameInput.
     */
    private boolean onFieldChanged2(MutableLiveData<String> keyVin, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 3, bit 0x8: idNumber, shown in keyMakeInput.
     */
    private boolean onFieldChanged3(MutableLiveData<String> idNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 4, bit 0x10: cellNumber, shown in keyIdInput.
     */
    private boolean onFieldChanged4(MutableLiveData<String> cellNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 5, bit 0x20: keyReg, shown in nameInput.
     */
    private boolean onFieldChanged5(MutableLiveData<String> keyReg, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 6, bit 0x40: returnDate, shown in cellInput.
     */
    private boolean onFieldChanged6(MutableLiveData<String> returnDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 7, bit 0x80: surname, shown in regInput2.
     */
    private boolean onFieldChanged7(MutableLiveData<String> surname, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 8, bit 0x100: keyId, shown in keyRegInput.
     */
    private boolean onFieldChanged8(MutableLiveData<String> keyId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 9, bit 0x200: keyVehicle, shown in keyVinInput.
     */
    private boolean onFieldChanged9(MutableLiveData<String> keyVehicle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model, then sets bit 0x400. That bit is part of every mask in executeBindings, so
     * the next pass re-reads all ten LiveData fields from the new model and moves each observer
     * registration to it. It does not set 0x800, so text watchers are not reattached; they read
     * viewModel when the text changes and need no rebinding.
     */
    @Override
    public void setViewModel(@Nullable KeyLoanOutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        // Property id 1 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Generic setter that the data-binding library calls by variable id. Only id 1 is known here,
     * and a value of another type under that id fails the cast with ClassCastException. Every
     * other id returns false, which tells the caller that the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((KeyLoanOutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the flags with 0x800 instead of OR-ing it in. Because 0x800 is in every mask, the
     * next pass refreshes every view and attaches the text watchers.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until a pass clears the flags, and again whenever an observer
     * or setter marks a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Routes an observer callback by the local id that the LiveData was registered under in
     * executeBindings; ids outside 0 to 9 return false. The unchecked casts hold as long as each
     * id is registered with the type its handler expects.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChanged0((MutableLiveData<Contact>) object, fieldId);
            case 1 :
                return onFieldChanged1((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onFieldChanged2((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onFieldChanged3((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onFieldChanged4((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onFieldChanged5((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onFieldChanged6((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onFieldChanged7((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onFieldChanged8((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onFieldChanged9((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them in one locked step. A change that arrives while the
        // views are being updated then sets a fresh bit and schedules another pass, so it is not
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one model even if setViewModel runs in the
        // meantime.
        KeyLoanOutViewModel viewModel = this.viewModel;
        boolean viewModelSelectedContactNullGetValue = false;
        LiveData<Contact> viewModelSelectedContact = null;
        Contact viewModelSelectedContactGetValue = null;
        LiveData<String> viewModelName = null;
        String viewModelNameGetValue = null;
        LiveData<String> viewModelKeyVin = null;
        String viewModelKeyVinGetValue = null;
        LiveData<String> viewModelIdNumber = null;
        String viewModelIdNumberGetValue = null;
        LiveData<String> viewModelCellNumber = null;
        String viewModelCellNumberGetValue = null;
        LiveData<String> viewModelKeyReg = null;
        String viewModelKeyRegGetValue = null;
        LiveData<String> viewModelReturnDate = null;
        String viewModelReturnDateGetValue = null;
        LiveData<String> viewModelSurname = null;
        String viewModelSurnameGetValue = null;
        LiveData<String> viewModelKeyId = null;
        String viewModelKeyIdGetValue = null;
        LiveData<String> viewModelKeyVehicle = null;
        String viewModelKeyVehicleGetValue = null;

        // 0xfff covers all twelve bits, and each block below tests its own bit together with 0xc00
        // (view model or full rebind). Example: a change to cellNumber leaves only 0x10 set. 0x10
        // & 0xc10 is non-zero, so that block runs, while 0x10 & 0xc08 is zero, so idNumber is
        // neither re-read nor rewritten.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Runs for the contact bit 0x1, the model bit 0x400 or a full rebind 0x800. The
            // LiveData is taken from the model's selectedApprovedUser field.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectedContact
                        viewModelSelectedContact = viewModel.selectedApprovedUser;
                    }
                    // Moves the observer for id 0 to this LiveData and drops the previous one;
                    // passing null, when there is no model, only removes the old registration.
                    // LiveData changes reach onFieldChange only while the binding has a lifecycle
                    // owner.
                    updateLiveDataRegistration(0, viewModelSelectedContact);


                    if (viewModelSelectedContact != null) {
                        // read viewModel.selectedContact.getValue()
                        viewModelSelectedContactGetValue = viewModelSelectedContact.getValue();
                    }
                    // The flag is true whenever there is no contact, including when viewModel or
                    // its LiveData is null. Example: with no model the flag is true and the four
                    // layouts are enabled; once a contact is set it becomes false and they are
                    // disabled.
                    if (viewModelSelectedContactGetValue == null) {
                        // read (viewModel.selectedContact.getValue()) == null
                        viewModelSelectedContactNullGetValue = true;
                }
            }
            // Each remaining block follows the same steps: read the LiveData, re-register it under
            // its id, then read its value. A null model or LiveData leaves the value null, and the
            // matching input then receives null text.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateLiveDataRegistration(1, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyVin
                        viewModelKeyVin = viewModel.keyVin;
                    }
                    updateLiveDataRegistration(2, viewModelKeyVin);


                    if (viewModelKeyVin != null) {
                        // read viewModel.keyVin.getValue()
                        viewModelKeyVinGetValue = viewModelKeyVin.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idNumber
                        viewModelIdNumber = viewModel.idNumber;
                    }
                    updateLiveDataRegistration(3, viewModelIdNumber);


                    if (viewModelIdNumber != null) {
                        // read viewModel.idNumber.getValue()
                        viewModelIdNumberGetValue = viewModelIdNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cellNumber
                        viewModelCellNumber = viewModel.cellNumber;
                    }
                    updateLiveDataRegistration(4, viewModelCellNumber);


                    if (viewModelCellNumber != null) {
                        // read viewModel.cellNumber.getValue()
                        viewModelCellNumberGetValue = viewModelCellNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyReg
                        viewModelKeyReg = viewModel.keyReg;
                    }
                    updateLiveDataRegistration(5, viewModelKeyReg);


                    if (viewModelKeyReg != null) {
                        // read viewModel.keyReg.getValue()
                        viewModelKeyRegGetValue = viewModelKeyReg.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.returnDate
                        viewModelReturnDate = viewModel.returnDate;
                    }
                    updateLiveDataRegistration(6, viewModelReturnDate);


                    if (viewModelReturnDate != null) {
                        // read viewModel.returnDate.getValue()
                        viewModelReturnDateGetValue = viewModelReturnDate.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.surname
                        viewModelSurname = viewModel.surname;
                    }
                    updateLiveDataRegistration(7, viewModelSurname);


                    if (viewModelSurname != null) {
                        // read viewModel.surname.getValue()
                        viewModelSurnameGetValue = viewModelSurname.getValue();
                    }
            }
            // Bit 0x100 lies above the low byte, so the mask is 0xd00, that is 0x800 | 0x400 |
            // 0x100.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyId
                        viewModelKeyId = viewModel.keyId;
                    }
                    updateLiveDataRegistration(8, viewModelKeyId);


                    if (viewModelKeyId != null) {
                        // read viewModel.keyId.getValue()
                        viewModelKeyIdGetValue = viewModelKeyId.getValue();
                    }
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, the mask for keyVehicle.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyVehicle
                        viewModelKeyVehicle = viewModel.keyVehicle;
                    }
                    updateLiveDataRegistration(9, viewModelKeyVehicle);


                    if (viewModelKeyVehicle != null) {
                        // read viewModel.keyVehicle.getValue()
                        viewModelKeyVehicleGetValue = viewModelKeyVehicle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc10L) != 0) {

            // keyIdInput shows cellNumber, the same LiveData that keyIdInputListener writes to.
            TextViewBindingAdapter.setText(this.keyIdInput, viewModelCellNumberGetValue);
        }
        // Watchers are attached only on a full rebind (0x800). The three nulls leave the
        // before-change, on-change and after-change callbacks unset; only the last argument, the
        // inverse listener, is called when the text changes.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.keyIdInput, null, null, null, keyIdInputListener);
            TextViewBindingAdapter.setTextWatcher(this.keyMakeInput, null, null, null, keyMakeInputListener);
            TextViewBindingAdapter.setTextWatcher(this.keyRegInput, null, null, null, keyRegInputListener);
            TextViewBindingAdapter.setTextWatcher(this.keyVinInput, null, null, null, keyVinInputListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputListener);
            TextViewBindingAdapter.setTextWatcher(this.surnameInput, null, null, null, surnameInputListener);
            TextViewBindingAdapter.setTextWatcher(this.idNumberInput, null, null, null, idNumberInputListener);
            TextViewBindingAdapter.setTextWatcher(this.cellInput, null, null, null, cellInputListener);
            TextViewBindingAdapter.setTextWatcher(this.regInput2, null, null, null, regInputListener);
        }
        // Runs for the contact bit 0x1, the model bit or a full rebind.
        if ((dirtyFlags & 0xc01L) != 0) {

            // Only the layouts around keyIdInput, keyMakeInput, idNumberInput and regInput2 are
            // toggled. The other inputs stay editable whether or not a contact is selected.
            this.keyIdLayout.setEnabled(viewModelSelectedContactNullGetValue);
            this.keyMakeLayout.setEnabled(viewModelSelectedContactNullGetValue);
            this.idNumberLayout.setEnabled(viewModelSelectedContactNullGetValue);
            this.regLayout2.setEnabled(viewModelSelectedContactNullGetValue);
        }
        // keyMakeInput shows idNumber.
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.keyMakeInput, viewModelIdNumberGetValue);
        }
        // keyRegInput shows keyId, using mask 0xd00.
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.keyRegInput, viewModelKeyIdGetValue);
        }
        // keyVinInput shows keyVehicle, using mask 0xe00.
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.keyVinInput, viewModelKeyVehicleGetValue);
        }
        // nameInput shows keyReg.
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelKeyRegGetValue);
        }
        // surnameInput shows keyVin.
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.surnameInput, viewModelKeyVinGetValue);
        }
        // idNumberInput shows name.
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.idNumberInput, viewModelNameGetValue);
        }
        // cellInput shows returnDate.
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.cellInput, viewModelReturnDateGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // regInput2 shows surname, and regInputListener writes back to surname.
            TextViewBindingAdapter.setText(this.regInput2, viewModelSurnameGetValue);
        }
    }
}
