package com.galdeza.libs.base.arouter.im;

/**
 * A friend in the IM friend list (ImOpenService.getFriendList); no fields are read in this app.
 */
public class FriendListData {
}
