/*
 * Extends the client Folder with a starred flag, a map of override rights from names to booleans,
 * and the set of linked review ids.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfReview;

import java.util.Map;
import java.util.Set;

public class Folder extends com.syteza.apiv3.client.domain.Folder
{
    /**
     * This is a boxed Boolean rather than a boolean, so null is a third state apart from true and
     * false.
     */
    private Boolean starred;
    private Map<String, Boolean> overrideRights;
    private Set<IdOfReview> reviewIds;

    public Map<String, Boolean> getOverrideRights()
    {
        return overrideRights;
    }

    public Set<IdOfReview> getReviewIds()
    {
        return reviewIds;
    }

    public Boolean getStarred()
    {
        return starred;
    }
}
