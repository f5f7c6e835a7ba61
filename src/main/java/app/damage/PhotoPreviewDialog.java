/*
 * Shows one photo in a dialog with retake, optional repick and optional delete actions, and
 * reports the chosen action to a PhotoButtonListener host. newInstance stores the image id and two
 * flags in the arguments; onCreate reads them back and sets the dialog style. onCreateView loads
 * the image, from a string given through setEncodedImage if there is one, otherwise by id, and
 * Glide draws the Base64-decoded bytes. Deletion goes through a child YesNoDialogFragment whose
 * onYes reports the removal. Each action looks for its listener on the parent fragment first, then
 * on the activity, and the dialog stays open if none is found.
 */
package app.damage;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.StageStyles;
import app.util.UiHelper;

import app.database.tasks.LoadDownloadedImageTask;
import app.database.tasks.LoadImageTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

public class PhotoPreviewDialog extends DialogFragment implements YesNoDialogFragment.YesNoListener {

    /**
     * Used both to load the photo and as the value passed in each host callback.
     */
    private String imageId;
    private boolean deleteAllowed;
    private boolean repick;
    /**
     * Not part of the arguments Bundle, so this value and its flag hold only for this fragment
     * instance.
     */
    private String encodedImage;
    /**
     * A separate flag, so calling setEncodedImage selects the downloaded-image path even when the
     * string passed is null.
     */
    private boolean hasEncodedImage;

    public static PhotoPreviewDialog newInstance(String imageID, boolean deleteAllowed, boolean repick) {

        PhotoPreviewDialog fragment = new PhotoPreviewDialog();

        Bundle arguments = new Bundle();
        arguments.putString("imageID", imageID);
        arguments.putBoolean("deleteAllowed", deleteAllowed);
        arguments.putBoolean("repick", repick);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is assumed non-null, so the dialog must be built through newInstance.
        imageId = getArguments().getString("imageID");
        deleteAllowed = getArguments().getBoolean("deleteAllowed");
        repick = getArguments().getBoolean("repick");
        // setStyle must run before the dialog is created, so it is called here; it removes the
        // title bar and applies SmallCustomDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SmallCustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getDialog() != null) {
            // Outside taps do not close the preview; only the buttons or back do.
            getDialog().setCanceledOnTouchOutside(false);
        }
        final View rootView = inflater.inflate(R.layout.fragment_photo_preview_dialog, container, false);

