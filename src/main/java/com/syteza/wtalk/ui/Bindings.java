/*
 * Static helpers that push values into Android views: they map booleans to visibility, set up
 * RecyclerViews, load avatars, check a radio button for a server, and set text color, typeface,
 * selection and fullscreen state. The avatar helpers take a URL, a contact, a contact item, a task
 * model or a call log entry. For call log entries the contact is looked up asynchronously through
 * the application's contacts manager. The result is applied on the GUI thread executor, and the
 * found avatar URL is also written back into the call log data. Both task avatar helpers take
 * their images from the task's list of avatar URLs.
 */
package com.syteza.wtalk.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syteza.bundles.WaitingReference;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.CallLogItemModel;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.ui.Fonts.Typefaces;
import com.syteza.wtalk.ui.avatar.ListenableImageView;
import com.syteza.wtalk.ui.avatar.WtalkAvatarView;
import com.syteza.wtalk.ui.conference.VideoFragmentContainer;
import com.syteza.wtalk.ui.contactlist.SytezaContactItemModel;
import com.syteza.wtalk.ui.multiimageview.MultiImageView;
import com.syteza.wtalk.ui.taskpicker.SytezaTaskModel;
import com.syteza.wtalk.utils.AvatarUtils;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Bindings {

    private Bindings() {
    }

    private static final Logger log = LoggerFactory.getLogger(Bindings.class);
    /**
     * Shared executor for the futures' callbacks, so their view updates run on the GUI thread
     * rather than on the thread that completes the lookup.
     */
    private static final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    protected static GuiThreadExecutor getGuiThreadExecutor() {
        return guiThreadExecutor;
    }

    /**
     * A false value gives GONE, which removes the view from layout, rather than INVISIBLE, which
     * would keep its space.
     */
    public static int convertBooleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void setAdapter(RecyclerView view, RecyclerView.Adapter adapter) {
        // A new vertical, non-reversed LinearLayoutManager is installed on every call, replacing
        // any existing one, before the adapter is attached.
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
    }

    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        AvatarUtils.loadAvatar(url, imageView, R.drawable.ic_avatar_placeholder_40dp);
    }

    public static void loadAvatar(final WtalkAvatarView view, SytezaContactItemModel contactItemModel) {
        AvatarUtils.loadAvatar(contactItemModel.getAvatarUrl(),
                contactItemModel.getDisplayName(),
                view, R.drawable.ic_avatar_placeholder_40dp);
    }

    /**
     * Only the text before the first comma in the participant ID string is looked up, untrimmed:
     * "a,b" resolves contact "a". With no log data or no participant string, the view is left as
     * it was.
     */
    public static void loadAvatar(final WtalkAvatarView view, final CallLogItemModel callLogItemModel) {
        WtalkCallLog callLog = callLogItemModel.getData();
        if (callLog == null || callLog.getParticipatedUserIds() == null) {
            return;
        }
        final String participateUserIds = callLog.getParticipatedUserIds();
        String[] idsList = participateUserIds.split(",");
        final List<String> list = Arrays.asList(idsList);
        ListenableFuture<Optional<SytezaContact>> future = WTalkApplication.getWTalkContext()
                .getSytezaContactsManager().tryFindContact(list.get(0));
        FutureCallback<Optional<SytezaContact>> callBack = new FutureCallback<Optional<SytezaContact>>() {
            @Override
            public void onSuccess(Optional<SytezaContact> sytezaContact) {
                if (sytezaContact.isPresent()) {
                    SytezaContact contact = sytezaContact.get();
                    // The avatar image is shown only when the contact has a non-empty URL. The URL
                    // is copied into the call log data so the entry carries it afterwards.
                    view.showAvatar(!StringUtils.isEmpty(contact.getAvatarUrl()));
                    callLogItemModel.getData().setAvatarUrl(contact.getAvatarUrl());
                    AvatarUtils.loadAvatar(contact.getAvatarUrl(),
                            contact.getDisplayName(),
                            view, R.drawable.ic_avatar_placeholder_40dp);
                } else {
                    log.warn("contact {} was not found", list.get(0));
                }
            }

            // A failed lookup is dropped silently and the view keeps whatever it showed before.
            @Override
            public void onFailure(Throwable t) {
            }
        };
        Futures.addCallback(future, callBack, getGuiThreadExecutor());
    }

    /**
     * Unlike the WtalkAvatarView variant, this variant picks a participant other than the current
     * user and shows the placeholder at once when there is no data.
     */
    public static void loadAvatar(final ImageView view, final CallLogItemModel callLogItemModel) {
        final WtalkCallLog callLog = callLogItemModel.getData();
        if (callLog == null || callLog.getParticipatedUserIds() == null) {
            view.setImageResource(R.drawable.ic_avatar_placeholder_40dp);
            return;
        }
        final List<String> list = callLog.getParticipatedUserIDsList();

        // The lookup is wrapped in a DependentCode that receives the current user's ID from the
        // session's reference rather than reading the ID directly here.
        WaitingReference<String> ref = WTalkApplication.getWTalkContext().getSession().getMyIdRef();
        WaitingReference.DependentCode dependentCode = ref.new DependentCode() {
            @Override
            public void run(String myId) {
                final String contactId;
                // Candidates are the participants followed by the missed users, so a participant
                // wins when both exist. For participants [me, bob], removing me leaves [bob], and
                // bob is chosen.
                ArrayList<String> listWithoutMe = new ArrayList<String>();
                listWithoutMe.addAll(list);
                listWithoutMe.addAll(callLog.getStringAsList(callLog.getMissedUserIds()));
                // remove(Object) drops only the first occurrence of myId, so a duplicated own ID
                // can still be chosen.
                listWithoutMe.remove(myId);
                // When nobody else is in the call, the user's own avatar is shown.
                if (listWithoutMe.isEmpty()) {
                    contactId = myId;
                } else {
                    contactId = listWithoutMe.get(0);
                }

                ListenableFuture<Optional<SytezaContact>> future = WTalkApplication.getWTalkContext()
                    .getSytezaContactsManager().tryFindContact(contactId);
                FutureCallback<Optional<SytezaContact>> callBack = new FutureCallback<Optional<SytezaContact>>() {
                    @Override
                    public void onSuccess(Optional<SytezaContact> sytezaContact) {
                        if (sytezaContact.isPresent()) {
                            SytezaContact contact = sytezaContact.get();
                            callLogItemModel.getData().setAvatarUrl(contact.getAvatarUrl());
                            AvatarUtils.loadAvatar(contact.getAvatarUrl(),
                                    view, R.drawable.ic_avatar_placeholder_40dp);
                        } else {
                            log.warn("contact {} was not found", contactId);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                };
                Futures.addCallback(future, callBack, getGuiThreadExecutor());
            }
        };
        // The dependent code is handed to the session, which calls it with the user's ID; the
        // contact lookup only starts from there.
        WTalkApplication.getWTalkContext().getSession().getMyIdNonLocking(dependentCode);
    }

    /**
     * A null contact gives the placeholder instead of leaving an old image in place.
     */
    public static void loadAvatar(final ImageView view, SytezaContact contact) {
        if (contact == null) {
            view.setImageResource(R.drawable.ic_avatar_placeholder_40dp);
        } else {
            AvatarUtils.loadAvatar(contact.getAvatarUrl(), view, R.drawable.ic_avatar_placeholder_40dp);
        }
    }

    public static void loadAvatar(WtalkAvatarView view, SytezaTaskModel contactItemModel) {
        // Only the first task avatar URL is used, or an empty string when the list is empty.
        AvatarUtils.loadAvatar(Iterables.getFirst(contactItemModel.getAvatarUrls(), ""), view, R.drawable.ic_avatar_placeholder_40dp);
    }

    public static void loadAvatar(MultiImageView view, SytezaTaskModel taskItemModel) {
        List<String> avatars = taskItemModel.getAvatarUrls();
        // At most four images are shown; for six URLs only the first four are used. subList is a
        // view of the model's list, not a copy.
        if (avatars.size() > 4) {
            avatars = avatars.subList(0, 4);
        }

        final Context context = view.getContext();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Iterables.transform is lazy. copyOf forces it once, so each child view is built and its
        // load started exactly once. All children share the parent's LayoutParams object.
        view.setImages(ImmutableList.copyOf(Iterables.transform(avatars, new Function<String, ListenableImageView>() {
            @Override
            public ListenableImageView apply(String url) {
                ListenableImageView imageFragmentView = new ListenableImageView(context);
                imageFragmentView.setLayoutParams(layoutParams);

                AvatarUtils.loadImage(url, imageFragmentView, null);
                return imageFragmentView;
            }
        })));
    }

    /**
     * A null contact leaves the view unchanged, unlike the ImageView overload.
     */
    public static void loadAvatar(WtalkAvatarView view, SytezaContact contact) {
        if (contact != null) {
            AvatarUtils.loadAvatar(contact.getAvatarUrl(),
                    contact.getDisplayName(),
                    view, R.drawable.ic_avatar_placeholder_40dp);
        }
    }

    public static void loadAvatar(WtalkAvatarView view, boolean showAvatar) {
        view.showAvatar(showAvatar);
    }

    /**
     * Resource IDs are positive, so the -1 for an unknown or null server leaves the current
     * selection untouched.
     */
    public static void checkEnvironment(RadioGroup radioGroup, String serverString) {
        final int chosenPosition = getEnvironmentResourceID(radioGroup.getContext(), serverString);
        if (chosenPosition > 0) {
            radioGroup.check(chosenPosition);
        }
    }

    public static void setTextColor(TextView textView, SytezaTaskCustomStatus.Color color) {
        textView.setTextColor(textView.getContext().getResources().getColor(color.getResource()));
    }

    public static void toggleFullscreen(VideoFragmentContainer view, boolean isFullScreen) {
        if (isFullScreen) {
            view.expand();
        } else {
            view.collapse();
        }
    }

    @SuppressWarnings("unused")
    public static void setActivated(ImageButton button, boolean state) {
        button.setActivated(state);
    }

    /**
     * Despite the name, this sets the selected state, so drawables must react to state_selected,
     * not state_checked.
     */
    @SuppressWarnings("unused")
    public static void setChecked(Button button, boolean state) {
        button.setSelected(state);
    }

    @SuppressWarnings("unused")
    public static void setChecked(ImageView imageView, boolean state) {
        imageView.setSelected(state);
    }

    public static void setTypeface(TextView view, String typefaceName) {
        view.setTypeface(Typefaces.get(view.getContext(), typefaceName));
    }

    /**
     * Maps a server string to a radio button ID by comparing it with three string resources.
     * StringUtils.equals is null-safe, so a null server returns -1.
     */
    private static int getEnvironmentResourceID(Context context, String server) {
        if (StringUtils.equals(server, context.getString(R.string.rta_alpha_wrke_io))) {
            return R.id.rta_alpha_item;
        } else if (StringUtils.equals(server, context.getString(R.string.rta_rc_wrke_io))) {
            return R.id.rta_rc_item;
        } else if (StringUtils.equals(server, context.getString(R.string.rta_www_syteza_com))) {
            return R.id.rta_prod_item;
        }
        return -1;
    }
}
