/*
 * Shows a scrolling radio group of icon options, loading one of three OptionLoader sets chosen by
 * the iconSet layout attribute. onCreateView inflates the layout, and populateIcons builds one
 * button per option with a scaled bitmap on top, keyed in optionButtons by category. onDestroyView
 * drops the view references. A tap clears the error and reports the button's tag and text to the
 * listener, while selectOption checks a button without notifying it. getSelectedTag,
 * setOptionsEnabled, setOptionsFocusable and the error methods act only on the live view.
 */
package za.co.drarador.onlinetrucks.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import app.model.Artwork;
import app.util.OptionLoader;
import app.util.StageStyles;
import app.util.UiHelper;
import za.co.drarador.onlinetrucks.dealersonline.R;

import java.util.HashMap;
import java.util.LinkedList;

public class IconPickerFragment extends Fragment {

    private View rootView;
    private RadioGroup optionGroup;
    private TextView headingView;
    private TextView errorView;
    private HorizontalScrollView scrollView;

    private String heading;
    /**
     * Set 0 loads vehicle options, 1 fuel options and 2 interior options. Any other value leaves
     * the list empty, so no buttons are built.
     */
    private int iconSet;

    private HashMap<String,RadioButton> optionButtons;

    private IconSelectionListener listener;

    /**
     * This is each button's click listener, so it runs only on taps. The tap has already checked
     * the button, so its own findViewById with the checked id returns that button.
     */
    private void onOptionClick(View view) {
        clearError();
        if(listener != null){
            //Notify the listener of the selected icon
            RadioButton chosen = view.findViewById(optionGroup.getCheckedRadioButtonId());
            listener.onSelected(chosen.getTag().toString(),chosen.getText().toString());
        }
    }

    private void scrollToOption(String icon){
        if(scrollView != null && optionButtons != null && optionButtons.get(icon) != null){
            UiHelper.scrollToHorizontalView(scrollView, optionButtons.get(icon));
        }
    }

