/*
 * Holds one task custom status as a Realm-stored record, converting an API TaskCustomStatus into
 * strings and flags and turning the stored strings back into enums on demand. Color and group are
 * kept as enum names; getStatusColor parses the color name and maps it through the nested Color
 * enum to an Android color resource, and getStatusGroup parses the group name into a TaskStatus.
 * The static Functions let Guava transforms convert API statuses and pull names or colors from
 * stored ones.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.syteza.apiv3.client.domain.TaskCustomStatus;
import com.syteza.apiv3.client.domain.types.StatusColor;
import com.syteza.apiv3.client.domain.types.TaskStatus;
import com.syteza.transport.utils.Reaction;
import com.syteza.wtalk.R;

import io.realm.RealmObject;
import io.realm.SytezaTaskCustomStatusRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SytezaTaskCustomStatus extends RealmObject implements SytezaTaskCustomStatusRealmProxyInterface {

    private static final Logger log = LoggerFactory.getLogger(SytezaTaskCustomStatus.class);

    public static final Function<TaskCustomStatus, SytezaTaskCustomStatus> TO_SYTEZA_CUSTOM_STATUS =
            new Function<TaskCustomStatus, SytezaTaskCustomStatus>() {
                @Override
                public SytezaTaskCustomStatus apply(TaskCustomStatus taskCustomStatus) {
                    return new SytezaTaskCustomStatus(taskCustomStatus);
                }
            };

    public static final Function<SytezaTaskCustomStatus, String> GET_TITLE =
            new Function<SytezaTaskCustomStatus, String>() {
                @Override
                public String apply(SytezaTaskCustomStatus sytezaTaskCustomStatus) {
                    return sytezaTaskCustomStatus.getName();
                }
            };

    /**
     * Goes through getStatusColor, so it parses the stored name on every call and fails the same
     * way on a name it cannot parse.
     */
    public static final Function<SytezaTaskCustomStatus, Color> GET_COLOR =
            new Function<SytezaTaskCustomStatus, Color>() {
                @Override
                public Color apply(SytezaTaskCustomStatus sytezaTaskCustomStatus) {
                    return sytezaTaskCustomStatus.getStatusColor();
                }
            };

    @PrimaryKey
    private String id;

    private String name;

    /**
     * A StatusColor name; the API constructor never leaves it null because a missing color
     * defaults to Gray.
     */
    private String color;

    private boolean standard;

    /**
     * TaskStatus name of the status group, parsed back by getStatusGroup.
     */
    private String group;

    private boolean hidden;

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getColor() {
        return realmGet$color();
    }

    public boolean isStandard() {
        return realmGet$standard();
    }

    public String getGroup() {
        return realmGet$group();
    }

    public boolean isHidden() {
        return realmGet$hidden();
    }

    public SytezaTaskCustomStatus() {
    }

    /**
     * id and group must be non-null in the API object, since toString and name are called on them.
     */
    public SytezaTaskCustomStatus(TaskCustomStatus taskCustomStatus) {
        this.id = taskCustomStatus.getId().toString();
        this.name = taskCustomStatus.getName();
        // A null color becomes the name of StatusColor.Gray; otherwise the enum's own name is
        // stored, so StatusColor.DarkBlue is stored as "DarkBlue".
        this.color = Optional.fromNullable(taskCustomStatus.getColor()).transform(new Function<StatusColor, String>() {
            @Override
            public String apply(StatusColor input) {
                return input.name();
            }
        }).or(StatusColor.Gray.name());
        this.standard = taskCustomStatus.getStandard();
        this.group = taskCustomStatus.getGroup().name();
        this.hidden = taskCustomStatus.getHidden();
    }

    /**
     * Works in two steps: StatusColor.valueOf turns the stored name back into the enum, throwing
     * IllegalArgumentException for a name no constant has and NullPointerException for null, then
     * Color.get finds the matching entry, so "DarkBlue" yields DARK_BLUE.
     */
    public Color getStatusColor() {
        return Color.get(StatusColor.valueOf(realmGet$color()));
    }

    /**
     * Parses the group name on every call, under the same valueOf rules, so a name that TaskStatus
     * lacks throws IllegalArgumentException.
     */
    public TaskStatus getStatusGroup() {
        return TaskStatus.valueOf(realmGet$group());
    }

    /**
     * Plain Realm proxy accessors that read and write the fields directly; the getters route
     * through them.
     */
    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$group() {
        return group;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$standard() {
        return standard;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$group(String group) {
        this.group = group;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$standard(boolean standard) {
        this.standard = standard;
    }

    /**
     * Pairs each StatusColor constant with an Android color resource id; get searches these pairs,
     * so a StatusColor constant with no entry here is not found by get.
     */
    public static enum Color {

        BROWN(StatusColor.Brown, R.color.status_brown),
        RED(StatusColor.Red, R.color.status_red),
        PURPLE(StatusColor.Purple, R.color.status_purple),
        INDIGO(StatusColor.Indigo, R.color.status_indigo),
        DARK_BLUE(StatusColor.DarkBlue, R.color.status_dark_blue),
        BLUE(StatusColor.Blue, R.color.status_blue),
        TURQUOISE(StatusColor.Turquoise, R.color.status_turquoise),
        DARK_CYAN(StatusColor.DarkCyan, R.color.status_dark_cyan),
        GREEN(StatusColor.Green, R.color.status_green),
        YELLOW_GREEN(StatusColor.YellowGreen, R.color.status_yellow_green),
        YELLOW(StatusColor.Yellow, R.color.status_yellow),
        ORANGE(StatusColor.Orange, R.color.status_orange),
        GRAY(StatusColor.Gray, R.color.status_gray);

        private final StatusColor statusColor;
        private final int resource;

        Color(StatusColor statusColor, int resource) {
            this.statusColor = statusColor;
            this.resource = resource;
        }

        public StatusColor getStatusColor() {
            return statusColor;
        }

        public int getResource() {
            return resource;
        }

        /**
         * Scans all entries and compares by identity, which is exact for enum constants. A null
         * StatusColor, or one with no entry here, falls through to Reaction.stub.
         */
        public static Color get(StatusColor statusColor) {
            for (Color color : Color.values()) {
                if (color.getStatusColor() == statusColor){
                    return color;
                }
            }
            return Reaction.stub("unknown color");
        }
    }

}
