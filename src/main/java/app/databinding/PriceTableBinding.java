/*
 * Binds a PastSalesViewModel to a price table screen. Two LiveData strings fill two text views,
 * while a Boolean and an Integer LiveData decide whether the content layout and the overlay frame
 * are shown. Changes enter through setViewModel or onFieldChange; each sets a bit in mDirtyFlags
 * and leads to a rebind. executeBindings then takes and clears those bits under the object lock,
 * re-reads only the LiveData whose bits are set, re-registers their observers and pushes the
 * results to the views. Bits 0x1 to 0x8 mark the four observed LiveData, 0x10 a new view model and
 * 0x20 a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * The view fields written below, such as contentLayout and overlayFrame, and the viewModel field
 * are inherited from LoadingScreenBaseBinding.
 */
public class PriceTableBinding extends LoadingScreenBaseBinding {

    /**
     * Null because this layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 5 to 11 of the bindings array that mapBindings fills; slots 0 to
        // 4, the root and the four views whose tags are cleared in the constructor, are not in
        // this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tradePriceHeading, 5);
        sViewsWithIds.put(R.id.retailPriceHeading, 6);
        sViewsWithIds.put(R.id.no_data_available_container, 7);
        sViewsWithIds.put(R.id.empty_image, 8);
        sViewsWithIds.put(R.id.empty_message, 9);
        sViewsWithIds.put(R.id.table_container, 10);
        sViewsWithIds.put(R.id.table, 11);
    }
    /**
     * Root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;

    public PriceTableBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11, matching the highest mapped index
        // of 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PriceTableBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData local field ids, 0 to 3, that onFieldChange dispatches. The
        // slots follow the base constructor's parameter order, not index order; for example, slot
        // 8 is cast to LottieAnimationView and slot 9 to TextView.
        super(bindingComponent, root, 4
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ListView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout.setTag(null);
        this.overlayFrame.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Forces the first executeBindings to evaluate everything even with no view model. With
        // viewModel null, the flag unboxes to false and the count to 0, so contentLayout and
        // overlayFrame both become GONE and both texts are set to null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x20 falls inside every mask that executeBindings tests
     * (0x33, 0x32, 0x34, 0x38), so any bits already pending add nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, whether stored by setViewModel, onFieldChange or invalidateAll, counts
        // as a pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The model is stored before bit 0x10 is set, so the next executeBindings reads it. 0x10 lies
     * in all four masks, so all four LiveData are re-read and re-registered against the new model.
     */
    @Override
    public void setViewModel(@Nullable app.summary.PastSalesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // property id of the view model variable
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it now, so several changes in a row are
        // applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 is getShowPriceData, 1 is
        // getLoadState, 2 is minPrice and 3 is maxPrice, whatever the handler names say.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown ids return false, so no rebind follows.
        return false;
    }
    /**
     * Each handler works the same way: fieldId 0 signals that the LiveData's value changed, so its
     * bit is set and true is returned to ask for a rebind; any other fieldId changes nothing.
     */
    private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which gates the minPrice read and the statusText write.
     */
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which gates the maxPrice read and the subtitleText write.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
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
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // binding sets a fresh bit for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0. Each view write below is guarded by the same mask as
        // the branch that computes its value, so a value from a branch not taken is never applied.
        java.lang.Boolean viewModelFlagGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMinPrice = null;
        java.lang.Integer viewModelCountGet = null;
        boolean viewModelFlagGetBoolean = false;
        app.summary.PastSalesViewModel viewModel = this.viewModel;
        boolean viewModelCountIsZero = false;
        boolean showContentView = false;
        int contentLayoutVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMaxPrice = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFlag = null;
        java.lang.String viewModelMinPriceGet = null;
        java.lang.String viewModelMaxPriceGet = null;
        int overlayFrameVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;

