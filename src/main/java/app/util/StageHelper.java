/*
 * Builds and walks an ordered list of inspection screens, held as fragment class names. loadStages
 * turns the flows OptionLoader returns for an action id into class names, dropping flagged-out
 * stages and, for action ids 2 and 3, putting a ContinueFragment or EditFragment gate first. The
 * shared instance keeps that list. ensureStages loads it lazily and only while it is empty, so a
 * later call with another action id reuses the old list until loadStages is called again. The
 * navigation methods all read this one list and treat VehicleDamageFragment as standing in for
 * DamagePanelFragment.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.customer.CustomerDetailsFragment;
import app.customer.LoanCustomerFragment;

import app.damage.VehicleDamageFragment;

import app.inspection.AccessoriesFragment;
import app.inspection.AccidentFragment;
import app.inspection.CustomerFragment;
import app.inspection.DamagePanelFragment;
import app.inspection.DeclarationFragment;
import app.inspection.FactoryAccessoriesFragment;
import app.inspection.GetWorthAdditionalSummaryFragment;
import app.inspection.MechElecFragment;
import app.inspection.SignatureFragment;
import app.inspection.SummaryFragment;
import app.inspection.TestDriveDetailsFragment;
import app.inspection.VehicleDetailsFragment;
import app.inspection.VehicleDetailsFragment2;
import app.inspection.VehicleDetailsFragment3;
import app.inspection.VehiclePhotosFragment;
import app.inspection.WarrantyChecklistFragment;

import app.model.InspectionFlow;

import inspection.ui.ContinueFragment;
import inspection.ui.EditFragment;

import stock.ui.StockChecksFragment;
import stock.ui.StockVehicleFragment;

import java.util.LinkedList;
import java.util.List;

public class StageHelper {

    /**
     * Fully qualified class names in screen order, possibly starting with a gate class; only
     * loadStages fills it.
     */
    private final LinkedList<String> stages = new LinkedList<>();

    private StageHelper() {

    }

    /**
     * Maps a numeric stage id from a flow to a fragment class name. A non-numeric id makes
     * parseInt throw NumberFormatException; a numeric id outside 1 to 20 gives an empty string,
     * which loadStages still adds to the list.
     */
    private String stageClassName(String stageId) {
        Class<?> cls;
        switch (Integer.parseInt(stageId)) {
            case 1:
                cls = VehicleDetailsFragment2.class;
                break;
            case 2:
                cls = AccessoriesFragment.class;
                break;
            case 3:
                cls = DamagePanelFragment.class;
                break;
            case 4:
                cls = MechElecFragment.class;
                break;
            case 5:
                cls = VehiclePhotosFragment.class;
                break;
            case 6:
                cls = SummaryFragment.class;
                break;
            case 7:
                cls = SignatureFragment.class;
                break;
            case 8:
                cls = DeclarationFragment.class;
                break;
            case 9:
                cls = CustomerFragment.class;
                break;
            case 10:
                cls = TestDriveDetailsFragment.class;
                break;
            case 11:
                cls = VehicleDetailsFragment3.class;
                break;
            case 12:
                cls = CustomerDetailsFragment.class;
                break;
            case 13:
                cls = VehicleDetailsFragment.class;
                break;
            case 14:
                cls = WarrantyChecklistFragment.class;
                break;
            case 15:
                cls = LoanCustomerFragment.class;
                break;
            case 16:
                cls = StockChecksFragment.class;
                break;
            case 17:
                cls = StockVehicleFragment.class;
                break;
            case 18:
                cls = AccidentFragment.class;
                break;
            case 19:
                cls = GetWorthAdditionalSummaryFragment.class;
                break;
            case 20:
                cls = FactoryAccessoriesFragment.class;
                break;
            default:
                return "";
        }
        return cls.getName();
    }

    /**
     * Exactly "TRUCK" gives VehicleDamageFragment; anything else, null included, gives
     * DamagePanelFragment.
     */
    private String vehicleClassName(String vehicleType) {
        Class<?> cls;
        if ("TRUCK".equals(vehicleType)) {
            cls = VehicleDamageFragment.class;
        } else {
            cls = DamagePanelFragment.class;
        }
        return cls.getName();
    }

    /**
     * Converts an action id into the type code passed to OptionLoader. Ids 1 to 4 share code "1",
     * and any id outside 1 to 10 yields an empty string.
     */
    private String stageCodeFor(int actionId) {
        switch (actionId) {
            case 1:
            case 2:
            case 3:
            case 4:
                return "1";
            case 5:
                return "2";
            case 6:
                return "5";
            case 7:
                return "4";
            case 8:
                return "3";
            case 9:
                return "6";
            case 10:
                return "10";
        }
        return "";
    }

    /**
     * Created on the first getInstance call and reused afterwards, so the stage list outlives
     * individual screens.
     */
    private static StageHelper instance = null;

    public static StageHelper getInstance() {
        if (instance == null) {
            instance = new StageHelper();
        }
        return instance;
    }

    /**
     * Builds a new array on each call, so a caller that changes it does not affect others.
     */
    public static int[] getStageTypes() {
        return new int[]{
                2,
                3,
                4
        };
    }

    private void ensureStages(Context ctx, int actionId) {
        if (stages.isEmpty()) {
            loadStages(ctx, actionId);
        }
    }

    /**
     * With no current stage the first entry is returned. When the next entry is
     * DamagePanelFragment it is swapped for the vehicle-type choice, so TRUCK gives
     * VehicleDamageFragment. That screen is never stored in the list, so it is matched explicitly
     * and followed by DamagePanelFragment.
     */
    public String getNextStage(Context ctx, String currentStage, String vehicleType, int actionId) {
        ensureStages(ctx, actionId);
        if (currentStage == null || currentStage.isEmpty()) {
            return stages.getFirst();
        }
        if (currentStage.equals(VehicleDamageFragment.class.getName())) {
            return DamagePanelFragment.class.getName();
        }
        // An unknown currentStage gives index -1, so the first entry comes back; passing the last
        // entry makes get throw IndexOutOfBoundsException.
        int indexOf = stages.indexOf(currentStage);
        String nextClass = stages.get(indexOf + 1);
        if (nextClass.equals(DamagePanelFragment.class.getName())) {
            nextClass = vehicleClassName(vehicleType);
        }
        return nextClass;
    }

    /**
     * Maps VehicleDamageFragment back to DamagePanelFragment because only the latter is stored,
     * then compares it with the final entry.
     */
    public boolean isLastStage(Context ctx, String stageClass, int actionId) {
        ensureStages(ctx, actionId);
        if (stageClass.equals(VehicleDamageFragment.class.getName())) {
            stageClass = DamagePanelFragment.class.getName();
        }
        String last = stages.getLast();
        return last.equals(stageClass);
    }

    /**
     * Gate classes themselves are never enterable. Another stage is enterable when it is first,
     * absent from the list (index -1), or directly after a gate. For example, with
     * [ContinueFragment, A, B], A returns true and B returns false.
     */
    public boolean canEnterStage(Context ctx, String name, int actionId) {
        if (name.equals(ContinueFragment.class.getName()) || name.equals(EditFragment.class.getName())) {
            return false;
        }
        if (name.equals(VehicleDamageFragment.class.getName())) {
            name = DamagePanelFragment.class.getName();
        }
        ensureStages(ctx, actionId);
        int index = stages.indexOf(name);
        if (index > 0) {
            String previousClass = stages.get(index - 1);
            if (previousClass == null) {
                return true;
            }
            return previousClass.equals(EditFragment.class.getName()) || previousClass.equals(ContinueFragment.class.getName());
        }
        return true;
    }

    public boolean isGateStage(String clz) {
        return clz.equals(ContinueFragment.class.getName()) || clz.equals(EditFragment.class.getName());
    }

    /**
     * Action id 2 starts after the ContinueFragment gate, 3 after the EditFragment gate, and any
     * other id at the first entry.
     */
    public String getStartClassName(Context ctx, int actionId) {
        ensureStages(ctx, actionId);
        // Class.forName checks that the name resolves to a loadable class. An empty name from an
        // unknown stage id throws ClassNotFoundException, which is logged, and the method returns
        // null.
        try {
            switch (actionId) {
                case 2: {
                    int i = stages.indexOf(ContinueFragment.class.getName());
                    Class<?> c = Class.forName(stages.get(i + 1));
                    return c.getName();
                }
                case 3: {
                    int i = stages.indexOf(EditFragment.class.getName());
                    Class<?> c = Class.forName(stages.get(i + 1));
                    return c.getName();
                }
                default:
                    Class<?> c = Class.forName(stages.get(0));
                    return c.getName();
            }
        } catch (ClassNotFoundException e) {
            Log.w("STAGE HELPER", "Could not find class! " + e.toString());
            return null;
        }

    }

    /**
     * Rebuilds the list from scratch. Call it directly when the action id changes, because
     * ensureStages only loads an empty list.
     */
    public void loadStages(Context ctx, int actionId) {
        stages.clear();

        switch (actionId) {
            case 2:
                stages.add(ContinueFragment.class.getName());
                break;
            case 3:
                stages.add(EditFragment.class.getName());
                break;
        }
        String type = stageCodeFor(actionId);
        List<InspectionFlow> flows = OptionLoader.loadInspectionFlows(ctx, type);
        // A flow with neither flag is always added. Otherwise its hide flag must be unset in
        // DealerPrefs and its show flag, if present, set. A show flag alone that is unset means
        // skip; a hide flag alone that is unset means add.
        for (InspectionFlow f : flows) {
            if (f.getShowFlag() != null || f.getHideFlag() != null) {
                // skip the stage when its hide flag is set or its show flag is not set
                boolean hidden = f.getHideFlag() != null && DealerPrefs.isConfigFlagSet(ctx, f.getHideFlag());
                boolean shown = f.getShowFlag() == null || DealerPrefs.isConfigFlagSet(ctx, f.getShowFlag());
                if (!hidden && shown) {
                    stages.add(stageClassName(f.getStageId()));
                }
            } else {
                stages.add(stageClassName(f.getStageId()));
            }
        }
    }
}
