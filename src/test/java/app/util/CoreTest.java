/*
 * Drives the core helpers directly under Robolectric, with the real database helper and
 * preferences and no screens. It covers stage routing, site settings fetched from the DealerServer
 * stub, session storage, progress records, option and XML data files, and the evaluation round
 * trip from a server record to a submission payload. Asynchronous answers are awaited by pumping
 * the main looper. The database singleton and response cache are reset after each test, so tests
 * share no state. Inspection and vehicle types are stored in DealerPrefs before routing or
 * submission.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;

import androidx.core.util.Pair;

import app.database.tasks.ProgressSaver;
import app.db.TrucksDatabaseHelper;
import app.model.Artwork;
import app.model.Choice;
import app.model.DamageItem2;
import app.model.DropdownField;
import app.model.Episode;
import app.model.SubmissionPayload;
import app.model.TitledValue;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.DealerServer;
import za.co.drarador.onlinetrucks.application.OnlineTrucksApplication;
import za.co.drarador.onlinetrucks.dealersonline.R;

/** The core layer's jobs (issue 4), each through the app's own code, without the screens above it. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The cast assumes Robolectric built the manifest's application class.
     */
    private final OnlineTrucksApplication app = (OnlineTrucksApplication) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        TrucksDatabaseHelper.getInstance(app).close();
        ReflectionHelpers.setStaticField(TrucksDatabaseHelper.class, "instance", null);
        JsonResponseCache.getInstance().clear();
    }

    /**
     * Pumps the main looper and sleeps 10 ms per round for up to 1500 rounds. Null means "no
     * answer yet", so callbacks must set a non-null value, and false counts as an answer.
     */
    static <T> T await(AtomicReference<T> got) throws InterruptedException {
        for (int i = 0; i < 1500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (got.get() == null) Thread.sleep(10);
        }
        assertNotNull("no answer", got.get());
        return got.get();
    }

    private SQLiteDatabase db() {
        return TrucksDatabaseHelper.getInstance(app).getReadableDatabase();
    }

    /** The stages InspectionActivity walks through for an inspection type, as simple class names. */
    private String flow(int type, String vehicleType) {
        // Stores the type so the preferences agree with the type passed to StageHelper.
        DealerPrefs.setInspectionType(app, type);
        StageHelper stages = StageHelper.getInstance();
        StringBuilder out = new StringBuilder();
        String stage = null;
        // Starts from a null stage and appends each stage's simple name, stopping after the one
        // isLastStage reports. For type 9 this gives "VehicleDetailsFragment CustomerFragment
        // VehiclePhotosFragment GetWorthAdditionalSummaryFragment".
        do {
            stage = stages.getNextStage(app, stage, vehicleType, type);
            out.append(out.length() == 0 ? "" : " ").append(stage.substring(stage.lastIndexOf('.') + 1));
        } while (!stages.isLastStage(app, stage, type));
        return out.toString();
    }

    @Test
    public void stageHelperBuildsEachTypesStagesFromTheFlowPlist() {
        String main = "VehicleDetailsFragment2 CustomerFragment AccessoriesFragment FactoryAccessoriesFragment "
                + "DamagePanelFragment MechElecFragment VehiclePhotosFragment SummaryFragment";
        String loan = "CustomerDetailsFragment LoanCustomerFragment DamagePanelFragment VehiclePhotosFragment SummaryFragment SignatureFragment";
        // Indexed by type − 1. Types 1 and 4 share the main flow, 2 and 3 put one stage in front
        // of it, and 7 is the loan flow plus a declaration.
        String[] expected = {main, "ContinueFragment " + main, "EditFragment " + main, main,
                "TestDriveDetailsFragment CustomerFragment AccidentFragment DamagePanelFragment VehiclePhotosFragment SignatureFragment DeclarationFragment",
                loan, loan + " DeclarationFragment",
                "VehicleDetailsFragment3 DamagePanelFragment MechElecFragment VehiclePhotosFragment",
                "VehicleDetailsFragment CustomerFragment VehiclePhotosFragment GetWorthAdditionalSummaryFragment",
                "StockVehicleFragment StockChecksFragment"};
        for (int type = 1; type <= 10; type++) assertEquals("type " + type, expected[type - 1], flow(type, "CAR"));

        // Turning these four config flags on changes two flows. Type 1 gains three closing stages,
        // and type 8 gains a warranty checklist after its details plus a signature at the end.
        for (String flag : new String[] {"tablet_getworth_datatype_required", "show_signature", "show_declaration", "tablet_warranty_checklist"}) {
            DealerPrefs.putConfigBoolean(app, flag, true);
        }
        assertEquals(main + " GetWorthAdditionalSummaryFragment SignatureFragment DeclarationFragment", flow(1, "CAR"));
        assertEquals("VehicleDetailsFragment3 WarrantyChecklistFragment DamagePanelFragment MechElecFragment VehiclePhotosFragment SignatureFragment",
                flow(8, "CAR"));
    }

    @Test
    public void stageRoutingForTrucksGatesAndResume() {
        // A truck's type-1 flow adds VehicleDamageFragment between the factory accessories and
        // damage panel stages.
        assertTrue(flow(1, "TRUCK").contains("FactoryAccessoriesFragment VehicleDamageFragment DamagePanelFragment MechElecFragment"));
        StageHelper stages = StageHelper.getInstance();
        String details = "app.inspection.VehicleDetailsFragment2";
        DealerPrefs.setInspectionType(app, 2);
        // Type 2 starts at the vehicle details stage, and canEnterStage refuses the
        // ContinueFragment name given.
        assertEquals(details, stages.getStartClassName(app, 2));
        assertTrue(stages.canEnterStage(app, details, 2));
        assertFalse(stages.canEnterStage(app, "inspection.ui.ContinueFragment", 2));
        DealerPrefs.setInspectionType(app, 1);
        assertEquals(details, stages.getStartClassName(app, 1));
        // With no progress saved, type 1 cannot be entered at the accessories stage.
        assertFalse(stages.canEnterStage(app, "app.inspection.AccessoriesFragment", 1));
    }

    /** What the site settings page does when a site is picked: fetch its settings, then apply them. */
    private String selectSite(String siteId) throws Exception {
        // Stores the picked site id and the name "Site <id>" before fetching, as the page does.
        DealerPrefs.saveConfig(app, siteId, "Site " + siteId);
        AtomicReference<String> got = new AtomicReference<>();
        ConfigLoader.fetchConfigsFromServer(app, (success, message) -> {
            // Success leads to loadAllConfigs and returns "applied" plus its message, so plain
            // "applied" means an empty message. Failure returns the fetch message, such as
            // "Unknown site 999".
            if (success) ConfigLoader.loadAllConfigs(app, (ok, msg) -> got.set("applied" + msg));
            else got.set(message);
        });
        return await(got);
    }

    @Test
    public void configLoaderStoresASitesSettings() throws Exception {
        // Starts the stub server and resets it so earlier tests' requests do not change its
        // answers.
        DealerServer.start().reset();
        assertEquals("applied", selectSite("101"));
        assertEquals(18, DatabaseUtils.queryNumEntries(db(), "ConfigSetting"));
        // The colour is stored without '#', while getPrimaryColor returns it with one.
        assertEquals("1e5aa8", DatabaseUtils.stringForQuery(db(), "SELECT value FROM ConfigSetting WHERE _id = 'primary_color'", null));
        // Site 101's settings point the base URL at the local stub on port 9000.
        assertEquals("http://localhost:9000/", DealerPrefs.getBaseUrl(app));
        assertEquals("#1e5aa8", DealerPrefs.getPrimaryColor(app));
        assertEquals("#f28c28", DealerPrefs.getSecondaryColor(app));
        assertTrue(DealerPrefs.isShowOverallowance(app) && DealerPrefs.isSendToTrade(app) && DealerPrefs.isReconRequired(app));
        assertTrue(DealerPrefs.isConfigFlagSet(app, "show_signature") && DealerPrefs.isConfigFlagSet(app, "tablet_warranty_checklist"));
        assertFalse(DealerPrefs.isSendToTradeDefault(app) || DealerPrefs.isAllPhotosRequired(app) || DealerPrefs.isShowGetworthOptions(app));
    }

    @Test
    public void configLoaderOtherSiteDefaultsAndRefusal() throws Exception {
        DealerServer.start().reset();
        selectSite("101");
        // Applying site 102 after 101 shrinks the table from 18 rows to 10 and clears 101's flags,
        // so rows from the earlier site do not survive.
        assertEquals("applied", selectSite("102"));
        assertEquals(10, DatabaseUtils.queryNumEntries(db(), "ConfigSetting"));
        assertEquals("#ffca28", DealerPrefs.getSecondaryColor(app));
        assertFalse(DealerPrefs.isShowOverallowance(app) || DealerPrefs.isConfigFlagSet(app, "show_declaration"));
        assertTrue(DealerPrefs.isShowSpareKeys(app) && DealerPrefs.isAllPhotosRequired(app) && DealerPrefs.isConfigFlagSet(app, "mandatoryImages"));
        // A refused site leaves site 102's ten rows in place.
        assertEquals("Unknown site 999", selectSite("999"));
        assertEquals(10, DatabaseUtils.queryNumEntries(db(), "ConfigSetting"));
    }

    @Test
    public void dealerPrefsKeepsASession() {
        DealerPrefs.saveSession(app, "Anna Dube", "Northern Truck Centre Pretoria", "501", "guid-1",
                1, 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 1, 0, 1, 1, "TRANS_UNION", "", "", 101, true);
        DealerPrefs.saveCredentials(app, "anna@dealer.example", "anna-pass-1", true);
        assertEquals("guid-1", DealerPrefs.getSessionGuid(app));
        assertEquals("501", DealerPrefs.getUserId(app));
        assertEquals("Anna Dube", DealerPrefs.getFullName(app));
        assertEquals("Northern Truck Centre Pretoria", DealerPrefs.getTradeName(app));
        assertEquals(101, DealerPrefs.getSiteId(app));
        assertTrue(DealerPrefs.hasCorporateId(app) && DealerPrefs.isRemember(app));
        assertEquals("anna@dealer.example", DealerPrefs.getUsername(app));
        assertEquals("anna-pass-1", DealerPrefs.getPassword(app));
        boolean[] buttons = {DealerPrefs.isNewEnabled(app), DealerPrefs.isContinueEnabled(app), DealerPrefs.isAuctionEnabled(app),
                DealerPrefs.isEditEnabled(app), DealerPrefs.isTestDriveEnabled(app), DealerPrefs.isLoanEnabled(app),
                DealerPrefs.isKeyLoanEnabled(app), DealerPrefs.isWorkshopEnabled(app), DealerPrefs.isNewDeliveryEnabled(app),
                DealerPrefs.isRequestValuationEnabled(app), DealerPrefs.isStockEnabled(app), DealerPrefs.isVisitorHealth(app),
                DealerPrefs.isCrmEnabled(app)};
        // The thirteen button getters are compared as one string in fixed order, so a failure
        // shows which position changed.
        assertEquals("[true, true, false, false, true, false, true, false, true, true, false, true, true]", Arrays.toString(buttons));
    }

    @Test
    public void changingTheVehicleTypeDropsTheStagesProgress() throws Exception {
        JSONObject record = new JSONObject().put("x", 1);
        // call() runs the saver on this thread, writing records for stages 1, 2 and 3 before any
        // type change.
        new ProgressSaver(app, new Pair<>(1, record), new Pair<>(2, record), new Pair<>(3, record)).call();
        // The test expects the three records to survive setting CAR twice, and switching to TRUCK
        // to leave one row.
        for (String type : new String[] {"CAR", "CAR", "TRUCK"}) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            DealerPrefs.updateVehicleType(app, type, "", () -> done.set(true));
            await(done);
            assertEquals(type.equals("CAR") ? 3 : 1, DatabaseUtils.queryNumEntries(db(), "Progress"));
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, so each option's name must match a drawable
     * resource.
     */
    private void assertDrawables(List<Artwork> options, int count) {
        assertEquals(count, options.size());
        for (Artwork a : options) assertNotEquals(a.getName(), 0, app.getResources().getIdentifier(a.getName(), "drawable", app.getPackageName()));
    }

    @Test
    public void optionLoaderAndXmlResourcesReadTheirDataFiles() throws Exception {
        // Seven vehicle types, in the order the data file lists them.
        List<String> types = OptionLoader.loadVehicleNames(app);
        assertEquals(Arrays.asList("CAR", "BAKKIE", "PANELVAN", "MOTORBIKE", "TRAILER", "BUS", "TRUCK"), types);
        assertDrawables(OptionLoader.loadVehicleOptions(app), 7);
        assertDrawables(OptionLoader.loadFuelOptions(app), 5);
        assertDrawables(OptionLoader.loadInteriorOptions(app), 4);
        assertEquals(12, OptionLoader.loadColors(app, true).size());
        assertEquals(12, OptionLoader.loadColors(app, false).size());
        assertEquals("Beige", OptionLoader.loadInteriorColors(app).get(2).getValue());
        // Both sides go through parseColor, so spelling differences such as letter case do not
        // fail the check.
        assertEquals(Color.parseColor("#C0C0C0"), Color.parseColor(OptionLoader.loadColors(app, true).get(1).getColorCode()));
        assertEquals(7, OptionLoader.loadDamageDescriptions(app, false).size());
        assertEquals("Chip", OptionLoader.loadDamageDescriptions(app, true).get("chip"));
        assertEquals("broken", OptionLoader.loadDamageOptionList(app, false).get(0).getKey());
        assertEquals("Tyre cut or bulge", OptionLoader.loadTruckWheelDescriptions(app).get("tyre_cut"));
        assertEquals("nut_missing", OptionLoader.loadTruckWheelOptions(app).get(0).getKey());
        // For each vehicle type, mechanical sections must match their titles in count, number at
        // least three, come with damage options, and name drawable images.
        for (String type : types) {
            List<DamageItem2> mech = OptionLoader.loadMechOptions(app, type);
            assertEquals(type, OptionLoader.loadMechTitles(app, type).size(), mech.size());
            assertTrue(type, mech.size() >= 3 && !OptionLoader.loadDamageOptions(app, type).isEmpty());
            for (DamageItem2 section : mech) {
                assertNotEquals(0, app.getResources().getIdentifier(section.getImageName(), "drawable", app.getPackageName()));
            }
        }
        // Gathered across all CAR sections, the dropdown choices are exactly these three.
        assertEquals(Arrays.asList("Good", "Half worn", "Replace"), dropdown(OptionLoader.loadMechOptions(app, "CAR")));

        // Scans the generated R.xml fields for colour-code maps; the vehicle name is the part
        // before the first underscore.
        for (Field f : R.xml.class.getFields()) {
            String name = f.getName();
            if (!name.contains("_view_colo")) continue;
            String vehicle = name.substring(0, name.indexOf('_'));
            // The bus titles file has its own name; every other vehicle uses
            // "<vehicle>_panel_titles_map".
            Map<String, String> titles = XmlResources.parseStringMap(app, vehicle.equals("bus") ? R.xml.bus_panel_titles
                    : app.getResources().getIdentifier(vehicle + "_panel_titles_map", "xml", app.getPackageName()));
            Map<String, String> codes = XmlResources.parseStringMap(app, f.getInt(null));
            assertFalse(name, codes.isEmpty());
            for (Map.Entry<String, String> e : codes.entrySet()) {
                // parseColor throws on a malformed value, which fails the test.
                Color.parseColor(e.getValue());
                // Every colour-code key must also have a panel title.
                assertTrue(name + " " + e.getKey(), titles.containsKey(e.getKey()));
            }
        }
        // truck_config is expected to yield these seven keys in this order.
        assertEquals("[4X2, 4X4, 6X2, 6X4, 6X6, 6X8, 8X4]", XmlResources.parseStringMap(app, R.xml.truck_config).keySet().toString());
        // Empty before a session is saved.
        assertTrue(XmlResources.parseStringArrays(app, R.xml.car_panel_recon_values).isEmpty());
        // After a session with 1 in the position getSiteId read back as 101 earlier, the same file
        // yields 18 lists, with key "1" mapping to four amounts.
        DealerPrefs.saveSession(app, "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", "", 1, true);
        HashMap<String, ArrayList<String>> recon = XmlResources.parseStringArrays(app, R.xml.car_panel_recon_values);
        assertEquals(18, recon.size());
        assertEquals(Arrays.asList("500", "1500", "3000", "6000"), recon.get("1"));
        // Mechanical recon values are keyed by the vehicle spec code UiHelper gives for CAR.
        assertTrue(XmlResources.parseStringArrays(app, R.xml.car_mech_recon_values).containsKey(UiHelper.getVehicleSpecCode("CAR")));
    }

    /**
     * Flattens the choice names of every DropdownField in every section, in order; other option
     * kinds are skipped.
     */
    private static List<String> dropdown(List<DamageItem2> sections) {
        List<String> out = new ArrayList<>();
        for (DamageItem2 s : sections) {
            for (Object item : s.getOptions()) {
                if (item instanceof DropdownField) {
                    for (Choice c : ((DropdownField) item).getItems()) out.add(c.getName());
                }
            }
        }
        return out;
    }

    private JSONObject submit() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // Success stores the JSON and failure stores the message, so the assertion below prints
        // the failure text.
        EvaluationJson.submitVehicleEvaluation(app, new SubmissionPayload(-25.75, 28.19, 6f), new EvaluationJson.SubmitCallback() {
            public void onReady(JSONObject result, String title, String postType) { got.set(result); }
            public void onFailure(String message) { got.set(message); }
        });
        Object result = await(got);
        assertTrue(String.valueOf(result), result instanceof JSONObject);
        return (JSONObject) result;
    }

    @Test
    public void evaluationFromTheServerBecomesProgressAndGoesBackOutAsTheSubmission() throws Exception {
        // Type and vehicle must be stored before loading, since the load and submission read them
        // back.
        DealerPrefs.setInspectionType(app, 3);
        DealerPrefs.setVehicleType(app, "TRUCK");
        JSONObject vehicle = new JSONObject("{vehicleid: 'E77', vehicle_type: 'TRUCK', mmcode: '060123', make: 'Isuzu', model: 'FTR',"
                + " model_type: '850 AMT', reg_no: 'ND 123-456', year: '2019', mileage: '120000', vin_no: 'ADM1234567890', engine_no: 'E9',"
                + " wheel_config: '6X4', accident: 1, accident_severity: 'Minor', accident_comments: 'Bumper', extra_accessories: 'Canopy',"
                + " accessories: [{id: '7', description: 'Tow bar'}], spare_keys: {key_id: '2'}, valuator_offer: '250000.50',"
                + " manager_offer: '240000', vehicle_rating: 4, customer_firstname: 'Sam', customer_lastname: 'Khumalo',"
                + " damage: {VEHICLE: [{panel_code: 'TRUCK_3', est_recon_amt: '1500.75', description: 'Door dent', viewDamage_PartName: 'Right door',"
                + " dent: 1, image_thumbs: [{image_id: 'img1', image_url: 'http://x/1.jpg'}]}],"
                + " ENGINE: {TRUENG: {'TRUENGOIL-1': {option_name: 'Oil leaks', est_recon_amt: '800', description: 'Sump'}}}}}");
        AtomicReference<Boolean> failed = new AtomicReference<>();
        // The callback receives a failure flag; await accepts false because it is non-null.
        EvaluationJson.loadVehicleDetails(app, vehicle, null, failed::set);
        assertFalse(await(failed));
        assertEquals("E77", DealerPrefs.getValuationId(app));

        JSONObject json = submit();
        // post_type carries the inspection type, 3, as a string.
        assertEquals("3", json.getString("post_type"));
        assertEquals("E77", json.getString("evaluation_id"));
        JSONObject details = json.getJSONObject("vehicle_details");
        // mmcode '060123' comes back as 60123 without its leading zero, and wheel_config is sent
        // as truck_configuration.
        assertEquals("Isuzu/FTR/850 AMT/60123/2019/ND 123-456/120000/ADM1234567890/E9/6X4/TRUCK", String.join("/",
                details.getString("make"), details.getString("model"), details.getString("model_type"), details.getString("mmcode"),
                details.getString("year"), details.getString("reg_no"), details.getString("mileage"), details.getString("vin_no"),
                details.getString("engine_no"), details.getString("truck_configuration"), details.getString("vehicle_type")));
        // The valuator offer '250000.50' goes out as 250000, accident_comments becomes
        // accident_details, and buy_in defaults to 0.
        assertEquals("250000/240000/4/Minor/Bumper/Canopy/0", String.join("/", details.getString("valuator_offer"),
                details.getString("manager_offer"), details.getString("vehicle_rating"), details.getString("accident_severity"),
                details.getString("accident_details"), details.getString("extra_accessories"), details.getString("buy_in")));
        // Fields used only on the device are left out of the payload.
        assertFalse(details.has("make_list") || details.has("make_id") || details.has("interior_desc"));
        // Accessories are reduced to their ids.
        assertEquals("[\"7\"]", json.getJSONArray("accessories").toString());
        assertEquals("2", json.getJSONObject("spare_key_details").getString("key_id"));
        assertEquals("Sam Khumalo", json.getJSONObject("customer_details").getString("first_name") + " "
                + json.getJSONObject("customer_details").getString("last_name"));
        // The seller signature name is built from the customer's first and last names.
        assertEquals("Sam Khumalo", details.getString("seller_signature_name"));
        // Panel code TRUCK_3 becomes key truck_3, 1500.75 is sent as integer 1500, the unset
        // scratch is 0, and images are reduced to their ids.
        JSONObject door = json.getJSONObject("damage_details").getJSONObject("truck_3");
        assertEquals("1500 Door dent Right door 1 0 [\"img1\"]", door.getInt("set_recon_amt") + " " + door.getString("description") + " "
                + door.getString("damage_part") + " " + door.getString("dent") + " " + door.getString("scratch") + " " + door.getJSONArray("image_ids"));
        // Engine damage is grouped under the lower-case section key, with each option's key sent
        // as id and est_recon_amt as recon_amt.
        JSONObject oil = json.getJSONObject("engine_damage_details").getJSONArray("trueng").getJSONObject(0);
        assertEquals("TRUENGOIL-1 Oil leaks Sump 800", oil.getString("id") + " " + oil.getString("option_name") + " "
                + oil.getString("description") + " " + oil.getString("recon_amt"));
        // The location comes from the payload's first argument.
        assertEquals(-25.75, json.getJSONObject("location").getDouble("latitude"), 0);
    }

    @Test
    public void loanSubmissionTakesTheLoanVehicleRecord() throws Exception {
        DealerPrefs.setInspectionType(app, 7);
        DealerPrefs.setVehicleType(app, "CAR");
        // The third and fourth arguments are two VINs; the submission sends the fourth.
        Episode loan = new Episode("L5", "CAR", "VIN-OLD", "VIN-NEW", "Toyota", "Hilux", "2.4", new TitledValue("3", "Service"),
                "HALF", "45000", "2024-05-01", "2025-01-31", Collections.singletonList(new TitledValue("3", "Service")), "Sam Khumalo", 44000, true);
        JSONObject summary = new JSONObject().put("additionalnotes", "Scratched rim").put("rating", 3).put("submit", false);
        // Progress row 12 holds the loan record and row 6 holds the summary; submission reads
        // both.
        new ProgressSaver(app, new Pair<>(12, SummaryParser.loanDetailsToJson(loan)), new Pair<>(6, summary)).call();
        JSONObject details = submit().getJSONObject("vehicle_details");
        // The mileage sent is 45000, not 44000; reason_id comes from the TitledValue id, and
        // summary_notes from additionalnotes.
        assertEquals("L5 VIN-NEW 45000 2024-05-01 3 Scratched rim", details.getString("loan_id") + " " + details.getString("vin_no") + " "
                + details.getString("mileage") + " " + details.getString("return_date") + " " + details.getString("reason_id") + " "
                + details.getString("summary_notes"));
        // Fields that only serve the device must not reach the server.
        for (String gone : new String[] {"reasons_list", "scan_success", "make", "model", "client_name", "init_mileage", "original_vin"}) {
            assertFalse(gone, details.has(gone));
        }
        // After a JSON round trip, getAuthor still returns the third constructor argument.
        assertEquals("VIN-OLD", SummaryParser.parseLoanDetails(SummaryParser.loanDetailsToJson(loan)).getAuthor());
    }
}
