/*
 * Runs a dialog for five photo slots of one item, filled from the camera, the gallery, stored
 * images or downloaded URLs, and reports the result to the parent fragment manager. onCreateView
 * builds the five PhotoButtons, keyed by getPhotoName. It then loads stored images straight away,
 * or first starts an ImageLoaderFragment whose callback, onImagesLoaded, fills the slots. A camera
 * or gallery pick goes through handlePhotoBitmap, which stores a temporary encoded image and opens
 * DrawPhotoFragment; its onPhotoSaved callback reloads the image into selectedButton.
 * selectedButton, urlDeleteId, imageNames, the URL map and the per-slot updated flags are shared
 * across these steps and survive recreation through onSaveInstanceState.
 */
package app.damage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dealer.ui.DebouncedClickListener;
import app.database.tasks.ActiveImageClearer;
import app.database.tasks.ImageDeleter;
import app.database.tasks.IncompleteImageDeleter;
import app.database.tasks.IncompleteImageIdsLoader;
import app.database.tasks.LoadImageTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;
import app.database.tasks.SyncImagesTask;
import app.database.tasks.ThreadPoolTaskRunner;
import app.model.NamedBitmap;
import app.util.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Implements the four listener interfaces so the child photo buttons, the drawing fragment, the
 * URL loader and the yes/no dialog can all call back into this dialog.
 */
public class PhotosFragment extends DialogFragment implements PhotoButton.PhotoButtonListener, DrawPhotoFragment.PhotoSavedListener, ImageLoaderFragment.ImagesLoadedListener, YesNoDialogFragment.YesNoListener {
    /**
     * Host activity, set in onAttach and nulled in onDetach; used to lock and unlock orientation
     * and to get the package name for resource lookups.
     */
    private FragmentActivity listener;
    /**
     * Holds the download progress dialog, and after a failed download the error alert, both under
     * the tag "PROGRESS".
     */
    private DialogFragment progressDialog;

    private String title;
    /**
     * Prefix for the slot names built by getPhotoName.
     */
    private String imageId;
    /**
     * File path returned when the camera starts; kept in saved state so a camera result delivered
     * after recreation can still find the file.
     */
    private String photoPath;
    /**
     * Slot name to button, filled once per view in onCreateView.
     */
    private HashMap<String, PhotoButton> photoButtons;
    /**
     * Per-slot updated flags, restored from saved state; loadPhotos and onImagesLoaded pass them
     * to LoadImageTask.
     */
    private HashMap<String, Boolean> photoUpdated;
    /**
     * Downloaded URL shown in the slot being replaced, captured before the camera or gallery opens
     * so handlePhotoBitmap can drop it from the loader.
     */
    private String urlDeleteId;
    private ImageLoaderFragment loadUrlsFragment;
    /**
     * Slot targeted by the current camera, gallery or draw flow; restored by image name after
     * recreation.
     */
    private PhotoButton selectedButton;
    private String callingId;
    /**
     * Slots that currently hold an image; returned to the caller on save and emptied by clear-all.
     */
    private HashSet<String> imageNames;
    /**
     * Button image name to downloaded URL name, filled in onImagesLoaded and read when a slot is
     * replaced or removed.
     */
    private Map<String, String> urls;
    private ThreadPoolTaskRunner taskExecutor;
    private Context appContext;

