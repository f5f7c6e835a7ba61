package app.damage;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.UiHelper;
import app.util.UrlBitmapLoader;

import app.model.NamedBitmap;

import app.database.tasks.DownloadedImageSaver;
import app.database.tasks.LoadDownloadedImageTask;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Headless fragment that loads a set of named images. Each one is taken from the local
 * downloaded-images table if present, otherwise from its URL, and downloads are saved locally. It
 * reports once, to getParentFragment() if that implements ImagesLoadedListener, after every entry
 * has finished.
 */
public class ImageLoaderFragment extends Fragment {

    private LinkedList<NamedBitmap> loadedImages;
    private HashMap<String, String> imageUrls;
    private int pendingCount;
    private boolean hasError;
    private boolean finished;

    /**
     * Every outcome of every entry calls this exactly once, so pendingCount counts finished
     * entries, and the listener fires when it reaches imageUrls.size(). finished is set only if a
     * listener is found at that moment. Otherwise notifyListener() stays silent.
     */
    private void checkAllLoaded() {

        this.pendingCount += 1;

        if (pendingCount >= this.imageUrls.size()) {

            if (getParentFragment() != null && getParentFragment() instanceof ImagesLoadedListener) {
                this.finished = true;
                ((ImagesLoadedListener) getParentFragment()).onImagesLoaded(this.loadedImages, this.hasError);
            }
        }

    }

    /**
     * The map goes from image name to download URL. The name is used as the database key and as
     * the NamedBitmap name.
     */
    public static ImageLoaderFragment newInstance (HashMap<String, String> imageUrls) {

        ImageLoaderFragment pdbr = new ImageLoaderFragment();

        Bundle args = new Bundle();
        args.putSerializable("imageURLs", imageUrls);

        pdbr.setArguments(args);

        return pdbr;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.finished = false;

        //Keep fragment alive - without this fragment would get killed on orientation change
        this.setRetainInstance(true);

        this.imageUrls = (HashMap<String, String>) getArguments().getSerializable("imageURLs");
        this.loadedImages = new LinkedList<>();

        // An empty map is reported at once with a null list and no error.
        if (this.imageUrls == null || this.imageUrls.isEmpty()) {

            this.finished = true;
            ((ImagesLoadedListener) getParentFragment()).onImagesLoaded(null, false);

        }

        // Load each image, first from the local database and then from its URL
        try {

            for (Map.Entry<String, String> entry : this.imageUrls.entrySet()) {

                // Try to load from downloaded images table before attempting an image download from server
                ThreadPoolTaskRunner threadPoolTaskRunner = new ThreadPoolTaskRunner();

                // Create a load image from local database task
                LoadDownloadedImageTask loadDownloadedImageTask = new LoadDownloadedImageTask(getContext(), entry.getKey());

                // Run the task
                threadPoolTaskRunner.execute(loadDownloadedImageTask,
                        new ResultCallback<String>() {

                            @Override
                            public void onSuccess(String result) {

                                // A null or empty stored string means the image has not been
                                // downloaded yet.
                                if (result == null || result.isEmpty()) {

                                    // The image could not be loaded from the database so try to load it from the supplied url
                                    UrlBitmapLoader bitmapLoader = new UrlBitmapLoader(entry.getValue());

                                    // Load the image from url
                                    threadPoolTaskRunner.execute(bitmapLoader, new ResultCallback<Bitmap>() {
                                        @Override
                                        public void onSuccess(Bitmap result) {

                                            // A failed download still adds an entry with a null
                                            // image, so each attempted download keeps its place in
                                            // the list.
                                            if (result == null) {

                                                hasError = true;

                                                loadedImages.add(new NamedBitmap(entry.getKey(), null));
                                                checkAllLoaded();

                                            } else {

                                                // The scaled copy goes into the list, but the
                                                // full-size download is what gets saved.
                                                loadedImages.add(new NamedBitmap(entry.getKey(), UiHelper.scaleDownBitmap(result)));

                                                // Save the downloaded image locally
                                                DownloadedImageSaver saver = new DownloadedImageSaver(getContext(), entry.getKey(), UiHelper.encodeBitmapToBase64(result, Bitmap.CompressFormat.JPEG, 100));

                                                // This entry is counted only after the save
                                                // finishes. A failed save sets hasError even though
                                                // the image is already in the list.
                                                new MainThreadTaskRunner().execute(saver, new ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean result) {
                                                        checkAllLoaded();
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        hasError = true;
                                                        checkAllLoaded();
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception e) {

                                            hasError = true;

                                            loadedImages.add(new NamedBitmap(entry.getKey(), null));

                                            checkAllLoaded();
                                        }
                                    });



                                } else {

                                    // Decode the stored image
                                    String encodedImage = result;
                                    Bitmap bitmap = UiHelper.decodeBase64Bitmap(encodedImage);

                                    loadedImages.add(new NamedBitmap(entry.getKey(), UiHelper.scaleDownBitmap(bitmap)));
                                    checkAllLoaded();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {

                                // A database failure adds no NamedBitmap and does not try the URL,
                                // so the list can end up shorter than imageUrls.
                                hasError = true;

                                checkAllLoaded();
                            }
                        });

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * This clears the same map instance that getImageUrls() returns.
     */
    public void clearImages() {
        this.loadedImages.clear();
        this.imageUrls.clear();
    }

    public Map<String, String> getImageUrls() {
        return this.imageUrls;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * imageUrl is compared with the map keys and NamedBitmap names, which are the image names and
     * not the URL values. Only the first matching bitmap is removed. Breaking right after remove()
     * avoids a ConcurrentModificationException from the for-each iterator.
     */
    public void removeImage(String imageUrl) {

        this.imageUrls.remove(imageUrl);

        for (NamedBitmap bmp : loadedImages) {

            if (bmp.getName().equals(imageUrl)) {
                this.loadedImages.remove(bmp);
                break;
            }

        }

    }

    /**
     * Re-delivers the list to getParentFragment() once finished is true. The error flag is always
     * passed as false here, whatever hasError holds.
     */
    public void notifyListener() {

        if (getParentFragment() != null && getParentFragment() instanceof ImagesLoadedListener && this.finished) {
            ((ImagesLoadedListener) getParentFragment()).onImagesLoaded(this.loadedImages, false);
        }

    }
    public interface ImagesLoadedListener {

        void onImagesLoaded(List<NamedBitmap> bitmaps, boolean errors);

    }
}
