/*
 * Runs a two-way binding between a form of eight text fields and two radio buttons and the
 * MutableLiveData fields of a CustomerViewModel. executeBindings reads each LiveData, registers it
 * in one of nine observable slots (0 to 8) and copies its value into the matching field. Each text
 * watcher callback copies edits back into that same LiveData, and the two radio buttons write
 * "SMS" or "email" through onClick. mDirtyFlags keeps one bit per slot (0x1 to 0x100), 0x200 for a
 * new view model and 0x400 for a full invalidate; onFieldChange routes a slot change to the
 * handler that sets that slot's bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickActions;
import app.customer.CustomerViewModel;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textfield.TextInputEditText;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Passes itself to ClickActions in the constructor, so this binding acts as the callback whose
 * onClick handles both radio buttons.
 */
public class DriverDetailsBinding extends InputFormBinding  implements ClickActions.ClickCallback {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Layout ids fill indexes 12 to 27. Indexes 0 to 11 are tagged views: 0 the scroll view, 1 a
     * linear layout, 2 to 9 the eight edit fields, and 10 and 11 the radio buttons.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.drivers_photo, 12);
        viewsWithIds.put(R.id.scan_image, 13);
        viewsWithIds.put(R.id.scan_image_overlay, 14);
        viewsWithIds.put(R.id.scanLicenseButton, 15);
        viewsWithIds.put(R.id.instruction_text, 16);
        viewsWithIds.put(R.id.driver_lic_photo, 17);
        viewsWithIds.put(R.id.lic_expire_container, 18);
        viewsWithIds.put(R.id.name_container, 19);
        viewsWithIds.put(R.id.surname_container, 20);
        viewsWithIds.put(R.id.id_number_container, 21);
        viewsWithIds.put(R.id.cellphone_container, 22);
        viewsWithIds.put(R.id.email_container, 23);
        viewsWithIds.put(R.id.address_container, 24);
        viewsWithIds.put(R.id.ra_container, 25);
        viewsWithIds.put(R.id.preferred_comm_title, 26);
        viewsWithIds.put(R.id.preferred_comms, 27);
    }

    /**
     * Checked state is set from prefCommunication in executeBindings; clicks reach onClick through
     * smsClickListener.
     */
    @NonNull
    private final DOLRadioButton smsRadioButton;
    @NonNull
    private final DOLRadioButton emailRadioButton;
    /**
     * Built in the constructor with ids 1 and 2, which are the sourceId cases handled in onClick.
     */
    @NonNull
    private final View.OnClickListener smsClickListener;
    @NonNull
    private final View.OnClickListener emailClickListener;
    // Inverse Binding Event Handlers: each pushes the edited text back into the view model
    private InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies editText into viewModel.address. Nothing is written when either the view
            // model or that LiveData is null.
            String driverName = TextViewBindingAdapter.getTextString(editText);
            boolean viewModelJavaLangObjectNull;
            // True here when a view model exists; the same variable is reused below to mean the
            // LiveData is missing.
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.address;
            }


            // Returning here drops the edit: the field keeps the typed text but the view model is
            // not updated.
            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText1 into viewModel.cellNumber, with the same null handling.
     */
    private InverseBindingListener surnameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText1);
            boolean viewModelJavaLangObjectNull;
            // Reads the viewModel field at call time, so after setViewModel swaps the model, later
            // edits go to the new one.
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.cellNumber;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText2 into viewModel.emailAddress.
     */
    private InverseBindingListener idNumberCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText2);
            boolean viewModelJavaLangObjectNull;
            // The same null test runs on every keystroke once the watcher is attached.
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.emailAddress;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText3 into viewModel.idNumber.
     */
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText3);
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.idNumber;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText4 into viewModel.licExpireDate.
     */
    private InverseBindingListener addressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText4);
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.licExpireDate;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText5 into viewModel.name.
     */
    private InverseBindingListener raCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText5);
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.name;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText6 into viewModel.raNumber.
     */
    private InverseBindingListener licExpireCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText6);
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.raNumber;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * Copies editText7 into viewModel.surname.
     */
    private InverseBindingListener ownerCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String driverName = TextViewBindingAdapter.getTextString(editText7);
            boolean viewModelJavaLangObjectNull;
            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            MutableLiveData<String> viewModelName1 = null;
            if (viewModelJavaLangObjectNull) {
                viewModelName1 = viewModel.surname;
            }


            viewModelJavaLangObjectNull = (viewModelName1 == null) ? true : false;
            if (viewModelJavaLangObjectNull) {
                return;
            }
            viewModelName1.setValue(driverName);
        }
    };
    /**
     * All bits set, so hasPendingBindings is true before the first bind; the constructor's
     * invalidateAll replaces this with 0x400.
     */
    private long mDirtyFlags = -1;

    // Constructor
    public DriverDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-eight slots: indexes 0 to 11 from tagged views plus 12 to 27 from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includes, viewsWithIds));
    }

    private DriverDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, slots 0 to 8, one per LiveData observed in executeBindings.
        super(bindingComponent, root, 9
                , (TextInputEditText) bindings[8]
                , (DOLTextInputLayout) bindings[24]
                , (TextInputEditText) bindings[6]
                , (DOLTextInputLayout) bindings[22]
                , (CircularImageView) bindings[17]
                , (View) bindings[12]
                , (TextInputEditText) bindings[7]
                , (DOLTextInputLayout) bindings[23]
                , (TextInputEditText) bindings[5]
                , (DOLTextInputLayout) bindings[21]
                , (TextView) bindings[16]
                , (TextInputEditText) bindings[2]
                , (DOLTextInputLayout) bindings[18]
                , (ScrollView) bindings[0]
                , (TextInputEditText) bindings[3]
                , (DOLTextInputLayout) bindings[19]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[26]
                , (RadioGroup) bindings[27]
                , (DOLTextInputLayout) bindings[25]
                , (TextInputEditText) bindings[9]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (DOLMaterialButton) bindings[15]
                , (TextInputEditText) bindings[4]
                , (DOLTextInputLayout) bindings[20]
        );
        // Clears the binding tag on each tagged view before the root is tagged with this binding.
        this.editText.setTag(null);
        this.editText1.setTag(null);
        this.editText2.setTag(null);
        this.editText3.setTag(null);
        this.editText4.setTag(null);
        this.scrollContainer.setTag(null);
        // Indexes 10 and 11 are the radio buttons; the base constructor does not take them, so
        // they are stored here.
        this.smsRadioButton = (DOLRadioButton) bindings[10];
        this.smsRadioButton.setTag(null);
        this.emailRadioButton = (DOLRadioButton) bindings[11];
        this.emailRadioButton.setTag(null);
        this.editText5.setTag(null);
        this.buttonsContainer.setTag(null);
        this.editText6.setTag(null);
        this.editText7.setTag(null);
        setRootTag(root);
        // listeners
        smsClickListener = new ClickActions(this, 1);
        emailClickListener = new ClickActions(this, 2);
        invalidateAll();
    }

    /**
     * Sets the view model bound to this layout.
     */
    @Override
    public void setViewModel(@Nullable CustomerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x200 is part of every read mask (0x600 plus the slot bit), so a new view model
            // makes all nine LiveData be reread and re-registered.
            mDirtyFlags |= 0x200L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x400, which is also in every read mask, so one full pass refreshes every
            // field and attaches all watchers and click listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is registered to viewModel.name; bit 0x1 refreshes editText5. Only field id 0 counts
     * as a change, and any other id returns false.
     */
    private boolean onChangeName(MutableLiveData<String> LiveData, int fieldId) {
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

    /**
     * Slot 1 is registered to viewModel.prefCommunication; bit 0x2 recomputes the checked state of
     * both radio buttons.
     */
    private boolean onChangeContactMethod(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is registered to viewModel.idNumber, so bit 0x4 refreshes editText3.
     */
    private boolean onChangeCellphone(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is registered to viewModel.raNumber, so bit 0x8 refreshes editText6.
     */
    private boolean onChangeEmail(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is registered to viewModel.cellNumber; bit 0x10 refreshes editText1.
     */
    private boolean onChangeAddress(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is registered to viewModel.address; bit 0x20 refreshes editText.
     */
    private boolean onChangeIdNumber(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 is registered to viewModel.licExpireDate; bit 0x40 refreshes editText4.
     */
    private boolean onChangeSurname(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 is registered to viewModel.surname; bit 0x80 refreshes editText7.
     */
    private boolean onChangeOwner(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 is registered to viewModel.emailAddress; bit 0x100 refreshes editText2.
     */
    private boolean onChangeRa(MutableLiveData<String> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a LiveData change during this pass sets bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once, so every read in this pass uses the same view model even if setViewModel
        // runs meanwhile.
        CustomerViewModel viewModel = this.viewModel;
        String radioObj = null;
        MutableLiveData<String> nameRet = null;
        String nameField = null;
        MutableLiveData<String> contactMethod = null;
        boolean isRadioClicked = false;
        boolean email = false;
        MutableLiveData<String> cellNumberRet = null;
        String cellNumberField = null;
        MutableLiveData<String> emailAddressRet = null;
        String emailAddressField = null;
        MutableLiveData<String> addressRet = null;
        String addressField = null;
        MutableLiveData<String> idNumberRet = null;
        String idNumberField = null;
        MutableLiveData<String> surnameRaRet = null;
        String surnameRaField = null;
        MutableLiveData<String> raNumberRet = null;
        String raNumberField = null;
        MutableLiveData<String> surnameDriverRet = null;
        String surnameDriverField = null;

        // 0x7ff covers all eleven bits; when none are set, every read and write block below is
        // skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each block reads one LiveData when its own bit, 0x200 or 0x400 is set. For example,
            // flags 0x001 read only viewModel.name, while 0x400 reads all nine.
            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    nameRet = viewModel.name;
                }
                // Registering slot 0 lets a later change of name reach onFieldChange with
                // localFieldId 0. When there is no view model, null is passed here.
                updateLiveDataRegistration(0, nameRet);


                if (nameRet != null) {
                    nameField = nameRet.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.prefCommunication
                    contactMethod = viewModel.prefCommunication;
                }
                updateLiveDataRegistration(1, contactMethod);





                if (contactMethod != null) {
                    radioObj = contactMethod.getValue();
                }
            }


            // Computed on every pass, but radioObj stays null unless 0x602 matched, and the
            // results are applied only under that same mask. The match is exact: "SMS" checks the
            // first button, "email" the second, and "sms", any other value or null unchecks both.
            isRadioClicked = ((radioObj != null ? radioObj.equals("SMS") : false));
            email = ((radioObj != null ? radioObj.equals("email") : false));

            if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.idNumber
                    idNumberRet = viewModel.idNumber;
                }
                // Slot numbers do not follow read order: slot 2 is idNumber, 3 raNumber and 4
                // cellNumber. Each slot must match the bit set by the handler that onFieldChange
                // routes it to.
                updateLiveDataRegistration(2, idNumberRet);


                if (idNumberRet != null) {
                    idNumberField = idNumberRet.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.raNumber
                    raNumberRet = viewModel.raNumber;
                }
                updateLiveDataRegistration(3, raNumberRet);


                if (raNumberRet != null) {
                    raNumberField = raNumberRet.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cellNumber
                    cellNumberRet = viewModel.cellNumber;
                }
                updateLiveDataRegistration(4, cellNumberRet);


                if (cellNumberRet != null) {
                    cellNumberField = cellNumberRet.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                if (viewModel != null) {
                    // read viewModel.address
                    addressRet = viewModel.address;
                }
                updateLiveDataRegistration(5, addressRet);


                if (addressRet != null) {
                    addressField = addressRet.getValue();
                }
            }
            // Bit 0x40 comes from slot 6, so a change to licExpireDate rereads only this block and
            // rewrites only editText4.
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.licExpireDate
                    surnameRaRet = viewModel.licExpireDate;
                }
                updateLiveDataRegistration(6, surnameRaRet);


                if (surnameRaRet != null) {
                    surnameRaField = surnameRaRet.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.surname
                    surnameDriverRet = viewModel.surname;
                }
                updateLiveDataRegistration(7, surnameDriverRet);


                if (surnameDriverRet != null) {
                    surnameDriverField = surnameDriverRet.getValue();
                }
            }
            // 0x700 is 0x600 plus bit 0x100 from slot 8, emailAddress.
            if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailAddress
                    emailAddressRet = viewModel.emailAddress;
                }
                updateLiveDataRegistration(8, emailAddressRet);


                if (emailAddressRet != null) {
                    emailAddressField = emailAddressRet.getValue();
                }
            }
        }
        // Write phase: each field is updated only when its slot bit, 0x200 or 0x400 is set, so a
        // field whose LiveData did not change keeps its current text.
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.editText, addressField);
        }
        // Watchers and click listeners are attached only on a full invalidate (0x400), not on each
        // value change or view model swap.
        if ((dirtyFlags & 0x400L) != 0) {

            // Each field's watcher writes to the same LiveData its text is read from. For example,
            // editText shows address and nameCallback writes address.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, nameCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText1, null, null, null, surnameCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText2, null, null, null, idNumberCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText3, null, null, null, emailCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText4, null, null, null, addressCallback);
            this.smsRadioButton.setOnClickListener(smsClickListener);
            this.emailRadioButton.setOnClickListener(emailClickListener);
            TextViewBindingAdapter.setTextWatcher(this.editText5, null, null, null, raCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText6, null, null, null, licExpireCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText7, null, null, null, ownerCallback);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.editText1, cellNumberField);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.editText2, emailAddressField);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.editText3, idNumberField);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.editText4, surnameRaField);
        }
        // Both buttons are set in the same step; the two comparisons cannot both be true, so at
        // most one ends up checked.
        if ((dirtyFlags & 0x602L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.smsRadioButton, isRadioClicked);
            CompoundButtonBindingAdapter.setChecked(this.emailRadioButton, email);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.editText5, nameField);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.editText6, raNumberField);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.editText7, surnameDriverField);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        CustomerViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 1: {
                viewModelNotNull = viewModel != null ? true : false;
                if (viewModelNotNull) {
                    viewModel.setPrefCommunication("SMS");
                }
                break;
            }
            case 2: {
                viewModelNotNull = viewModel != null ? true : false;
                if (viewModelNotNull) {
                    viewModel.setPrefCommunication("email");
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains, including the initial -1 before the first bind.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each slot to the handler that sets its bit; every slot holds a
        // MutableLiveData<String> registered in executeBindings, which the casts rely on.
        switch (localFieldId) {
            case 0 :
                return onChangeName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeContactMethod((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeCellphone((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeAddress((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeIdNumber((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeSurname((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeOwner((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeRa((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled. Other ids return false to report that nothing was set,
        // and a value that is not a CustomerViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((CustomerViewModel) variable);
            return true;
        }
        return false;
    }
}
