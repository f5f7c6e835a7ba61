/*
 * Shows a title-less dialog with fade animations that cannot be closed by tapping outside it. It
 * hosts a WearTearViewPager whose pages come from a GuidePagerAdapter built with the fragment's
 * context.
 */
package app.damage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.dealer.ui.GuidePagerAdapter;

import za.co.drarador.onlinetrucks.customcomponents.WearTearViewPager;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class WearTearDialogFragment extends DialogFragment {

    /**
     * Use this factory method to create a new instance of this fragment with empty arguments.
     *
     * @return A new instance of WearTearDialogFragment.
     */
    public static WearTearDialogFragment newInstance() {

        // The bundle is empty, but setting it means getArguments() is not null for this fragment.
        WearTearDialogFragment fragment = new WearTearDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // The fade style is set directly on the window attributes, before the layout is
            // inflated.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
            // Only outside taps are blocked, so the back button can still close the dialog.
            getDialog().setCanceledOnTouchOutside(false);
        }

        View view = inflater.inflate(R.layout.wear_and_tear_dialog, container, false);
        WearTearViewPager pager = view.findViewById(R.id.pager);
        // All page content comes from the adapter. The fragment keeps no reference to the pager.
        pager.setAdapter(new GuidePagerAdapter(getContext()));
        return view;
    }
}
