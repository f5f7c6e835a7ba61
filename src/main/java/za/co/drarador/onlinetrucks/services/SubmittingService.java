/*
 * Uploads locally saved inspections to a server one at a time while keeping a foreground
 * notification up. Each inspection goes through four stages: the main post, its images one per
 * request, its videos one per request, and a final completion call. Every stage runs a database
 * task on MainThreadTaskRunner, and that task's callback sends the next request or starts the next
 * stage. A failed network step is recorded against that inspection and the loop moves on, but a
 * failed database task ends the whole run and stops the service. Progress is published as (code,
 * SubmissionStatus) pairs, and onCreate must run first because it creates progress and taskRunner.
 */
package za.co.drarador.onlinetrucks.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;

import app.dealer.ui.SingleLiveEvent;
import app.dealer.ui.VideoUploadTask;
import app.database.tasks.CleanupInspectionsTask;
import app.database.tasks.ImageUploadMarker;
import app.database.tasks.InspectionCompleter;
import app.database.tasks.InspectionDeleter;
import app.database.tasks.InspectionUploadMarker;
import app.database.tasks.MainThreadTaskRunner;
import app.database.tasks.MarkInspectionErrorTask;
import app.database.tasks.MarkInspectionUploadedTask;
import app.database.tasks.MarkVideoUploadedTask;
import app.database.tasks.PendingImageLoader;
import app.database.tasks.ResultCallback;
import app.database.tasks.UnsavedInspectionLoader;
import tasks.VideoInfoLoader;
import app.model.InspectionImageInfo;
import app.model.Song;
import model.SubmissionStatus;
import app.util.DealerPrefs;
import app.util.VolleyManager;

