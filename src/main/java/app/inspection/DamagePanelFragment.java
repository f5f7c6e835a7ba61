/*
 * Turns taps on vehicle mask images into damage panel codes through the view model, opens a
 * details dialog for the matched panel, and repaints tinted, blurred overlays whenever the view
 * model publishes a new set of damaged mask colours. onViewCreated sets the order. It creates the
 * view model first. applyDamageLayout then picks the mask drawables and inflates the
 * vehicle-specific content, and only after that are touch masks bound and overlays observed, since
 * both read the mask fields set there. Trucks skip the top view and instead get wheelset views
 * chosen by a stored wheel configuration. setOrientation either saves a downscaled snapshot of the
 * damage layout or forwards a non-zero code to saveDamages.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.inspection.PanelViewModel.ViewPosition;

import app.util.DealerPrefs;
import app.util.StageStyles;
import app.util.UiHelper;

import java.util.Set;

import app.model.Attachment;
import app.model.StatusResult;

import app.damage.DamageDetailsFragment;
import app.damage.DamageReconDialogFragment;

import app.dealer.ui.DebouncedTouchListener;

import viewmodel.OrientationControl;
import viewmodel.BaseOrientationActivity;

import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Fragment for the vehicle damage panels. It maps touches on the mask images
 * to damage panels, shows the input dialogs and overlays the damaged regions
 * of the different vehicle views.
 */
public class DamagePanelFragment extends Fragment implements OrientationControl {

	/**
	 * Obtained in initViewModel through a ViewModelProvider scoped to this fragment. Touch
	 * lookups, overlay data, bulk buttons, messages and saves all go through it.
	 */
	protected PanelViewModel viewModel;
	/**
	 * The host activity, cast in onAttach. It serves as the Context for buttons, toasts,
	 * RenderScript and preferences, and receives result codes through onOrientationChanged.
	 */
	protected BaseOrientationActivity callbacks;
	/**
	 * Container for the vehicle-specific content. It is set in applyDamageLayout, drawn by
	 * captureDamageSnapshot and set to null in onDestroyView.
	 */
	protected RelativeLayout damageLayout;

	// Mask resource IDs that vary by vehicle type.
	protected int topMaskRes, leftMaskRes, rightMaskRes, backMaskRes, frontMaskRes;
	// Truck-specific wheel masks; default to 0 for other vehicles.
	private int wheelset1MaskRes = 0, wheelset2MaskRes = 0, wheelset3MaskRes = 0, wheelset4MaskRes = 0;
	
    /**
     * When true, populateBulkButtons hides the FAB and adds no buttons, and both dialogs receive
     * the flag.
     */
    protected boolean readOnly = false;


	/**
	 * Sets up touch handling on each of the vehicle's view images. The top
	 * view is skipped for trucks.
	 */
	protected void bindPartImages(View rootView, boolean isTruck) {
		// Trucks bind no top mask here; their extra touch areas are the wheelset images bound in
		// showWheelsetsForConfig.
		if (!isTruck) {
			final int maskRes = topMaskRes;
			setupTouchMask((ImageView) rootView.findViewById(R.id.top_image), maskRes, ViewPosition.TOP, false);
		}
		// Each body face passes isWheel as false, and that flag reaches the details dialog
		// unchanged.
		setupTouchMask((ImageView) rootView.findViewById(R.id.right_face_image), rightMaskRes, ViewPosition.RIGHT, false);
		setupTouchMask((ImageView) rootView.findViewById(R.id.left_face_image), leftMaskRes, ViewPosition.LEFT, false);
		setupTouchMask((ImageView) rootView.findViewById(R.id.front_image), frontMaskRes, ViewPosition.FRONT, false);
		setupTouchMask((ImageView) rootView.findViewById(R.id.back_image), backMaskRes, ViewPosition.BACK, false);
	}

