/*
 * Runs the vehicle photo and video capture screen, with six photo slots and one video slot. Each
 * slot's tag is recorded in the PhotoVideoViewModel before a camera, gallery or video request is
 * launched, and the matching result callback hands the bitmap or video back to the view model. The
 * fragment observes the view model's LiveData to redraw slot images, open the drawing preview,
 * show error dialogs and pass codes to the host activity. Placeholder images and camera overlays
 * are chosen from the vehicle type read from DealerPrefs when the view is created.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.util.Pair;

import app.util.DealerPrefs;
import app.util.StageStyles;
import app.util.UiHelper;

import java.io.IOException;

import app.model.StatusResult;

import app.damage.DrawPhotoFragment;

import viewmodel.BaseOrientationActivity;
import viewmodel.OrientationControl;

import za.co.drarador.onlinetrucks.activities.VideoCapture;
import za.co.drarador.onlinetrucks.customcomponents.PhotoButton;
import za.co.drarador.onlinetrucks.customcomponents.VideoButton;
import za.co.drarador.onlinetrucks.dealersonline.R;

/**
 * Acts as the listener for its own photo and video buttons and for DrawPhotoFragment saves, and as
 * the OrientationControl the host activity queries.
 */
public class VehiclePhotosFragment extends Fragment implements OrientationControl,
                                                               PhotoButton.PhotoButtonListener,
                                                               VideoButton.VideoButtonListener,
                                                               DrawPhotoFragment.PhotoSavedListener {
	/**
	 * Scoped to this fragment through ViewModelProvider(this), so it lives until the fragment is
	 * finally destroyed, not just until its view is destroyed.
	 */
	private PhotoVideoViewModel viewModel;

	/**
	 * Read in onViewCreated and used both to pick overlays in onPhotoRequested and to pick
	 * placeholders in the show methods, so it has to be set before any observer or click can run.
	 */
	private String vehicleType;

	private PhotoButton mainPhoto;
	private PhotoButton frontPhoto;
	private PhotoButton leftPhoto;
	private PhotoButton rightPhoto;
	private PhotoButton backPhoto;
	private PhotoButton interiorPhoto;
	private VideoButton videoButton;

	/**
	 * The attached activity, kept from onAttach and used as the Context for UiHelper calls, toasts
	 * and the content resolver.
	 */
	private BaseOrientationActivity host;

	/**
	 * All four launchers are registered as field initializers because the AndroidX result API only
	 * accepts registration before the fragment reaches the CREATED state.
	 */
	private final ActivityResultLauncher<Intent> takePhotoLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onTakePhotoResult);

	private final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onPickImageResult);

	private final ActivityResultLauncher<Intent> pickVideoLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onPickVideoResult);

	private final ActivityResultLauncher<Intent> captureVideoLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onCaptureVideoResult);

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		try {
			// A context that is not a BaseOrientationActivity is rethrown as a ClassCastException
			// that carries the activity's class name.
			host = (BaseOrientationActivity) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(((Activity) context).getLocalClassName() +
			                             " must implement InspectionFragmentCallbacks");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.vehicle_photos_fragment, container, false);

		// Created here rather than in onCreate, so onViewCreated and the click handlers can rely
		// on it being set.
		viewModel = new ViewModelProvider(this).get(PhotoVideoViewModel.class);

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the button references so the fragment does not keep the destroyed view tree
		// alive; the observers stop first because they are bound to the view lifecycle owner.
		mainPhoto = null;
		frontPhoto = null;
		leftPhoto = null;
		rightPhoto = null;
		backPhoto = null;
		interiorPhoto = null;
		videoButton = null;
	}

	/**
	 * Starts the overlay camera through UiHelper and returns the file path that the photo will be
	 * written to; the caller stores it so onTakePhotoResult can load it later.
	 */
	private String createPhotoPath(boolean overlay, int resourceId, int guideLine) {
		return UiHelper.captureOverlayPhoto(host, this, overlay, resourceId, guideLine,
		                                    takePhotoLauncher);
	}

	private void showPhotoError(StatusResult info) {
		// Maps a result code to a dialog title: 0 photo error, 1 to 3 video problems, 4 database
		// error, 5 missing data. For example, code 3 opens a dialog titled with
		// video_too_long_title, and any code outside 0 to 5 shows nothing.
		switch (info.getCode()) {
		case 0:
			UiHelper.showDialogFromInfo(getParentFragmentManager(), getString(R.string.photo_error),
			                            info);
			break;
		case 1:
			UiHelper.showDialogFromInfo(getParentFragmentManager(),
			                            getString(R.string.video_missing_title), info);
			break;
		case 2:
			UiHelper.showDialogFromInfo(getParentFragmentManager(),
			                            getString(R.string.video_access_error_title), info);
			break;
		case 3:
			UiHelper.showDialogFromInfo(getParentFragmentManager(),
			                            getString(R.string.video_too_long_title), info);
			break;
		case 4:
			UiHelper.showDialogFromInfo(getParentFragmentManager(),
			                            getString(R.string.database_err_title), info);
			break;
		case 5:
			UiHelper.showDialogFromInfo(getParentFragmentManager(),
			                            getString(R.string.missing_data), info);
			break;
		}
	}

	@Override
	public void setOrientation(int orientation) {
		/*
		 Orientation 0 is only passed on once the view model reports the required photos.
		 */
		if(orientation != 0 || viewModel.hasRequiredPhotos()) {
			host.onOrientationChanged(orientation);
		}
	}

	@Override
	public void onRecordRequested() {
		// Does nothing further when checkMediaPermissions returns false; with permission granted
		// but low storage, a short toast is shown and the recorder is not launched.
		if (UiHelper.checkMediaPermissions(host, this)) {
			if(UiHelper.isLowStorage(host)) {
				Toast.makeText(host, getString(R.string.low_storage), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(host, VideoCapture.class);
			captureVideoLauncher.launch(intent);
		}
	}

	@Override
	public void onPhotoRequested(String tag) {
		// The tag is stored before anything is launched, because the result callback passes only a
		// bitmap to savePhoto, and retryLastRequest relies on this tag too.
		viewModel.setLastRequest(tag);

		// TRUCK, TRAILER and BUS skip the overlay logic completely and use the plain camera
		// capture in the else branch.
		if(!"TRUCK".equals(vehicleType) && !"TRAILER".equals(vehicleType) &&
		   !"BUS".equals(vehicleType)) {
			int resId_ = R.drawable.overlay_main_car;
			int centre;
			boolean overlay = false;

			switch(tag) {
			case "carPicture_Pic_1":
				// Example: for a CAR main photo, resId_ stays overlay_main_car while centre
				// becomes 76 and overlay becomes true, so createPhotoPath(true, overlay_main_car,
				// 76) is called.
				centre = 90;

				switch(vehicleType) {
				case "CAR":
					centre = 76;
					overlay = true;
					break;
				case "PANELVAN":
					resId_ = R.drawable.overlay_main_panelvan;
					centre = 82;
					overlay = true;
					break;
				case "MOTORBIKE":
					resId_ = R.drawable.overlay_main_bike;
					centre = 76;
					overlay = true;
					break;
				case "BAKKIE":
					resId_ = R.drawable.overlay_main_bakkie;
					centre = 76;
					overlay = true;
					break;
				}

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			case "carPicture_Pic_2":
				centre = 90;

				switch(vehicleType) {
				case "CAR":
					resId_ = R.drawable.overlay_front_car;
					centre = 76;
					overlay = true;
					break;
				case "PANELVAN":
					resId_ = R.drawable.overlay_front_panelvan;
					centre = 80;
					overlay = true;
					break;
				case "MOTORBIKE":
					resId_ = R.drawable.overlay_front_bike;
					centre = 81;
					overlay = true;
					break;
				case "BAKKIE":
					resId_ = R.drawable.overlay_front_bakkie;
					centre = 77;
					overlay = true;
					break;
				}

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			case "carPicture_Pic_3":
				centre = 90;

				switch(vehicleType) {
				case "CAR":
					resId_ = R.drawable.overlay_left_car;
					centre = 80;
					overlay = true;
					break;
				case "PANELVAN":
					resId_ = R.drawable.overlay_left_panelvan;
					centre = 84;
					overlay = true;
					break;
				// MOTORBIKE sets no centre for the side views, so the left and right bike overlays
				// keep the default guide line of 90.
				case "MOTORBIKE":
					resId_ = R.drawable.overlay_left_bike;
					overlay = true;
					break;
				case "BAKKIE":
					resId_ = R.drawable.overlay_left_bakkie;
					centre = 82;
					overlay = true;
					break;
				}

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			case "carPicture_Pic_4":
				centre = 90;

				switch(vehicleType) {
				case "CAR":
					resId_ = R.drawable.overlay_right_car;
					centre = 80;
					overlay = true;
					break;
				case "PANELVAN":
					resId_ = R.drawable.overlay_right_panelvan;
					centre = 84;
					overlay = true;
					break;
				case "MOTORBIKE":
					resId_ = R.drawable.overlay_right_bike;
					overlay = true;
					break;
				case "BAKKIE":
					resId_ = R.drawable.overlay_right_bakkie;
					centre = 82;
					overlay = true;
					break;
				}

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			case "carPicture_Pic_5":
				centre = 90;

				switch(vehicleType) {
				case "CAR":
					resId_ = R.drawable.overlay_back_car;
					centre = 76;
					overlay = true;
					break;
				case "PANELVAN":
					resId_ = R.drawable.overlay_back_panelvan;
					centre = 80;
					overlay = true;
					break;
				case "MOTORBIKE":
					resId_ = R.drawable.overlay_back_bike;
					centre = 75;
					overlay = true;
					break;
				case "BAKKIE":
					resId_ = R.drawable.overlay_back_bakkie;
					centre = 80;
					overlay = true;
					break;
				}

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			case "carPicture_Pic_6":
				// The interior slot never uses an overlay, for any vehicle type.
				String imagePath =
						UiHelper.captureImageFromFragment(host, this, takePhotoLauncher);
				viewModel.setPhotoPath(imagePath);
				break;
			// A tag outside the six known slots gets the default values, which means a plain
			// capture with overlay false.
			default:
				centre = 90;

				viewModel.setPhotoPath(createPhotoPath(overlay, resId_, centre));
				break;
			}
		} else {
			String imagePath = UiHelper.captureImageFromFragment(host, this, takePhotoLauncher);
			viewModel.setPhotoPath(imagePath);
		}
	}

	@Override
	public int getOrientation() {
		// Returns the title string resource id of this screen rather than a screen orientation
		// value.
		return R.string.title_activity_vehicle_photo;
	}

	@Override
	public boolean isOrientationLocked() {
		// Always true, so the host treats this screen as locked.
		return true;
	}

	@Override
	public void onPhotoChanged(String tag) {
		viewModel.setLastRequest(tag);
		// Records the slot before opening the gallery, so onPickImageResult saves the picked image
		// against it.
		UiHelper.pickImage(host, this, pickImageLauncher);
	}

	@Override
	public void onPhotoRemoved(String tag) {

	}

	@Override
	public void onVideoRemoved() {
		viewModel.deleteVideo();
	}

	@Override
	public void onPhotoSaved(String photoTag) {
		// Called once DrawPhotoFragment has saved its drawing; the view model repeats the request
		// recorded by the last setLastRequest call.
		viewModel.retryLastRequest();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		/*
		 View setup
		 */
		videoButton = view.findViewById(R.id.video).findViewById(R.id.videoButton)
		                  .findViewById(R.id.photo_area);
		view.findViewById(R.id.video).findViewById(R.id.videoButton)
		    .setBackgroundColor(StageStyles.getActionColour(host));

		// Each slot tag passed here, carPicture_Pic_1 to carPicture_Pic_6, must match the tags
		// handled in onPhotoRequested and setupPhotoSlot, since the button reports the tag back
		// through its listener.
		mainPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.main_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_1", false, this, null);

		frontPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.front_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_2", false, this, null);

		leftPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.left_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_3", false, this, null);

		rightPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.right_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_4", false, this, null);

		backPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.back_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_5", false, this, null);

		interiorPhoto = UiHelper
				.setupPhotoButton(requireActivity(), view.findViewById(R.id.interior_photo)
				                                         .findViewById(R.id.photo),
				                  "carPicture_Pic_6", false, this, null);

		// Registers this fragment as the listener for video removal.
		videoButton.setup(this);

		view.findViewById(R.id.video).findViewById(R.id.take_video).setOnClickListener(this::onTakeVideoClicked);
		view.findViewById(R.id.video).findViewById(R.id.load_video).setOnClickListener(this::onLoadVideoClicked);

		setupPhotoSlot(view, "carPicture_Pic_1", R.id.main_photo, R.string.photo_title_main);
		setupPhotoSlot(view, "carPicture_Pic_2", R.id.front_photo, R.string.photo_title_front);
		setupPhotoSlot(view, "carPicture_Pic_3", R.id.left_photo, R.string.photo_title_left);
		setupPhotoSlot(view, "carPicture_Pic_4", R.id.right_photo, R.string.photo_title_right);
		setupPhotoSlot(view, "carPicture_Pic_5", R.id.back_photo, R.string.photo_title_back);
		setupPhotoSlot(view, "carPicture_Pic_6", R.id.interior_photo, R.string.photo_title_interior);

		// Must come before the placeholder switch below and before the observers are registered,
		// since both switch on this value.
		vehicleType = DealerPrefs.getVehicleType(host);

		// PANELVAN, MOTORBIKE and BAKKIE have their own exterior images but share the car interior
		// image; any type not listed, CAR included, falls through to the car set.
		switch (vehicleType) {
		case "PANELVAN":
			mainPhoto.setImageResource(R.drawable.photo_panelvan_main);
			frontPhoto.setImageResource(R.drawable.photo_panelvan_front);
			leftPhoto.setImageResource(R.drawable.photo_panelvan_left);
			rightPhoto.setImageResource(R.drawable.photo_panelvan_right);
			backPhoto.setImageResource(R.drawable.photo_panelvan_back);
			interiorPhoto.setImageResource(R.drawable.photo_car_interior);
			break;
		case "TRUCK":
			mainPhoto.setImageResource(R.drawable.photo_truck_main);
			frontPhoto.setImageResource(R.drawable.photo_truck_front);
			leftPhoto.setImageResource(R.drawable.photo_truck_left);
			rightPhoto.setImageResource(R.drawable.photo_truck_right);
			backPhoto.setImageResource(R.drawable.photo_truck_back);
			interiorPhoto.setImageResource(R.drawable.photo_truck_interior);
			break;
		case "BUS":
			mainPhoto.setImageResource(R.drawable.photo_bus_main);
			frontPhoto.setImageResource(R.drawable.photo_bus_front);
			leftPhoto.setImageResource(R.drawable.photo_bus_left);
			rightPhoto.setImageResource(R.drawable.photo_bus_right);
			backPhoto.setImageResource(R.drawable.photo_bus_back);
			interiorPhoto.setImageResource(R.drawable.photo_bus_interior);
			break;
		case "MOTORBIKE":
			mainPhoto.setImageResource(R.drawable.photo_bike_main);
			frontPhoto.setImageResource(R.drawable.photo_bike_front);
			leftPhoto.setImageResource(R.drawable.photo_bike_left);
			rightPhoto.setImageResource(R.drawable.photo_bike_right);
			backPhoto.setImageResource(R.drawable.photo_bike_back);
			interiorPhoto.setImageResource(R.drawable.photo_car_interior);
			break;
		case "BAKKIE":
			mainPhoto.setImageResource(R.drawable.photo_bakkie_main);
			frontPhoto.setImageResource(R.drawable.photo_bakkie_front);
			leftPhoto.setImageResource(R.drawable.photo_bakkie_left);
			rightPhoto.setImageResource(R.drawable.photo_bakkie_right);
			backPhoto.setImageResource(R.drawable.photo_bakkie_back);
			interiorPhoto.setImageResource(R.drawable.photo_car_interior);
			break;
		default:
			mainPhoto.setImageResource(R.drawable.photo_car_main);
			frontPhoto.setImageResource(R.drawable.photo_car_front);
			leftPhoto.setImageResource(R.drawable.photo_car_left);
			rightPhoto.setImageResource(R.drawable.photo_car_right);
			backPhoto.setImageResource(R.drawable.photo_car_back);
			interiorPhoto.setImageResource(R.drawable.photo_car_interior);
			break;
		}

		/*
		 View model observers
		 */
		viewModel.getPendingCount().observe(getViewLifecycleOwner(), this::notifyHostCode);
		viewModel.getThumbnailEvent().observe(getViewLifecycleOwner(), this::openPhotoPreview);

		viewModel.getPhoto1().observe(getViewLifecycleOwner(), this::showMainPhoto);
		viewModel.getPhoto2().observe(getViewLifecycleOwner(), this::showFrontPhoto);
		viewModel.getPhoto5().observe(getViewLifecycleOwner(), this::showBackPhoto);
		viewModel.getPhoto3().observe(getViewLifecycleOwner(), this::showLeftPhoto);
		viewModel.getPhoto4().observe(getViewLifecycleOwner(), this::showRightPhoto);
		viewModel.getPhoto6().observe(getViewLifecycleOwner(), this::showInteriorPhoto);
		viewModel.getVideoUri().observe(getViewLifecycleOwner(), this::showVideo);
		viewModel.getVideoThumbnail().observe(getViewLifecycleOwner(), this::showVideoThumbnail);

		viewModel.getMessageEvent().observe(getViewLifecycleOwner(), this::onUploadError);
	}

	/**
	 * Wires one slot's take and choose buttons to the shared request handlers with that slot's
	 * tag, and sets the slot title from titleId.
	 */
	private void setupPhotoSlot(View root, String tag, int blockId, int titleId) {
		root.findViewById(blockId).findViewById(R.id.take_photo)
		    .setOnClickListener(v -> onTakePhotoClicked(tag, v));
		root.findViewById(blockId).findViewById(R.id.choose_photo)
		    .setOnClickListener(v -> onChoosePhotoClicked(tag, v));

		TextView title = root.findViewById(blockId).findViewById(R.id.title);
		title.setText(getString(titleId));
	}

	private void onTakePhotoClicked(String tag, View view) {
		onPhotoRequested(tag);
	}

	private void onChoosePhotoClicked(String tag, View view) {
		onPhotoChanged(tag);
	}

	private void onTakeVideoClicked(View view) {
		onRecordRequested();
	}

	private void onLoadVideoClicked(View view) {
		launchVideoPicker();
	}

	private void launchVideoPicker() {
		UiHelper.pickVideo(host, this, pickVideoLauncher);
	}

	private void onUploadError(StatusResult info) {
		// Only a non-null result with a non-null code reaches showPhotoError, whose switch would
		// otherwise unbox a null code.
		if(info != null && info.getCode() != null) {
			showPhotoError(info);
		}
	}

	/**
	 * Passes the pending count straight to the host; unlike setOrientation, a value of 0 is
	 * forwarded here without checking hasRequiredPhotos.
	 */
	private void notifyHostCode(Integer code) {
		if(code != null) {
			host.onOrientationChanged(code);
		}
	}

	private void openPhotoPreview(Pair<Bitmap, String> pair) {
		// A preview is opened only when the pair carries a non-empty path; the bitmap in first is
		// passed as is, even when it is null.
		if(pair != null && pair.second != null && !pair.second.isEmpty()) {
			DrawPhotoFragment dpf =
					DrawPhotoFragment.newInstance(pair.second, false);
			dpf.setBitmap(pair.first);

			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			// Added with no container id, through the child fragment manager, so the preview's
			// lifetime is bound to this fragment.
			ft.add(dpf, null);
			ft.commit();
		}
	}

	private void onTakePhotoResult(ActivityResult result) {
		// On success the photo is loaded back from the path stored when the capture began; a
		// cancelled or failed capture shows a dialog only if the result intent carries an Error
		// extra.
		if(result.getResultCode() == Activity.RESULT_OK) {
			String path = viewModel.getPhotoPath();
			viewModel.savePhoto(UiHelper.loadScaledBitmap(path, 2));
		} else if(result.getData() != null && result.getData().hasExtra("Error")) {
			UiHelper.showMessageDialog(getParentFragmentManager(), getString(R.string.photo_error),
			                           result.getData().getStringExtra("Error"));
		}
	}

	private void onPickImageResult(ActivityResult result) {
		if(result.getResultCode() == Activity.RESULT_OK) {
			/*
			 Error displayed to the user if there are problems reading the file.
			 */
			try {
				// On RESULT_OK the result intent is expected to hold the picked image's Uri; an
				// IOException while decoding it becomes the gallery error dialog.
				viewModel.savePhoto(UiHelper.loadBitmapFromUri(host, result.getData().getData()));
			} catch(IOException ioe) {
				UiHelper.showMessageDialog(getParentFragmentManager(),
				                           getString(R.string.photo_error),
				                           getString(R.string.photo_error_gallery));
			}
		}
	}

	private void onPickVideoResult(ActivityResult result) {
		if(result.getResultCode() == Activity.RESULT_OK) {
			Uri uri = result.getData().getData();

			if(uri != null) {
				// Asks to keep read access to the picked video across app restarts, so the stored
				// Uri can still be opened later.
				host.getContentResolver()
				    .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			// Called even when the picker returned no Uri, so the view model receives null in that
			// case.
			viewModel.onVideoSelected(uri);
		}
	}

	private void onCaptureVideoResult(ActivityResult result) {
		if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
			// The recorder returns both a uri extra and a path extra, and both are passed to the
			// view model unchanged.
			String uri = result.getData().getStringExtra("uri");
			String file = result.getData().getStringExtra("path");

			viewModel.storeVideoFromPath(uri, file);
		}
	}

	/**
	 * A non-null bitmap marks the slot as taken and shows the photo; null restores a placeholder,
	 * where only BUS and TRUCK have their own and every other type gets the car image.
	 */
	private void showMainPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			mainPhoto.setPhotoHasBeenTaken(true);
			mainPhoto.setImageBitmap(bitmap);
		} else {
			switch(vehicleType) {
				case "BUS":
					mainPhoto.setImageResource(R.drawable.photo_bus_main);
					break;
				case "TRUCK":
					mainPhoto.setImageResource(R.drawable.photo_truck_main);
					break;
				default:
					mainPhoto.setImageResource(R.drawable.photo_car_main);
			}
		}
	}

	private void showFrontPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			frontPhoto.setPhotoHasBeenTaken(true);
			frontPhoto.setImageBitmap(bitmap);
		} else {
			switch(vehicleType) {
				case "BUS":
					frontPhoto.setImageResource(R.drawable.photo_bus_front);
					break;
				case "TRUCK":
					frontPhoto.setImageResource(R.drawable.photo_truck_front);
					break;
				default:
					frontPhoto.setImageResource(R.drawable.photo_car_front);
			}
		}
	}

	private void showBackPhoto(Bitmap bitmap) {
		if (bitmap != null) {
			backPhoto.setPhotoHasBeenTaken(true);
			backPhoto.setImageBitmap(bitmap);
		} else {
			switch(vehicleType) {
				case "BUS":
					backPhoto.setImageResource(R.drawable.photo_bus_back);
					break;
				case "TRUCK":
					backPhoto.setImageResource(R.drawable.photo_truck_back);
					break;
				default:
					backPhoto.setImageResource(R.drawable.photo_car_back);
			}
		}
	}

	private void showLeftPhoto(Bitmap bitmap) {
		if(bitmap != null) {
			leftPhoto.setPhotoHasBeenTaken(true);
			leftPhoto.setImageBitmap(bitmap);
		} else {
			switch (vehicleType) {
				case "BUS":
					leftPhoto.setImageResource(R.drawable.photo_bus_left);
					break;
				case "TRUCK":
					leftPhoto.setImageResource(R.drawable.photo_truck_left);
					break;
				default:
					leftPhoto.setImageResource(R.drawable.photo_car_left);
			}
		}
	}

	private void showRightPhoto(Bitmap bitmap) {
		if(bitmap != null) {
			rightPhoto.setPhotoHasBeenTaken(true);
			rightPhoto.setImageBitmap(bitmap);
		} else {
			switch (vehicleType) {
				case "BUS":
					rightPhoto.setImageResource(R.drawable.photo_bus_right);
					break;
				case "TRUCK":
					rightPhoto.setImageResource(R.drawable.photo_truck_right);
					break;
				default:
					rightPhoto.setImageResource(R.drawable.photo_car_right);
			}
		}
	}

	private void showInteriorPhoto(Bitmap bitmap) {
		if(bitmap != null) {
			interiorPhoto.setPhotoHasBeenTaken(true);
			interiorPhoto.setImageBitmap(bitmap);
		} else {
			switch (vehicleType) {
				case "BUS":
					interiorPhoto.setImageResource(R.drawable.photo_bus_interior);
					break;
				case "TRUCK":
					interiorPhoto.setImageResource(R.drawable.photo_truck_interior);
					break;
				default:
					interiorPhoto.setImageResource(R.drawable.photo_car_interior);
			}
		}
	}

	/**
	 * A null pair leaves the video button's current details in place.
	 */
	private void showVideo(Pair<Uri, String> details) {
		if(details != null) {
			videoButton.setVideoDetails(details.first, details.second);
		}
	}

	private void showVideoThumbnail(Bitmap bitmap) {
		// With no thumbnail, the generic video icon is shown instead.
		if(bitmap == null) {
			videoButton.setImageDrawable(requireContext().getDrawable(R.drawable.video_icon));
		} else {
			videoButton.setImageBitmap(bitmap);
		}
	}
}
