/*
 * Maps Android layout resources to the binding classes that bind them, and maps data-binding field
 * ids to their names. getLayoutId turns a view tag string such as "layout/activity_login_0" into
 * the matching R.layout id, or 0 when the tag is null or unknown. getDataBinder then takes such an
 * id and returns whatever that layout's binding class gives from its static bind(view,
 * bindingComponent), or null when the id has no case. The same 39 layouts appear in both switches,
 * so every nonzero id the tag lookup yields is one the binder lookup accepts. convertBrIdToString
 * reads names from a static array whose index is the id, and no instance state is kept, so the
 * lookups can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.ActivityAccountPickerBinding;
import com.syteza.wtalk.databinding.ActivityAddSubjectBinding;
import com.syteza.wtalk.databinding.ActivityCallQualityBinding;
import com.syteza.wtalk.databinding.ActivityConferenceBinding;
import com.syteza.wtalk.databinding.ActivityContactSelectionBinding;
import com.syteza.wtalk.databinding.ActivityEnterConferenceBinding;
import com.syteza.wtalk.databinding.ActivityIncomingCallBinding;
import com.syteza.wtalk.databinding.ActivityLoginBinding;
import com.syteza.wtalk.databinding.ActivityMainBinding;
import com.syteza.wtalk.databinding.ActivityProfileBinding;
import com.syteza.wtalk.databinding.ActivitySharedLoginBinding;
import com.syteza.wtalk.databinding.ActivitySplashBinding;
import com.syteza.wtalk.databinding.CalllogParticipantsListItemBinding;
import com.syteza.wtalk.databinding.FragmentCallControlBinding;
import com.syteza.wtalk.databinding.FragmentCallControlVerticalBinding;
import com.syteza.wtalk.databinding.FragmentCallVideoBinding;
import com.syteza.wtalk.databinding.FragmentCalllogsBinding;
import com.syteza.wtalk.databinding.FragmentConferenceDetailsBinding;
import com.syteza.wtalk.databinding.FragmentConferenceDetailsBkpBinding;
import com.syteza.wtalk.databinding.FragmentCreateNewMeetingBinding;
import com.syteza.wtalk.databinding.FragmentRecyclerListBinding;
import com.syteza.wtalk.databinding.FragmentSearchAndRecyclerBinding;
import com.syteza.wtalk.databinding.FragmentSettingsBinding;
import com.syteza.wtalk.databinding.ViewAccountListItemBinding;
import com.syteza.wtalk.databinding.ViewCalllogByTaskItemBinding;
import com.syteza.wtalk.databinding.ViewCalllogListItemBinding;
import com.syteza.wtalk.databinding.ViewContactActionListItemBinding;
import com.syteza.wtalk.databinding.ViewContactListItemBinding;
import com.syteza.wtalk.databinding.ViewEnterConferenceBinding;
import com.syteza.wtalk.databinding.ViewEnvironmentSelectionBinding;
import com.syteza.wtalk.databinding.ViewInviteesCollapsedListItemBinding;
import com.syteza.wtalk.databinding.ViewInviteesListItemBinding;
import com.syteza.wtalk.databinding.ViewProfileGroupBinding;
import com.syteza.wtalk.databinding.ViewProfileListItemBinding;
import com.syteza.wtalk.databinding.ViewProfileManagementItemBinding;
import com.syteza.wtalk.databinding.ViewQualityQuizItemBinding;
import com.syteza.wtalk.databinding.ViewSelectableListCalllogItemBinding;
import com.syteza.wtalk.databinding.ViewSelectableListContactItemBinding;
import com.syteza.wtalk.databinding.ViewTaskListItemBinding;

/**
 * Holds no fields of its own; each method is a pure lookup over switch constants or the static
 * name table in InnerBrLookup, so one instance can serve every call. Adding a binding layout means
 * adding a case to both getDataBinder and getLayoutId. If only the tag case is added, the tag
 * resolves to an id that finds no binder, and the caller gets null.
 */
