/*
 * Maps layout resource ids and root-view tags to binding objects for the data binding library. A
 * static table turns each of 32 R.layout ids into a local id from 1 to 32. getDataBinder uses that
 * local id to pick a case, checks the root view's tag against the one expected string for that
 * layout, and constructs the matching binding class. getLayoutId runs the other way, from tag
 * string to resource id, and convertBrIdToString turns the ids declared in BR back into their
 * names. collectDependencies hands back mappers from three other packages alongside this one.
 */
package com.eltemex.lunarcalendar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eltemex.lunarcalendar.databinding.ActivityChooseBirthdayBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityCompassBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityConvertLunarBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityDayLunarBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityDayViewBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityDreamNumberBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityFeedbackBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityMainBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivitySearchEventBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivitySettingBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivitySplashBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivitySyncEventBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityUpgradeProBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityVowsBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityWeddingBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityXongNhaBindingImpl;
import com.eltemex.lunarcalendar.databinding.ActivityZodiacDetailBindingImpl;
import com.eltemex.lunarcalendar.databinding.CompassViewBindingImpl;
import com.eltemex.lunarcalendar.databinding.DatePickerDialogLayoutBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentAddEventBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentAddReminderBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentChooseEditEventBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentEventDetailBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentFullLifeBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentLoginBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentMonthViewBindingImpl;
import com.eltemex.lunarcalendar.databinding.FragmentVowsDetailBindingImpl;
import com.eltemex.lunarcalendar.databinding.LayoutToolbarBindingImpl;
import com.eltemex.lunarcalendar.databinding.LayoutToolbarSearchBindingImpl;
import com.eltemex.lunarcalendar.databinding.ScheduleContentBindingImpl;
import com.eltemex.lunarcalendar.databinding.ScheduleFragmentBindingImpl;
import com.eltemex.lunarcalendar.databinding.ScheduleHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every table is static, so any instance answers every lookup the same
 * way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 32 with no gaps and none may be 0, because the lookup below reports an
   * unknown key as 0 and getDataBinder treats any value not above 0 as a layout this mapper does
   * not handle.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEBIRTHDAY = 1;

  private static final int LAYOUT_ACTIVITYCOMPASS = 2;

  private static final int LAYOUT_ACTIVITYCONVERTLUNAR = 3;

  private static final int LAYOUT_ACTIVITYDAYLUNAR = 4;

  private static final int LAYOUT_ACTIVITYDAYVIEW = 5;

  private static final int LAYOUT_ACTIVITYDREAMNUMBER = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYSEARCHEVENT = 9;

  private static final int LAYOUT_ACTIVITYSETTING = 10;

  private static final int LAYOUT_ACTIVITYSPLASH = 11;

  private static final int LAYOUT_ACTIVITYSYNCEVENT = 12;

  private static final int LAYOUT_ACTIVITYUPGRADEPRO = 13;

  private static final int LAYOUT_ACTIVITYVOWS = 14;

  private static final int LAYOUT_ACTIVITYWEDDING = 15;

  private static final int LAYOUT_ACTIVITYXONGNHA = 16;

  private static final int LAYOUT_ACTIVITYZODIACDETAIL = 17;

  private static final int LAYOUT_COMPASSVIEW = 18;

  private static final int LAYOUT_DATEPICKERDIALOGLAYOUT = 19;

  private static final int LAYOUT_FRAGMENTADDEVENT = 20;

  private static final int LAYOUT_FRAGMENTADDREMINDER = 21;

  private static final int LAYOUT_FRAGMENTCHOOSEEDITEVENT = 22;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 23;

  private static final int LAYOUT_FRAGMENTFULLLIFE = 24;

  private static final int LAYOUT_FRAGMENTLOGIN = 25;

  private static final int LAYOUT_FRAGMENTMONTHVIEW = 26;

  private static final int LAYOUT_FRAGMENTVOWSDETAIL = 27;

  private static final int LAYOUT_LAYOUTTOOLBAR = 28;

  private static final int LAYOUT_LAYOUTTOOLBARSEARCH = 29;

  private static final int LAYOUT_SCHEDULECONTENT = 30;

  private static final int LAYOUT_SCHEDULEFRAGMENT = 31;

  /**
   * The count of 32 also sizes INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup. Adding a layout
   * therefore means adding a constant, a lookup entry, a tag entry and a switch case in each
   * getDataBinder that should accept it.
   */
  private static final int LAYOUT_SCHEDULEHEADER = 32;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the initial capacity of 32
   * fits every entry, so the array does not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once when the class is initialized. Each resource id is put once; a repeated key would
    // overwrite the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_birthday, LAYOUT_ACTIVITYCHOOSEBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass, LAYOUT_ACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_convert_lunar, LAYOUT_ACTIVITYCONVERTLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_lunar, LAYOUT_ACTIVITYDAYLUNAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_view, LAYOUT_ACTIVITYDAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dream_number, LAYOUT_ACTIVITYDREAMNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_event, LAYOUT_ACTIVITYSEARCHEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync_event, LAYOUT_ACTIVITYSYNCEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade_pro, LAYOUT_ACTIVITYUPGRADEPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vows, LAYOUT_ACTIVITYVOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wedding, LAYOUT_ACTIVITYWEDDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_xong_nha, LAYOUT_ACTIVITYXONGNHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zodiac_detail, LAYOUT_ACTIVITYZODIACDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compass_view, LAYOUT_COMPASSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_picker_dialog_layout, LAYOUT_DATEPICKERDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_event, LAYOUT_FRAGMENTADDEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_reminder, LAYOUT_FRAGMENTADDREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_edit_event, LAYOUT_FRAGMENTCHOOSEEDITEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_life, LAYOUT_FRAGMENTFULLLIFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_month_view, LAYOUT_FRAGMENTMONTHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vows_detail, LAYOUT_FRAGMENTVOWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_search, LAYOUT_LAYOUTTOOLBARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_content, LAYOUT_SCHEDULECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_fragment, LAYOUT_SCHEDULEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_header, LAYOUT_SCHEDULEHEADER);
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.activity_main looks up
   * to 8, the switch reaches LAYOUT_ACTIVITYMAIN, and a root tagged "layout/activity_main_0"
   * yields an ActivityMainBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the static table comes back as 0, so control skips the
    // whole block and reaches return null without reading the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be in the table, so views of other
      // layouts may lack a tag without error.
      final Object tag = view.getTag();
      // A missing tag throws rather than returning null: the layout is in the table, yet the view
      // cannot be checked against its expected tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case compares the tag with equals against one exact string ending in _0. That
        // string must equal the key for the same layout in InnerLayoutIdLookup, or getLayoutId and
        // this method disagree.
        case  LAYOUT_ACTIVITYCHOOSEBIRTHDAY: {
          if ("layout/activity_choose_birthday_0".equals(tag)) {
            return new ActivityChooseBirthdayBindingImpl(component, view);
          }
          // A tag that is present but different, for example one ending in _1 instead of _0, lands
          // here. The exception message carries the received value.
          throw new IllegalArgumentException("The tag for activity_choose_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPASS: {
          if ("layout/activity_compass_0".equals(tag)) {
            return new ActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTLUNAR: {
          if ("layout/activity_convert_lunar_0".equals(tag)) {
            return new ActivityConvertLunarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert_lunar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAYLUNAR: {
          if ("layout/activity_day_lunar_0".equals(tag)) {
            return new ActivityDayLunarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day_lunar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAYVIEW: {
          if ("layout/activity_day_view_0".equals(tag)) {
            return new ActivityDayViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDREAMNUMBER: {
          if ("layout/activity_dream_number_0".equals(tag)) {
            return new ActivityDreamNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dream_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHEVENT: {
          if ("layout/activity_search_event_0".equals(tag)) {
            return new ActivitySearchEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNCEVENT: {
          if ("layout/activity_sync_event_0".equals(tag)) {
            return new ActivitySyncEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADEPRO: {
          if ("layout/activity_upgrade_pro_0".equals(tag)) {
            return new ActivityUpgradeProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOWS: {
          if ("layout/activity_vows_0".equals(tag)) {
            return new ActivityVowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vows is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEDDING: {
          if ("layout/activity_wedding_0".equals(tag)) {
            return new ActivityWeddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wedding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXONGNHA: {
          if ("layout/activity_xong_nha_0".equals(tag)) {
            return new ActivityXongNhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_xong_nha is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYZODIACDETAIL: {
          if ("layout/activity_zodiac_detail_0".equals(tag)) {
            return new ActivityZodiacDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_zodiac_detail is invalid. Received: " + tag);
        }
        // compass_view wraps its single root in a one-element array because its binding is built
        // from a View[]. layout_toolbar and layout_toolbar_search below do the same, and these
        // three are the only layouts the array overload accepts.
        case  LAYOUT_COMPASSVIEW: {
          if ("layout/compass_view_0".equals(tag)) {
            return new CompassViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for compass_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DATEPICKERDIALOGLAYOUT: {
          if ("layout/date_picker_dialog_layout_0".equals(tag)) {
            return new DatePickerDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for date_picker_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDEVENT: {
          if ("layout/fragment_add_event_0".equals(tag)) {
            return new FragmentAddEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDREMINDER: {
          if ("layout/fragment_add_reminder_0".equals(tag)) {
            return new FragmentAddReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEEDITEVENT: {
          if ("layout/fragment_choose_edit_event_0".equals(tag)) {
            return new FragmentChooseEditEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_edit_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAIL: {
          if ("layout/fragment_event_detail_0".equals(tag)) {
            return new FragmentEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLLIFE: {
          if ("layout/fragment_full_life_0".equals(tag)) {
            return new FragmentFullLifeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_life is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONTHVIEW: {
          if ("layout/fragment_month_view_0".equals(tag)) {
            return new FragmentMonthViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_month_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOWSDETAIL: {
          if ("layout/fragment_vows_detail_0".equals(tag)) {
            return new FragmentVowsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vows_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBARSEARCH: {
          if ("layout/layout_toolbar_search_0".equals(tag)) {
            return new LayoutToolbarSearchBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_search is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULECONTENT: {
          if ("layout/schedule_content_0".equals(tag)) {
            return new ScheduleContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRAGMENT: {
          if ("layout/schedule_fragment_0".equals(tag)) {
            return new ScheduleFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEHEADER: {
          if ("layout/schedule_header_0".equals(tag)) {
            return new ScheduleHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table: all 32 local ids have a case, and each case either
    // returns a binding or throws.
    return null;
  }

  /**
   * Array form for layouts whose binding is built from several root views. Only views[0] supplies
   * the tag, and the whole array is handed to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known id outside the three cases matches no case and ends at return null rather than
    // throwing. Example: R.layout.activity_main gives 8, which this switch lacks.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Same rule as the single-view form: a layout in the table requires a tagged first view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPASSVIEW: {
          if ("layout/compass_view_0".equals(tag)) {
            return new CompassViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for compass_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBARSEARCH: {
          if ("layout/layout_toolbar_search_0".equals(tag)) {
            return new LayoutToolbarSearchBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_search is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, with 0 meaning unknown. Example:
   * "layout/fragment_login_0" gives R.layout.fragment_login, while "layout/fragment_login_1" or
   * any string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so it is treated like any unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a missing key yields null. That null must become 0 instead
    // of being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup: 0 gives "_all", 1 gives "model", and any other id gives
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on each call holding one new mapper instance from each of three other
   * packages. The capacity of 3 equals the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.dhaval2404.colorpicker.DataBinderMapperImpl());
    result.add(new com.tbuonomo.creativeviewpager.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder whose static table is built on the first access to sKeys, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These pairs must stay in step with BR: key 0 matches BR._all and key 1 matches BR.model.
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * Inverse of the layout table and the switch cases: each tag string maps to its R.layout id,
   * covering the same 32 layouts. It is also built only on first use, which happens in
   * getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Keys must match, character for character, the strings tested in getDataBinder. Otherwise a
      // view that binds correctly would still report layout id 0 from getLayoutId.
      sKeys.put("layout/activity_choose_birthday_0", R.layout.activity_choose_birthday);
      sKeys.put("layout/activity_compass_0", R.layout.activity_compass);
      sKeys.put("layout/activity_convert_lunar_0", R.layout.activity_convert_lunar);
      sKeys.put("layout/activity_day_lunar_0", R.layout.activity_day_lunar);
      sKeys.put("layout/activity_day_view_0", R.layout.activity_day_view);
      sKeys.put("layout/activity_dream_number_0", R.layout.activity_dream_number);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_event_0", R.layout.activity_search_event);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_sync_event_0", R.layout.activity_sync_event);
      sKeys.put("layout/activity_upgrade_pro_0", R.layout.activity_upgrade_pro);
      sKeys.put("layout/activity_vows_0", R.layout.activity_vows);
      sKeys.put("layout/activity_wedding_0", R.layout.activity_wedding);
      sKeys.put("layout/activity_xong_nha_0", R.layout.activity_xong_nha);
      sKeys.put("layout/activity_zodiac_detail_0", R.layout.activity_zodiac_detail);
      sKeys.put("layout/compass_view_0", R.layout.compass_view);
      sKeys.put("layout/date_picker_dialog_layout_0", R.layout.date_picker_dialog_layout);
      sKeys.put("layout/fragment_add_event_0", R.layout.fragment_add_event);
      sKeys.put("layout/fragment_add_reminder_0", R.layout.fragment_add_reminder);
      sKeys.put("layout/fragment_choose_edit_event_0", R.layout.fragment_choose_edit_event);
      sKeys.put("layout/fragment_event_detail_0", R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_full_life_0", R.layout.fragment_full_life);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_month_view_0", R.layout.fragment_month_view);
      sKeys.put("layout/fragment_vows_detail_0", R.layout.fragment_vows_detail);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/layout_toolbar_search_0", R.layout.layout_toolbar_search);
      sKeys.put("layout/schedule_content_0", R.layout.schedule_content);
      sKeys.put("layout/schedule_fragment_0", R.layout.schedule_fragment);
      // Last of the 32 entries; the count equals the initial capacity given to the map.
      sKeys.put("layout/schedule_header_0", R.layout.schedule_header);
    }
  }
}
