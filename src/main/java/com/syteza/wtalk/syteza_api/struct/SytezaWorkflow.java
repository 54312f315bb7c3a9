/*
 * Converts an API Workflow into a Realm-persisted copy keyed by its id. The constructor copies the
 * id as a string, the name and both flags, then converts each custom status through
 * SytezaTaskCustomStatus.TO_SYTEZA_CUSTOM_STATUS into a new RealmList. TO_SYTEZA_WORKFLOW wraps
 * that constructor so whole collections can be converted with Guava transforms.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.apiv3.client.domain.Workflow;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SytezaWorkflow extends RealmObject {
    public static final Function<Workflow, SytezaWorkflow> TO_SYTEZA_WORKFLOW = new Function<Workflow, SytezaWorkflow>() {
        @Override
        public SytezaWorkflow apply(Workflow workflow) {
            return new SytezaWorkflow(workflow);
        }
    };

    @PrimaryKey
    private String id;
    private String name;
    private boolean standard;
    private boolean hidden;
    private RealmList<SytezaTaskCustomStatus> customStatuses;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStandard() {
        return standard;
    }

    public boolean isHidden() {
        return hidden;
    }

    public RealmList<SytezaTaskCustomStatus> getCustomStatuses() {
        return customStatuses;
    }

    /**
     * Realm needs a public no-argument constructor to build instances when reading, and this one
     * leaves every field at its default.
     */
    public SytezaWorkflow() {

    }

    public SytezaWorkflow(Workflow workflow) {
        this.id = workflow.getId().toString();
        this.name = workflow.getName();
        this.standard = workflow.isStandard();
        this.hidden = workflow.isHidden();

        this.customStatuses = new RealmList<>();
        // ImmutableList.copyOf runs the lazy transform once, before any element is added, and
        // throws if any converted status is null.
        this.customStatuses.addAll(ImmutableList.copyOf(Iterables.transform(workflow.getCustomStatuses(), SytezaTaskCustomStatus.TO_SYTEZA_CUSTOM_STATUS)));
    }

}
