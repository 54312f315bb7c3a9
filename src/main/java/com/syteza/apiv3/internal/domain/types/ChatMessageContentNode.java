/*
 * Holds one piece of chat message content as a type tag plus its text. The text factory is the
 * only way shown to build a node, and it always produces a Text node.
 */
package com.syteza.apiv3.internal.domain.types;

public class ChatMessageContentNode {
    public enum Type {
        Text
    }
    private Type type;
    private String text;

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Sets the type to Text and stores the given string unchanged, null included.
     */
    public static ChatMessageContentNode text(String text) {
        final ChatMessageContentNode node = new ChatMessageContentNode();
        node.type = Type.Text;
        node.text = text;
        return node;
    }
}
