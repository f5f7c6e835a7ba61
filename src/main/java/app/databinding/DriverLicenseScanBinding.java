/*
 * Binds eight text inputs of a driver licence form in both directions to eight
 * MutableLiveData<String> fields of a DriverLicenseViewModel. From model to view, each LiveData is
 * registered under a local field id from 0 to 7. A change arrives through onFieldChange and sets
 * that field's bit in dirtyFlags, and executeBindings later re-reads only the flagged fields and
 * writes their text. From view to model, a full pass attaches the inverse listeners as text
 * watchers, and each listener copies its input's text back into one LiveData. The dirtyFlags word,
 * guarded by synchronizing on this binding, is the state shared between these paths.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.inspection.DriverLicenseViewModel;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class DriverLicenseScanBinding extends ActivityFormBinding  {

    /**
     * There are no included layouts, so mapBindings resolves views from this layout only.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 10 to 27 of the bindings
     * array. Slots 0 to 9 hold the tagged, bound views, which are the ones whose tags the
     * constructor clears.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.drivers_photo, 10);
        VIEWS_WITH_IDS.put(R.id.scan_image, 11);
        VIEWS_WITH_IDS.put(R.id.scan_image_overlay, 12);
        VIEWS_WITH_IDS.put(R.id.scanLicenseButton, 13);
        VIEWS_WITH_IDS.put(R.id.instruction, 14);
        VIEWS_WITH_IDS.put(R.id.driver_lic_photo, 15);
        VIEWS_WITH_IDS.put(R.id.newinput, 16);
        VIEWS_WITH_IDS.put(R.id.firstnameContainer, 17);
        VIEWS_WITH_IDS.put(R.id.lastnameContainer, 18);
        VIEWS_WITH_IDS.put(R.id.customer_cellContainer, 19);
        VIEWS_WITH_IDS.put(R.id.customer_idContainer, 20);
        VIEWS_WITH_IDS.put(R.id.customer_emailContainer, 21);
        VIEWS_WITH_IDS.put(R.id.customer_addressContainer, 22);
        VIEWS_WITH_IDS.put(R.id.provinceSpinnerContainer, 23);
        VIEWS_WITH_IDS.put(R.id.provinceSpinner, 24);
        VIEWS_WITH_IDS.put(R.id.scan_data, 25);
        VIEWS_WITH_IDS.put(R.id.customer_issuedContainer, 26);
        VIEWS_WITH_IDS.put(R.id.customer_valid_toContainer, 27);
    }

    /**
     * This view comes from slot 1 of the bindings array and is kept here because the superclass
     * constructor takes no parameter for it.
     */
    private final RelativeLayout rootLayout;
    // listeners
    private InverseBindingListener addressCallback = new InverseBindingListener() {
        // Copies nameInput's current text into viewModel.address. If the view model or that
        // LiveData is null, nothing happens, so text typed before setViewModel is stored nowhere.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(nameInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> address = viewModel.address;
                if ((address != null)) {
                    address.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener cellCallback = new InverseBindingListener() {
        // Copies phoneInput's text into viewModel.cellNumber. It skips the write when either the
        // view model or the LiveData is null.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(phoneInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> cellNumber = viewModel.cellNumber;
                if ((cellNumber != null)) {
                    cellNumber.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        // Copies commentInput's text into viewModel.emailAddress, following the same null rules as
        // the listeners above.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(commentInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> emailAddress = viewModel.emailAddress;
                if ((emailAddress != null)) {
                    emailAddress.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener idCallback = new InverseBindingListener() {
        // Copies emailInput's text into viewModel.idNumber, so this input carries the ID number.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(emailInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> idNumber = viewModel.idNumber;
                if ((idNumber != null)) {
                    idNumber.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener issuedCallback = new InverseBindingListener() {
        // Copies addressInput's text into viewModel.dateIssued, so this input carries the issue
        // date.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(addressInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> dateIssued = viewModel.dateIssued;
                if ((dateIssued != null)) {
                    dateIssued.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener validToCallback = new InverseBindingListener() {
        // Copies cityInput's text into viewModel.dateValidTo, so this input carries the expiry
        // date.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(cityInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> dateValidTo = viewModel.dateValidTo;
                if ((dateValidTo != null)) {
                    dateValidTo.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener firstNameCallback = new InverseBindingListener() {
        // Copies passwordInput's text into viewModel.name, so this input carries the first name.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(passwordInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> name = viewModel.name;
                if ((name != null)) {
                    name.setValue(foo);
                }
            }
        }
    };
    private InverseBindingListener lastNameCallback = new InverseBindingListener() {
        // Copies surnameInput's text into viewModel.surname. Like the others, it calls setValue
        // from a text watcher, which runs on the main thread.
        @Override
        public void onChange() {
            String foo = TextViewBindingAdapter.getTextString(surnameInput);
            DriverLicenseViewModel viewModel = DriverLicenseScanBinding.this.viewModel;
            if ((viewModel != null)) {
                androidx.lifecycle.MutableLiveData<String> surname = viewModel.surname;
                if ((surname != null)) {
                    surname.setValue(foo);
                }
            }
        }
    };

    // -1 marks every binding as dirty
    private long dirtyFlags = -1;


    /**
     * mapBindings walks the root view and fills a 28-slot array, indexed 0 to 27, which the
     * private constructor then unpacks.
     */
    public DriverLicenseScanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, VIEWS_WITH_IDS));
    }

    /**
     * Casts each slot to its view type and hands 27 of them to the superclass. It also passes 8,
     * the number of LiveData registrations this binding uses (ids 0 to 7). A slot holding a view
     * of another type fails its cast here.
     */
    private DriverLicenseScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
                , (TextInputEditText) bindings[7]
                , (DOLTextInputLayout) bindings[22]
                , (TextInputEditText) bindings[3]
                , (DOLTextInputLayout) bindings[18]
                , (TextInputEditText) bindings[5]
                , (DOLTextInputLayout) bindings[19]
                , (TextInputEditText) bindings[4]
                , (DOLTextInputLayout) bindings[20]
                , (TextInputEditText) bindings[8]
                , (DOLTextInputLayout) bindings[26]
                , (TextInputEditText) bindings[9]
                , (DOLTextInputLayout) bindings[27]
                , (CircularImageView) bindings[15]
                , (View) bindings[10]
                , (TextInputEditText) bindings[2]
                , (DOLTextInputLayout) bindings[17]
                , (TextView) bindings[14]
                , (TextInputEditText) bindings[6]
                , (DOLTextInputLayout) bindings[21]
                , (ScrollView) bindings[0]
                , (LinearLayout) bindings[16]
                , (TextSpinnerParcelable) bindings[24]
                , (DOLTextInputLayout) bindings[23]
                , (LinearLayout) bindings[25]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (DOLMaterialButton) bindings[13]
        );
        // The bound views carried tags that served only to locate them during mapBindings, so
        // those tags are cleared.
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.commentInput.setTag(null);
        this.emailInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.passwordInput.setTag(null);
        this.surnameInput.setTag(null);
        this.scrollContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so that the binding can be looked up from the view.
        setRootTag(root);
        // This sets only the 0x200 bit. The first executeBindings therefore reads all eight
        // LiveData fields and also attaches the text watchers.
        invalidateAll();
    }

    /**
     * Bit layout of dirtyFlags: 0x1 dateIssued, 0x2 name, 0x4 idNumber, 0x8 dateValidTo, 0x10
     * cellNumber, 0x20 address, 0x40 surname, 0x80 emailAddress, 0x100 new view model, 0x200 full
     * invalidation. This handler serves local id 5 (address). Only fieldId 0 sets bit 0x20 and
     * returns true to request a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewModelField5(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 4 (cellNumber) and sets bit 0x10. For example, a change raises dirtyFlags
     * from 0 to 0x10, so the next pass matches only the 0x310 mask and rewrites phoneInput alone.
     */
    private boolean onChangeViewModelField4(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 0 (dateIssued) and sets bit 0x1.
     */
    private boolean onChangeViewModelField0(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 3 (dateValidTo) and sets bit 0x8.
     */
    private boolean onChangeViewModelField3(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 7 (emailAddress) and sets bit 0x80.
     */
    private boolean onChangeViewModelField7(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 2 (idNumber) and sets bit 0x4.
     */
    private boolean onChangeViewModelField2(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 1 (name) and sets bit 0x2.
     */
    private boolean onChangeViewModelField1(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 6 (surname) and sets bit 0x40.
     */
    private boolean onChangeViewModelField6(androidx.lifecycle.MutableLiveData<String> ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every field mask includes 0x100, so the next pass re-reads and re-registers all eight
     * LiveData fields from the new model. The text watchers are not reattached, because 0x200
     * stays unset. Notification uses variable id 1, the same id setVariable accepts.
     */
    @Override
    public void setViewModel(DriverLicenseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * This overwrites the flags rather than OR-ing into them, leaving only 0x200 set. That bit is
     * in every mask, so no pending work is lost: all fields and the watchers are handled on the
     * next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. A change that arrives during this pass then
        // sets a bit for the following pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<String> viewModelField0 = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField5 = null;
        java.lang.String viewModelField0AndroidxLifecycleLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField1 = null;
        java.lang.String viewModelField7AndroidxLifecycleLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField6 = null;
        java.lang.String viewModelField1AndroidxLifecycleLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField3 = null;
        java.lang.String viewModelField5AndroidxLifecycleLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField7 = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField4 = null;
        java.lang.String viewModelField2AndroidxLifecycleLiveDataValue = null;
        DriverLicenseViewModel viewModel = this.viewModel;
        java.lang.String viewModelField4AndroidxLifecycleLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> viewModelField2 = null;
        java.lang.String viewModelField6AndroidxLifecycleLiveDataValue = null;
        java.lang.String viewModelField3AndroidxLifecycleLiveDataValue = null;

        // 0x3ff covers all ten bits. When none is set, no LiveData is read, and every view write
        // below is skipped too, since each of their masks lies within 0x3ff.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 combines dateIssued's own bit with the new-model and full-invalidation bits.
            // With no model the field stays null, and registering null under id 0 drops any
            // observer left on a previous LiveData.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateIssued
                        viewModelField0 = viewModel.dateIssued;
                    }
                    updateLiveDataRegistration(0, viewModelField0);


                // The value stays null when the model or the LiveData is missing, and that null is
                // what the matching setText below receives.
                if (viewModelField0 != null) {
                    // read viewModel.dateIssued.getValue()
                    viewModelField0AndroidxLifecycleLiveDataValue = viewModelField0.getValue();
                }
            }
            // The same pattern repeats for name under id 1 and bit 0x2, and each later block does
            // so with its own id and bit.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelField1 = viewModel.name;
                    }
                    updateLiveDataRegistration(1, viewModelField1);


                if (viewModelField1 != null) {
                    // read viewModel.name.getValue()
                    viewModelField1AndroidxLifecycleLiveDataValue = viewModelField1.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idNumber
                        viewModelField2 = viewModel.idNumber;
                    }
                    updateLiveDataRegistration(2, viewModelField2);


                if (viewModelField2 != null) {
                    // read viewModel.idNumber.getValue()
                    viewModelField2AndroidxLifecycleLiveDataValue = viewModelField2.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateValidTo
                        viewModelField3 = viewModel.dateValidTo;
                    }
                    updateLiveDataRegistration(3, viewModelField3);


                if (viewModelField3 != null) {
                    // read viewModel.dateValidTo.getValue()
                    viewModelField3AndroidxLifecycleLiveDataValue = viewModelField3.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cellNumber
                        viewModelField4 = viewModel.cellNumber;
                    }
                    updateLiveDataRegistration(4, viewModelField4);


                if (viewModelField4 != null) {
                    // read viewModel.cellNumber.getValue()
                    viewModelField4AndroidxLifecycleLiveDataValue = viewModelField4.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelField5 = viewModel.address;
                    }
                    updateLiveDataRegistration(5, viewModelField5);


                if (viewModelField5 != null) {
                    // read viewModel.address.getValue()
                    viewModelField5AndroidxLifecycleLiveDataValue = viewModelField5.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.surname
                        viewModelField6 = viewModel.surname;
                    }
                    updateLiveDataRegistration(6, viewModelField6);


                if (viewModelField6 != null) {
                    // read viewModel.surname.getValue()
                    viewModelField6AndroidxLifecycleLiveDataValue = viewModelField6.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailAddress
                        viewModelField7 = viewModel.emailAddress;
                    }
                    updateLiveDataRegistration(7, viewModelField7);


                if (viewModelField7 != null) {
                    // read viewModel.emailAddress.getValue()
                    viewModelField7AndroidxLifecycleLiveDataValue = viewModelField7.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {

            // address feeds nameInput. Each write below is the mirror of one inverse listener, so
            // every input and its LiveData are linked in both directions.
            TextViewBindingAdapter.setText(this.nameInput, viewModelField5AndroidxLifecycleLiveDataValue);
        }
        // Watchers are attached only when 0x200 is set, which happens after invalidateAll. A new
        // view model alone does not add them again.
        if ((dirtyFlags & 0x200L) != 0) {

            // The three nulls install no before, on or after listeners, so only the inverse
            // listener runs on each edit and pushes the text to the model.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, addressCallback);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, cellCallback);
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, emailCallback);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, idCallback);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, issuedCallback);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, validToCallback);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, firstNameCallback);
            TextViewBindingAdapter.setTextWatcher(this.surnameInput, null, null, null, lastNameCallback);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.phoneInput, viewModelField4AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.commentInput, viewModelField7AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelField2AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.addressInput, viewModelField0AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.cityInput, viewModelField3AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelField1AndroidxLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.surnameInput, viewModelField6AndroidxLifecycleLiveDataValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
        synchronized (this) {
            // Any set bit counts as pending, including the -1 held before invalidateAll runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // each local field id belongs to one view model LiveData and its dirty-flag bit
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 7 return false, so they request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelField0((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelField1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelField2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelField3((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelField4((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelField5((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelField6((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelField7((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the only id handled; any other id returns false. An object that is not
        // a DriverLicenseViewModel fails the cast.
        if (1 == variableId) {
            setViewModel((DriverLicenseViewModel) variable);
            return true;
        }
        return false;
    }
}
