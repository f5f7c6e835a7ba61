/*
 * Binds a damage-report screen's views to a DamagePhotoViewModel. Two LiveData Booleans,
 * ocrEnabled and hasSelectedItems, decide whether the header, email and phone layouts are visible.
 * Two LiveData Strings, description and recon, are two-way bound to text inputs. setViewModel and
 * onFieldChange each OR a bit into mDirtyFlags and ask for a rebind; executeBindings later takes
 * and clears those bits under the lock, re-registers only the LiveData slots whose bits are set,
 * and updates only the views those bits affect. The three InverseBindingListener fields carry
 * edits the other way, writing typed text back into the LiveData, which starts a narrower rebind.
 * Slot numbers 0 to 3 must match between updateLiveDataRegistration and onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.flexbox.FlexboxLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.damage.DamagePhotoViewModel;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class DamageReportBinding extends KeyDetailsBinding  {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 8 to 21 of the bindings array. Slots 0 to 7 hold views that
        // mapBindings finds by tag, and the constructor clears those tags.
        sViewsWithIds.put(R.id.photo1, 8);
        sViewsWithIds.put(R.id.photo2, 9);
        sViewsWithIds.put(R.id.photo3, 10);
        sViewsWithIds.put(R.id.photo4, 11);
        sViewsWithIds.put(R.id.photo5, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.policyButton, 14);
        sViewsWithIds.put(R.id.checkbox_lists, 15);
        sViewsWithIds.put(R.id.damage_descriptionContainer, 16);
        sViewsWithIds.put(R.id.record_desc, 17);
        sViewsWithIds.put(R.id.desc_progress, 18);
        sViewsWithIds.put(R.id.warning_label, 19);
        sViewsWithIds.put(R.id.clear_button, 20);
        sViewsWithIds.put(R.id.save_button, 21);
    }
    /**
     * Slot 0 of the bindings array; the constructor only clears its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 7 of the bindings array; like rootLayout, it is kept here rather than passed to the
     * superclass.
     */
    @NonNull
    private final FlexboxLayout photosContainer;
    // Inverse Binding Event Handlers
    private InverseBindingListener descriptionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.description.value
            String text = TextViewBindingAdapter.getTextString(codeInput);
            // Runs on each text change in codeInput once executeBindings has installed it. With no
            // view model or no description LiveData, the edit is dropped rather than stored.
            DamagePhotoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelDescription = viewModel.description;
                if (viewModelDescription != null) {
                    viewModelDescription.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener recordDescAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recon.value
            String text = TextViewBindingAdapter.getTextString(emailInput);
            // Writes emailInput text into recon. phoneInput's listener writes the same LiveData,
            // so an edit in either field reaches the other on the next rebind through dirty bit
            // 0x8.
            DamagePhotoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelRecon = viewModel.recon;
                if (viewModelRecon != null) {
                    viewModelRecon.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener warningAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recon.value
            String text = TextViewBindingAdapter.getTextString(phoneInput);
            // Same target as the emailInput listener: phoneInput edits also land in recon, so the
            // field edited last decides the value.
            DamagePhotoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelRecon = viewModel.recon;
                if (viewModelRecon != null) {
                    viewModelRecon.setValue(text);
                }
            }
        }
    };
    // Dirty bits: 0x1 primaryFlag, 0x2 secondaryFlag, 0x4 description, 0x8 recon, 0x10 viewModel, 0x20 all
    private long mDirtyFlags = -1L;

    public DamageReportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 22-slot array, index 0 to 21, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DamageReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots and matches registration ids 0 to 3 in executeBindings
        // and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[15]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , null
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , null
            , (za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tags that mapBindings used to find the views in slots 0 to 7.
        this.codeInput.setTag(null);
        this.headerLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photosContainer = (com.google.android.flexbox.FlexboxLayout) bindings[7];
        this.photosContainer.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.phoneLayout.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, every bit set, so hasPendingBindings is already true. This
        // call narrows it to the 0x20 full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x20 alone matches every mask in
                // executeBindings (0x31, 0x33, 0x34, 0x38 and 0x20), so all views refresh and the
                // text watchers are installed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DamagePhotoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four read masks, so a new model re-reads and re-registers all four
            // LiveData fields. 0x20 is not set, so the text watchers are not installed again.
            mDirtyFlags |= 0x10L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 ocrEnabled, 1
        // hasSelectedItems, 2 description, 3 recon. Unknown slots return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onPrimaryFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSecondaryFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onDescriptionChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onRecordDescChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPrimaryFlagChanged(MutableLiveData<Boolean> ViewModelPrimaryFlag, int fieldId) {
        // Only fieldId 0 sets the bit; a true return makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryFlagChanged(MutableLiveData<Boolean> ViewModelSecondaryFlag, int fieldId) {
        // Bit 0x2 is in mask 0x33 only, so it refreshes the email and phone layouts but not the
        // header.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(MutableLiveData<String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecordDescChanged(MutableLiveData<String> ViewModelRecon, int fieldId) {
        // Bit 0x8 reaches only the recon block and the setText calls on emailInput and phoneInput.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DamagePhotoViewModel viewModel = mViewModel;
        // These defaults matter only if the matching setVisibility call runs, and that call is
        // guarded by the same mask whose block would have replaced them.
        int hiddenVisibility = android.view.View.GONE;
        int emailLayoutVisibility = android.view.View.VISIBLE;
        LiveData<Boolean> viewModelPrimaryFlag;
        Boolean viewModelPrimaryFlagValue;
        int headerLayoutVisibility;
        boolean viewModelSecondaryFlagValue;
        boolean viewModelSecondaryFlagValueInverse;
        String viewModelDescriptionValue;
        String viewModelReconValue;

        // 0x3f covers the six tracked bits; bits 0x40 and above are only added locally during this
        // pass.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means ocrEnabled, view model or full rebind. Example: a description change sets
            // only 0x4, and 0x4 & 0x31 is 0, so ocrEnabled is neither re-read nor re-registered
            // and headerLayout is left alone.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.primaryFlag
                    viewModelPrimaryFlag = viewModel.ocrEnabled;
                } else {
                    viewModelPrimaryFlag = null;
                }
                // Points slot 0's observer at the current LiveData, or drops it when null, so
                // later value changes arrive at onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelPrimaryFlag);
                if (viewModelPrimaryFlag != null) {
                    // read viewModel.primaryFlag.getValue()
                    viewModelPrimaryFlagValue = viewModelPrimaryFlag.getValue();
                } else {
                    viewModelPrimaryFlagValue = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // leaves the header visible.
                boolean primaryFlag = ViewDataBinding.safeUnbox(viewModelPrimaryFlagValue);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (primaryFlag) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                headerLayoutVisibility = primaryFlag ? android.view.View.GONE : android.view.View.VISIBLE;
            } else {
                viewModelPrimaryFlag = null;
                viewModelPrimaryFlagValue = null;
                headerLayoutVisibility = android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelSecondaryFlag;
                if (viewModel != null) {
                    // read viewModel.secondaryFlag
                    viewModelSecondaryFlag = viewModel.hasSelectedItems;
                } else {
                    viewModelSecondaryFlag = null;
                }
                // Slot 1 observes hasSelectedItems; as with slot 0, null unboxes to false.
                updateLiveDataRegistration(1, viewModelSecondaryFlag);
                viewModelSecondaryFlagValue = ViewDataBinding.safeUnbox(viewModelSecondaryFlag != null ? viewModelSecondaryFlag.getValue() : null);
                if ((dirtyFlags & 0x33L) != 0) {
                    dirtyFlags |= viewModelSecondaryFlagValue ? 0x2000L : 0x1000L;
                }
                viewModelSecondaryFlagValueInverse = !viewModelSecondaryFlagValue;
                if ((dirtyFlags & 0x33L) != 0) {
                    dirtyFlags |= viewModelSecondaryFlagValueInverse ? 0x80L : 0x40L;
                }
            } else {
                viewModelSecondaryFlagValue = false;
                viewModelSecondaryFlagValueInverse = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> viewModelDescription;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.description;
                } else {
                    viewModelDescription = null;
                }
                // Slot 2 observes description; a null model or LiveData gives null text, which
                // setText below shows as an empty field.
                updateLiveDataRegistration(2, viewModelDescription);
                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionValue = viewModelDescription.getValue();
                } else {
                    viewModelDescriptionValue = null;
                }
            } else {
                viewModelDescriptionValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<String> viewModelRecon;
                if (viewModel != null) {
                    // read viewModel.recon
                    viewModelRecon = viewModel.recon;
                } else {
                    viewModelRecon = null;
                }
                updateLiveDataRegistration(3, viewModelRecon);
                if (viewModelRecon != null) {
                    // read viewModel.recon.getValue()
                    viewModelReconValue = viewModelRecon.getValue();
                } else {
                    viewModelReconValue = null;
                }
            } else {
                viewModelReconValue = null;
            }
        } else {
            viewModelPrimaryFlag = null;
            viewModelPrimaryFlagValue = null;
            viewModelDescriptionValue = null;
            viewModelReconValue = null;
            viewModelSecondaryFlagValue = false;
            headerLayoutVisibility = android.view.View.VISIBLE;
            viewModelSecondaryFlagValueInverse = false;
        }
        boolean viewModelPrimaryFlagValueInverse;
        // 0x80 is set when hasSelectedItems is false and 0x2000 when it is true, so this block
        // runs whenever the 0x33 block above ran and re-reads ocrEnabled for the email and phone
        // choice.
        if ((dirtyFlags & 0x2080L) != 0) {
            if (viewModel != null) {
                // read viewModel.primaryFlag
                viewModelPrimaryFlag = viewModel.ocrEnabled;
            }
            updateLiveDataRegistration(0, viewModelPrimaryFlag);
            // With no LiveData, the value read earlier is used instead, and safeUnbox maps null to
            // false.
            boolean primaryFlag = ViewDataBinding.safeUnbox(viewModelPrimaryFlag != null ? viewModelPrimaryFlag.getValue() : viewModelPrimaryFlagValue);
            if ((dirtyFlags & 0x31L) != 0) {
                if (primaryFlag) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            viewModelPrimaryFlagValueInverse = !primaryFlag;
        } else {
            viewModelPrimaryFlagValueInverse = false;
        }
        int phoneLayoutVisibility;
        if ((dirtyFlags & 0x33L) != 0) {
            // email layout shows when neither flag is set, phone layout when only the secondary flag is set
            boolean showEmailLayout;
            // Example: with ocrEnabled false and hasSelectedItems true, the secondary inverse is
            // false, so showEmailLayout is false. The primary inverse (true) survives the next
            // step, so emailLayout is GONE and phoneLayout is VISIBLE. With ocrEnabled true, both
            // are GONE.
            if (viewModelSecondaryFlagValueInverse) {
                showEmailLayout = viewModelPrimaryFlagValueInverse;
            } else {
                showEmailLayout = false;
            }
            if (!viewModelSecondaryFlagValue) {
                // From here the variable means ocrEnabled off and hasSelectedItems on; it drives
                // phoneLayout only.
                viewModelPrimaryFlagValueInverse = false;
            }
            if ((dirtyFlags & 0x33L) != 0) {
                dirtyFlags |= showEmailLayout ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x33L) != 0) {
                dirtyFlags |= viewModelPrimaryFlagValueInverse ? 0x8000L : 0x4000L;
            }
            emailLayoutVisibility = showEmailLayout ? android.view.View.VISIBLE : android.view.View.GONE;
            phoneLayoutVisibility = viewModelPrimaryFlagValueInverse ? android.view.View.VISIBLE : hiddenVisibility;
        } else {
            phoneLayoutVisibility = android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // setText compares against the current text and returns early when they match, so
            // echoing back the value an inverse listener just stored does not loop.
            TextViewBindingAdapter.setText(this.codeInput, viewModelDescriptionValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Only a full rebind (0x20) installs the watchers.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, descriptionAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, recordDescAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, warningAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.headerLayout.setVisibility(headerLayoutVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Both inputs show recon, so after a rebind they display the same text.
            TextViewBindingAdapter.setText(this.emailInput, viewModelReconValue);
            TextViewBindingAdapter.setText(this.phoneInput, viewModelReconValue);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            this.emailLayout.setVisibility(emailLayoutVisibility);
            this.phoneLayout.setVisibility(phoneLayoutVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false so the caller knows this binding has no such variable.
        if (1 == variableId) {
            setViewModel((DamagePhotoViewModel) variable);
            return true;
        }
        return false;
    }
}
