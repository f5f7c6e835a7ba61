/*
 * An image button that either previews an existing photo or asks its listener to capture one,
 * depending on photoTaken. The owner calls setImageDetails to supply the image name and listener,
 * then updates state through setPhotoHasBeenTaken, setDownloadDetails and disableEditing, and each
 * click reads that state when it happens. Clicks go through DebouncedClickListener with a 500L
 * interval rather than a plain listener.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dealer.ui.DebouncedClickListener;

import app.damage.PhotoPreviewDialog;

public class PhotoButton extends AppCompatImageView {



    private PhotoButtonListener listener;
    private String imageName;
    private String downloadDetails;
    /**
     * Passed to the preview dialog; true from construction until disableEditing is called, and
     * nothing here sets it back to true.
     */
    private boolean editable;
    private boolean hasDownloadDetails;
    private boolean allowPreview;
    /**
     * Chooses the click action: true shows the preview dialog, false requests a new photo from the
     * listener.
     */
    private boolean photoTaken;
    private boolean photoUpdated;


    public PhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
        photoTaken = false;
        allowPreview = false;
        photoUpdated = false;
        editable = true;
    }

    private void initClickListener() {
        this.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {



                if (photoTaken) {

                    // imageName is still null if setImageDetails has not been called yet.
                    PhotoPreviewDialog previewDialog = PhotoPreviewDialog.newInstance(imageName, allowPreview, editable);


                    // Only a non-null, non-empty encoded string is attached; otherwise the dialog
                    // gets just the name and flags.
                    if (hasDownloadDetails) {
                        previewDialog.setEncodedImage(downloadDetails);
                    }

                    androidx.fragment.app.FragmentManager fragmentManager;

                    // The listener must be a FragmentActivity or a Fragment, because any other implementation
                    // throws ClassCastException in the cast below. With no listener the preview is
                    // skipped silently.
                    if (listener instanceof FragmentActivity) {
                        fragmentManager = ((FragmentActivity) listener).getSupportFragmentManager();
                    } else if (listener != null) {
                        fragmentManager = ((Fragment) listener).getChildFragmentManager();
                    } else {
                        return;
                    }

                    previewDialog.show(fragmentManager, "PREVIEW_DIALOG_TAG");
                }
                else {
                    if (listener != null) {
                        // The listener does the capturing; this button only switches to preview
                        // mode once the owner calls setPhotoHasBeenTaken(true).
                        listener.onPhotoRequested(imageName);
                    }
                    else {
                        Log.w("Photo Button", "Calling activity does not implement interface.");
                    }
                }


            }
        });
    }

    public String getImageName() {
        return imageName;
    }

    public void disableEditing() {
        editable = false;
    }

    public boolean isPhotoTaken() {
        return photoTaken;
    }

    public boolean isPhotoUpdated() {
        return photoUpdated;
    }

    public void setImageDetails(String imageName, boolean allowPreview, PhotoButtonListener listener) {
        this.imageName = imageName;
        this.allowPreview = allowPreview;
        this.listener = listener;
    }

    public void setDownloadDetails(String encodedImage) {
        // The flag is computed from the argument, so null and empty both leave hasDownloadDetails
        // false while the raw value is still stored.
        hasDownloadDetails = encodedImage != null && !encodedImage.isEmpty();
        downloadDetails = encodedImage;
    }

    public void setPhotoHasBeenTaken(boolean photoTaken) {
        this.photoTaken = photoTaken;
    }

    public void setPhotoUpdated(boolean photoUpdated) {
        this.photoUpdated = photoUpdated;
    }

    /**
     * Implemented by the hosting FragmentActivity or Fragment, which also supplies the fragment
     * manager used to show the preview.
     */
    public interface PhotoButtonListener {
        void onPhotoChanged(String imageName);
        void onPhotoRemoved(String imageName);
        void onPhotoRequested(String imageName);
    }
}
