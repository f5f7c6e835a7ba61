/*
 * A radio button whose text colour and background come from StageStyles state lists, applied in
 * the constructor after the XML attributes so they replace them.
 */
package za.co.drarador.onlinetrucks.customcomponents.dol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.util.StageStyles;

public class DOLRadioButton extends AppCompatRadioButton {

    public DOLRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTheme();
    }

    private void applyTheme() {
        setTextColor(StageStyles.createTextColorStates(getContext()));
        setBackground(StageStyles.createSelectorDrawable(getContext()));
    }
}
