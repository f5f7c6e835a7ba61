/*
 * Keeps a form of nine yes/no radio-button pairs and six text fields in step with the LiveData
 * fields of a DealerFormViewModel, in both directions. From model to view, each LiveData is
 * registered under a slot id from 0 to 14; a change sets that slot's bit in mDirtyFlags, and
 * executeBindings later copies only the flagged values into the views. From view to model, typed
 * text goes through the textSync listeners into the matching LiveData, and each radio click
 * reaches onClick through a ClickActions listener whose source id picks which setter runs and
 * whether it gets true or false. Listeners and text watchers are attached only on a full rebind,
 * and they read mViewModel when they fire, so swapping the view model needs no re-attachment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.callback.ClickActions;
import app.viewmodel.DealerFormViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Acts as the ClickCallback for every ClickActions it creates, so all radio clicks come back into
 * this object's onClick with the id given at construction; the view fields themselves are
 * inherited from DealerFormBinding and filled through its constructor.
 */
public class InspectionFormBinding extends DealerFormBinding implements ClickActions.ClickCallback  {

    /**
     * The layout includes no other layouts, so mapBindings gets null for included-layout handling.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to fixed slots in the bindings array for views that carry an id but no
     * bound expression; views with bound expressions are found through their tags and fill slots 0
     * to 24.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id scanIcon lands in bindings[25], and the constructor passes
        // that slot to the parent in the matching parameter position.
        sViewsWithIds.put(R.id.scanIcon, 25);
        sViewsWithIds.put(R.id.scan_disc_overlay, 26);
        sViewsWithIds.put(R.id.scanDisc, 27);
        sViewsWithIds.put(R.id.regNoTextfieldContainer, 28);
        sViewsWithIds.put(R.id.spare_keys_title, 29);
        sViewsWithIds.put(R.id.spare_key_selection, 30);
        sViewsWithIds.put(R.id.service_book_title, 31);
        sViewsWithIds.put(R.id.service_book_selection, 32);
        sViewsWithIds.put(R.id.natis_title, 33);
        sViewsWithIds.put(R.id.natis_selection, 34);
        sViewsWithIds.put(R.id.vin_match_title, 35);
        sViewsWithIds.put(R.id.vin_selection, 36);
        sViewsWithIds.put(R.id.spare_wheel_title, 37);
        sViewsWithIds.put(R.id.spare_wheel_selection, 38);
        sViewsWithIds.put(R.id.jack_title, 39);
        sViewsWithIds.put(R.id.jack_selection, 40);
        sViewsWithIds.put(R.id.wheel_spanner_title, 41);
        sViewsWithIds.put(R.id.wheel_spanner_selection, 42);
        sViewsWithIds.put(R.id.tow_hitch_title, 43);
        sViewsWithIds.put(R.id.tow_hitch_selection, 44);
        sViewsWithIds.put(R.id.triangle_title, 45);
        sViewsWithIds.put(R.id.triangle_selection, 46);
        sViewsWithIds.put(R.id.auth_heading, 47);
        sViewsWithIds.put(R.id.scan_image, 48);
        sViewsWithIds.put(R.id.scan_image_overlay, 49);
        sViewsWithIds.put(R.id.scanLic, 50);
        sViewsWithIds.put(R.id.repContainer, 51);
        sViewsWithIds.put(R.id.rep_cellContainer, 52);
        sViewsWithIds.put(R.id.transporterContainer, 53);
        sViewsWithIds.put(R.id.notes_section, 54);
        sViewsWithIds.put(R.id.notesContainer, 55);
        sViewsWithIds.put(R.id.record_notes, 56);
        sViewsWithIds.put(R.id.notes_progress, 57);
        // The highest slot here is 58, which is why mapBindings is asked for 59 slots; adding a
        // view means raising that count and adding its slot to the parent call.
        sViewsWithIds.put(R.id.seller_repContainer, 58);
    }
    // dirty flags: one bit per observed field, 0x8000 for the view model, 0x10000 for a full rebind
    private long mDirtyFlags = -1L;
    /**
     * Each listener is a ClickActions carrying a fixed source id. That id, not the field name,
     * selects the branch in onClick.
     */
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Source ids pair up per checklist item: odd ids set a field to true and even ids set it to
     * false, with 1/2 spare key, 3/4 service book, 5/6 NATIS, 7/8 VIN, 9/10 spare wheel, 11/12
     * jack, 13/14 wheel spanner, 15/16 tow hitch and 17/18 triangle.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Public entry point: walks the inflated view tree once with mapBindings to collect all 59
     * views into an array, then hands that array to the private constructor.
     */
    public InspectionFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the collected views and passes them to DealerFormBinding, which stores them in its
     * named fields; the order of the casts must match the parent's parameter order exactly, or
     * views land in the wrong fields or a cast fails.
     */
    private InspectionFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 tells the base binding how many observed slots to reserve, matching the LiveData
        // ids 0 to 14 used by updateLiveDataRegistration and onFieldChange; bindings[0], the
        // ScrollView, is the root.
        super(bindingComponent, root, 15
            , (android.widget.TextView) bindings[47]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[12]
            , (android.widget.ScrollView) bindings[0]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[55]
            , (android.widget.TextView) bindings[57]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ImageView) bindings[56]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[28]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[52]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[51]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[49]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[50]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[58]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[4]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[30]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[10]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[53]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[19]
            , (android.widget.RadioGroup) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[36]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[8]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[15]
            , (android.widget.RadioGroup) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton) bindings[14]
            );
        // Clears the tags that mapBindings used to locate the bound views, so the views no longer
        // carry those markers after binding starts.
        this.optionOneA.setTag(null);
        this.optionOneB.setTag(null);
        this.scrollContainer.setTag(null);
        this.optionOneC.setTag(null);
        this.optionTwoA.setTag(null);
        this.nameInput.setTag(null);
        this.priceInput.setTag(null);
        this.mileageInput.setTag(null);
        this.yearInput.setTag(null);
        this.notesInput.setTag(null);
        this.optionThreeA.setTag(null);
        this.optionThreeB.setTag(null);
        this.optionThreeC.setTag(null);
        this.optionFourA.setTag(null);
        this.optionFourB.setTag(null);
        this.optionFiveA.setTag(null);
        this.optionFiveB.setTag(null);
        this.optionSixA.setTag(null);
        this.codeInput.setTag(null);
        this.optionSevenA.setTag(null);
        this.optionSevenB.setTag(null);
        this.optionEightA.setTag(null);
        this.optionNineA.setTag(null);
        this.optionNineB.setTag(null);
        this.optionTenA.setTag(null);
        // Tags the root view with this binding so the binding can later be found again from the
        // root.
        setRootTag(root);
        // listeners
        mCallback17 = new ClickActions(this, 17);
        mCallback5 = new ClickActions(this, 5);
        mCallback6 = new ClickActions(this, 6);
        mCallback18 = new ClickActions(this, 18);
        mCallback15 = new ClickActions(this, 15);
        mCallback3 = new ClickActions(this, 3);
        mCallback4 = new ClickActions(this, 4);
        mCallback16 = new ClickActions(this, 16);
        mCallback13 = new ClickActions(this, 13);
        mCallback1 = new ClickActions(this, 1);
        mCallback9 = new ClickActions(this, 9);
        mCallback2 = new ClickActions(this, 2);
        mCallback14 = new ClickActions(this, 14);
        mCallback7 = new ClickActions(this, 7);
        mCallback11 = new ClickActions(this, 11);
        mCallback10 = new ClickActions(this, 10);
        mCallback12 = new ClickActions(this, 12);
        mCallback8 = new ClickActions(this, 8);
        // Must come last: it sets the full-rebind bit and schedules the first executeBindings,
        // which is the only pass that attaches the click listeners and text watchers created
        // above.
        invalidateAll();
    }
    /**
     * Field initializers like this run before the constructor body's listener setup, so the
     * watcher object already exists when the first full rebind attaches it; this one copies
     * nameInput's text into viewModel.notes.
     */
    private androidx.databinding.InverseBindingListener textSync2 = new TextViewBindingAdapterInverseBindingListener1();
    /**
     * Each listener of this kind is called after its text field changes and writes the whole
     * current text into one LiveData field.
     */
    private class TextViewBindingAdapterInverseBindingListener1 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.notes
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.notes != null
            boolean viewModelNotesJavaLangObjectNull = false;
            // viewModel.notes
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNotes = null;

            // With no view model, or a null LiveData field, the edit stays in the view and is not
            // stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNotes = viewModel.notes;

                viewModelNotesJavaLangObjectNull = (viewModelNotes) != (null);
                if (viewModelNotesJavaLangObjectNull) {

                    // setValue updates the LiveData at once, which marks slot 14 dirty and
                    // schedules a rebind; that rebind calls setText on nameInput with the same
                    // string, and setText leaves a field alone when its content already matches,
                    // so the round trip stops there.
                    viewModelNotes.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Copies priceInput's text into viewModel.regNumber; the field that this binding fills from
     * regNumber is the same priceInput, so both directions stay on one view.
     */
    private androidx.databinding.InverseBindingListener textSync3 = new TextViewBindingAdapterInverseBindingListener2();
    private class TextViewBindingAdapterInverseBindingListener2 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.regNumber
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(priceInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.regNumber != null
            boolean viewModelRegNumberJavaLangObjectNull = false;
            // viewModel.regNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // Reads the LiveData reference fresh on every edit, so a view model set after the
                // watcher was attached is still the one written to.
                viewModelRegNumber = viewModel.regNumber;

                viewModelRegNumberJavaLangObjectNull = (viewModelRegNumber) != (null);
                if (viewModelRegNumberJavaLangObjectNull) {

                    viewModelRegNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Copies mileageInput's text into viewModel.representativeName, the field that executeBindings
     * shows in mileageInput.
     */
    private androidx.databinding.InverseBindingListener textSync4 = new TextViewBindingAdapterInverseBindingListener3();
    private class TextViewBindingAdapterInverseBindingListener3 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.representativeName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mileageInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.representativeName != null
            boolean viewModelRepresentativeNameJavaLangObjectNull = false;
            // viewModel.representativeName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRepresentativeName = viewModel.representativeName;

                viewModelRepresentativeNameJavaLangObjectNull = (viewModelRepresentativeName) != (null);
                if (viewModelRepresentativeNameJavaLangObjectNull) {

                    viewModelRepresentativeName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Copies yearInput's text into viewModel.representativeCellNumber, the field that
     * executeBindings shows in yearInput.
     */
    private androidx.databinding.InverseBindingListener textSync5 = new TextViewBindingAdapterInverseBindingListener4();
    private class TextViewBindingAdapterInverseBindingListener4 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.representativeCellNumber
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(yearInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.representativeCellNumber != null
            boolean viewModelRepresentativeCellNumberJavaLangObjectNull = false;
            // viewModel.representativeCellNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeCellNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRepresentativeCellNumber = viewModel.representativeCellNumber;

                viewModelRepresentativeCellNumberJavaLangObjectNull = (viewModelRepresentativeCellNumber) != (null);
                if (viewModelRepresentativeCellNumberJavaLangObjectNull) {

                    viewModelRepresentativeCellNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Copies notesInput's text into viewModel.representativeNameDisplay, the field that
     * executeBindings shows in notesInput.
     */
    private androidx.databinding.InverseBindingListener textSync6 = new TextViewBindingAdapterInverseBindingListener5();
    private class TextViewBindingAdapterInverseBindingListener5 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.representativeNameDisplay
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(notesInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.representativeNameDisplay != null
            boolean viewModelRepresentativeNameDisplayJavaLangObjectNull = false;
            // viewModel.representativeNameDisplay
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeNameDisplay = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRepresentativeNameDisplay = viewModel.representativeNameDisplay;

                viewModelRepresentativeNameDisplayJavaLangObjectNull = (viewModelRepresentativeNameDisplay) != (null);
                if (viewModelRepresentativeNameDisplayJavaLangObjectNull) {

                    viewModelRepresentativeNameDisplay.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }
    /**
     * Copies codeInput's text into viewModel.transporterName, the field that executeBindings shows
     * in codeInput.
     */
    private androidx.databinding.InverseBindingListener textSync1 = new TextViewBindingAdapterInverseBindingListener6();
    private class TextViewBindingAdapterInverseBindingListener6 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.transporterName
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DealerFormViewModel viewModel = mViewModel;
            // viewModel.transporterName != null
            boolean viewModelTransporterNameJavaLangObjectNull = false;
            // viewModel.transporterName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransporterName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTransporterName = viewModel.transporterName;

                viewModelTransporterNameJavaLangObjectNull = (viewModelTransporterName) != (null);
                if (viewModelTransporterNameJavaLangObjectNull) {

                    viewModelTransporterName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    }

    /**
     * Forces every view to be rebound on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because every mask tested in
                // executeBindings includes 0x10000; for example 0x10000 & 0x18001 is non-zero, so
                // even the regNumber text is refreshed.
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, from a LiveData change, a new view model or a full rebind, counts as
        // pending; executeBindings clears the flags to zero once it takes them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(DealerFormViewModel ViewModel) {
        // Replaces the view model reference that the inverse listeners and onClick read when they
        // fire.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only the view-model bit, not the full-rebind bit, so the next pass re-registers
            // and reloads all fields but does not re-attach listeners; every per-field mask
            // includes 0x8000, so all 15 fields are reread.
            mDirtyFlags |= 0x8000L;
        }
        // Announces a change to variable id 1, the same id that setVariable accepts for the view
        // model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change from an observed slot to the handler that sets its dirty bit: 0
        // regNumber, 1 serviceBookSelection, 2 natisSelection, 3 vinSelection, 4
        // spareKeySelection, 5 wheelSpannerSelection, 6 triangleSelection, 7 towHitchSelection, 8
        // spareWheelSelection, 9 transporterName, 10 jackSelection, 11 representativeCellNumber,
        // 12 representativeNameDisplay, 13 representativeName, 14 notes.
        switch (localFieldId) {
            case 0 :
                return onTextFieldChanged0((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onFlagChanged1((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onFlagChanged2((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onFlagChanged3((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onFlagChanged4((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onFlagChanged5((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onFlagChanged6((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onFlagChanged7((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onFlagChanged8((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onTextFieldChanged9((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10 :
                return onFlagChanged10((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 11 :
                return onTextFieldChanged11((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 12 :
                return onTextFieldChanged12((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 13 :
                return onTextFieldChanged13((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 14 :
                return onTextFieldChanged14((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        // Any slot id outside 0 to 14 is ignored, and returning false schedules no rebind.
        return false;
    }
    /**
     * LiveData changes arrive with field id 0; that case sets this slot's bit and returns true,
     * which tells the base binding to schedule a rebind, while other field ids return false and
     * change nothing.
     */
    private boolean onTextFieldChanged0(androidx.lifecycle.MutableLiveData<String> ViewModelRegNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 for regNumber lets the next pass refresh only priceInput among the
                    // bound views.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged1(androidx.lifecycle.MutableLiveData<Boolean> ViewModelServiceBookSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 for serviceBookSelection lets the next pass refresh only
                    // optionThreeA and optionThreeB.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged2(androidx.lifecycle.MutableLiveData<Boolean> ViewModelNatisSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4 for natisSelection refreshes only optionOneC and optionTwoA.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged3(androidx.lifecycle.MutableLiveData<Boolean> ViewModelVinSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x8 for vinSelection refreshes only optionEightA and optionNineA.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged4(androidx.lifecycle.MutableLiveData<Boolean> ViewModelSpareKeySelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x10 for spareKeySelection refreshes only optionThreeC and optionFourA.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged5(androidx.lifecycle.MutableLiveData<Boolean> ViewModelWheelSpannerSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x20 for wheelSpannerSelection refreshes only optionNineB and
                    // optionTenA.
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged6(androidx.lifecycle.MutableLiveData<Boolean> ViewModelTriangleSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x40 for triangleSelection refreshes only optionSevenA and optionSevenB.
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged7(androidx.lifecycle.MutableLiveData<Boolean> ViewModelTowHitchSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x80 for towHitchSelection refreshes only optionFiveB and optionSixA.
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged8(androidx.lifecycle.MutableLiveData<Boolean> ViewModelSpareWheelSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x100 for spareWheelSelection refreshes only optionFourB and
                    // optionFiveA.
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextFieldChanged9(androidx.lifecycle.MutableLiveData<String> ViewModelTransporterName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x200 for transporterName refreshes only codeInput.
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagChanged10(androidx.lifecycle.MutableLiveData<Boolean> ViewModelJackSelection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x400 for jackSelection refreshes only optionOneA and optionOneB.
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextFieldChanged11(androidx.lifecycle.MutableLiveData<String> ViewModelRepresentativeCellNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x800 for representativeCellNumber refreshes only yearInput.
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextFieldChanged12(androidx.lifecycle.MutableLiveData<String> ViewModelRepresentativeNameDisplay, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1000 for representativeNameDisplay refreshes only notesInput.
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextFieldChanged13(androidx.lifecycle.MutableLiveData<String> ViewModelRepresentativeName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2000 for representativeName refreshes only mileageInput.
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextFieldChanged14(androidx.lifecycle.MutableLiveData<String> ViewModelNotes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4000 for notes refreshes only nameInput.
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and resets them under the lock, so a change that lands while views are
        // being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, null text and false for every checked state, are what the views receive
        // when the view model or one of its fields is missing.
        java.lang.String viewModelNotesGet = null;
        java.lang.String viewModelRegNumberGet = null;
        boolean viewModelServiceBookSelectionJavaLangBooleanFalse = false;
        boolean viewModelServiceBookSelectionJavaLangBooleanTrue = false;
        java.lang.String viewModelRepresentativeNameGet = null;
        boolean viewModelNatisSelectionJavaLangBooleanFalse = false;
        boolean viewModelVinSelectionJavaLangBooleanFalse = false;
        boolean viewModelNatisSelectionJavaLangBooleanTrue = false;
        boolean viewModelVinSelectionJavaLangBooleanTrue = false;
        java.lang.String viewModelRepresentativeCellNumberGet = null;
        boolean viewModelSpareKeySelectionJavaLangBooleanFalse = false;
        boolean viewModelSpareKeySelectionJavaLangBooleanTrue = false;
        boolean viewModelWheelSpannerSelectionJavaLangBooleanFalse = false;
        boolean viewModelWheelSpannerSelectionJavaLangBooleanTrue = false;
        boolean viewModelTowHitchSelectionJavaLangBooleanFalse = false;
        boolean viewModelTowHitchSelectionJavaLangBooleanTrue = false;
        boolean viewModelTriangleSelectionJavaLangBooleanFalse = false;
        boolean viewModelTriangleSelectionJavaLangBooleanTrue = false;
        boolean viewModelSpareWheelSelectionJavaLangBooleanFalse = false;
        boolean viewModelSpareWheelSelectionJavaLangBooleanTrue = false;
        java.lang.String viewModelTransporterNameGet = null;
        java.lang.String viewModelRepresentativeNameDisplayGet = null;
        boolean viewModelJackSelectionJavaLangBooleanFalse = false;
        boolean viewModelJackSelectionJavaLangBooleanTrue = false;
        java.lang.Boolean viewModelServiceBookSelectionGet = null;
        java.lang.Boolean viewModelNatisSelectionGet = null;
        java.lang.Boolean viewModelVinSelectionGet = null;
        java.lang.Boolean viewModelSpareKeySelectionGet = null;
        java.lang.Boolean viewModelWheelSpannerSelectionGet = null;
        java.lang.Boolean viewModelTriangleSelectionGet = null;
        java.lang.Boolean viewModelTowHitchSelectionGet = null;
        java.lang.Boolean viewModelSpareWheelSelectionGet = null;
        java.lang.Boolean viewModelJackSelectionGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNotes = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRegNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelServiceBookSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNatisSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeCellNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSpareKeySelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWheelSpannerSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTowHitchSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransporterName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRepresentativeNameDisplay = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelJackSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVinSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTriangleSelection = null;
        DealerFormViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSpareWheelSelection = null;

        // 0x1ffff covers all 17 bits, so this block runs whenever anything at all is dirty; each
        // inner block then tests its own mask.
        if ((dirtyFlags & 0x1ffffL) != 0) {

                // With a null view model all LiveData locals stay null, so the registrations below
                // drop any earlier observer and the views get the null and false defaults.
                if (viewModel != null) {
                    // read viewModel.notes
                    viewModelNotes = viewModel.notes;
                    // read viewModel.serviceBookSelection
                    viewModelServiceBookSelection = viewModel.serviceBookSelection;
                    // read viewModel.representativeName
                    viewModelRepresentativeName = viewModel.representativeName;
                    // read viewModel.regNumber
                    viewModelRegNumber = viewModel.regNumber;
                    // read viewModel.vinSelection
                    viewModelVinSelection = viewModel.vinSelection;
                    // read viewModel.natisSelection
                    viewModelNatisSelection = viewModel.natisSelection;
                    // read viewModel.representativeCellNumber
                    viewModelRepresentativeCellNumber = viewModel.representativeCellNumber;
                    // read viewModel.spareKeySelection
                    viewModelSpareKeySelection = viewModel.spareKeySelection;
                    // read viewModel.wheelSpannerSelection
                    viewModelWheelSpannerSelection = viewModel.wheelSpannerSelection;
                    // read viewModel.towHitchSelection
                    viewModelTowHitchSelection = viewModel.towHitchSelection;
                    // read viewModel.transporterName
                    viewModelTransporterName = viewModel.transporterName;
                    // read viewModel.representativeNameDisplay
                    viewModelRepresentativeNameDisplay = viewModel.representativeNameDisplay;
                    // read viewModel.jackSelection
                    viewModelJackSelection = viewModel.jackSelection;
                    // read viewModel.triangleSelection
                    viewModelTriangleSelection = viewModel.triangleSelection;
                    // read viewModel.spareWheelSelection
                    viewModelSpareWheelSelection = viewModel.spareWheelSelection;
                }

                // The mask 0x18001 combines this slot's bit, the view-model bit and the
                // full-rebind bit, so regNumber is reloaded when it changed itself, when the view
                // model was replaced, or on a full rebind.
                if ((dirtyFlags & 0x18001L) != 0) {
                        // Observes this LiveData under slot 0, replacing whatever was observed
                        // there before; observation only takes effect once a lifecycle owner has
                        // been set on the binding.
                        updateLiveDataRegistration(0, viewModelRegNumber);
                        if (viewModelRegNumber != null) {
                            // read viewModel.regNumber.getValue()
                            viewModelRegNumberGet = viewModelRegNumber.getValue();
                        }
                }
                if ((dirtyFlags & 0x18002L) != 0) {
                        updateLiveDataRegistration(1, viewModelServiceBookSelection);
                        if (viewModelServiceBookSelection != null) {
                            // read viewModel.serviceBookSelection.getValue()
                            viewModelServiceBookSelectionGet = viewModelServiceBookSelection.getValue();
                        }
                        // A Boolean is turned into two checked states: TRUE checks the yes button,
                        // FALSE checks the no button, and a null value leaves both flags false so
                        // neither button is checked.
                        if (viewModelServiceBookSelectionGet != null) {
                            viewModelServiceBookSelectionJavaLangBooleanTrue = viewModelServiceBookSelectionGet.equals(java.lang.Boolean.TRUE);
                            viewModelServiceBookSelectionJavaLangBooleanFalse = viewModelServiceBookSelectionGet.equals(java.lang.Boolean.FALSE);
                        }
                }
                // Same pattern for natisSelection: slot 2, bit 0x4, combined mask 0x18004.
                if ((dirtyFlags & 0x18004L) != 0) {
                        updateLiveDataRegistration(2, viewModelNatisSelection);
                        if (viewModelNatisSelection != null) {
                            // read viewModel.natisSelection.getValue()
                            viewModelNatisSelectionGet = viewModelNatisSelection.getValue();
                        }
                        if (viewModelNatisSelectionGet != null) {
                            viewModelNatisSelectionJavaLangBooleanFalse = viewModelNatisSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelNatisSelectionJavaLangBooleanTrue = viewModelNatisSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Same pattern for vinSelection: slot 3, bit 0x8, combined mask 0x18008.
                if ((dirtyFlags & 0x18008L) != 0) {
                        updateLiveDataRegistration(3, viewModelVinSelection);
                        if (viewModelVinSelection != null) {
                            // read viewModel.vinSelection.getValue()
                            viewModelVinSelectionGet = viewModelVinSelection.getValue();
                        }
                        if (viewModelVinSelectionGet != null) {
                            viewModelVinSelectionJavaLangBooleanFalse = viewModelVinSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelVinSelectionJavaLangBooleanTrue = viewModelVinSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Same pattern for spareKeySelection: slot 4, bit 0x10, combined mask 0x18010.
                if ((dirtyFlags & 0x18010L) != 0) {
                        updateLiveDataRegistration(4, viewModelSpareKeySelection);
                        if (viewModelSpareKeySelection != null) {
                            // read viewModel.spareKeySelection.getValue()
                            viewModelSpareKeySelectionGet = viewModelSpareKeySelection.getValue();
                        }
                        if (viewModelSpareKeySelectionGet != null) {
                            viewModelSpareKeySelectionJavaLangBooleanFalse = viewModelSpareKeySelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelSpareKeySelectionJavaLangBooleanTrue = viewModelSpareKeySelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Same pattern for wheelSpannerSelection: slot 5, bit 0x20, combined mask 0x18020.
                if ((dirtyFlags & 0x18020L) != 0) {
                        updateLiveDataRegistration(5, viewModelWheelSpannerSelection);
                        if (viewModelWheelSpannerSelection != null) {
                            // read viewModel.wheelSpannerSelection.getValue()
                            viewModelWheelSpannerSelectionGet = viewModelWheelSpannerSelection.getValue();
                        }
                        if (viewModelWheelSpannerSelectionGet != null) {
                            viewModelWheelSpannerSelectionJavaLangBooleanTrue = viewModelWheelSpannerSelectionGet.equals(java.lang.Boolean.TRUE);
                            viewModelWheelSpannerSelectionJavaLangBooleanFalse = viewModelWheelSpannerSelectionGet.equals(java.lang.Boolean.FALSE);
                        }
                }
                // Same pattern for triangleSelection: slot 6, bit 0x40, combined mask 0x18040.
                if ((dirtyFlags & 0x18040L) != 0) {
                        updateLiveDataRegistration(6, viewModelTriangleSelection);
                        if (viewModelTriangleSelection != null) {
                            // read viewModel.triangleSelection.getValue()
                            viewModelTriangleSelectionGet = viewModelTriangleSelection.getValue();
                        }
                        if (viewModelTriangleSelectionGet != null) {
                            viewModelTriangleSelectionJavaLangBooleanFalse = viewModelTriangleSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelTriangleSelectionJavaLangBooleanTrue = viewModelTriangleSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Same pattern for towHitchSelection: slot 7, bit 0x80, combined mask 0x18080.
                if ((dirtyFlags & 0x18080L) != 0) {
                        updateLiveDataRegistration(7, viewModelTowHitchSelection);
                        if (viewModelTowHitchSelection != null) {
                            // read viewModel.towHitchSelection.getValue()
                            viewModelTowHitchSelectionGet = viewModelTowHitchSelection.getValue();
                        }
                        if (viewModelTowHitchSelectionGet != null) {
                            viewModelTowHitchSelectionJavaLangBooleanFalse = viewModelTowHitchSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelTowHitchSelectionJavaLangBooleanTrue = viewModelTowHitchSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Same pattern for spareWheelSelection: slot 8, bit 0x100, combined mask 0x18100.
                if ((dirtyFlags & 0x18100L) != 0) {
                        updateLiveDataRegistration(8, viewModelSpareWheelSelection);
                        if (viewModelSpareWheelSelection != null) {
                            // read viewModel.spareWheelSelection.getValue()
                            viewModelSpareWheelSelectionGet = viewModelSpareWheelSelection.getValue();
                        }
                        if (viewModelSpareWheelSelectionGet != null) {
                            viewModelSpareWheelSelectionJavaLangBooleanFalse = viewModelSpareWheelSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelSpareWheelSelectionJavaLangBooleanTrue = viewModelSpareWheelSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                // Text slots need no conversion; the String, possibly null, goes straight to
                // setText below.
                if ((dirtyFlags & 0x18200L) != 0) {
                        updateLiveDataRegistration(9, viewModelTransporterName);
                        if (viewModelTransporterName != null) {
                            // read viewModel.transporterName.getValue()
                            viewModelTransporterNameGet = viewModelTransporterName.getValue();
                        }
                }
                // Same Boolean pattern for jackSelection: slot 10, bit 0x400, combined mask
                // 0x18400.
                if ((dirtyFlags & 0x18400L) != 0) {
                        updateLiveDataRegistration(10, viewModelJackSelection);
                        if (viewModelJackSelection != null) {
                            // read viewModel.jackSelection.getValue()
                            viewModelJackSelectionGet = viewModelJackSelection.getValue();
                        }
                        if (viewModelJackSelectionGet != null) {
                            viewModelJackSelectionJavaLangBooleanFalse = viewModelJackSelectionGet.equals(java.lang.Boolean.FALSE);
                            viewModelJackSelectionJavaLangBooleanTrue = viewModelJackSelectionGet.equals(java.lang.Boolean.TRUE);
                        }
                }
                if ((dirtyFlags & 0x18800L) != 0) {
                        updateLiveDataRegistration(11, viewModelRepresentativeCellNumber);
                        if (viewModelRepresentativeCellNumber != null) {
                            // read viewModel.representativeCellNumber.getValue()
                            viewModelRepresentativeCellNumberGet = viewModelRepresentativeCellNumber.getValue();
                        }
                }
                // 0x19000 is slot 12's bit 0x1000 plus the view-model and full-rebind bits.
                if ((dirtyFlags & 0x19000L) != 0) {
                        updateLiveDataRegistration(12, viewModelRepresentativeNameDisplay);
                        if (viewModelRepresentativeNameDisplay != null) {
                            // read viewModel.representativeNameDisplay.getValue()
                            viewModelRepresentativeNameDisplayGet = viewModelRepresentativeNameDisplay.getValue();
                        }
                }
                // 0x1a000 is slot 13's bit 0x2000 plus the view-model and full-rebind bits.
                if ((dirtyFlags & 0x1a000L) != 0) {
                        updateLiveDataRegistration(13, viewModelRepresentativeName);
                        if (viewModelRepresentativeName != null) {
                            // read viewModel.representativeName.getValue()
                            viewModelRepresentativeNameGet = viewModelRepresentativeName.getValue();
                        }
                }
                // 0x1c000 is slot 14's bit 0x4000 plus the view-model and full-rebind bits.
                if ((dirtyFlags & 0x1c000L) != 0) {
                        updateLiveDataRegistration(14, viewModelNotes);
                        if (viewModelNotes != null) {
                            // read viewModel.notes.getValue()
                            viewModelNotesGet = viewModelNotes.getValue();
                        }
                }
        }
        // Each view update reuses the same mask as the read above, so a view is touched only when
        // its value was actually reloaded in this pass.
        if ((dirtyFlags & 0x18400L) != 0) {
            // optionOneA is the jack "no" button and optionOneB the "yes" button; with
            // jackSelection TRUE, optionOneA gets false and optionOneB gets true.
            CompoundButtonBindingAdapter.setChecked(this.optionOneA, viewModelJackSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionOneB, viewModelJackSelectionJavaLangBooleanTrue);
        }
        // Only a full rebind reaches this block, so listeners and watchers are attached once per
        // invalidateAll and not on every view-model change.
        if ((dirtyFlags & 0x10000L) != 0) {
            // Each button's listener carries the id whose onClick branch writes the same value
            // this binding uses to check it, e.g. optionOneA, checked for jack FALSE, gets id 12,
            // which calls setJackSelection(false).
            this.optionOneA.setOnClickListener(mCallback12);
            this.optionOneB.setOnClickListener(mCallback11);
            this.optionOneC.setOnClickListener(mCallback6);
            this.optionTwoA.setOnClickListener(mCallback5);
            // Only the after-change listener is supplied, so the inverse listener fires once per
            // edit with the finished text.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, textSync2);
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, textSync3);
            TextViewBindingAdapter.setTextWatcher(this.mileageInput, null, null, null, textSync4);
            TextViewBindingAdapter.setTextWatcher(this.yearInput, null, null, null, textSync5);
            TextViewBindingAdapter.setTextWatcher(this.notesInput, null, null, null, textSync6);
            this.optionThreeA.setOnClickListener(mCallback4);
            this.optionThreeB.setOnClickListener(mCallback3);
            this.optionThreeC.setOnClickListener(mCallback2);
            this.optionFourA.setOnClickListener(mCallback1);
            this.optionFourB.setOnClickListener(mCallback10);
            this.optionFiveA.setOnClickListener(mCallback9);
            this.optionFiveB.setOnClickListener(mCallback16);
            this.optionSixA.setOnClickListener(mCallback15);
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, textSync1);
            this.optionSevenA.setOnClickListener(mCallback18);
            this.optionSevenB.setOnClickListener(mCallback17);
            this.optionEightA.setOnClickListener(mCallback8);
            this.optionNineA.setOnClickListener(mCallback7);
            this.optionNineB.setOnClickListener(mCallback14);
            this.optionTenA.setOnClickListener(mCallback13);
        }
        // NATIS pair: optionOneC is checked for FALSE and optionTwoA for TRUE, matching click ids
        // 6 and 5.
        if ((dirtyFlags & 0x18004L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionOneC, viewModelNatisSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionTwoA, viewModelNatisSelectionJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            // nameInput shows viewModel.notes, the same field its watcher writes back to.
            TextViewBindingAdapter.setText(this.nameInput, viewModelNotesGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            TextViewBindingAdapter.setText(this.priceInput, viewModelRegNumberGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            TextViewBindingAdapter.setText(this.mileageInput, viewModelRepresentativeNameGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            TextViewBindingAdapter.setText(this.yearInput, viewModelRepresentativeCellNumberGet);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setText(this.notesInput, viewModelRepresentativeNameDisplayGet);
        }
        // Service-book pair: optionThreeA for FALSE and optionThreeB for TRUE, matching click ids
        // 4 and 3.
        if ((dirtyFlags & 0x18002L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionThreeA, viewModelServiceBookSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionThreeB, viewModelServiceBookSelectionJavaLangBooleanTrue);
        }
        // Spare-key pair: optionThreeC for FALSE and optionFourA for TRUE, matching click ids 2
        // and 1.
        if ((dirtyFlags & 0x18010L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionThreeC, viewModelSpareKeySelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionFourA, viewModelSpareKeySelectionJavaLangBooleanTrue);
        }
        // Spare-wheel pair: optionFourB for FALSE and optionFiveA for TRUE, matching click ids 10
        // and 9.
        if ((dirtyFlags & 0x18100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionFourB, viewModelSpareWheelSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionFiveA, viewModelSpareWheelSelectionJavaLangBooleanTrue);
        }
        // Tow-hitch pair: optionFiveB for FALSE and optionSixA for TRUE, matching click ids 16 and
        // 15.
        if ((dirtyFlags & 0x18080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionFiveB, viewModelTowHitchSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionSixA, viewModelTowHitchSelectionJavaLangBooleanTrue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelTransporterNameGet);
        }
        // Triangle pair: optionSevenA for FALSE and optionSevenB for TRUE, matching click ids 18
        // and 17.
        if ((dirtyFlags & 0x18040L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionSevenA, viewModelTriangleSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionSevenB, viewModelTriangleSelectionJavaLangBooleanTrue);
        }
        // VIN pair: optionEightA for FALSE and optionNineA for TRUE, matching click ids 8 and 7.
        if ((dirtyFlags & 0x18008L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionEightA, viewModelVinSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionNineA, viewModelVinSelectionJavaLangBooleanTrue);
        }
        // Wheel-spanner pair: optionNineB for FALSE and optionTenA for TRUE, matching click ids 14
        // and 13.
        if ((dirtyFlags & 0x18020L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionNineB, viewModelWheelSpannerSelectionJavaLangBooleanFalse);
            CompoundButtonBindingAdapter.setChecked(this.optionTenA, viewModelWheelSpannerSelectionJavaLangBooleanTrue);
        }
    }

    /**
     * Called by each ClickActions with its fixed id; the clicked view is not used, only the id
     * decides which setter runs and with which value.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {

        DealerFormViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // Odd ids pass true and even ids pass false to the item's setter; the setter updates the
        // view model, and a resulting LiveData change comes back through onFieldChange to recheck
        // the buttons.
        switch(sourceId) {
            case 17: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Clicks made while no view model is set are ignored.
                if (viewModelJavaLangObjectNull) {
                        viewModel.setTriangleSelection(((boolean) (true)));
                }
                break;
            }
            case 5: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setNatisSelection(((boolean) (true)));
                }
                break;
            }
            case 6: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setNatisSelection(((boolean) (false)));
                }
                break;
            }
            case 18: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setTriangleSelection(((boolean) (false)));
                }
                break;
            }
            case 15: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setTowHitchSelection(((boolean) (true)));
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setServiceBookSelection(((boolean) (true)));
                }
                break;
            }
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setServiceBookSelection(((boolean) (false)));
                }
                break;
            }
            case 16: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setTowHitchSelection(((boolean) (false)));
                }
                break;
            }
            case 13: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setWheelSpannerSelection(((boolean) (true)));
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setSpareKeySelection(((boolean) (true)));
                }
                break;
            }
            case 9: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setSpareWheelSelection(((boolean) (true)));
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setSpareKeySelection(((boolean) (false)));
                }
                break;
            }
            case 11: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setJackSelection(((boolean) (true)));
                }
                break;
            }
            case 12: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setJackSelection(((boolean) (false)));
                }
                break;
            }
            case 7: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setVinSelection(((boolean) (true)));
                }
                break;
            }
            case 14: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setWheelSpannerSelection(((boolean) (false)));
                }
                break;
            }
            case 10: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setSpareWheelSelection(((boolean) (false)));
                }
                break;
            }
            case 8: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModel.setVinSelection(((boolean) (false)));
                }
                break;
            }
            // An id outside 1 to 18 does nothing.
            default:
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled; a value that is not a DealerFormViewModel fails the cast
        // with a ClassCastException, and any other id returns false so the caller knows it was not
        // used.
        if (1 == variableId) {
            setViewModel((DealerFormViewModel) variable);
            return true;
        }
        return false;
    }
}
