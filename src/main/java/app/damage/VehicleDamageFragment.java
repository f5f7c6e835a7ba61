/*
 * A read-only DamagePanelFragment that shows only the truck's top view. applyDamageLayout inflates
 * the top-only layout and picks the top mask. bindPartImages wires that mask to the top image, and
 * observeOverlays redraws the blurred top overlay whenever the view model's top damage ids change.
 */
package app.damage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.inspection.DamagePanelFragment;
import app.inspection.PanelViewModel;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class VehicleDamageFragment extends DamagePanelFragment {

    @Override
    protected void bindPartImages(View rootView, boolean showMarkers) {
        ImageView vehicleImageView = rootView.findViewById(R.id.top_image);
        // topMaskRes is set in applyDamageLayout, so that must run before this binding uses it.
        setupTouchMask(vehicleImageView, topMaskRes,
                PanelViewModel.ViewPosition.TOP, false);
    }

    @Override
    protected void observeOverlays(View rootView, boolean showRegions) {
        viewModel.getTopDamageIds().observe(getViewLifecycleOwner(),
                ids -> showTopOverlay2(rootView, ids));
    }

    @Override
    protected void applyDamageLayout(View rootView) {
        damageLayout = rootView.findViewById(R.id.vehicle_damage_images);
        LayoutInflater inflater = (LayoutInflater) callbacks.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        topMaskRes = R.drawable.truck_base_top_input_map;
        inflater.inflate(R.layout.content_truck_top_only_damage, damageLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Set before super.onCreateView so the base class builds the view already in read-only
        // mode.
        readOnly = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showTopOverlay2(View rootView, Set<Integer> damageIds) {
        // A null id set, as before any value is posted, leaves the current overlay as it is.
        if (null == damageIds) {
            return;
        }
        showBlurredOverlay(rootView, topMaskRes, R.id.top_overlay, damageIds);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the TruckColorViewModel lives as long as this fragment.
        viewModel = new ViewModelProvider(this).get(TruckColorViewModel.class);
    }
}
