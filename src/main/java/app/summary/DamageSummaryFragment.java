/*
 * Shows an inspected vehicle's damages in a dialog: a damage image, a table of mechanical damages
 * and a table of panel damages, all fed by LiveData from DamageSummaryViewModel. onCreateView gets
 * the fragment-scoped view model, inflates the layout and registers observers; each observer fills
 * its table by inflating one content_damage_summary_entry row per damage. In compact mode the
 * mechanical table is hidden and never observed, and panel rows leave the recon column blank. Load
 * errors arrive as (type, message) pairs, and only type 0 raises a dialog.
 */
package app.summary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.model.DamageItem;
import app.model.DamageReport;
import app.model.Tile;
import app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import za.co.drarador.onlinetrucks.dealersonline.R;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class DamageSummaryFragment extends DialogFragment {

   private DamageSummaryViewModel viewModel;


   // Only type code 0 opens a dialog, titled with load_error_title; any other code is ignored. The
   // Integer is unboxed here, so the caller filters out null codes first.
   private void showError(Integer type, String message) {
      if(type == 0) {
         UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), message);
      }
   }

   // Drops null events and events with a null type code before showError unboxes the code.
   private void onErrorEvent(Pair<Integer, String> errorEvent) {
      if(errorEvent != null) {
         if(errorEvent.first != null) {
            showError(errorEvent.first, errorEvent.second);
         }
      }
   }

    private static void showVehicleImage(View v, Bitmap image) {
        ((ImageView)v.findViewById(R.id.vehicle_damage_image)).setImageBitmap(image);
    }

    // Adds one row for every Tile of every part. The heading is "<part title>: <tile label>", with
    // the part title looked up in the view model's partNames by the map key; the recon column gets
    // the tile's hint and the description column gets its value. An empty map adds a single text
    // row instead.
    private void showMechDamages(View root, LayoutInflater inflater, HashMap<String, HashMap<String, Tile>> damages) {
        TableLayout table = root.findViewById(R.id.mech_damages_table);

        if(damages.isEmpty()) {
            TextView text = new TextView(getContext());
            text.setText(getString(R.string.summary_no_mech_damage));
            table.addView(text);
        } else {
            HashMap<String, String> names = viewModel.getPartNames();
            for(Map.Entry<String, HashMap<String, Tile>> part : damages.entrySet()) {
                for(Tile dmg : part.getValue().values()) {
                    View v = inflater.inflate(R.layout.content_damage_summary_entry, table, false);
                    String heading = names.get(part.getKey())+": "+dmg.getLabel();
                    String recon = dmg.getHint();
                    String descr = dmg.getValue();

                    ((TextView) v.findViewById(R.id.damage_heading)).setText(heading);
                    ((TextView) v.findViewById(R.id.damage_recon)).setText(recon);
                    ((TextView) v.findViewById(R.id.damage_description)).setText(descr);

                    table.addView(v);
                }
            }
        }
    }

    // Adds one row per report: the heading is the report id, and the description is the display
    // names of the report's active items joined with ", ", followed by the report's summary on a
    // new line. Example: active items named Dent and Scratch with the summary "Left door" give
    // "Dent, Scratch\nLeft door". Names come from damageNames, keyed by each item's description.
    private void showPanelDamages(View root, LayoutInflater inflater, HashMap<String, DamageReport> damages) {
        HashMap<String, String> names = viewModel.getDamageNames();

        TableLayout table = root.findViewById(R.id.panel_damages_table);
        if(damages.isEmpty()) {
            TextView text = new TextView(getContext());
            text.setText(getString(R.string.summary_no_panel_damage));
            table.addView(text);
        } else {
            for(DamageReport dmg : damages.values()) {
                View v = inflater.inflate(R.layout.content_damage_summary_entry, table, false);
                StringBuilder builder = new StringBuilder();
                // The flag puts the separator before every name except the first, so the text
                // never starts with ", ".
                boolean first = true;
                for(DamageItem item : dmg.getDamages()) {
                    if(item.isActive()) {
                        String descr = names.get(item.getDescription());
                        if(!first) {
                            descr = ", " + descr;
                        } else {
                            first = false;
                        }
                        builder.append(descr);
                    }
                }
                String summary = dmg.getSummary();
                // A null or whitespace-only summary is left out; the newline is added only when
                // item names were written before it, so a report with just a summary has no
                // leading blank line.
                if(summary != null && !summary.trim().isEmpty()) {
                    if(builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(dmg.getSummary());
                }

                ((TextView) v.findViewById(R.id.damage_heading)).setText(dmg.getReportId());
                // Compact inspections show no recon count; otherwise the report's recon count is
                // written as a decimal string.
                if(viewModel.isCompact()) {
                    ((TextView) v.findViewById(R.id.damage_recon)).setText("");
                } else {
                    ((TextView) v.findViewById(R.id.damage_recon)).setText(Integer.toString(dmg.getReconCount()));
                }

                ((TextView) v.findViewById(R.id.damage_description)).setText(builder.toString());

                table.addView(v);
            }
        }

    }

    public static DamageSummaryFragment newInstance() {
      return new DamageSummaryFragment();
   }


   @Override
   public View onCreateView(
         LayoutInflater inflater,
         ViewGroup container,
         Bundle savedInstanceState
   ) {
      // getDialog and its window can be null when the fragment is not shown as a dialog, so the
      // title and animation are set only when both exist.
      if(getDialog() != null && getDialog().getWindow() != null) {
         getDialog().setTitle(R.string.title_activity_damage_summary);
         getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
      }
       // Scoping to this fragment keeps one view model, and so one round of loading, across view
       // re-creation.
       viewModel = new ViewModelProvider(this).get(DamageSummaryViewModel.class);
      View root = inflater.inflate(R.layout.damage_summary_fragment, container, false);

       // Observers are bound to the view lifecycle, so they are removed when the view is destroyed
       // and cannot write to old views.
       viewModel.getError().observe(getViewLifecycleOwner(), (Pair<Integer, String> errorEvent) -> onErrorEvent(errorEvent));
       viewModel.getImage().observe(getViewLifecycleOwner(), (Bitmap image) -> showVehicleImage(root, image));
       // The compact check must match the view model, which never loads mechanical damages in
       // compact mode; the table is hidden instead of being left empty.
       if(!viewModel.isCompact()) {
           viewModel.getMechDamages().observe(getViewLifecycleOwner(), (HashMap<String, HashMap<String, Tile>> mechDamages) -> showMechDamages(root, inflater, mechDamages));
       } else {
           root.findViewById(R.id.mech_damages_table).setVisibility(View.GONE);
       }

       viewModel.getPanelDamages().observe(getViewLifecycleOwner(), (HashMap<String, DamageReport> panelDamages) -> showPanelDamages(root, inflater, panelDamages));
      return root;
   }
}
