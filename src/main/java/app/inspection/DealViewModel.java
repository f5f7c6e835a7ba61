/*
 * Backs a deal screen: it restores a saved deal answer (done flag, reason, deal type and total
 * amount), loads a summary total and vehicle values, derives offer, deposit, net, remaining and
 * difference figures as whole-number strings, and writes the deal back. The constructor binds four
 * fields to the SavedStateHandle and starts loading; if saved state already holds the done flag,
 * the stored deal is not read again. Loading is chained: the deal record, then the summary total,
 * then the vehicle values, after which updateFigures runs when the screen is editable. The private
 * doubles are filled only by that last load step, and save reports success through indexEvent.
 */
package app.inspection;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.dealer.ui.SingleLiveEvent;

import app.model.DealInfo;
import app.model.MeasureRecord;
import app.model.StatusResult;
import app.model.TitledValue;

import app.database.tasks.LoadProgressTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ProgressSaver;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.UiHelper;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DealViewModel extends AndroidViewModel {
    /**
     * Status codes used here: 1 load errors, 4 save errors, and 2, 3, 5 and 6 for the required
     * done flag, reason, deal type and total.
     */
    public final SingleLiveEvent<StatusResult> messages = new SingleLiveEvent<>();
    /**
     * Carries the index passed to save, emitted only after the store succeeds.
     */
    private final SingleLiveEvent<Integer> indexEvent = new SingleLiveEvent<>();
    /**
     * Holds -1 when unknown, 0 for not done and 1 for done; bound to saved state so it survives
     * process death.
     */
    public final MutableLiveData<Integer> dealDone;
    public final MutableLiveData<String> reason;
    public final MutableLiveData<List<TitledValue>> reasons = new MutableLiveData<>();
    /**
     * Text that tracks the net figure until the user types a different value.
     */
    public final MutableLiveData<String> totalAmount;
    public final MutableLiveData<String> offerText = new MutableLiveData<>();
    public final MutableLiveData<String> balanceText = new MutableLiveData<>();
    public final MutableLiveData<String> depositText = new MutableLiveData<>();
    public final MutableLiveData<String> netText = new MutableLiveData<>();
    public final MutableLiveData<String> outstandingText = new MutableLiveData<>();
    public final MutableLiveData<String> remainingText = new MutableLiveData<>();
    public final MutableLiveData<String> dealType;
    public final MutableLiveData<Boolean> editable = new MutableLiveData<>();
    public final MutableLiveData<String> differenceText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadDone = new MutableLiveData<>();
    /**
     * The four doubles start at 0 and are set only in loadProgress, so figures computed before
     * that load finishes use zeros.
     */
    private double outstanding;
    private double cashValue;
    private double getMoreValue;
    private double balance;
    private final NumberFormat formatter;

    public DealViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application);
        // Checked before getLiveData creates the key, so it is true only when a done flag was
        // restored.
        boolean outsideLoad = handle.contains("mDealDone");
        dealDone = handle.getLiveData("mDealDone");
        reason = handle.getLiveData("mReason");
        dealType = handle.getLiveData("mGetMoreDealType");
        totalAmount = handle.getLiveData("mTotalAmount");
        // Whole numbers without separators, rounding half up: 1234.5 becomes "1235".
        formatter = NumberFormat.getInstance();
        formatter.setGroupingUsed(false);
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // Only inspection types 2 and 3 allow editing the figures.
        int inspectionType = DealerPrefs.getInspectionType(getApplication());
        boolean edit = inspectionType == 2 || inspectionType == 3;
        editable.setValue(edit);
        loadData(outsideLoad, edit);
    }

    /**
     * Every check runs even after one fails, so several messages can be posted in one call.
     */
    private boolean validateInputs() {
        boolean valid = true;
        if (dealType.getValue() == null || dealType.getValue().trim().isEmpty()) {
            messages.setValue(new StatusResult(5, getApplication().getString(R.string.required)));
            valid = false;
        }
        // A value of -1 is not null and passes here; the reason is required only for 0.
        if (dealDone.getValue() == null) {
            messages.setValue(new StatusResult(2, getApplication().getString(R.string.required)));
            valid = false;
        } else if (dealDone.getValue() == 0 &&
                (reason.getValue() == null || reason.getValue().trim().isEmpty())) {
            messages.setValue(new StatusResult(3, getApplication().getString(R.string.required)));
            valid = false;
        }
        // The total is required only on editable screens.
        if (editable.getValue() != null && editable.getValue()) {
            if (totalAmount.getValue() == null || totalAmount.getValue().trim().isEmpty()) {
                messages.setValue(new StatusResult(6, getApplication().getString(R.string.required)));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Deposit is 10% of the balance and net is offer minus balance minus deposit: balance 100000
     * and a cash value of 150000 give deposit 10000 and net 40000.
     */
    private void updateFigures() {
        double deposit = balance * 0.1;
        double offer = 0;
        // With no deal type, net and remaining keep their old text while offer shows 0.
        if (dealType.getValue() != null && !dealType.getValue().trim().isEmpty()) {
            if (getApplication().getString(R.string.deal_type_getMore).equals(dealType.getValue())) {
                offer = getMoreValue;
            } else if (getApplication().getString(R.string.deal_type_cash).equals(dealType.getValue())) {
                offer = cashValue;
            }
            double net = offer - balance - deposit;
            String tempNet = netText.getValue();
            String tmpTotal = totalAmount.getValue();
            // The total follows the net value until the user changes it
            if (((tempNet == null || tempNet.isEmpty()) && (tmpTotal == null || tmpTotal.isEmpty()))
                    || (tempNet != null && tmpTotal != null && tempNet.trim().equals(tmpTotal.trim())))
                totalAmount.setValue(formatter.format(net));
            netText.setValue(formatter.format(net));
            // Remaining is net less the outstanding value: 40000 - 15000 gives "15000"... with
            // outstanding 25000 it gives "15000".
            remainingText.setValue(formatter.format(net - outstanding));
        }
        offerText.setValue(formatter.format(offer));
        balanceText.setValue(formatter.format(balance));
        depositText.setValue(formatter.format(deposit));
        outstandingText.setValue(formatter.format(outstanding));
        updateDifference();
    }

    /**
     * skipLoad is true when saved state was restored, so the stored deal is not read over the
     * user's values.
     */
    private void loadData(boolean skipLoad, boolean edit) {
        ThreadPoolTaskRunner runner = new ThreadPoolTaskRunner();
        List<TitledValue> items = new ArrayList<>();
        // Each reason pairs a fixed code with a localized label.
        items.add(new TitledValue("FINANCE_DECLINED", getApplication().getString(R.string.reason_finance_declined)));
        items.add(new TitledValue("REPAYMENT_HIGH", getApplication().getString(R.string.reason_repayment_high)));
        items.add(new TitledValue("SETTLEMENT_HIGH", getApplication().getString(R.string.reason_settlement_high)));
        items.add(new TitledValue("NO_TRADE", getApplication().getString(R.string.reason_no_trade_in)));
        items.add(new TitledValue("OFFER_TOO_LOW", getApplication().getString(R.string.reason_offer_low)));
        items.add(new TitledValue("ANOTHER_DEALER", getApplication().getString(R.string.reason_another_dealer)));
        items.add(new TitledValue("CUSTOMER_PENDING", getApplication().getString(R.string.reason_customer_pending)));
        items.add(new TitledValue("SOLD_PRIVATELY", getApplication().getString(R.string.reason_sold_privately)));
        items.add(new TitledValue("SOLD_TO_OTHER_DEALER", getApplication().getString(R.string.reason_sold_to_other_dealer)));
        reasons.setValue(items);
        if (skipLoad) {
            loadProgress(runner, edit);
        } else {
            // Reads the entry under key 19, the same key saveProgress writes.
            runner.execute(new LoadProgressTask(getApplication(), 19), new ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        DealInfo loaded = SummaryParser.parseDeal(result);
                        if (loaded != null) {
                            // A missing done flag maps to -1, true to 1 and false to 0; a null
                            // result or unparsable deal also gives -1.
                            if (loaded.getDone() == null)
                                dealDone.setValue(-1);
                            else dealDone.setValue(loaded.getDone() ? 1 : 0);
                            totalAmount.setValue(loaded.getTotalAmount());
                            reason.setValue(loaded.getReason());
                            dealType.setValue(loaded.getType());
                        } else dealDone.setValue(-1);
                    } else dealDone.setValue(-1);
                    // Progress loads after the deal fields are set so updateFigures compares the
                    // restored total with the net.
                    loadProgress(runner, edit);
                }

                @Override
                public void onFailure(Exception ex) {
                    messages.setValue(new StatusResult(1, getApplication()
                            .getString(R.string.load_error), true, "Database error on loading progress: " + ex.getLocalizedMessage()));
                    // A failed deal read still goes on to load the figures.
                    loadProgress(runner, edit);
                }
            });
        }
    }

    /**
     * Waits for the summary total before reading the vehicle values, since balance comes from that
     * total.
     */
    private void loadProgress(ThreadPoolTaskRunner runner, boolean edit) {
        UiHelper.loadSummaryTotals(getApplication(), runner, new UiHelper.SummaryListener() {
            @Override
            public void onTotal(int total) {
                runner.execute(new LoadProgressTask(getApplication(), -2), new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            MeasureRecord vehicleInfo = SummaryParser.parseVehicleInfo(result);
                            // Outstanding, cash and other offer values come from the average,
                            // maximum and minimum of the parsed record.
                            outstanding = vehicleInfo.getAvgValue();
                            cashValue = vehicleInfo.getMaxValue();
                            getMoreValue = vehicleInfo.getMinValue();
                            // For inspection type 3, loading counts as done only when isValid
                            // returns null.
                            if (DealerPrefs.getInspectionType(getApplication()) == 3) {
                                loadDone.setValue(vehicleInfo.isValid() == null);
                            } else loadDone.setValue(true);
                        } else {
                            outstanding = 0;
                            cashValue = 0;
                            getMoreValue = 0;
                            loadDone.setValue(true);
                        }
                        // Balance is set only here, on a successful second read.
                        balance = total;
                        // Read-only screens skip computing figures.
                        if (edit) updateFigures();
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        messages.setValue(new StatusResult(1, getApplication()
                                .getString(R.string.load_error), true, "Database error loading progress: " + ex.getLocalizedMessage()));
                        // A failed read still clears the loading state, leaving figures unchanged.
                        loadDone.setValue(true);
                    }
                });
            }

            @Override
            public void onError(String error) {
                messages.setValue(new StatusResult(1, error));
                loadDone.setValue(true);
            }
        });
    }

    /**
     * Maps -1 and null to a null done flag so an unanswered question is stored as absent.
     */
    private void saveProgress(int index) {
        try {
            Boolean done = null;
            if (dealDone.getValue() != null && dealDone.getValue() != -1)
                done = dealDone.getValue() == 1;
            String total = totalAmount.getValue();
            String difference = netText.getValue() == null ? "" : netText.getValue().trim();
            // An unchanged total is stored as empty when moving on
            if (index == 1 && total != null && total.trim().equals(difference)) total = "";
            JSONObject object = SummaryParser.dealToJson(done, reason.getValue(), dealType.getValue(), total);
            new MainThreadTaskRunner().execute(new ProgressSaver(getApplication(), new Pair<>(19, object)), new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Emitting the index only after the store succeeds lets the screen move on
                    // just when data is saved.
                    indexEvent.setValue(index);
                }

                @Override
                public void onFailure(Exception ex) {
                    messages.setValue(new StatusResult(4, getApplication()
                            .getString(R.string.save_error), true, "Database error on save: " + ex.getLocalizedMessage()));
                }
            });
        } catch (JSONException ex) {
            // Thrown while dealToJson builds the object; nothing is stored.
            messages.setValue(new StatusResult(4, getApplication()
                    .getString(R.string.save_error), true, "JSON error on save compile: " + ex.getLocalizedMessage()));
        }
    }

    /**
     * Difference is total minus net as integers: total "45000" and net "40000" give "5000".
     */
    public void updateDifference() {
        String tmpTotal = totalAmount.getValue();
        String tmpDifference = netText.getValue();
        if ((tmpTotal != null && !tmpTotal.trim().isEmpty()) && (tmpDifference != null && !tmpDifference.isEmpty())) {
            try {
                // Integer.parseInt does not trim, so a total with spaces or a decimal point falls
                // through to the not-available text.
                int total = Integer.parseInt(tmpTotal);
                int difference = Integer.parseInt(tmpDifference);
                differenceText.setValue(Integer.toString(total - difference));
                return;
            } catch (NumberFormatException ignore) {
            }
        } else if (tmpTotal != null && !tmpTotal.trim().isEmpty()) return;
        // Reached when the total is empty or either value fails to parse.
        differenceText.setValue(getApplication().getString(R.string.na));
    }

    public LiveData<StatusResult> getMessages() {
        return messages;
    }

    public LiveData<Integer> getIndexEvent() {
        return indexEvent;
    }

    public LiveData<String> getReason() {
        return reason;
    }

    public LiveData<List<TitledValue>> getReasons() {
        return reasons;
    }

    public LiveData<String> getTotalAmount() {
        return totalAmount;
    }

    public void setDealDone(int done) {
        dealDone.setValue(done);
    }

    public void setDealType(String type) {
        dealType.setValue(type);
        // Changing the deal type changes the offer, so figures are recomputed on editable screens.
        if (editable.getValue() != null && editable.getValue()) updateFigures();
    }

    public void setReason(String reason) {
        this.reason.setValue(reason);
    }

    /**
     * Only index 0 validates before saving; other indices save whatever is entered.
     */
    public void save(int index) {
        if (index == 0) {
            if (validateInputs()) saveProgress(0);
        } else saveProgress(index);
    }
}
