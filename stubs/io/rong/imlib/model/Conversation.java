// Stand-in for RongCloud IM (io.rong.imlib.model.Conversation), which is not served.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