        // An encoded image wins over the id; with neither, nothing is loaded but the buttons still
        // work.
        if (hasEncodedImage) {
            MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            // The encoded string goes to LoadDownloadedImageTask, and its result is treated as
            // Base64 image data.
            taskRunner.execute(new LoadDownloadedImageTask(getContext(), encodedImage), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A result that comes after the preview has closed is dropped.
                    if (!isAdded()) return;
                    // A null or blank result leaves the preview empty and shows no error.
                    if ((result != null) && (!result.trim().isEmpty())) {
                        byte[] decodedImage = Base64.decode(result, Base64.DEFAULT);
                        // rootView is final so these callbacks can find the ImageView after
                        // onCreateView has returned.
                        Glide.with(getContext())
                                .asBitmap()
                                .load(decodedImage)
                                .into((ImageView) rootView.findViewById(R.id.photo_preview));

                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (!isAdded()) return;
                    UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.load_error));
                }
            });
        } else if ((imageId != null) && (!imageId.isEmpty())) {
            MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            // The first attempt passes true as the third argument; only an empty or null result,
            // not a failure, leads to the second attempt below.
            taskRunner.execute(new LoadImageTask(getContext(), imageId, true), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!isAdded()) return;
                    if ((result != null) && (!result.trim().isEmpty())) {
                        byte[] decodedImage = Base64.decode(result, Base64.DEFAULT);
                        Glide.with(getContext())
                                .asBitmap()
                                .load(decodedImage)
                                .into((ImageView) rootView.findViewById(R.id.photo_preview));

                    } else {
                        // Second attempt on the same runner without the extra argument; a blank
                        // result here also leaves the preview empty.
                        taskRunner.execute(new LoadImageTask(getContext(), imageId), new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (!isAdded()) return;
                                if ((result != null) && (!result.trim().isEmpty())) {
                                    byte[] decodedImage = Base64.decode(result, Base64.DEFAULT);
                                    Glide.with(getContext())
                                            .asBitmap()
                                            .load(decodedImage)
                                            .into((ImageView) rootView.findViewById(R.id.photo_preview));

                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                if (!isAdded()) return;
                                // The error dialog goes through the child fragment manager, so it
                                // belongs to this preview.
                                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.load_error));
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (!isAdded()) return;
                    // A failed first attempt shows the error and does not try the second load.
                    UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.load_error));
                }
            });

        }

        // Repick is wired only when allowed; otherwise the button is removed from the layout.
        if (repick) {
            rootView.findViewById(R.id.repick_button).setOnClickListener(this::onRepickClicked);
        } else {
            rootView.findViewById(R.id.repick_button).setVisibility(View.GONE);
        }

        // Retake is always offered.
        rootView.findViewById(R.id.retake_button).setOnClickListener(this::onRetakeClicked);

        FloatingActionButton delete = rootView.findViewById(R.id.delete_button);
        if (deleteAllowed) {
            delete.setVisibility(View.VISIBLE);
            // The delete button takes its background and icon colours from StageStyles rather than
            // from the layout.
            delete.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
            delete.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));
            delete.setOnClickListener(this::onDeleteClicked);
        } else {
            FloatingActionButton deleteBtn = rootView.findViewById(R.id.delete_button);
            // Without delete permission the button is hidden, so onDeleteClicked cannot be
            // reached.
            deleteBtn.setVisibility(View.GONE);
        }

        Button cancel = rootView.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(this::onCancelClicked);

        return rootView;
    }

    /**
     * Reports onPhotoChanged and then closes; if no listener is found it returns early, so the
     * preview stays open.
     */
    private void onRepickClicked(View view) {
        PhotoButton.PhotoButtonListener callback;
        if (getParentFragment() != null) { //Check if parent fragment exists else use activity
            //Parent Fragment present
            if (getParentFragment() instanceof PhotoButton.PhotoButtonListener) {
                //fragment implementing interface
                callback = (PhotoButton.PhotoButtonListener) getParentFragment();
            } else {
                //Fragment does not implement interface
                Log.w("YES-NO DIALOG", "User fragment does not implement interface");
                return;
            }
        } else {
            //Use Parent Activity Instead
            if (getActivity() instanceof PhotoButton.PhotoButtonListener) {
                //activity implementing interface
                callback = (PhotoButton.PhotoButtonListener) getActivity();
            } else {
                //Activity does not implement interface
                Log.w("YES-NO DIALOG", "User does not implement interface");
                return;
            }
        }

        // The host is told before dismiss, while this fragment is still attached.
        callback.onPhotoChanged(imageId);

        dismiss();
    }

    private void onRetakeClicked(View view) {
        PhotoButton.PhotoButtonListener callback;
        if (getParentFragment() != null) { //Check if parent fragment exists else use activity
            //Parent Fragment present
            if (getParentFragment() instanceof PhotoButton.PhotoButtonListener) {
                //fragment implementing interface
                callback = (PhotoButton.PhotoButtonListener) getParentFragment();
            } else {
                //Fragment does not implement interface
                Log.w("YES-NO DIALOG", "User fragment does not implement interface");
                return;
            }
        } else {
            //Use Parent Activity Instead
            if (getActivity() instanceof PhotoButton.PhotoButtonListener) {
                //activity implementing interface
                callback = (PhotoButton.PhotoButtonListener) getActivity();
            } else {
                //Activity does not implement interface
                Log.w("YES-NO DIALOG", "User does not implement interface");
                return;
            }
        }

        // Same lookup as repick, but reports onPhotoRequested for the same id.
        callback.onPhotoRequested(imageId);

        dismiss();
    }

    /**
     * Deletion is not immediate: the user first confirms in a YesNoDialogFragment.
     */
    private void onDeleteClicked(View view) {

        String message = getString(R.string.photo_preview_confirm_delete);
        String title = getString(R.string.photo_preview_delete_heading);

        // The last argument must equal the tag onYes checks for, or the confirmation is ignored.
        YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(title, message,
                getString(R.string.delete),
                getString(R.string.keep),
                "DELETE_CONFIRM_DIALOG");

        // Shown through the child fragment manager so this dialog is its parent fragment, matching
        // the YesNoListener this class implements.
        dialog.show(getChildFragmentManager(), "DELETE_CONFIRM_DIALOG");

    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Takes effect only if called before onCreateView runs, that is, before the dialog is shown.
     */
    public void setEncodedImage(String encodedImage) {
        hasEncodedImage = true;
        this.encodedImage = encodedImage;
    }

    @Override
    public void onYes(String TAG) {
        // Only the delete confirmation acts; any other tag is logged and ignored.
        if ("DELETE_CONFIRM_DIALOG".equals(TAG)) {
            PhotoButton.PhotoButtonListener callback;
            if (getParentFragment() != null) { //Check if parent fragment exists else use activity
                //Parent Fragment present
                if (getParentFragment() instanceof PhotoButton.PhotoButtonListener) {
                    //fragment implementing interface
                    callback = (PhotoButton.PhotoButtonListener) getParentFragment();
                } else {
                    //Fragment does not implement interface
                    Log.w("YES-NO DIALOG", "User fragment does not implement interface");
                    return;
                }
            } else {
                //Use Parent Activity Instead
                if (getActivity() instanceof PhotoButton.PhotoButtonListener) {
                    //activity implementing interface
                    callback = (PhotoButton.PhotoButtonListener) getActivity();
                } else {
                    //Activity does not implement interface
                    Log.w("YES-NO DIALOG", "User does not implement interface");
                    return;
                }
            }

            // The host removes the photo; the preview then closes itself.
            callback.onPhotoRemoved(imageId);

            dismiss();
        } else {
            Log.w("PHOTO PREVIEW DIALOG", "GETTING MESSAGES FROM UNKNOWN YES/NO DIALOG");
        }

    }

    @Override
    public void onNo(String TAG) {
        //Nothing to do here.
    }
}
