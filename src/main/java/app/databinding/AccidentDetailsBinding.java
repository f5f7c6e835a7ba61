/*
 * Binds an AccidentViewModel to the accident form by observing its accidentNotes and hadAccident
 * LiveData and pushing their values into the notes field, the two radio buttons and the visibility
 * of the details container and spinner layout. Edits also flow back to the view model: the notes
 * text watcher writes into accidentNotes, and radio clicks go through ClickActions to onClick,
 * which calls setHadAccident. Each change source sets a bit in dirtyFlags under a lock and
 * requests a rebind: 0x1 for notes, 0x2 for hadAccident, 0x4 for the view model and 0x8 for full
 * invalidation. executeBindings then takes and clears those bits and updates only the views that
 * each bit covers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.inspection.AccidentViewModel;
import app.callback.ClickActions;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class AccidentDetailsBinding extends FormBindingBase implements ClickActions.ClickCallback {
    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to their slot in the array built by mapBindings; slots 6 to 10 are found by id
     * through this table.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.accident_title, 6);
        viewIds.put(R.id.accident_severity, 7);
        viewIds.put(R.id.accident_detailsContainer, 8);
        viewIds.put(R.id.acc_progress, 9);
        viewIds.put(R.id.record_accident_details, 10);
    }

    // Writes the edited notes text back into the view model
    private androidx.databinding.InverseBindingListener callback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Either the view model or its accidentNotes LiveData can be null, and the write is
            // skipped in both cases, so text typed before a view model is set is not stored
            // anywhere.
            String accidentNotesValue = TextViewBindingAdapter.getTextString(searchInput);
            AccidentViewModel vM = viewModel;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelAccidentNotesJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccidentNotes = null;


            viewModelJavaLangObjectNull = (vM) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelAccidentNotes = vM.accidentNotes;
                viewModelAccidentNotesJavaLangObjectNull = ((viewModelAccidentNotes) != (null));
                if (viewModelAccidentNotesJavaLangObjectNull) {



                    viewModelAccidentNotes.setValue((accidentNotesValue));
                }
            }
        }
    };
    /**
     * Each listener is a ClickActions that reports back to onClick with its id, 2 for this one and
     * 1 for noClickListener.
     */
    private final View.OnClickListener yesClickListener;
    private final View.OnClickListener noClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll call then replaces this with 0x8.
     */
    private long dirtyFlags = -1;
    private final DOLRadioButton radioYes;
    private final DOLRadioButton radioNo;
    public AccidentDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, covering indices 0 to 10 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, viewIds));
    }
    private AccidentDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 matches the two observation slots registered in executeBindings(): 0 for accidentNotes and 1 for
        // hadAccident.
        super(bindingComponent, root, 2,
            (TextView) bindings[9],
            (LinearLayout) bindings[4],
            (TextInputEditText) bindings[5],
            (DOLTextInputLayout) bindings[8],
            (TextSpinnerParcelable) bindings[7],
            (DOLTextInputLayout) bindings[3],
            (TextView) bindings[6],
            (ScrollView) bindings[0],
            (ImageView) bindings[10]
            );
        // Clears the tags on these captured views so the tag slot is free once binding has located
        // them.
        this.detailsContainer.setTag(null);
        this.searchInput.setTag(null);
        this.spinnerLayout.setTag(null);
        this.scrollView.setTag(null);
        this.radioYes = (DOLRadioButton) bindings[1];
        this.radioYes.setTag(null);
        this.radioNo = (DOLRadioButton) bindings[2];
        this.radioNo.setTag(null);
        setRootTag(root);
        // listeners
        this.yesClickListener = new ClickActions(this, 2);
        this.noClickListener = new ClickActions(this, 1);
        // Sets only the full-invalidation bit, which also makes the first executeBindings attach
        // the watcher and click listeners.
        invalidateAll();
    }

    /**
     * Handles slot 0 (accidentNotes): only fieldId 0 marks bit 0x1 and returns true, and any other
     * fieldId returns false and schedules nothing.
     */
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 1 (hadAccident) counterpart, marking bit 0x2 for fieldId 0.
     */
    private boolean onFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AccidentViewModel ViewModel) {
        // Bit 0x4 lies inside both the 0xd and 0xe masks, so the next pass re-reads both LiveData
        // from the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is enough because both masks in executeBindings
                // include 0x8.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings(): 0 holds
        // accidentNotes and 1 holds hadAccident.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * sourceId comes from the ClickActions listeners. radioYes carries noClickListener (id 1) and
     * radioNo carries yesClickListener (id 2), so tapping radioYes reaches case 1 and sets
     * hadAccident to true, and tapping radioNo reaches case 2 and sets it to false. With a null
     * view model either tap does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 2:
                {
                    boolean callbackHandlerViewModelJavaLangObjectNull = false;
                    AccidentViewModel callbackHandlerViewModel = viewModel;



                    callbackHandlerViewModelJavaLangObjectNull = (callbackHandlerViewModel) != (null);
                    if (callbackHandlerViewModelJavaLangObjectNull) {


                        callbackHandlerViewModel.setHadAccident((false));
                    }
                    break;
                }
            case 1:
                {
                    boolean callbackHandlerViewModelJavaLangObjectNull = false;
                    AccidentViewModel callbackHandlerViewModel = viewModel;



                    callbackHandlerViewModelJavaLangObjectNull = (callbackHandlerViewModel) != (null);
                    if (callbackHandlerViewModelJavaLangObjectNull) {


                        callbackHandlerViewModel.setHadAccident((true));
                    }
                    break;
                }
        }
    }
    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a flag set while views
        // are being written is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelHadAccidentAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.Boolean viewModelHadAccident = null;
        AccidentViewModel viewModel = this.viewModel;
        boolean viewModelHadAccidentIsTrue = false;
        boolean viewModelHadAccidentIsFalse = false;
        java.lang.String viewModelAccidentNotes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHadAccident1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccidentNotes1 = null;
        boolean viewModelHadAccidentBooleanTrue = false;

        // 0xf is the union of all four change bits.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers notes (0x1), view model (0x4) and full invalidation (0x8). A change to
            // hadAccident alone gives 0x2 & 0xd = 0, so the notes are not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.accidentNotes
                    viewModelAccidentNotes1 = viewModel.accidentNotes;
                }
                // Points observation slot 0 at the current LiveData, or at null when there is no
                // view model, so a swapped view model is the one observed from then on.
                updateLiveDataRegistration(0, viewModelAccidentNotes1);


                if (viewModelAccidentNotes1 != null) {
                    // read viewModel.accidentNotes.getValue()
                    viewModelAccidentNotes = viewModelAccidentNotes1.getValue();
                }
            }
            // 0xe covers hadAccident (0x2), view model (0x4) and full invalidation (0x8).
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.hadAccident
                        viewModelHadAccident1 = viewModel.hadAccident;
                    }
                    updateLiveDataRegistration(1, viewModelHadAccident1);


                    // A null LiveData leaves viewModelHadAccident null, which the checks below
                    // treat as neither true nor false.
                    if (viewModelHadAccident1 != null) {
                        // read viewModel.hadAccident.getValue()
                        viewModelHadAccident = viewModelHadAccident1.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.hadAccident.getValue())
                    viewModelHadAccidentBooleanTrue = ViewDataBinding.safeUnbox(viewModelHadAccident);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelHadAccidentBooleanTrue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.hadAccident.getValue().equals(false)
                    viewModelHadAccidentIsFalse = (viewModelHadAccident)!=null ? viewModelHadAccident.equals(false) : false;
                    // read viewModel.hadAccident.getValue().equals(true)
                    viewModelHadAccidentIsTrue = (viewModelHadAccident)!=null ? viewModelHadAccident.equals(true) : false;


                    // read ViewDataBinding.safeUnbox(viewModel.hadAccident.getValue()) ? View.VISIBLE : View.GONE
                    viewModelHadAccidentAndroidViewViewGONEAndroidViewViewVISIBLE = ((viewModelHadAccidentBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {

            // Both panels get the same value: VISIBLE only when hadAccident is true, and GONE for
            // false or null, because safeUnbox turns null into false.
            this.detailsContainer.setVisibility(viewModelHadAccidentAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.spinnerLayout.setVisibility(viewModelHadAccidentAndroidViewViewGONEAndroidViewViewVISIBLE);
            // The checked states come from separate equals checks. With hadAccident null, neither
            // radio is checked; true checks only radioYes and false checks only radioNo.
            CompoundButtonBindingAdapter.setChecked(this.radioYes, viewModelHadAccidentIsTrue);
            CompoundButtonBindingAdapter.setChecked(this.radioNo, viewModelHadAccidentIsFalse);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs whenever bit 0x1 is set, including after the watcher's own write to
            // accidentNotes.
            TextViewBindingAdapter.setText(this.searchInput, viewModelAccidentNotes);
        }
        // Only full invalidation attaches the text watcher and click listeners, so they are set
        // once and not on every value change.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, callback);
            this.radioYes.setOnClickListener(this.noClickListener);
            this.radioNo.setOnClickListener(this.yesClickListener);
        }
    }

    /**
     * Only variable id 1 is accepted, cast to AccidentViewModel; any other id returns false to
     * signal that the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setViewModel((AccidentViewModel) variable);
            return true;
        }
        return false;
    }
}
