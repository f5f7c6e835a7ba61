/*
 * Keeps twelve radio buttons in step with six Boolean LiveData fields of a
 * HealthQuestionsViewModel, in both directions. A LiveData change arrives through onFieldChange(),
 * which ORs one bit into dirtyFlags. setViewModel() and invalidateAll() set broader bits and ask
 * for a rebind. executeBindings() takes and clears the flags under the lock, re-reads only the
 * LiveData whose bit is set, re-registers its observer and sets the matching pair of radios.
 * Clicks go the other way: each radio holds a ClickActions built with a fixed id, and onClick()
 * turns that id into a setter call on the view model current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.callback.ClickActions;
import app.screening.HealthQuestionsViewModel;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Binds six yes/no questions on HealthQuestionsViewModel to twelve radio buttons, two per
 * question. A click writes the answer through ClickActions ids 1–12, and a LiveData change
 * re-checks the pair on the next executeBindings() pass.
 */
public class SymptomsBindingImpl extends AbstractVehicleConditionBinding implements ClickActions.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings() has nothing nested to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Puts the six title TextViews into slots 13–18, after root slot 0 and the radios in slots
        // 1–12. That gives 19 slots, indices 0–18, which is the size passed to mapBindings().
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cough_title, 13);
        sViewsWithIds.put(R.id.sore_throat_title, 14);
        sViewsWithIds.put(R.id.fever_chills_title, 15);
        sViewsWithIds.put(R.id.short_breath_title, 16);
        sViewsWithIds.put(R.id.fever_38_title, 17);
        sViewsWithIds.put(R.id.contact_14_days_title, 18);
    }

    /**
     * There is one listener per answer, built once in the constructor and attached only on a pass
     * with 0x80 set. Each holds this binding and an id, not the view model, so a later
     * setViewModel() needs no re-attach.
     */
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback10;
    private final View.OnClickListener callback9;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback11;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback12;
    private final View.OnClickListener callback7;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback8;
    /**
     * Bit layout: 0x1–0x20 are the six LiveData fields (feverChills, soreThroat, fever38,
     * shortBreath, cough, contact14Days in that order), 0x40 is a new view model and 0x80 is the
     * initial full pass. -1 keeps every bit set until invalidateAll narrows it to 0x80 at the
     * end of the constructor.
     */
    private long dirtyFlags = -1L;

    /**
     * Resolves the root's views into a 19-slot array and hands it to the private constructor,
     * which casts each slot to its view type.
     */
    public SymptomsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private SymptomsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        // 6 is the number of observed slots, matching cases 0–5 in onFieldChange(). Each cast index must be
        // the slot of that view; slot 0 is the ScrollView root.
        super(bindingComponent, root, 6
                , (DOLRadioButton) bindings[12]
                , (TextView) bindings[18]
                , (DOLRadioButton) bindings[11]
                , (DOLRadioButton) bindings[2]
                , (TextView) bindings[13]
                , (DOLRadioButton) bindings[1]
                , (DOLRadioButton) bindings[10]
                , (TextView) bindings[17]
                , (DOLRadioButton) bindings[9]
                , (DOLRadioButton) bindings[6]
                , (TextView) bindings[15]
                , (DOLRadioButton) bindings[5]
                , (ScrollView) bindings[0]
                , (DOLRadioButton) bindings[8]
                , (TextView) bindings[16]
                , (DOLRadioButton) bindings[7]
                , (DOLRadioButton) bindings[4]
                , (TextView) bindings[14]
                , (DOLRadioButton) bindings[3]
        );
        // mapBindings() has already placed these views in the array, so their tags are cleared.
        // setRootTag() then records this binding on the root view.
        this.conditionGoodRadio.setTag(null);
        this.conditionFairRadio.setTag(null);
        this.conditionPoorRadio.setTag(null);
        this.hailDamageRadio.setTag(null);
        this.dentRadio.setTag(null);
        this.rustRadio.setTag(null);
        this.scratchRadio.setTag(null);
        this.glassRadio.setTag(null);
        this.scrollContainer.setTag(null);
        this.tyreRadio.setTag(null);
        this.engineRadio.setTag(null);
        this.gearboxRadio.setTag(null);
        this.interiorRadio.setTag(null);
        setRootTag(root);
        // The id given to each ClickActions is the case that onClick() switches on. Which radio
        // gets which callback is fixed in the 0x80 block of executeBindings().
        this.callback6 = new ClickActions(this, 6);
        this.callback2 = new ClickActions(this, 2);
        this.callback10 = new ClickActions(this, 10);
        this.callback9 = new ClickActions(this, 9);
        this.callback3 = new ClickActions(this, 3);
        this.callback11 = new ClickActions(this, 11);
        this.callback4 = new ClickActions(this, 4);
        this.callback12 = new ClickActions(this, 12);
        this.callback7 = new ClickActions(this, 7);
        this.callback5 = new ClickActions(this, 5);
        this.callback1 = new ClickActions(this, 1);
        this.callback8 = new ClickActions(this, 8);
        // Leaves only 0x80 set, so the first executeBindings() pass runs every block and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock the writers use. Any set bit, including the 0x80
        // left by the constructor, means a pass is still owed.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x80 rather than OR-ing it, so pending field bits are dropped. Nothing is lost,
     * because every mask in executeBindings() includes 0x80 and all blocks re-run.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 128L;
        }
        // This schedules executeBindings() rather than running it here, so several invalidations
        // can collapse into one pass.
        requestRebind();
    }

    /**
     * Maps local slot 0–5 to bit 0x1–0x20 (slot 3 gives 0x8). An unknown slot reports no change.
     * Each slot is cast to MutableLiveData<Boolean>, so all six must hold that type.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlag0((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelFlag1((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFlag2((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelFlag3((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelFlag4((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelFlag5((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFlag2(MutableLiveData<Boolean> viewModelFlag2,
                                           int fieldId) {
        // Slot 2, fever38: only fieldId 0 counts as a change and ORs 0x4 under the lock. Returning
        // true is what gets a rebind requested, and any other fieldId returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag0(MutableLiveData<Boolean> viewModelFlag0,
                                           int fieldId) {
        // Slot 0, feverChills, sets bit 0x1. The next pass then runs only the 0xc1 read and write
        // blocks, unless other bits are pending too.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag3(MutableLiveData<Boolean> viewModelFlag3,
                                           int fieldId) {
        // Slot 3, shortBreath, sets bit 0x8. OR-ing under the lock means a bit set while
        // executeBindings() is running is kept for the following pass rather than lost.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag1(MutableLiveData<Boolean> viewModelFlag1,
                                           int fieldId) {
        // Slot 1, soreThroat, sets bit 0x2, which selects the 0xc2 blocks.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag5(MutableLiveData<Boolean> viewModelFlag5,
                                           int fieldId) {
        // Slot 5, contact14Days, sets bit 0x20, which selects the 0xe0 blocks.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag4(MutableLiveData<Boolean> viewModelFlag4,
                                           int fieldId) {
        // Slot 4, cough, sets bit 0x10, which selects the 0xd0 blocks.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HealthQuestionsViewModel viewModel) {
        // The field is assigned before the flag is raised, so the pass that the flag causes reads
        // the new object.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is part of all six field masks, so every LiveData is re-read and its observer
            // is moved to the new model's field.
            dirtyFlags |= 0x40L;
        }
        // Announces variable id 1, the same id that setVariable() routes here. requestRebind()
        // then schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen in one locked step. A bit that onFieldChange() sets during
        // this pass stays in this.dirtyFlags and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every pair defaults to false/false, meaning no answer. Skipped reads never reach the
        // views, because each setChecked block below uses the same mask as its read block.
        boolean viewModelFeverChillsIsYes = false;
        boolean viewModelFeverChillsIsNo = false;
        boolean viewModelSoreThroatIsYes = false;
        boolean viewModelSoreThroatIsNo = false;
        Boolean viewModelFeverChills = null;
        LiveData<Boolean> viewModelFeverChills1 = null;
        // The view model is read once into a local, so every block in this pass sees the same
        // object.
        HealthQuestionsViewModel viewModel = this.viewModel;
        boolean viewModelFever38IsYes = false;
        boolean viewModelFever38IsNo = false;
        boolean viewModelShortBreathIsYes = false;
        boolean viewModelShortBreathIsNo = false;
        boolean viewModelCoughIsYes = false;
        boolean viewModelCoughIsNo = false;
        Boolean viewModelSoreThroat = null;
        LiveData<Boolean> viewModelSoreThroat1 = null;
        Boolean viewModelFever38 = null;
        LiveData<Boolean> viewModelFever381 = null;
        LiveData<Boolean> viewModelShortBreath1 = null;
        Boolean viewModelShortBreath = null;
        LiveData<Boolean> viewModelCough1 = null;
        Boolean viewModelCough = null;
        Boolean viewModelContact14Days = null;
        LiveData<Boolean> viewModelContact14Days1 = null;
        boolean viewModelContact14DaysIsYes = false;
        boolean viewModelContact14DaysIsNo = false;

        // 0xff covers all eight bits in use. With no bits set, nothing below runs, because every
        // write mask is a subset of this one.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 | 0x40 | 0x1, so this block runs on the first pass, for a new view
            // model, or when feverChills changed. Example: a cough change leaves only 0x10, and
            // 0x10 & 0xc1 is 0, so this block and four others are skipped and only the 0xd0 blocks
            // run.
            if ((dirtyFlags & 0xc1L) != 0) {

                // With no view model the LiveData stays null. Passing null to the registration
                // below drops the old observer for slot 0, and the pair ends up unchecked.
                if (viewModel != null) {
                    // read viewModel.feverChills
                    viewModelFeverChills1 = viewModel.feverChills;
                }
                // Runs even when the LiveData is null. Index 0 must stay paired with case 0 in onFieldChange()
                // and bit 0x1.
                updateLiveDataRegistration(0, viewModelFeverChills1);


                // A null LiveData leaves the value null, which in turn leaves both answer booleans
                // false.
                if (viewModelFeverChills1 != null) {
                    // read viewModel.feverChills.getValue()
                    viewModelFeverChills = viewModelFeverChills1.getValue();
                }


                // With a null value, both IsYes and IsNo stay false, so both radios of the pair
                // are unchecked rather than one being chosen.
                if (viewModelFeverChills != null) {
                    // read viewModel.feverChills.getValue().equals(true)
                    viewModelFeverChillsIsYes = viewModelFeverChills.equals(true);
                    // read viewModel.feverChills.getValue().equals(false)
                    viewModelFeverChillsIsNo = viewModelFeverChills.equals(false);
                }
            }
            // 0xc2 follows the same pattern for soreThroat, using slot 1 and bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.soreThroat
                    viewModelSoreThroat1 = viewModel.soreThroat;
                }
                // Slot 1 must stay paired with case 1 in onFieldChange() and with bit 0x2.
                updateLiveDataRegistration(1, viewModelSoreThroat1);


                if (viewModelSoreThroat1 != null) {
                    // read viewModel.soreThroat.getValue()
                    viewModelSoreThroat = viewModelSoreThroat1.getValue();
                }


                if (viewModelSoreThroat != null) {
                    // read viewModel.soreThroat.getValue().equals(true)
                    viewModelSoreThroatIsYes = viewModelSoreThroat.equals(true);
                    // read viewModel.soreThroat.getValue().equals(false)
                    viewModelSoreThroatIsNo = viewModelSoreThroat.equals(false);
                }
            }
            // 0xc4 handles fever38 through slot 2 and bit 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fever38
                    viewModelFever381 = viewModel.fever38;
                }
                updateLiveDataRegistration(2, viewModelFever381);


                if (viewModelFever381 != null) {
                    // read viewModel.fever38.getValue()
                    viewModelFever38 = viewModelFever381.getValue();
                }


                if (viewModelFever38 != null) {
                    // read viewModel.fever38.getValue().equals(true)
                    viewModelFever38IsYes = viewModelFever38.equals(true);
                    // read viewModel.fever38.getValue().equals(false)
                    viewModelFever38IsNo = viewModelFever38.equals(false);
                }
            }
            // 0xc8 handles shortBreath through slot 3 and bit 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shortBreath
                    viewModelShortBreath1 = viewModel.shortBreath;
                }
                updateLiveDataRegistration(3, viewModelShortBreath1);


                if (viewModelShortBreath1 != null) {
                    // read viewModel.shortBreath.getValue()
                    viewModelShortBreath = viewModelShortBreath1.getValue();
                }


                if (viewModelShortBreath != null) {
                    // read viewModel.shortBreath.getValue().equals(true)
                    viewModelShortBreathIsYes = viewModelShortBreath.equals(true);
                    // read viewModel.shortBreath.getValue().equals(false)
                    viewModelShortBreathIsNo = viewModelShortBreath.equals(false);
                }
            }
            // 0xd0 handles cough through slot 4 and bit 0x10.
            if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cough
                    viewModelCough1 = viewModel.cough;
                }
                updateLiveDataRegistration(4, viewModelCough1);


                if (viewModelCough1 != null) {
                    // read viewModel.cough.getValue()
                    viewModelCough = viewModelCough1.getValue();
                }


                if (viewModelCough != null) {
                    // read viewModel.cough.getValue().equals(true)
                    viewModelCoughIsYes = viewModelCough.equals(true);
                    // read viewModel.cough.getValue().equals(false)
                    viewModelCoughIsNo = viewModelCough.equals(false);
                }
            }
            // 0xe0 handles contact14Days through slot 5 and bit 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contact14Days
                    viewModelContact14Days1 = viewModel.contact14Days;
                }
                updateLiveDataRegistration(5, viewModelContact14Days1);


                if (viewModelContact14Days1 != null) {
                    // read viewModel.contact14Days.getValue()
                    viewModelContact14Days = viewModelContact14Days1.getValue();
                }


                if (viewModelContact14Days != null) {
                    // read viewModel.contact14Days.getValue().equals(false)
                    viewModelContact14DaysIsNo = viewModelContact14Days.equals(false);
                    // read viewModel.contact14Days.getValue().equals(true)
                    viewModelContact14DaysIsYes = viewModelContact14Days.equals(true);
                }
            }
        }
        // contact14Days false checks conditionGoodRadio, and true checks conditionFairRadio. With
        // a null value both are unchecked.
        if ((dirtyFlags & 0xe0L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.conditionGoodRadio, viewModelContact14DaysIsNo);
            CompoundButtonBindingAdapter.setChecked(this.conditionFairRadio, viewModelContact14DaysIsYes);
        }
        // Only the constructor's pass or an invalidateAll() pass attaches listeners. Each radio
        // gets the callback whose onClick() case writes the same answer its checked state shows.
        // For example, conditionGoodRadio gets callback12, which calls setContact14Days(false).
        if ((dirtyFlags & 0x80L) != 0) {

            this.conditionGoodRadio.setOnClickListener(this.callback12);
            this.conditionFairRadio.setOnClickListener(this.callback11);
            this.conditionPoorRadio.setOnClickListener(this.callback2);
            this.hailDamageRadio.setOnClickListener(this.callback1);
            this.dentRadio.setOnClickListener(this.callback10);
            this.rustRadio.setOnClickListener(this.callback9);
            this.scratchRadio.setOnClickListener(this.callback6);
            this.glassRadio.setOnClickListener(this.callback5);
            this.tyreRadio.setOnClickListener(this.callback8);
            this.engineRadio.setOnClickListener(this.callback7);
            this.gearboxRadio.setOnClickListener(this.callback4);
            this.interiorRadio.setOnClickListener(this.callback3);
        }
        // cough: conditionPoorRadio is the false radio and hailDamageRadio the true one, matching
        // callbacks 2 and 1.
        if ((dirtyFlags & 0xd0L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.conditionPoorRadio, viewModelCoughIsNo);
            CompoundButtonBindingAdapter.setChecked(this.hailDamageRadio, viewModelCoughIsYes);
        }
        // fever38: dentRadio shows false and rustRadio shows true, matching callbacks 10 and 9.
        if ((dirtyFlags & 0xc4L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.dentRadio, viewModelFever38IsNo);
            CompoundButtonBindingAdapter.setChecked(this.rustRadio, viewModelFever38IsYes);
        }
        // feverChills: scratchRadio shows false and glassRadio shows true, matching callbacks 6
        // and 5.
        if ((dirtyFlags & 0xc1L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.scratchRadio, viewModelFeverChillsIsNo);
            CompoundButtonBindingAdapter.setChecked(this.glassRadio, viewModelFeverChillsIsYes);
        }
        // shortBreath: tyreRadio shows false and engineRadio shows true, matching callbacks 8 and
        // 7.
        if ((dirtyFlags & 0xc8L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.tyreRadio, viewModelShortBreathIsNo);
            CompoundButtonBindingAdapter.setChecked(this.engineRadio, viewModelShortBreathIsYes);
        }
        // soreThroat: gearboxRadio shows false and interiorRadio shows true, matching callbacks 4
        // and 3.
        if ((dirtyFlags & 0xc2L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.gearboxRadio, viewModelSoreThroatIsNo);
            CompoundButtonBindingAdapter.setChecked(this.interiorRadio, viewModelSoreThroatIsYes);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Odd ids write true and even ids write false, in pairs: 1/2 cough, 3/4 soreThroat, 5/6
        // feverChills, 7/8 shortBreath, 9/10 fever38 and 11/12 contact14Days. Each case reads
        // this.viewModel at click time, and with none set the click is dropped.
        switch (sourceId) {
            case 1: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    // If this changes the cough LiveData, slot 4 reports it and bit 0x10 is set.
                    // The next pass then re-checks hailDamageRadio and conditionPoorRadio.
                    viewModel.setCough(true);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    // A false answer follows the same round trip and checks conditionPoorRadio
                    // instead.
                    viewModel.setCough(false);
                }
                break;
            }
            case 3: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setSoreThroat(true);
                }
                break;
            }
            case 4: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setSoreThroat(false);
                }
                break;
            }
            case 5: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setFeverChills(true);
                }
                break;
            }
            case 6: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setFeverChills(false);
                }
                break;
            }
            case 7: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setShortBreath(true);
                }
                break;
            }
            case 8: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setShortBreath(false);
                }
                break;
            }
            case 9: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setFever38(true);
                }
                break;
            }
            case 10: {
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setFever38(false);
                }
                break;
            }
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    viewModel.setContact14Days(true);
                }
                break;
            }
            case 12: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                HealthQuestionsViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {





                    // conditionGoodRadio's click lands here. If the LiveData changes, bit 0x20
                    // re-runs the contact14Days pair.
                    viewModel.setContact14Days(false);
                }
                break;
            }
            // Ids outside 1–12 do nothing.
            default:
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is known. The cast throws ClassCastException for any other type,
        // while null passes through: every LiveData then reads as null, its observer is dropped
        // and all radios are unchecked.
        if (1 == variableId) {
            setViewModel((HealthQuestionsViewModel) variable);
            return true;
        }
        // Returning false tells the caller this binding has no variable with that id.
        return false;
    }
}
