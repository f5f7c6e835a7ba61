/*
 * Shows an animation with a message that can be shown and hidden, and keeps whether it was showing
 * and its message across recreation. Both values are saved under "showing" and "message" and, if
 * it was showing, re-applied in onViewCreated. show and hide use the inflated view, so they work
 * only between onCreateView and onDestroyView.
 */
package za.co.drarador.onlinetrucks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import app.util.StageStyles;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class ProgressFragment extends Fragment {

    /**
     * Inflated root, cleared in onDestroyView.
     */
    private View view;
    private boolean showing;
    private String message;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_progress, container, false);
        final LottieAnimationView animationView = this.view.findViewById(R.id.animation);
        StageStyles.applyCubeOutlines(getContext(), animationView);
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showing", showing);
        outState.putString("message", message);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Only the shown state is restored; a saved hidden state leaves the view as inflated.
            boolean wasShowing = savedInstanceState.getBoolean("showing");
            String message = savedInstanceState.getString("message");
            if (wasShowing) show(message);
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
        showing = false;
    }

    public void show(String message) {
        // The view is made visible and the text set on every call, even when already showing.
        view.setVisibility(View.VISIBLE);
        this.message = message;
        if (!showing) {
            showing = true;
         }
        ((TextView) view.findViewById(R.id.message)).setText(message);
    }
}
