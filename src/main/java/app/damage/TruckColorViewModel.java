/*
 * Specialises the panel view model for the truck-top view. It loads a map from damage name to
 * colour out of an XML resource. From that map it publishes the set of colours that belong to
 * recorded damages, and it marks a fresh load as needed after each save.
 */
package app.damage;

import android.app.Application;
import android.graphics.Color;

import androidx.lifecycle.SavedStateHandle;

import app.util.XmlResources;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.inspection.PanelViewModel;

public class TruckColorViewModel extends PanelViewModel {

    public TruckColorViewModel(Application application, SavedStateHandle handle) {
        super(application, handle);
    }

    @Override
    protected void loadColourMaps() {
        topColours = new HashMap<>();
        for (Map.Entry<String, String> entry : XmlResources.parseStringMap(getApplication(), topMapRes).entrySet()){
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
            topColours.put(entry.getKey(), Color.parseColor(entry.getValue()));
        }
    }

    @Override
    protected void recomputeDamageIds() {
        // Damage names with no entry in the colour map are skipped. Names that share a colour add
        // it only once.
        Set<Integer> temp = new HashSet<>(); // these sets are autoboxing their ints
        for (String damageString: damages.keySet()) {
            if (topColours.containsKey(damageString)) {
                temp.add(topColours.get(damageString));
            }
        }
        topDamageIds.setValue(temp);
    }

    @Override
    public void saveDamages(int vehicleId) {
        super.saveDamages(vehicleId);

        // Set after the inherited save, so the next load fetches the data again.
        setFreshLoadRequired(true);
    }

}