	/**
	 * A centralized helper to set up touch listeners on the view masks.
	 * It handles getting the masked pixel and showing the input dialog.
	 */
	protected final void setupTouchMask(ImageView image, int maskRes, ViewPosition key, boolean isWheel) {
		// setOnTouchListener replaces any listener already on the image, so binding the same image
		// twice keeps only the last mask and key.
		image.setOnTouchListener(new DebouncedTouchListener() {
			@Override
			public boolean onDebouncedTouch(View v, MotionEvent e) 
			{
				final int action = e.getAction();
				 
				// Coordinates are in the image view's own pixels, truncated to int; getMaskPixel
				// rescales them to the mask bitmap's size.
				final int x = (int) e.getX(); 
				final int y = (int) e.getY();
				
				// Only ACTION_UP is acted on, so a lookup happens once per completed tap rather
				// than on press or move.
				if (action != MotionEvent.ACTION_UP)
					return false;
				
				// A miss, whether from a negative coordinate or a point outside the bitmap, comes
				// back as -1 and is passed to findPanelCode like any other colour.
				int maskPixel = getMaskPixel(image, maskRes, x, y);
				
				// The view position is passed along with the colour, so the panel lookup is made
				// per view.
				String damagePanelId = viewModel.findPanelCode(key, maskPixel);
				
				if (damagePanelId != null)//Has a panel has been found
					showInputDialog(damagePanelId, key, isWheel);
				  
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			} 
        });
	}

	/**
	 * Observes the damage-state LiveData for each panel and overlays a
	 * colour-tinted highlight on the masked regions that have been touched.
	 */
	protected void observeOverlays(final View rootView, boolean isTruck) {
		// Non-trucks observe the top view, while trucks observe the four wheelset sets instead;
		// every vehicle observes the four faces below.
		if (!isTruck) {
			// Observers are tied to the view lifecycle owner, so they stop at onDestroyView and
			// are registered afresh for a new view. LiveData delivers its latest value on attach,
			// which repaints the overlays.
			viewModel.getTopDamageIds().observe(getViewLifecycleOwner(), val -> showTopOverlay(rootView, val));
		} else {
		    viewModel.getWheelset1DamageIds().observe(getViewLifecycleOwner(), val -> showWheelset1Overlay(rootView, val));
		    viewModel.getWheelset2DamageIds().observe(getViewLifecycleOwner(), val -> showWheelset2Overlay(rootView, val));
		    viewModel.getWheelset3DamageIds().observe(getViewLifecycleOwner(), val -> showWheelset3Overlay(rootView, val));
		    viewModel.getWheelset4DamageIds().observe(getViewLifecycleOwner(), val -> showWheelset4Overlay(rootView, val));
		    
		    // The wheel configuration read from preferences decides which wheelset views are
		    // visible and which get touch masks.
		    String wc = DealerPrefs.getWheelConfig(callbacks);
			showWheelsetsForConfig(rootView, wc);
		}
	    
		viewModel.getFrontDamageIds().observe(getViewLifecycleOwner(), val -> showFrontOverlay(rootView, val));
	    viewModel.getBackDamageIds().observe(getViewLifecycleOwner(), val -> showBackOverlay(rootView, val));
	    viewModel.getLeftDamageIds().observe(getViewLifecycleOwner(), val -> showLeftFaceOverlay(rootView, val));
	    viewModel.getRightDamageIds().observe(getViewLifecycleOwner(), val -> showRightFaceOverlay(rootView, val));
	}

	/**
	 * Captures a screenshot of the current damage layout. Draws onto its
	 * background (or white) and scales the result down to a sixth.
	 */
	protected Bitmap captureDamageSnapshot() {
        // Valid only while the view exists, because onDestroyView sets damageLayout to null.
        final View src = damageLayout;
        // The bitmap is ARGB_8888 at the layout's full size. A zero width or height, as in an
        // unmeasured layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With no background drawable the canvas is filled with white, so areas the layout leaves
        // transparent come out white in the saved image.
        Drawable bgDrawable = src.getBackground();
        if (bgDrawable != null) 
            bgDrawable.draw(canvas);
        else 
        	canvas.drawColor(Color.WHITE);
        src.draw(canvas);
        
        // Integer division: a 1080x1920 layout gives 180x320. A side under 6 px becomes 0, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, (int) (src.getWidth()/6), (int) (src.getHeight()/6), true);
    }

