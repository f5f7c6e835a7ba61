/*
 * Plays a recorded video in a dialog that offers retake, cancel and, when allowed, delete. Retake
 * and a confirmed delete notify a VideoButton listener, which is the parent fragment if there is
 * one and otherwise the activity. After that, playback stops and the dialog closes. Delete goes
 * through a yes/no dialog whose tag routes its answer back to onYes. Playback is also stopped in
 * onDestroy. stopVideo clears the view reference, so a second stop does nothing.
 */
package app.damage;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StageStyles;

import za.co.drarador.onlinetrucks.customcomponents.VideoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * A dialog fragment that displays a {@link VideoView} to allow a user to preview their video
 * recording.
 */
public class VideoPreviewDialogFragment extends DialogFragment implements YesNoDialogFragment.YesNoListener {

    /**
     * Parsed in onCreate from the string stored by newInstance.
     */
    private Uri videoUri;
    private boolean deleteAllowed;
    private VideoView videoView;

    public VideoPreviewDialogFragment() {
        // Required empty public constructor
    }

    private void stopAndDismiss() {
        stopVideo();
        dismiss();
    }

    /**
     * Clearing the field makes later calls harmless, such as the one from onDestroy after a button
     * has already stopped playback.
     */
    private void stopVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    /**
     * A parent fragment is always used as the listener when present. Otherwise the activity is
     * used only if it implements the interface. If neither applies, a warning is logged and the
     * dialog stays open.
     */
    private void onRetakeClicked(View v) {
        VideoButton.VideoButtonListener callingActivity = null;

        if (getParentFragment() != null){
            callingActivity = (VideoButton.VideoButtonListener) getParentFragment();
        } else if ((getContext() != null) && ((getActivity() instanceof VideoButton.VideoButtonListener))) {
            callingActivity = (VideoButton.VideoButtonListener) getContext();
        } else {
            Log.w("Video Preview", "Calling activity does not implement interface.");
            return;
        }
        callingActivity.onRecordRequested();
        stopAndDismiss();
    }

    /**
     * The same "DELETE_CONFIRM_DIALOG" string is passed as the dialog's tag argument and used as
     * its fragment tag. onYes checks for it before deleting. The confirmation is shown as a child
     * of this dialog.
     */
    private void onDeleteClicked(View v) {
        YesNoDialogFragment popUp = YesNoDialogFragment.newInstance(
                getString(R.string.video_preview_delete_heading),
                getString(R.string.video_preview_confirm_delete),
                getString(R.string.delete),
                getString(R.string.keep),
                "DELETE_CONFIRM_DIALOG");
        popUp.show(getChildFragmentManager(), "DELETE_CONFIRM_DIALOG");
    }

    private void onCancelClicked(View v) {
        stopAndDismiss();
    }

    /**
     * The Uri is stored as its string form and parsed back in onCreate.
     */
    public static VideoPreviewDialogFragment newInstance(Uri videoUri, boolean deleteAllowed) {
        VideoPreviewDialogFragment fragment = new VideoPreviewDialogFragment();
        Bundle args = new Bundle();
        args.putString("videoURI", videoUri.toString());
        args.putBoolean("deleteAllowed", deleteAllowed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoUri = Uri.parse(getArguments().getString("videoURI"));
            deleteAllowed = getArguments().getBoolean("deleteAllowed");
        }
        // The style is set in onCreate, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_preview_dialog, parent, false);

        // Only taps outside the dialog are blocked, so the back button can still close it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        // Playback starts as soon as the view is built. The MediaController supplies the on-screen
        // playback controls.
        videoView = view.findViewById(R.id.videoView);
        videoView.setVideoURI(videoUri);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.requestFocus();
        videoView.start();
        Button retakeButton = view.findViewById(R.id.retake_button);
        retakeButton.setOnClickListener(this::onRetakeClicked);
        FloatingActionButton deleteButton = view.findViewById(R.id.delete_button);
        // When delete is not allowed, the button is removed from the layout, so onDeleteClicked
        // cannot be reached. When it is allowed, the button takes its colours from StageStyles.
        if (deleteAllowed) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setBackgroundTintList(ColorStateList.valueOf(
                    StageStyles.getActionColour(getContext())));
            deleteButton.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));
            deleteButton.setOnClickListener(this::onDeleteClicked);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this::onCancelClicked);

        return view;
    }

    /**
     * Covers the case where the dialog is destroyed without going through a button, so playback
     * does not continue.
     */
    @Override
    public void onDestroy() {
        stopVideo();
        super.onDestroy();
    }

    @Override
    public void onYes(String tag) {
        if ("DELETE_CONFIRM_DIALOG".equals(tag)) {
            VideoButton.VideoButtonListener callingActivity = null;

            if (getParentFragment() != null){
                callingActivity = (VideoButton.VideoButtonListener) getParentFragment();
            } else if ((getContext() != null) && ((getActivity() instanceof VideoButton.VideoButtonListener))) {
                callingActivity = (VideoButton.VideoButtonListener) getContext();
            } else {
                return;
            }
            callingActivity.onVideoRemoved();
            stopAndDismiss();
        }
    }

    /**
     * Choosing keep leaves the preview open and still playing.
     */
    @Override
    public void onNo(String tag) {
        // Do nothing
    }
}
