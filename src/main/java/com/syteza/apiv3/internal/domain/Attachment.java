/*
 * Adds two things to the client Attachment: the set of review ids the attachment is linked to, and
 * a TopicInfo. Nothing in this class assigns either field, so both read as null until they are
 * filled from outside.
 */
package com.syteza.apiv3.internal.domain;

import com.syteza.apiv3.client.domain.ids.IdOfReview;
import com.syteza.apiv3.internal.TopicInfo;

import java.util.Set;

public class Attachment extends com.syteza.apiv3.client.domain.Attachment
{
    private Set<IdOfReview> reviewIds;
    private TopicInfo topicInfo;

    public TopicInfo getTopicInfo()
    {
        return topicInfo;
    }

    public Set<IdOfReview> getReviewIds()
    {
        return reviewIds;
    }
}
