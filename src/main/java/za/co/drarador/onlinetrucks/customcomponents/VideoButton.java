/*
 * An image button that previews a recorded video or asks its listener to record one.
 * setVideoDetails picks the mode by whether a Uri is present, and setup supplies the listener and
 * marks the button ready, a flag forwarded to the preview dialog. Until setup runs, clicks without
 * a video only log a warning and clicks with a video do nothing.
 */
package za.co.drarador.onlinetrucks.customcomponents;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dealer.ui.DebouncedClickListener;

import app.damage.VideoPreviewDialogFragment;

public class VideoButton extends AppCompatImageView {

    private VideoButtonListener listener;

    private boolean hasVideo;
    /**
     * False until setup is called; passed unchanged to VideoPreviewDialogFragment.newInstance.
     */
    private boolean ready;


    private Uri videoUri;
    private String videoDetails;


    public VideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
        hasVideo = false;
        ready = false;
    }

    private void initClickListener() {
        this.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onDebouncedClick(View v) {

                if (hasVideo) {
                    // videoUri is non-null here, because hasVideo is true only when
                    // setVideoDetails received a non-null Uri.
                    androidx.fragment.app.DialogFragment previewDialog = VideoPreviewDialogFragment.newInstance(videoUri, ready);

                    androidx.fragment.app.FragmentManager fragmentManager;

                    // The listener must be a FragmentActivity or a Fragment, because other types throw
                    // ClassCastException. With no listener the preview is skipped silently.
                    if (listener != null && listener instanceof FragmentActivity) {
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
                        // Recording is left to the listener; the button switches to preview only
                        // when the owner later passes a non-null Uri to setVideoDetails.
                        listener.onRecordRequested();
                    }
                    else {
                        Log.w("Video Button", "Calling activity does not implement interface.");
                    }
                }

            }
        });
    }

    public void setVideoDetails(Uri videoUri, String videoDetails) {
        // Passing a null Uri clears the video and returns clicks to record mode.
        hasVideo = (videoUri != null);
        this.videoUri = videoUri;
        this.videoDetails = videoDetails;
    }

    public void setup(VideoButtonListener listener) {
        ready = true;
        this.listener = listener;
    }

    public interface VideoButtonListener {
        public void onRecordRequested();
        public void onVideoRemoved();
    }
}
