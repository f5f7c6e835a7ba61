/*
 * Shows a group of radio-style buttons, one per Document, and reports the tapped page's id and
 * label to an optional listener. Buttons are built from the pages list when the view is created
 * and again when setPages is called. Each button is stored in buttonsById by document id, so
 * selectPage and updateSignatures can reach it. Signed documents get a sign icon above their text,
 * and updateSignatures switches each icon between the sign and sign_done drawables. The checked
 * page id is written to saved state under "selected_page".
 */
package za.co.drarador.onlinetrucks.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import app.model.Document;
import app.util.StageStyles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PagePickerFragment extends Fragment {

    private View rootView;
    private RadioGroup optionsGroup;
    private List<Document> pages;
    /**
     * Document id to its button; created in onCreateView, so setPages and the other lookups need
     * the view to exist first.
     */
    private HashMap<Long, RadioButton> buttonsById;

    /**
     * Optional; while null, taps are ignored.
     */
    private PageSelectListener listener;

   public interface PageSelectListener {
       /**
        * Receives the document id from the button's tag and the button's label text.
        */
       void onPageSelected(Long id, String docNo);
   }

    private void onOptionClicked(View v) {
        if (listener != null)  {
            final RadioButton b = v.findViewById(optionsGroup.getCheckedRadioButtonId());
            // The tag holds the Document id set in addOptionButtons, and the text is that
            // document's label.
            listener.onPageSelected((Long) b.getTag(), b.getText().toString());
        }
    }

    private void addOptionButtons() {
        // A null or empty list adds no buttons.
        if (pages != null && !pages.isEmpty()) {
            final int padding = getResources().getDimensionPixelSize(R.dimen.selector_padding);
            final int maxDim = getResources().getDimensionPixelSize(R.dimen.selector_size);
            for (Document m : pages) {
                final AppCompatRadioButton b = new AppCompatRadioButton(getContext());
                b.setBackgroundDrawable(StageStyles.createSelectorDrawable(getContext()));
                b.setTextColor(StageStyles.createTextColorStates(getContext()));
                b.setGravity(Gravity.CENTER);
                b.setText(m.getLabel());
                // The tag carries the document id used by the click handler and by
                // onSaveInstanceState.
                b.setTag(m.getId());
                b.setPadding(padding, padding, padding, padding);
                b.setOnClickListener(ctl -> onOptionClicked(ctl));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                // These margins are raw pixels, unlike the padding and icon size, which come from
                // dimension resources.
                params.setMargins(15, 15, 15, 15);
                b.setLayoutParams(params);
                if (m.isSigned()) {
                    // The icon is decoded from the sign drawable and fitted into a maxDim square.
                    Bitmap bmp = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sign), maxDim, maxDim);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
                    b.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                // An empty StateListDrawable draws no radio circle, so only the styled background
                // and text show.
                b.setButtonDrawable(new StateListDrawable());
                buttonsById.put(m.getId(), b);
                // RadioGroup gives a child without an id a generated one, which check() and
                // getCheckedRadioButtonId then use.
                optionsGroup.addView(b);
            }
        }
    }

    /**
     * Fits a bitmap into the box keeping its aspect: a box wider than tall fixes the height, any
     * other fixes the width. Example: a 100x50 source in a 40x40 box takes the width branch,
     * giving 40 by 40 / 2.0 = 20. Non-positive sizes return the input unchanged.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (height > 0 && width > 0) {
            final float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
            if ((float) width / height > 1.0f) {
                final int newWidth = (int) (height * aspect);
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, height, true);
            } else {
                final int newHeight = (int) (width / aspect);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, newHeight, true);
            }

        }
        return bitmap;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_page_picker, container, false);
        optionsGroup = this.rootView.findViewById(R.id.options);
        buttonsById = new HashMap<>();
        addOptionButtons();
        return this.rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // -1 means no button is checked, so no id is saved.
        if (optionsGroup.getCheckedRadioButtonId() > -1) {
            Long id = (Long) rootView.findViewById(optionsGroup.getCheckedRadioButtonId()).getTag();
            outState.putLong("selected_page", id);
        }

        super.onSaveInstanceState(outState);
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    public void setPages(final List<Document> pages) {
        this.pages = pages;
        addOptionButtons();
    }

    public void selectPage(Long id) {
        // Ids with no button are ignored.
        if (buttonsById.containsKey(id)) optionsGroup.check(buttonsById.get(id).getId());
    }

    public void updateSignatures(Map<Long, Boolean> map) {
        int maxDim = getResources().getDimensionPixelSize(R.dimen.selector_size);

        for (Map.Entry<Long, Boolean> e : map.entrySet()) {
            // true picks sign_done and false picks sign; the bitmap is decoded even when no button
            // matches the key.
            final Bitmap bmp = BitmapFactory.decodeResource(getResources(), e.getValue() ? R.drawable.sign_done : R.drawable.sign);
            final Bitmap sCaled = scaleBitmap(bmp, maxDim, maxDim);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), sCaled);
            if (buttonsById.get(e.getKey()) != null) buttonsById.get(e.getKey()).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }
}
