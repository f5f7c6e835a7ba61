/*
 * Binds a DealViewModel's twelve LiveData values to a deal form's text views, radio buttons and
 * view visibilities, and writes user edits and radio clicks back to the view model. Changes reach
 * the binding as bits in mDirtyFlags: onFieldChange sets one bit per LiveData, and setViewModel
 * and invalidateAll set the two high bits. requestRebind then schedules executeBindings, which
 * takes and clears the bits, re-reads only the affected LiveData and updates only the views they
 * drive. Edits flow back through eight InverseBindingListeners, each calling setValue on the
 * LiveData bound into its view, and radio clicks go through ClickActions ids 1 to 5 into onClick.
 * The constructor must end with invalidateAll, so the first pass installs those listeners and
 * evaluates every expression.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.callback.ClickActions;
import app.inspection.DealViewModel;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Receives its view fields from AbstractCustomerDetailsBinding through the super constructor. It
 * implements ClickActions.ClickCallback so the five radio-button listeners built in the
 * constructor can send clicks, with their id, back into onClick.
 */
public class DealDoneBinding extends AbstractCustomerDetailsBinding implements ClickActions.ClickCallback {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views that have an id but no binding expression, mapped to their slot in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These six slots follow slots 0 to 22, which hold the views the constructor casts and
        // binds, so the bindings array needs 29 entries in all.
        sViewsWithIds.put(R.id.guideline, 23);
        sViewsWithIds.put(R.id.deal_type_heading, 24);
        sViewsWithIds.put(R.id.deal_type_group, 25);
        sViewsWithIds.put(R.id.deal_done_heading, 26);
        sViewsWithIds.put(R.id.deal_done_group, 27);
        sViewsWithIds.put(R.id.reason_deal_not_done, 28);
    }

    public DealDoneBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills a 29-slot array, with slot 0 holding the root
        // ConstraintLayout, then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private DealDoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed to super is the number of LiveData observer slots, matching localFieldId 0
        // to 11 in onFieldChange and updateLiveDataRegistration. The other arguments hand the
        // parent its views from fixed array slots, so a change to the slot numbers must be
        // mirrored here and in sViewsWithIds.
        super(bindingComponent, root, 12
                , (RadioGroup) bindings[27], (TextView) bindings[26]
                , (RadioGroup) bindings[25], (TextView) bindings[24]
                , (Guideline) bindings[23], (TextView) bindings[6]
                , (TextView) bindings[10], (TextView) bindings[2]
                , (TextView) bindings[12], (TextView) bindings[8]
                , (TextSpinnerParcelable) bindings[28], (DOLTextInputLayout) bindings[22]
                , (TextView) bindings[16], (TextInputEditText) bindings[14]
                , (DOLTextInputLayout) bindings[13], ((TextView) bindings[4])
        );
        // Clearing each tag removes the marker mapBindings used to find the view. Views named here
        // without an assignment were already stored by the parent constructor.
        this.dealerFromTitle.setTag(null);
        this.cellTitle.setTag(null);
        // Slot 0 is the root view itself.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headingText = (TextView) bindings[1];
        this.headingText.setTag(null);
        this.dealDoneHeading = (TextView) bindings[11];
        this.dealDoneHeading.setTag(null);
        this.reasonLabel = (TextView) bindings[15];
        this.reasonLabel.setTag(null);
        this.cashRadioButton = (DOLRadioButton) bindings[17];
        this.cashRadioButton.setTag(null);
        this.getMoreRadioButton = (DOLRadioButton) bindings[18];
        this.getMoreRadioButton.setTag(null);
        this.dealDoneYesRadioButton = (DOLRadioButton) bindings[19];
        this.dealDoneYesRadioButton.setTag(null);
        this.dealDoneNoRadioButton = (DOLRadioButton) bindings[20];
        this.dealDoneNoRadioButton.setTag(null);
        this.dealDoneUnknownRadioButton = (DOLRadioButton) bindings[21];
        this.dealDoneUnknownRadioButton.setTag(null);
        this.cashDescription = (TextView) bindings[3];
        this.cashDescription.setTag(null);
        this.getMoreDescription = (TextView) bindings[5];
        this.getMoreDescription.setTag(null);
        this.cashLabel = (TextView) bindings[7];
        this.cashLabel.setTag(null);
        this.getMoreLabel = (TextView) bindings[9];
        this.getMoreLabel.setTag(null);
        this.cellProviderTitle.setTag(null);
        this.secondaryContactTitle.setTag(null);
        this.temperatureTitle.setTag(null);
        this.provinceSpinnerContainer.setTag(null);
        this.provinceTitle.setTag(null);
        this.idNumberInput.setTag(null);
        this.dealerFromContainer.setTag(null);
        this.reasonTitleLabel.setTag(null);

        // Stores this binding on the root, so the binding can later be looked up from the view.
        setRootTag(root);

        // Each listener carries an id from 1 to 5 that onClick switches on. Changing an id here
        // without changing the matching case there sends the click to the wrong action.
        this.cashClickListener = new ClickActions(this, 1);

        this.getMoreClickListener = new ClickActions(this, 2);

        this.dealDoneYesClickListener = new ClickActions(this, 3);

        this.dealDoneNoClickListener = new ClickActions(this, 4);

        this.dealDoneUnknownClickListener = new ClickActions(this, 5);

        // Must run last, after every final field is assigned. It sets bit 8192, which makes the
        // first executeBindings install the click listeners and text watchers and evaluate every
        // expression.
        invalidateAll();
    }

    /**
     * The five click listeners are created once in the constructor and attached only during a
     * full-invalidate pass.
     */
    private final View.OnClickListener cashClickListener;
    private final View.OnClickListener getMoreClickListener;
    private final View.OnClickListener dealDoneYesClickListener;

    private final View.OnClickListener dealDoneNoClickListener;
    private final View.OnClickListener dealDoneUnknownClickListener;

    /**
     * Pending-change bits, read and written only under synchronized(this). Values 1, 2, 4 … 2048
     * match LiveData slots 0 to 11 in this order: outstandingText, differenceText, depositText,
     * loadDone, editable, offerText, totalAmount, remainingText, dealType, netText, balanceText,
     * dealDone. 4096 means the view model changed, and 8192 means everything is invalid. The
     * starting -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    private final TextView reasonLabel;
    private final TextView dealDoneHeading;
    private final DOLRadioButton dealDoneUnknownRadioButton;

    private final DOLRadioButton dealDoneYesRadioButton;
    private final DOLRadioButton dealDoneNoRadioButton;

    private final TextView getMoreLabel;
    private final TextView cashLabel;
    private final TextView headingText;
    private final TextView cashDescription;
    private final TextView getMoreDescription;
    private final DOLRadioButton cashRadioButton;
    private final DOLRadioButton getMoreRadioButton;

    @Override
    public boolean hasPendingBindings() {
        // True while any bit from a LiveData change, a view model swap or invalidateAll is still
        // waiting for executeBindings to clear it.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(DealViewModel viewModel) {
        // The field is set before the bit, so the next executeBindings reads the new model. Bit
        // 4096 is part of every LiveData mask in executeBindings, so each LiveData is re-read and
        // its observer moved to the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4096L;
        }
        // Id 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        // Schedules executeBindings; it does not run it at once.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so earlier bits are dropped. Nothing is lost, because
            // 8192 is inside every LiveData mask and also triggers the listener setup block.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so case n must handle the LiveData registered at slot n, and each cast depends on that
        // pairing. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelFirstText((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelSecondText((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelThirdText((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeViewModelEditable((MutableLiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeViewModelLabel((MutableLiveData<String>) object, fieldId);
            }
            case 6: {
                return onChangeViewModelNote((MutableLiveData<String>) object, fieldId);
            }
            case 7: {
                return onChangeViewModelHint((MutableLiveData<String>) object, fieldId);
            }
            case 8: {
                return onChangeViewModelDealType((MutableLiveData<String>) object, fieldId);
            }
            case 9: {
                return onChangeViewModelStatus((MutableLiveData<String>) object, fieldId);
            }
            case 10: {
                return onChangeViewModelAmount((MutableLiveData<String>) object, fieldId);
            }
            case 11: {
                return onChangeViewModelDealDone((MutableLiveData<Integer>) object, fieldId);
            }
        }
        // An unknown slot reports no change, so no rebind is scheduled.
        return false;
    }

    private boolean onChangeViewModelDealDone(MutableLiveData<Integer> viewModelDealDone, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the bit. Any other id
        // leaves the flags alone and returns false. The eleven handlers below follow the same
        // pattern with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                // 2048 is slot 11. It drives the checked state of the three deal-done buttons and
                // the visibility of provinceSpinnerContainer.
                mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 8 is slot 3 (loadDone), which sets whether the three deal-done buttons are
                // enabled.
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDealType(MutableLiveData<String> viewModelDealType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 256 is slot 8. It re-evaluates which of the cash and get-more buttons is
                // checked.
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThirdText(MutableLiveData<String> viewModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstText(MutableLiveData<String> viewModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 1 is slot 0 (outstandingText), shown in cellTitle.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(MutableLiveData<String> viewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHint(MutableLiveData<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(MutableLiveData<String> viewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 512 is slot 9 (netText). Besides temperatureTitle's text, it re-runs the
                // totalAmount/netText mismatch check through the 12880 mask.
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEditable(MutableLiveData<Boolean> viewModelEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 16 is slot 4 (editable). It drives the visibility of thirteen views and gates
                // the mismatch views.
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondText(MutableLiveData<String> viewModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNote(MutableLiveData<String> viewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 64 is slot 6 (totalAmount). Like netText, it feeds both its own text and the
                // mismatch check.
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAmount(MutableLiveData<String> viewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A LiveData change that arrives while views are being
        // updated then sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These values stay at their defaults when the view model or a LiveData is null, so text
        // is cleared and boolean states read as false.
        String viewModelFirstTextGetValue = null;
        String viewModelSecondTextGetValue = null;
        String viewModelThirdTextGetValue = null;
        String viewModelLabelGetValue = null;
        String viewModelNoteGetValue = null;
        String viewModelHintGetValue = null;
        String viewModelStatusGetValue = null;
        String viewModelAmountGetValue = null;
        boolean viewModelEnabledValue = false;
        boolean viewModelEditableValue = false;
        boolean cashChecked = false;
        boolean getMoreChecked = false;
        boolean dealDoneYesValue = false;
        boolean dealDoneNoValue = false;
        boolean dealDoneUnknownValue = false;
        int detailsVisibility = 0;
        int reasonVisibility = 0;

        // Declared at method level, unlike the other LiveData locals, because the comparison after
        // the main block reuses them.
        MutableLiveData<String> viewModelNote = null;
        MutableLiveData<String> viewModelStatus = null;

        // Read once into a local, so the whole pass works on one view model.
        DealViewModel viewModel = this.viewModel;
        // 16383 covers bits 1 through 8192: any LiveData slot, a view model change or a full
        // invalidate.
        if ((dirtyFlags & 16383L) != 0) {

            // Each block tests its own bit plus 12288 (4096 | 8192). A LiveData is therefore
            // re-read when it changed itself, when the model was replaced, or on a full
            // invalidate. For example, 12289 = 12288 + 1 for outstandingText.
            if ((dirtyFlags & 12289L) != 0) {
                MutableLiveData<String> viewModelFirstText = null;
                if (viewModel != null) {
                    viewModelFirstText = viewModel.outstandingText;
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when that is
                // null, so later setValue calls reach onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelFirstText);

                if (viewModelFirstText != null) {
                    viewModelFirstTextGetValue = viewModelFirstText.getValue();
                }
            }
            if ((dirtyFlags & 12290L) != 0) {
                MutableLiveData<String> viewModelSecondText = null;
                if (viewModel != null) {
                    viewModelSecondText = viewModel.differenceText;
                }
                updateLiveDataRegistration(1, viewModelSecondText);

                if (viewModelSecondText != null) {
                    viewModelSecondTextGetValue = viewModelSecondText.getValue();
                }
            }
            if ((dirtyFlags & 12292L) != 0) {
                MutableLiveData<String> viewModelThirdText = null;
                if (viewModel != null) {
                    viewModelThirdText = viewModel.depositText;
                }
                updateLiveDataRegistration(2, viewModelThirdText);

                if (viewModelThirdText != null) {
                    viewModelThirdTextGetValue = viewModelThirdText.getValue();
                }
            }
            if ((dirtyFlags & 12296L) != 0) {
                MutableLiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.loadDone;
                }
                updateLiveDataRegistration(3, viewModelEnabled);

                Boolean viewModelEnabledGet = null;
                if (viewModelEnabled != null) {
                    viewModelEnabledGet = viewModelEnabled.getValue();
                }
                // loadDone counts as true only when it holds Boolean.TRUE. With null or false, the
                // deal-done buttons end up disabled.
                if (viewModelEnabledGet != null) {
                    viewModelEnabledValue = viewModelEnabledGet.equals(Boolean.TRUE);
                }
            }
            // 12880 = 12288 + 512 + 64 + 16. Editable is re-read not only when it or the model
            // changes, but also when netText or totalAmount change, because the mismatch check
            // below needs its current value.
            long editableDirty = dirtyFlags & 12880L;
            if (editableDirty != 0) {
                MutableLiveData<Boolean> viewModelEditable = null;
                if (viewModel != null) {
                    viewModelEditable = viewModel.editable;
                }
                updateLiveDataRegistration(4, viewModelEditable);

                // safeUnbox turns a null Boolean into false, so a missing editable value hides the
                // details.
                viewModelEditableValue = ViewDataBinding.safeUnbox(
                        viewModelEditable != null ? viewModelEditable.getValue() : null);
                // the extra bits select which dependent expressions are evaluated further down
                if (editableDirty != 0) {
                    if (viewModelEditableValue) {
                        // 32768 is a derived bit, set only on the local copy, that turns on the
                        // totalAmount/netText comparison further down. It is never stored back
                        // into mDirtyFlags.
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                if ((dirtyFlags & 12304L) != 0) {
                    if (viewModelEditableValue) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                // Details are hidden only when editable or the model is dirty and editable is
                // false. When only netText or totalAmount triggered this block, the VISIBLE result
                // is never applied, because the setVisibility block uses the narrower 12304 mask.
                if ((dirtyFlags & 12304L) != 0 && !viewModelEditableValue) {
                    detailsVisibility = View.GONE;
                } else {
                    detailsVisibility = View.VISIBLE;
                }
            }
            if ((dirtyFlags & 12320L) != 0) {
                MutableLiveData<String> viewModelLabel = null;
                if (viewModel != null) {
                    viewModelLabel = viewModel.offerText;
                }
                updateLiveDataRegistration(5, viewModelLabel);

                if (viewModelLabel != null) {
                    viewModelLabelGetValue = viewModelLabel.getValue();
                }
            }
            if ((dirtyFlags & 12352L) != 0) {
                if (viewModel != null) {
                    // Kept in the method-level variable so the comparison can reuse it without
                    // reading the view model again.
                    viewModelNote = viewModel.totalAmount;
                }
                updateLiveDataRegistration(6, viewModelNote);

                if (viewModelNote != null) {
                    viewModelNoteGetValue = viewModelNote.getValue();
                }
            }
            if ((dirtyFlags & 12416L) != 0) {
                MutableLiveData<String> viewModelHint = null;
                if (viewModel != null) {
                    viewModelHint = viewModel.remainingText;
                }
                updateLiveDataRegistration(7, viewModelHint);

                if (viewModelHint != null) {
                    viewModelHintGetValue = viewModelHint.getValue();
                }
            }
            if ((dirtyFlags & 12544L) != 0) {
                MutableLiveData<String> viewModelDealType = null;
                if (viewModel != null) {
                    viewModelDealType = viewModel.dealType;
                }
                updateLiveDataRegistration(8, viewModelDealType);

                String viewModelDealTypeGetValue = null;
                if (viewModelDealType != null) {
                    viewModelDealTypeGetValue = viewModelDealType.getValue();
                }
                // Checked states come from comparing with the same string resources onClick
                // writes, so a cash click stores deal_type_cash and then checks only the cash
                // button. A null or unmatched type leaves both buttons unchecked.
                if (viewModelDealTypeGetValue != null) {
                    getMoreChecked = viewModelDealTypeGetValue.equals(
                            getMoreRadioButton.getResources().getString(R.string.deal_type_getMore));
                    cashChecked = viewModelDealTypeGetValue.equals(
                            cashRadioButton.getResources().getString(R.string.deal_type_cash));
                }
            }
            if ((dirtyFlags & 12800L) != 0) {
                if (viewModel != null) {
                    // Also kept in the method-level variable for the comparison.
                    viewModelStatus = viewModel.netText;
                }
                updateLiveDataRegistration(9, viewModelStatus);

                viewModelStatusGetValue = viewModelStatus != null ? viewModelStatus.getValue() : null;
            }
            if ((dirtyFlags & 13312L) != 0) {
                MutableLiveData<String> viewModelAmount = null;
                if (viewModel != null) {
                    viewModelAmount = viewModel.balanceText;
                }
                updateLiveDataRegistration(10, viewModelAmount);

                if (viewModelAmount != null) {
                    viewModelAmountGetValue = viewModelAmount.getValue();
                }
            }
            // 14336 = 12288 + 2048.
            long dealDoneDirty = dirtyFlags & 14336L;
            if (dealDoneDirty != 0) {
                MutableLiveData<Integer> viewModelDealDone = null;
                if (viewModel != null) {
                    viewModelDealDone = viewModel.dealDone;
                }
                updateLiveDataRegistration(11, viewModelDealDone);

                Integer viewModelDealDoneGetValue = null;
                if (viewModelDealDone != null) {
                    viewModelDealDoneGetValue = viewModelDealDone.getValue();
                }
                // Maps dealDone 1, 0 and -1 to the Yes, No and Unknown buttons. Any other value,
                // or null, leaves all three unchecked.
                if (viewModelDealDoneGetValue != null) {
                    dealDoneNoValue = viewModelDealDoneGetValue.equals(0);
                    dealDoneUnknownValue = viewModelDealDoneGetValue.equals(-1);
                    dealDoneYesValue = viewModelDealDoneGetValue.equals(1);
                }
                if (dealDoneDirty != 0) {
                    if (dealDoneNoValue) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }
                // The reason container is shown only for 0, the No answer. For example, dealDone =
                // 1 or null gives GONE.
                reasonVisibility = dealDoneNoValue ? View.VISIBLE : View.GONE;
            }
        }
        // note differs from status; only evaluated while the details are shown
        boolean noteDiffersFromStatus;
        // Runs only when the editable block saw true. It re-reads both LiveData because their own
        // blocks ran only if their bits were dirty; after an editable-only change, those locals
        // would still be null.
        if ((dirtyFlags & 32768L) != 0) {
            if (viewModel != null) {
                viewModelNote = viewModel.totalAmount;
                viewModelStatus = viewModel.netText;
            }
            updateLiveDataRegistration(6, viewModelNote);
            updateLiveDataRegistration(9, viewModelStatus);
            // If a LiveData is null here, the value read earlier in this pass is kept.
            viewModelNoteGetValue = viewModelNote != null ? viewModelNote.getValue() : viewModelNoteGetValue;
            viewModelStatusGetValue = viewModelStatus != null ? viewModelStatus.getValue() : viewModelStatusGetValue;
            // A null totalAmount counts as different. For example, "100" vs "100" gives false,
            // "100" vs "90" gives true, and null vs anything gives true.
            noteDiffersFromStatus = !(viewModelNoteGetValue != null
                    ? viewModelNoteGetValue.equals(viewModelStatusGetValue) : false);
        } else {
            noteDiffersFromStatus = false;
        }
        long mismatchDirty = dirtyFlags & 12880L;
        int noteMismatchVisibility;
        if (mismatchDirty != 0) {
            // With editing off, the mismatch views are hidden whatever the two values are.
            if (!viewModelEditableValue) {
                noteDiffersFromStatus = false;
            }
            if (mismatchDirty != 0) {
                if (noteDiffersFromStatus) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }
            noteMismatchVisibility = noteDiffersFromStatus ? View.VISIBLE : View.GONE;
        } else {
            // Never reaches a view: the mismatch visibility is applied only under the same 12880
            // mask that computed a real value above.
            noteMismatchVisibility = 0;
        }
        if ((dirtyFlags & 12292L) != 0) {
            // dealerFromTitle shows depositText. TextViewBindingAdapter.setText leaves the view
            // alone when its text already matches, which stops a watcher's write-back from
            // looping.
            TextViewBindingAdapter.setText(this.dealerFromTitle, viewModelThirdTextGetValue);
        }
        // These thirteen views follow editable: visible when it is true, GONE when it is false or
        // null.
        if ((dirtyFlags & 12304L) != 0) {
            this.dealerFromTitle.setVisibility(detailsVisibility);
            this.cellTitle.setVisibility(detailsVisibility);
            this.headingText.setVisibility(detailsVisibility);
            this.dealDoneHeading.setVisibility(detailsVisibility);
            this.cashDescription.setVisibility(detailsVisibility);
            this.getMoreDescription.setVisibility(detailsVisibility);
            this.cashLabel.setVisibility(detailsVisibility);
            this.getMoreLabel.setVisibility(detailsVisibility);
            this.cellProviderTitle.setVisibility(detailsVisibility);
            this.secondaryContactTitle.setVisibility(detailsVisibility);
            this.temperatureTitle.setVisibility(detailsVisibility);
            this.dealerFromContainer.setVisibility(detailsVisibility);
            this.reasonTitleLabel.setVisibility(detailsVisibility);
        }
        // Only a full invalidate installs the watchers and click listeners. They read
        // this.viewModel when they fire, so a later setViewModel does not need to reinstall them.
        if ((dirtyFlags & 8192L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.dealerFromTitle, null, null, null, firstTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.cellTitle, null, null, null, secondTextWatcher);
            this.cashRadioButton.setOnClickListener(cashClickListener);
            this.getMoreRadioButton.setOnClickListener(getMoreClickListener);
            this.dealDoneYesRadioButton.setOnClickListener(dealDoneYesClickListener);
            this.dealDoneNoRadioButton.setOnClickListener(dealDoneNoClickListener);
            this.dealDoneUnknownRadioButton.setOnClickListener(dealDoneUnknownClickListener);
            TextViewBindingAdapter.setTextWatcher(this.cellProviderTitle, null, null, null, thirdTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondaryContactTitle, null, null, null, fourthTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.temperatureTitle, null, null, null, fifthTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.provinceTitle, null, null, null, sixthTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.idNumberInput, null, null, null, seventhTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.reasonTitleLabel, null, null, null, eighthTextWatcher);
        }
        if ((dirtyFlags & 12289L) != 0) {
            // cellTitle shows outstandingText.
            TextViewBindingAdapter.setText(this.cellTitle, viewModelFirstTextGetValue);
        }
        // reasonLabel and provinceTitle appear only while editable is true and totalAmount differs
        // from netText.
        if ((dirtyFlags & 12880L) != 0) {
            this.reasonLabel.setVisibility(noteMismatchVisibility);
            this.provinceTitle.setVisibility(noteMismatchVisibility);
        }
        if ((dirtyFlags & 12544L) != 0) {
            // Checked states are set only from dealType. A click changes the view model, and the
            // buttons follow when that LiveData reports a change.
            CompoundButtonBindingAdapter.setChecked(this.cashRadioButton, cashChecked);
            CompoundButtonBindingAdapter.setChecked(this.getMoreRadioButton, getMoreChecked);
        }
        if ((dirtyFlags & 12296L) != 0) {
            // All three deal-done buttons share loadDone's enabled state.
            this.dealDoneYesRadioButton.setEnabled(viewModelEnabledValue);
            this.dealDoneNoRadioButton.setEnabled(viewModelEnabledValue);
            this.dealDoneUnknownRadioButton.setEnabled(viewModelEnabledValue);
        }
        if ((dirtyFlags & 14336L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.dealDoneYesRadioButton, dealDoneYesValue);
            CompoundButtonBindingAdapter.setChecked(this.dealDoneNoRadioButton, dealDoneNoValue);
            CompoundButtonBindingAdapter.setChecked(this.dealDoneUnknownRadioButton, dealDoneUnknownValue);
            // provinceSpinnerContainer follows reasonVisibility, so it shows only when dealDone is
            // 0.
            this.provinceSpinnerContainer.setVisibility(reasonVisibility);
        }
        if ((dirtyFlags & 12320L) != 0) {
            // cellProviderTitle shows offerText, and secondaryContactTitle below shows
            // remainingText.
            TextViewBindingAdapter.setText(this.cellProviderTitle, viewModelLabelGetValue);
        }
        if ((dirtyFlags & 12416L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryContactTitle, viewModelHintGetValue);
        }
        if ((dirtyFlags & 12800L) != 0) {
            // temperatureTitle shows netText.
            TextViewBindingAdapter.setText(this.temperatureTitle, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 12290L) != 0) {
            // provinceTitle shows differenceText, while its visibility follows the mismatch check.
            TextViewBindingAdapter.setText(this.provinceTitle, viewModelSecondTextGetValue);
        }
        if ((dirtyFlags & 12352L) != 0) {
            // idNumberInput shows totalAmount, and reasonTitleLabel below shows balanceText.
            TextViewBindingAdapter.setText(this.idNumberInput, viewModelNoteGetValue);
        }
        if ((dirtyFlags & 13312L) != 0) {
            TextViewBindingAdapter.setText(this.reasonTitleLabel, viewModelAmountGetValue);
        }
    }

    // sourceId is the id each ClickActions listener was created with
    @Override
    public final void onClick(int sourceId, View view) {
        // Ids 1 and 2 set the deal type from a string resource, and ids 3 to 5 set dealDone to 1,
        // 0 and -1. With no view model, a click does nothing. This method never checks a button
        // itself; that happens in executeBindings once the LiveData reports a change.
        switch (sourceId) {
            case 1: {
                DealViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reads the string from the button's own resources, the same source
                    // executeBindings compares against.
                    Resources resources = cashRadioButton.getResources();
                    viewModel.setDealType(resources.getString(R.string.deal_type_cash));
                }
                break;
            }
            case 2: {
                DealViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Resources resources = getMoreRadioButton.getResources();
                    viewModel.setDealType(resources.getString(R.string.deal_type_getMore));
                }
                break;
            }
            case 3: {
                DealViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // 1, 0 and -1 are the values executeBindings maps to the Yes, No and Unknown
                    // buttons.
                    viewModel.setDealDone(1);
                }
                break;
            }
            case 4: {
                DealViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setDealDone(0);
                }
                break;
            }
            case 5: {
                DealViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setDealDone(-1);
                }
                break;
            }
        }
    }

    /**
     * Writes dealerFromTitle's text back to depositText, the value bound into that view. Each
     * watcher below pairs one view with the LiveData bound into it, and does nothing when the view
     * model or that LiveData is null.
     */
    private InverseBindingListener firstTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString gives the view's current text as a String. The setValue below then
            // fires onFieldChange for slot 2, which rebinds the same text into this view without
            // changing it.
            String text = TextViewBindingAdapter.getTextString(dealerFromTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelThirdText = viewModel.depositText;
                if (viewModelThirdText != null) {
                    viewModelThirdText.setValue(text);
                }
            }
        }
    };
    /**
     * cellTitle writes back to outstandingText.
     */
    private InverseBindingListener secondTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 0, bit 1.
            String text = TextViewBindingAdapter.getTextString(cellTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelFirstText = viewModel.outstandingText;
                if (viewModelFirstText != null) {
                    viewModelFirstText.setValue(text);
                }
            }
        }
    };
    /**
     * cellProviderTitle writes back to offerText.
     */
    private InverseBindingListener thirdTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 5, bit 32.
            String text = TextViewBindingAdapter.getTextString(cellProviderTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelLabel = viewModel.offerText;
                if (viewModelLabel != null) {
                    viewModelLabel.setValue(text);
                }
            }
        }
    };
    /**
     * secondaryContactTitle writes back to remainingText.
     */
    private InverseBindingListener fourthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 7, bit 128.
            String text = TextViewBindingAdapter.getTextString(secondaryContactTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelHint = viewModel.remainingText;
                if (viewModelHint != null) {
                    viewModelHint.setValue(text);
                }
            }
        }
    };
    /**
     * temperatureTitle writes back to netText. That change also re-evaluates the note/status
     * mismatch visibility.
     */
    private InverseBindingListener fifthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 9, bit 512, which also falls inside the 12880 mismatch
            // mask.
            String text = TextViewBindingAdapter.getTextString(temperatureTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelStatus = viewModel.netText;
                if (viewModelStatus != null) {
                    viewModelStatus.setValue(text);
                }
            }
        }
    };
    /**
     * provinceTitle writes back to differenceText.
     */
    private InverseBindingListener sixthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 1, bit 2.
            String text = TextViewBindingAdapter.getTextString(provinceTitle);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelSecondText = viewModel.differenceText;
                if (viewModelSecondText != null) {
                    viewModelSecondText.setValue(text);
                }
            }
        }
    };
    /**
     * idNumberInput writes back to totalAmount. That change also re-evaluates the note/status mismatch
     * visibility.
     */
    private InverseBindingListener seventhTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 6, bit 64, which also falls inside the 12880 mismatch
            // mask.
            String text = TextViewBindingAdapter.getTextString(idNumberInput);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelNote = viewModel.totalAmount;
                if (viewModelNote != null) {
                    viewModelNote.setValue(text);
                }
            }
        }
    };
    /**
     * reasonTitleLabel writes back to balanceText.
     */
    private InverseBindingListener eighthTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The write below lands in slot 10, bit 1024.
            String text = TextViewBindingAdapter.getTextString(reasonTitleLabel);
            DealViewModel viewModel = DealDoneBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelAmount = viewModel.balanceText;
                if (viewModelAmount != null) {
                    viewModelAmount.setValue(text);
                }
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the only variable id this binding handles. The cast throws ClassCastException for
        // anything other than a DealViewModel or null. Any other id returns false, so the caller
        // can tell the variable was not taken.
        if (1 == variableId) {
            setViewModel((DealViewModel) variable);
            return true;
        }
        return false;
    }
}
