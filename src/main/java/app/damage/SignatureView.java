/*
 * Stacks a full-size "sign here" label under a white ImageView that shows a signature bitmap
 * decoded once, in the constructor, from the record's base64 tracking code. A pre-draw listener
 * shows the image when a bitmap exists and otherwise keeps it invisible, so the label shows
 * through. The listener is removed when the view detaches and added again when it reattaches. The
 * getters expose record fields as signature size, position and id, falling back to 0 or -1 when
 * there is no record.
 */
package app.damage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StageStyles;
import app.util.UiHelper;

import app.model.ShipmentRecord;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SignatureView extends FrameLayout {

    private final ShipmentRecord signatureBase;
    private Bitmap signatureBitmap;
    private final ImageView signatureImage;
    /**
     * A single listener object is kept so the same instance can be removed and added again; a
     * fresh method reference would not match on removal.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = this::onPreDraw;
    private boolean preDrawListenerRemoved;

    public SignatureView(Context context, ShipmentRecord base) {
        super(context);
        this.signatureBase = base;
        // A null record or an empty tracking code leaves signatureBitmap null, so only the label
        // is visible.
        if (null != base && null != base.getTrackingCode() && base.getTrackingCode().length() > 0) {
            this.signatureBitmap = UiHelper.decodeBase64Bitmap(base.getTrackingCode());
        }
        setLayoutParams(new MarginLayoutParams(1, 1));
        TextView signLabel = new TextView(context);
        signLabel.setBackgroundColor(StageStyles.getActionColour(getContext()));
        signLabel.setText(context.getResources().getString(R.string.sign_here));
        signLabel.setTextColor(StageStyles.getTextColour(getContext()));
        signLabel.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT in both dimensions, so the label and the image each fill the frame.
        addView(signLabel, -1, -1);
        signatureImage = new ImageView(context);
        signatureImage.setVisibility(View.INVISIBLE);
        signatureImage.setBackgroundColor(Color.parseColor("#ffffff"));
        addView(signatureImage, -1, -1);
        signatureImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag skips the first attach, because the constructor already registered the
        // listener.
        if (preDrawListenerRemoved) {
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            preDrawListenerRemoved = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListenerRemoved = true;
        super.onDetachedFromWindow();
    }

    private boolean onPreDraw() {
        if (null != this.signatureBitmap) {
            signatureImage.setImageBitmap(signatureBitmap);
            signatureImage.setVisibility(View.VISIBLE);
        } else {
            signatureImage.setVisibility(View.INVISIBLE);
        }
        // Returning true lets the pending draw continue.
        return true;
    }

    /**
     * The height comes from getPieces, the width from getDepth, X from getWidth and Y from
     * getHeight, as mapped below.
     */
    public int getSignatureBaseHeight() {
        if (null != signatureBase) {
            return signatureBase.getPieces();
        }
        return 0;
    }

    public int getSignatureBaseWidth() {
        if (null != signatureBase) {
            return signatureBase.getDepth();
        }
        return 0;
    }

    public int getSignatureBaseX() {
        if (null != signatureBase) {
            return signatureBase.getWidth();
        }
        return 0;
    }

    public int getSignatureBaseY() {
        if (null != signatureBase) {
            return signatureBase.getHeight();
        }
        return 0;
    }

    public long getSignatureId() {
        if (null != signatureBase) {
            return signatureBase.getOrderId();
        }
        // -1 marks a view built without a record.
        return -1;
    }
}
