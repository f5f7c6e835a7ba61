/*
 * Binds an inspection detail layout to an InspectionViewModel2. Thirty-one LiveData fields feed
 * text views, one check box and five pairs of views whose visibility follows a Boolean, and
 * twenty-six listeners copy user edits back into those same LiveData fields. A single long of
 * dirty bits is the shared state. setViewModel, invalidateAll and the per-field change callbacks
 * set bits under the object's lock. executeBindings takes and clears the bits, re-reads only the
 * flagged LiveData and writes only the matching views. The constructor must fill the superclass
 * view fields and then call invalidateAll, so the first pass attaches every listener and fills
 * every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;

import app.inspection.InspectionViewModel2;

import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The view fields and the viewModel field written here are declared in DetailFormBinding; this
 * class adds only the root ScrollView, the header layout and the dirty bits, and supplies the
 * binding logic.
 */
public class VehicleDetailsBinding2 extends DetailFormBinding  {

    /**
     * With no included layouts, mapBindings never builds nested bindings for this root, so every
     * slot in the bindings array is a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to a slot in the array that mapBindings fills. Slots 0 to 32 are
     * absent here because those views are found by their binding tags rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Entries run from slot 33 to slot 81 without gaps, which is 49 id-found views; added to
        // the 33 tagged slots this gives the array size 82 passed to mapBindings.
        sViewsWithIds.put(R.id.pictures_layout, 33);
        sViewsWithIds.put(R.id.rating_container, 34);
        // Slots 34 to 36 are the rating container, label and bar; the constructor casts 34 and 36
        // to LinearLayout and 35 to TextView, so the layout must keep those view types.
        sViewsWithIds.put(R.id.rate_result_label, 35);
        sViewsWithIds.put(R.id.rating_bar, 36);
        // Ten star slots run from 37 to 46. The superclass receives slot 37, then slot 46, then
        // slots 38 to 45, so the constructor's parameter order, not slot order, decides which
        // field each star lands in.
        sViewsWithIds.put(R.id.star1, 37);
        sViewsWithIds.put(R.id.star2, 38);
        sViewsWithIds.put(R.id.star3, 39);
        sViewsWithIds.put(R.id.star4, 40);
        sViewsWithIds.put(R.id.star5, 41);
        sViewsWithIds.put(R.id.star6, 42);
        sViewsWithIds.put(R.id.star7, 43);
        sViewsWithIds.put(R.id.star8, 44);
        // Slot 45 is the last star entry; the next slot, 47, goes to a separator that the
        // constructor passes as a plain View.
        sViewsWithIds.put(R.id.star9, 45);
        sViewsWithIds.put(R.id.star10, 46);
        sViewsWithIds.put(R.id.rating_separator, 47);
        // Slots 48 to 61 are heading and title views; the constructor hands each of them to the
        // superclass as a TextView and binds no value to any of them.
        sViewsWithIds.put(R.id.vehicle_details_title, 48);
        sViewsWithIds.put(R.id.year_title, 49);
        sViewsWithIds.put(R.id.make_title, 50);
        sViewsWithIds.put(R.id.model_title, 51);
        sViewsWithIds.put(R.id.model_type_title, 52);
        sViewsWithIds.put(R.id.mmcode_title, 53);
        sViewsWithIds.put(R.id.interior_title, 54);
        sViewsWithIds.put(R.id.interior_colour_title, 55);
        sViewsWithIds.put(R.id.exterior_title, 56);
        sViewsWithIds.put(R.id.reg_title, 57);
        sViewsWithIds.put(R.id.mileage_title, 58);
        sViewsWithIds.put(R.id.vin_title, 59);
        sViewsWithIds.put(R.id.engine_title, 60);
        sViewsWithIds.put(R.id.damage_amount_title, 61);
        // Slot 62 and the other separator slots, 67 and 79, are passed as plain View, so any view
        // type works in the layout for them.
        sViewsWithIds.put(R.id.details_separator, 62);
        sViewsWithIds.put(R.id.accessories_heading, 63);
        // Slots 64 to 66 must be LinearLayouts in the layout, or the cast in the constructor fails
        // while the binding is being built.
        sViewsWithIds.put(R.id.accessories_container, 64);
        sViewsWithIds.put(R.id.accessories_left, 65);
        sViewsWithIds.put(R.id.accessories_right, 66);
        sViewsWithIds.put(R.id.accessories_separator, 67);
        sViewsWithIds.put(R.id.price_heading, 68);
        sViewsWithIds.put(R.id.trade_price_title, 69);
        sViewsWithIds.put(R.id.retail_price_title, 70);
        // Slots 71 to 73 and 75 are cast to DOLTextInputLayout; the edit fields inside them sit in
        // the tag-found slots 29 to 32.
        sViewsWithIds.put(R.id.valuation_offerContainer, 71);
        sViewsWithIds.put(R.id.manager_offerContainer, 72);
        sViewsWithIds.put(R.id.over_allowanceContainer, 73);
        sViewsWithIds.put(R.id.notes_container, 74);
        sViewsWithIds.put(R.id.additional_notesContainer, 75);
        // Slot 76 is cast to ImageView, and slot 77 is cast to TextView.
        sViewsWithIds.put(R.id.record_notes, 76);
        sViewsWithIds.put(R.id.notes_progress, 77);
        // Slots 78 and 81 are cast to DOLMaterialButton; no click listener for either is attached
        // in this class.
        sViewsWithIds.put(R.id.past_sales_button, 78);
        sViewsWithIds.put(R.id.damage_separator, 79);
        sViewsWithIds.put(R.id.images_title, 80);
        // This last entry, slot 81, is the highest index, so the array must hold 82 elements or
        // mapBindings would write past its end.
        sViewsWithIds.put(R.id.damage_summary_button, 81);
    }
    // views
    private final ScrollView rootScrollView;
    private final RelativeLayout headerLayout2;

    /**
     * Builds the binding around an already inflated root: mapBindings walks the view tree once and
     * returns the 82-slot array that the private constructor then unpacks.
     */
    public VehicleDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // 82 is the array length and must equal the highest slot in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 82, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the slot array into typed fields. The superclass constructor runs before this
     * class's field initializers, so the listener fields and the all-ones dirty value only exist
     * from the first statement after super onward.
     */
    private VehicleDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 31 is the number of local observable fields, one observer slot for each id 0 to 30 used
        // by updateLiveDataRegistration and onFieldChange; observing another LiveData needs this
        // count raised. Each cast below must match both the layout view and the superclass
        // parameter in that position, or a ClassCastException is thrown while the binding is being
        // built.
        super(bindingComponent, root, 31
                , (LinearLayout) bindings[64]
                , (TextView) bindings[63]
                , (LinearLayout) bindings[65]
                , (LinearLayout) bindings[66]
                , (View) bindings[67]
                , (TextView) bindings[26]
                , (TextInputEditText) bindings[32]
                , (DOLTextInputLayout) bindings[75]
                , (TextView) bindings[25]
                , (TextView) bindings[61]
                , (View) bindings[79]
                , (DOLMaterialButton) bindings[81]
                , (View) bindings[62]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[22]
                , (TextView) bindings[60]
                , (TextView) bindings[12]
                , (TextView) bindings[56]
                , (TextView) bindings[80]
                , (TextView) bindings[11]
                , (TextView) bindings[55]
                , (TextView) bindings[10]
                , (TextView) bindings[54]
                , (TextView) bindings[4]
                , (TextView) bindings[50]
                , (TextInputEditText) bindings[30]
                , (DOLTextInputLayout) bindings[72]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[58]
                , (TextView) bindings[17]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[53]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[51]
                , (TextView) bindings[6]
                , (TextView) bindings[52]
                , (RelativeLayout) bindings[74]
                , (TextView) bindings[77]
                , (TextInputEditText) bindings[31]
                , (DOLTextInputLayout) bindings[73]
                , (DOLMaterialButton) bindings[78]
                , (View) bindings[33]
                , (TextView) bindings[68]
                , (TextView) bindings[35]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[34]
                , (View) bindings[47]
                , (ImageView) bindings[76]
                , (TextView) bindings[15]
                , (TextView) bindings[57]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[28]
                , (TextView) bindings[70]
                , (CheckBox) bindings[2]
                , (LottieAnimationView) bindings[37]
                , (LottieAnimationView) bindings[46]
                , (LottieAnimationView) bindings[38]
                , (LottieAnimationView) bindings[39]
                , (LottieAnimationView) bindings[40]
                , (LottieAnimationView) bindings[41]
                , (LottieAnimationView) bindings[42]
                , (LottieAnimationView) bindings[43]
                , (LottieAnimationView) bindings[44]
                , (LottieAnimationView) bindings[45]
                , (TextView) bindings[27]
                , (TextView) bindings[69]
                , (TextInputEditText) bindings[29]
                , (DOLTextInputLayout) bindings[71]
                , (TextView) bindings[48]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (TextView) bindings[59]
                , (TextView) bindings[20]
                , (TextView) bindings[3]
                , (TextView) bindings[49]
        );
        // Clears the marker tag that mapBindings used to find each tag-bound view, so the views
        // carry no leftover tag after binding; all of these views are in slots 0 to 32.
        this.footerText.setTag(null);
        this.noteInput.setTag(null);
        this.labelOne.setTag(null);
        this.valueOne.setTag(null);
        this.valueTwo.setTag(null);
        this.valueThree.setTag(null);
        this.valueFive.setTag(null);
        this.valueEight.setTag(null);
        this.valueTen.setTag(null);
        this.valueTwelve.setTag(null);
        this.amountInput.setTag(null);
        // Slot 0 is the layout root; it is held here rather than in the superclass, and it is cast
        // to ScrollView.
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Slot 1 is cast to RelativeLayout and kept in this class.
        this.headerLayout2 = (RelativeLayout) bindings[1];
        this.headerLayout2.setTag(null);
        this.captionOne.setTag(null);
        this.captionTwo.setTag(null);
        this.captionFour.setTag(null);
        this.captionFive.setTag(null);
        this.captionSix.setTag(null);
        this.captionEight.setTag(null);
        this.captionNine.setTag(null);
        this.captionEleven.setTag(null);
        this.referenceInput.setTag(null);
        this.statusText.setTag(null);
        this.detailTextTwo.setTag(null);
        this.detailTextThree.setTag(null);
        this.detailTextFour.setTag(null);
        this.acceptCheckBox.setTag(null);
        this.hintOne.setTag(null);
        this.dateInput.setTag(null);
        this.timeLabel.setTag(null);
        this.dayLabel.setTag(null);
        this.yearLabel.setTag(null);
        this.errorText.setTag(null);
        // Records this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Must come last, after every view field is set, because the pass it schedules writes to
        // all of them. It also replaces the all-ones initial value with flag 32 alone.
        invalidateAll();
    }

    /**
     * Reports whether a rebind is queued; right after construction this is true, because of flag
     * 32, until the first executeBindings pass clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set by a change callback on another
        // thread is seen here.
        synchronized (this) {
            // Any set bit counts, including flag 31 from setViewModel or flag 32 from
            // invalidateAll; there are no child bindings whose state would also need checking.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Zero flags means executeBindings has already consumed every change.
        return false;
    }

    /**
     * Forces a complete pass: every view is rewritten, every LiveData is re-registered, and the
     * text watchers are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops nothing, because 0x100000000 (flag 32) is part of
            // every mask in executeBindings, so all blocks run anyway.
            dirtyFlags = 0x100000000L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    /**
     * Accepts null. The next pass then drops all 31 LiveData observers, empties the text views,
     * unchecks the check box and sets the ten visibility-driven views to GONE.
     */
    @Override
    public void setViewModel(InspectionViewModel2 ViewModel) {
        // The field is written before the flag so a pass triggered by the flag always sees the new
        // instance.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 31 (0x80000000) is in every read mask, so all 31 fields are re-read from the
            // new view model; it is not in the 0x100000000 check, so the listeners are not
            // re-attached, and they need not be, because they read this.viewModel when they fire.
            dirtyFlags |= 0x80000000L;
        }
        // Id 1 is the same variable id that setVariable accepts; listeners on this binding learn
        // that the view model variable changed.
        notifyPropertyChanged(1);
        // Without this call the new view model would only show on the next unrelated rebind.
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, so
     * each case's cast must match that slot's LiveData type: slots 2, 5, 9, 23, 24 and 29 hold
     * Boolean, and the rest hold String.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return tells the base class to request a rebind; a false return leaves the views
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onField1Changed((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onField2Changed((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onField3Changed((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onField4Changed((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onField5Changed((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onField6Changed((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onField7Changed((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onField8Changed((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onField9Changed((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onField10Changed((MutableLiveData<String>) object, fieldId);
            case 11 :
                return onField11Changed((MutableLiveData<String>) object, fieldId);
            case 12 :
                return onField12Changed((MutableLiveData<String>) object, fieldId);
            case 13 :
                return onField13Changed((MutableLiveData<String>) object, fieldId);
            case 14 :
                return onField14Changed((MutableLiveData<String>) object, fieldId);
            case 15 :
                return onField15Changed((MutableLiveData<String>) object, fieldId);
            case 16 :
                return onField16Changed((MutableLiveData<String>) object, fieldId);
            case 17 :
                return onField17Changed((MutableLiveData<String>) object, fieldId);
            case 18 :
                return onField18Changed((MutableLiveData<String>) object, fieldId);
            case 19 :
                return onField19Changed((MutableLiveData<String>) object, fieldId);
            case 20 :
                return onField20Changed((MutableLiveData<String>) object, fieldId);
            case 21 :
                return onField21Changed((MutableLiveData<String>) object, fieldId);
            case 22 :
                return onField22Changed((MutableLiveData<String>) object, fieldId);
            case 23 :
                return onField23Changed((MutableLiveData<Boolean>) object, fieldId);
            case 24 :
                return onField24Changed((MutableLiveData<Boolean>) object, fieldId);
            case 25 :
                return onField25Changed((MutableLiveData<String>) object, fieldId);
            case 26 :
                return onField26Changed((MutableLiveData<String>) object, fieldId);
            case 27 :
                return onField27Changed((MutableLiveData<String>) object, fieldId);
            case 28 :
                return onField28Changed((MutableLiveData<String>) object, fieldId);
            case 29 :
                return onField29Changed((MutableLiveData<Boolean>) object, fieldId);
            case 30 :
                return onField30Changed((MutableLiveData<String>) object, fieldId);
        }
        // Slot ids outside 0 to 30 are never registered here, so they end with no rebind.
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0; any other fieldId is ignored and returns false, so
     * nothing rebinds.
     */
    private boolean onField0Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot n sets bit 1 shifted left by n; slot 0 gives 0x1, which selects the
                    // valuationOffer read and the dateInput write in executeBindings.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onField1Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 1 gives 0x2, which makes the next pass re-read additionalNotes and
                    // rewrite noteInput.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onField2Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 2 gives 0x4, which re-reads licenceChanged and resets the visibility of
                    // valueOne and valueTwo together.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onField3Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onField4Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 4 gives 0x10; the pass then copies colour into valueFive.
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onField5Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onField6Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onField7Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onField8Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 8 gives 0x100, which rewrites valueTwelve from make.
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onField9Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 9 gives 0x200, which reruns the titleChanged block and toggles
                    // captionSix and captionEight.
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onField10Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 10 gives 0x400; overAllowance is then written into referenceInput.
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onField11Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onField12Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField13Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField14Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 14 gives 0x4000; the block under mask 0x180004000 re-reads wheelbase
                    // and writes it into hintOne.
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField15Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField16Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 16 gives 0x10000, which refreshes captionNine from variant.
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField17Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField18Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField19Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField20Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 20 gives 0x100000; editedOdometer is re-read into captionTwo.
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField21Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField22Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField23Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 23 gives 0x800000, which re-reads sendToTrade and sets the check box's
                    // checked state.
                    dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField24Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 24 gives 0x1000000; registrationChanged then drives the visibility of
                    // timeLabel and yearLabel.
                    dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField25Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField26Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 26 gives 0x4000000, which refreshes valueThree from year.
                    dirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField27Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField28Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 28 gives 0x10000000, which refreshes captionOne from transmission.
                    dirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField29Changed(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onField30Changed(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 30 gives 0x40000000, the highest LiveData bit, directly below flag 31
                    // for the view model itself.
                    dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads the value of each LiveData whose bit is set into locals.
     * Then it writes views under the same masks, so a view changes only when its source was
     * re-read in this pass.
     */
    @Override
    protected void executeBindings() {
        // A local copy, so branch bits added during the pass never reach the shared field.
        long dirtyFlags = 0;
        // Taking and zeroing the bits under one lock means a change arriving after this point sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One read of the view model, so the whole pass uses the same instance even if
        // setViewModel runs at the same moment.
        InspectionViewModel2 viewModel = this.viewModel;
        // Locals start as null, false or 0; a skipped block leaves its local at that default, and
        // the matching write below is skipped by the same mask, so the default never reaches a
        // view.
        String viewModelOwnerTextGetValue = null;
        String viewModelNoteInputGetValue = null;
        // 0 equals View.VISIBLE, but these ints are only applied when their block has set them.
        int viewModelReferenceTextViewVISIBLEViewGONE = 0;
        String viewModelModelGetValue = null;
        String viewModelInteriorColourGetValue = null;
        int viewModelOdometerChangeViewVISIBLEViewGONE = 0;
        String viewModelEngineSizeGetValue = null;
        String viewModelEditedLicenceGetValue = null;
        String viewModelMakeGetValue = null;
        int viewModelTitleChangeViewVISIBLEViewGONE = 0;
        String viewModelOverAllowanceGetValue = null;
        String viewModelDrivetrainGetValue = null;
        String viewModelEditedTitleGetValue = null;
        String viewModelManagerOfferGetValue = null;
        String viewModelAdditionalNotesGetValue = null;
        String viewModelBodyTypeGetValue = null;
        String viewModelVariantGetValue = null;
        String viewModelAccessoriesSummaryGetValue = null;
        String viewModelDoorsGetValue = null;
        String viewModelCylindersGetValue = null;
        String viewModelEditedOdometerGetValue = null;
        String viewModelFuelTypeGetValue = null;
        String viewModelSpeechLevelGetValue = null;
        boolean viewModelSentToTradeGetValue = false;
        int viewModelRegistrationChangeViewVISIBLEViewGONE = 0;
        String viewModelEngineNumberGetValue = null;
        String viewModelYearGetValue = null;
        String viewModelEditedRegistrationGetValue = null;
        String viewModelTransmissionGetValue = null;
        int viewModelEngineNumberChangeViewVISIBLEViewGONE = 0;
        String viewModelOdometerReadingGetValue = null;

        // 0x1ffffffff covers bits 0 to 32, meaning any single field, a new view model or a full
        // invalidation; bits 33 and above are never set on the shared field.
        if ((dirtyFlags & 0x1ffffffffL) != 0) {
            // Every read mask is 0x180000000 (flags 31 and 32) plus one field bit; here
            // 0x180000001 re-reads valuationOffer when it changed, when the view model changed, or
            // on invalidateAll.
            if ((dirtyFlags & 0x180000001L) != 0) {
                LiveData<String> viewModelOwnerText = null;
                // With no view model the LiveData stays null, and the registration below then
                // removes the observer for slot 0.
                if (viewModel != null) {
                    // read viewModel.ownerText
                    viewModelOwnerText = viewModel.valuationOffer;
                }
                // Points observer slot 0 at the current LiveData. Without this, edits to a
                // replaced view model's LiveData would never trigger onFieldChange. Observation
                // also needs a lifecycle owner on this binding.
                updateLiveDataRegistration(0, viewModelOwnerText);
                // A null value passes through to setText, which leaves dateInput empty.
                if (viewModelOwnerText != null) {
                    // read viewModel.ownerText.getValue()
                    viewModelOwnerTextGetValue = viewModelOwnerText.getValue();
                }
            }
            if ((dirtyFlags & 0x180000002L) != 0) {
                LiveData<String> viewModelNoteInput = null;
                if (viewModel != null) {
                    // read viewModel.noteInput
                    viewModelNoteInput = viewModel.additionalNotes;
                }
                // Slot 1 observes additionalNotes, whose value goes to noteInput.
                updateLiveDataRegistration(1, viewModelNoteInput);
                if (viewModelNoteInput != null) {
                    // read viewModel.noteInput.getValue()
                    viewModelNoteInputGetValue = viewModelNoteInput.getValue();
                }
            }
            // A Boolean block computes one visibility value that is shared by two views.
            if ((dirtyFlags & 0x180000004L) != 0) {
                LiveData<Boolean> viewModelReferenceText = null;
                if (viewModel != null) {
                    // read viewModel.referenceText
                    viewModelReferenceText = viewModel.licenceChanged;
                }
                // Slot 2 must hold a Boolean LiveData, matching the cast in onFieldChange case 2.
                updateLiveDataRegistration(2, viewModelReferenceText);
                // read safeUnbox(viewModel.referenceText.getValue())
                boolean viewModelReferenceTextGetValue = safeUnbox(viewModelReferenceText != null ? viewModelReferenceText.getValue() : null);
                // Records the chosen branch in bit 38 or bit 37 of the local copy only; no write
                // check below tests these bits.
                if ((dirtyFlags & 0x180000004L) != 0) {
                    if (viewModelReferenceTextGetValue) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // Example: licenceChanged holding true gives View.VISIBLE for valueOne and
                // valueTwo; false or null gives View.GONE.
                viewModelReferenceTextViewVISIBLEViewGONE = viewModelReferenceTextGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x180000008L) != 0) {
                LiveData<String> viewModelModel = null;
                if (viewModel != null) {
                    // read viewModel.model
                    viewModelModel = viewModel.model;
                }
                // Slot 3 observes model, which later fills errorText.
                updateLiveDataRegistration(3, viewModelModel);
                if (viewModelModel != null) {
                    // read viewModel.model.getValue()
                    viewModelModelGetValue = viewModelModel.getValue();
                }
            }
            if ((dirtyFlags & 0x180000010L) != 0) {
                LiveData<String> viewModelInteriorColour = null;
                if (viewModel != null) {
                    // read viewModel.interiorColour
                    viewModelInteriorColour = viewModel.colour;
                }
                // Slot 4 observes colour; its value is written into valueFive.
                updateLiveDataRegistration(4, viewModelInteriorColour);
                if (viewModelInteriorColour != null) {
                    // read viewModel.interiorColour.getValue()
                    viewModelInteriorColourGetValue = viewModelInteriorColour.getValue();
                }
            }
            // odometerChanged controls captionTwo and captionFour together.
            if ((dirtyFlags & 0x180000020L) != 0) {
                LiveData<Boolean> viewModelOdometerChange = null;
                if (viewModel != null) {
                    // read viewModel.odometerChange
                    viewModelOdometerChange = viewModel.odometerChanged;
                }
                updateLiveDataRegistration(5, viewModelOdometerChange);
                // read safeUnbox(viewModel.odometerChange.getValue())
                boolean viewModelOdometerChangeGetValue = safeUnbox(viewModelOdometerChange != null ? viewModelOdometerChange.getValue() : null);
                // Bits 40 and 39 mark the true and false branches in this pass's local copy.
                if ((dirtyFlags & 0x180000020L) != 0) {
                    if (viewModelOdometerChangeGetValue) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                viewModelOdometerChangeViewVISIBLEViewGONE = viewModelOdometerChangeGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x180000040L) != 0) {
                LiveData<String> viewModelEngineSize = null;
                if (viewModel != null) {
                    // read viewModel.engineSize
                    viewModelEngineSize = viewModel.engineSize;
                }
                // Slot 6 tracks engineSize for valueEight.
                updateLiveDataRegistration(6, viewModelEngineSize);
                if (viewModelEngineSize != null) {
                    // read viewModel.engineSize.getValue()
                    viewModelEngineSizeGetValue = viewModelEngineSize.getValue();
                }
            }
            if ((dirtyFlags & 0x180000080L) != 0) {
                LiveData<String> viewModelEditedLicence = null;
                if (viewModel != null) {
                    // read viewModel.editedLicence
                    viewModelEditedLicence = viewModel.editedLicence;
                }
                // Slot 7 observes editedLicence, the text of valueOne.
                updateLiveDataRegistration(7, viewModelEditedLicence);
                if (viewModelEditedLicence != null) {
                    // read viewModel.editedLicence.getValue()
                    viewModelEditedLicenceGetValue = viewModelEditedLicence.getValue();
                }
            }
            if ((dirtyFlags & 0x180000100L) != 0) {
                LiveData<String> viewModelMake = null;
                if (viewModel != null) {
                    // read viewModel.make
                    viewModelMake = viewModel.make;
                }
                // Slot 8 observes make, the text of valueTwelve.
                updateLiveDataRegistration(8, viewModelMake);
                if (viewModelMake != null) {
                    // read viewModel.make.getValue()
                    viewModelMakeGetValue = viewModelMake.getValue();
                }
            }
            // titleChanged decides the visibility of captionSix and captionEight.
            if ((dirtyFlags & 0x180000200L) != 0) {
                LiveData<Boolean> viewModelTitleChange = null;
                if (viewModel != null) {
                    // read viewModel.titleChange
                    viewModelTitleChange = viewModel.titleChanged;
                }
                updateLiveDataRegistration(9, viewModelTitleChange);
                // read safeUnbox(viewModel.titleChange.getValue())
                boolean viewModelTitleChangeGetValue = safeUnbox(viewModelTitleChange != null ? viewModelTitleChange.getValue() : null);
                // The true branch sets bit 34 and the false branch sets bit 33.
                if ((dirtyFlags & 0x180000200L) != 0) {
                    if (viewModelTitleChangeGetValue) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                viewModelTitleChangeViewVISIBLEViewGONE = viewModelTitleChangeGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x180000400L) != 0) {
                LiveData<String> viewModelOverAllowance = null;
                if (viewModel != null) {
                    // read viewModel.overAllowance
                    viewModelOverAllowance = viewModel.overAllowance;
                }
                // Slot 10 observes overAllowance for referenceInput.
                updateLiveDataRegistration(10, viewModelOverAllowance);
                if (viewModelOverAllowance != null) {
                    // read viewModel.overAllowance.getValue()
                    viewModelOverAllowanceGetValue = viewModelOverAllowance.getValue();
                }
            }
            if ((dirtyFlags & 0x180000800L) != 0) {
                LiveData<String> viewModelDrivetrain = null;
                if (viewModel != null) {
                    // read viewModel.drivetrain
                    viewModelDrivetrain = viewModel.drivetrain;
                }
                // Slot 11 observes drivetrain for detailTextFour.
                updateLiveDataRegistration(11, viewModelDrivetrain);
                if (viewModelDrivetrain != null) {
                    // read viewModel.drivetrain.getValue()
                    viewModelDrivetrainGetValue = viewModelDrivetrain.getValue();
                }
            }
            if ((dirtyFlags & 0x180001000L) != 0) {
                LiveData<String> viewModelEditedTitle = null;
                if (viewModel != null) {
                    // read viewModel.editedTitle
                    viewModelEditedTitle = viewModel.editedTitle;
                }
                // Slot 12 observes editedTitle for captionSix.
                updateLiveDataRegistration(12, viewModelEditedTitle);
                if (viewModelEditedTitle != null) {
                    // read viewModel.editedTitle.getValue()
                    viewModelEditedTitleGetValue = viewModelEditedTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x180002000L) != 0) {
                LiveData<String> viewModelManagerOffer = null;
                if (viewModel != null) {
                    // read viewModel.managerOffer
                    viewModelManagerOffer = viewModel.managerOffer;
                }
                // Slot 13 observes managerOffer for amountInput.
                updateLiveDataRegistration(13, viewModelManagerOffer);
                if (viewModelManagerOffer != null) {
                    // read viewModel.managerOffer.getValue()
                    viewModelManagerOfferGetValue = viewModelManagerOffer.getValue();
                }
            }
            // The field read here is wheelbase, slot 14, and its value goes to hintOne.
            if ((dirtyFlags & 0x180004000L) != 0) {
                LiveData<String> viewModelAdditionalNotes = null;
                if (viewModel != null) {
                    // read viewModel.additionalNotes
                    viewModelAdditionalNotes = viewModel.wheelbase;
                }
                updateLiveDataRegistration(14, viewModelAdditionalNotes);
                if (viewModelAdditionalNotes != null) {
                    // read viewModel.additionalNotes.getValue()
                    viewModelAdditionalNotesGetValue = viewModelAdditionalNotes.getValue();
                }
            }
            if ((dirtyFlags & 0x180008000L) != 0) {
                LiveData<String> viewModelBodyType = null;
                if (viewModel != null) {
                    // read viewModel.bodyType
                    viewModelBodyType = viewModel.bodyType;
                }
                // Slot 15 observes bodyType for captionEleven.
                updateLiveDataRegistration(15, viewModelBodyType);
                if (viewModelBodyType != null) {
                    // read viewModel.bodyType.getValue()
                    viewModelBodyTypeGetValue = viewModelBodyType.getValue();
                }
            }
            if ((dirtyFlags & 0x180010000L) != 0) {
                LiveData<String> viewModelVariant = null;
                if (viewModel != null) {
                    // read viewModel.variant
                    viewModelVariant = viewModel.variant;
                }
                // Slot 16 observes variant for captionNine.
                updateLiveDataRegistration(16, viewModelVariant);
                if (viewModelVariant != null) {
                    // read viewModel.variant.getValue()
                    viewModelVariantGetValue = viewModelVariant.getValue();
                }
            }
            if ((dirtyFlags & 0x180020000L) != 0) {
                LiveData<String> viewModelAccessoriesSummary = null;
                if (viewModel != null) {
                    // read viewModel.accessoriesSummary
                    viewModelAccessoriesSummary = viewModel.accessoriesSummary;
                }
                // Slot 17 observes accessoriesSummary for footerText.
                updateLiveDataRegistration(17, viewModelAccessoriesSummary);
                if (viewModelAccessoriesSummary != null) {
                    // read viewModel.accessoriesSummary.getValue()
                    viewModelAccessoriesSummaryGetValue = viewModelAccessoriesSummary.getValue();
                }
            }
            if ((dirtyFlags & 0x180040000L) != 0) {
                LiveData<String> viewModelDoors = null;
                if (viewModel != null) {
                    // read viewModel.doors
                    viewModelDoors = viewModel.doors;
                }
                // Slot 18 observes doors for valueTen.
                updateLiveDataRegistration(18, viewModelDoors);
                if (viewModelDoors != null) {
                    // read viewModel.doors.getValue()
                    viewModelDoorsGetValue = viewModelDoors.getValue();
                }
            }
            if ((dirtyFlags & 0x180080000L) != 0) {
                LiveData<String> viewModelCylinders = null;
                if (viewModel != null) {
                    // read viewModel.cylinders
                    viewModelCylinders = viewModel.cylinders;
                }
                // Slot 19 observes cylinders for captionFive.
                updateLiveDataRegistration(19, viewModelCylinders);
                if (viewModelCylinders != null) {
                    // read viewModel.cylinders.getValue()
                    viewModelCylindersGetValue = viewModelCylinders.getValue();
                }
            }
            if ((dirtyFlags & 0x180100000L) != 0) {
                LiveData<String> viewModelEditedOdometer = null;
                if (viewModel != null) {
                    // read viewModel.editedOdometer
                    viewModelEditedOdometer = viewModel.editedOdometer;
                }
                // Slot 20 observes editedOdometer for captionTwo.
                updateLiveDataRegistration(20, viewModelEditedOdometer);
                if (viewModelEditedOdometer != null) {
                    // read viewModel.editedOdometer.getValue()
                    viewModelEditedOdometerGetValue = viewModelEditedOdometer.getValue();
                }
            }
            if ((dirtyFlags & 0x180200000L) != 0) {
                LiveData<String> viewModelFuelType = null;
                if (viewModel != null) {
                    // read viewModel.fuelType
                    viewModelFuelType = viewModel.fuelType;
                }
                // Slot 21 observes fuelType for detailTextThree.
                updateLiveDataRegistration(21, viewModelFuelType);
                if (viewModelFuelType != null) {
                    // read viewModel.fuelType.getValue()
                    viewModelFuelTypeGetValue = viewModelFuelType.getValue();
                }
            }
            if ((dirtyFlags & 0x180400000L) != 0) {
                LiveData<String> viewModelSpeechLevel = null;
                if (viewModel != null) {
                    // read viewModel.speechLevel
                    viewModelSpeechLevel = viewModel.speechLevel;
                }
                // Slot 22 observes speechLevel for labelOne.
                updateLiveDataRegistration(22, viewModelSpeechLevel);
                if (viewModelSpeechLevel != null) {
                    // read viewModel.speechLevel.getValue()
                    viewModelSpeechLevelGetValue = viewModelSpeechLevel.getValue();
                }
            }
            // sendToTrade is the only Boolean that sets no visibility; its value goes straight to
            // the check box.
            if ((dirtyFlags & 0x180800000L) != 0) {
                LiveData<Boolean> viewModelSentToTrade = null;
                if (viewModel != null) {
                    // read viewModel.sentToTrade
                    viewModelSentToTrade = viewModel.sendToTrade;
                }
                updateLiveDataRegistration(23, viewModelSentToTrade);
                // read safeUnbox(viewModel.sentToTrade.getValue())
                viewModelSentToTradeGetValue = safeUnbox(viewModelSentToTrade != null ? viewModelSentToTrade.getValue() : null);
            }
            // registrationChanged drives the visibility of timeLabel and yearLabel.
            if ((dirtyFlags & 0x181000000L) != 0) {
                LiveData<Boolean> viewModelRegistrationChange = null;
                if (viewModel != null) {
                    // read viewModel.registrationChange
                    viewModelRegistrationChange = viewModel.registrationChanged;
                }
                updateLiveDataRegistration(24, viewModelRegistrationChange);
                // read safeUnbox(viewModel.registrationChange.getValue())
                boolean viewModelRegistrationChangeGetValue = safeUnbox(viewModelRegistrationChange != null ? viewModelRegistrationChange.getValue() : null);
                // The true branch sets bit 42 and the false branch sets bit 41.
                if ((dirtyFlags & 0x181000000L) != 0) {
                    if (viewModelRegistrationChangeGetValue) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                viewModelRegistrationChangeViewVISIBLEViewGONE = viewModelRegistrationChangeGetValue ? View.VISIBLE : View.GONE;
            }
            // The field read here is editedEngineNumber, slot 25, which fills statusText.
            if ((dirtyFlags & 0x182000000L) != 0) {
                LiveData<String> viewModelEngineNumber = null;
                if (viewModel != null) {
                    // read viewModel.engineNumber
                    viewModelEngineNumber = viewModel.editedEngineNumber;
                }
                updateLiveDataRegistration(25, viewModelEngineNumber);
                if (viewModelEngineNumber != null) {
                    // read viewModel.engineNumber.getValue()
                    viewModelEngineNumberGetValue = viewModelEngineNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x184000000L) != 0) {
                LiveData<String> viewModelYear = null;
                if (viewModel != null) {
                    // read viewModel.year
                    viewModelYear = viewModel.year;
                }
                // Slot 26 observes year for valueThree.
                updateLiveDataRegistration(26, viewModelYear);
                if (viewModelYear != null) {
                    // read viewModel.year.getValue()
                    viewModelYearGetValue = viewModelYear.getValue();
                }
            }
            if ((dirtyFlags & 0x188000000L) != 0) {
                LiveData<String> viewModelEditedRegistration = null;
                if (viewModel != null) {
                    // read viewModel.editedRegistration
                    viewModelEditedRegistration = viewModel.editedRegistration;
                }
                // Slot 27 observes editedRegistration for timeLabel.
                updateLiveDataRegistration(27, viewModelEditedRegistration);
                if (viewModelEditedRegistration != null) {
                    // read viewModel.editedRegistration.getValue()
                    viewModelEditedRegistrationGetValue = viewModelEditedRegistration.getValue();
                }
            }
            if ((dirtyFlags & 0x190000000L) != 0) {
                LiveData<String> viewModelTransmission = null;
                if (viewModel != null) {
                    // read viewModel.transmission
                    viewModelTransmission = viewModel.transmission;
                }
                // Slot 28 observes transmission for captionOne.
                updateLiveDataRegistration(28, viewModelTransmission);
                if (viewModelTransmission != null) {
                    // read viewModel.transmission.getValue()
                    viewModelTransmissionGetValue = viewModelTransmission.getValue();
                }
            }
            // Mask 0x1a0000000 is 0x180000000 plus 0x20000000, the bit for engineNumberChanged,
            // which controls statusText and detailTextTwo.
            if ((dirtyFlags & 0x1a0000000L) != 0) {
                LiveData<Boolean> viewModelEngineNumberChange = null;
                if (viewModel != null) {
                    // read viewModel.engineNumberChange
                    viewModelEngineNumberChange = viewModel.engineNumberChanged;
                }
                updateLiveDataRegistration(29, viewModelEngineNumberChange);
                // read safeUnbox(viewModel.engineNumberChange.getValue())
                boolean viewModelEngineNumberChangeGetValue = safeUnbox(viewModelEngineNumberChange != null ? viewModelEngineNumberChange.getValue() : null);
                // The true branch sets bit 36 and the false branch sets bit 35.
                if ((dirtyFlags & 0x1a0000000L) != 0) {
                    if (viewModelEngineNumberChangeGetValue) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                viewModelEngineNumberChangeViewVISIBLEViewGONE = viewModelEngineNumberChangeGetValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0x1c0000000 adds bit 30 (odometerReading), the last LiveData slot.
            if ((dirtyFlags & 0x1c0000000L) != 0) {
                LiveData<String> viewModelOdometerReading = null;
                if (viewModel != null) {
                    // read viewModel.odometerReading
                    viewModelOdometerReading = viewModel.odometerReading;
                }
                // Slot 30 observes odometerReading; its value fills dayLabel.
                updateLiveDataRegistration(30, viewModelOdometerReading);
                if (viewModelOdometerReading != null) {
                    // read viewModel.odometerReading.getValue()
                    viewModelOdometerReadingGetValue = viewModelOdometerReading.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180020000L) != 0) {
            // setText skips the write when the view already shows the same characters. That stops
            // the loop of watcher, then setValue, then rebind, then setText after one round.
            TextViewBindingAdapter.setText(this.footerText, viewModelAccessoriesSummaryGetValue);
        }
        // Runs only on full invalidation. On the first pass footerText gets its text before its
        // watcher exists, while every other text view is written after; so for those views, an
        // initial value that differs from the current text fires the listener and writes the same
        // value back, and the follow-up pass ends because setText finds the text unchanged.
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Only the fourth argument is set: the adapter calls that listener's onChange after
            // each text change, and the before, on and after callbacks are left unset.
            TextViewBindingAdapter.setTextWatcher(this.footerText, null, null, null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.noteInput, null, null, null, subtitleListener);
            TextViewBindingAdapter.setTextWatcher(this.labelOne, null, null, null, makeListener);
            TextViewBindingAdapter.setTextWatcher(this.valueOne, null, null, null, modelListener);
            TextViewBindingAdapter.setTextWatcher(this.valueThree, null, null, null, modelTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.valueFive, null, null, null, mmcodeListener);
            TextViewBindingAdapter.setTextWatcher(this.valueEight, null, null, null, interiorListener);
            TextViewBindingAdapter.setTextWatcher(this.valueTen, null, null, null, interiorColourListener);
            TextViewBindingAdapter.setTextWatcher(this.valueTwelve, null, null, null, exteriorListener);
            // amountInput's watcher feeds managerOffer, the same LiveData that fills it below.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, registrationListener);
            TextViewBindingAdapter.setTextWatcher(this.captionOne, null, null, null, mileageListener);
            TextViewBindingAdapter.setTextWatcher(this.captionTwo, null, null, null, vinListener);
            TextViewBindingAdapter.setTextWatcher(this.captionFive, null, null, null, engineListener);
            TextViewBindingAdapter.setTextWatcher(this.captionSix, null, null, null, damageAmountListener);
            TextViewBindingAdapter.setTextWatcher(this.captionNine, null, null, null, tradePriceListener);
            TextViewBindingAdapter.setTextWatcher(this.captionEleven, null, null, null, retailPriceListener);
            // referenceInput pairs with overAllowance, and statusText pairs with
            // editedEngineNumber.
            TextViewBindingAdapter.setTextWatcher(this.referenceInput, null, null, null, valuationListener);
            TextViewBindingAdapter.setTextWatcher(this.statusText, null, null, null, managerOfferListener);
            TextViewBindingAdapter.setTextWatcher(this.detailTextThree, null, null, null, overAllowanceListener);
            TextViewBindingAdapter.setTextWatcher(this.detailTextFour, null, null, null, notesListener);
            // The check box gets no plain change callback, only the inverse listener, which copies
            // its checked state into sendToTrade.
            CompoundButtonBindingAdapter.setListeners(this.acceptCheckBox, null, checkedListener);
            // hintOne feeds wheelbase; dateInput feeds valuationOffer.
            TextViewBindingAdapter.setTextWatcher(this.hintOne, null, null, null, additionalNotesListener);
            TextViewBindingAdapter.setTextWatcher(this.dateInput, null, null, null, recordNotesListener);
            TextViewBindingAdapter.setTextWatcher(this.timeLabel, null, null, null, pastSalesListener);
            TextViewBindingAdapter.setTextWatcher(this.dayLabel, null, null, null, damageSummaryListener);
            // errorText's watcher writes model; no watcher is attached to valueTwo, captionFour,
            // captionEight, detailTextTwo or yearLabel, which only ever have their visibility set.
            TextViewBindingAdapter.setTextWatcher(this.errorText, null, null, null, dealerRegListener);
        }
        if ((dirtyFlags & 0x180000002L) != 0) {
            // noteInput shows additionalNotes; a null value empties it.
            TextViewBindingAdapter.setText(this.noteInput, viewModelNoteInputGetValue);
        }
        if ((dirtyFlags & 0x180400000L) != 0) {
            // labelOne shows speechLevel.
            TextViewBindingAdapter.setText(this.labelOne, viewModelSpeechLevelGetValue);
        }
        if ((dirtyFlags & 0x180000080L) != 0) {
            TextViewBindingAdapter.setText(this.valueOne, viewModelEditedLicenceGetValue);
        }
        // Both views share one visibility value, so they always show or hide together.
        if ((dirtyFlags & 0x180000004L) != 0) {
            this.valueOne.setVisibility(viewModelReferenceTextViewVISIBLEViewGONE);
            this.valueTwo.setVisibility(viewModelReferenceTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184000000L) != 0) {
            // valueThree shows year.
            TextViewBindingAdapter.setText(this.valueThree, viewModelYearGetValue);
        }
        if ((dirtyFlags & 0x180000010L) != 0) {
            TextViewBindingAdapter.setText(this.valueFive, viewModelInteriorColourGetValue);
        }
        if ((dirtyFlags & 0x180000040L) != 0) {
            TextViewBindingAdapter.setText(this.valueEight, viewModelEngineSizeGetValue);
        }
        if ((dirtyFlags & 0x180040000L) != 0) {
            TextViewBindingAdapter.setText(this.valueTen, viewModelDoorsGetValue);
        }
        if ((dirtyFlags & 0x180000100L) != 0) {
            // valueTwelve shows make.
            TextViewBindingAdapter.setText(this.valueTwelve, viewModelMakeGetValue);
        }
        if ((dirtyFlags & 0x180002000L) != 0) {
            // amountInput shows managerOffer.
            TextViewBindingAdapter.setText(this.amountInput, viewModelManagerOfferGetValue);
        }
        if ((dirtyFlags & 0x190000000L) != 0) {
            // captionOne shows transmission.
            TextViewBindingAdapter.setText(this.captionOne, viewModelTransmissionGetValue);
        }
        if ((dirtyFlags & 0x180100000L) != 0) {
            // captionTwo shows editedOdometer, and the next block also sets its visibility.
            TextViewBindingAdapter.setText(this.captionTwo, viewModelEditedOdometerGetValue);
        }
        if ((dirtyFlags & 0x180000020L) != 0) {
            // Example: odometerChanged false sets captionTwo and captionFour to GONE even when
            // editedOdometer has text.
            this.captionTwo.setVisibility(viewModelOdometerChangeViewVISIBLEViewGONE);
            this.captionFour.setVisibility(viewModelOdometerChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180080000L) != 0) {
            TextViewBindingAdapter.setText(this.captionFive, viewModelCylindersGetValue);
        }
        if ((dirtyFlags & 0x180001000L) != 0) {
            // captionSix shows editedTitle; its visibility follows titleChanged in the next block.
            TextViewBindingAdapter.setText(this.captionSix, viewModelEditedTitleGetValue);
        }
        if ((dirtyFlags & 0x180000200L) != 0) {
            // With titleChanged null or false, both captionSix and captionEight are set to GONE.
            this.captionSix.setVisibility(viewModelTitleChangeViewVISIBLEViewGONE);
            this.captionEight.setVisibility(viewModelTitleChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180010000L) != 0) {
            TextViewBindingAdapter.setText(this.captionNine, viewModelVariantGetValue);
        }
        if ((dirtyFlags & 0x180008000L) != 0) {
            // captionEleven shows bodyType.
            TextViewBindingAdapter.setText(this.captionEleven, viewModelBodyTypeGetValue);
        }
        if ((dirtyFlags & 0x180000400L) != 0) {
            TextViewBindingAdapter.setText(this.referenceInput, viewModelOverAllowanceGetValue);
        }
        if ((dirtyFlags & 0x182000000L) != 0) {
            // statusText shows editedEngineNumber.
            TextViewBindingAdapter.setText(this.statusText, viewModelEngineNumberGetValue);
        }
        if ((dirtyFlags & 0x1a0000000L) != 0) {
            // engineNumberChanged hides statusText and detailTextTwo unless its value is true.
            this.statusText.setVisibility(viewModelEngineNumberChangeViewVISIBLEViewGONE);
            this.detailTextTwo.setVisibility(viewModelEngineNumberChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180200000L) != 0) {
            TextViewBindingAdapter.setText(this.detailTextThree, viewModelFuelTypeGetValue);
        }
        if ((dirtyFlags & 0x180000800L) != 0) {
            // detailTextFour shows drivetrain.
            TextViewBindingAdapter.setText(this.detailTextFour, viewModelDrivetrainGetValue);
        }
        if ((dirtyFlags & 0x180800000L) != 0) {
            // The adapter changes the box only when the state differs, so an unchanged value does
            // not fire checkedListener again.
            CompoundButtonBindingAdapter.setChecked(this.acceptCheckBox, viewModelSentToTradeGetValue);
        }
        if ((dirtyFlags & 0x180004000L) != 0) {
            // hintOne shows wheelbase.
            TextViewBindingAdapter.setText(this.hintOne, viewModelAdditionalNotesGetValue);
        }
        if ((dirtyFlags & 0x180000001L) != 0) {
            // dateInput shows valuationOffer.
            TextViewBindingAdapter.setText(this.dateInput, viewModelOwnerTextGetValue);
        }
        if ((dirtyFlags & 0x188000000L) != 0) {
            // timeLabel shows editedRegistration.
            TextViewBindingAdapter.setText(this.timeLabel, viewModelEditedRegistrationGetValue);
        }
        if ((dirtyFlags & 0x181000000L) != 0) {
            // registrationChanged sets timeLabel and yearLabel to the same visibility.
            this.timeLabel.setVisibility(viewModelRegistrationChangeViewVISIBLEViewGONE);
            this.yearLabel.setVisibility(viewModelRegistrationChangeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0000000L) != 0) {
            // dayLabel shows odometerReading.
            TextViewBindingAdapter.setText(this.dayLabel, viewModelOdometerReadingGetValue);
        }
        if ((dirtyFlags & 0x180000008L) != 0) {
            // errorText shows model, the last write of the pass.
            TextViewBindingAdapter.setText(this.errorText, viewModelModelGetValue);
        }
    }
    // callback impl #0
    private InverseBindingListener titleListener = new InverseBindingListener() {
        // Fires on each text change of footerText and copies the text into accessoriesSummary, the
        // LiveData that executeBindings writes into footerText under flag 17.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(footerText);
            // The view model is read when the event fires, not when the listener was attached, so
            // a view model replaced by setViewModel is picked up without re-attaching.
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            // This flag is true when a view model is present; it is reused below for the LiveData
            // check.
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelAccessoriesSummary = viewModel.accessoriesSummary;
                viewModelJavaLangObjectNull = (viewModelAccessoriesSummary) != (null);
                // With no view model or no LiveData the edit is dropped; the view keeps the typed
                // text but nothing stores it.
                if (viewModelJavaLangObjectNull) {
                    // setValue must run on the main thread, where text watchers are called. The
                    // change then reaches onField17Changed, which sets 0x20000; the next pass
                    // finds equal text and leaves footerText alone.
                    viewModelAccessoriesSummary.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #1
    private InverseBindingListener subtitleListener = new InverseBindingListener() {
        // Pairs noteInput with additionalNotes (id 1) in both directions.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(noteInput);
            // An empty field yields an empty string here, so clearing noteInput stores an empty
            // string rather than null.
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelNoteInput = viewModel.additionalNotes;
                viewModelJavaLangObjectNull = (viewModelNoteInput) != (null);
                if (viewModelJavaLangObjectNull) {
                    // This write sets bit 0x2 through onField1Changed.
                    viewModelNoteInput.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #2
    private InverseBindingListener makeListener = new InverseBindingListener() {
        // Copies labelOne's text into speechLevel, which flag 22 (0x400000) reads back into
        // labelOne.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(labelOne);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelSpeechLevel = viewModel.speechLevel;
                viewModelJavaLangObjectNull = (viewModelSpeechLevel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // After this write onField22Changed returns true and a rebind is requested.
                    viewModelSpeechLevel.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #3
    private InverseBindingListener modelListener = new InverseBindingListener() {
        // Copies valueOne's text into editedLicence; valueOne's visibility comes from
        // licenceChanged, which this listener does not touch.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueOne);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEditedLicence = viewModel.editedLicence;
                viewModelJavaLangObjectNull = (viewModelEditedLicence) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x80, so the next pass re-reads editedLicence.
                    viewModelEditedLicence.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #4
    private InverseBindingListener modelTypeListener = new InverseBindingListener() {
        // Copies valueThree's text into year, slot 26.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueThree);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelYear = viewModel.year;
                viewModelJavaLangObjectNull = (viewModelYear) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The resulting 0x4000000 bit re-runs only the year block and the valueThree
                    // write.
                    viewModelYear.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #5
    private InverseBindingListener mmcodeListener = new InverseBindingListener() {
        // Copies valueFive's text into colour, the LiveData in slot 4.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueFive);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelInteriorColour = viewModel.colour;
                viewModelJavaLangObjectNull = (viewModelInteriorColour) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Bit 0x10 follows, so valueFive is re-checked on the next pass.
                    viewModelInteriorColour.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #6
    private InverseBindingListener interiorListener = new InverseBindingListener() {
        // Copies valueEight's text into engineSize, slot 6.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueEight);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEngineSize = viewModel.engineSize;
                viewModelJavaLangObjectNull = (viewModelEngineSize) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x40 through onField6Changed.
                    viewModelEngineSize.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #7
    private InverseBindingListener interiorColourListener = new InverseBindingListener() {
        // Copies valueTen's text into doors, slot 18.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueTen);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelDoors = viewModel.doors;
                viewModelJavaLangObjectNull = (viewModelDoors) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Bit 0x40000 follows, and valueTen is re-checked against doors.
                    viewModelDoors.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #8
    private InverseBindingListener exteriorListener = new InverseBindingListener() {
        // Copies valueTwelve's text into make, slot 8.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(valueTwelve);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelMake = viewModel.make;
                viewModelJavaLangObjectNull = (viewModelMake) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x100 through onField8Changed.
                    viewModelMake.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #9
    private InverseBindingListener registrationListener = new InverseBindingListener() {
        // Copies amountInput's text into managerOffer, slot 13.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(amountInput);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelManagerOffer = viewModel.managerOffer;
                viewModelJavaLangObjectNull = (viewModelManagerOffer) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x2000; the rebind writes managerOffer back only if its text
                    // differs from what amountInput shows.
                    viewModelManagerOffer.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #10
    private InverseBindingListener mileageListener = new InverseBindingListener() {
        // Copies captionOne's text into transmission, slot 28.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionOne);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelTransmission = viewModel.transmission;
                viewModelJavaLangObjectNull = (viewModelTransmission) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x10000000.
                    viewModelTransmission.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #11
    private InverseBindingListener vinListener = new InverseBindingListener() {
        // Copies captionTwo's text into editedOdometer; typing does not change odometerChanged, so
        // a hidden captionTwo stays hidden.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionTwo);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEditedOdometer = viewModel.editedOdometer;
                viewModelJavaLangObjectNull = (viewModelEditedOdometer) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x100000 through onField20Changed.
                    viewModelEditedOdometer.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #12
    private InverseBindingListener engineListener = new InverseBindingListener() {
        // Copies captionFive's text into cylinders, slot 19.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionFive);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelCylinders = viewModel.cylinders;
                viewModelJavaLangObjectNull = (viewModelCylinders) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x80000.
                    viewModelCylinders.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #13
    private InverseBindingListener damageAmountListener = new InverseBindingListener() {
        // Copies captionSix's text into editedTitle, slot 12; its visibility stays tied to
        // titleChanged.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionSix);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEditedTitle = viewModel.editedTitle;
                viewModelJavaLangObjectNull = (viewModelEditedTitle) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x1000 through onField12Changed.
                    viewModelEditedTitle.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #14
    private InverseBindingListener tradePriceListener = new InverseBindingListener() {
        // Copies captionNine's text into variant, slot 16.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionNine);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelVariant = viewModel.variant;
                viewModelJavaLangObjectNull = (viewModelVariant) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x10000.
                    viewModelVariant.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #15
    private InverseBindingListener retailPriceListener = new InverseBindingListener() {
        // Copies captionEleven's text into bodyType, slot 15.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(captionEleven);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelBodyType = viewModel.bodyType;
                viewModelJavaLangObjectNull = (viewModelBodyType) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x8000 through onField15Changed.
                    viewModelBodyType.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #16
    private InverseBindingListener valuationListener = new InverseBindingListener() {
        // Copies referenceInput's text into overAllowance, slot 10.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(referenceInput);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelOverAllowance = viewModel.overAllowance;
                viewModelJavaLangObjectNull = (viewModelOverAllowance) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x400.
                    viewModelOverAllowance.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #17
    private InverseBindingListener managerOfferListener = new InverseBindingListener() {
        // Copies statusText's text into editedEngineNumber, slot 25, the same LiveData
        // executeBindings writes into statusText.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(statusText);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEngineNumber = viewModel.editedEngineNumber;
                viewModelJavaLangObjectNull = (viewModelEngineNumber) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x2000000 through onField25Changed.
                    viewModelEngineNumber.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #18
    private InverseBindingListener overAllowanceListener = new InverseBindingListener() {
        // Copies detailTextThree's text into fuelType, slot 21.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(detailTextThree);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelFuelType = viewModel.fuelType;
                viewModelJavaLangObjectNull = (viewModelFuelType) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x200000.
                    viewModelFuelType.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #19
    private InverseBindingListener notesListener = new InverseBindingListener() {
        // Copies detailTextFour's text into drivetrain, slot 11.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(detailTextFour);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelDrivetrain = viewModel.drivetrain;
                viewModelJavaLangObjectNull = (viewModelDrivetrain) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x800 through onField11Changed.
                    viewModelDrivetrain.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #20
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Fires on each checked-state change of acceptCheckBox and stores the new state in
        // sendToTrade.
        @Override
        public void onChange() {
            // localize variables for thread safety
            boolean callbackArg = acceptCheckBox.isChecked();
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<Boolean> viewModelSentToTrade = viewModel.sendToTrade;
                viewModelJavaLangObjectNull = (viewModelSentToTrade) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x800000; the rebind's setChecked finds the same state and leaves
                    // the box as is.
                    viewModelSentToTrade.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #21
    private InverseBindingListener additionalNotesListener = new InverseBindingListener() {
        // Pairs hintOne with wheelbase (id 14) in both directions.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(hintOne);
            // Uses the view model at event time; when none is set, text typed into hintOne is not
            // stored.
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelAdditionalNotes = viewModel.wheelbase;
                viewModelJavaLangObjectNull = (viewModelAdditionalNotes) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x4000 through onField14Changed.
                    viewModelAdditionalNotes.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #22
    private InverseBindingListener recordNotesListener = new InverseBindingListener() {
        // Copies dateInput's text into valuationOffer, slot 0.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(dateInput);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelOwnerText = viewModel.valuationOffer;
                viewModelJavaLangObjectNull = (viewModelOwnerText) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x1, the lowest field bit.
                    viewModelOwnerText.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #23
    private InverseBindingListener pastSalesListener = new InverseBindingListener() {
        // Copies timeLabel's text into editedRegistration; its visibility comes from
        // registrationChanged, which is left untouched.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(timeLabel);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelEditedRegistration = viewModel.editedRegistration;
                viewModelJavaLangObjectNull = (viewModelEditedRegistration) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x8000000 through onField27Changed.
                    viewModelEditedRegistration.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #24
    private InverseBindingListener damageSummaryListener = new InverseBindingListener() {
        // Copies dayLabel's text into odometerReading, slot 30.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(dayLabel);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelOdometerReading = viewModel.odometerReading;
                viewModelJavaLangObjectNull = (viewModelOdometerReading) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Triggers bit 0x40000000.
                    viewModelOdometerReading.setValue(callbackArg);
                }
            }
        }
    };
    // callback impl #25
    private InverseBindingListener dealerRegListener = new InverseBindingListener() {
        // Copies errorText's text into model, slot 3.
        @Override
        public void onChange() {
            // localize variables for thread safety
            String callbackArg = TextViewBindingAdapter.getTextString(errorText);
            InspectionViewModel2 viewModel = VehicleDetailsBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelModel = viewModel.model;
                viewModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Sets bit 0x8 through onField3Changed, so the model block reruns on the next
                    // pass.
                    viewModelModel.setValue(callbackArg);
                }
            }
        }
    };
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.valuationOffer
        flag 1 (0x2L): viewModel.additionalNotes
        flag 2 (0x4L): viewModel.licenceChanged
        flag 3 (0x8L): viewModel.model
        flag 4 (0x10L): viewModel.colour
        flag 5 (0x20L): viewModel.odometerChanged
        flag 6 (0x40L): viewModel.engineSize
        flag 7 (0x80L): viewModel.editedLicence
        flag 8 (0x100L): viewModel.make
        flag 9 (0x200L): viewModel.titleChanged
        flag 10 (0x400L): viewModel.overAllowance
        flag 11 (0x800L): viewModel.drivetrain
        flag 12 (0x1000L): viewModel.editedTitle
        flag 13 (0x2000L): viewModel.managerOffer
        flag 14 (0x4000L): viewModel.wheelbase
        flag 15 (0x8000L): viewModel.bodyType
        flag 16 (0x10000L): viewModel.variant
        flag 17 (0x20000L): viewModel.accessoriesSummary
        flag 18 (0x40000L): viewModel.doors
        flag 19 (0x80000L): viewModel.cylinders
        flag 20 (0x100000L): viewModel.editedOdometer
        flag 21 (0x200000L): viewModel.fuelType
        flag 22 (0x400000L): viewModel.speechLevel
        flag 23 (0x800000L): viewModel.sendToTrade
        flag 24 (0x1000000L): viewModel.registrationChanged
        flag 25 (0x2000000L): viewModel.editedEngineNumber
        flag 26 (0x4000000L): viewModel.year
        flag 27 (0x8000000L): viewModel.editedRegistration
        flag 28 (0x10000000L): viewModel.transmission
        flag 29 (0x20000000L): viewModel.engineNumberChanged
        flag 30 (0x40000000L): viewModel.odometerReading
        flag 31 (0x80000000L): viewModel
        flag 32 (0x100000000L): invalidateAll
        flag 33 (0x200000000L): !safeUnbox(viewModel.titleChanged.getValue())
        flag 34 (0x400000000L): safeUnbox(viewModel.titleChanged.getValue())
        flag 35 (0x800000000L): !safeUnbox(viewModel.engineNumberChanged.getValue())
        flag 36 (0x1000000000L): safeUnbox(viewModel.engineNumberChanged.getValue())
        flag 37 (0x2000000000L): !safeUnbox(viewModel.licenceChanged.getValue())
        flag 38 (0x4000000000L): safeUnbox(viewModel.licenceChanged.getValue())
        flag 39 (0x8000000000L): !safeUnbox(viewModel.odometerChanged.getValue())
        flag 40 (0x10000000000L): safeUnbox(viewModel.odometerChanged.getValue())
        flag 41 (0x20000000000L): !safeUnbox(viewModel.registrationChanged.getValue())
        flag 42 (0x40000000000L): safeUnbox(viewModel.registrationChanged.getValue())
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the only variable this binding accepts; the cast throws ClassCastException when
        // a non-null object of another type is passed under that id.
        if (1 == variableId) {
            setViewModel((InspectionViewModel2) variable);
            // Returning true tells the caller the variable was taken; any other id returns false
            // and changes nothing.
            return true;
        }
        return false;
    }
}
