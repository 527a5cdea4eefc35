package com.galdeza.libs.base.arouter.im;

/**
 * The user's state in an IM group (ImOpenService.getSelfInfoInGroup); no fields are read in this app.
 */
public class JoinGroupState {
}
