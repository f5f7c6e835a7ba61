/*
 * Holds the state of a damage-report screen: five photo slots, a recon count, a description and
 * the ids of the selected damage checks. The editable parts live in SavedStateHandle so they
 * survive process recreation. initialize runs once and names the slots from a prefix. It fills
 * them from local storage or, when the report carries overlay attributes, maps slots that have no
 * local image to those overlay ids and downloads them. A photo request first records its target
 * slot through selectPhoto or selectPhotoWithPath. onPhotoPicked or onCameraPhotoTaken then saves
 * the bitmap and emits it on overlayEvent. Slot names that were added or removed collect in
 * updatedImageNames and deletedImageNames, which validate hands to SyncImagesTask, and outcomes
 * reach the UI as coded pairs on errorEvent.
 */
package app.damage;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.OptionLoader;
import app.util.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dealer.ui.SingleLiveEvent;

import app.model.DamageItem;

import app.database.tasks.ImageDeleter;
import app.database.tasks.SyncImagesTask;
import app.database.tasks.ResultCallback;
import app.database.tasks.DownloadImagesTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.SaveImageTask;
import app.database.tasks.LoadDownloadedImageTask;
import app.database.tasks.LoadImageTask;
import app.database.tasks.IncompleteImageIdsLoader;
import app.model.DamageReport;
import app.model.TitledValue;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DamagePhotoViewModel extends AndroidViewModel {

    /**
     * Maps a slot name to the overlay id assigned to it in loadExistingPhotos. selectPhoto looks
     * it up so the old overlay can be dropped when that slot gets a new photo.
     */
    private final Map<String, String> urlIds;
    /**
     * Set only by initialize, and slotName concatenates it, so slot names are only meaningful
     * after initialize has run.
     */
    private String imagePrefix;
    private final SavedStateHandle savedStateHandle;
    /**
     * Held only in memory and not in saved state, so a ViewModel rebuilt after process death loads
     * everything again.
     */
    private boolean initialized = false;

    public DamagePhotoViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.savedStateHandle = savedStateHandle;
        overlayNames = new HashMap<>();
        urlIds = new HashMap<>();
        // Each getLiveData key restores its value after process death; the defaults below are
        // created only when nothing was restored.
        recon = savedStateHandle.getLiveData("mRecon");
        description = savedStateHandle.getLiveData("mDescription");
        updatedImageNames = savedStateHandle.getLiveData("mUpdatedImageNames");
        deletedImageNames = savedStateHandle.getLiveData("mDeletedImageNames");
        deleteUrls = savedStateHandle.getLiveData("mDeleteURLS");
        if (deletedImageNames.getValue() == null) {
            deletedImageNames.setValue(new ArrayList<>());
        }
        if (updatedImageNames.getValue() == null) {
            updatedImageNames.setValue(new ArrayList<>());
        }
        if (deleteUrls.getValue() == null) {
            deleteUrls.setValue(new ArrayList<>());
        }
        selectedCheckIds = savedStateHandle.getLiveData("mSelectedCheckIDs");
        // Reads back the slot, file path and overlay id stored by selectPhoto or
        // selectPhotoWithPath. A camera or picker result that arrives after recreation still
        // reaches the right slot.
        photoRequester = (String) savedStateHandle.get("photoRequesterString");
        photoPath = (String) savedStateHandle.get("photoPath");
        urlDeleteId = (String) savedStateHandle.get("urlDeleteID");
        imageMap = new HashMap<>();
        selectedItems = new ArrayList<>();
        imageSlot1 = new MutableLiveData<>();
        imageSlot2 = new MutableLiveData<>();
        imageSlot3 = new MutableLiveData<>();
        imageSlot4 = new MutableLiveData<>();
        imageSlot5 = new MutableLiveData<>();
        vehicleImages = new MutableLiveData<>();
        hasSelectedItems = new MutableLiveData<>();
        ocrEnabled = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        overlayEvent = new SingleLiveEvent<>();
        errorEvent = new SingleLiveEvent<>();
    }

    public LiveData<Pair<Bitmap, String>> getImageSlot3() {
        return imageSlot3;
    }

    public LiveData<Pair<Bitmap, String>> getImageSlot4() {
        return imageSlot4;
    }

    public LiveData<Pair<Bitmap, String>> getImageSlot5() {
        return imageSlot5;
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Callers get an empty list rather than null when nothing is stored yet.
     */
    public ArrayList<String> getSelectedCheckIds() {
        return selectedCheckIds.getValue() == null ? new ArrayList<>() : selectedCheckIds.getValue();
    }

    /**
     * Marks the slot that asked for a photo as updated and reloads it through loadImage without
     * the remote fallback.
     */
    public void retryLoad() {
        if (null == photoRequester || photoRequester.isEmpty()) {
            return;
        }
        updateImageNames(photoRequester, false);
        loadImage(imageMap.get(photoRequester), photoRequester, false);
    }

    /**
     * Moves a slot name between the two change lists: remove=true takes it out of updated and adds
     * it to deleted, and false does the opposite. Neither list is checked for an existing entry
     * before adding.
     */
    private void updateImageNames(String name, boolean remove) {
        if (null == updatedImageNames.getValue() || null == deletedImageNames.getValue()) {
            return;
        }
        if (remove) {
            updatedImageNames.getValue().remove(name);
            deletedImageNames.getValue().add(name);
        } else {
            updatedImageNames.getValue().add(name);
            deletedImageNames.getValue().remove(name);
        }
    }

    /**
     * Tries LoadImageTask with its flag set to true. If that yields nothing and remote is true, it
     * retries with the two-argument constructor. Each success is scaled down and posted with an
     * empty second element, meaning no overlay id.
     */
    private void loadImage(final MutableLiveData<Pair<Bitmap, String>> target, String imageSuffix, final boolean remote) {
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        LoadImageTask task = new LoadImageTask(getApplication(), imageSuffix, true);
        taskRunner.execute(task, new ResultCallback<String>() {
            @Override
            public void onSuccess(String image) {
                if (null == image || image.trim().isEmpty()) {
                    if (remote) {
                        LoadImageTask task = new LoadImageTask(getApplication(), imageSuffix);
                        taskRunner.execute(task, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String image) {
                                if (null != image && !image.trim().isEmpty()) {
                                    target.setValue(new Pair<>(UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(image)), ""));
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_load_error)));
                            }
                        });
                    }
                } else {
                    target.setValue(new Pair<>(UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(image)), ""));
                }
            }

            @Override
            public void onFailure(Exception e) {
                errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_load_error)));
            }
        });
    }

    /**
     * A null or empty name leaves the slot untouched. Remote loads go through loadImage's two-step
     * lookup, and local loads make one attempt with the flag false, ignoring an empty result.
     */
    private void loadImageForSlot(final MutableLiveData<Pair<Bitmap, String>> target, String imageSuffix, final boolean remote) {
        if (null == imageSuffix || imageSuffix.isEmpty()) {
            return;
        }
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        if (remote) {
            loadImage(target, imageSuffix, true);
        } else {
            LoadImageTask task = new LoadImageTask(getApplication(), imageSuffix, false);
            taskRunner.execute(task, new ResultCallback<String>() {
                @Override
                public void onSuccess(String image) {
                    if (null == image || image.trim().isEmpty()) {
                        return;
                    }
                    target.setValue(new Pair<>(UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(image)), ""));
                }

                @Override
                public void onFailure(Exception e) {
                    errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_load_error)));
                }
            });
        }
    }

    /**
     * slotName(0) to slotName(4) give prefix_1 to prefix_5, matching the five LiveData slots in
     * order.
     */
    private void loadAllSlots(boolean remote) {
        loadImageForSlot(imageSlot1, slotName(0), remote);
        loadImageForSlot(imageSlot2, slotName(1), remote);
        loadImageForSlot(imageSlot3, slotName(2), remote);
        loadImageForSlot(imageSlot4, slotName(3), remote);
        loadImageForSlot(imageSlot5, slotName(4), remote);
    }

    /**
     * First asks IncompleteImageIdsLoader for the slot names that have local images. For example,
     * take prefix "P", local ids [P_2], overlay keys {b, a} and no changes: P_1 gets a, P_2 loads
     * locally, P_3 gets b, and P_4 and P_5 stay empty. Then every overlay is downloaded, and each
     * slot assigned an overlay shows it.
     */
    private void loadExistingPhotos(final boolean remote) {
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(new IncompleteImageIdsLoader(getApplication(), imagePrefix), new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> ids) {
                if (null == ids) {
                    ids = new LinkedList<>();
                }
                // Overlay ids removed earlier, possibly before recreation, are dropped so they are
                // not assigned to a slot again.
                for (String s : deleteUrls.getValue()) {
                    overlayNames.remove(s);
                }
                List<String> unscoredIds = new LinkedList<>(overlayNames.keySet());
                if (!unscoredIds.isEmpty()) {
                    // Sorting makes the overlay-to-slot assignment deterministic for the same
                    // keys, whatever order the HashMap iterates in.
                    Collections.sort(unscoredIds);
                }
                int j = 0;
                for (int i = 0; i <= 4; i++) {
                    List<String> updated = updatedImageNames.getValue();
                    String slotName = slotName(i);
                    // Slots touched in this session (updated, deleted, or the one awaiting a
                    // photo) load from local storage, so a stored overlay is never placed over the
                    // user's change.
                    boolean inChangedSet = updated.contains(slotName)
                            || deletedImageNames.getValue().contains(slotName)
                            || (photoRequester != null && photoRequester.equals(slotName));
                    if (ids.contains(slotName) || inChangedSet) {
                        loadImageForSlot(imageMap.get(slotName), slotName, remote);
                    } else if (j < unscoredIds.size()) {
                        // slots without a local image take the next stored overlay id
                        urlIds.put(slotName, unscoredIds.get(j));
                        j++;
                    }
                }

                // loadingState is 1 while the download runs and goes back to 0 on success or
                // failure.
                loadingState.setValue(1);
                // The whole overlayNames map is passed, including keys that found no free slot.
                DownloadImagesTask downloadImagesTask = new DownloadImagesTask(getApplication(), overlayNames);
                taskRunner.execute(downloadImagesTask, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        loadingState.setValue(0);
                        // The error bitmap is decoded once and shared by every slot whose
                        // downloaded image is missing or fails to load.
                        final Bitmap errorBmp = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.image_error);
                        for (final Map.Entry<String, String> entry : urlIds.entrySet()) {
                            final MainThreadTaskRunner mainThreadTaskRunner = new MainThreadTaskRunner();
                            LoadDownloadedImageTask loadDownloadedImageTask = new LoadDownloadedImageTask(getApplication(), entry.getValue());
                            mainThreadTaskRunner.execute(loadDownloadedImageTask, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    if (null == result || result.isEmpty()) {
                                        imageMap.get(entry.getKey()).setValue(new Pair<>(errorBmp, ""));
                                    } else {
                                        // The second element carries the overlay id, so the slot's
                                        // observer can tell a downloaded overlay from a local
                                        // photo, which has "".
                                        imageMap.get(entry.getKey()).setValue(new Pair<>(UiHelper.decodeBase64Bitmap(result), urlIds.get(entry.getKey())));
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    imageMap.get(entry.getKey()).setValue(new Pair<>(errorBmp, ""));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadingState.setValue(0);
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_load_error)));
            }
        });
    }

    /**
     * Does nothing after its first call. imagePrefix must be set before imageMap is keyed by
     * slotName. Restored check selections win over the report's damage names, and non-empty report
     * attributes choose the overlay path instead of plain local loads.
     */
    public void initialize(String damageId, boolean remote, DamageReport inspection, String prefix, boolean dealerRole, boolean userRole) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.imagePrefix = prefix;
        imageMap.put(slotName(0), imageSlot1);
        imageMap.put(slotName(1), imageSlot2);
        imageMap.put(slotName(2), imageSlot3);
        imageMap.put(slotName(3), imageSlot4);
        imageMap.put(slotName(4), imageSlot5);
        reportId = damageId;
        if (null != inspection) {
            // The int count becomes its decimal string, for example 3 gives "3".
            recon.setValue(inspection.getReconCount() + "");
            description.setValue(inspection.getSummary() == null ? "" : inspection.getSummary());
            if (null == selectedCheckIds.getValue()) {
                Set<String> damages = inspection.getDamageNames();
                if (null == damages) {
                    damages = new HashSet<>();
                }
                selectedCheckIds.setValue(new ArrayList<>(damages));
            }
            overlayNames = inspection.getAttributes();
            if (null == overlayNames || overlayNames.isEmpty()) {
                overlayNames = new HashMap<>();
                loadAllSlots(remote);
            } else {
                loadExistingPhotos(remote);
            }
        } else {
            loadAllSlots(remote);
        }
        // Dealer users get the truck wheel options; others get the damage option list filtered by
        // userRole. buildInspection later turns these options into DamageItems.
        vehicleImages.setValue(dealerRole ? OptionLoader.loadTruckWheelOptions(getApplication()) : OptionLoader.loadDamageOptionList(getApplication(), userRole));
    }

    /**
     * For example, prefix "dmg" and position 2 give "dmg_3".
     */
    public String slotName(int position) {
        return imagePrefix + "_" + (1 + position);
    }

    /**
     * Requires selectPhoto first, because photoRequester and urlDeleteId name the target slot and
     * its old overlay. The old overlay is removed before the save. A bitmap that loads as null
     * still removes it, while uploadOverlay then does nothing.
     */
    public void onPhotoPicked(Uri data) {
        try {
            Bitmap bitmap = UiHelper.loadBitmapFromUri(getApplication(), data);
            removePhoto(photoRequester, urlDeleteId);
            uploadOverlay(photoRequester, bitmap);
        } catch (IOException e) {
            errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_error_msg_overlay)));
        }
    }

    /**
     * Queues the overlay id in deleteUrls, which survives recreation and is skipped by
     * loadExistingPhotos. It also removes the id from overlayNames, which buildInspection attaches
     * to the report, and unmaps the slot.
     */
    private void removePhoto(String imageName, String urlId) {
        if (null != urlId && !urlId.isEmpty()) {
            deleteUrls.getValue().add(urlId);
        }
        overlayNames.remove(urlId);
        urlIds.remove(imageName);
    }

    /**
     * The bitmap is stored as base64 JPEG at quality 100 under the slot name. Only a successful
     * save emits the bitmap on overlayEvent.
     */
    private void uploadOverlay(final String imageName, final Bitmap bitmap) {
        if (null == bitmap) {
            return;
        }
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        SaveImageTask saveTask = new SaveImageTask(getApplication(), imageName, UiHelper.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG, 100), true);
        taskRunner.execute(saveTask, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                // Uses imageName, the slot the photo was saved for, even if another slot was
                // selected in between.
                overlayEvent.setValue(new Pair<>(bitmap, imageName));
            }

            @Override
            public void onFailure(Exception e) {
                errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_error_msg_overlay)));
            }
        });
    }

    /**
     * Requires selectPhotoWithPath first. A missing path or slot reports error code 0 instead of
     * loading.
     */
    public void onCameraPhotoTaken() {
        if (photoPath == null || photoPath.isEmpty() || null == photoRequester || photoRequester.isEmpty()) {
            errorEvent.setValue(new Pair<>(0, getApplication().getString(R.string.photo_error_msg_overlay)));
        } else {
            Bitmap photoBmp = UiHelper.loadScaledBitmap(photoPath, 4);
            removePhoto(photoRequester, urlDeleteId);
            uploadOverlay(photoRequester, photoBmp);
        }
    }

    /**
     * Removes the first matching id only, since addSelectedCheck does not prevent duplicates.
     */
    public void removeSelectedCheck(String part) {
        if (null != selectedCheckIds.getValue()) {
            selectedCheckIds.getValue().remove(part);
        }
    }

    /**
     * Recon is required only when syncImages is true and DealerPrefs demands it; empty, "0" and
     * "000" all count as missing (code 2). Otherwise a non-empty value must parse untrimmed, so "
     * 5" is reported invalid. SyncImagesTask then runs whatever syncImages is, ending with code 3
     * on success or 4 on failure.
     */
    public void validate(boolean syncImages) {
        String recon = this.recon.getValue();
        if (syncImages && DealerPrefs.isReconRequired(getApplication())
                && (null == recon || recon.trim().isEmpty() || recon.trim().matches("0+"))) {
            errorEvent.setValue(new Pair<>(2, getApplication().getString(R.string.required)));
            return;
        } else {
            try {
                if (null != recon && !recon.trim().isEmpty()) {
                    Integer.parseInt(recon);
                }
            } catch (NumberFormatException e) {
                errorEvent.setValue(new Pair<>(2, getApplication().getString(R.string.invalid)));
                return;
            }
        }
        final MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        SyncImagesTask syncImagesTask = new SyncImagesTask(getApplication(), updatedImageNames.getValue(), deletedImageNames.getValue());
        taskRunner.execute(syncImagesTask, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                errorEvent.setValue(new Pair<>(3, ""));
            }

            @Override
            public void onFailure(Exception e) {
                errorEvent.setValue(new Pair<>(4, getApplication().getString(R.string.ocr_internal_error)));
            }
        });
    }

    /**
     * Records the target slot and its current overlay id in saved state, so onPhotoPicked still
     * knows them after recreation.
     */
    public void selectPhoto(String requester) {
        photoRequester = requester;
        urlDeleteId = urlIds.get(photoRequester);
        savedStateHandle.set("urlDeleteID", urlDeleteId);
        savedStateHandle.set("photoRequesterString", photoRequester);
    }

    /**
     * Also stores the camera file path that onCameraPhotoTaken reads.
     */
    public void selectPhotoWithPath(String requester, String path) {
        photoRequester = requester;
        photoPath = path;
        urlDeleteId = urlIds.get(photoRequester);
        savedStateHandle.set("photoRequesterString", photoRequester);
        savedStateHandle.set("photoPath", photoPath);
        savedStateHandle.set("urlDeleteID", urlDeleteId);
    }

    public void setRecon(String id) {
        recon.setValue(id);
    }

    public void setSelectedItems(ArrayList<String> selectedItems) {
        int type = DealerPrefs.getInspectionType(getApplication());
        // ocrEnabled is true only for inspection types 6 and 7.
        boolean ocr = type == 6 || type == 7;
        ocrEnabled.setValue(ocr);
        this.selectedItems = selectedItems;
        hasSelectedItems.setValue(selectedItems != null && !selectedItems.isEmpty());
    }

    public void addSelectedCheck(String id) {
        if (null == selectedCheckIds.getValue()) {
            selectedCheckIds.setValue(new ArrayList<>());
        }
        selectedCheckIds.getValue().add(id);
    }

    /**
     * Clears the form and marks all five slots deleted for the next sync. Because recon becomes
     * "0", validate reports code 2 and skips the sync whenever DealerPrefs requires recon.
     */
    public void reset() {
        selectedCheckIds.setValue(new ArrayList<>());
        recon.setValue("0");
        description.setValue("");
        imageSlot1.setValue(null);
        imageSlot2.setValue(null);
        imageSlot3.setValue(null);
        imageSlot4.setValue(null);
        imageSlot5.setValue(null);
        for (int i = 0; i <= 4; i++) {
            deletedImageNames.getValue().add(slotName(i));
        }
        updatedImageNames.getValue().clear();
        overlayNames.clear();
        validate(true);
    }

    /**
     * Returns null when nothing was entered: no slot holds a bitmap, the description is empty,
     * recon is empty or 0, and no checks are selected. reconStr must be numeric, as validate
     * checks, or parseInt throws. For example, options [A, B] with [B] selected give items A=false
     * and B=true.
     */
    public DamageReport buildInspection() {
        String desc = UiHelper.valueOrEmpty(description);
        String reconStr = UiHelper.valueOrEmpty(recon);
        int reconCount = reconStr.isEmpty() ? 0 : Integer.parseInt(reconStr);
        Set<DamageItem> damageItems = new HashSet<>();
        List<TitledValue> damageOptions = vehicleImages.getValue();
        ArrayList<String> selectedIds = getSelectedCheckIds();
        if (null != damageOptions) {
            for (TitledValue damageOption : damageOptions) {
                damageItems.add(new DamageItem(damageOption.getKey(), selectedIds.contains(damageOption.getKey())));
            }
        }
        // A slot showing the error bitmap counts as having an image.
        boolean hasImages = null != imageSlot1.getValue() || null != imageSlot2.getValue() || null != imageSlot3.getValue() || null != imageSlot4.getValue() || null != imageSlot5.getValue();

        if (!hasImages && desc.isEmpty() && (reconStr.isEmpty() || reconCount == 0) && selectedIds.size() <= 0) {
            return null;
        }
        DamageReport report = new DamageReport(reportId, desc, reconCount, damageItems);
        report.setAttributes(overlayNames);
        return report;
    }

    public void deletePhoto(final String photoName) {
        if (null == photoName || photoName.isEmpty()) {
            return;
        }
        // The overlay mapping is dropped before the local delete runs, so it stays gone even if
        // ImageDeleter fails (code 5).
        String urlId = urlIds.get(photoName);
        removePhoto(photoName, urlId);
        MainThreadTaskRunner mainThreadTaskRunner = new MainThreadTaskRunner();

        mainThreadTaskRunner.execute(new ImageDeleter(getApplication(), photoName, true), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                updateImageNames(photoName, true);
                if (null != imageMap.get(photoName)) {
                    imageMap.get(photoName).setValue(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                errorEvent.setValue(new Pair<>(5, getApplication().getString(R.string.ocr_internal_error)));
            }
        });
    }

    public LiveData<List<TitledValue>> getVehicleImages() {
        return vehicleImages;
    }

    public String getRecon() {
        return recon.getValue();
    }

    public LiveData<Pair<Bitmap, String>> getOverlayResult() {
        return overlayEvent;
    }

    public LiveData<Pair<Integer, String>> getErrorResult() {
        return errorEvent;
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    public LiveData<Pair<Bitmap, String>> getImageSlot1() {
        return imageSlot1;
    }

    public LiveData<Pair<Bitmap, String>> getImageSlot2() {
        return imageSlot2;
    }

    /**
     * Maps slot name to slot LiveData and is filled in initialize. A name that is not a slot name
     * gets null.
     */
    private final Map<String, MutableLiveData<Pair<Bitmap, String>>> imageMap;
    public final MutableLiveData<String> recon;
    public final MutableLiveData<String> description;
    /**
     * Both lists hold slot names such as prefix_1, and validate passes them to SyncImagesTask.
     */
    public final MutableLiveData<ArrayList<String>> updatedImageNames;
    public final MutableLiveData<ArrayList<String>> deletedImageNames;
    /**
     * Holds overlay ids (keys of overlayNames), not slot names.
     */
    public final MutableLiveData<ArrayList<String>> deleteUrls;
    public final MutableLiveData<ArrayList<String>> selectedCheckIds;
    private String photoRequester;
    private String photoPath;
    private String urlDeleteId;
    private String reportId;
    /**
     * Maps overlay id to the report attribute value. It is downloaded from in loadExistingPhotos
     * and written back onto the report by buildInspection.
     */
    private Map<String, String> overlayNames;
    public final MutableLiveData<List<TitledValue>> vehicleImages;
    private ArrayList<String> selectedItems;
    public final MutableLiveData<Boolean> hasSelectedItems;
    public final MutableLiveData<Boolean> ocrEnabled;
    public final MutableLiveData<Pair<Bitmap, String>> imageSlot1;
    public final MutableLiveData<Pair<Bitmap, String>> imageSlot2;
    public final MutableLiveData<Pair<Bitmap, String>> imageSlot3;
    public final MutableLiveData<Pair<Bitmap, String>> imageSlot4;
    public final MutableLiveData<Pair<Bitmap, String>> imageSlot5;
    public final MutableLiveData<Integer> loadingState;
    private final SingleLiveEvent<Pair<Bitmap, String>> overlayEvent;
    /**
     * The first element is a code: 0 for photo load or save errors, 2 for recon field errors, 3
     * (empty message) for a finished sync, 4 for a failed sync, 5 for a failed delete.
     */
    private final SingleLiveEvent<Pair<Integer, String>> errorEvent;
}