    /**
     * Fills the bottom sheet with one button per attachment from getPanelSequence. Each button
     * stores its attachment in its tag for the click handler.
     */
    protected void populateBulkButtons(View rootView) {
        // Hide the bulk input button entirely.
        if (readOnly) {
            rootView.findViewById(R.id.fab).setVisibility(View.GONE);
            return;
        }
    	
	    final LinearLayout container = rootView.findViewById(R.id.sheet_content);
	
	    // Buttons are appended to the container, so running this twice on the same view would add
	    // each button twice.
	    for (Attachment bulkAnchor : viewModel.getPanelSequence()) {
	        Button bulkInput = new Button(callbacks);
	        bulkInput.setText(bulkAnchor.getName());
	        bulkInput.setTag(bulkAnchor);
	        bulkInput.setBackgroundColor(StageStyles.getActionColour(callbacks));
	        bulkInput.setTextColor(StageStyles.getTextColour(callbacks));
	
	        // The lambda captures the button, and the handler reads the attachment back from its
	        // tag.
	        bulkInput.setOnClickListener(v -> onBulkButtonClick(bulkInput, v));
	
	        container.addView(bulkInput);
	    }
	}

	/**
	 * Sets the five mask drawable fields, plus the four wheelset masks for trucks, and inflates
	 * the matching content layout into damageLayout. It must run before bindPartImages and
	 * observeOverlays, which read these fields and look up the inflated images by id.
	 */
	protected void applyDamageLayout(View rootView) {
		damageLayout = rootView.findViewById(R.id.vehicle_damage_images);

		String layoutInflaterService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) callbacks.getSystemService(layoutInflaterService);

		String vehicleType = viewModel.getVehicleType();
		int contentId;
		
		// A switch on a null String throws NullPointerException, so getVehicleType must return a
		// value here.
		switch(vehicleType) {
		case "CAR":
			topMaskRes = R.drawable.car_base_top_input_mask;
			leftMaskRes = R.drawable.car_base_left_input_mask;
			rightMaskRes = R.drawable.car_base_right_input_mask;
			backMaskRes = R.drawable.car_base_back_input_mask;
			frontMaskRes = R.drawable.car_base_front_input_mask;
			contentId = R.layout.content_car_damage;
			break;
		case "BAKKIE":  
			topMaskRes = R.drawable.bakkie_base_top_input_mask;
			leftMaskRes = R.drawable.bakkie_base_left_input_mask;
			rightMaskRes = R.drawable.bakkie_base_right_input_mask;
			backMaskRes = R.drawable.bakkie_base_back_input_mask;
			frontMaskRes = R.drawable.bakkie_base_front_input_mask;
			contentId = R.layout.content_bakkie_damage;
			break;
		case "MOTORBIKE":  
			topMaskRes = R.drawable.bike_base_top_input_mask;
			leftMaskRes = R.drawable.bike_base_left_input_mask;
			rightMaskRes = R.drawable.bike_base_right_input_mask;
			backMaskRes = R.drawable.bike_base_back_input_mask;
			frontMaskRes = R.drawable.bike_base_front_input_mask;
			contentId = R.layout.content_bike_damage;
			break;
		case "PANELVAN":
			topMaskRes = R.drawable.panelvan_base_top_input_mask;
			leftMaskRes = R.drawable.panelvan_base_left_input_mask;
			rightMaskRes = R.drawable.panelvan_base_right_input_mask;
			backMaskRes = R.drawable.panelvan_base_back_input_mask;
			frontMaskRes = R.drawable.panelvan_base_front_input_mask;
			contentId = R.layout.content_panelvan_damage;
			break;
		case "TRAILER":
			topMaskRes = R.drawable.trailer_base_top_input_mask;
			leftMaskRes = R.drawable.trailer_base_left_input_mask;
			rightMaskRes = R.drawable.trailer_base_right_input_mask;
			backMaskRes = R.drawable.trailer_base_back_input_mask;
			frontMaskRes = R.drawable.trailer_base_front_input_mask;
			contentId = R.layout.content_trailer_damage;
			break;
		case "BUS":
			topMaskRes = R.drawable.bus_base_top_input_mask;
			leftMaskRes = R.drawable.bus_base_left_input_mask;
			rightMaskRes = R.drawable.bus_base_right_input_mask;
			backMaskRes = R.drawable.bus_base_back_input_mask;
			frontMaskRes = R.drawable.bus_base_front_input_mask;
			contentId = R.layout.content_bus_damage;
			break;
		case "TRUCK":
			topMaskRes = R.drawable.truck_base_top_input_map;
			leftMaskRes = R.drawable.truck_base_left_input_mask;
			rightMaskRes = R.drawable.truck_base_right_input_mask;
			backMaskRes = R.drawable.truck_base_back_input_mask;
			frontMaskRes = R.drawable.truck_base_front_input_mask;
			// Only the truck branch assigns wheelset masks; other types keep 0, and
			// observeOverlays never registers wheelset overlays for them.
			wheelset1MaskRes = R.drawable.truck_base_axle_2x_input_mask;
			wheelset2MaskRes = R.drawable.truck_base_axle_2x_input_mask;
			wheelset3MaskRes = R.drawable.truck_base_axle_4x_input_mask;
			wheelset4MaskRes = R.drawable.truck_base_axle_4x_input_mask;
			contentId = R.layout.content_truck_damage;
			break;
		// An unrecognised type falls back to the car masks and layout. isTruck in onViewCreated is
		// false for it, so the top view is still bound.
		default:
			topMaskRes = R.drawable.car_base_top_input_mask;
			leftMaskRes = R.drawable.car_base_left_input_mask;
			rightMaskRes = R.drawable.car_base_right_input_mask;
			backMaskRes = R.drawable.car_base_back_input_mask;
			frontMaskRes = R.drawable.car_base_front_input_mask;
			contentId = R.layout.content_car_damage;
		}

