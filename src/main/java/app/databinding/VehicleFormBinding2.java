/*
 * Keeps a vehicle details form and a VehicleDetailsViewModel4 in step both ways. Model to view:
 * each of 20 LiveData values is observed under a local id, and a change sets that id's bit in
 * dirtyFlags through onFieldChange. executeBindings() then takes and clears the bits, re-reads
 * only the matching values and pushes them into text fields, a checkbox, four radio buttons and
 * view visibility. View to model: text watchers and a checked listener write edits back with
 * setValue, and radio clicks reach the view model's setters through onClick. The constructor's
 * closing invalidateAll() is what makes the first pass attach those listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.callback.ClickActions;
import app.inspection.VehicleDetailsViewModel4;

import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerParcelable;
import za.co.drarador.onlinetrucks.customcomponents.TextSpinnerString;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLMaterialButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLRadioButton;
import za.co.drarador.onlinetrucks.customcomponents.dol.DOLTextInputLayout;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Binds VehicleDetailsViewModel4's LiveData fields to the form views in both directions. Bits 0 to
 * 19 of dirtyFlags follow the local field ids used in onFieldChange, in this order: regNumber,
 * buyIn, tradePrice, fleetNumber, getMoreShouldShow, licExpireDate, spareKeyNotes, spareKeyRecon,
 * warrantyActive, stock, mmCode, servicePlanActive, clientName, reservePrice, hasReconValues,
 * engineNumber, serviceComments, mileage, retailPrice, vinNumber. Bit 20 (0x100000) marks a new
 * view model. Bit 21 (0x200000) marks the full pass that attaches listeners. Each value mask in
 * executeBindings() is 0x300000 plus that value's own bit, so either high bit refreshes every view.
 */
public class VehicleFormBinding2 extends FormFieldsBinding implements ClickActions.ClickCallback {

    /**
     * Stays null because mapBindings is given no included layouts to bind for this form.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expression to their slot in the bindings
     * array, slots 24 to 78. mapBindings fills the lower slots, 0 to 23, from the views' binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The four radio buttons are fields of this class, not arguments to the FormFieldsBinding
     * constructor. radioOne and radioTwo show warrantyActive, radioThree and radioFour show
     * servicePlanActive, and clicks on them go to onClick instead of an inverse listener.
     */
    private final DOLRadioButton radioOne;
    private final DOLRadioButton radioTwo;
    /**
     * Each click listener is built once in the constructor with the source id that onClick
     * switches on. It is set on its radio button only in the full pass of executeBindings().
     */
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener3;
    private final DOLRadioButton radioThree;
    private final DOLRadioButton radioFour;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener1;
    /**
     * Copies the checkbox state into viewModel.buyIn. It is attached to rememberCheckbox only in
     * the 0x200000 pass, so before the first executeBindings() a tap on the box changes nothing in
     * the model.
     */
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.buyIn
            boolean checked = rememberCheckbox.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.buyIn != null
            boolean viewModelLiveDataBuyInJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.buyIn
            MutableLiveData<Boolean> viewModelLiveDataBuyIn1 = null;

            // With no view model set, the new state is simply dropped. It is not kept for a later
            // model, which shows its own buyIn on the next pass.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLiveDataBuyIn1 = viewModel.buyIn;

