/*
 * Captures a signature in a dialog and stores it through the activity-scoped
 * DocumentSignViewModel. onCreate loads the record's id, width, height and decoded bitmap. After
 * the first layout pass, the drawing view is resized to that width-to-height ratio. Done encodes
 * the drawing as a Base64 PNG, saves it and dismisses; Clear only wipes the canvas.
 */
package app.damage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.model.ShipmentRecord;
import app.util.UiHelper;
import app.viewmodel.DocumentSignViewModel;

import za.co.drarador.onlinetrucks.customcomponents.CaptureSignatureView;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class SignatureDialogFragment extends DialogFragment {

    private DocumentSignViewModel signatureViewModel;

    private long damageId;

    private int signatureWidth;

    private int signatureHeight;

    private Bitmap signatureBitmap;

    /**
     * Runs after layout, so the root's measured width is known. For example, width 400, height 200
     * and a root width of 1000 give a view height of 500. A zero width leaves the view at its
     * layout size.
     */
    private void resizeSignatureView(CaptureSignatureView signatureView, View rootView) {
        if (signatureWidth != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) signatureView.getLayoutParams();
            float aspectRatio = (float) signatureHeight / signatureWidth;
            params.height = (int) (rootView.getMeasuredWidth() * aspectRatio);
            signatureView.setLayoutParams(params);
            signatureView.setBitmap(signatureBitmap);
        }
    }

    private void saveSignature(CaptureSignatureView signatureView, View view) { //SAVE SIGNATURE
        String data = "";
        // A signed drawing is copied into a mutable bitmap before encoding. An unsigned one is
        // saved as the empty string.
        Bitmap signBitmap = signatureView.isSigned()
                ? signatureView.getBitmap().copy(signatureView.getBitmap().getConfig(), true)
                : null;
        if (signBitmap != null) {
            data = UiHelper.encodeBitmapToBase64(signBitmap, Bitmap.CompressFormat.PNG, 100);
        }
        signatureViewModel.saveSignatureData(damageId, data);
        dismiss();
    }

    private static void clearSignature(CaptureSignatureView signatureView, View view) {
        signatureView.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the signature record is shared with the screen that opened
        // this dialog.
        signatureViewModel = new ViewModelProvider(requireActivity())
                .get(DocumentSignViewModel.class);
        ShipmentRecord record = signatureViewModel.getSignature();
        damageId = record.getOrderId();
        // Width is read from getDepth and height from getPieces, and the bitmap is decoded from
        // the tracking code string.
        signatureWidth = record.getDepth();
        signatureHeight = record.getPieces();
        signatureBitmap = UiHelper.decodeBase64Bitmap(record.getTrackingCode());
    }

    /**
     * onCreate assigns these same four fields from the view model, so whichever of the two runs
     * last decides the values.
     */
    public void setSignatureArguments(long documentId, Bitmap signatureBitmap2, int width, int height) {
        this.signatureWidth = width;
        this.signatureHeight = height;
        this.damageId = documentId;
        this.signatureBitmap = signatureBitmap2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(1);
            getDialog().setCanceledOnTouchOutside(false);
        }
        View rootView = inflater.inflate(R.layout.fragment_signature, container, false);
        final CaptureSignatureView signatureView = rootView.findViewById(R.id.signature_capture);
        rootView.post(() -> resizeSignatureView(signatureView, rootView));
        //DONE/CONFIRM BUTTON
        rootView.findViewById(R.id.done_button).setOnClickListener(v -> saveSignature(signatureView, v ));
        rootView.findViewById(R.id.clear_button).setOnClickListener(v -> clearSignature(signatureView, v));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog that wraps
            // its content height.
            getDialog().getWindow().setLayout(-1, -2);
        }
    }
}