        // 0x3f is the union of all stored bits; bits from 0x40 up exist only in this local copy,
        // where they record branch outcomes.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x33 is the all, model, count and flag bits: contentLayout depends on both flag and
            // count, so the flag must be re-read when either of them changes.
            if ((dirtyFlags & 0x33L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flag
                        viewModelFlag = viewModel.getShowPriceData();
                    }
                    // Registering under id 0 routes this LiveData's changes to onFieldChange with
                    // localFieldId 0.
                    updateLiveDataRegistration(0, viewModelFlag);


                    // A null model, LiveData or value leaves viewModelFlagGet null, which
                    // safeUnbox turns into false.
                    if (viewModelFlag != null) {
                        // read viewModel.flag.getValue()
                        viewModelFlagGet = viewModelFlag.getValue();
                    }


                    // read safeUnbox(viewModel.flag.getValue())
                    viewModelFlagGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlagGet);
                // Records the flag as 0x200 for true or 0x100 for false; 0x200 triggers the count
                // read further down.
                if((dirtyFlags & 0x33L) != 0) {
                    if(viewModelFlagGetBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x32 is the all, model and count bits: overlayFrame depends only on the count.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getLoadState();
                    }
                    updateLiveDataRegistration(1, viewModelCount);


                    // A null count unboxes to 0 and counts as zero. For example, a count of 5
                    // gives VISIBLE and a count of 0 or null gives GONE for overlayFrame.
                    if (viewModelCount != null) {
                        // read viewModel.count.getValue()
                        viewModelCountGet = viewModelCount.getValue();
                    }


                    // read safeUnbox(viewModel.count.getValue()) == 0
                    viewModelCountIsZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGet) == 0;
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelCountIsZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(viewModel.count.getValue()) == 0 ? View.GONE : View.VISIBLE
                    overlayFrameVisibility = ((viewModelCountIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // minPrice and maxPrice are read as fields, not through getters, and only when their
            // own bit or a model change or full invalidation is pending.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.minPrice
                        viewModelMinPrice = viewModel.minPrice;
                    }
                    updateLiveDataRegistration(2, viewModelMinPrice);


                    if (viewModelMinPrice != null) {
                        // read viewModel.minPrice.getValue()
                        viewModelMinPriceGet = viewModelMinPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.maxPrice
                        viewModelMaxPrice = viewModel.maxPrice;
                    }
                    updateLiveDataRegistration(3, viewModelMaxPrice);


                    if (viewModelMaxPrice != null) {
                        // read viewModel.maxPrice.getValue()
                        viewModelMaxPriceGet = viewModelMaxPrice.getValue();
                    }
            }
        }
        // the flag is set, so the count is needed for the content view
        if ((dirtyFlags & 0x200L) != 0) {

                // When only the flag changed (0x1), the count block above was skipped, so with the
                // flag true the count is read here to compute showContentView. With the flag false
                // it is not needed, because the ternary yields false.
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getLoadState();
                }
                updateLiveDataRegistration(1, viewModelCount);


                if (viewModelCount != null) {
                    // read viewModel.count.getValue()
                    viewModelCountGet = viewModelCount.getValue();
                }


                // read safeUnbox(viewModel.count.getValue()) == 0
                viewModelCountIsZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGet) == 0;
            // Records the count outcome in 0x80 or 0x40 only when a count-related bit is pending.
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelCountIsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Examples: flag true with count 0 makes contentLayout VISIBLE, flag true with count 2
        // makes it GONE, and flag false makes it GONE whatever the count.
        if ((dirtyFlags & 0x33L) != 0) {

                // read safeUnbox(viewModel.flag.getValue()) ? safeUnbox(viewModel.count.getValue()) == 0 : false
                showContentView = ((viewModelFlagGetBoolean) ? (viewModelCountIsZero) : (false));
            if((dirtyFlags & 0x33L) != 0) {
                if(showContentView) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                contentLayoutVisibility = ((showContentView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Guarded by the same 0x33 mask that computed contentLayoutVisibility, so it never writes
        // the default 0.
        if ((dirtyFlags & 0x33L) != 0) {

            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.overlayFrame.setVisibility(overlayFrameVisibility);
        }
        // subtitleText shows maxPrice and statusText shows minPrice, each written only when its
        // own LiveData or the model changed.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelMaxPriceGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelMinPriceGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId 1 is the same id that setViewModel passes to notifyPropertyChanged. A value
        // of another type throws ClassCastException at the cast, and other ids return false so the
        // caller knows the variable is not handled here.
        if (1 == variableId) {
            setViewModel((app.summary.PastSalesViewModel) variable);
            return true;
        }
        return false;
    }
}
