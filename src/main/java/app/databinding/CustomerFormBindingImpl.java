/*
 * Binds a visitor-details form to a VisitorDetailsViewModel in both directions. The binding
 * observes ten MutableLiveData fields of the model under local ids 0 to 9; a change to one sets
 * its bit in mDirtyFlags. executeBindings later reads the bits, rereads only the affected values
 * and pushes them into the nine text inputs and the yes/no buttons. Edits travel back through the
 * InverseBindingListener watchers, which copy the typed text into the matching LiveData, while the
 * two buttons report through onClick to setCustomer. Two extra bits mark a new view model and a
 * full refresh; only the full refresh also attaches the watchers and click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.callback.ClickActions;

import app.screening.VisitorDetailsViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Implements ClickActions.ClickCallback so the two ClickActions listeners built in the constructor
 * can call back into onClick with a numeric source id.
 */
public class CustomerFormBindingImpl extends FormBinding implements ClickActions.ClickCallback {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. Here those views use slots 12 to 28. Slots 0 to 11 hold the twelve views that
     * carry binding tags (the nine inputs, two option buttons and the root ScrollView), which is
     * why mapBindings is asked for 29 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_image, 12);
        sViewsWithIds.put(R.id.scan_image_overlay, 13);
        sViewsWithIds.put(R.id.scanLicenseButton, 14);
        sViewsWithIds.put(R.id.first_name_container, 15);
        sViewsWithIds.put(R.id.last_name_container, 16);
        sViewsWithIds.put(R.id.id_number_container, 17);
        sViewsWithIds.put(R.id.cell_container, 18);
        sViewsWithIds.put(R.id.cell_provider_container, 19);
        sViewsWithIds.put(R.id.pick_cell, 20);
        sViewsWithIds.put(R.id.secondary_contact_container, 21);
        sViewsWithIds.put(R.id.temperature_container, 22);
        sViewsWithIds.put(R.id.dealer_from_container, 23);
        sViewsWithIds.put(R.id.reason_container, 24);
        sViewsWithIds.put(R.id.is_customer_title, 25);
        sViewsWithIds.put(R.id.is_customer_selection, 26);
        sViewsWithIds.put(R.id.provinceSpinnerContainer, 27);
        sViewsWithIds.put(R.id.provinceSpinner, 28);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener cellNumberWatcher = new InverseBindingListener() {
        // Runs after every edit of fieldInput0 and copies the text into viewModel.cellNumber. That
        // LiveData change marks bit 0x20, which writes the same text back.
        // TextViewBindingAdapter.setText leaves the view alone when the text is equal, so the
        // round trip stops there.
        @Override
        public void onChange() {
            // Inverse of viewModel.cellNumber.getValue()
            //         is viewModel.cellNumber.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput0);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            // With no view model yet, or with a null cellNumber field, the typed text is not
            // stored anywhere but in the view itself.
            if (viewModel != null) {
                MutableLiveData<String> viewModelCellNumber = viewModel.cellNumber;
                if (viewModelCellNumber != null) {
                    viewModelCellNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for fieldInput1 and viewModel.cellProvider. That LiveData is observed as local
     * field 8, so its change notification sets bit 0x100, and the next pass writes the same text
     * back, which setText then skips.
     */
    private InverseBindingListener cellProviderWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cellProvider.getValue()
            //         is viewModel.cellProvider.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput1);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            // The null checks and the write all use the same local copy of mViewModel, so a
            // concurrent setViewModel cannot make the check pass on one model and the write hit
            // another.
            if (viewModel != null) {
                MutableLiveData<String> viewModelCellProvider = viewModel.cellProvider;
                if (viewModelCellProvider != null) {
                    viewModelCellProvider.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput2 into viewModel.dealerFrom, observed as local field 2, bit 0x4.
     */
    private InverseBindingListener dealerFromWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dealerFrom.getValue()
            //         is viewModel.dealerFrom.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput2);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelDealerFrom = viewModel.dealerFrom;
                if (viewModelDealerFrom != null) {
                    viewModelDealerFrom.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput3 into viewModel.name, observed as local field 3, bit 0x8.
     */
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            //         is viewModel.name.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput3);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelName = viewModel.name;
                if (viewModelName != null) {
                    viewModelName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput4 into viewModel.idNumber, observed as local field 4, bit 0x10.
     */
    private InverseBindingListener idNumberWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idNumber.getValue()
            //         is viewModel.idNumber.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput4);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelIdNumber = viewModel.idNumber;
                if (viewModelIdNumber != null) {
                    viewModelIdNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput5 into viewModel.surname. Note that its local field is 7, bit 0x80, not 5:
     * input index and local id do not line up for every field.
     */
    private InverseBindingListener surnameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.surname.getValue()
            //         is viewModel.surname.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput5);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSurname = viewModel.surname;
                if (viewModelSurname != null) {
                    viewModelSurname.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput6 into viewModel.reasonForVisit, observed as local field 6, bit 0x40.
     */
    private InverseBindingListener reasonForVisitWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.reasonForVisit.getValue()
            //         is viewModel.reasonForVisit.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput6);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelReasonForVisit = viewModel.reasonForVisit;
                if (viewModelReasonForVisit != null) {
                    viewModelReasonForVisit.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput7 into viewModel.secondaryContact, observed as local field 1, bit 0x2.
     */
    private InverseBindingListener secondaryContactWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondaryContact.getValue()
            //         is viewModel.secondaryContact.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput7);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSecondaryContact = viewModel.secondaryContact;
                if (viewModelSecondaryContact != null) {
                    viewModelSecondaryContact.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies fieldInput8 into viewModel.temperature, observed as local field 9, bit 0x200, the
     * highest per-field bit.
     */
    private InverseBindingListener temperatureWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.temperature.getValue()
            //         is viewModel.temperature.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(fieldInput8);
            // localize variables for thread safety
            VisitorDetailsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelTemperature = viewModel.temperature;
                if (viewModelTemperature != null) {
                    viewModelTemperature.setValue(callbackArg_0);
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final View.OnClickListener noClickListener;
    /**
     * Both click listeners are final and built once in the constructor. They are attached to the
     * buttons only when a pass sees bit 0x800.
     */
    private final View.OnClickListener yesClickListener;

    /**
     * Public entry point. mapBindings walks the inflated root and fills a 29-slot array with the
     * tagged views and the views listed in sViewsWithIds; the private constructor then unpacks
     * that array.
     */
    public CustomerFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view type at that slot, and the argument order must match
     * FormBinding's constructor. A wrong type fails at run time with ClassCastException, while two
     * swapped views of the same type go unnoticed. The 10 passed up is the number of observed
     * LiveData fields, local ids 0 to 9.
     */
    private CustomerFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (TextInputEditText) bindings[4]
            , (DOLTextInputLayout) bindings[18]
            , (TextInputEditText) bindings[5]
            , (DOLTextInputLayout) bindings[19]
            , (TextInputEditText) bindings[8]
            , (DOLTextInputLayout) bindings[23]
            , (TextInputEditText) bindings[1]
            , (DOLTextInputLayout) bindings[15]
            , (TextInputEditText) bindings[3]
            , (DOLTextInputLayout) bindings[17]
            , (DOLRadioButton) bindings[10]
            , (RadioGroup) bindings[26]
            , (TextView) bindings[25]
            , (DOLRadioButton) bindings[11]
            , (TextInputEditText) bindings[2]
            , (DOLTextInputLayout) bindings[16]
            , (ScrollView) bindings[0]
            , (DOLMaterialButton) bindings[20]
            , (TextSpinnerParcelable) bindings[28]
            , (DOLTextInputLayout) bindings[27]
            , (TextInputEditText) bindings[9]
            , (DOLTextInputLayout) bindings[24]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (DOLMaterialButton) bindings[14]
            , (TextInputEditText) bindings[6]
            , (DOLTextInputLayout) bindings[21]
            , (TextInputEditText) bindings[7]
            , (DOLTextInputLayout) bindings[22]
            );
        // Clears the binding tags that mapBindings used to locate these twelve views, now that
        // they are held in fields.
        this.fieldInput0.setTag(null);
        this.fieldInput1.setTag(null);
        this.fieldInput2.setTag(null);
        this.fieldInput3.setTag(null);
        this.fieldInput4.setTag(null);
        this.optionYes.setTag(null);
        this.optionNo.setTag(null);
        this.fieldInput5.setTag(null);
        this.scrollView.setTag(null);
        this.fieldInput6.setTag(null);
        this.fieldInput7.setTag(null);
        this.fieldInput8.setTag(null);
        // Tags the root with this binding so it can be found again from the root view.
        setRootTag(root);
        // listeners
        noClickListener = new ClickActions(this, 2);
        yesClickListener = new ClickActions(this, 1);
        // Schedules the first pass. Because it carries bit 0x800, that pass attaches every watcher
        // and listener and fills every field.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x800 instead of ORing it in. That bit is part of every mask tested
     * in executeBindings, so the next pass still rereads all ten values, re-registers their
     * observers and reattaches the watchers and listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Only schedules executeBindings through the base class; the view updates do not happen
        // during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, even a lone 0x400 or 0x800, means a pass still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(VisitorDetailsViewModel ViewModel) {
        // Stored before bit 0x400 is raised, so the pass that follows reads the new instance. Null
        // is accepted: the next pass then unregisters all ten observers and pushes null values to
        // the inputs, leaving both buttons unchecked.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is in every per-field mask, so all ten LiveData fields are reread and
            // their observers move from the old model's LiveData to the new one's. Watchers and
            // click listeners are not reattached because they read mViewModel when they fire.
            mDirtyFlags |= 0x400L;
        }
        // Id 1 is the same variable id that setVariable accepts, so callbacks registered on this
        // binding learn that the view model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The no listener (id 2) passes false to setCustomer, and the yes listener (id 1) passes
        // true. A click with no view model, or with any other id, does nothing. The buttons show a
        // new choice only when an isCustomer change comes back as bit 0x1.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                VisitorDetailsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setCustomer(false);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                VisitorDetailsViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setCustomer(true);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while this
            // pass runs sets a fresh bit and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        VisitorDetailsViewModel viewModel = mViewModel;
        // Starts false because only one branch assigns it. The other results get a value on every
        // path below.
        boolean viewModelIsCustomerTrue = false;
        boolean viewModelIsCustomerFalse;
        String viewModelSecondaryContactGetValue;
        String viewModelDealerFromGetValue;
        String viewModelNameGetValue;
        String viewModelIdNumberGetValue;
        String viewModelCellNumberGetValue;
        String viewModelReasonForVisitGetValue;
        String viewModelSurnameGetValue;
        String viewModelCellProviderGetValue;
        String viewModelTemperatureGetValue;

        // Bits 0x1 to 0x200 stand for the ten LiveData fields in local-id order: isCustomer,
        // secondaryContact, dealerFrom, name, idNumber, cellNumber, reasonForVisit, surname,
        // cellProvider, temperature. Bit 0x400 marks a new view model and 0x800 a full refresh;
        // 0xfff covers all twelve. Each field's mask adds 0xc00 to its own bit, for example 0xc20
        // = 0x20 | 0x400 | 0x800 for cellNumber.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Example: isCustomer holding TRUE gives true and false, so only optionYes ends up
            // checked, and FALSE gives the reverse. A null model, null LiveData or null value
            // leaves both flags false, so neither button is checked.
            if ((dirtyFlags & 0xc01L) != 0) {
                MutableLiveData<Boolean> viewModelIsCustomer = null;
                if (viewModel != null) {
                    // read viewModel.isCustomer
                    viewModelIsCustomer = viewModel.isCustomer;
                }
                // Observes this LiveData under local id 0, replacing any earlier registration.
                // Passing null drops the old registration, so a discarded model's LiveData no
                // longer marks this binding dirty.
                updateLiveDataRegistration(0, viewModelIsCustomer);

                Boolean viewModelIsCustomerGetValue = null;
                if (viewModelIsCustomer != null) {
                    // read viewModel.isCustomer.getValue()
                    viewModelIsCustomerGetValue = viewModelIsCustomer.getValue();
                }
                if (viewModelIsCustomerGetValue != null) {
                    viewModelIsCustomerTrue = viewModelIsCustomerGetValue.equals(Boolean.TRUE);
                    viewModelIsCustomerFalse = viewModelIsCustomerGetValue.equals(Boolean.FALSE);
                } else {
                    viewModelIsCustomerFalse = false;
                }
            } else {
                viewModelIsCustomerFalse = false;
            }
            // The nine String fields follow one pattern. Each registers its LiveData under its
            // local id, then reads the value, or uses null when the model or the LiveData is
            // missing.
            if ((dirtyFlags & 0xc02L) != 0) {
                MutableLiveData<String> viewModelSecondaryContact = null;
                if (viewModel != null) {
                    // read viewModel.secondaryContact
                    viewModelSecondaryContact = viewModel.secondaryContact;
                }
                // Local id 1 must stay in step with case 1 in onFieldChange and the 0x2 bit it
                // sets; a mismatch would refresh the wrong input.
                updateLiveDataRegistration(1, viewModelSecondaryContact);

                if (viewModelSecondaryContact != null) {
                    // read viewModel.secondaryContact.getValue()
                    viewModelSecondaryContactGetValue = viewModelSecondaryContact.getValue();
                } else {
                    viewModelSecondaryContactGetValue = null;
                }
            } else {
                viewModelSecondaryContactGetValue = null;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                MutableLiveData<String> viewModelDealerFrom = null;
                if (viewModel != null) {
                    // read viewModel.dealerFrom
                    viewModelDealerFrom = viewModel.dealerFrom;
                }
                updateLiveDataRegistration(2, viewModelDealerFrom);

                if (viewModelDealerFrom != null) {
                    // read viewModel.dealerFrom.getValue()
                    viewModelDealerFromGetValue = viewModelDealerFrom.getValue();
                } else {
                    viewModelDealerFromGetValue = null;
                }
            } else {
                viewModelDealerFromGetValue = null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                MutableLiveData<String> viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateLiveDataRegistration(3, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameGetValue = viewModelName.getValue();
                } else {
                    viewModelNameGetValue = null;
                }
            } else {
                viewModelNameGetValue = null;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                MutableLiveData<String> viewModelIdNumber = null;
                if (viewModel != null) {
                    // read viewModel.idNumber
                    viewModelIdNumber = viewModel.idNumber;
                }
                // Local id 4 ties idNumber to bit 0x10. The ID text therefore lands in
                // fieldInput4, the input whose watcher writes idNumber.
                updateLiveDataRegistration(4, viewModelIdNumber);

                if (viewModelIdNumber != null) {
                    // read viewModel.idNumber.getValue()
                    viewModelIdNumberGetValue = viewModelIdNumber.getValue();
                } else {
                    viewModelIdNumberGetValue = null;
                }
            } else {
                viewModelIdNumberGetValue = null;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                MutableLiveData<String> viewModelCellNumber = null;
                if (viewModel != null) {
                    // read viewModel.cellNumber
                    viewModelCellNumber = viewModel.cellNumber;
                }
                updateLiveDataRegistration(5, viewModelCellNumber);

                if (viewModelCellNumber != null) {
                    // read viewModel.cellNumber.getValue()
                    viewModelCellNumberGetValue = viewModelCellNumber.getValue();
                } else {
                    viewModelCellNumberGetValue = null;
                }
            } else {
                viewModelCellNumberGetValue = null;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                MutableLiveData<String> viewModelReasonForVisit = null;
                if (viewModel != null) {
                    // read viewModel.reasonForVisit
                    viewModelReasonForVisit = viewModel.reasonForVisit;
                }
                updateLiveDataRegistration(6, viewModelReasonForVisit);

                if (viewModelReasonForVisit != null) {
                    // read viewModel.reasonForVisit.getValue()
                    viewModelReasonForVisitGetValue = viewModelReasonForVisit.getValue();
                } else {
                    viewModelReasonForVisitGetValue = null;
                }
            } else {
                viewModelReasonForVisitGetValue = null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                MutableLiveData<String> viewModelSurname = null;
                if (viewModel != null) {
                    // read viewModel.surname
                    viewModelSurname = viewModel.surname;
                }
                // surname uses local id 7 and bit 0x80 even though its input is fieldInput5. The
                // bit and the input are paired again further down, at mask 0xc80.
                updateLiveDataRegistration(7, viewModelSurname);

                if (viewModelSurname != null) {
                    // read viewModel.surname.getValue()
                    viewModelSurnameGetValue = viewModelSurname.getValue();
                } else {
                    viewModelSurnameGetValue = null;
                }
            } else {
                viewModelSurnameGetValue = null;
            }
            // 0xd00 is 0x100 | 0xc00. cellProvider's own bit falls inside the 0xd00 digit, so this
            // mask does not show the 0xc.. shape of the lower fields.
            if ((dirtyFlags & 0xd00L) != 0) {
                MutableLiveData<String> viewModelCellProvider = null;
                if (viewModel != null) {
                    // read viewModel.cellProvider
                    viewModelCellProvider = viewModel.cellProvider;
                }
                updateLiveDataRegistration(8, viewModelCellProvider);

                if (viewModelCellProvider != null) {
                    // read viewModel.cellProvider.getValue()
                    viewModelCellProviderGetValue = viewModelCellProvider.getValue();
                } else {
                    viewModelCellProviderGetValue = null;
                }
            } else {
                viewModelCellProviderGetValue = null;
            }
            // 0xe00 is 0x200 | 0xc00, for temperature.
            if ((dirtyFlags & 0xe00L) != 0) {
                MutableLiveData<String> viewModelTemperature = null;
                if (viewModel != null) {
                    // read viewModel.temperature
                    viewModelTemperature = viewModel.temperature;
                }
                updateLiveDataRegistration(9, viewModelTemperature);

                if (viewModelTemperature != null) {
                    // read viewModel.temperature.getValue()
                    viewModelTemperatureGetValue = viewModelTemperature.getValue();
                } else {
                    viewModelTemperatureGetValue = null;
                }
            } else {
                viewModelTemperatureGetValue = null;
            }
        } else {
            // With none of the twelve bits set, every value keeps its default here. Each view
            // update below is guarded by a mask inside 0xfff, so none of them runs.
            viewModelTemperatureGetValue = null;
            viewModelCellProviderGetValue = null;
            viewModelIsCustomerFalse = false;
            viewModelSecondaryContactGetValue = null;
            viewModelDealerFromGetValue = null;
            viewModelNameGetValue = null;
            viewModelIdNumberGetValue = null;
            viewModelReasonForVisitGetValue = null;
            viewModelSurnameGetValue = null;
            viewModelCellNumberGetValue = null;
        }
        // View writes come only after all reads, each under the same mask that guarded its read. A
        // value is therefore pushed only when it was just read, never as a stale default.
        if ((dirtyFlags & 0xc20L) != 0) {
            // When the field already shows this exact text, the adapter does not touch the view,
            // so the cursor stays where the user left it while typing.
            TextViewBindingAdapter.setText(this.fieldInput0, viewModelCellNumberGetValue);
        }
        // Only a full refresh attaches the watchers and click listeners. A new view model does not
        // need them again.
        if ((dirtyFlags & 0x800L) != 0) {
            // The three hook arguments are null. Only the inverse listener is supplied, and the
            // adapter calls it as the input's text changes.
            TextViewBindingAdapter.setTextWatcher(this.fieldInput0, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cellNumberWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, cellProviderWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, dealerFromWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idNumberWatcher);
            this.optionYes.setOnClickListener(yesClickListener);
            this.optionNo.setOnClickListener(noClickListener);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, surnameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, reasonForVisitWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondaryContactWatcher);
            TextViewBindingAdapter.setTextWatcher(this.fieldInput8, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, temperatureWatcher);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // Guarded by 0xd00, the cellProvider mask, not by a 0xc.. mask like its neighbours.
            TextViewBindingAdapter.setText(this.fieldInput1, viewModelCellProviderGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput2, viewModelDealerFromGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput3, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput4, viewModelIdNumberGetValue);
        }
        // Both buttons are set on every pass, so a switch from TRUE to FALSE unchecks optionYes as
        // well as checking optionNo.
        if ((dirtyFlags & 0xc01L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionYes, viewModelIsCustomerTrue);
            CompoundButtonBindingAdapter.setChecked(this.optionNo, viewModelIsCustomerFalse);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput5, viewModelSurnameGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput6, viewModelReasonForVisitGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.fieldInput7, viewModelSecondaryContactGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            // temperature is last, matching the top bit 0x200 of the ten per-field bits.
            TextViewBindingAdapter.setText(this.fieldInput8, viewModelTemperatureGetValue);
        }
    }

    // Instance Binding Observers
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change notification by the local id that was passed to
        // updateLiveDataRegistration. Returning true asks the base class to schedule a rebind;
        // false ignores the change, as for an unknown id.
        switch (localFieldId) {
            case 0 :
                return onViewModelIsCustomerChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onViewModelSecondaryContactChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onViewModelDealerFromChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onViewModelNameChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onViewModelIdNumberChanged((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onViewModelCellNumberChanged((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onViewModelReasonForVisitChanged((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onViewModelSurnameChanged((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onViewModelCellProviderChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onViewModelTemperatureChanged((MutableLiveData<String>) object, fieldId);
            default :
                return false;
        }
    }
    private boolean onViewModelIsCustomerChanged(MutableLiveData<Boolean> ViewModelIsCustomer, int fieldId) {
        // LiveData changes arrive with fieldId 0. The bit is ORed in, so several changes before
        // the next pass merge into one update of the same input.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 sets bit 0x2, which the pass reads under mask 0xc02 and writes to fieldInput7.
     */
    private boolean onViewModelSecondaryContactChanged(MutableLiveData<String> ViewModelSecondaryContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 2 sets bit 0x4, which mask 0xc04 turns into a write to fieldInput2.
     */
    private boolean onViewModelDealerFromChanged(MutableLiveData<String> ViewModelDealerFrom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 sets bit 0x8 for fieldInput3 under mask 0xc08.
     */
    private boolean onViewModelNameChanged(MutableLiveData<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 4 sets bit 0x10 for fieldInput4 under mask 0xc10.
     */
    private boolean onViewModelIdNumberChanged(MutableLiveData<String> ViewModelIdNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 5 sets bit 0x20, which refreshes fieldInput0 under mask 0xc20.
     */
    private boolean onViewModelCellNumberChanged(MutableLiveData<String> ViewModelCellNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 6 sets bit 0x40 for fieldInput6 under mask 0xc40.
     */
    private boolean onViewModelReasonForVisitChanged(MutableLiveData<String> ViewModelReasonForVisit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 sets bit 0x80 for fieldInput5 under mask 0xc80.
     */
    private boolean onViewModelSurnameChanged(MutableLiveData<String> ViewModelSurname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 sets bit 0x100 for fieldInput1 under mask 0xd00.
     */
    private boolean onViewModelCellProviderChanged(MutableLiveData<String> ViewModelCellProvider, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 9 sets bit 0x200 for fieldInput8 under mask 0xe00.
     */
    private boolean onViewModelTemperatureChanged(MutableLiveData<String> ViewModelTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic entry for callers that set variables by id; id 1 is the view model. An argument
        // that is not a VisitorDetailsViewModel makes the cast throw ClassCastException. Any other
        // id returns false and changes nothing.
        if (1 == variableId) {
            setViewModel((VisitorDetailsViewModel) variable);
            return true;
        }
        return false;
    }
}