    /**
     * Picks the option list and icon size from iconSet: set 0 uses the larger selector_size_h, and
     * sets 1 and 2 use selector_size. The drawables and text colours made before the loop are
     * shared by every button.
     */
    private void populateIcons(){
        LinkedList<Artwork> options = new LinkedList<>();
        int optionSize = 0;

        switch (iconSet){
            case 0:
                options = OptionLoader.loadVehicleOptions(getContext());
                optionSize = getResources().getDimensionPixelSize(R.dimen.selector_size_h);
                break;

            case 1:
                options = OptionLoader.loadFuelOptions(getContext());
                optionSize = getResources().getDimensionPixelSize(R.dimen.selector_size);
                break;

            case 2:
                options = OptionLoader.loadInteriorOptions(getContext());
                optionSize = getResources().getDimensionPixelSize(R.dimen.selector_size);
                break;
        }

        int spacing = getResources().getDimensionPixelSize(R.dimen.selector_padding);

        //Create checked and unchecked style states
        GradientDrawable checked = StageStyles.createButtonBackground(getContext(),getResources());
        GradientDrawable disabled = StageStyles.createDisabledBackground(getResources());
        ColorStateList stateList = StageStyles.createTextColorStates(getContext());

        StateListDrawable colorDrawable;
        int resource;
        Bitmap bitmap;
        Bitmap scaledBitmap;

        for(Artwork option : options){
            //Create radio button
            AppCompatRadioButton button = new AppCompatRadioButton(getContext());

            //Create Selector Background
            colorDrawable = new StateListDrawable();
            // The first match wins: checked and enabled gets the action background, checked and
            // disabled (as setOptionsEnabled(false) makes it) gets the disabled one, and unchecked
            // gets none.
            colorDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},checked);
            colorDrawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled},disabled);
            colorDrawable.addState(new int[]{-android.R.attr.state_checked},null);
            button.setBackgroundDrawable(colorDrawable);
            button.setTextColor(stateList);
            button.setGravity(Gravity.CENTER);
            // An empty state list hides the radio circle, leaving the background and the icon.
            button.setButtonDrawable(new StateListDrawable());

            button.setText(option.getId());
            // Tag and map key are the plist key (the Artwork category), as in the colour picker.
            button.setTag(option.getCategory());
            button.setPadding(spacing,spacing,spacing,spacing);
            button.setOnClickListener(this::onOptionClick);
            button.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            // The name must name a drawable resource in this app's package.
            resource = getResources().getIdentifier(option.getName(),"drawable",getContext().getPackageName());
            bitmap = BitmapFactory.decodeResource(getResources(),resource);
            // The bitmap is scaled before it is wrapped, because the compound drawable's intrinsic
            // bounds follow the bitmap's own size.
            scaledBitmap = scaleBitmap(bitmap,optionSize,optionSize);

            BitmapDrawable icon = new BitmapDrawable(getResources(),scaledBitmap);
            button.setCompoundDrawablesWithIntrinsicBounds(null,icon,null,null);
            // A repeated category replaces the earlier map entry, but both buttons stay in the
            // group.
            optionButtons.put(option.getCategory(),button);
            optionGroup.addView(button);
        }
    }

    /**
     * Fits the bitmap by aspect ratio: a wide box fixes the height and derives the width, and any
     * other box fixes the width and derives the height. With a square box, say 96 by 96, and a 200
     * by 100 bitmap, ratioBitmap is 2 and ratioMax is 1, so the else branch gives 96 by 48. A
     * bound of zero or less returns the bitmap unscaled.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > 1) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        }
        return bitmap;
    }

    public void setListener(IconSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Expects an option id and a live view; optionButtons is null before onCreateView and after
     * onDestroyView. Unknown ids are ignored.
     */
    public void selectOption(String iconId){
        if(!optionButtons.containsKey(iconId)){
            return;
        }

        // The id comes from the group, which assigns one to each child added without one. check
        // does not fire the click listener, so no listener call follows.
        optionGroup.check(optionButtons.get(iconId).getId());
        // Runs later from the view's queue; scrollToOption re-checks the fields because onDestroyView may
        // have cleared them by then.
        scrollView.post(() -> scrollToOption(iconId));
    }

    /**
     * The map is rebuilt with each new view. Unlike the colour picker, the group gets no
     * checked-change listener, because taps are handled per button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_icon_picker, container,false);
        scrollView = rootView.findViewById(R.id.scroll);

        optionGroup = rootView.findViewById(R.id.options);

        headingView = rootView.findViewById(R.id.heading_text);
        headingView.setText(heading == null? "": heading);

        errorView = rootView.findViewById(R.id.error_text);

        optionButtons = new HashMap<>();
        populateIcons();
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
     * Runs before onCreateView when the fragment is declared in a layout. Attribute 0 is the
     * heading and attribute 1 the icon set, which defaults to 0.
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.iconPicker);

        CharSequence text = attributes.getText(0);
        if(text != null){
            heading = text.toString();
        }

        iconSet = attributes.getInteger(1,0);

        attributes.recycle();
    }

    public void clearError(){
        //Reset picker outline color
        errorView.setVisibility(View.INVISIBLE);
        optionGroup.setBackgroundResource(R.drawable.picker_outline);
        // The heading colour is reset only while the fragment is attached, because getResources
        // needs an attached fragment.
        if(isAdded()) {
            headingView.setTextColor(getResources().getColor(R.color.textDefault));
        }
    }

    /**
     * Returns the checked button's tag, which is its category, or an empty string when the group
     * reports -1 for no selection.
     */
    public String getSelectedTag(){
        if(optionGroup.getCheckedRadioButtonId() > -1) {
            return rootView.findViewById(optionGroup.getCheckedRadioButtonId()).getTag().toString();
        }
        return "";
    }

    /**
     * A checked button that is disabled switches to the disabled background through its state
     * list.
     */
    public void setOptionsEnabled(boolean enabled){
        for(RadioButton button : optionButtons.values()){
            button.setEnabled(enabled);
        }
    }

    public void showError(String error){
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);

        //Indicate unselected icon picker
        optionGroup.setBackgroundResource(R.drawable.outline_error);
        // Uses the same attached check as clearError.
        if(isAdded()) {
            headingView.setTextColor(getResources().getColor(R.color.error_color));
        }
    }

    /**
     * Needs the live view, because optionButtons is null outside the view's lifetime.
     */
    public void setOptionsFocusable(boolean flag){
        for(RadioButton button : optionButtons.values()){
            button.setFocusable(flag);
        }
    }

    public interface IconSelectionListener{
        void onSelected(String optionId, String optionName);
    }
}
