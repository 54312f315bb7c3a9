/*
 * Persists one piece of chat message content as a Realm object holding a text string and a type
 * tag, and converts it to and from the API's ChatMessageContentNode. fromText always tags the
 * result as "text", and fromNode goes through fromText, so every Content built from a node carries
 * the text type and only the node's text. The static predicate and functions let Guava filter and
 * transform collections of Content.
 */
package com.syteza.wtalk.syteza_api.struct;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.syteza.apiv3.internal.domain.types.ChatMessageContentNode;

import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;

public class Content extends RealmObject {
    private static final String TEXT_TYPE = "text";

    /**
     * StringUtils.equals treats null safely, so a Content whose type is null is simply not text
     * rather than causing an exception.
     */
    public static final Predicate<Content> IS_TEXT = new Predicate<Content>() {
        @Override
        public boolean apply(Content input) {
            return StringUtils.equals(input.getType(), TEXT_TYPE);
        }
    };

    public static final Function<Content, String> GET_TEXT = new Function<Content, String>() {
        @Override
        public String apply(Content input) {
            return input.getText();
        }
    };

    @lombok.Setter
    @lombok.Getter
    private String text;

    @lombok.Setter
    @lombok.Getter
    private String type;

    public static Content fromText(String text) {
        Content content = new Content();
        content.setText(text);
        content.setType(TEXT_TYPE);

        return content;
    }

    public static final Function<Content, ChatMessageContentNode> TO_NODE = new Function<Content, ChatMessageContentNode>() {
        @Override
        public ChatMessageContentNode apply(Content content) {
            // Only the text field is read, so the type is dropped and any Content becomes a text
            // node.
            return ChatMessageContentNode.text(content.getText());
        }
    };

    public static final Function<ChatMessageContentNode, Content> FROM_NODE = new Function<ChatMessageContentNode, Content>() {
        @Override
        public Content apply(ChatMessageContentNode contentNode) {
            return Content.fromNode(contentNode);
        }
    };

    public static Content fromNode(ChatMessageContentNode contentNode) {
        return Content.fromText(contentNode.getText());
    }
}