@SuppressWarnings("unchecked")
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;

  /**
   * Takes no arguments and sets nothing, since the class has no instance fields to fill.
   */
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class from layoutId alone and hands view and bindingComponent straight to
   * that class's static bind. Nothing here checks that view was inflated from that layout, so a
   * caller must pass the id that belongs to the view.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be constant expressions in Java, so this switch relies on the R.layout
    // fields being compile-time int constants. Example: layoutId equal to R.layout.activity_login
    // lands on its case and returns ActivityLoginBinding.bind(view, bindingComponent). Every case
    // returns, so control never falls through into the next case.
    switch(layoutId) {
                case R.layout.activity_account_picker:
                    return ActivityAccountPickerBinding.bind(view, bindingComponent);
                case R.layout.activity_add_subject:
                    return ActivityAddSubjectBinding.bind(view, bindingComponent);
                case R.layout.activity_call_quality:
                    return ActivityCallQualityBinding.bind(view, bindingComponent);
                case R.layout.activity_conference:
                    return ActivityConferenceBinding.bind(view, bindingComponent);
                case R.layout.activity_contact_selection:
                    return ActivityContactSelectionBinding.bind(view, bindingComponent);
                case R.layout.activity_enter_conference:
                    return ActivityEnterConferenceBinding.bind(view, bindingComponent);
                case R.layout.activity_incoming_call:
                    return ActivityIncomingCallBinding.bind(view, bindingComponent);
                case R.layout.activity_login:
                    return ActivityLoginBinding.bind(view, bindingComponent);
                case R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case R.layout.activity_profile:
                    return ActivityProfileBinding.bind(view, bindingComponent);
                case R.layout.activity_shared_login:
                    return ActivitySharedLoginBinding.bind(view, bindingComponent);
                case R.layout.activity_splash:
                    return ActivitySplashBinding.bind(view, bindingComponent);
                case R.layout.calllog_participants_list_item:
                    return CalllogParticipantsListItemBinding.bind(view, bindingComponent);
                case R.layout.fragment_call_control:
                    return FragmentCallControlBinding.bind(view, bindingComponent);
                case R.layout.fragment_call_control_vertical:
                    return FragmentCallControlVerticalBinding.bind(view, bindingComponent);
                case R.layout.fragment_call_video:
                    return FragmentCallVideoBinding.bind(view, bindingComponent);
                case R.layout.fragment_calllogs:
                    return FragmentCalllogsBinding.bind(view, bindingComponent);
                case R.layout.fragment_conference_details:
                    return FragmentConferenceDetailsBinding.bind(view, bindingComponent);
                case R.layout.fragment_conference_details_bkp:
                    return FragmentConferenceDetailsBkpBinding.bind(view, bindingComponent);
                case R.layout.fragment_create_new_meeting:
                    return FragmentCreateNewMeetingBinding.bind(view, bindingComponent);
                case R.layout.fragment_recycler_list:
                    return FragmentRecyclerListBinding.bind(view, bindingComponent);
                case R.layout.fragment_search_and_recycler:
                    return FragmentSearchAndRecyclerBinding.bind(view, bindingComponent);
                case R.layout.fragment_settings:
                    return FragmentSettingsBinding.bind(view, bindingComponent);
                case R.layout.view_account_list_item:
                    return ViewAccountListItemBinding.bind(view, bindingComponent);
                case R.layout.view_calllog_by_task_item:
                    return ViewCalllogByTaskItemBinding.bind(view, bindingComponent);
                case R.layout.view_calllog_list_item:
                    return ViewCalllogListItemBinding.bind(view, bindingComponent);
                case R.layout.view_contact_action_list_item:
                    return ViewContactActionListItemBinding.bind(view, bindingComponent);
                case R.layout.view_contact_list_item:
                    return ViewContactListItemBinding.bind(view, bindingComponent);
                case R.layout.view_enter_conference:
                    return ViewEnterConferenceBinding.bind(view, bindingComponent);
                case R.layout.view_environment_selection:
                    return ViewEnvironmentSelectionBinding.bind(view, bindingComponent);
                case R.layout.view_invitees_collapsed_list_item:
                    return ViewInviteesCollapsedListItemBinding.bind(view, bindingComponent);
                case R.layout.view_invitees_list_item:
                    return ViewInviteesListItemBinding.bind(view, bindingComponent);
                case R.layout.view_profile_group:
                    return ViewProfileGroupBinding.bind(view, bindingComponent);
                case R.layout.view_profile_list_item:
                    return ViewProfileListItemBinding.bind(view, bindingComponent);
                case R.layout.view_profile_management_item:
                    return ViewProfileManagementItemBinding.bind(view, bindingComponent);
                case R.layout.view_quality_quiz_item:
                    return ViewQualityQuizItemBinding.bind(view, bindingComponent);
                case R.layout.view_selectable_list_calllog_item:
                    return ViewSelectableListCalllogItemBinding.bind(view, bindingComponent);
                case R.layout.view_selectable_list_contact_item:
                    return ViewSelectableListContactItemBinding.bind(view, bindingComponent);
                case R.layout.view_task_list_item:
                    return ViewTaskListItemBinding.bind(view, bindingComponent);
        }
    // Reached for any id without a case, including 0, which getLayoutId returns for a null or
    // unknown tag. Callers get null rather than an exception and must check for it before using
    // the binding.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It has no cases and returns null for every
   * layoutId and views array, even for layouts the single-view overload handles.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a view's tag string to a layout id by hashing first and confirming with equals. Each
   * lookup therefore costs one hash plus at most one string comparison, instead of comparing
   * against all 39 tags in turn.
   */
  int getLayoutId(String tag) {
    // A null tag cannot be hashed, so it is turned away before hashCode is called. It is reported
    // as 0, the same answer an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification for a given sequence of characters, so
    // the case constants below stay valid across runs and devices. Changing a tag's text means its
    // case constant must change with it, or the tag will land in no case.
    final int code = tag.hashCode();
    // Each case groups tags by hash only; the equals inside it is what proves the match, because
    // two different strings can share a hash. Example: "layout/activity_login_0" hashes to the
    // constant of its case, equals succeeds, and R.layout.activity_login is returned.
    switch(code) {
        case -2120085089: {
            // Only the exact tag matches. A tag with a different trailing index, a different
            // folder prefix or different letter case fails equals, even if it happens to share the
            // hash.
            if(tag.equals("layout/activity_enter_conference_0")) {
                    return R.layout.activity_enter_conference;
            }
            // A colliding tag that fails equals leaves the switch here rather than falling into
            // the next case, and ends at the final return of 0.
            break;
        }
        case -1980921123: {
            if(tag.equals("layout/activity_incoming_call_0")) {
                    return R.layout.activity_incoming_call;
            }
            break;
        }
        case -1948728912: {
            if(tag.equals("layout/view_contact_action_list_item_0")) {
                    return R.layout.view_contact_action_list_item;
            }
            break;
        }
        case -1925901414: {
            if(tag.equals("layout/activity_call_quality_0")) {
                    return R.layout.activity_call_quality;
            }
            break;
        }
        case -1872836032: {
            if(tag.equals("layout/view_task_list_item_0")) {
                    return R.layout.view_task_list_item;
            }
            break;
        }
        case -1668695116: {
            if(tag.equals("layout/fragment_create_new_meeting_0")) {
                    return R.layout.fragment_create_new_meeting;
            }
            break;
        }
        case -1631334684: {
            if(tag.equals("layout/calllog_participants_list_item_0")) {
                    return R.layout.calllog_participants_list_item;
            }
            break;
        }
        case -1615382724: {
            if(tag.equals("layout/view_environment_selection_0")) {
                    return R.layout.view_environment_selection;
            }
            break;
        }
        case -1570556750: {
            if(tag.equals("layout/view_invitees_list_item_0")) {
                    return R.layout.view_invitees_list_item;
            }
            break;
        }
        case -1550205707: {
            if(tag.equals("layout/fragment_call_video_0")) {
                    return R.layout.fragment_call_video;
            }
            break;
        }
        case -1515071862: {
            if(tag.equals("layout/view_invitees_collapsed_list_item_0")) {
                    return R.layout.view_invitees_collapsed_list_item;
            }
            break;
        }
        case -1467694120: {
            if(tag.equals("layout/activity_conference_0")) {
                    return R.layout.activity_conference;
            }
            break;
        }
        case -1335415856: {
            if(tag.equals("layout/view_selectable_list_contact_item_0")) {
                    return R.layout.view_selectable_list_contact_item;
            }
            break;
        }
        case -1246546729: {
            if(tag.equals("layout/view_calllog_list_item_0")) {
                    return R.layout.view_calllog_list_item;
            }
            break;
        }
        case -1122328809: {
            if(tag.equals("layout/fragment_call_control_0")) {
                    return R.layout.fragment_call_control;
            }
            break;
        }
        case -1102148663: {
            if(tag.equals("layout/view_enter_conference_0")) {
                    return R.layout.view_enter_conference;
            }
            break;
        }
        case -873931672: {
            if(tag.equals("layout/fragment_calllogs_0")) {
                    return R.layout.fragment_calllogs;
            }
            break;
        }
        case -849048111: {
            if(tag.equals("layout/view_contact_list_item_0")) {
                    return R.layout.view_contact_list_item;
            }
            break;
        }
        case -754889003: {
            if(tag.equals("layout/view_profile_management_item_0")) {
                    return R.layout.view_profile_management_item;
            }
            break;
        }
        case -708884386: {
            if(tag.equals("layout/view_account_list_item_0")) {
                    return R.layout.view_account_list_item;
            }
            break;
        }
        case -428528444: {
            if(tag.equals("layout/view_calllog_by_task_item_0")) {
                    return R.layout.view_calllog_by_task_item;
            }
            break;
        }
        case -383265205: {
            if(tag.equals("layout/activity_shared_login_0")) {
                    return R.layout.activity_shared_login;
            }
            break;
        }
        case -237232145: {
            if(tag.equals("layout/activity_login_0")) {
                    return R.layout.activity_login;
            }
            break;
        }
        case -90548583: {
            if(tag.equals("layout/view_quality_quiz_item_0")) {
                    return R.layout.view_quality_quiz_item;
            }
            break;
        }
        case 277149733: {
            if(tag.equals("layout/fragment_recycler_list_0")) {
                    return R.layout.fragment_recycler_list;
            }
            break;
        }
        case 337766676: {
            // This layout is known only through its portrait-folder tag. A tag for the same name
            // starting with "layout/" or "layout-land/" reaches no returning case and yields 0.
            if(tag.equals("layout-port/fragment_conference_details_0")) {
                    return R.layout.fragment_conference_details;
            }
            break;
        }
        case 366786799: {
            if(tag.equals("layout/activity_profile_0")) {
                    return R.layout.activity_profile;
            }
            break;
        }
        case 423753077: {
            if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
            }
            break;
        }
        case 446806282: {
            if(tag.equals("layout/view_selectable_list_calllog_item_0")) {
                    return R.layout.view_selectable_list_calllog_item;
            }
            break;
        }
        case 470894854: {
            // Likewise, this layout matches only with the landscape-folder prefix "layout-land/".
            // The plain "layout/" form of the same name is not listed, so it maps to 0.
            if(tag.equals("layout-land/fragment_conference_details_bkp_0")) {
                    return R.layout.fragment_conference_details_bkp;
            }
            break;
        }
        case 779920032: {
            if(tag.equals("layout/fragment_call_control_vertical_0")) {
                    return R.layout.fragment_call_control_vertical;
            }
            break;
        }
        case 789790492: {
            if(tag.equals("layout/activity_account_picker_0")) {
                    return R.layout.activity_account_picker;
            }
            break;
        }
        case 1117800958: {
            if(tag.equals("layout/fragment_settings_0")) {
                    return R.layout.fragment_settings;
            }
            break;
        }
        case 1298853338: {
            if(tag.equals("layout/view_profile_list_item_0")) {
                    return R.layout.view_profile_list_item;
            }
            break;
        }
        case 1303777797: {
            if(tag.equals("layout/view_profile_group_0")) {
                    return R.layout.view_profile_group;
            }
            break;
        }
        case 1573928931: {
            if(tag.equals("layout/activity_splash_0")) {
                    return R.layout.activity_splash;
            }
            break;
        }
        case 1701944084: {
            if(tag.equals("layout/activity_add_subject_0")) {
                    return R.layout.activity_add_subject;
            }
            break;
        }
        case 1735681509: {
            if(tag.equals("layout/fragment_search_and_recycler_0")) {
                    return R.layout.fragment_search_and_recycler;
            }
            break;
        }
        case 2001993779: {
            if(tag.equals("layout/activity_contact_selection_0")) {
                    return R.layout.activity_contact_selection;
            }
            break;
        }
    }
    // 0 marks "no layout". It is returned for a null tag, for a hash with no case, and for a hash
    // match whose equals fails; passing it to getDataBinder gives null.
    return 0;
  }

  /**
   * Name of the BR field with this id, or null for an id outside BR. DataBindingUtil.convertBrIdToString
   * asks for it.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked because the id indexes the array directly. Without them, a negative
    // or too-large id would throw ArrayIndexOutOfBoundsException instead of giving null. Example:
    // -1 and sKeys.length both return null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The id is the array index: 0 gives "_all", 3 gives "adapter", and the last valid id,
    // sKeys.length - 1, gives "sytezaContact".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * BR names indexed by their ids.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id, so inserting, removing or reordering an entry changes the name reported
     * for every later id. Apart from the final entry the names run alphabetically, and appending
     * at the end, where that entry sits, leaves every earlier id's name in place. The array is
     * built once, when InnerBrLookup is first initialized on first access to sKeys.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"accountSelectionEnabled"
            ,"actionListener"
            ,"adapter"
            ,"amountOfItems"
            ,"authProgress"
            ,"avatar"
            ,"avatarProvided"
            ,"avatarUrl"
            ,"call"
            ,"callAvailable"
            ,"callLog"
            ,"calllog"
            ,"callsStat"
            ,"checked"
            ,"cleared"
            ,"click"
            ,"color"
            ,"conference"
            ,"conferenceId"
            ,"conferenceListener"
            ,"conferenceName"
            ,"contact"
            ,"contactInfoAdapter"
            ,"data"
            ,"dayStr"
            ,"debugEnabled"
            ,"description"
            ,"directionString"
            ,"displayName"
            ,"duration"
            ,"email"
            ,"enable"
            ,"env"
            ,"errorMessage"
            ,"errorMessageVisible"
            ,"errorVisible"
            ,"estimated"
            ,"fullscreenVideo"
            ,"fullscreenVideoTransition"
            ,"group"
            ,"handler"
            ,"icon"
            ,"incomingCalls"
            ,"incomingCallsStr"
            ,"inited"
            ,"installed"
            ,"invitation"
            ,"invited"
            ,"inviteesListEmpty"
            ,"item"
            ,"listener"
            ,"loginData"
            ,"loudEnabled"
            ,"me"
            ,"meetingForm"
            ,"micEnabled"
            ,"missed"
            ,"missedCalls"
            ,"missedCallsStr"
            ,"model"
            ,"name"
            ,"newTask"
            ,"offtopicButtonVisible"
            ,"offtopicEnabled"
            ,"offtopicGain"
            ,"offtopicVisible"
            ,"outgoingCalls"
            ,"outgoingCallsStr"
            ,"password"
            ,"personal"
            ,"profileManagementAdapter"
            ,"quality"
            ,"ready"
            ,"recording"
            ,"selected"
            ,"selectedAccountName"
            ,"selection"
            ,"selectionBaloonText"
            ,"self"
            ,"server"
            ,"showControls"
            ,"showError"
            ,"showProgress"
            ,"showTaskList"
            ,"status"
            ,"statusColor"
            ,"statusShown"
            ,"suggested"
            ,"task"
            ,"taskTitle"
            ,"text"
            ,"timeStr"
            ,"title"
            ,"unsatisfied"
            ,"valid"
            ,"videoOn"
            ,"whoSharesTheScreen"
            ,"sytezaContact"};
  }
}
