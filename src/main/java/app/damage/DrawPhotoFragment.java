package app.damage;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.UiHelper;

import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.ResultCallback;
import app.database.tasks.SaveImageTask;
import app.database.tasks.LoadImageTask;

import za.co.drarador.onlinetrucks.customcomponents.ColorCanvas;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Full-screen dialog for drawing freehand lines, ovals or arrows in red, green or blue over a
 * stored photo, then saving the result under the same image name. While it is shown, the host's
 * orientation is locked, and finishDrawing() releases that lock. The host must be a
 * FragmentActivity.
 */
public class DrawPhotoFragment extends DialogFragment {

    private Bitmap bitmap;
    private ColorCanvas drawCanvas;
    private ImageView photoView;
    private String imageName;
    private FragmentActivity hostActivity;
    private Context appContext;


    // Used to determine whether the image is to be retrieved from the temp_photos table or the photos table
    private boolean useTemp;


    private void onDoneClicked(View v) {

        // To save the fields
        saveDrawing();


    }

    /**
     * Order matters here. setBitmap() comes after clear(), so the canvas always gets back the same
     * scaled photo that showScaledBitmap() gave it.
     */
    private void onClearClicked(View v) {
        this.drawCanvas.clear();
        this.drawCanvas.setBitmap(this.bitmap);
    }

    /**
     * Any other id is ignored and the current shape stays as it is.
     */
    private void onDrawTypeChanged(RadioGroup grp, int id) {

        if (id == R.id.freeDraw) {
            this.drawCanvas.setFreehandShape();
        } else if (id == R.id.ovalDraw) {
            this.drawCanvas.setOvalShape();
        } else if (id == R.id.arrowDraw) {
            this.drawCanvas.setArrowShape();
        }

    }

    /**
     * Any other id is ignored and the current colour stays as it is.
     */
    private void onColourChanged(RadioGroup grp, int id) {

        if (id == R.id.selRed) {
            this.drawCanvas.setColour(Color.RED);
        } else if (id == R.id.selGreen) {
            this.drawCanvas.setColour(Color.GREEN);
        } else if (id == R.id.selBlue) {
            this.drawCanvas.setColour(Color.BLUE);
        }

    }

    /**
     * Creates and returns a new instance of this DialogFragment.
     *
     * @return A new DrawPhotoFragment object
     */
    public static DrawPhotoFragment newInstance(String imageName, boolean portrait) {
        // Passes false for useTemp, so the image is read from the photos table rather than
        // temp_photos.
        return newInstanceWithTemp(imageName, portrait, false);
    }

    /**
     * Creates and returns a new instance of this DialogFragment.
     *
     * @return A new DrawPhotoFragment object
     */
    public static DrawPhotoFragment newInstanceWithTemp(String imageName, boolean portrait, boolean userUnsaved) {
        // These keys must match the ones read back in onCreate(). userUnsaved is stored under
        // "useTemp".
        DrawPhotoFragment bbc = new DrawPhotoFragment();

        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        args.putBoolean("useTemp", userUnsaved);
        args.putBoolean("isPortrait", portrait);

        bbc.setArguments(args);

        return bbc;
    }

