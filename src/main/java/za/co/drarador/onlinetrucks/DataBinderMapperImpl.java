/*
 * Maps Android layout resources to their androidx data binding classes. A layout's R id is first
 * turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then getDataBinder checks the
 * root view's tag against the expected tag string and builds the matching binding.
 * LAYOUT_ID_BY_TAG runs the other way, from tag to R id, for getLayoutId. convertBrIdToString
 * names the two binding variables this mapper knows, and collectDependencies adds the base
 * adapters mapper.
 */
package za.co.drarador.onlinetrucks;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AccessoriesBinding;
import app.databinding.AccidentDetailsBinding;
import app.databinding.CheckboxListBinding;
import app.databinding.CustomerFormBindingImpl;
import app.databinding.DamageDescriptionBinding;
import app.databinding.DamageReportBinding;
import app.databinding.DealDoneBinding;
import app.databinding.DriverDetailsBinding;
import app.databinding.DriverLicenseScanBinding;
import app.databinding.InspectionBinding;
import app.databinding.InspectionFormBinding;
import app.databinding.IssuesFormBinding;
import app.databinding.KeyReturnFormBinding;
import app.databinding.KeyScanFormBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.PriceTableBinding;
import app.databinding.ScanLicenseBinding;
import app.databinding.SymptomsBindingImpl;
import app.databinding.TextFieldsBindingImpl;
import app.databinding.VehicleDetailsBinding2;
import app.databinding.VehicleDetailsBinding3;
import app.databinding.VehicleDetailsBindingImpl;
import app.databinding.VehicleFormBinding2;
import app.databinding.VehicleFormBindingImpl;
import app.databinding.VehicleReturnFormBinding;
import app.databinding.VehicleSearchBinding;
import app.databinding.VinRegistrationBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 27, one per layout; they must stay above 0 because
   * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a layout it does not hold, and getDataBinder reads 0
   * as not handled.
   */
  private static final int LAYOUT_ACCESSORIES_FRAGMENT = 1;

  /**
   * Each constant is only a switch label; the binding class a layout gets is fixed in
   * getDataBinder, for example IssuesFormBinding for this one.
   */
  private static final int LAYOUT_ACTIVITYCRMACTIVITY = 2;

  private static final int LAYOUT_ACTIVITYKEYLOANIN = 3;

  private static final int LAYOUT_ACTIVITYKEYLOANOUT = 4;

  private static final int LAYOUT_ACTIVITYMANUALSTOCK = 5;

  private static final int LAYOUT_ACTIVITYNEWCOLLECTION = 6;

  private static final int LAYOUT_ACTIVITYQUICKPRICE = 7;

  private static final int LAYOUT_CONFIGFRAGMENT = 8;

  private static final int LAYOUT_CUSTOMERFRAGMENT = 9;

  private static final int LAYOUT_EDITFRAGMENT = 10;

  private static final int LAYOUT_FRAGMENTACCIDENT = 11;

  private static final int LAYOUT_FRAGMENTFACTORYACCESSORIES = 12;

  private static final int LAYOUT_FRAGMENTGETWORTHADDITIONALSUMMARY = 13;

  private static final int LAYOUT_LOANCUSTOMERFRAGMENT = 14;

  private static final int LAYOUT_LOANVEHICLEFRAGMENT = 15;

  private static final int LAYOUT_LOGINFRAGMENT = 16;

  /**
   * panel_damage_dialog is the one layout with two tags, portrait and landscape, which share this
   * local id and are told apart by tag in getDataBinder.
   */
  private static final int LAYOUT_PANELDAMAGEDIALOG = 17;

  private static final int LAYOUT_PASTSALESFRAGMENT = 18;

  private static final int LAYOUT_REQUESTEVALVEHICLEDETAILSFRAGMENT = 19;

  private static final int LAYOUT_SIGNATUREFRAGMENT = 20;

  private static final int LAYOUT_STOCKVEHICLEFRAGMENT = 21;

  private static final int LAYOUT_SUMMARYFRAGMENT = 22;

  private static final int LAYOUT_TESTDRIVEVEHICLEDETAILSFRAGMENT = 23;

  private static final int LAYOUT_VEHICLEDETAILSFRAGMENT = 24;

  private static final int LAYOUT_VISITORDETAILSFRAGMENT = 25;

  private static final int LAYOUT_VISITORQUESTIONSFRAGMENT = 26;

  /**
   * The highest local id, 27, equals the number of entries in INTERNAL_LAYOUT_ID_LOOKUP; a new
   * layout needs the next number, a put in each static block and a case in getDataBinder.
   */
  private static final int LAYOUT_WORKSHOPVEHICLEDETAILSFRAGMENT = 27;

  /**
   * Keyed by R.layout id with one slot per layout; SparseIntArray stores the int keys and values
   * without boxing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // The fully written R here is the same class as the imported R used for LAYOUT_ID_BY_TAG.
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.accessories_fragment, LAYOUT_ACCESSORIES_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_crmactivity, LAYOUT_ACTIVITYCRMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_key_loan_in, LAYOUT_ACTIVITYKEYLOANIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_key_loan_out, LAYOUT_ACTIVITYKEYLOANOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_manual_stock, LAYOUT_ACTIVITYMANUALSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_new_collection, LAYOUT_ACTIVITYNEWCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.activity_quick_price, LAYOUT_ACTIVITYQUICKPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.config_fragment, LAYOUT_CONFIGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.customer_fragment, LAYOUT_CUSTOMERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.edit_fragment, LAYOUT_EDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.fragment_accident, LAYOUT_FRAGMENTACCIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.fragment_factory_accessories, LAYOUT_FRAGMENTFACTORYACCESSORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.fragment_get_worth_additional_summary, LAYOUT_FRAGMENTGETWORTHADDITIONALSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.loan_customer_fragment, LAYOUT_LOANCUSTOMERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.loan_vehicle_fragment, LAYOUT_LOANVEHICLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.panel_damage_dialog, LAYOUT_PANELDAMAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.past_sales_fragment, LAYOUT_PASTSALESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.request_eval_vehicle_details_fragment, LAYOUT_REQUESTEVALVEHICLEDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.signature_fragment, LAYOUT_SIGNATUREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.stock_vehicle_fragment, LAYOUT_STOCKVEHICLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.summary_fragment, LAYOUT_SUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.test_drive_vehicle_details_fragment, LAYOUT_TESTDRIVEVEHICLEDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.vehicle_details_fragment, LAYOUT_VEHICLEDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.visitor_details_fragment, LAYOUT_VISITORDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.visitor_questions_fragment, LAYOUT_VISITORQUESTIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(za.co.drarador.onlinetrucks.dealersonline.R.layout.workshop_vehicle_details_fragment, LAYOUT_WORKSHOPVEHICLEDETAILSFRAGMENT);
  }

  /**
   * Holds 28 entries for 27 layouts because panel_damage_dialog has both a layout and a
   * layout-land tag.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(28);

  static {
    // Tags read "<resource folder>/<layout name>_0", the same strings getDataBinder expects on a
    // root view.
    LAYOUT_ID_BY_TAG.put("layout/accessories_fragment_0", R.layout.accessories_fragment);
    LAYOUT_ID_BY_TAG.put("layout/activity_crmactivity_0", R.layout.activity_crmactivity);
    LAYOUT_ID_BY_TAG.put("layout/activity_key_loan_in_0", R.layout.activity_key_loan_in);
    LAYOUT_ID_BY_TAG.put("layout/activity_key_loan_out_0", R.layout.activity_key_loan_out);
    LAYOUT_ID_BY_TAG.put("layout/activity_manual_stock_0", R.layout.activity_manual_stock);
    LAYOUT_ID_BY_TAG.put("layout/activity_new_collection_0", R.layout.activity_new_collection);
    LAYOUT_ID_BY_TAG.put("layout/activity_quick_price_0", R.layout.activity_quick_price);
    LAYOUT_ID_BY_TAG.put("layout/config_fragment_0", R.layout.config_fragment);
    LAYOUT_ID_BY_TAG.put("layout/customer_fragment_0", R.layout.customer_fragment);
    LAYOUT_ID_BY_TAG.put("layout/edit_fragment_0", R.layout.edit_fragment);
    LAYOUT_ID_BY_TAG.put("layout/fragment_accident_0", R.layout.fragment_accident);
    LAYOUT_ID_BY_TAG.put("layout/fragment_factory_accessories_0", R.layout.fragment_factory_accessories);
    LAYOUT_ID_BY_TAG.put("layout/fragment_get_worth_additional_summary_0", R.layout.fragment_get_worth_additional_summary);
    LAYOUT_ID_BY_TAG.put("layout/loan_customer_fragment_0", R.layout.loan_customer_fragment);
    LAYOUT_ID_BY_TAG.put("layout/loan_vehicle_fragment_0", R.layout.loan_vehicle_fragment);
    LAYOUT_ID_BY_TAG.put("layout/login_fragment_0", R.layout.login_fragment);
    LAYOUT_ID_BY_TAG.put("layout/panel_damage_dialog_0", R.layout.panel_damage_dialog);
    // Both variants of panel_damage_dialog resolve to the same R id, so getLayoutId cannot tell
    // them apart; only getDataBinder does, by tag.
    LAYOUT_ID_BY_TAG.put("layout-land/panel_damage_dialog_0", R.layout.panel_damage_dialog);
    LAYOUT_ID_BY_TAG.put("layout/past_sales_fragment_0", R.layout.past_sales_fragment);
    LAYOUT_ID_BY_TAG.put("layout/request_eval_vehicle_details_fragment_0", R.layout.request_eval_vehicle_details_fragment);
    LAYOUT_ID_BY_TAG.put("layout/signature_fragment_0", R.layout.signature_fragment);
    LAYOUT_ID_BY_TAG.put("layout/stock_vehicle_fragment_0", R.layout.stock_vehicle_fragment);
    LAYOUT_ID_BY_TAG.put("layout/summary_fragment_0", R.layout.summary_fragment);
    LAYOUT_ID_BY_TAG.put("layout/test_drive_vehicle_details_fragment_0", R.layout.test_drive_vehicle_details_fragment);
    LAYOUT_ID_BY_TAG.put("layout/vehicle_details_fragment_0", R.layout.vehicle_details_fragment);
    LAYOUT_ID_BY_TAG.put("layout/visitor_details_fragment_0", R.layout.visitor_details_fragment);
    LAYOUT_ID_BY_TAG.put("layout/visitor_questions_fragment_0", R.layout.visitor_questions_fragment);
    LAYOUT_ID_BY_TAG.put("layout/workshop_vehicle_details_fragment_0", R.layout.workshop_vehicle_details_fragment);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, so callers must treat 0 as no layout; e.g.
    // "layout/login_fragment_0" gives R.layout.login_fragment while "layout/login_fragment_1"
    // gives 0.
    Integer layoutId = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the catch-all "_all" entry and 1 the viewModel variable; any other id is unknown to
    // this mapper and yields null.
    switch(localId) {
      case 0: return "_all";
      case 1: return "viewModel";
      default: return null;
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper as this mapper's single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: layoutId R.layout.signature_fragment maps to local id 20, the root tag must equal
   * "layout/signature_fragment_0", and the result is a new InspectionBinding for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Layouts absent from the lookup give 0 and skip straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // getTag returns Object, so the tag is compared as an object below rather than cast to
      // String.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is a hard error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
        // naming the received tag; e.g. an accessories_fragment root tagged
        // "layout/accessories_fragment_1" throws rather than returning null.
        case  LAYOUT_ACCESSORIES_FRAGMENT: {
          // equals is called on the literal, so a tag of another type simply fails the match and
          // reaches the throw instead of raising a ClassCastException.
          if("layout/accessories_fragment_0".equals(tag)) {
            return new AccessoriesBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for accessories_fragment is invalid. Received: " + tag);
        }
        // The class built for each layout is set only in its case, so changing which binding a
        // layout gets means editing that case alone.
        case  LAYOUT_ACTIVITYCRMACTIVITY: {
          if("layout/activity_crmactivity_0".equals(tag)) {
            return new IssuesFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_crmactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYLOANIN: {
          if("layout/activity_key_loan_in_0".equals(tag)) {
            return new KeyScanFormBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_loan_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYLOANOUT: {
          if("layout/activity_key_loan_out_0".equals(tag)) {
            return new KeyReturnFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_key_loan_out is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANUALSTOCK: {
          if("layout/activity_manual_stock_0".equals(tag)) {
            return new VinRegistrationBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_manual_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCOLLECTION: {
          if("layout/activity_new_collection_0".equals(tag)) {
            return new InspectionFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKPRICE: {
          if("layout/activity_quick_price_0".equals(tag)) {
            return new VehicleSearchBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_price is invalid. Received: " + tag);
        }
        // config_fragment builds LoginBinding, while login_fragment further down builds
        // LoginBindingImpl; the two layouts get distinct classes.
        case  LAYOUT_CONFIGFRAGMENT: {
          if("layout/config_fragment_0".equals(tag)) {
            return new LoginBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for config_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENT: {
          if("layout/customer_fragment_0".equals(tag)) {
            return new DriverLicenseScanBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFRAGMENT: {
          if("layout/edit_fragment_0".equals(tag)) {
            return new ScanLicenseBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCIDENT: {
          if("layout/fragment_accident_0".equals(tag)) {
            return new AccidentDetailsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_accident is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACTORYACCESSORIES: {
          if("layout/fragment_factory_accessories_0".equals(tag)) {
            return new CheckboxListBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_factory_accessories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETWORTHADDITIONALSUMMARY: {
          if("layout/fragment_get_worth_additional_summary_0".equals(tag)) {
            return new DealDoneBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_worth_additional_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_LOANCUSTOMERFRAGMENT: {
          if("layout/loan_customer_fragment_0".equals(tag)) {
            return new DriverDetailsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for loan_customer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOANVEHICLEFRAGMENT: {
          if("layout/loan_vehicle_fragment_0".equals(tag)) {
            return new VehicleReturnFormBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for loan_vehicle_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if("layout/login_fragment_0".equals(tag)) {
            return new LoginBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        // The landscape tag is tested first; a landscape root gets DamageReportBinding and a
        // portrait root DamageDescriptionBinding, both from the same layoutId.
        case  LAYOUT_PANELDAMAGEDIALOG: {
          if("layout-land/panel_damage_dialog_0".equals(tag)) {
            return new DamageReportBinding(mapper, view);
          }
          if("layout/panel_damage_dialog_0".equals(tag)) {
            return new DamageDescriptionBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for panel_damage_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PASTSALESFRAGMENT: {
          if("layout/past_sales_fragment_0".equals(tag)) {
            return new PriceTableBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for past_sales_fragment is invalid. Received: " + tag);
        }
        // Five vehicle layouts each get their own class: VehicleDetailsBindingImpl here,
        // VehicleDetailsBinding2 and VehicleDetailsBinding3 for summary and test drive,
        // VehicleFormBinding2 for vehicle_details_fragment and VehicleFormBindingImpl for
        // workshop_vehicle_details_fragment.
        case  LAYOUT_REQUESTEVALVEHICLEDETAILSFRAGMENT: {
          if("layout/request_eval_vehicle_details_fragment_0".equals(tag)) {
            return new VehicleDetailsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for request_eval_vehicle_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATUREFRAGMENT: {
          if("layout/signature_fragment_0".equals(tag)) {
            return new InspectionBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for signature_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STOCKVEHICLEFRAGMENT: {
          if("layout/stock_vehicle_fragment_0".equals(tag)) {
            return new TextFieldsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for stock_vehicle_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUMMARYFRAGMENT: {
          if("layout/summary_fragment_0".equals(tag)) {
            return new VehicleDetailsBinding2(mapper, view);
          }
          throw new IllegalArgumentException("The tag for summary_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTDRIVEVEHICLEDETAILSFRAGMENT: {
          if("layout/test_drive_vehicle_details_fragment_0".equals(tag)) {
            return new VehicleDetailsBinding3(mapper, view);
          }
          throw new IllegalArgumentException("The tag for test_drive_vehicle_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEDETAILSFRAGMENT: {
          if("layout/vehicle_details_fragment_0".equals(tag)) {
            return new VehicleFormBinding2(mapper, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VISITORDETAILSFRAGMENT: {
          if("layout/visitor_details_fragment_0".equals(tag)) {
            return new CustomerFormBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for visitor_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VISITORQUESTIONSFRAGMENT: {
          if("layout/visitor_questions_fragment_0".equals(tag)) {
            return new SymptomsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for visitor_questions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKSHOPVEHICLEDETAILSFRAGMENT: {
          if("layout/workshop_vehicle_details_fragment_0".equals(tag)) {
            return new VehicleFormBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for workshop_vehicle_details_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in INTERNAL_LAYOUT_ID_LOOKUP; every local id 1 to 27 has a case
    // that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag on a known layout throws, as in the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this multi-view overload returns null for every
    // layout.
    return null;
  }

}
