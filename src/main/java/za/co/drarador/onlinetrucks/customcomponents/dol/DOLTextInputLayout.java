/*
 * A text input layout that, once built, colours its box outline and hint by state and gives the
 * counter and helper text the default text colour.
 */
package za.co.drarador.onlinetrucks.customcomponents.dol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import app.util.StageStyles;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class DOLTextInputLayout extends TextInputLayout {

    public DOLTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyColorStates();
    }

    private void applyColorStates() {
        // ColorStateList uses the first state set that matches, so a focused field takes the
        // action colour and an unfocused disabled one dark grey. The empty set matches everything
        // else and gives the default text colour.
        final int states[][] = {new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_enabled}, new int[]{}};

        final int colours[] = {StageStyles.getActionColour(getContext()),
                getResources().getColor(R.color.colorDarkGrey),getResources().getColor(R.color.textDefault)};

        ColorStateList colorStateList = new ColorStateList(states,colours);

        setBoxStrokeColorStateList(colorStateList);
        setDefaultHintTextColor(colorStateList);
        setCounterTextColor(ColorStateList.valueOf(getResources().getColor(R.color.textDefault)));
        setHelperTextColor(ColorStateList.valueOf(getResources().getColor(R.color.textDefault)));
    }
}