    /**
     * Both launchers are registered as field initializers because registerForActivityResult must
     * be called before the fragment reaches the created state.
     */
    private final ActivityResultLauncher<Intent> takePhotoLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);

    private final ActivityResultLauncher<Intent> choosePhotoLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);


    /**
     * Falls back to an empty map when no URL loader was started, so callers can always put the
     * result into a Bundle.
     */
    private HashMap<String, String> collectUrls(){
        HashMap<String, String> currentUrls = new HashMap<>();
        if (loadUrlsFragment != null) {
            currentUrls = (HashMap<String, String>) loadUrlsFragment.getImageUrls();
        }
        return currentUrls;
    }

    private void launchCamera(){
       // The returned path is kept so onCameraResult can load the captured file.
       photoPath = UiHelper.captureImageFromFragment(appContext, this, takePhotoLauncher);
    }

    private void onCameraResult(ActivityResult result){
        if (result.getResultCode() == Activity.RESULT_OK){
            // An OK result without a stored path cannot be loaded, so the user gets a message
            // instead.
            if (photoPath == null || photoPath.isEmpty()){
                UiHelper.showMessageDialog(getChildFragmentManager(),
                        getString(R.string.photo_error),
                        getString(R.string.photo_error_msg)
                );
            } else {
                Bitmap scaledBitmap = UiHelper.loadScaledBitmap(photoPath, 4);
                // A null bitmap counts as landscape here; handlePhotoBitmap then reports the
                // failure.
                boolean portrait = scaledBitmap != null && scaledBitmap.getHeight() > scaledBitmap.getWidth();
                handlePhotoBitmap(scaledBitmap, portrait);
            }
        }
        // Unlocks on every result, cancel included, undoing the lock taken in onPhotoRequested.
        UiHelper.unlockOrientation(listener);
    }

    private void onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri photoUri = data.getData();
            try {
                Bitmap bitmap = UiHelper.loadBitmapFromUri(appContext, photoUri);
                boolean portrait = bitmap.getHeight() > bitmap.getWidth();
                handlePhotoBitmap(bitmap, portrait);
            } catch (IOException e) {
                UiHelper.showMessageDialog(
                        getChildFragmentManager(),
                        getString(R.string.photo_error),
                        getString(R.string.photo_error_gallery)
                );
            }
        }
        // Runs on every result, matching the lock taken in onPhotoChanged.
        UiHelper.unlockOrientation(listener);
    }


    /**
     * Returns true for both the down and up events of the back key so the dialog never cancels
     * itself. It closes only after ActiveImageClearer succeeds and stays open if that fails. Other
     * keys return false and keep their default handling.
     */
    private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent){
        boolean handled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Only the key-up runs the clearing; the key-down is consumed without action.
            if(keyEvent.getAction() != KeyEvent.ACTION_UP)
                return true;
            new MainThreadTaskRunner().execute(new ActiveImageClearer(appContext), new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Exception e) {
                    UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.database_err_title), getString(R.string.db_error));
                }

                @Override
                public void onSuccess(Boolean success) {
                    dismiss();
                }
            });
            handled = true;
        }

        return handled;
    }

    private void onTakePhotoClick(final String imageName, View v){
        onPhotoRequested(imageName);
    }

    private void onChoosePhotoClick(final String imageName, View v){
        onPhotoChanged(imageName);
    }

    /**
     * Loads the stored image off the main thread. The updated flag is applied to the button at
     * once, before the load finishes. A null or empty result leaves the button unchanged and the
     * name out of imageNames.
     */
    private void loadPhoto(final PhotoButton selectedButton, final String imageName, final boolean updated){
        taskExecutor.execute(new LoadImageTask(appContext, imageName, updated), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.db_error_load, imageName));
            }

            @Override
            public void onSuccess(String base64Image) {
                if (base64Image != null && !base64Image.isEmpty()){
                    imageNames.add(imageName);
                    selectedButton.setPhotoHasBeenTaken(true);
                    Bitmap bitmap = UiHelper.decodeBase64Bitmap(base64Image);
                    selectedButton.setImageBitmap(UiHelper.scaleDownBitmap(bitmap));
                }
            }
        });
        selectedButton.setPhotoUpdated(updated);
    }

    /**
     * Slot indexes start at zero but names start at one: with imageId "A7", index 0 gives "A7_1"
     * and index 4 gives "A7_5".
     */
    private String getPhotoName(int buttonId){
        return imageId + "_" + (buttonId+1);
    }

    /**
     * The argument keys written here are read back in onCreate and onCreateView.
     */
    public static PhotosFragment newInstance(String title, String imageID, HashMap<String, String> urlList, String callingId){
        PhotosFragment photosFragment = new PhotosFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("imageID", imageID);
        args.putSerializable("urls", urlList);
        args.putString("callingID", callingId);
        photosFragment.setArguments(args);
        return photosFragment;
    }


    /**
     * Only buttons flagged as updated take part. An updated slot that holds a photo is saved; an
     * updated slot that is empty, for example one cleared through onPhotoRemoved, is deleted.
     * Slots that were never touched are left out of both lists.
     */
    private void saveSelection(){
        List<String> imagesToSave = new LinkedList<>();
        List<String> imagesToDelete = new LinkedList<>();
        for (Map.Entry<String, PhotoButton> button : photoButtons.entrySet()){
            PhotoButton selected = button.getValue();
            if (selected.isPhotoUpdated()){
                boolean taken = selected.isPhotoTaken();
                String photoName = button.getKey();
                if (taken){
                    imagesToSave.add(photoName);
                } else {
                    imagesToDelete.add(photoName);
                }
            }
        }

        new MainThreadTaskRunner().execute(new SyncImagesTask(appContext, imagesToSave, imagesToDelete), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.database_err_title), getString(R.string.db_error));
            }

            @Override
            public void onSuccess(Boolean success) {
                // The sync can finish after the dialog is detached, and getParentFragmentManager
                // would throw then, so the result is posted only while the fragment is still
                // added.
                if (isAdded()) {
                    Bundle result = new Bundle();
                    ArrayList<String> imageIDs = new ArrayList<>(imageNames);
                    result.putStringArrayList("RESULT_IMAGE_NAMES", imageIDs);
                    result.putSerializable("RESULT_URLS", collectUrls());
                    result.putString("RESULT_CALLING_ID", callingId);
                    // The parent receives the occupied slot names, the current URL map and the
                    // caller id under "PHOTOS_FRAGMENT_RESULT".
                    getParentFragmentManager().setFragmentResult("PHOTOS_FRAGMENT_RESULT", result);
                    dismiss();
                }
            }
        });
    }



    /**
     * Used when there are no URLs to download; a slot with no recorded flag loads as not updated.
     */
    private void loadPhotos(HashMap<String, Boolean> photoUpdated){
        for (int i = 0; i <= 4; i++) {
            String photoId = getPhotoName(i);
            boolean updated = photoUpdated.containsKey(photoId) && photoUpdated.get(photoId);
            PhotoButton photoButton = photoButtons.get(photoId);
            loadPhoto(photoButton, photoId, updated);
        }
    }

    private void handlePhotoBitmap(Bitmap bitmap, boolean portrait) {
        if(bitmap == null){
            UiHelper.showMessageDialog(getChildFragmentManager(),
                    getString(R.string.image_failure),
                    getString(R.string.image_failure_msg));
        } else {
            // Needs a selected slot with a non-empty name; otherwise the bitmap is dropped
            // silently.
            if (selectedButton != null && !selectedButton.getImageName().isEmpty()) {
                if (loadUrlsFragment != null) {
                    // The download being replaced is removed from the loader so collectUrls no
                    // longer reports it.
                    loadUrlsFragment.removeImage(urlDeleteId);
                }
                // JPEG at quality 85, encoded before the bitmap is handed to the drawing fragment.
                String encodedImage = UiHelper.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 85);
                DrawPhotoFragment photoSelectionFragment = DrawPhotoFragment.newInstanceWithTemp(selectedButton.getImageName(), portrait, true);
                photoSelectionFragment.setBitmap(bitmap);

                // Committed allowing state loss because this runs from an activity result, which
                // can arrive after the state has been saved.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(photoSelectionFragment, null);
                transaction.commitAllowingStateLoss();

                // Stores the encoded image under the slot name with the flag set to true,
                // alongside the drawing step.
                new MainThreadTaskRunner().execute(new SaveImageTask(appContext, selectedButton.getImageName(), encodedImage, true), new ResultCallback<Boolean>() {
                    @Override
                    public void onFailure(Exception e) {
                        UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.database_err_title), getString(R.string.db_error));
                    }

                    @Override
                    public void onSuccess(Boolean result) {

                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The host must be a FragmentActivity or this cast throws.
        listener = (FragmentActivity) context;
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance.
        title = getArguments().getString("title");
        imageId = getArguments().getString("imageID");
        callingId = getArguments().getString("callingID");
        photoButtons = new HashMap<>();
        imageNames = new HashSet<>();
        urls = new HashMap<>();
        taskExecutor = new ThreadPoolTaskRunner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Window features must be requested before the content view is inflated and attached.
        if(getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade;
        }
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            return handleBackKey(dialogInterface, keyCode, keyEvent);
        });
        final View view = inflater.inflate(R.layout.fragment_photos, container, false);
        TextView photoTitle = view.findViewById(R.id.title);
        photoTitle.setText(title);

        HashMap<String, String> urlList = new HashMap<>();
        String selectedImageId = "";
        // After recreation the URL map comes from collectUrls, not from the original arguments, so
        // downloads already removed stay removed.
        if (savedInstanceState != null) {
            urlList = (HashMap<String, String>) savedInstanceState.getSerializable("urls");
            photoPath = savedInstanceState.getString("photoPath");
            // "photoRequester" is present only when a slot was selected when the state was saved.
            if (savedInstanceState.containsKey("photoRequester")) {
                selectedImageId = savedInstanceState.getString("photoRequester");
                urlDeleteId = savedInstanceState.getString("urlDeleteID");
            }
            imageNames = (HashSet<String>) savedInstanceState.getSerializable("imageNames");
            photoUpdated = (HashMap<String, Boolean>) savedInstanceState.getSerializable("photoUpdated");
        } else {
            urlList = (HashMap<String, String>) getArguments().getSerializable("urls");
            imageNames = new HashSet<>();
            photoUpdated = new HashMap<>();
        }

        // The layout holds five included views with ids photo0 to photo4, looked up by name; each
        // gives the button and its take and choose controls.
        for (int i = 0; i <= 4; i++){
            String resName = "photo" + i;
            final String photoId = getPhotoName(i);
            int resID = getResources().getIdentifier(resName, "id", listener.getPackageName());
            PhotoButton savedButton = UiHelper.setupPhotoButton(getContext(), view.findViewById(resID).findViewById(R.id.photo), photoId, true, this, null);
            // Re-links the selected slot after recreation so a pending camera or gallery result
            // goes to the right button.
            if (savedButton.getImageName().equals(selectedImageId)) {
                selectedButton = savedButton;
            }
            photoButtons.put(photoId, savedButton);
            view.findViewById(resID).findViewById(R.id.take_photo).setOnClickListener(v -> {
                onTakePhotoClick(photoId, v);
            });
            view.findViewById(resID).findViewById(R.id.choose_photo).setOnClickListener(v -> {
                onChoosePhotoClick(photoId, v);
            });
        }

        if (urlList == null || urlList.isEmpty()){
            loadPhotos(photoUpdated);
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            // After recreation the child manager may still hold the loader, found by tag, so
            // downloads are not restarted.
            loadUrlsFragment = (ImageLoaderFragment) fragmentManager.findFragmentByTag("LOAD_IMAGE_URLS");
            if (savedInstanceState != null) {
                progressDialog = (DialogFragment) fragmentManager.findFragmentByTag("PROGRESS");
            }
            if (loadUrlsFragment == null) {
                progressDialog = ProgressDialogFragment.newInstance(getString(R.string.download_images));
                progressDialog.show(fragmentManager, "PROGRESS");
                // The loader gets its own copy of the map.
                HashMap<String, String> usableUrlList = new HashMap<>(urlList);
                loadUrlsFragment = ImageLoaderFragment.newInstance(usableUrlList);
                fragmentManager.beginTransaction().add(loadUrlsFragment, "LOAD_IMAGE_URLS").commit();
            } else if (loadUrlsFragment.isFinished()){
                loadUrlsFragment.notifyListener();
            }
        }

        // Clicks within 1000 ms of each other are ignored, so a double tap does not run the sync
        // twice.
        view.findViewById(R.id.save_button).setOnClickListener(new DebouncedClickListener(1000L){
            @Override
            public void onDebouncedClick(View debouncedView){
                saveSelection();
            }
        });

        view.findViewById(R.id.clear_button).setOnClickListener(new DebouncedClickListener(1000L){
            @Override
            public void onDebouncedClick(View debouncedView){
                // The type "CLEAR_ALL" is checked in onYes when the user confirms.
                YesNoDialogFragment.newInstance(
                        getString(R.string.photos_clear_heading),
                        getString(R.string.photos_clear_message, title),
                        getString(R.string.clear),
                        getString(R.string.keep),
                        "CLEAR_ALL"
                ).show(getChildFragmentManager(), "CLEAR_ALL");
            }
        });

        return view;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        listener = null;
    }

    @Override
    public void onImagesLoaded(List<NamedBitmap> images, boolean hasErrors){
        if (progressDialog != null){
            progressDialog.dismissAllowingStateLoss();
        }
        if (hasErrors){
            progressDialog = AlertDialogFragment.newAlert(getString(R.string.image_download_failure), getString(R.string.image_download_failure_msg));
            UiHelper.showDialog(getChildFragmentManager(), progressDialog, "PROGRESS");
        }

        taskExecutor.execute(new IncompleteImageIdsLoader(appContext, imageId), new ResultCallback<List<String>>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.load_error));
            }

            @Override
            public void onSuccess(List<String> images2) {
                // A null list is treated as no stored images.
                if (images2 == null) { images2 = new LinkedList<>(); }
                // Downloaded images fill, in order, the slots without a locally stored or updated photo
                int imageCount = 0;
                for (int i = 0; i <= 4; i++){
                    String photoId = getPhotoName(i);
                    boolean updated = photoUpdated.containsKey(photoId) && photoUpdated.get(photoId);
                    if (images2.contains(photoId) || updated) {
                        loadPhoto(photoButtons.get(photoId), photoId, updated);
                    } else {
                        if (images != null && imageCount < images.size()) {
                            NamedBitmap namedBitmap = images.get(imageCount);
                            urls.put(photoButtons.get(photoId).getImageName(), namedBitmap.getName());
                            // A failed download shows the error icon, is not marked as taken, and
                            // still uses up its index and URL entry.
                            if (namedBitmap.getImage() == null) {
                                photoButtons.get(photoId).setImageResource(R.drawable.image_error);
                            } else {
                                photoButtons.get(photoId).setPhotoHasBeenTaken(true);
                                photoButtons.get(photoId).setImageBitmap(namedBitmap.getImage());
                                photoButtons.get(photoId).setDownloadDetails(namedBitmap.getName());
                            }
                            imageCount += 1;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPhotoChanged(String photoId) {
        if (listener != null) {
            UiHelper.lockCurrentOrientation(listener);
        }
        selectedButton = photoButtons.get(photoId);
        urlDeleteId = urls.get(selectedButton.getImageName());
        UiHelper.pickImage(appContext, this, choosePhotoLauncher);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        if (selectedButton != null) {
            outState.putString("photoRequester", selectedButton.getImageName());
        }
        outState.putString("photoPath", photoPath);
        outState.putSerializable("imageNames", imageNames);
        outState.putSerializable("urls", collectUrls());
        outState.putString("urlDeleteID", urlDeleteId);
        // The flags are taken from the buttons rather than the photoUpdated field, so changes made
        // since the last restore are kept.
        HashMap<String, Boolean> updatedStates = new HashMap<>();
        for (Map.Entry<String, PhotoButton> entry : photoButtons.entrySet()) {
            updatedStates.put(entry.getKey(), entry.getValue().isPhotoUpdated());
        }
        outState.putSerializable("photoUpdated", updatedStates);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPhotoRemoved(String photoId) {
        if (loadUrlsFragment != null) {
            loadUrlsFragment.removeImage(urls.get(photoId));
        }
        urls.remove(photoId);
        new MainThreadTaskRunner().execute(new ImageDeleter(appContext, photoId, true), new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.save_error_title), getString(R.string.db_error));
            }

            @Override
            public void onSuccess(Boolean result) {
                Bitmap resetbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_default_icon);
                if (photoButtons.get(photoId) != null) {
                    photoButtons.get(photoId).setPhotoHasBeenTaken(false);
                    photoButtons.get(photoId).setImageBitmap(resetbitmap);
                    // An updated slot with no photo makes saveSelection put this slot in the
                    // delete list.
                    photoButtons.get(photoId).setPhotoUpdated(true);
                }
                imageNames.remove(photoId);
            }
        });
    }

    @Override
    public void onPhotoRequested(String photoId) {
        if (listener != null) {
            UiHelper.lockCurrentOrientation(listener);
        }
        selectedButton = photoButtons.get(photoId);
        urlDeleteId = urls.get(selectedButton.getImageName());
        launchCamera();
    }

    @Override
    public void onPhotoSaved(String photoName) {
        selectedButton.setPhotoUpdated(true);
        taskExecutor.execute(new LoadImageTask(appContext, photoName, true), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.db_error_load, photoName));
            }

            @Override
            public void onSuccess(String base64Image) {
                if (base64Image != null && !base64Image.isEmpty()){
                    imageNames.add(selectedButton.getImageName());
                    selectedButton.setPhotoHasBeenTaken(true);
                    Bitmap bitmap = UiHelper.decodeBase64Bitmap(base64Image);
                    selectedButton.setImageBitmap(UiHelper.scaleDownBitmap(bitmap));
                }
            }
        });
    }

    @Override
    public void onYes(String type){
        if ("CLEAR_ALL".equals(type)){
            for (PhotoButton photoButton : photoButtons.values()){
                photoButton.setPhotoHasBeenTaken(false);
                photoButton.setImageResource(R.drawable.camera_default_icon);
            }
            // The task gets a copy of the names, so clearing imageNames on success does not change
            // the list it works on.
            new MainThreadTaskRunner().execute(new IncompleteImageDeleter(appContext, new LinkedList<>(imageNames)), new ResultCallback<Boolean>() {
                @Override
                public void onFailure(Exception e) {
                    UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.save_error_title), getString(R.string.db_error));
                }

                @Override
                public void onSuccess(Boolean result) {
                    imageNames.clear();
                    if (loadUrlsFragment != null) {
                        loadUrlsFragment.clearImages();
                    }
                    saveSelection();
                }
            });

        }
    }

    @Override
    public void onNo(String type){
    }

}
