/*
 * Two-way binds five TextView fields to five MutableLiveData<String> members of a
 * StockVehicleViewModel. onFieldChange maps each observed LiveData slot to a dirty bit and returns
 * true, so a rebind is scheduled; setViewModel and invalidateAll set their own bits the same way.
 * executeBindings takes and clears the bits under the lock, re-registers and reads only the
 * LiveData whose bits are set, and pushes their values into the views. Edits flow back through the
 * inverse listeners, which the first pass attaches as text watchers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import stock.ui.StockVehicleViewModel;

/**
 * Extends SummaryBindingBase, which supplies the scrollView, labelOne to labelFive and model
 * fields used here.
 */
public class TextFieldsBindingImpl extends SummaryBindingBase {

    /**
     * Both tables are null: there are no included layouts and no views found by id alone, so
     * mapBindings fills its array only from tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each inverse listener copies its view's text into one LiveData: labelOne to make, 2 to
     * model, 3 to variant, 4 to year and 5 to registrationNumber. If the view model or its
     * LiveData is null, the edit is dropped.
     */
    private InverseBindingListener firstFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(labelOne);
            // The field is read once into a local, so the null check and the LiveData lookup see
            // the same model even if setViewModel replaces it in between.
            StockVehicleViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> variable = viewModel.make;
                if (variable != null) {
                    // setValue notifies this binding's own registration, so typing into labelOne
                    // sets bit 0x10 and queues a rebind of labelOne;
                    // TextViewBindingAdapter.setText skips text equal to what the view already
                    // shows, which keeps that echo from looping.
                    variable.setValue(text);
                }
            }
        }
    };
    /**
     * executeBindings attaches fifthFieldListener to labelTwo, and it writes to the model
     * LiveData; the listener field names do not follow the label numbers, so pair them by the
     * setTextWatcher calls.
     */
    private InverseBindingListener fifthFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(labelTwo);
            StockVehicleViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> variable = viewModel.model;
                if (variable != null) {
                    variable.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener secondFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(labelThree);
            StockVehicleViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> variable = viewModel.variant;
                if (variable != null) {
                    variable.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener fourthFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(labelFour);
            StockVehicleViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> variable = viewModel.year;
                if (variable != null) {
                    variable.setValue(text);
                }
            }
        }
    };
    private InverseBindingListener thirdFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(labelFive);
            StockVehicleViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> variable = viewModel.registrationNumber;
                if (variable != null) {
                    variable.setValue(text);
                }
            }
        }
    };
    // Dirty bits: 0x01-0x10 one per observed LiveData, 0x20 the view model, 0x40 the initial bind.
    private long dirtyFlags;

    /**
     * mapBindings walks root and returns an array of 6 views, the ScrollView at index 0 and the
     * five TextViews at 1 to 5, which the private constructor casts in that order.
     */
    public TextFieldsBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private TextFieldsBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The 5 passed to super is the number of LiveData slots, 0 to 4, used by
        // updateLiveDataRegistration and onFieldChange.
        super(component, root, 5, (ScrollView) bindings[0], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // All bits are set here; invalidateAll below narrows this to 0x40, which alone satisfies
        // every mask, so the first pass reads all five LiveData and attaches the watchers.
        this.dirtyFlags = -1L;
        // mapBindings has finished finding the views through their tags, so each tag is cleared.
        this.scrollView.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Each handler accepts only fieldId 0, the whole-value change a LiveData reports, and ORs one
     * bit into dirtyFlags; this one serves slot 4, make, with 0x10.
     */
    private boolean onChangeViewModelFifth(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            // The bit is set under the same lock executeBindings uses to take and clear the mask,
            // so a change arriving mid-pass is kept for the next pass.
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
    }

    /**
     * Slot 1, model, marks 0x02.
     */
    private boolean onChangeViewModelSecond(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
    }

    /**
     * Slot 3, variant, marks 0x08.
     */
    private boolean onChangeViewModelFourth(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
    }

    /**
     * Slot 2, year, marks 0x04.
     */
    private boolean onChangeViewModelThird(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
    }

    /**
     * Slot 0, registrationNumber, marks 0x01.
     */
    private boolean onChangeViewModelFirst(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(StockVehicleViewModel value) {
        // Stored before the bit is set, so the pass requested below already sees the new model.
        this.model = value;
        synchronized (this) {
            // 0x20 is in every read mask (97, 98, 100, 104, 112), so a new model re-reads and
            // re-registers all five LiveData, moving observation off the old model's LiveData.
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 alone covers every mask, so earlier bits add nothing,
            // and it is the only bit tested before the watchers are attached.
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        LiveData variable;
        String registrationNumber;
        String model;
        String year;
        String variant;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        StockVehicleViewModel viewModel = this.model;
        String make = null;
        // 127 is all seven bits; with an empty mask every value stays null, and each setText below
        // is skipped because its own mask fails too.
        if ((flags & 127L) != 0L) {
            // 97 is 0x01 | 0x20 | 0x40, so registrationNumber is re-read on its own change, a new
            // model or the first bind; the other masks pair 0x02, 0x04, 0x08 and 0x10 with the
            // same two bits.
            if ((flags & 97L) != 0L) {
                if (viewModel != null) {
                    variable = viewModel.registrationNumber;
                } else {
                    variable = null;
                }

                // Passing null, as when there is no model, drops whatever LiveData slot 0 observed
                // before; a non-null LiveData is observed, so its later changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, variable);
                if (variable != null) {
                    registrationNumber = (String) variable.getValue();
                } else {
                    registrationNumber = null;
                }
            } else {
                registrationNumber = null;
            }

            if ((flags & 98L) != 0L) {
                if (viewModel != null) {
                    variable = viewModel.model;
                } else {
                    variable = null;
                }

                updateLiveDataRegistration(1, variable);
                if (variable != null) {
                    model = (String) variable.getValue();
                } else {
                    model = null;
                }
            } else {
                model = null;
            }

            if ((flags & 100L) != 0L) {
                if (viewModel != null) {
                    variable = viewModel.year;
                } else {
                    variable = null;
                }

                updateLiveDataRegistration(2, variable);
                if (variable != null) {
                    year = (String) variable.getValue();
                } else {
                    year = null;
                }
            } else {
                year = null;
            }

            if ((flags & 104L) != 0L) {
                if (viewModel != null) {
                    variable = viewModel.variant;
                } else {
                    variable = null;
                }

                updateLiveDataRegistration(3, variable);
                if (variable != null) {
                    variant = (String) variable.getValue();
                } else {
                    variant = null;
                }
            } else {
                variant = null;
            }

            // Example: after an edit to make the mask is 0x10, so only this branch runs; the other
            // locals stay null, but their setText calls are skipped as well, so labelTwo to
            // labelFive keep their text.
            if ((flags & 112L) != 0L) {
                if (viewModel != null) {
                    variable = viewModel.make;
                } else {
                    variable = null;
                }

                updateLiveDataRegistration(4, variable);
                if (variable != null) {
                    make = (String) variable.getValue();
                }
            }
        } else {
            variant = null;
            year = null;
            model = null;
            registrationNumber = null;
        }

        // On the first bind, labelOne gets its text before its watcher exists, while views 2 to
        // 5 get theirs after. Their initial text therefore passes through their listeners back
        // into the same LiveData.
        if ((flags & 112L) != 0L) {
            TextViewBindingAdapter.setText(this.labelOne, make);
        }

        // Only a pass carrying 0x40 attaches the watchers; later model or LiveData changes leave
        // them in place.
        if ((flags & 64L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.labelOne, null, null, null, this.firstFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.labelTwo, null, null, null, this.fifthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.labelThree, null, null, null, this.secondFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.labelFour, null, null, null, this.fourthFieldListener);
            TextViewBindingAdapter.setTextWatcher(this.labelFive, null, null, null, this.thirdFieldListener);
        }

        if ((flags & 98L) != 0L) {
            TextViewBindingAdapter.setText(this.labelTwo, model);
        }

        if ((flags & 104L) != 0L) {
            TextViewBindingAdapter.setText(this.labelThree, variant);
        }

        if ((flags & 100L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFour, year);
        }

        if ((flags & 97L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFive, registrationNumber);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Routes by LiveData slot: 0 registrationNumber, 1 model, 2 year, 3 variant, 4 make; any other
     * slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return localFieldId != 4 ? false : this.onChangeViewModelFifth((MutableLiveData) object, fieldId);
                    } else {
                        return this.onChangeViewModelFourth((MutableLiveData) object, fieldId);
                    }
                } else {
                    return this.onChangeViewModelThird((MutableLiveData) object, fieldId);
                }
            } else {
                return this.onChangeViewModelSecond((MutableLiveData) object, fieldId);
            }
        } else {
            return this.onChangeViewModelFirst((MutableLiveData) object, fieldId);
        }
    }

    /**
     * Only variable id 1 is accepted; other ids return false, and a value for id 1 that is not a
     * StockVehicleViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            setViewModel((StockVehicleViewModel) variable);
            return true;
        }
        return false;
    }
}
