/*
 * Creates, opens and rebuilds the app's local SQLite schema through Android's SQLiteOpenHelper.
 * onCreate runs one CREATE TABLE per table. onOpen turns on foreign-key checks for each
 * connection. onUpgrade drops tables and then calls onCreate again, so a version change wipes
 * stored rows instead of migrating them. getInstance hands out one shared helper, so callers that
 * use it share one instance.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrucksDatabaseHelper  extends SQLiteOpenHelper {

	/**
	 * Created lazily by getInstance and never reset afterwards by this class, so it stays null
	 * only until the first call.
	 */
	private static TrucksDatabaseHelper instance;
	
	/**
	 * Opens trucks.db with the default cursor factory at schema version 30. Raising this number
	 * makes the framework call onUpgrade on devices that hold an older file. Going to 31, for
	 * example, would empty Inspection, User and the other main tables on existing installs.
	 * Calling this constructor directly gives a helper separate from the one getInstance shares.
	 */
	public TrucksDatabaseHelper(Context context) 
	{
		super(context, "trucks.db", null, 30);

	}
	
	/**
	 * Synchronized so two threads racing on the first call cannot build two helpers. The context
	 * from that first call is the one stored, and contexts passed later are ignored.
	 */
	public static synchronized TrucksDatabaseHelper getInstance(Context context) 
	{
		if (instance == null)
		{
			instance = new TrucksDatabaseHelper(context);
		}
		return instance;
	}
	
	/**
	 * Runs when trucks.db does not exist yet, and again from onUpgrade after the tables are
	 * dropped. SQLiteOpenHelper wraps this in a transaction, so an exception from any statement
	 * rolls back the whole schema and leaves the version unset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create all the tables
		String progressTableCreateSql = "CREATE TABLE Progress " +
										"(_id INTEGER PRIMARY KEY NOT NULL, value VARCHAR)";
		
		db.execSQL(progressTableCreateSql);
		
		// The table-level UNIQUE covers email and password together. The same email may appear
		// twice with different passwords, but an insert repeating both values is rejected.
		String userTableCreateSql =  "CREATE TABLE User " +
									 "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
									 "full_name VARCHAR, " +
									 "trading_name VARCHAR, " +
									 "userid VARCHAR, " +
									 "email VARCHAR, " +
									 "password VARCHAR, " +
									 "session_id VARCHAR, " +
									 "btn_new INTEGER, " +
									 "btn_continue INTEGER, " +
									 "btn_auction INTEGER, " +
									 "btn_quicky INTEGER, " +
									 "btn_dealernetwork INTEGER, " +
									 "btn_edit INTEGER, " +
									 "btn_testdrive INTEGER, " +
									 "btn_loan INTEGER, " +
									 "btn_workshop INTEGER, " +
									 "btn_new_delivery INTEGER, " +
									 "btn_request_valuation INTEGER, " +
									 "btn_stock INTEGER, " +
									 "UNIQUE(email, password))";
		
		db.execSQL(userTableCreateSql);
		
		// Natis, Paper, Province, ServiceHistory and SpareKeys share one shape: a generated _id
		// plus an id and desc text pair.
		String natisTableCreateSql = "CREATE TABLE Natis " +
									 "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
									 "id VARCHARUNIQUE, " +
									 "desc VARCHAR)";
		
		db.execSQL(natisTableCreateSql);
		
		String paperTableCreateSql = "CREATE TABLE Paper " +
				 					 "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				 					 "id VARCHARUNIQUE, " +
				 					 "desc VARCHAR)";

		db.execSQL(paperTableCreateSql);
		
		String provinceTableCreateSql = "CREATE TABLE Province " +
				 					    "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				 					    "id VARCHARUNIQUE, " +
				 					    "desc VARCHAR)";
		
		db.execSQL(provinceTableCreateSql);
		
		String serviceHistoryTableCreateSql = "CREATE TABLE ServiceHistory " +
										      "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
										      "id VARCHARUNIQUE, " +
										      "desc VARCHAR)";
		
		db.execSQL(serviceHistoryTableCreateSql);
		
		String sparekeysTableCreateSql = "CREATE TABLE SpareKeys " +
			      				         "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			      				         "id VARCHARUNIQUE, " +
			      				         "desc VARCHAR)";

		db.execSQL(sparekeysTableCreateSql);
		
		// Unlike the other id/desc tables, vehicle_type is required, so an insert that omits it
		// fails with a NOT NULL constraint error.
		String accessoriesTableCreateSql = "CREATE TABLE Accessory " + 
										   "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			      						   "id VARCHARUNIQUE, " +
			      						   "desc VARCHARUNIQUE, " +
			      						   "vehicle_type VARCHAR NOT NULL , " +
			      						   "quicky INTEGER)";
		
		db.execSQL(accessoriesTableCreateSql);
		
		// Here UNIQUE is a separate word after the type, so inserting a second row with an
		// existing id fails.
		String salesexecutiveTableCreateSql = "CREATE TABLE SalesExec " + 
		 								      "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + 
		 								      "id VARCHAR UNIQUE , desc VARCHAR)";
		
		db.execSQL(salesexecutiveTableCreateSql);
		
		// Join table linking User and SalesExec rows by their integer _id. The composite primary
		// key stops the same pair being stored twice. ON DELETE CASCADE removes links when either
		// parent row is deleted, but only once onOpen has enabled foreign keys.
		String userSalesExecutiveTableCreateSql = "CREATE TABLE UserSalesExec (" +
												  "userID INTEGER NOT NULL, " +
												  "salesExecID INTEGER NOT NULL , " +
												  " FOREIGN KEY (userID) REFERENCES User(_id) ON DELETE CASCADE, " + 
												  " FOREIGN KEY (salesExecID) REFERENCES " + "SalesExec (_id ) ON DELETE CASCADE, " +
												  " PRIMARY KEY (userID, salesExecID))";
		
		db.execSQL(userSalesExecutiveTableCreateSql);
		
		// inspection_id has no FOREIGN KEY clause, so these rows are neither checked nor removed
		// when the matching Inspection row changes.
		String inspectionImageTableCreateSql = "CREATE TABLE InspectionImage " +
											   "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
											   "identifier VARCHAR NOT NULL , " +
											   "uploaded BOOLEAN, " +
											   "base64 VARCHAR, " +
											   "inspection_id INTEGER NOT NULL)";
		
		db.execSQL(inspectionImageTableCreateSql);
		
		// IncompleteInspectionImage, ActiveImage and DownloadedImage each key a required base64
		// string by a text _id. A plain insert under an existing _id therefore fails.
		String incompleteInspectionImage =
										   "CREATE TABLE IncompleteInspectionImage " +
										   "(_id VARCHAR PRIMARY KEY NOT NULL, " +
										   "base64 VARCHAR NOT NULL)";
									     	
		db.execSQL(incompleteInspectionImage);
		
		String activeImageCreateSQL = "CREATE TABLE ActiveImage " +
									  "(_id VARCHAR PRIMARY KEY NOT NULL, " +
									  "base64 VARCHAR NOT NULL)";
		
		db.execSQL(activeImageCreateSQL);
		
		String downloadedImageCreateSQL = "CREATE TABLE DownloadedImage " +
										  "(_id VARCHAR PRIMARY KEY NOT NULL, " +
										  "base64 VARCHAR NOT NULL)";
		
		db.execSQL(downloadedImageCreateSQL);
		
		String inspectionVideoTableCreateSql = "CREATE TABLE InspectionVideo " +
				   							   "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				   							   "video_name VARCHAR NOT NULL, " +
				   							   "video_uri VARCHAR NOT NULL, " +
				   							   "video_path VARCHAR NOT NULL, " +
				   							   "uploaded BOOLEAN, " +
				   							   "inspection_id INTEGER NOT NULL)";
		
		db.execSQL(inspectionVideoTableCreateSql);
		
		// Unlike InspectionVideo, video_path may be null here and there is no inspection_id or
		// uploaded column.
		String incompleteInspectionVideo = "CREATE TABLE IncompleteInspectionVideo " +
										   "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
										   "video_app_name VARCHAR NOT NULL, " +
										   "video_uri VARCHAR NOT NULL, " +
										   "video_path VARCHAR)";
		
		db.execSQL(incompleteInspectionVideo);
		
		// error defaults to 0, so inserts that omit it still satisfy NOT NULL, while every other
		// BOOLEAN here must be supplied. SQLite stores these BOOLEAN values as integers.
		String inspectionTableCreateSql = "CREATE TABLE Inspection " +
										  "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
										  "data VARCHAR NOT NULL, " +
										  "session_guid VARCHAR NOT NULL, " +
										  "inspection_type VARCHAR NOT NULL, " +
										  "system_id VARCHAR, " +
										  "complete BOOLEAN NOT NULL, " +
										  "desc VARCHAR, " +
										  "user_company VARCHAR NOT NULL, " +
										  "user_name VARCHAR NOT NULL, " +
										  "date_saved VARCHAR NOT NULL , " +
										  "userid VARCHAR NOT NULL , " +
										  "data_uploaded BOOLEAN NOT NULL , " +
										  "images_uploaded BOOLEAN NOT NULL , " +
										  "error BOOLEAN NOT NULL DEFAULT 0, " +
										  "error_message VARCHAR)";
		
		db.execSQL(inspectionTableCreateSql);
		
		String configSettingTableCreateSql = "CREATE TABLE ConfigSetting " +
										    "(_id VARCHAR PRIMARY KEY NOT NULL, " +
										    "value VARCHAR NOT NULL)";
		
		db.execSQL(configSettingTableCreateSql);
		
		// The composite key allows one declaration per userid and inspectionType pair; a second
		// insert for the same pair fails.
		String declarationsNowTableCreate = "CREATE TABLE Declarations (" +
		        "userid VARCHAR NOT NULL, " +
				"inspectionType VARCHAR NOT NULL, " +
		        "declaration VARCHAR NOT NULL, " +
				"PRIMARY KEY (userid, inspectionType))";
		
		db.execSQL(declarationsNowTableCreate);
		
		String savedInspectionTableCreateSql =  "CREATE TABLE SavedInspections " +
												"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
											    "data VARCHAR NOT NULL, " +
											    "inspection_type VARCHAR NOT NULL, " +
											    "reg_no VARCHAR NOT NULL, " +
											    "user_id VARCHAR NOT NULL, " +
											    "vehicle_description VARCHAR NOT NULL)";
		
		db.execSQL(savedInspectionTableCreateSql);
		
		String savedInspectionImageTableCreateSql =  "CREATE TABLE SavedInspectionImages " +
													 "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
													 "identifier VARCHAR NOT NULL, " +
													 "base64 VARCHAR, " +
													 "inspection_id INTEGER NOT NULL)";
		
		db.execSQL(savedInspectionImageTableCreateSql);

		String savedInspectionVideoTableCreateSql = "CREATE TABLE SavedInspectionVideos " +
													"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
													"identifier VARCHAR NOT NULL, " +
													"uri VARCHAR, " +
													"video_path VARCHAR, " +
													"inspection_id INTEGER NOT NULL)";
		
		db.execSQL(savedInspectionVideoTableCreateSql);

		// Policy, Document, Page and Signature form a chain in which each child holds its parent's
		// _id. With no ON DELETE clause, deleting a parent that still has children is refused
		// while foreign keys are on.
		String policyTableCreateSql = "CREATE TABLE Policy " +
		 		  					  "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
		 		  					  "policy_no VARCHAR NOT NULL, " +
		 		  					  "expiry_date DATETIME , " +
		 		  					  "user_id VARCHAR NOT NULL)";

		db.execSQL(policyTableCreateSql);
		
		// submitted becomes 0 when an insert leaves it out. policy_id may be null, which
		// foreign-key checks accept.
		String documentTableCreateSql = "CREATE TABLE Document " +
		  					 			"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
		  					 			"document_name VARCHAR NOT NULL, " +
		  					 			"system_id VARCHAR, " +
		  					 			"submitted INTEGER DEFAULT 0 , " +
		  					 			"collection_rep VARCHAR, " +
		  					 			"collection_rep_cell VARCHAR, " +
		  					 			"transporter VARCHAR, " +
		  					 			"notes VARCHAR, " +
		  					 			"policy_id INTEGER, " +
	  					 			    " FOREIGN KEY (policy_id) REFERENCES Policy (_id))";

		db.execSQL(documentTableCreateSql);
		
		String pageTableCreateSql = "CREATE TABLE Page " +
				  					"(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				  					"page_index INTEGER, " +
				  					"height INTEGER, " +
				  					"width INTEGER, " +
				  					"base64 VARCHAR, " +
				  					"document_id INTEGER, " +
				  					" FOREIGN KEY (document_id) REFERENCES Document (_id))";

		db.execSQL(pageTableCreateSql);
		
		String signatureTableCreateSql = "CREATE TABLE Signature " +
										 "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
										 "signing_name VARCHAR, " +
										 "system_id VARCHAR, " +
										 "position_x INTEGER, " +
										 "position_y INTEGER, " +
										 "width INTEGER, " +
										 "height INTEGER, " +
										 "base64 VARCHAR, " +
										 "page_id INTEGER, " +
							  			 " FOREIGN KEY (page_id) REFERENCES Page (_id))";

		db.execSQL(signatureTableCreateSql);

		String MakesFilterTableCreateSql = "CREATE TABLE MakesFilter (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
		  								   "make_id VARCHARUNIQUE)";
		db.execSQL(MakesFilterTableCreateSql);
		
		String StockLocationsTableCreateSql = "CREATE TABLE StockLocations (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
        								       "id VARCHARUNIQUE," +
        								       " desc VARCHAR)";
		db.execSQL(StockLocationsTableCreateSql);
		
	}
	
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		db.execSQL("PRAGMA foreign_keys = ON;");
	}

	/**
	 * Removes each table that onCreate makes. IF EXISTS makes a drop a no-op when its table is
	 * missing, so this works whatever older schema the device holds.
	 */
	private void dropMainTables(SQLiteDatabase db) {
		//Drop Main Tables
		String dropProgress = "DROP TABLE IF EXISTS Progress";
		db.execSQL(dropProgress);

		String dropUser = "DROP TABLE IF EXISTS User";
		db.execSQL(dropUser);
		
		String dropNatis = "DROP TABLE IF EXISTS Natis";
		db.execSQL(dropNatis);

		String dropPaper = "DROP TABLE IF EXISTS Paper";
		db.execSQL(dropPaper);

		String dropProvince = "DROP TABLE IF EXISTS Province";
		db.execSQL(dropProvince);

		String dropServiceHistory = "DROP TABLE IF EXISTS ServiceHistory";
		db.execSQL(dropServiceHistory);

		String dropSparekeys = "DROP TABLE IF EXISTS SpareKeys";
		db.execSQL(dropSparekeys);
		
		String dropAccessory = "DROP TABLE IF EXISTS Accessory";
		db.execSQL(dropAccessory);

		String dropSalesExec = "DROP TABLE IF EXISTS SalesExec";
		db.execSQL(dropSalesExec);

		String dropuserSalesExec = "DROP TABLE IF EXISTS UserSalesExec";
		db.execSQL(dropuserSalesExec);

		String dropinspectionimage = "DROP TABLE IF EXISTS InspectionImage";
		db.execSQL(dropinspectionimage);
		
		String dropinspectionimageIncomplete = "DROP TABLE IF EXISTS IncompleteInspectionImage";
		db.execSQL(dropinspectionimageIncomplete);
		
		String dropActiveImage = "DROP TABLE IF EXISTS ActiveImage";
		db.execSQL(dropActiveImage);
		
		String dropDownloadedImage = "DROP TABLE IF EXISTS DownloadedImage"; 
		db.execSQL(dropDownloadedImage);
		
		String dropInspectionVideo = "DROP TABLE IF EXISTS InspectionVideo";
		db.execSQL(dropInspectionVideo);
		
		String dropIncompleteInspectionVideo = "DROP TABLE IF EXISTS IncompleteInspectionVideo";
		db.execSQL(dropIncompleteInspectionVideo);
		
		String dropInspection = "DROP TABLE IF EXISTS Inspection";
		db.execSQL(dropInspection);

		String dropconfigsetting = "DROP TABLE IF EXISTS ConfigSetting";
		db.execSQL(dropconfigsetting);

		String dropDeclarations = "DROP TABLE IF EXISTS Declarations";
		db.execSQL(dropDeclarations);

		String dropSavedInspections = "DROP TABLE IF EXISTS SavedInspections";
		db.execSQL(dropSavedInspections);

		String dropSavedInspectionImages = "DROP TABLE IF EXISTS SavedInspectionImages";
		db.execSQL(dropSavedInspectionImages);

		String dropSavedInspectionVideos = "DROP TABLE IF EXISTS SavedInspectionVideos";
		db.execSQL(dropSavedInspectionVideos);
		
		String dropSavedPolicy = "DROP TABLE IF EXISTS Policy";
		db.execSQL(dropSavedPolicy);
		
		String dropSavedDocument = "DROP TABLE IF EXISTS Document";
		db.execSQL(dropSavedDocument);
		
		String dropSavedPage = "DROP TABLE IF EXISTS Page";
		db.execSQL(dropSavedPage);
		
		String dropSavedSignature = "DROP TABLE IF EXISTS Signature";
		db.execSQL(dropSavedSignature);
		
		String dropMakesFilter = "DROP TABLE IF EXISTS MakesFilter";
		db.execSQL(dropMakesFilter);
		
		String dropStockLocations = "DROP TABLE IF EXISTS StockLocations";
		db.execSQL(dropStockLocations);
		
	}
	
	/**
	 * These tables are not created by onCreate, so once dropped here this class never recreates
	 * them.
	 */
	private void dropLookupTables(SQLiteDatabase db) {
		//Drop Lookup Tables
		String dropInteriorType = "DROP TABLE IF EXISTS InteriorType";
		db.execSQL(dropInteriorType);

		String dropColor = "DROP TABLE IF EXISTS Colour";
		db.execSQL(dropColor);

		String dropVehicleAccessory = "DROP TABLE IF EXISTS VehicleAccessory";
		db.execSQL(dropVehicleAccessory);

		String dropMake = "DROP TABLE IF EXISTS Make";
		db.execSQL(dropMake);

		String dropModel = "DROP TABLE IF EXISTS Model";
		db.execSQL(dropModel);

		String dropModelType = "DROP TABLE IF EXISTS ModelType";
		db.execSQL(dropModelType);
		
		String dropModelTypePrice = "DROP TABLE IF EXISTS ModelTypePrice";
		db.execSQL(dropModelTypePrice);

		String dropVehicleType = "DROP TABLE IF EXISTS VehicleType";
		db.execSQL(dropVehicleType);
	}

	/**
	 * From 25 to 30, both the lookup and the main tables are dropped, then onCreate rebuilds only
	 * the main ones. From 28 to 30, any lookup tables keep their rows, while the main tables are
	 * dropped and rebuilt empty. newVersion is never read.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//Lookup tables are only dropped when upgrading from version 25 or older
		if(oldVersion <= 25){
			dropLookupTables(db);
		}
		// Runs on every upgrade, so users, inspections and documents do not survive a version
		// change.
		dropMainTables(db);
		
		//Create Tables
		onCreate(db);
	}
}