                viewModelLiveDataBuyInJavaLangObjectNull = (viewModelLiveDataBuyIn1) != (null);
                if (viewModelLiveDataBuyInJavaLangObjectNull) {
                    // setValue notifies the observer registered under id 1, so onFieldChanged1
                    // sets bit 0x2 and a pass runs. CompoundButtonBindingAdapter.setChecked then
                    // finds the box already in that state and leaves it alone, which stops the
                    // change from bouncing back. LiveData.setValue must run on the main thread,
                    // where checkbox callbacks arrive.
                    viewModelLiveDataBuyIn1.setValue(((boolean) (checked)));
                }
            }
        }
    };
    /**
     * Copies helperText into viewModel.clientName after each edit; clientName is watched under id
     * 12, bit 0x1000.
     */
    private InverseBindingListener textListener1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.clientName
            String helperTextGetTextString = TextViewBindingAdapter.getTextString(helperText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.clientName
            MutableLiveData<String> viewModelClientName = null;
            // viewModel.clientName != null
            boolean viewModelClientNameJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Edits made while mViewModel is null, or while its clientName is null, are discarded
            // rather than queued for later.
            if (viewModelJavaLangObjectNull) {
                viewModelClientName = viewModel.clientName;

                viewModelClientNameJavaLangObjectNull = (viewModelClientName) != (null);
                if (viewModelClientNameJavaLangObjectNull) {
                    viewModelClientName.setValue(((String) (helperTextGetTextString)));
                }
            }
        }
    };
    /**
     * Copies firstNameInput into viewModel.engineNumber, id 15, bit 0x8000. Each input's pairing
     * here must match the setText calls at the end of executeBindings(), or an edited field would
     * be refilled from a different value.
     */
    private InverseBindingListener textListener2 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.engineNumber
            String firstNameInputGetTextString = TextViewBindingAdapter.getTextString(firstNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.engineNumber
            MutableLiveData<String> viewModelEngineNumber = null;
            // viewModel.engineNumber != null
            boolean viewModelEngineNumberJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEngineNumber = viewModel.engineNumber;

                viewModelEngineNumberJavaLangObjectNull = (viewModelEngineNumber) != (null);
                if (viewModelEngineNumberJavaLangObjectNull) {
                    // The echo from this setValue reaches TextViewBindingAdapter.setText with text
                    // equal to what the field already holds. The field is therefore left untouched
                    // and the cursor does not jump.
                    viewModelEngineNumber.setValue(((String) (firstNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies secondNameInput into viewModel.fleetNumber, id 3, bit 0x8.
     */
    private InverseBindingListener textListener3 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fleetNumber
            String secondNameInputGetTextString = TextViewBindingAdapter.getTextString(secondNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.fleetNumber
            MutableLiveData<String> viewModelFleetNumber = null;
            // viewModel.fleetNumber != null
            boolean viewModelFleetNumberJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelFleetNumber = viewModel.fleetNumber;

                viewModelFleetNumberJavaLangObjectNull = (viewModelFleetNumber) != (null);
                if (viewModelFleetNumberJavaLangObjectNull) {
                    viewModelFleetNumber.setValue(((String) (secondNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies thirdInput into viewModel.licExpireDate, id 5, bit 0x20. The text is stored as typed,
     * with no date parsing in this binding.
     */
    private InverseBindingListener textListener4 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.licExpireDate
            String thirdInputGetTextString = TextViewBindingAdapter.getTextString(thirdInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.licExpireDate
            MutableLiveData<String> viewModelLicExpireDate = null;
            // viewModel.licExpireDate != null
            boolean viewModelLicExpireDateJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLicExpireDate = viewModel.licExpireDate;

                viewModelLicExpireDateJavaLangObjectNull = (viewModelLicExpireDate) != (null);
                if (viewModelLicExpireDateJavaLangObjectNull) {
                    viewModelLicExpireDate.setValue(((String) (thirdInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies fourthInput into viewModel.mileage as a String, id 17, bit 0x20000. No number check
     * happens here, so any typed text, including empty text, reaches the model.
     */
    private InverseBindingListener textListener5 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mileage
            String fourthInputGetTextString = TextViewBindingAdapter.getTextString(fourthInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.mileage != null
            boolean viewModelMileageJavaLangObjectNull = false;
            // viewModel.mileage
            MutableLiveData<String> viewModelMileage = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMileage = viewModel.mileage;

                viewModelMileageJavaLangObjectNull = (viewModelMileage) != (null);
                if (viewModelMileageJavaLangObjectNull) {
                    viewModelMileage.setValue(((String) (fourthInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies fifthInput into viewModel.mmCode, id 10, bit 0x400.
     */
    private InverseBindingListener textListener6 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mmCode
            String fifthInputGetTextString = TextViewBindingAdapter.getTextString(fifthInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.mmCode != null
            boolean viewModelMmCodeJavaLangObjectNull = false;
            // viewModel.mmCode
            MutableLiveData<String> viewModelMmCode = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMmCode = viewModel.mmCode;

                viewModelMmCodeJavaLangObjectNull = (viewModelMmCode) != (null);
                if (viewModelMmCodeJavaLangObjectNull) {
                    viewModelMmCode.setValue(((String) (fifthInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies photoNameInput into viewModel.regNumber, id 0, bit 0x1, which is the lowest bit of
     * dirtyFlags.
     */
    private InverseBindingListener textListener7 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.regNumber
            String photoNameInputGetTextString = TextViewBindingAdapter.getTextString(photoNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.regNumber
            MutableLiveData<String> viewModelRegNumber = null;
            // viewModel.regNumber != null
            boolean viewModelRegNumberJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelRegNumber = viewModel.regNumber;

                viewModelRegNumberJavaLangObjectNull = (viewModelRegNumber) != (null);
                if (viewModelRegNumberJavaLangObjectNull) {
                    viewModelRegNumber.setValue(((String) (photoNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies addressInput into viewModel.reservePrice, id 13, bit 0x2000. Like the other prices,
     * it stays a String in this binding.
     */
    private InverseBindingListener textListener8 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.reservePrice
            String addressInputGetTextString = TextViewBindingAdapter.getTextString(addressInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.reservePrice != null
            boolean viewModelReservePriceJavaLangObjectNull = false;
            // viewModel.reservePrice
            MutableLiveData<String> viewModelReservePrice = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelReservePrice = viewModel.reservePrice;

                viewModelReservePriceJavaLangObjectNull = (viewModelReservePrice) != (null);
                if (viewModelReservePriceJavaLangObjectNull) {
                    viewModelReservePrice.setValue(((String) (addressInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies cityInput into viewModel.retailPrice, id 18, bit 0x40000.
     */
    private InverseBindingListener textListener9 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.retailPrice
            String cityInputGetTextString = TextViewBindingAdapter.getTextString(cityInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.retailPrice != null
            boolean viewModelRetailPriceJavaLangObjectNull = false;
            // viewModel.retailPrice
            MutableLiveData<String> viewModelRetailPrice = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelRetailPrice = viewModel.retailPrice;

                viewModelRetailPriceJavaLangObjectNull = (viewModelRetailPrice) != (null);
                if (viewModelRetailPriceJavaLangObjectNull) {
                    viewModelRetailPrice.setValue(((String) (cityInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies countryInput into viewModel.serviceComments, id 16, bit 0x10000.
     */
    private InverseBindingListener textListener10 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.serviceComments
            String countryInputGetTextString = TextViewBindingAdapter.getTextString(countryInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.serviceComments != null
            boolean viewModelServiceCommentsJavaLangObjectNull = false;
            // viewModel.serviceComments
            MutableLiveData<String> viewModelServiceComments = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelServiceComments = viewModel.serviceComments;

                viewModelServiceCommentsJavaLangObjectNull = (viewModelServiceComments) != (null);
                if (viewModelServiceCommentsJavaLangObjectNull) {
                    viewModelServiceComments.setValue(((String) (countryInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies ownerNameInput into viewModel.spareKeyNotes, id 6, bit 0x40.
     */
    private InverseBindingListener textListener11 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.spareKeyNotes
            String ownerNameInputGetTextString = TextViewBindingAdapter.getTextString(ownerNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.spareKeyNotes
            MutableLiveData<String> viewModelSpareKeyNotes = null;
            // viewModel.spareKeyNotes != null
            boolean viewModelSpareKeyNotesJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSpareKeyNotes = viewModel.spareKeyNotes;

                viewModelSpareKeyNotesJavaLangObjectNull = (viewModelSpareKeyNotes) != (null);
                if (viewModelSpareKeyNotesJavaLangObjectNull) {
                    viewModelSpareKeyNotes.setValue(((String) (ownerNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies ownerIdInput into viewModel.spareKeyRecon, id 7, bit 0x80. textListener13 writes the
     * same LiveData from contactInput, and executeBindings() fills both fields from it, so an edit
     * in either field shows in the other on the next pass.
     */
    private InverseBindingListener textListener12 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.spareKeyRecon
            String ownerIdInputGetTextString = TextViewBindingAdapter.getTextString(ownerIdInput);
            // viewModel.spareKeyRecon != null
            boolean viewModelSpareKeyReconJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.spareKeyRecon
            MutableLiveData<String> viewModelSpareKeyRecon = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSpareKeyRecon = viewModel.spareKeyRecon;

                viewModelSpareKeyReconJavaLangObjectNull = (viewModelSpareKeyRecon) != (null);
                if (viewModelSpareKeyReconJavaLangObjectNull) {
                    viewModelSpareKeyRecon.setValue(((String) (ownerIdInputGetTextString)));
                }
            }
        }
    };
    /**
     * Second writer of spareKeyRecon, fed from contactInput. ownerIdLayout and contactLayout get
     * opposite visibility from hasReconValues, but both fields keep their watcher and share the
     * one value.
     */
    private InverseBindingListener textListener13 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.spareKeyRecon
            String contactInputGetTextString = TextViewBindingAdapter.getTextString(contactInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.spareKeyRecon
            MutableLiveData<String> viewModelSpareKeyRecon = null;
            // viewModel.spareKeyRecon != null
            boolean viewModelSpareKeyReconJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSpareKeyRecon = viewModel.spareKeyRecon;

                viewModelSpareKeyReconJavaLangObjectNull = (viewModelSpareKeyRecon) != (null);
                if (viewModelSpareKeyReconJavaLangObjectNull) {
                    viewModelSpareKeyRecon.setValue(((String) (contactInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies emailInput into viewModel.stock, id 9, bit 0x200.
     */
    private InverseBindingListener textListener14 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.stock
            String emailInputGetTextString = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.stock
            MutableLiveData<String> viewModelStock = null;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.stock != null
            boolean viewModelStockJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelStock = viewModel.stock;

                viewModelStockJavaLangObjectNull = (viewModelStock) != (null);
                if (viewModelStockJavaLangObjectNull) {
                    viewModelStock.setValue(((String) (emailInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies phoneInput into viewModel.tradePrice, id 2, bit 0x4.
     */
    private InverseBindingListener textListener15 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tradePrice
            String phoneInputGetTextString = TextViewBindingAdapter.getTextString(phoneInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.tradePrice != null
            boolean viewModelTradePriceJavaLangObjectNull = false;
            // viewModel.tradePrice
            MutableLiveData<String> viewModelTradePrice = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelTradePrice = viewModel.tradePrice;

                viewModelTradePriceJavaLangObjectNull = (viewModelTradePrice) != (null);
                if (viewModelTradePriceJavaLangObjectNull) {
                    viewModelTradePrice.setValue(((String) (phoneInputGetTextString)));
                }
            }
        }
    };
    /**
     * Copies faxInput into viewModel.vinNumber, id 19, bit 0x80000. This is the highest per-value
     * bit; bit 0x100000 just above it marks a new view model.
     */
    private InverseBindingListener textListener16 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vinNumber
            String faxInputGetTextString = TextViewBindingAdapter.getTextString(faxInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VehicleDetailsViewModel4 viewModel = mViewModel;
            // viewModel.vinNumber
            MutableLiveData<String> viewModelVinNumber = null;
            // viewModel.vinNumber != null
            boolean viewModelVinNumberJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVinNumber = viewModel.vinNumber;

                viewModelVinNumberJavaLangObjectNull = (viewModelVinNumber) != (null);
                if (viewModelVinNumberJavaLangObjectNull) {
                    viewModelVinNumber.setValue(((String) (faxInputGetTextString)));
                }
            }
        }
    };

    static {
        sIncludes = null;
        // Slot numbers must stay within the 79 slots given to mapBindings in the public
        // constructor. They must also match the indices the private constructor casts: slot 33 is
        // cast to TextSpinnerParcelable and slot 78 to DOLMaterialButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yearSpinnerContainer, 24);
        sViewsWithIds.put(R.id.yearSpinner, 25);
        sViewsWithIds.put(R.id.first_separator, 26);
        sViewsWithIds.put(R.id.scanIcon, 27);
        sViewsWithIds.put(R.id.scan_image_overlay, 28);
        sViewsWithIds.put(R.id.scanLicenseButton, 29);
        sViewsWithIds.put(R.id.instruction, 30);
        sViewsWithIds.put(R.id.second_separator, 31);
        sViewsWithIds.put(R.id.makeSpinnerContainer, 32);
        sViewsWithIds.put(R.id.makeSpinner, 33);
        sViewsWithIds.put(R.id.modelSpinnerContainer, 34);
        sViewsWithIds.put(R.id.modelSpinner, 35);
        sViewsWithIds.put(R.id.modelTypeSpinnerContainer, 36);
        sViewsWithIds.put(R.id.modelTypeSpinner, 37);
        sViewsWithIds.put(R.id.mm_code_displayContainer, 38);
        sViewsWithIds.put(R.id.prices_container, 39);
        sViewsWithIds.put(R.id.tradePriceTextFieldContainer, 40);
        sViewsWithIds.put(R.id.retailPriceTextFieldContainer, 41);
        sViewsWithIds.put(R.id.lic_expire_container, 42);
        sViewsWithIds.put(R.id.vinNoTextFieldContainer, 43);
        sViewsWithIds.put(R.id.engineNoTextFieldContainer, 44);
        sViewsWithIds.put(R.id.reg_mileage, 45);
        sViewsWithIds.put(R.id.regNoTextfieldContainer, 46);
        sViewsWithIds.put(R.id.mileageTextfieldContainer, 47);
        sViewsWithIds.put(R.id.fleetNoTextFieldContainer, 48);
        sViewsWithIds.put(R.id.truckConfigSpinnerContainer, 49);
        sViewsWithIds.put(R.id.truckConfigSpinner, 50);
        sViewsWithIds.put(R.id.provinceSpinnerContainer, 51);
        sViewsWithIds.put(R.id.provinceSpinner, 52);
        sViewsWithIds.put(R.id.serviceHistorySpinnerContainer, 53);
        sViewsWithIds.put(R.id.serviceHistorySpinner, 54);
        sViewsWithIds.put(R.id.serviceBookSpinnerContainer, 55);
        sViewsWithIds.put(R.id.serviceBookSpinner, 56);
        sViewsWithIds.put(R.id.spareKeysSpinnerContainer, 57);
        sViewsWithIds.put(R.id.spareKeysSpinner, 58);
        sViewsWithIds.put(R.id.sparekey_details_container, 59);
        sViewsWithIds.put(R.id.sparekey_notes_textContainer, 60);
        sViewsWithIds.put(R.id.salesExecSpinnerContainer, 61);
        sViewsWithIds.put(R.id.salesExecSpinner, 62);
        sViewsWithIds.put(R.id.auction_container, 63);
        sViewsWithIds.put(R.id.natisSpinnerContainer, 64);
        sViewsWithIds.put(R.id.natisSpinner, 65);
        sViewsWithIds.put(R.id.papersSpinnerContainer, 66);
        sViewsWithIds.put(R.id.papersSpinner, 67);
        sViewsWithIds.put(R.id.reserve_priceContainer, 68);
        sViewsWithIds.put(R.id.stock_noContainer, 69);
        sViewsWithIds.put(R.id.active_warranty, 70);
        sViewsWithIds.put(R.id.warranty_group, 71);
        sViewsWithIds.put(R.id.active_service_plan, 72);
        sViewsWithIds.put(R.id.service_plan_group, 73);
        sViewsWithIds.put(R.id.service_container, 74);
        sViewsWithIds.put(R.id.service_commentsContainer, 75);
        sViewsWithIds.put(R.id.record_service_details, 76);
        sViewsWithIds.put(R.id.service_progress, 77);
        // addCustomerButton takes slot 78, the last of the 79. Adding another view with an id here
        // means raising that count.
        sViewsWithIds.put(R.id.addCustomerButton, 78);
    }

    /**
     * Bit set of pending work. It is read and written under this object's lock; executeBindings() works on a
     * local copy.
     */
    private long dirtyFlags = -1L;

    public VehicleFormBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree from root once and returns an array of 79 slots, 0 to
        // 78; slot 0 is cast to the ScrollView. The private constructor casts each slot to its
        // view type, so a layout change that moves a view to another slot fails there with a
        // ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }

    private VehicleFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 is the count of local field ids, 0 to 19, that updateLiveDataRegistration and
        // onFieldChange use. An id at or above it would have no registration slot.
        super(bindingComponent, root, 20
                , (android.widget.TextView) bindings[72]
                , (android.widget.TextView) bindings[70]
                , (DOLMaterialButton) bindings[78]
                , (android.widget.LinearLayout) bindings[63]
                , (android.widget.CheckBox) bindings[21]
                , (android.widget.TextView) bindings[23]
                , (TextInputEditText) bindings[6]
                , (DOLTextInputLayout) bindings[44]
                , (android.view.View) bindings[26]
                , (TextInputEditText) bindings[9]
                , (DOLTextInputLayout) bindings[48]
                , (android.widget.TextView) bindings[30]
                , (TextInputEditText) bindings[4]
                , (DOLTextInputLayout) bindings[42]
                , (android.widget.ScrollView) bindings[0]
                , (TextSpinnerParcelable) bindings[33]
                , (DOLTextInputLayout) bindings[32]
                , (TextInputEditText) bindings[8]
                , (DOLTextInputLayout) bindings[47]
                , (TextInputEditText) bindings[1]
                , (DOLTextInputLayout) bindings[38]
                , (TextSpinnerParcelable) bindings[35]
                , (DOLTextInputLayout) bindings[34]
                , (TextSpinnerParcelable) bindings[37]
                , (DOLTextInputLayout) bindings[36]
                , (TextSpinnerParcelable) bindings[65]
                , (DOLTextInputLayout) bindings[64]
                , (TextSpinnerParcelable) bindings[67]
                , (DOLTextInputLayout) bindings[66]
                , (android.widget.LinearLayout) bindings[39]
                , (TextSpinnerParcelable) bindings[52]
                , (DOLTextInputLayout) bindings[51]
                , (android.widget.ImageView) bindings[76]
                , (android.widget.LinearLayout) bindings[45]
                , (TextInputEditText) bindings[7]
                , (DOLTextInputLayout) bindings[46]
                , (TextInputEditText) bindings[15]
                , (DOLTextInputLayout) bindings[68]
                , (TextInputEditText) bindings[3]
                , (DOLTextInputLayout) bindings[41]
                , (TextSpinnerParcelable) bindings[62]
                , (DOLTextInputLayout) bindings[61]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[28]
                , (DOLMaterialButton) bindings[29]
                , (android.view.View) bindings[31]
                , (TextSpinnerParcelable) bindings[56]
                , (DOLTextInputLayout) bindings[55]
                , (TextInputEditText) bindings[22]
                , (DOLTextInputLayout) bindings[75]
                , (android.widget.RelativeLayout) bindings[74]
                , (TextSpinnerParcelable) bindings[54]
                , (DOLTextInputLayout) bindings[53]
                , (android.widget.RadioGroup) bindings[73]
                , (android.widget.TextView) bindings[77]
                , (TextSpinnerParcelable) bindings[58]
                , (DOLTextInputLayout) bindings[57]
                , (android.widget.LinearLayout) bindings[59]
                , (TextInputEditText) bindings[14]
                , (DOLTextInputLayout) bindings[60]
                , (TextInputEditText) bindings[13]
                , (DOLTextInputLayout) bindings[12]
                , (TextInputEditText) bindings[11]
                , (DOLTextInputLayout) bindings[10]
                , (TextInputEditText) bindings[16]
                , (DOLTextInputLayout) bindings[69]
                , (TextInputEditText) bindings[2]
                , (DOLTextInputLayout) bindings[40]
                , (TextSpinnerParcelable) bindings[50]
                , (DOLTextInputLayout) bindings[49]
                , (TextInputEditText) bindings[5]
                , (DOLTextInputLayout) bindings[43]
                , (android.widget.RadioGroup) bindings[71]
                , (TextSpinnerString) bindings[25]
                , (DOLTextInputLayout) bindings[24]
        );
        // Clears the tags that mapBindings used to find the bound views, once each view has its
        // field.
        this.rememberCheckbox.setTag(null);
        this.helperText.setTag(null);
        this.firstNameInput.setTag(null);
        this.secondNameInput.setTag(null);
        this.thirdInput.setTag(null);
        this.scrollView.setTag(null);
        // Slots 17 to 20 hold the radio buttons; they are cast and kept in this class's own final
        // fields.
        this.radioOne = (DOLRadioButton) bindings[17];
        this.radioOne.setTag(null);
        this.radioTwo = (DOLRadioButton) bindings[18];
        this.radioTwo.setTag(null);
        this.radioThree = (DOLRadioButton) bindings[19];
        this.radioThree.setTag(null);
        this.radioFour = (DOLRadioButton) bindings[20];
        this.radioFour.setTag(null);
        this.fourthInput.setTag(null);
        this.fifthInput.setTag(null);
        this.photoNameInput.setTag(null);
        this.addressInput.setTag(null);
        this.cityInput.setTag(null);
        this.countryInput.setTag(null);
        this.ownerNameInput.setTag(null);
        this.ownerIdInput.setTag(null);
        this.ownerIdLayout.setTag(null);
        this.contactInput.setTag(null);
        this.contactLayout.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.faxInput.setTag(null);
        // setRootTag marks root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.clickListener4 = new ClickActions(this, 4);
        // The ids 1 to 4 must match both the cases in onClick and the radio each listener is set
        // on: clickListener1 goes on radioOne, and so on up to clickListener4 on radioFour.
        this.clickListener3 = new ClickActions(this, 3);
        this.clickListener2 = new ClickActions(this, 2);
        this.clickListener1 = new ClickActions(this, 1);
        // Must stay the constructor's last step: the pass it requests attaches the click
        // listeners, so they have to exist already.
        invalidateAll();
    }

    /**
     * Requests a full rebind. 0x200000 is in every mask used by executeBindings(), so every value is read and
     * every listener is attached. It assigns rather than ORs, so it replaces earlier pending bits;
     * the full pass covers them anyway.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2097152L;
        }
        // requestRebind is called outside the lock, so the lock is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means work is waiting. executeBindings() clears dirtyFlags to 0 at its
        // start, so this turns false as soon as a pass begins, not when it ends.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(VehicleDetailsViewModel4 ViewModel) {
        // The field is written outside the lock, before the bit is set. executeBindings() reads
        // mViewModel once into a local, so a single pass uses one model throughout.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x100000 is part of every value mask, so the next pass re-reads all 20 values and
            // moves every LiveData registration to the new model. Passing null unregisters them
            // all, empties the text fields, unchecks the checkbox and radios, shows the checkbox,
            // hides ownerIdLayout and shows contactLayout. Listeners stay attached.
            dirtyFlags |= 0x100000L;
        }
        // 1 is the same variable id that setVariable accepts, so observers of this binding learn
        // that the view model changed.
        notifyPropertyChanged(1);
        // Schedules a pass rather than binding at once, so several setter calls before the next
        // frame share one executeBindings().
        super.requestRebind();
    }

    /**
     * Routes a LiveData change by the id it was registered under with updateLiveDataRegistration
     * in executeBindings(). For example, 7 is spareKeyRecon and 14 is hasReconValues. An id outside 0 to 19
     * returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast in each case must match the LiveData type registered under that id in
        // executeBindings(). Ids 1, 4, 8, 11 and 14 hold Boolean values; every other id holds a
        // String.
        switch (localFieldId) {
            case 0:
                return onFieldChanged0((MutableLiveData<String>) object, fieldId);
            case 1:
                return onFieldChanged1((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onFieldChanged2((MutableLiveData<String>) object, fieldId);
            case 3:
                return onFieldChanged3((MutableLiveData<String>) object, fieldId);
            case 4:
                return onFieldChanged4((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onFieldChanged5((MutableLiveData<String>) object, fieldId);
            case 6:
                return onFieldChanged6((MutableLiveData<String>) object, fieldId);
            case 7:
                return onFieldChanged7((MutableLiveData<String>) object, fieldId);
            case 8:
                return onFieldChanged8((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onFieldChanged9((MutableLiveData<String>) object, fieldId);
            case 10:
                return onFieldChanged10((MutableLiveData<String>) object, fieldId);
            case 11:
                return onFieldChanged11((MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onFieldChanged12((MutableLiveData<String>) object, fieldId);
            case 13:
                return onFieldChanged13((MutableLiveData<String>) object, fieldId);
            case 14:
                return onFieldChanged14((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onFieldChanged15((MutableLiveData<String>) object, fieldId);
            case 16:
                return onFieldChanged16((MutableLiveData<String>) object, fieldId);
            case 17:
                return onFieldChanged17((MutableLiveData<String>) object, fieldId);
            case 18:
                return onFieldChanged18((MutableLiveData<String>) object, fieldId);
            case 19:
                return onFieldChanged19((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts, since a LiveData change is reported under that id. Bit 0x1 must equal
     * the bit in executeBindings()'s regNumber mask. Returning true asks for another pass. Any other fieldId
     * returns false and leaves dirtyFlags unchanged.
     */
    private boolean onFieldChanged0(MutableLiveData<String> ViewModelRegNumber, int fieldId) {
        // Bit 0x1 is 1 shifted left by the local id 0, and each later handler follows the same
        // rule; for example, id 19 sets 1 << 19 = 0x80000.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * buyIn, id 1: bit 0x2 selects mask 0x300002, which refreshes only rememberCheckbox's checked
     * state.
     */
    private boolean onFieldChanged1(MutableLiveData<Boolean> ViewModelBuyIn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * tradePrice, id 2: bit 0x4 selects mask 0x300004, which refreshes phoneInput.
     */
    private boolean onFieldChanged2(MutableLiveData<String> ViewModelTradePrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * fleetNumber, id 3: bit 0x8 selects mask 0x300008, which refreshes secondNameInput.
     */
    private boolean onFieldChanged3(MutableLiveData<String> ViewModelFleetNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * getMoreShouldShow, id 4: bit 0x10 selects mask 0x300010, which refreshes only
     * rememberCheckbox's visibility, not its checked state.
     */
    private boolean onFieldChanged4(MutableLiveData<Boolean> ViewModelGetMoreShouldShow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * licExpireDate, id 5: bit 0x20 selects mask 0x300020, which refreshes thirdInput.
     */
    private boolean onFieldChanged5(MutableLiveData<String> ViewModelLicExpireDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * spareKeyNotes, id 6: bit 0x40 selects mask 0x300040, which refreshes ownerNameInput.
     */
    private boolean onFieldChanged6(MutableLiveData<String> ViewModelSpareKeyNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * spareKeyRecon, id 7: bit 0x80 selects mask 0x300080, which refreshes both ownerIdInput and
     * contactInput in the same pass.
     */
    private boolean onFieldChanged7(MutableLiveData<String> ViewModelSpareKeyRecon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * warrantyActive, id 8: bit 0x100 selects mask 0x300100, which re-checks radioOne and radioTwo
     * together from one read.
     */
    private boolean onFieldChanged8(MutableLiveData<Boolean> ViewModelWarrantyActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * stock, id 9: bit 0x200 selects mask 0x300200, which refreshes emailInput.
     */
    private boolean onFieldChanged9(MutableLiveData<String> ViewModelStock, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * mmCode, id 10: bit 0x400 selects mask 0x300400, which refreshes fifthInput.
     */
    private boolean onFieldChanged10(MutableLiveData<String> ViewModelMmCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * servicePlanActive, id 11: bit 0x800 selects mask 0x300800, which re-checks radioThree and
     * radioFour together.
     */
    private boolean onFieldChanged11(MutableLiveData<Boolean> ViewModelServicePlanActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * clientName, id 12: bit 0x1000 selects mask 0x301000, which refreshes helperText.
     */
    private boolean onFieldChanged12(MutableLiveData<String> ViewModelClientName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * reservePrice, id 13: bit 0x2000 selects mask 0x302000, which refreshes addressInput.
     */
    private boolean onFieldChanged13(MutableLiveData<String> ViewModelReservePrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * hasReconValues, id 14: bit 0x4000 selects mask 0x304000. It flips the visibility of
     * ownerIdLayout and contactLayout but does not touch their text.
     */
    private boolean onFieldChanged14(MutableLiveData<Boolean> ViewModelHasReconValues, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * engineNumber, id 15: bit 0x8000 selects mask 0x308000, which refreshes firstNameInput.
     */
    private boolean onFieldChanged15(MutableLiveData<String> ViewModelEngineNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * serviceComments, id 16: bit 0x10000 selects mask 0x310000, which refreshes countryInput.
     */
    private boolean onFieldChanged16(MutableLiveData<String> ViewModelServiceComments, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * mileage, id 17: bit 0x20000 selects mask 0x320000, which refreshes fourthInput.
     */
    private boolean onFieldChanged17(MutableLiveData<String> ViewModelMileage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * retailPrice, id 18: bit 0x40000 selects mask 0x340000, which refreshes cityInput.
     */
    private boolean onFieldChanged18(MutableLiveData<String> ViewModelRetailPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * vinNumber, id 19: bit 0x80000 selects mask 0x380000, which refreshes faxInput. Because bits
     * are ORed, changes that land before one pass merge: vinNumber and mileage together leave
     * 0xA0000, and both fields refresh in that single pass.
     */
    private boolean onFieldChanged19(MutableLiveData<String> ViewModelVinNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    // ids 1 and 2 are the warranty radio buttons, 3 and 4 the service plan radio buttons
    @Override
    public final void onClick(int sourceId, View view) {
        // No view state is written here; the radios get their checked state only from
        // executeBindings() reading warrantyActive and servicePlanActive. A click while mViewModel
        // is null changes nothing in the model.
        switch (sourceId) {
            case 1: {
                VehicleDetailsViewModel4 viewModel = mViewModel;
                if (viewModel != null) {
                    // Each case reads mViewModel into a local once, so the null check and the call
                    // see the same object.
                    viewModel.setWarrantyActive(true);
                }
                break;
            }
            case 2: {
                VehicleDetailsViewModel4 viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setWarrantyActive(false);
                }
                break;
            }
            // Cases 3 and 4 mirror 1 and 2 for the service plan pair. Any other sourceId matches
            // no case and does nothing.
            case 3: {
                VehicleDetailsViewModel4 viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setServicePlanActive(true);
                }
                break;
            }
            case 4: {
                VehicleDetailsViewModel4 viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setServicePlanActive(false);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A LiveData change that lands during this
        // pass therefore sets fresh bits and asks for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // mViewModel is read once here and every branch below uses this local. With a null model,
        // each LiveData is null and each value falls to its default.
        VehicleDetailsViewModel4 viewModel = mViewModel;
        // These defaults are what the views get when the model or a LiveData is null: null text
        // and false for booleans. The visibility ints start at 0, but they are always overwritten
        // in the same mask branch that applies them.
        String viewModelRegNumberGet = null;
        boolean viewModelBuyInGet = false;
        String viewModelTradePriceGet = null;
        String viewModelFleetNumberGet = null;
        int viewModelGetMoreShouldShowGetViewGONEViewVISIBLE = 0;
        String viewModelLicExpireDateGet = null;
        String viewModelSpareKeyNotesGet = null;
        String viewModelSpareKeyReconGet = null;
        boolean viewModelWarrantyActiveEqualsTrue = false;
        boolean viewModelWarrantyActiveEqualsFalse = false;
        String viewModelStockGet = null;
        String viewModelMmCodeGet = null;
        boolean viewModelServicePlanActiveEqualsTrue = false;
        boolean viewModelServicePlanActiveEqualsFalse = false;
        String viewModelClientNameGet = null;
        String viewModelReservePriceGet = null;
        int viewModelHasReconValuesViewVISIBLEViewGONE = 0;
        int viewModelHasReconValuesViewGONEViewVISIBLE = 0;
        String viewModelEngineNumberGet = null;
        String viewModelServiceCommentsGet = null;
        String viewModelMileageGet = null;
        String viewModelRetailPriceGet = null;
        String viewModelVinNumberGet = null;

        // 0x3fffff covers bits 0 to 21, every per-value bit plus the two full-refresh bits. The
        // reads are skipped only when none of those is set.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Worked case: typing into faxInput leaves dirtyFlags = 0x80000. Only mask 0x380000
            // matches, so vinNumber alone is read and faxInput alone gets setText below; the other
            // 19 values and their views are left alone.
            if ((dirtyFlags & 0x300001L) != 0) {
                // read viewModel.regNumber
                LiveData<String> viewModelRegNumber = viewModel != null ? viewModel.regNumber : null;
                // Registers an observer on this LiveData under id 0, replacing whatever id 0
                // watched before; a null LiveData just removes it. This is how a new model's
                // fields become the watched ones. The id must match case 0 of onFieldChange.
                updateLiveDataRegistration(0, viewModelRegNumber);
                if (viewModelRegNumber != null) {
                    // read viewModel.regNumber.get()
                    viewModelRegNumberGet = (String) viewModelRegNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                // read viewModel.buyIn
                LiveData<Boolean> viewModelBuyIn = viewModel != null ? viewModel.buyIn : null;
                updateLiveDataRegistration(1, viewModelBuyIn);
                // safeUnbox turns a null Boolean into false, so a buyIn with no value leaves the
                // checkbox unchecked rather than throwing.
                viewModelBuyInGet = ViewDataBinding.safeUnbox(viewModelBuyIn != null ? (Boolean) viewModelBuyIn.getValue() : null);
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                // read viewModel.tradePrice
                LiveData<String> viewModelTradePrice = viewModel != null ? viewModel.tradePrice : null;
                updateLiveDataRegistration(2, viewModelTradePrice);
                if (viewModelTradePrice != null) {
                    viewModelTradePriceGet = (String) viewModelTradePrice.getValue();
                }
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                // read viewModel.fleetNumber
                LiveData<String> viewModelFleetNumber = viewModel != null ? viewModel.fleetNumber : null;
                updateLiveDataRegistration(3, viewModelFleetNumber);
                if (viewModelFleetNumber != null) {
                    viewModelFleetNumberGet = (String) viewModelFleetNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                // read viewModel.getMoreShouldShow
                LiveData<Boolean> viewModelGetMoreShouldShow = viewModel != null ? viewModel.getMoreShouldShow : null;
                updateLiveDataRegistration(4, viewModelGetMoreShouldShow);
                // Null again counts as false, which makes the checkbox VISIBLE; only an explicit
                // true hides it.
                boolean viewModelGetMoreShouldShowGet = ViewDataBinding.safeUnbox(viewModelGetMoreShouldShow != null ? (Boolean) viewModelGetMoreShouldShow.getValue() : null);
                if ((dirtyFlags & 0x300010L) != 0) {
                    if (viewModelGetMoreShouldShowGet) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // read viewModel.getMoreShouldShow.get() ? View.GONE : View.VISIBLE
                viewModelGetMoreShouldShowGetViewGONEViewVISIBLE = ((viewModelGetMoreShouldShowGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                // read viewModel.licExpireDate
                LiveData<String> viewModelLicExpireDate = viewModel != null ? viewModel.licExpireDate : null;
                updateLiveDataRegistration(5, viewModelLicExpireDate);
                if (viewModelLicExpireDate != null) {
                    viewModelLicExpireDateGet = (String) viewModelLicExpireDate.getValue();
                }
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                // read viewModel.spareKeyNotes
                LiveData<String> viewModelSpareKeyNotes = viewModel != null ? viewModel.spareKeyNotes : null;
                updateLiveDataRegistration(6, viewModelSpareKeyNotes);
                if (viewModelSpareKeyNotes != null) {
                    viewModelSpareKeyNotesGet = (String) viewModelSpareKeyNotes.getValue();
                }
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                // read viewModel.spareKeyRecon
                LiveData<String> viewModelSpareKeyRecon = viewModel != null ? viewModel.spareKeyRecon : null;
                updateLiveDataRegistration(7, viewModelSpareKeyRecon);
                if (viewModelSpareKeyRecon != null) {
                    viewModelSpareKeyReconGet = (String) viewModelSpareKeyRecon.getValue();
                }
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                // read viewModel.warrantyActive
                LiveData<Boolean> viewModelWarrantyActive = viewModel != null ? viewModel.warrantyActive : null;
                updateLiveDataRegistration(8, viewModelWarrantyActive);
                // warrantyActive is kept as a nullable Boolean, not unboxed, so three states
                // survive. True checks radioOne, false checks radioTwo, and null leaves both
                // unchecked.
                Boolean viewModelWarrantyActiveGet = null;
                if (viewModelWarrantyActive != null) {
                    viewModelWarrantyActiveGet = (Boolean) viewModelWarrantyActive.getValue();
                }
                if (viewModelWarrantyActiveGet != null) {
                    viewModelWarrantyActiveEqualsTrue = viewModelWarrantyActiveGet.equals(Boolean.TRUE);
                    viewModelWarrantyActiveEqualsFalse = viewModelWarrantyActiveGet.equals(Boolean.FALSE);
                }
            }
            // Reads stock. As with each String value, a LiveData with no value yet gives null,
            // which setText shows as an empty field.
            if ((dirtyFlags & 0x300200L) != 0) {
                // read viewModel.stock
                LiveData<String> viewModelStock = viewModel != null ? viewModel.stock : null;
                updateLiveDataRegistration(9, viewModelStock);
                if (viewModelStock != null) {
                    viewModelStockGet = (String) viewModelStock.getValue();
                }
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                // read viewModel.mmCode
                LiveData<String> viewModelMmCode = viewModel != null ? viewModel.mmCode : null;
                updateLiveDataRegistration(10, viewModelMmCode);
                if (viewModelMmCode != null) {
                    viewModelMmCodeGet = (String) viewModelMmCode.getValue();
                }
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                // read viewModel.servicePlanActive
                LiveData<Boolean> viewModelServicePlanActive = viewModel != null ? viewModel.servicePlanActive : null;
                updateLiveDataRegistration(11, viewModelServicePlanActive);
                // Same three-state handling as warrantyActive: true checks radioThree, false
                // checks radioFour, and null checks neither.
                Boolean viewModelServicePlanActiveGet = null;
                if (viewModelServicePlanActive != null) {
                    viewModelServicePlanActiveGet = (Boolean) viewModelServicePlanActive.getValue();
                }
                if (viewModelServicePlanActiveGet != null) {
                    viewModelServicePlanActiveEqualsFalse = viewModelServicePlanActiveGet.equals(Boolean.FALSE);
                    viewModelServicePlanActiveEqualsTrue = viewModelServicePlanActiveGet.equals(Boolean.TRUE);
                }
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                // read viewModel.clientName
                LiveData<String> viewModelClientName = viewModel != null ? viewModel.clientName : null;
                updateLiveDataRegistration(12, viewModelClientName);
                if (viewModelClientName != null) {
                    viewModelClientNameGet = (String) viewModelClientName.getValue();
                }
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                // read viewModel.reservePrice
                LiveData<String> viewModelReservePrice = viewModel != null ? viewModel.reservePrice : null;
                updateLiveDataRegistration(13, viewModelReservePrice);
                if (viewModelReservePrice != null) {
                    viewModelReservePriceGet = (String) viewModelReservePrice.getValue();
                }
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                // read viewModel.hasReconValues
                LiveData<Boolean> viewModelHasReconValues = viewModel != null ? viewModel.hasReconValues : null;
                updateLiveDataRegistration(14, viewModelHasReconValues);
                // Null counts as false here, giving ownerIdLayout GONE and contactLayout VISIBLE;
                // true swaps them. The two visibility values computed below are always opposite,
                // so exactly one of the two layouts shows after a pass with this bit.
                boolean viewModelHasReconValuesGet = ViewDataBinding.safeUnbox(viewModelHasReconValues != null ? (Boolean) viewModelHasReconValues.getValue() : null);
                if ((dirtyFlags & 0x304000L) != 0) {
                    if (viewModelHasReconValuesGet) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // read viewModel.hasReconValues.get() ? View.VISIBLE : View.GONE
                viewModelHasReconValuesViewVISIBLEViewGONE = ((viewModelHasReconValuesGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.hasReconValues.get() ? View.GONE : View.VISIBLE
                viewModelHasReconValuesViewGONEViewVISIBLE = ((viewModelHasReconValuesGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                // read viewModel.engineNumber
                LiveData<String> viewModelEngineNumber = viewModel != null ? viewModel.engineNumber : null;
                updateLiveDataRegistration(15, viewModelEngineNumber);
                if (viewModelEngineNumber != null) {
                    viewModelEngineNumberGet = (String) viewModelEngineNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                // read viewModel.serviceComments
                LiveData<String> viewModelServiceComments = viewModel != null ? viewModel.serviceComments : null;
                updateLiveDataRegistration(16, viewModelServiceComments);
                if (viewModelServiceComments != null) {
                    viewModelServiceCommentsGet = (String) viewModelServiceComments.getValue();
                }
            }
            // mileage is read as a String and pushed as-is; no number formatting happens in this
            // binding.
            if ((dirtyFlags & 0x320000L) != 0) {
                // read viewModel.mileage
                LiveData<String> viewModelMileage = viewModel != null ? viewModel.mileage : null;
                updateLiveDataRegistration(17, viewModelMileage);
                if (viewModelMileage != null) {
                    viewModelMileageGet = (String) viewModelMileage.getValue();
                }
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                // read viewModel.retailPrice
                LiveData<String> viewModelRetailPrice = viewModel != null ? viewModel.retailPrice : null;
                updateLiveDataRegistration(18, viewModelRetailPrice);
                if (viewModelRetailPrice != null) {
                    viewModelRetailPriceGet = (String) viewModelRetailPrice.getValue();
                }
            }
            // Last of the 20 reads. Nothing after this block reads the model, so every view update
            // below works only from these locals.
            if ((dirtyFlags & 0x380000L) != 0) {
                // read viewModel.vinNumber
                LiveData<String> viewModelVinNumber = viewModel != null ? viewModel.vinNumber : null;
                updateLiveDataRegistration(19, viewModelVinNumber);
                if (viewModelVinNumber != null) {
                    viewModelVinNumberGet = (String) viewModelVinNumber.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x300002L) != 0) {
            // View writes start here, after all reads, so each adapter call sees values from one
            // snapshot. setChecked does nothing when the box already matches, so the echo from
            // checkedListener does not change it again.
            CompoundButtonBindingAdapter.setChecked(this.rememberCheckbox, viewModelBuyInGet);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            // Visibility comes from getMoreShouldShow, independent of buyIn, so the box can be
            // hidden while still checked.
            this.rememberCheckbox.setVisibility(viewModelGetMoreShouldShowGetViewGONEViewVISIBLE);
        }
        // Runs only on the pass requested by invalidateAll(), because only invalidateAll() sets 0x200000. setViewModel
        // does not set it, so a new view model keeps the listeners that are already attached.
        // Without this bit in invalidateAll(), text edits, the checkbox and the radio clicks never reach the
        // view model.
        if ((dirtyFlags & 0x200000L) != 0) {
            // Passing null for the plain callbacks installs listeners that only call the
            // InverseBindingListener when the state or text changes. A later full pass replaces
            // these listeners rather than stacking them.
            CompoundButtonBindingAdapter.setListeners(this.rememberCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener) null, checkedListener);
            TextViewBindingAdapter.setTextWatcher(this.helperText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener1);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener2);
            TextViewBindingAdapter.setTextWatcher(this.secondNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener3);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener4);
            // setOnClickListener replaces any earlier click listener, so each radio keeps only the
            // one given here.
            this.radioOne.setOnClickListener(this.clickListener1);
            this.radioTwo.setOnClickListener(this.clickListener2);
            this.radioThree.setOnClickListener(this.clickListener3);
            this.radioFour.setOnClickListener(this.clickListener4);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener5);
            TextViewBindingAdapter.setTextWatcher(this.fifthInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener6);
            TextViewBindingAdapter.setTextWatcher(this.photoNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener7);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener8);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener9);
            TextViewBindingAdapter.setTextWatcher(this.countryInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener10);
            TextViewBindingAdapter.setTextWatcher(this.ownerNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener11);
            TextViewBindingAdapter.setTextWatcher(this.ownerIdInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener12);
            TextViewBindingAdapter.setTextWatcher(this.contactInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener13);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener14);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener15);
            TextViewBindingAdapter.setTextWatcher(this.faxInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textListener16);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            // The watchers were attached just above, so in a full pass a setText that changes a
            // field's text calls its listener, which writes the same text back. The extra pass
            // that follows finds the text equal and stops.
            TextViewBindingAdapter.setText(this.helperText, viewModelClientNameGet);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelEngineNumberGet);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            TextViewBindingAdapter.setText(this.secondNameInput, viewModelFleetNumberGet);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            TextViewBindingAdapter.setText(this.thirdInput, viewModelLicExpireDateGet);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // Both radios of a pair are set together from one read, so they always reflect the
            // same warrantyActive value; with null, both end unchecked.
            CompoundButtonBindingAdapter.setChecked(this.radioOne, viewModelWarrantyActiveEqualsTrue);
            CompoundButtonBindingAdapter.setChecked(this.radioTwo, viewModelWarrantyActiveEqualsFalse);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioThree, viewModelServicePlanActiveEqualsTrue);
            CompoundButtonBindingAdapter.setChecked(this.radioFour, viewModelServicePlanActiveEqualsFalse);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            TextViewBindingAdapter.setText(this.fourthInput, viewModelMileageGet);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            TextViewBindingAdapter.setText(this.fifthInput, viewModelMmCodeGet);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            TextViewBindingAdapter.setText(this.photoNameInput, viewModelRegNumberGet);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, viewModelReservePriceGet);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            TextViewBindingAdapter.setText(this.cityInput, viewModelRetailPriceGet);
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            TextViewBindingAdapter.setText(this.countryInput, viewModelServiceCommentsGet);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            TextViewBindingAdapter.setText(this.ownerNameInput, viewModelSpareKeyNotesGet);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            // One read of spareKeyRecon fills both fields, keeping them equal, and the watchers on
            // both fields write back into it.
            TextViewBindingAdapter.setText(this.ownerIdInput, viewModelSpareKeyReconGet);
            TextViewBindingAdapter.setText(this.contactInput, viewModelSpareKeyReconGet);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            // Opposite visibilities from one hasReconValues read; this is the only place in this
            // binding where either layout's visibility is set.
            this.ownerIdLayout.setVisibility(viewModelHasReconValuesViewVISIBLEViewGONE);
            this.contactLayout.setVisibility(viewModelHasReconValuesViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelStockGet);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, viewModelTradePriceGet);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            // Last view write. A new mask added above needs a matching branch down here, or its
            // value is read and observed but never shown.
            TextViewBindingAdapter.setText(this.faxInput, viewModelVinNumberGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the only variable this binding takes; any other id returns false so the caller
        // knows it was not applied. A variable of the wrong type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((VehicleDetailsViewModel4) variable);
            return true;
        }
        return false;
    }
}
