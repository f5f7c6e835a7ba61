/*
 * Holds the state behind a screen with six vehicle photo slots and one video. The constructor
 * restores the pending photo key and photo file path from the SavedStateHandle. It then queues
 * loads of the six stored photos and the stored "mainVideo" on a ThreadPoolTaskRunner, and the
 * results land in LiveData fields the screen observes. A photo save uses lastRequest as its
 * storage key, so setLastRequest must run before the captured bitmap reaches savePhoto. A chosen
 * video is checked for duration, stored, and given a thumbnail by one of several routes, and
 * errors and prompts go out as one-shot StatusResult events on messageEvent.
 */
package app.inspection;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.UiHelper;

import java.io.IOException;

import app.dealer.ui.SingleLiveEvent;

import app.model.StatusResult;

import app.database.tasks.ResultCallback;
import app.database.tasks.DeleteIncompleteVideoTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ThreadPoolTaskRunner;
import app.database.tasks.SaveImageTask;
import app.database.tasks.LoadImageTask;
import app.database.tasks.SaveIncompleteVideoTask;
import app.database.tasks.LoadVideoTask;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class PhotoVideoViewModel extends AndroidViewModel {

    /**
     * Runs only the loads started from the constructor and retryLastRequest; saves and the delete
     * each create their own MainThreadTaskRunner instead.
     */
    private final ThreadPoolTaskRunner taskQueue;

    /**
     * One slot per stored photo key, left null until a non-empty stored image is decoded;
     * hasRequiredPhotos treats a null slot as a missing photo.
     */
    private final MutableLiveData<Bitmap> photo1;
    private final MutableLiveData<Bitmap> photo2;
    private final MutableLiveData<Bitmap> photo5;
    private final MutableLiveData<Bitmap> photo3;
    private final MutableLiveData<Bitmap> photo4;
    private final MutableLiveData<Bitmap> photo6;
    /**
     * Pairs the video Uri with the second string that was stored beside it; it is reset to (null,
     * null) after a delete or when the video can no longer be read.
     */
    private final MutableLiveData<Pair<Uri, String>> videoUri;
    private final MutableLiveData<Bitmap> videoThumbnail;
    /**
     * Fired after a photo save succeeds, pairing the captured bitmap with the key it was saved
     * under.
     */
    private final SingleLiveEvent<Pair<Bitmap, String>> thumbnailEvent;
    private final SingleLiveEvent<StatusResult> messageEvent;
    private final SingleLiveEvent<Integer> pendingCount;
    private final SavedStateHandle savedState;
    /**
     * Storage key of the photo slot currently being captured, mirrored into savedState under
     * "mLastRequest" so it survives the ViewModel being recreated from saved state.
     */
    private String lastRequest;
    private String photoPath;

    public PhotoVideoViewModel(Application application, SavedStateHandle savedState) {
        super(application);

        this.savedState = savedState;
        taskQueue = new ThreadPoolTaskRunner();

        // Both values are null on a first launch, when nothing has been saved under these keys
        // yet.
        lastRequest = savedState.get("mLastRequest");
        photoPath = savedState.get("mPhotoPath");

        photo1 = new MutableLiveData<>();
        photo2 = new MutableLiveData<>();
        photo5 = new MutableLiveData<>();
        photo3 = new MutableLiveData<>();
        photo4 = new MutableLiveData<>();
        photo6 = new MutableLiveData<>();
        videoUri = new MutableLiveData<>();
        videoThumbnail = new MutableLiveData<>();

        thumbnailEvent = new SingleLiveEvent<>();
        messageEvent = new SingleLiveEvent<>();
        pendingCount = new SingleLiveEvent<>();

        // Each key is loaded as its own task; a key with nothing stored leaves its slot null.
        loadCarPhoto("carPicture_Pic_1");
        loadCarPhoto("carPicture_Pic_2");
        loadCarPhoto("carPicture_Pic_5");
        loadCarPhoto("carPicture_Pic_3");
        loadCarPhoto("carPicture_Pic_4");
        loadCarPhoto("carPicture_Pic_6");

        // The video load is queued after the six photo loads on the same runner.
        loadMainVideo();
    }

    // region PHOTOS

    public LiveData<Bitmap> getPhoto1() {
        return photo1;
    }

    public LiveData<Bitmap> getPhoto2() {
        return photo2;
    }

    public LiveData<Bitmap> getPhoto3() {
        return photo3;
    }

    public LiveData<Bitmap> getPhoto4() {
        return photo4;
    }

    public LiveData<Bitmap> getPhoto5() {
        return photo5;
    }

    public LiveData<Bitmap> getPhoto6() {
        return photo6;
    }

    public LiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public LiveData<Pair<Bitmap, String>> getThumbnailEvent() {
        return thumbnailEvent;
    }

    /**
     * Runs LoadImageTask for one key and decodes the returned Base64 string into a bitmap. The
     * bitmap is scaled down and routed to the slot whose key matches. A load failure posts a
     * code-4 message whose text names the key.
     */
    private void loadCarPhoto(final String photoKey) {
        taskQueue.execute(new LoadImageTask(getApplication(), photoKey), new ResultCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                messageEvent.setValue(
                        new StatusResult(
                                4,
                                getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.db_error_load, photoKey),
                                true,
                                "Database error loading photo: " + e.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(String encoded) {
                // A null or empty result leaves the slot untouched, so retrying a key that now has
                // nothing stored keeps whatever bitmap the slot already held.
                if (encoded != null && !encoded.isEmpty()) {
                    Bitmap photo = UiHelper.scaleDownBitmap(UiHelper.decodeBase64Bitmap(encoded));

                    switch (photoKey) {
                        case "carPicture_Pic_1":
                            photo1.setValue(photo);
                            break;
                        case "carPicture_Pic_2":
                            photo2.setValue(photo);
                            break;
                        case "carPicture_Pic_5":
                            photo5.setValue(photo);
                            break;
                        case "carPicture_Pic_3":
                            photo3.setValue(photo);
                            break;
                        case "carPicture_Pic_4":
                            photo4.setValue(photo);
                            break;
                        case "carPicture_Pic_6":
                            photo6.setValue(photo);
                            break;
                        // An unrecognised key is still decoded, but its bitmap is dropped.
                        default:
                            break;
                    }
                }
            }
        });

    }

    /**
     * Both savePhoto and retryLastRequest read this key, so it must be set to the slot being
     * captured before either of them is called.
     */
    public void setLastRequest(String request) {
        lastRequest = request;
        savedState.set("mLastRequest", request);
    }

    /**
     * Stored in savedState under "mPhotoPath", so a path set before the screen is recreated can
     * still be read back from getPhotoPath afterwards.
     */
    public void setPhotoPath(String path) {
        photoPath = path;
        savedState.set("mPhotoPath", path);
    }

    /**
     * Reloads only the one slot named by lastRequest, and does nothing while no key has been set.
     */
    public void retryLastRequest() {
        /* reloads the last requested photo */
        if (lastRequest != null && !lastRequest.isEmpty()) {
            loadCarPhoto(lastRequest);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into Base64 and saves it under lastRequest. On
     * success only thumbnailEvent fires; the matching photo slot LiveData is not updated here. A
     * null bitmap gives a code-0 message, and an unset lastRequest makes the call do nothing.
     */
    public void savePhoto(final Bitmap photo) {
        if (photo == null) {
            messageEvent.setValue(new StatusResult(0, getApplication().getString(za.co.drarador.onlinetrucks.dealersonline.R.string.photo_error_msg), true, "Error processing photo result."));
            return;
        }

        if (lastRequest != null && !lastRequest.isEmpty()) {
            MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
            taskRunner.execute(
                    new SaveImageTask(
                            getApplication(), lastRequest, UiHelper.encodeBitmapToBase64(photo, Bitmap.CompressFormat.JPEG, 100), false),
                    new ResultCallback<Boolean>() {
                        @Override
                        public void onFailure(Exception error) {
                            messageEvent.setValue(new StatusResult(
                                    0,
                                    getApplication().getString(R.string.photo_error_msg_overlay),
                                    true,
                                    "Database error while saving photo: " + error.getLocalizedMessage()));
                        }

                        @Override
                        public void onSuccess(Boolean result) {
                            // lastRequest is read when the save completes, not when savePhoto was
                            // called.
                            thumbnailEvent.setValue(new Pair<>(photo, lastRequest));
                        }
                    }
            );
        }

    }

    /**
     * Applies two checks in order. With the all-photos preference on, any empty slot fails with
     * request_all_photos. Otherwise only slot 1 is mandatory: with the preference off, slot 1
     * filled and the other five empty gives true, while an empty slot 1 gives request_main_photo.
     * Both failures post code 5 and return false.
     */
    public boolean hasRequiredPhotos() {
        // checks if enough photos were taken

        boolean hasAll =
                photo1.getValue() != null &&
                        photo2.getValue() != null &&
                        photo5.getValue() != null &&
                        photo3.getValue() != null &&
                        photo4.getValue() != null &&
                        photo6.getValue() != null;


        // When the preference is on and all six slots are filled, slot 1 is filled too, so the
        // second check below always passes.
        if (DealerPrefs.isAllPhotosRequired(getApplication()) && !hasAll) {
            messageEvent.setValue(new StatusResult(
                    5,
                    getApplication().getResources().getString(R.string.request_all_photos)));
            return false;
        }

        if (photo1.getValue() == null) {
            messageEvent.setValue(new StatusResult(
                    5,
                    getApplication().getResources().getString(R.string.request_main_photo)));
            return false;
        }

        return true;
    }
    // endregion

    // region VIDEO
    public LiveData<Pair<Uri, String>> getVideoUri() {
        return videoUri;
    }

    public LiveData<Bitmap> getVideoThumbnail() {
        return videoThumbnail;
    }

    /**
     * Loads the entry stored under "mainVideo", whose first string is a Uri string. The second
     * string is passed on both into videoUri and to updateVideoThumbnail. An empty or null first
     * string leaves videoUri and the thumbnail unset.
     */
    private void loadMainVideo() {
        taskQueue.execute(new LoadVideoTask(getApplication(), "mainVideo"), new ResultCallback<Pair<String, String>>() {
            @Override
            public void onFailure(Exception error) {
                messageEvent.setValue(
                        new StatusResult(
                                4,
                                getApplication().getString(R.string.db_error_load, getApplication().getString(R.string.videos_title)),
                                true,
                                "Database error loading Video: " + error.getLocalizedMessage()));
            }

            @Override
            public void onSuccess(Pair<String, String> result) {

                if (result.first != null && !result.first.isEmpty()) {
                    Uri uri = Uri.parse(result.first);
                    videoUri.setValue(new Pair<>(uri, result.second));
                    updateVideoThumbnail(uri, result.second);
                }
            }
        });
    }

    /**
     * Returns 1 for a duration of at most 11000 ms, 0 for a longer one, and -1 when no duration is
     * reported or reading fails. For example, 11000 gives 1 and 11001 gives 0. A duration string
     * that Long.parseLong rejects throws NumberFormatException, a RuntimeException, so it also
     * yields -1.
     */
    private int checkVideoDuration(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getApplication(), videoUri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                long duration = Long.parseLong(time);
                if (duration <= 11000) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }

        } catch (RuntimeException ex) {
            return -1;
        } finally {
            // release is declared to throw IOException, hence the empty catch; running it in
            // finally frees the retriever on every return path.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }

    /**
     * Maps the duration check to an outcome: code 2 when the video cannot be read, code 3 when it
     * is too long, otherwise it is stored. The empty second string makes updateVideoThumbnail use
     * its Uri-based routes. A null Uri is ignored without any message.
     */
    public void onVideoSelected(Uri videoUri) {
        // checks the video duration before storing the video
        if (videoUri != null) {
            switch (checkVideoDuration(videoUri)) {
                case -1:
                    messageEvent.setValue(new StatusResult(
                            2,
                            getApplication().getString(R.string.video_access_error)));
                    break;
                case 0:
                    messageEvent.setValue(new StatusResult(
                            3,
                            getApplication().getString(R.string.video_too_long)));
                    break;
                case 1:
                    storeVideo(videoUri, "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the given duration string through to storeVideo unchanged; a null path posts code 1
     * with video_missing instead.
     */
    public void storeVideoFromPath(String videoPath, String duration) {
        if (videoPath != null) {
            Uri videoUri = Uri.parse(videoPath);
            if (videoUri != null) {
                storeVideo(videoUri, duration);
            }
        } else {
            messageEvent.setValue(new StatusResult(
                    1,
                    getApplication().getString(R.string.video_missing)));
        }
    }

    /**
     * Saves the Uri string and the duration under "mainVideo". On success the thumbnail is
     * computed first and videoUri set after, so observers of videoUri see the new thumbnail
     * already in place.
     */
    private void storeVideo(Uri videoUri, String duration) {

        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(
                new SaveIncompleteVideoTask(
                        getApplication(), "mainVideo", videoUri.toString(), duration),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onFailure(Exception error) {
                        messageEvent.setValue(
                                new StatusResult(
                                        4,
                                        getApplication().getString(R.string.db_error),
                                        true,
                                        "Database error while storing video data: " + error.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        updateVideoThumbnail(videoUri, duration);
                        // The qualified field name is needed because the videoUri parameter
                        // shadows the field.
                        PhotoVideoViewModel.this.videoUri.setValue(new Pair<>(videoUri, duration));
                    }
                }
        );
    }

    /**
     * Picks one thumbnail route. A null Uri clears the thumbnail. A non-empty second string is
     * handed to ThumbnailUtils as a file path. On API 29 and up the content resolver is asked for
     * a 300x300 thumbnail. Below that, a frame is taken with MediaMetadataRetriever, with a
     * MediaStore path lookup as a fallback.
     */
    private void updateVideoThumbnail(Uri uri, String uriString) {
        if (uri == null) {
            videoThumbnail.setValue(null);
            return;
        }
        if (uriString != null && !uriString.isEmpty()) {
            // This method is not supported anymore...
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(uriString, MediaStore.Video.Thumbnails.MICRO_KIND);
            videoThumbnail.setValue(bitmap);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Build.VERSION_CODES.Q = API 29, 10.0
            Bitmap bitmap;
            try {
                bitmap = getApplication().getContentResolver().loadThumbnail(uri, new Size(300, 300), null);
                videoThumbnail.setValue(bitmap);
            } catch (IOException e) {
                messageEvent.setValue(
                        new StatusResult(1, getApplication().getString(R.string.video_missing))
                );

                videoThumbnail.setValue(null);
                videoUri.setValue(new Pair<>(null, null));
            }
        } else {
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(getApplication(), uri);
                //  Takes a frame at or near the given time index in US
                bitmap = mediaMetadataRetriever.getFrameAtTime(500L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                videoThumbnail.setValue(bitmap);
            } catch (Exception e) {
                // The exception is only printed, which leaves bitmap null so the path lookup below
                // runs.
                e.printStackTrace();
            } finally {
                if (mediaMetadataRetriever != null) {
                    try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
                }
            }

            // The lookup runs only when no frame was obtained; a null cursor changes nothing, so
            // the thumbnail keeps the value set above.
            if (bitmap == null) {
                // look up the file path behind the uri
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getApplication().getContentResolver().query(uri, proj, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();

                    // An empty result means the provider has no row for this Uri: code 1 is posted
                    // and both the thumbnail and videoUri are cleared.
                    if (cursor.getCount() >= 1) {
                        String actualPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        // This method is not supported anymore...
                        bitmap = ThumbnailUtils.createVideoThumbnail(actualPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                        videoThumbnail.setValue(bitmap);
                    } else {

                        messageEvent.setValue(
                                new StatusResult(1, getApplication().getString(R.string.video_missing))
                        );

                        videoThumbnail.setValue(null);
                        videoUri.setValue(new Pair<>(null, null));
                    }

                    cursor.close();
                }
            }

        }

    }

    /**
     * Removes the stored "mainVideo" entry. Only on success are videoUri reset to (null, null) and
     * the thumbnail cleared; a failure posts code 4 and leaves both as they were.
     */
    public void deleteVideo() {
        MainThreadTaskRunner taskRunner = new MainThreadTaskRunner();
        taskRunner.execute(
                new DeleteIncompleteVideoTask(getApplication(), "mainVideo"),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onFailure(Exception error) {
                        messageEvent.setValue(
                                new StatusResult(
                                        4,
                                        getApplication().getString(R.string.db_error),
                                        true,
                                        "Database error on deleting video: " + error.getLocalizedMessage()));
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        videoUri.setValue(new Pair<>(null, null));
                        videoThumbnail.setValue(null);
                    }
                }
        );
    }

    /**
     * Across this class, code 0 goes with photo processing and save errors, 1 with a missing
     * video, 2 with a video access error, 3 with a video that is too long, 4 with database errors,
     * and 5 with missing photos.
     */
    public LiveData<StatusResult> getMessageEvent() {
        return messageEvent;
    }

    // endregion
}