    /**
     * Saves the canvas as a Base64 JPEG at quality 100, after passing it through scaleBitmapToMax
     * with 1008 as the limit. The dialog closes only on a successful save or when the canvas has
     * no bitmap. On a database failure it stays open behind the error message, so the drawing is
     * kept.
     */
    private void saveDrawing() {

        Bitmap tempBmp = this.drawCanvas.getBitmap();

        if (tempBmp != null) {

            tempBmp = UiHelper.scaleBitmapToMax(tempBmp, 1008);


            SaveImageTask saveImageTask = new SaveImageTask(this.appContext, this.imageName, UiHelper.encodeBitmapToBase64(tempBmp, Bitmap.CompressFormat.JPEG, 100), this.useTemp);
            new MainThreadTaskRunner().execute(saveImageTask, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                        finishDrawing();

                    }

                    @Override
                    public void onFailure(Exception e) {
                        UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.database_err_title), getString(R.string.db_error));
                    }
                });

        } else {
            // With no bitmap there is nothing to save. The user is told, the dialog still closes,
            // and the listener is still called with the unchanged image name.
            Toast.makeText(getContext(), getString(R.string.draw_error), Toast.LENGTH_SHORT).show();
            finishDrawing();
        }

    }

    private void finishDrawing() {

        // At most one listener is told. getParentFragment() is tried first, and hostActivity only
        // if it is not a PhotoSavedListener. hostActivity is null after onDetach(), which is why it
        // is checked.
        if (getParentFragment() != null && getParentFragment() instanceof PhotoSavedListener) {

            ((PhotoSavedListener)getParentFragment()).onPhotoSaved(this.imageName);

        } else if (hostActivity instanceof PhotoSavedListener) {
            ((PhotoSavedListener) hostActivity).onPhotoSaved(this.imageName);
        } else {
            Log.w("Draw On Photo", "Caller does not implement interface");
        }

        // Release the orientation lock
        if (hostActivity != null) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        DrawPhotoFragment.this.dismissAllowingStateLoss();
    }

    /**
     * Fits the bitmap inside maxWidth x maxHeight and keeps its aspect ratio. For example,
     * 4000x3000 into 1000x800 first tries height 800, giving width 1066.67. That is too wide, so
     * it switches to width 1000 and height 750.
     */
    private void showScaledBitmap(Bitmap bmp, int maxWidth, int maxHeight) {

        // Scale the bitmap to fit
        float bmpHeight = bmp.getHeight();
        float bmpWidth = bmp.getWidth();

        float newHeight = maxHeight;
        // bmpHeight is a float, so the division is done in floating point and an int maxHeight
        // cannot truncate the ratio to 0.
        float newWidth = (maxHeight / bmpHeight) * bmpWidth;

        if (newWidth > maxWidth) {

            newHeight = (maxWidth / bmpWidth) * bmpHeight;
            newWidth = maxWidth;
        }

        // The cast truncates, so 1066.67 would become 1066. this.bitmap is replaced by the scaled
        // copy, and that copy is what the clear button puts back.
        this.bitmap = Bitmap.createScaledBitmap(bmp, (int) newWidth, (int) newHeight, true);

        this.photoView.setImageBitmap(this.bitmap);
        this.drawCanvas.setBitmap(this.bitmap);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The cast throws ClassCastException for any other host. The application context is kept
        // separately for the database tasks because hostActivity is cleared in onDetach().
        this.hostActivity = (FragmentActivity)context;
        this.appContext = context.getApplicationContext();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.imageName = getArguments().getString("imageName");
        this.useTemp = getArguments().getBoolean("useTemp");

        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // The orientation is locked before any view exists. A bitmap taller than it is wide gives
        // portrait, and anything else gives landscape, including a square one. Without a bitmap,
        // the isPortrait argument decides.
        boolean isPortrait = getArguments().getBoolean("isPortrait");

        // bitmap can only be non-null here if setBitmap() was called before onCreate() ran.
        if (bitmap != null) {

            if (this.bitmap.getHeight() > this.bitmap.getWidth()) {

                // Portrait
                if (hostActivity != null) {
                    hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            } else {

                // Check display orientation
                WindowManager windowManager = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();

                // A display at ROTATION_270 is locked to reverse landscape, and any other rotation
                // to normal landscape.
                if (Surface.ROTATION_270 == rotation) {

                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }

                } else {

                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

            }

        } else {

            // We have no reference at the moment so refer to corresponding boolean for orientation
            if (isPortrait) {

                // Portrait
                if (hostActivity != null) {
                    hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            } else {


                // Check display orientation
                WindowManager windowManager = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager.getDefaultDisplay().getRotation();

                if (Surface.ROTATION_270 == rotation) {

                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }

                } else {

                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

            }
        }

    }

    /**
     * A supplied bitmap is scaled to the container. A zero width or height means layout hasn't
     * happened yet, and then nothing is shown. Otherwise the image is loaded by name from the
     * table chosen by useTemp. A null or empty result leaves the preview blank without any
     * message.
     */
    private void loadBitmapForLayout(RelativeLayout relativeLayout) {

        if (this.bitmap != null) {

            int width = relativeLayout.getWidth();
            int height = relativeLayout.getHeight();

            if (height != 0 && width != 0) {
                showScaledBitmap(this.bitmap, width, height);
            }
        } else {

            new MainThreadTaskRunner().execute(new LoadImageTask(this.appContext, this.imageName, this.useTemp), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if (result != null && !result.isEmpty()) {

                        Bitmap bmp = UiHelper.decodeBase64Bitmap(result);

                        showScaledBitmap(bmp, relativeLayout.getWidth(), relativeLayout.getHeight());

                    }
                }

                @Override
                public void onFailure(Exception e) {
                    UiHelper.showMessageDialog(getChildFragmentManager(), getString(R.string.load_error_title), getString(R.string.load_error));
                }
            });

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Prevent dialog from closing
        getDialog().setCanceledOnTouchOutside(false);

        //Keep fragment alive - without this fragment would get killed on orientation change
        this.setRetainInstance(true);

        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_draw_photo, container, false);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.container);

        // Need to call post in order to get the rendered width and height
        relativeLayout.post(() -> loadBitmapForLayout(relativeLayout));

        this.photoView = (ImageView) view.findViewById(R.id.photo_preview);
        this.drawCanvas = (ColorCanvas) view.findViewById(R.id.draw_space);

        View doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(this::onDoneClicked);

        View clearButton = view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this::onClearClicked);

        RadioGroup drawTypeGroup = (RadioGroup) view.findViewById(R.id.drawType);
        // The defaults are checked before the listeners are attached, so check() triggers no
        // handler. That is why red is also set on the canvas directly.
        drawTypeGroup.check(R.id.freeDraw);
        drawTypeGroup.setOnCheckedChangeListener(this::onDrawTypeChanged);

        RadioGroup colourGroup = (RadioGroup) view.findViewById(R.id.colorSelect);
        colourGroup.check(R.id.selRed);

        this.drawCanvas.setColour(Color.RED);

        colourGroup.setOnCheckedChangeListener(this::onColourChanged);


        this.setCancelable(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = this.getDialog();

        if (dialog != null && getRetainInstance()) {
            //Keep fragment alive - without this fragment would get killed on orientation change
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // finishDrawing() checks for null before it uses hostActivity.
        this.hostActivity = null;
    }

    /**
     * This affects the orientation lock only if it is called before onCreate(). It affects the
     * display only if it is called before the posted layout callback runs, after which the field
     * holds the scaled copy.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public interface PhotoSavedListener {
        void onPhotoSaved(String imageName);
    }
}