		// Passing a root without an attach flag adds the inflated content as a child of
		// damageLayout.
		inflater.inflate(contentId, damageLayout);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.damage_panel_fragment, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Tapping the FAB sets it expanded; tapping the scrim sets it back to collapsed.
		final View scrim = view.findViewById(R.id.scrim);
		view.findViewById(R.id.sheet).setBackgroundColor(StageStyles.getActionColour(getContext()));
		final FloatingActionButton fab = view.findViewById(R.id.fab);
		fab.setBackgroundTintList(ColorStateList.valueOf(StageStyles.getActionColour(getContext())));
		fab.setImageTintList(ColorStateList.valueOf(StageStyles.getTextColour(getContext())));
	    
	    fab.setOnClickListener(v -> expandFab(fab, v));
	    scrim.setOnClickListener(v -> collapseFab(fab, v));

		// The view model must exist before the observers and applyDamageLayout below, which all
		// use it.
		initViewModel();

		// Observe errors
		viewModel.getMessages().observe(getViewLifecycleOwner(), result -> onErrorReceived(result));
		// Observe selected items
		viewModel.getResultCodes().observe(getViewLifecycleOwner(), val -> onItemSelected(val));

		// Order matters: applyDamageLayout fills the mask fields and inflates the image views that
		// bindPartImages and observeOverlays look up.
		applyDamageLayout(view);
	    final boolean isTruck = "TRUCK".equals(viewModel.getVehicleType());

