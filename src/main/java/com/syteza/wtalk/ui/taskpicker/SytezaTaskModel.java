/*
 * Wraps a task as a list row, exposing its title, status text, status colour and assignee avatars.
 * An optional custom status overrides the task's own status text and supplies the colour. Without
 * one, the task's plain status and gray are used.
 */
package com.syteza.wtalk.ui.taskpicker;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.wtalk.ui.listviewutils.SelectableItemModel;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;
import com.syteza.wtalk.syteza_api.struct.SytezaTask;
import com.syteza.wtalk.syteza_api.struct.SytezaTaskCustomStatus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SytezaTaskModel extends SelectableItemModel<SytezaTask> implements Comparable<SytezaTaskModel> {

    /**
     * Builds rows with no custom status; TasksAdapter uses it as the fallback when status lookups
     * fail.
     */
    public static final Function<SytezaTask, SytezaTaskModel> TO_MODEL = new Function<SytezaTask, SytezaTaskModel>() {
        @Override
        public SytezaTaskModel apply(SytezaTask input) {
            return new SytezaTaskModel(input, Optional.<SytezaTaskCustomStatus>absent());
        }
    };

    private final Optional<SytezaTaskCustomStatus> customStatus;

    public SytezaTaskModel(SytezaTask task, Optional<SytezaTaskCustomStatus> customStatus) {
        super(task);
        this.customStatus = customStatus;

    }

    public String getDisplayName() {
        return getData().getTitle();
    }

    /**
     * The custom status title wins when present; otherwise the task's own status string is used,
     * which may be null.
     */
    public String getStatus() {
        return customStatus.isPresent()
                ? customStatus.transform(SytezaTaskCustomStatus.GET_TITLE).get()
                : getData().getStatus();
    }

    /**
     * The status line is hidden when the chosen text is null, empty or whitespace.
     */
    public boolean isStatusShown() {
        return StringUtils.isNotBlank(getStatus());
    }

    public boolean isAvatarProvided() {
        return !getData().getAssignees().isEmpty();
    }

    /**
     * Returns one URL per assignee, in assignee order, as an immutable list.
     */
    public List<String> getAvatarUrls() {
        return ImmutableList.copyOf(
                Iterables.transform(
                        getData().getAssignees(),
                        SytezaContact.GET_AVATAR_URL
                )
        );
    }

    @Override
    public int compareTo(SytezaTaskModel another) {
        // Orders by title with String.compareTo, which is case-sensitive: "Zeta" sorts before
        // "alpha" because uppercase letters come first.
        return this.getData().getTitle().compareTo(another.getData().getTitle());
    }

    public SytezaTaskCustomStatus.Color getStatusColor() {
        return customStatus
                .transform(SytezaTaskCustomStatus.GET_COLOR)
                .or(SytezaTaskCustomStatus.Color.GRAY);
    }

}
