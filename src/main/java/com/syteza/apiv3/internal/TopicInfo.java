/*
 * Read-only holder for a total topic count and an open topic count.
 */
package com.syteza.apiv3.internal;

public class TopicInfo {
    private int topicCount;
    private int openTopicCount;

    public int getTopicCount() {
        return topicCount;
    }

    public int getOpenTopicCount() {
        return openTopicCount;
    }
}
