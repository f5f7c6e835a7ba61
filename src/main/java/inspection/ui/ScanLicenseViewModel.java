package inspection.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.ArrayList;

import app.model.BarcodeData2;
import app.model.RecordDetails;
import app.model.StatusResult;
import app.util.FormHelper;
import app.util.UiHelper;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Edit gate: finds the evaluation to edit among the loaded ones by VIN (typed or scanned from the
 * licence disc) or by search text (registration or evaluation id), then saves it as progress with
 * inspection type 3. Message codes: 0 error dialog, 1 next stage, 2 plain message, 3 VIN field
 * error, 5 search field error.
 */
public class ScanLicenseViewModel extends ContinueViewModel {

    public final MutableLiveData<String> searchText = new MutableLiveData<>();
    public final MutableLiveData<String> vinText = new MutableLiveData<>();
    /** Shows the search field and the cancel button once a VIN found nothing. */
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>(false);
    private final LiveData<Boolean> enabled;

    public ScanLicenseViewModel(@NonNull Application application) {
        super(application);
        enabled = Transformations.map(getResultState(), state -> state == EMPTY_STATE_NO_DATA);
    }

    public void onScanned(String barcode) {
        BarcodeData2 data = barcode == null ? null : FormHelper.parseVehicleRecord(barcode, true);
        if (data == null) {
            messageEvent.setValue(new StatusResult(2, getApplication().getString(R.string.invalid_barcode_no_data)));
            return;
        }
        vinText.setValue(data.getVinNumber());
        save();
    }

    public void save() {
        String vin = UiHelper.valueOrEmpty(vinText).trim();
        String search = UiHelper.valueOrEmpty(searchText).trim();
        if (vin.isEmpty() && search.isEmpty()) {
            messageEvent.setValue(new StatusResult(3, getApplication().getString(R.string.required)));
            return;
        }
        ArrayList<RecordDetails> options = getOptions().getValue();
        if (options != null) {
            for (RecordDetails details : options) {
                // The VIN is held as the record's status and the registration as its country.
                if ((!vin.isEmpty() && vin.equalsIgnoreCase(details.getStatus()))
                        || (!search.isEmpty() && (search.equalsIgnoreCase(details.getCountry())
                        || search.equals(details.getRecordId())))) {
                    saveSelection(details, 3);
                    return;
                }
            }
        }
        visible.setValue(true);
        messageEvent.setValue(new StatusResult(search.isEmpty() ? 3 : 5,
                getApplication().getString(R.string.edit_not_found)));
    }

    public void cancel() {
        searchText.setValue("");
        visible.setValue(false);
    }

    public LiveData<Boolean> getEnabledLiveData() {
        return enabled;
    }

    public LiveData<StatusResult> getMessageLiveData() {
        return getMessage();
    }
}