import androidx.core.util.Pair;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class SubmittingService extends Service {
	/**
	 * Guards queue and currentId, which enqueueSubmission (reached through the binder) and the
	 * fetchNextSubmission callback both read and change.
	 */
	private final Object lock = new Object();
    /**
     * Codes published here: 0 after an enqueued inspection is deleted, 1 for the current item (or
     * idle when the id is null), 2 when an inspection completes, and 3 when an error is recorded.
     */
    private SingleLiveEvent<Pair<Integer, SubmissionStatus>> progress;
    private MainThreadTaskRunner taskRunner;
	/**
	 * localPath of the inspection being uploaded, or null between runs.
	 */
	private String currentId;
	/**
	 * Set when a submit command starts the pipeline and cleared when it finishes or aborts, so a
	 * repeated command does not start a second loop.
	 */
	private boolean uploading;
	/**
	 * Paths passed to enqueueSubmission; fetchNextSubmission skips any inspection whose path is in
	 * here.
	 */
	private List<String> queue;
	private IBinder binder = new SubmittingServiceBinder(this);

	public LiveData<Pair<Integer, SubmissionStatus>> observeProgress()
	{
		return progress;
	}

	/**
	 * Publishes the current id again as code 1; the null check covers calls made after onDestroy
	 * has cleared progress.
	 */
	public void refreshProgress() {
		if (progress != null)
			progress.setValue(new Pair<>(1, new SubmissionStatus(currentId, "")));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        progress = new SingleLiveEvent<>();
        taskRunner = new MainThreadTaskRunner();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        binder = null;
        progress = null;
        taskRunner = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the submit command starts work; any other start request falls through and only
		// makes sure the queue exists.
		if (intent.hasExtra("START_COMMAND") && "START_COMMAND_SUBMIT".equals(intent.getStringExtra("START_COMMAND"))) {
			// If a run is already active, the repeated request just refreshes the notification and
			// republishes the current item.
			if(!uploading){
				uploading = true;
				createNotificationChannel2();
				updateNotification(getString(R.string.uploading_start), 0, 0);
				checkQueue();
			} else {
				updateNotification(getString(R.string.uploading_in_prog), 0, 0);
				progress.setValue(new Pair<>(1, new SubmissionStatus(currentId, "")));
			}
		}
		// Until the first start command creates the queue, enqueueSubmission records nothing,
		// although it still deletes the inspection.
		if (queue == null)
			queue = new LinkedList<>();

		// With START_NOT_STICKY the system does not recreate the service after killing it, so
		// uploading resumes only on the next start command.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Returns false and does nothing when the path is the inspection being uploaded right now.
	 * Otherwise it records the path so the loop skips it, deletes the inspection through
	 * InspectionDeleter and publishes code 0; the deletion runs after the lock is released.
	 */
	public boolean enqueueSubmission(final String localPath)
	{
		synchronized (lock) {
			if (currentId != null && currentId.equals(localPath)) {
				return false;
			}
			if (queue != null) {
				queue.add(localPath);
			}
		}
		taskRunner.execute(new InspectionDeleter(getApplication(), localPath), new ResultCallback<Boolean>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError("");
			}

			@Override
			public void onSuccess(Boolean result) {
				progress.setValue(new Pair<>(0, new SubmissionStatus(localPath, "")));
			}
		});
		return true;
	}

	/**
	 * The channel id must match the one updateNotification builds with; the channel has no sound,
	 * so frequent progress updates stay silent.
	 */
	private void createNotificationChannel2() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = "DealersOnline Notification Channel";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			String channelId = "DealersOnlineSubmittingService";
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setSound(null, null);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this

			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Loads the next unsaved inspection for the logged-in user. A null result means nothing is
	 * left, so the state is cleared, a full progress bar is shown, idle is published and the
	 * service stops. An inspection that was enqueued, and so deleted, is skipped by fetching
	 * again.
	 */
	private void fetchNextSubmission()
	{
		taskRunner.execute(new UnsavedInspectionLoader(this, DealerPrefs.getUserId(getApplicationContext())), new ResultCallback<Song>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError("");
			}

			@Override
			public void onSuccess(Song song) {
				if(song != null) {
					synchronized (lock) {
						if (queue != null && !queue.contains(song.getLocalPath())) {
							currentId = song.getLocalPath();
							progress.setValue(new Pair<>(1, new SubmissionStatus(currentId, "")));
						} else {
							fetchNextSubmission();
							return;
						}
					}
					updateNotification(getString(R.string.uploading_submission, song.getArtist()), 0, 0);
					// The notification is updated outside the lock; only the queue check and the
					// currentId change need it.
					dispatchSubmission(song);
				} else {
					uploading = false;
					currentId = null;
					updateNotification(getString(R.string.uploading_done), 100, 100);
					progress.setValue(new Pair<>(1, new SubmissionStatus(null, null)));
					stopSelf();
				}
			}
		});
	}

	/**
	 * Picks the stage from the song's flags so each callback can re-enter here. Not pinned means
	 * it posts the main data, pinned but not played means it sends images, and played means it
	 * sends videos. For example, after onPostResponse pins the song with its vehicle id, this
	 * routes to loadPendingImages, and each accepted image routes here again for the next one.
	 */
	private void dispatchSubmission(Song song)
	{
		if(!song.isPinned()) {
			postSubmission(song);
		} else if(!song.isPlayed()){
			loadPendingImages(song);
		} else {
			uploadVideo(song);
		}
	}

	/**
	 * Calls startForeground with the same id each time, which replaces the earlier notification.
	 * The progress parameter hides the field of that name. The bar is indeterminate when the first
	 * number is 0: (0, 0) shows a spinner-style bar, while (100, 100) shows a full one.
	 */
	private void updateNotification(String message, int progress, int total)
	{
		// FLAG_IMMUTABLE is only passed on API 23 and above, where the constant exists.
		int pendingIntentFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), pendingIntentFlag);
		int transfer = R.string.app_name;
		String delim = "DealersOnlineSubmittingService";
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, delim)
				.setContentTitle(getString(transfer))
				.setContentText(message)
				.setSmallIcon(R.drawable.notification)
				.setContentIntent(pendingIntent)
				.setProgress(progress, total, progress == 0);
		startForeground(1, builder.build());
	}

	/**
	 * Loads one image that has not been sent yet. When none is left, the inspection is marked
	 * uploaded in the database before the song is marked played in memory, and the flow moves on
	 * to videos.
	 */
	private void loadPendingImages(final Song song)
	{
		taskRunner.execute(new PendingImageLoader(this, song.getLocalPath()), new ResultCallback<InspectionImageInfo>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError(song.getLocalPath());
			}

			@Override
			public void onSuccess(InspectionImageInfo result) {
				if(result == null) {
					taskRunner.execute(new MarkInspectionUploadedTask(SubmittingService.this, song.getLocalPath()), new ResultCallback<Boolean>() {
						@Override
						public void onFailure(Exception e) {
							abortWithError(song.getLocalPath());
						}

						@Override
						public void onSuccess(Boolean inner) {
							song.markPlayed();
							uploadVideo(song);
						}
					});
					return;
				}
				updateNotification(getString(R.string.uploading_submission_images, song.getArtist()), result.getProgress(), result.getTotal());
				JSONObject jsonImages = new JSONObject();
				try {
					// The server links the image to the vehicle through the id that onPostResponse
					// stored with pinWithNote.
					jsonImages.put("vehicle_id", song.getNote());
					jsonImages.put("identifier", result.getIdentifier());
					jsonImages.put("base64", result.getBase64());
					jsonImages.put("post_type", song.getArtworkUrl());
					sendImageBatch(song, result.getIdentifier(), jsonImages);
				} catch (JSONException e) {
					String submit_error_internal = getString(R.string.submit_error_internal, song.getArtist());
					recordStatus(song.getLocalPath(), submit_error_internal);
				}
			}
		});
	}

	/**
	 * song.getId() holds JSON text that is parsed and sent under "data"; if that text is
	 * malformed, the JSONException is recorded as an internal error for this inspection.
	 */
	private void postSubmission(final Song song) {
		try {
			JSONObject jsonObj = new JSONObject(song.getId());
			JSONObject postObject = new JSONObject();
			postObject.put("data", jsonObj);
			postObject.put("user_id", song.getGenre());
			String session_guid = DealerPrefs.getSessionGuid(getApplicationContext());
			postObject.put("session_guid", session_guid);
			String url = DealerPrefs.getBaseUrl(getApplication()) +"Post";
			// 1 is the POST request method
			VolleyManager.getInstance().addToRequestQueue(
					new JsonObjectRequest(1, url, postObject,
                            response -> onPostResponse(song, response),
                            error -> onPostError(song, error)),
					getApplicationContext(),
					SubmittingService.class.toString());
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.submit_error_internal, song.getArtist()));
		}
	}

	/**
	 * Uses the no-network message for NoConnectionError and the general Volley message for any
	 * other error, records it, and lets the loop continue.
	 */
	private void onPostError(final Song song, VolleyError error) {
		String text = getString(R.string.submit_error_volley, song.getArtist());
		if(error instanceof NoConnectionError)
		{
			text = getString(R.string.submit_error_no_net, song.getArtist());
		}
		recordStatus(song.getLocalPath(), text);
	}

	/**
	 * On success the returned vehicle_id is first saved through InspectionUploadMarker, and only a
	 * true result pins the song and moves it to images; a false result aborts the run. On failure
	 * the server's msg is recorded exactly as sent, while the image and completion steps wrap it
	 * in submit_error_server_message.
	 */
	private void onPostResponse(final Song song, JSONObject response) {
		try {
			// getInt throws if "success" is missing, which ends in the internal-error record
			// below.
			int success = response.getInt("success");
			if (success == 1) {
				final String vehicle_id = response.getString("vehicle_id");
				taskRunner.execute(new InspectionUploadMarker(this, song.getLocalPath(), vehicle_id), new ResultCallback<Boolean>() {
					@Override
					public void onFailure(Exception e) {
						abortWithError(song.getLocalPath());
					}

					@Override
					public void onSuccess(Boolean result) {
						if(result) {
							song.pinWithNote(vehicle_id);
							dispatchSubmission(song);
						} else {
							abortWithError(song.getLocalPath());
						}
					}
				});
			} else {
				String msg = response.getString("msg");
				recordStatus(song.getLocalPath(), msg);
			}
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.submit_error_internal, song.getArtist()));
		}
	}

	/**
	 * Sends a single image and passes its identifier to the response handler, so only that image
	 * gets marked as sent.
	 */
	private void sendImageBatch(final Song song, final String identifier, JSONObject jsonObject) {
		String url = DealerPrefs.getBaseUrl(getApplication()) +"ProcessImages";

		JsonObjectRequest jsObjRequest = new JsonObjectRequest(1, url, jsonObject,
                response -> onImageBatchResponse(identifier, song, response),
                error -> onImageBatchError(song, error));
		VolleyManager.getInstance().addToRequestQueue(
				jsObjRequest,
				getApplicationContext(),
				SubmittingService.class.toString());
	}

	/**
	 * Chooses its message the same way as onPostError.
	 */
	private void onImageBatchError(final Song song, VolleyError error) {
		String text = getString(R.string.submit_error_volley, song.getArtist());
		if(error instanceof NoConnectionError)
		{
			text = getString(R.string.submit_error_no_net, song.getArtist());
		}
		recordStatus(song.getLocalPath(), text);
	}

	/**
	 * On success the image is marked sent, and dispatchSubmission then loads the next pending
	 * image because the song is still pinned and not played.
	 */
	private void onImageBatchResponse(String identifier, final Song song, JSONObject response) {
		try {
			int success = response.getInt("success");
			if (success == 1) {
				taskRunner.execute(new ImageUploadMarker(this, identifier, song.getLocalPath()), new ResultCallback<Boolean>() {
					@Override
					public void onFailure(Exception e) {
						abortWithError(song.getLocalPath());
					}

					@Override
					public void onSuccess(Boolean result) {
						if(result) {
							dispatchSubmission(song);
						} else {
							abortWithError(song.getLocalPath());
						}
					}
				});
			} else {
				String msg = response.getString("msg");
				recordStatus(song.getLocalPath(), getString(R.string.submit_error_server_message, song.getArtist(), msg));
			}
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.submit_error_internal, song.getArtist()));
		}
	}

	/**
	 * Runs once VideoInfoLoader reports no unsent video; the fields it sends are the same ones
	 * each image request carried.
	 */
	private void sendProcessImagesComplete(final Song song)
	{
		updateNotification(getString(R.string.uploading_submission_video, song.getArtist()), 0, 0);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("vehicle_id", song.getNote());
			jsonObj.put("post_type", song.getArtworkUrl());
			String url = DealerPrefs.getBaseUrl(getApplication()) +"ProcessImagesComplete";

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(1, url, jsonObj,
                    response -> onImagesProcessed(song, response),
                    error -> onProcessImagesError(song, error));

			VolleyManager.getInstance().addToRequestQueue(
					jsObjRequest,
					getApplicationContext(),
					SubmittingService.class.toString());
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.submit_error_internal, song.getArtist()));
		}
	}

	/**
	 * Chooses its message the same way as onPostError.
	 */
	private void onProcessImagesError(final Song song, VolleyError error) {
		String text = getString(R.string.submit_error_volley, song.getArtist());
		if(error instanceof NoConnectionError)
		{
			text = getString(R.string.submit_error_no_net, song.getArtist());
		}
		recordStatus(song.getLocalPath(), text);
	}

	/**
	 * On success the song is marked downloaded and the inspection is completed in the database.
	 * Only then is code 2 published and the next inspection fetched.
	 */
	private void onImagesProcessed(final Song song, JSONObject response) {
		try {
			int success = response.getInt("success");
			if (success == 1) {
				song.markDownloaded();
				taskRunner.execute(new InspectionCompleter(this, song.getLocalPath()), new ResultCallback<Boolean>() {
					@Override
					public void onFailure(Exception e) {
						// This failure aborts the run with an empty path rather than this
						// inspection's path.
						abortWithError("");
					}

					@Override
					public void onSuccess(Boolean result) {
						if(result) {
							progress.setValue(new Pair<>(2, new SubmissionStatus(song.getLocalPath(), "")));
							fetchNextSubmission();
						} else {
							abortWithError(song.getLocalPath());
						}
					}
				});
			} else {
				String msg = response.getString("msg");
				recordStatus(song.getLocalPath(), getString(R.string.submit_error_server_message, song.getArtist(), msg));
			}
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.submit_error_internal, song.getArtist()));
		}
	}

	/**
	 * Runs VideoUploadTask for one video and its thumbnail on AsyncTask's thread pool; the result
	 * comes back to onSubmitResponse.
	 */
	private void processImagesAsync(final Song song, String videoPath, String thumbPath)
	{
		VideoUploadTask task = new VideoUploadTask(SubmittingService.this,
                result -> onSubmitResponse(videoPath, song, result),
                videoPath, song.getNote(),
                song.getArtworkUrl(),
                thumbPath,
                DealerPrefs.getBaseUrl(getApplication()));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * A result counts as success in either of two ways: first == 1, or second parses as JSON with
	 * success 1. Both mark this video sent and call uploadVideo for the next one. For example, (0,
	 * "{\"success\":1}") succeeds through the second check, while (0,
	 * "{\"success\":0,\"msg\":\"x\"}") records "x".
	 */
	private void onSubmitResponse(final String videoPath, final Song song, Pair<Integer, String> result)
	{
		if(result != null && result.first != null && result.first == 1){
			taskRunner.execute(new MarkVideoUploadedTask(this, videoPath, song.getLocalPath()), new ResultCallback<Boolean>() {
				@Override
				public void onFailure(Exception e) {
					abortWithError("");
				}

				@Override
				public void onSuccess(Boolean result) {
					uploadVideo(song);
				}
			});
			return;
		}

		try {
			if(result != null) {
				JSONObject response = new JSONObject(result.second);
				// optInt yields 0 when "success" is missing, but the getString("msg") that follows
				// then throws, so the result is recorded as an unexpected response.
				int success = response.optInt("success");
				if (success == 1) {
					taskRunner.execute(new MarkVideoUploadedTask(this, videoPath, song.getLocalPath()), new ResultCallback<Boolean>() {
						@Override
						public void onFailure(Exception e) {
							abortWithError("");
						}

						@Override
						public void onSuccess(Boolean result) {
							uploadVideo(song);
						}
					});
				} else {
					String msg = response.getString("msg");
					recordStatus(song.getLocalPath(), msg);
				}
			} else {
				recordStatus(song.getLocalPath(), getString(R.string.unexpected_response_error));
			}
		} catch (JSONException e) {
			recordStatus(song.getLocalPath(), getString(R.string.unexpected_response_error));
		}
	}

	/**
	 * Runs CleanupInspectionsTask before the first fetch of each run.
	 */
	private void checkQueue()
	{
		taskRunner.execute(new CleanupInspectionsTask(this), new ResultCallback<Boolean>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError("");
			}

			@Override
			public void onSuccess(Boolean result) {
				fetchNextSubmission();
			}
		});
	}

	/**
	 * VideoInfoLoader returns (videoPath, thumbPath) for the next unsent video, or null when all
	 * are sent, and null leads to the completion call.
	 */
	private void uploadVideo(final Song song)
	{
		taskRunner.execute(new VideoInfoLoader(this, song.getLocalPath()), new ResultCallback<Pair<String, String>>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError(song.getLocalPath());
			}

			@Override
			public void onSuccess(Pair<String, String> result) {
				if(result == null) {
					sendProcessImagesComplete(song);
				} else {
					updateNotification(getString(R.string.uploading_submission_video, song.getArtist()), 0, 0);
					processImagesAsync(song, result.first, result.second);
				}
			}
		});
	}

	/**
	 * Saves the status text against the inspection, publishes it as code 3 and continues with the
	 * next inspection, so one failing inspection does not stop the rest. A database failure, or a
	 * false result, aborts the run.
	 */
	private void recordStatus(final String localPath, final String status)
	{
		taskRunner.execute(new MarkInspectionErrorTask(this, localPath, status), new ResultCallback<Boolean>() {
			@Override
			public void onFailure(Exception e) {
				abortWithError(localPath);
			}

			@Override
			public void onSuccess(Boolean result) {
				if(result) {
					progress.setValue(new Pair<>(3, new SubmissionStatus(localPath, status)));
					fetchNextSubmission();
				} else {
					abortWithError(localPath);
				}
			}
		});
	}

	/**
	 * Publishes the error as code 3, then performs the same shutdown as a normal finish: it clears
	 * the state, shows a full bar, publishes idle and stops the service.
	 */
	private void abortWithError(String localPath) {
		progress.setValue(new Pair<>(3, new SubmissionStatus(localPath, getString(R.string.submit_error_internal_db, localPath))));
		uploading = false;
		currentId = null;
		updateNotification(getString(R.string.uploading_done), 100, 100);
		progress.setValue(new Pair<>(1, new SubmissionStatus(null, null)));
		stopSelf();
	}
}
