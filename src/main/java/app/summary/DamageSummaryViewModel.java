/*
 * Loads the damage summary data for the current inspection on background tasks and publishes each
 * result through LiveData for DamageSummaryFragment. The constructor reads the inspection and
 * vehicle types from DealerPrefs, sets compact mode, builds the name lookup tables and starts
 * loading at once. loadData submits up to three tasks to one ThreadPoolTaskRunner: the damage
 * image, mechanical damages (non-compact only) and panel damages. Each success parses its result
 * and sets the matching LiveData; each failure sets a type 0 error naming what failed to load.
 */
package app.summary;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dealer.ui.SingleLiveEvent;
import app.database.tasks.LoadImageTask;
import app.database.tasks.LoadProgressTask;
import app.database.tasks.ResultCallback;
import app.database.tasks.ThreadPoolTaskRunner;
import app.model.DamageReport;
import app.model.Tile;
import app.util.DealerPrefs;
import app.util.SummaryParser;
import app.util.OptionLoader;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DamageSummaryViewModel extends AndroidViewModel {
	private final ThreadPoolTaskRunner repository = new ThreadPoolTaskRunner();

	private final boolean isCompact;

	/**
	 * damageNames maps an item description key to its display text and partNames maps a mechanical
	 * part key to its title; the fragment reads both when it builds table rows.
	 */
	private final HashMap<String, String> damageNames, partNames;
	private final MutableLiveData<Bitmap> imageLiveData;
	private final MutableLiveData<HashMap<String, DamageReport>> panelDamagesLiveData;
	private final MutableLiveData<HashMap<String, HashMap<String, Tile>>> mechDamagesLiveData;

	private final SingleLiveEvent<Pair<Integer, String>> errorLiveData = new SingleLiveEvent<>();

	public DamageSummaryViewModel(Application application) {
		super(application);

		int type = DealerPrefs.getInspectionType(getApplication());

		// inspection types 6 and 7 are the compact ones
		isCompact = type == 6
				 					|| type == 7;
		String vtype = DealerPrefs.getVehicleType(getApplication());

		damageNames = OptionLoader.loadDamageDescriptions(getApplication(), isCompact);
		// For trucks, the wheel descriptions are merged into the damage names; putAll replaces any
		// entry that has the same key.
		if(vtype.equals("TRUCK")) {
			damageNames.putAll(OptionLoader.loadTruckWheelDescriptions(getApplication()));
		}

		partNames = OptionLoader.loadMechTitles(getApplication(), vtype);

		imageLiveData = new MutableLiveData<>();
		panelDamagesLiveData = new MutableLiveData<>();
		mechDamagesLiveData = new MutableLiveData<>();
		// Loading starts in the constructor, so it runs once per view model instance, not once per
		// view.
		loadData();
	}

	private void loadData() {
		// The task's String result is Base64 text, decoded here into the Bitmap that the fragment
		// shows.
		repository.execute(new LoadImageTask(getApplication(), "ALL_DAMAGES"), new ResultCallback<String>() {
			@Override
			public void onFailure(Exception e) {
				String msg = getApplication()
							.getString(R.string.db_error_load, getApplication().getString(R.string.damage_image));
				// Type code 0 is the only one the fragment turns into a dialog; the message
				// formats db_error_load with the name of the part that failed.
				errorLiveData.setValue(new Pair<>(0, msg));
			}

			@Override
			public void onSuccess(String result) {
				imageLiveData.setValue(UiHelper.decodeBase64Bitmap(result));
			}
		});

		// In compact mode no mechanical damages are loaded, so mechDamagesLiveData never gets a
		// value; the fragment does not observe it in that mode either.
		if(!isCompact) {
			// The JSON from the LoadProgressTask built with 4 is parsed into part key -> (tile key
			// -> Tile) maps.
			repository.execute(new LoadProgressTask(getApplication(), 4), new ResultCallback<JSONObject>() {
				@Override
				public void onFailure(Exception e) {
					String msg = getApplication()
									  .getString(R.string.db_error_load,
													  getApplication().getString(R.string.summary_mech_damage_title));
					errorLiveData.setValue(new Pair<>(0, msg));
				}

				@Override
				public void onSuccess(JSONObject result) {
					HashMap<String, HashMap<String, Tile>> damages = SummaryParser.parseMechDamages(result);

					mechDamagesLiveData.setValue(damages);
				}
			});
		}

		// The JSON from the LoadProgressTask built with 3 is parsed into reports keyed by id; this
		// load runs in both modes.
		repository.execute(new LoadProgressTask(getApplication(), 3), new ResultCallback<JSONObject>() {
			@Override
			public void onFailure(Exception e) {
				String msg = getApplication()
						.getString(R.string.db_error_load, getApplication().getString(R.string.summary_damages));
				errorLiveData.setValue(new Pair<>(0, msg));
			}

			@Override
			public void onSuccess(JSONObject result) {
				HashMap<String, DamageReport> damages = SummaryParser.parseDamages(result);
				panelDamagesLiveData.setValue(damages);
			}
		});
	}

	public HashMap<String, String> getDamageNames() {
		return damageNames;
	}

	public LiveData<Bitmap> getImage() {
		return imageLiveData;
	}

	public LiveData<Pair<Integer, String>> getError() {
		return errorLiveData;
	}

	public boolean isCompact() {
		return isCompact;
	}

	public LiveData<HashMap<String, HashMap<String, Tile>>> getMechDamages() {
		return mechDamagesLiveData;
	}

	public HashMap<String, String> getPartNames() {
		return partNames;
	}

	public LiveData<HashMap<String, DamageReport>> getPanelDamages() {
		return panelDamagesLiveData;
	}
}