		bindPartImages(view, isTruck);
		observeOverlays(view, isTruck);
		populateBulkButtons(view);
		// Loading starts only after every observer is registered.
		viewModel.loadDamages();
	}

	@Override
	public boolean isOrientationLocked() {
		// This screen always reports its orientation as locked.
		return true;
	}

	@Override
	public int getOrientation() {
		// Returns a string resource id, the damages title, not a screen orientation constant.
		return R.string.title_damages;
	}

	@Override
	public void setOrientation(int orientation) {
		// Zero means save a snapshot image, and any other value is passed to saveDamages
		// unchanged. The snapshot path reads damageLayout, so it needs a live view.
		if (orientation == 0) {
			Bitmap snapshot = captureDamageSnapshot();
			viewModel.saveDamageImage(snapshot);
		} else {
			viewModel.saveDamages(orientation);
		}
	}
	
	/**
	 * Returns the mask bitmap's pixel at the (x, y) touch location, scaled
	 * from the view's size to the mask's size, or -1 when outside the mask.
	 */
	protected final int getMaskPixel(ImageView image, int maskResource, int x, int y) {
		// -1 is the value returned for a miss.
		int pixel = -1;
		// Negative coordinates come from touches that end left of or above the view.
		if (x < 0 || y < 0)
			return pixel;

		Resources res = getResources();
		// The mask is decoded from resources on every call. decodeResource can scale for screen
		// density, so the decoded width and height are used, not the drawable's source size.
		Bitmap maskBitmap = BitmapFactory.decodeResource(res, maskResource);
		int width = maskBitmap.getWidth();
		int height = maskBitmap.getHeight();

		// Map the touch coordinates to the original mask dimensions.
		int scaleX = Math.round(width * (float) x / image.getWidth());
		// Proportional mapping: a touch at x=300 on a 600 px wide view against a 400 px mask gives
		// round(400*300/600)=200. Rounding at the far edge can give exactly width or height, which
		// the bounds check below rejects.
		int scaleY = Math.round(height * (float) y / image.getHeight());
		 
		// A pixel is read only when both scaled coordinates fall inside the bitmap; otherwise -1
		// is returned.
		if (scaleX < width && scaleY < height && scaleX >= 0 && scaleY >= 0) {
			pixel = maskBitmap.getPixel(scaleX, scaleY);
			maskBitmap.recycle();
		}

		return pixel;
	}

	/**
	 * Shows a blurred, colour-tinted overlay on a view so touched panels are
	 * visually indicated as having damage entries.
	 */
	protected final void showBlurredOverlay(final View rootView, final int maskRes, int overlayId, final Set<Integer> pixelSet) {
		ImageView overlay = (ImageView) rootView.findViewById(overlayId);
		Bitmap input = BitmapFactory.decodeResource(getResources(), maskRes);
		// Tinting makes a new bitmap, and the blur is applied to that copy, not to the decoded
		// mask.
		Bitmap blur = applyMaskTint(input, pixelSet);
		// From API level S the blur is a RenderEffect on the ImageView, applied at draw time, so
		// the bitmap itself stays sharp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			overlay.setImageBitmap(blur);
			// Radius 4 in both axes; MIRROR tile mode samples mirrored pixels past the edges
			// instead of fading the border.
			RenderEffect blurEffect = RenderEffect.createBlurEffect(4f, 4f, Shader.TileMode.MIRROR);
			overlay.setRenderEffect(blurEffect);
		} else {
			// Before API level S the pixels themselves are blurred with RenderScript's intrinsic
			// blur, also at radius 4. Each RenderScript object is then destroyed.
			RenderScript rs = RenderScript.create(callbacks);
			ScriptIntrinsicBlur bl = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			// Both allocations come from the tinted bitmap, and copyTo writes the blurred result
			// back into that same bitmap before it is shown.
			Allocation alIn = Allocation.createFromBitmap(rs, blur);
			Allocation alOut = Allocation.createFromBitmap(rs, blur);

			bl.setRadius(4f);
			bl.setInput(alIn);
			bl.forEach(alOut);

			alOut.copyTo(blur);
			alIn.destroy();
			alOut.destroy();
			bl.destroy();
			rs.destroy();

			overlay.setDrawingCacheEnabled(true);

			overlay.setImageBitmap(blur);
		}
	}

	/**
	 * Creates a re-coloured copy of the mask: pixels that correspond to touched
	 * damage panels are rendered in red, and all other opaque pixels are tinted
	 * dark green. This produces the translucent highlight overlay.
	 */
	private Bitmap applyMaskTint(Bitmap bmp, Set<Integer> pixelSet) {
		Resources res = getResources();
		// Only this colour's red, green and blue channels are used for matched panels; its alpha
		// is replaced with 100 below.
		Integer pixelValue = -65536;

		// Likewise only the RGB channels of this resource colour are kept.
		int transparentGreen = res.getColor(R.color.darkGreen);

		int w = bmp.getWidth();
		int h = bmp.getHeight();

		int[] pixels = new int[w * h];

		// Pixels are read row by row with stride w, so index y*w+x addresses pixel (x, y).
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);

		// The new bitmap shares the source's config, and setPixels overwrites all of it with the
		// edited array.
		Bitmap blur = Bitmap.createBitmap(w, h, bmp.getConfig());

		int r = Color.red(transparentGreen);
		int g = Color.green(transparentGreen);
		int b = Color.blue(transparentGreen);
		int p_r = Color.red(pixelValue);
		int p_g = Color.green(pixelValue);
		int p_b = Color.blue(pixelValue);

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				int pixel = pixels[i];
				// Matching uses the exact ARGB value, so only mask colours found in the set count
				// as damaged. Every other pixel with any alpha gets the green tint, and fully
				// transparent pixels keep their value. Alpha 100 of 255 is about 39% opacity.
				if (pixelSet.contains(pixel))
					pixels[i] = Color.argb(100, p_r, p_g, p_b);
				else if( Color.alpha(pixel) > 0)
					pixels[i] = Color.argb(100, r, g, b); 
			}
		}

		blur.setPixels(pixels, 0, w, 0, 0, w, h);

		return blur;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Setting the field to null keeps the destroyed view tree from being held after
		// onDestroyView, so captureDamageSnapshot works only between onViewCreated and here.
		damageLayout = null;
	}

	protected void initViewModel() {
		// Scoped to this fragment: a recreated view of the same fragment instance reuses this view
		// model.
		viewModel = new ViewModelProvider(this).get(PanelViewModel.class);
	}
	
	protected void showInputDialog(String damageId, ViewPosition viewType, boolean isWheel)
	{
		// Prevent multiple dialog fragments being opened at the same time.
		DialogFragment dialogFragment = (DialogFragment) getChildFragmentManager().findFragmentByTag("INPUT_DIALOG_TAG");

		if (dialogFragment == null) {
			// The dialog receives the panel code, the view model's current damage for that code,
			// the view position, the wheel flag and the read-only flag.
			DialogFragment newFragment = DamageDetailsFragment.newInstance(damageId, viewModel.getDamage(damageId), viewType, isWheel, readOnly);
			newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
			newFragment.show(getChildFragmentManager(), "INPUT_DIALOG_TAG");
		}
	}
	
	/**
	 * Shows the status result from the damage view model, when there is one.
	 */
	private void onErrorReceived(@Nullable StatusResult result) {
		if(result != null)
		{
			// Only non-null results are shown.
			this.showError(result);
		}
	}
	
	/**
	 * This will handle presenting the error to the user.
	 */
	private void showError(StatusResult result) {
		// Codes 0 and 2 show dialogs titled for save and load errors, code 1 shows a short toast,
		// and any other code shows nothing.
		switch (result.getCode()) {
			case 0 -> UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.save_error_title), result);
			case 1 -> Toast.makeText(callbacks, getString(R.string.stt_error), Toast.LENGTH_SHORT).show();
			case 2 -> UiHelper.showDialogFromInfo(getChildFragmentManager(), getString(R.string.load_error_title), result);
		}
	}
	
	private void onItemSelected(@Nullable Integer value) {
		
		if(value != null)
		{
			// Non-null codes are forwarded to the host activity.
			callbacks.onOrientationChanged((Integer) value);
		}
	}
	
	/**
	 * Each show*Overlay method ignores a null set and paints one view's overlay using that view's
	 * mask field.
	 */
	private void showTopOverlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, topMaskRes, R.id.top_overlay, value);
	}
	
	private void showFrontOverlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, frontMaskRes, R.id.front_overlay, value);
	}
	
	/**
	 * The wheelset masks are non-zero only for trucks, matching observeOverlays, which registers
	 * these four only when isTruck is true.
	 */
	private void showWheelset1Overlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, wheelset1MaskRes, R.id.wheelset1_overlay, value);
	}
	
	private void showWheelset2Overlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, wheelset2MaskRes, R.id.wheelset2_overlay, value);
	}
	
	private void showWheelset3Overlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, wheelset3MaskRes, R.id.wheelset3_overlay, value);
	}
	
	private void showWheelset4Overlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, wheelset4MaskRes, R.id.wheelset4_overlay, value);
	}
	
	private void showRightFaceOverlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, rightMaskRes, R.id.right_face_overlay, value);
	}
	
	private void showLeftFaceOverlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, leftMaskRes, R.id.left_face_overlay, value);
	}
	
	private void showBackOverlay(final View rootView, @Nullable Set value)
	{
		if(value != null)
			showBlurredOverlay(rootView, backMaskRes, R.id.back_overlay, value);
	}
	
	private static void collapseFab(FloatingActionButton fab, View view) {
		// The state changes go through the FAB's expandable state; the clicked view is not
		// consulted.
		fab.setExpanded(false);
	}
	
	private static void expandFab(FloatingActionButton fab, View view) {
		fab.setExpanded(true);
	}
	
	private void onBulkButtonClick(Button bulkInput, View v) {
		// The attachment comes from the tag set in populateBulkButtons.
		showBulkDialog((Attachment) bulkInput.getTag());
	}
	
	/**
	 * Maps the configuration string to a group number, then the group to a visibility pattern for
	 * the four wheelset views. A null config makes this string switch throw.
	 */
	private void showWheelsetsForConfig(View rootView, String config) {
		int min;
		
		switch (config) {
		case "6X6": min = 0; break;
		case "6X2": min = 1; break;
		case "6X8": min = 2; break;
		case "6X4": min = 3; break;
		case "4X4": min = 4; break;
		case "4X2": min = 5; break;
		case "8X4": min = 6; break;
		default:min = -1;
		}
		
		// Groups 0 to 3 hide wheelset 2, groups 4 and 5 hide wheelsets 2 and 4, and any other
		// value, which covers "8X4" (group 6) and unknown strings (-1), shows all four. For
		// example, "6X2" gives group 1, so wheelsets 1, 3 and 4 are shown.
		switch (min) {
		case 0:
		case 1:
		case 2:
		case 3:
			rootView.findViewById(R.id.wheelset1_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset2_view).setVisibility(View.GONE);
			rootView.findViewById(R.id.wheelset3_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset4_view).setVisibility(View.VISIBLE);
			setupTouchMask((ImageView) rootView.findViewById(R.id.wheelset4_image), wheelset4MaskRes, ViewPosition.WS4, true);
			break;
		case 4:
		case 5:
			rootView.findViewById(R.id.wheelset1_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset2_view).setVisibility(View.GONE);
			rootView.findViewById(R.id.wheelset3_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset4_view).setVisibility(View.GONE);
			break;
		default :  
			rootView.findViewById(R.id.wheelset1_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset2_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset3_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.wheelset4_view).setVisibility(View.VISIBLE);
			
			setupTouchMask((ImageView) rootView.findViewById(R.id.wheelset2_image), wheelset2MaskRes, ViewPosition.WS2, true);
			setupTouchMask((ImageView) rootView.findViewById(R.id.wheelset4_image), wheelset4MaskRes, ViewPosition.WS4, true);
		}
		
		// Wheelsets 1 and 3 get touch masks in every case; wheelsets 2 and 4 are bound only in the
		// branches above that show them.
		setupTouchMask((ImageView) rootView.findViewById(R.id.wheelset1_image), wheelset1MaskRes, ViewPosition.WS1, true);
		setupTouchMask((ImageView) rootView.findViewById(R.id.wheelset3_image), wheelset3MaskRes, ViewPosition.WS3, true);
	}
	
	private void showBulkDialog(Attachment at) {
		// The read-only flag is passed through, and the dialog uses the smaller style under its
		// own tag in the child fragment manager.
		DialogFragment dialog = DamageReconDialogFragment.newInstance(at, readOnly);
		dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.SmallCustomDialog);
		dialog.show(getChildFragmentManager(), "BULK_DIALOG_TAG");
	}
	
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must be a BaseOrientationActivity; otherwise a ClassCastException is thrown
		// whose message names the activity's class.
		try {
			this.callbacks = (BaseOrientationActivity) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(((Activity) activity).getLocalClassName() + " must implement " + "InspectionFragmentCallbacks");
		}
	}
}
