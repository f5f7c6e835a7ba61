/*
 * A Material button that takes its background, text colour and icon tint from StageStyles for its
 * context, set in the constructor after the XML attributes are applied.
 */
package za.co.drarador.onlinetrucks.customcomponents.dol;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.util.StageStyles;

public class DOLMaterialButton extends MaterialButton {

    public DOLMaterialButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTheme();
    }

    /**
     * Runs after super, so these colours replace any the layout attributes set.
     */
    private void applyTheme() {
        setBackgroundColor(StageStyles.getActionColour(getContext()));
        setTextColor(StageStyles.getTextColour(getContext()));
        setIconTint(StageStyles.createTextColorList(getContext()));
    }

}
