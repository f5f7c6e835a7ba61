/*
 * Shows a scrolling radio group of colour swatches from OptionLoader's colour list, with a heading
 * and an error line. onInflate stores the layout attributes, onCreateView builds one button per
 * option and keeps it in optionButtons, and onDestroyView drops every view reference. Any check in
 * the group, from a tap or from selectOption, clears the error and passes the key and description
 * to the listener. selectOption, showError and clearError need the view to exist.
 */
package za.co.drarador.onlinetrucks.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import app.model.ColorOption;
import app.util.OptionLoader;
import app.util.StageStyles;
import app.util.UiHelper;
import za.co.drarador.onlinetrucks.dealersonline.R;

import java.util.HashMap;
import java.util.LinkedList;

public class ColorPickerFragment extends Fragment {

    /**
     * These view references are valid only between onCreateView and onDestroyView, which sets them
     * back to null.
     */
    private View rootView;
    private RadioGroup optionGroup;
    private TextView headingView;
    private TextView errorView;
    private HorizontalScrollView scrollView;

    private String heading;
    private boolean required;

    /**
     * Maps each option key to its button, so selectOption can find the button to check and scroll
     * to.
     */
    private HashMap<String,RadioButton> optionButtons;

    private ColorSelectionListener listener;

    /**
     * This also fires on programmatic checks, so selectOption clears the error and notifies the
     * listener too. The chosen button is found by the group's current checked id.
     */
    private void onOptionChecked(RadioGroup group, int checkedId) {
        clearError();
        if(listener != null){
            //Notify the listener of the selected color
            RadioButton chosen = rootView.findViewById(optionGroup.getCheckedRadioButtonId());
            listener.onSelected(chosen.getTag().toString(),chosen.getText().toString());
        }
    }

    /**
     * Returns quietly if the view was torn down or the key is unknown, because it runs from a
     * posted callback.
     */
    private void scrollToOption(String category){
        if(scrollView != null && optionButtons != null && optionButtons.get(category) != null){
            UiHelper.scrollToHorizontalView(scrollView, optionButtons.get(category));
        }
    }

    /**
     * Builds one button per colour option, in list order. The checked and disabled drawables and
     * the text colours are made once and shared by every button.
     */
    private void populateOptions(){
        LinkedList<ColorOption> options = OptionLoader.loadColors(getContext(),required);
        int optionWhite = getResources().getColor(R.color.white);
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.selector_stroke);
        int strokeColor = getResources().getColor(R.color.colorDarkGrey);
        int swatchSize = getResources().getDimensionPixelSize(R.dimen.selector_size);
        int spacing = getResources().getDimensionPixelSize(R.dimen.selector_padding);

        //Create checked and unchecked style states
        GradientDrawable checked = StageStyles.createButtonBackground(getContext(),getResources());

        GradientDrawable disabled = StageStyles.createDisabledBackground(getResources());

        ColorStateList stateList = StageStyles.createTextColorStates(getContext());

        StateListDrawable colorDrawable;

        for(ColorOption option : options){
            //Create radio button
            AppCompatRadioButton button = new AppCompatRadioButton(getContext());

            //Create Selector Background
            colorDrawable = new StateListDrawable();
            // The first matching entry wins: checked and enabled gets the action background,
            // checked and disabled gets the disabled one, and unchecked gets none.
            colorDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},checked);
            colorDrawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled},disabled);
            colorDrawable.addState(new int[]{-android.R.attr.state_checked},null);
            button.setBackground(colorDrawable);
            button.setTextColor(stateList);
            button.setGravity(Gravity.CENTER);
            // An empty state list draws nothing, which hides the radio circle and leaves only the
            // background and the swatch.
            button.setButtonDrawable(new StateListDrawable());

            button.setText(option.getDescription());
            // The tag and the map key are the key, not the colour code, so the listener and
            // selectOption both work with keys.
            button.setTag(option.getKey());
            button.setPadding(spacing,spacing,spacing,spacing);

            // The colour code is the colour string; Color.parseColor throws IllegalArgumentException
            // for a string it cannot parse.
            int colour = Color.parseColor(option.getColorCode());
            // There are three stops from bottom-left to top-right, two of them the option colour,
            // so the oval is mostly solid and fades to white at one corner.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[]{colour,colour,optionWhite});
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke(strokeWidth,strokeColor);
            drawable.setSize(swatchSize,swatchSize);

            // A repeated key replaces the earlier map entry, but both buttons stay in the group.
            optionButtons.put(option.getKey(),button);

            // The swatch sits above the label, and setSize gives it the intrinsic bounds this call
            // uses.
            button.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
            optionGroup.addView(button);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_color_picker, container,false);
        scrollView = rootView.findViewById(R.id.scroll);

        optionGroup = rootView.findViewById(R.id.color_options);
        optionGroup.setOnCheckedChangeListener((group, checkedId) -> onOptionChecked(group, checkedId));

        headingView = rootView.findViewById(R.id.heading_text);
        headingView.setText(heading == null? "": heading);

        errorView = rootView.findViewById(R.id.error_text);

        optionButtons = new HashMap<>();
        populateOptions();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        scrollView = null;
        optionGroup = null;
        headingView = null;
        errorView = null;
        optionButtons = null;
    }

    /**
     * Runs before onCreateView when the fragment is declared in a layout, so heading and required
     * are set before the view is built. Attribute 0 is the heading and attribute 1 the required
     * flag, which is true when absent.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.colorPicker);

        CharSequence text = attributes.getText(0);
        if(text != null){
            heading = text.toString();
        }

        required = attributes.getBoolean(1,true);

        attributes.recycle();
    }

    public void clearError(){
        //Reset color picker outline color
        errorView.setVisibility(View.INVISIBLE);
        optionGroup.setBackgroundResource(R.drawable.picker_outline);
        // getResources needs an attached fragment, so the heading colour is reset only while the
        // fragment is added.
        if(isAdded()) {
            headingView.setTextColor(getResources().getColor(R.color.textDefault));
        }
    }

    public void showError(String error){
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);

        //Indicate unselected color picker
        headingView.setTextColor(getResources().getColor(R.color.error_color));
        optionGroup.setBackgroundResource(R.drawable.outline_error);
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects a category key and a live view, since optionButtons exists only between onCreateView
     * and onDestroyView. Unknown keys are ignored.
     */
    public void selectOption(String colorId){
        if(!optionButtons.containsKey(colorId)){
            return;
        }

        // The button id comes from the group, which gives an id to each child added without one.
        optionGroup.check(optionButtons.get(colorId).getId());
        // Runs later from the view's queue; scrollToOption re-checks the fields because onDestroyView may
        // have cleared them by then.
        scrollView.post(() -> scrollToOption(colorId));
    }

    public interface ColorSelectionListener{
        void onSelected(String optionId, String optionName);
    }
}
