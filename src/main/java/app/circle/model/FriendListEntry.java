/*
 * Pairs a text string with a FriendListBean; both are set by the constructor and exposed through
 * public fields and getters.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;

/** 好友分组数据实体 */
public class FriendListEntry {
    public String text;
    public FriendListBean friendList;

    public FriendListEntry(String text, FriendListBean friendList) {
        this.text = text;
        this.friendList = friendList;
    }

    public FriendListBean getFriendList() {
        return friendList;
    }

    public String getText() {
        return text;
    }
}
