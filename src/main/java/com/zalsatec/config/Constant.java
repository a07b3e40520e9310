/*
 * Groups string keys for chat items, user fields, account events and broadcast actions, plus
 * integer download status codes.
 */
package com.zalsatec.config;

/**
 * @desc :    常量
 */

public class Constant {
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    /**
     * Has no initial value, so it stays null until some code assigns it.
     */
    public static String WEIXIN_PAY_TYPE;
    public static final String USER_ID = "userid";
    public static final String USER_NAME = "username";
    public static final String SEX = "sex";

    public static final String HEAD_IMAGE_URL = "headImageUrl";
    /**
     * These two are mutable statics starting as empty strings, unlike the final key names around
     * them.
     */
    public static String OBJECT_HEAD_IMAGE_URL = "";
    public static String OBJECT_USER_NAME = "";
    public static final String OBJECT_USER_SEX = "objectUserSex";
    public static final String OBJECT_USERID = "objectUserid";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * Holds a Chinese sentence saying the account signed in on another device, not a short key
     * like its neighbours.
     */
    public static final String ACCOUNT_CONFLICT = "该账号在其它设备上登录,您已下线";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String HX_CURRENT_USER_ID = "hx_current_user_id";
    public static final String LOCATION = "location";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String LOCATION_ACTION = "locationAction";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * Download states run from 0 to 5 but are not final, so they cannot be used as switch case
     * labels.
     */
    public static int DOWNLOAD_SUCCESS = 0;
    public static int DOWNLOAD_FAILURE = 1;
    public static int DOWNLOAD_PAUSE = 2;
    public static int DOWNLOAD_PENDING = 3;
    public static int DOWNLOAD_RUNNING = 4;
    public static int DOWNLOAD_DONE = 5;
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
}
