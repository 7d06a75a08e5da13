/*
 * Holds the string codes for business reports, grouped by the nested interfaces ACTION, SUBACTION,
 * REVERSES, REVERSES2 and REVERSES5. Each constant is a decimal string, and nothing here checks
 * the values or links the groups. Every field is a compile-time constant that Java copies into
 * each caller's class file, so a changed value needs all callers rebuilt. Values repeat within and
 * across groups, so a bare string cannot be mapped back to a single name.
 */
package com.tencent.oscar.report;

/**
 * 业务上报的常量定义
 */
@SuppressWarnings("SpellCheckingInspection")
public interface StatConst {
    /* ACTION 的定义  */
    interface ACTION {
        /**
         * Every ACTION value is distinct, but the declaration order is not numeric: ACTION_COMMENT
         * "16" comes before "15" and ACTION_DELETE "2" comes last, so scan the whole group before
         * adding a code.
         */
        String ACTION_UPLOAD = "1";
        String ACTION_PLAY = "3";
        String ACTION_LOGIN = "4";
        String ACTION_READ = "5";
        String ACTION_WRITE = "6";
        String ACTION_RECOMMEND = "7";
        String ACTION_VIDEO_EDIT = "8";
        String ACTION_MATERIAL = "9";
        /* 评论回复 */
        String ACTION_COMMENT = "16";
        String ACTION_SAVE_VIDEO = "15";
        String ACTION_LOGIN_TIME = "17";
        String ACTION_LIKE = "18";
        String ACTION_FOLLOW = "19";
        String ACTION_SHARE = "20";
        String ACTION_SETTING = "21";
        String ACTION_ILLEGAL_REPORT = "22";

        /**
         * ACTION_VIDEO_UNLIKE through ACTION_EDIT_VIDEO continue the run from "22" up to "27".
         */
        String ACTION_VIDEO_UNLIKE = "23";
        String ACTION_USER_UNLIKE = "24";

        String ACTION_SEND_FRIENDS = "25";
        String ACTION_IM_OPERATION = "26";
        String ACTION_EDIT_VIDEO = "27";

        String ACTION_DELETE = "2";

    }

    /* SUBACTION 的定义 */
    interface SUBACTION {
        String CUT = "19";
        String EFFECT = "22";
        String MUSIC = "18";
        String STICKER = "16";         //贴纸使用情况
        String DANCE = "31";
        String CAMERA_MATERIAL = "8";   //素材包使用情况
        String MUSICSTORE = "9";

        String FOLLOW_SHOT = "37";
        /**
         * Each click code is its page-expose code plus one: works "154" to "155", praised "156" to
         * "157".
         */
        String PROFILE_TAB_WORKS_CLICK = "155";
        String PROFILE_WORKS_PAGE_EXPOSE = "154";
        String PROFILE_TAB_PRAISED_CLICK = "157";
        String PROFILE_PRAISED_PAGE_EXPOSE = "156";

        String DATA_CONSUME_SUB_ACTION = "153";

        /*-----------数据统计报 sub_action-----------*/
        String DATA_FRIEND_FRAGMENT = "189";

        /* 分享 */
        String PUBLISH_WE_CHAT_FRIENDS = "45";                //发布页面微信朋友圈分享的相关统计信息
        String MASTER_PLAY_WE_CHAT_FRIENDS = "46";      //播放页面微信朋友圈分享的相关统计信息
        String PROFILE_FEED_CLICK_PRAISED = "158";          //点击我获得了的赞的统计信息
        String PROFILE_FEED_CLICK_WORKS = "33";             //点击我的作品的统计信息
        String PROFILE_DRAFT_CLICK = "34";                  //点击草稿箱的统计信息
        String PUBLISH_VIDEO_PERMISSION = "48";                   //发布页面可见性设置
        /**
         * Shares "212" with INTERACTIVE_FEED below, so the two cannot be told apart by value.
         */
        String PLAY_VIDEO_SHARED_PERMISSION = "212";        //发布页面及播放页面可见性设置

        String TOPIC_SELECT = "26";

        String SELECT_USER_PAGE_OPERATE = "36";

        String INTERACTIVE_FEED = "212";
        String SELECT_USER_PAGE_EXPOSE = "35";

        //播放页微信朋友圈分享是否可见
        String PLAY_VIDEO_BOTTOM_PERMISSION = "194";

        /* 编辑视频 */
        String EDIT_VIDEO_PERMISSION = "1";
        /**
         * FROM_PUBLISH_PAGE shares "1" with EDIT_VIDEO_PERMISSION, PRIVATE_MSG_SEND_MSG and
         * PRIVATE_MSG_FOLLOW_IN_CONVERSATION, and FROM_MASTER_PLAY_PAGE shares "2" with
         * PRIVATE_MSG_DELETE_MSG.
         */
        String FROM_PUBLISH_PAGE = "1";
        String FROM_MASTER_PLAY_PAGE = "2";

        /* 私信 */
        String PRIVATE_MSG_SEND_MSG = "1";
        String PRIVATE_MSG_DELETE_MSG = "2";
        String PRIVATE_MSG_FOLLOW_IN_CONVERSATION = "1";
        /**
         * From here on, members repeat public static final. Every interface field already has
         * these modifiers implicitly, so both spellings declare the same constant.
         */
        public static final String SYSTEM_MSG_ITEM_CLICK = "148";
        public static final String SYSTEM_MSG_PAGE_EXPOSE = "149";
        public static final String FANS_MSG_CLICK = "166";
        public static final String FANS_MSG_PAGE_EXPOSUE = "167";
        public static final String FANS_MSG_CLICK_ENTER_PAGE = "168";
        public static final String FANS_MSG_CLICK_TAKEN = "169";
        public static final String FRIEND_MSG_CLICK = "70";
        public static final String FRIEND_MSG_PAGE_EXPOSURE = "72";
        public static final String FRIEND_MSG_CLICK_ENTER_MAIN = "73";
        /**
         * The praise codes run from "170" to "174", but click-to-play "173" and click-to-profile
         * "172" come after "174" in reverse order.
         */
        public static final String PRAISE_PAGE_ENTER = "170";
        public static final String PRAISE_PAGE_EXPOSRE = "171";
        public static final String PRAISE_CLICK_TO_SHOOT = "174";
        public static final String PRAISE_CLICK_TO_PLAY = "173";
        public static final String PRAISE_CLICK_TO_PROFILE = "172";


        /**
         * The system-message codes "175" to "177" continue directly after the praise codes.
         */
        public static final String SYSMSG_CLICK_TO_PROFILE = "175";
        public static final String SYSMSG_CLICK_TO_PLAY = "176";
        public static final String SYSMSG_CLICK_TO_TOPIC = "177";
        // 私信页面入口
        public static final String PRIVATE_MSG_ENTRENCE_FROM_MSG= "203";
        public static final String PRIVATE_MSG_ENTRENCE_FROM_PROFILE = "204";

        /**
         * The NOW_ALL_ANSWER codes are not one run: the page codes are "162" to "165", while the
         * login ones are "115" to "117".
         */
        public static final String NOW_ALL_ANSWER_PAGE_EXPOSE = "163";
        public static final String NOW_ALL_ANSWER_H5_PAGE_EXPOSE = "165";
        public static final String NOW_ALL_ANSWER_PAGE_LOGIN_EXPOSE = "115";
        public static final String NOW_ALL_ANSWER_PAGE_LOGIN_QQ = "116";
        public static final String NOW_ALL_ANSWER_PAGE_LOGIN_WECHAT = "117";
        public static final String NOW_ALL_ANSWER_PAGE_SHARE = "162";
        public static final String NOW_ALL_ANSWER_PAGE_CLICK = "164";
        public static final String SETTINGS_MINALIU_ENTRANCE = "102";

        public static final String DAEMON_SWITCH = "179";
        public static final String SETTING_CLICK_PUSH_SETTING = "200";                          //点击推送设置条目的到推送设置界面
        public static final String SETTING_PUSH_SETTING_NOTIFICATION_DIALOG = "201";            //在推送设置界面点击允许推送通知条目的到点击弹窗按钮

        public static final String KING_CARD_MIANLIU_TIP = "198";

        public static final String MUSIC_MATERIAL_PAGE = "188";
        public static final String RANKING_MUSIC = "186";
        public static final String RANKING_BEGINNER = "187";

        public static final String OPERATE_SPLASH = "185";

        /**
         * These private-message codes span "205" to "211" in mixed order, and "212" after them is
         * already used twice above.
         */
        public static final String PRIVATE_MSG_UNFOLLOWED_MSG_LIST_EXPOSE = "207";          //未关注人的私信列表曝光
        public static final String PRIVATE_MSG_CLICK_UNFOLLOW_TITLE = "206";                //点击未关注人
        public static final String PRIVATE_MSG_FOLLOWED_MSG_LIST_EXPOSE = "205";            //以下是关注人，消息列表 曝光
        public static final String PRIVATE_MSG_CLICK_CREATE_MSG_BTN = "208";                //点击新建私信按钮
        public static final String PRIVATE_MSG_CONVERSATION_EXPOSE = "209";                 //私信列表曝光
        public static final String PRIVATE_MSG_ENTER_USER_PROFILE_FROM_IM = "210";          //点击私信列表头像进入用户主页

        public static final String PRIVATE_MSG_MULTI_PHONE_LOGIN_DIALOG = "211";
        public static final String FEED_PAGE_CLICK_AT_ENTER_PROFILE_PAGE = "180";           //信息流页点击@后进入Profile页面

    }

    /* REVERSES 的定义 */
    interface REVERSES {
        /**
         * REVERSES values are small strings reused by many subgroups. CLICK_AVATAR,
         * ENTER_PROFILE_FROM_AVATAR, CLICK_COVER and others all equal "1", so the value alone does
         * not identify the subgroup.
         */
        String CLICK_FEED = "2";        //点击人家的视频
        String CLICK_AVATAR = "1";      //点击头像

        String ENTER_PROFILE_FROM_AVATAR = "1";           //点击头像
        String ENTER_PROFILE_FROM_MORE_OPER = "2";           //点击更多

        /**
         * The conversation entry codes number "1" to "4" in declaration order.
         */
        String ENTER_CONVERSATION_FROM_PROFILE = "1";
        String ENTER_CONVERSATION_FROM_IM_LIST = "2";     //点击Im信息
        String ENTER_CONVERSATION_FROM_CREATE_MSG_BTN = "3";
        String ENTER_CONVERSATION_FROM_NOTIFICATION = "4";     //从通知中进入消息


        String CLICK_COVER = "1";       //点击封面
        String CLICK_NICKNAME = "2";    //点击昵称

        String EDIT_VIDEO_PERMISSION_PUBLIC = "1";   // 编辑公开
        String EDIT_VIDEO_PERMISSION_PRIVATE = "2";   // 编辑私密

        String NO_RED_POT_COUNT = "2";   //无小红点，正常的拍摄统计
        String RED_POT_COUNT = "1";   //有小红点，点击拍摄统计

        String PRAISE_BE_BLANK = "2";
        String PRAISE_HAS_COUNT = "1";

        /*------热推视频------*/
        String HOME_PAGE_RECOMMEND = "1";   //热推首页推荐

        String MASTER_STATE = "1";
        String GUEST_STATE = "2";

        //消息页面
        String MSG_PAGE = "2";


        //私信来源
        String FROM_PROFILE = "1";
        String FROM_PRIVATE_MSG = "2";
        String FROM_SETTINGS = "3";

        String HAS_DATA = "1";   //有数据
        String HAS_NO_DATA = "2";   //没有数据

        String IS_FOLLOWED = "1";           //被关注了
        String IS_NOT_FOLLOWED = "2";       //被取关了

        /**
         * The MASTER_PLAY and PUBLISH sequences give the same step the same number, from "1" for
         * expose to "7" for dispose cancel; only PUBLISH goes on to "8", "9" and "10".
         */
        String MASTER_PLAY_WE_CHAT_FRIENDS_EXPOSE = "1";           //分享按钮露出
        String MASTER_PLAY_WE_CHAT_FRIENDS_CLICK = "2";           //分享按钮点击
        String MASTER_PLAY_WE_CHAT_FRIENDS_CALL = "3";           //唤起微信
        String MASTER_PLAY_WE_CHAT_FRIENDS_CLIP = "4";           //进入裁剪页面
        String MASTER_PLAY_WE_CHAT_FRIENDS_CLIP_CONFIRM = "5";           //裁剪确定
        String MASTER_PLAY_WE_CHAT_FRIENDS_CLIP_CANCEL = "6";             //裁剪取消
        String MASTER_PLAY_WE_CHAT_FRIENDS_DISPOSE_CANCEL = "7";             //处理取消
        String PUBLISH_WE_CHAT_FRIENDS_EXPOSE = "1";           //分享按钮露出
        String PUBLISH_WE_CHAT_FRIENDS_CLICK = "2";           //分享按钮点击
        String PUBLISH_WE_CHAT_FRIENDS_CALL = "3";           //唤起微信
        String PUBLISH_WE_CHAT_FRIENDS_CALL_CLIP = "4";           //进入裁剪页面
        String PUBLISH_WE_CHAT_FRIENDS_CLIP_CONFIRM = "5";           //裁剪确定
        String PUBLISH_WE_CHAT_FRIENDS_CLIP_CANCEL = "6";             //裁剪取消
        String PUBLISH_WE_CHAT_FRIENDS_DISPOSE_CANCEL = "7";             //处理取消
        String PUBLISH_WE_CHAT_FRIENDS_CALL_BACK = "8";             //微信SDK返回应用
        String PUBLISH_WE_CHAT_FRIENDS_CALL_BACK_UPLOAD = "9";        //返回应用后进入上传页面
        String PUBLISH_WE_CHAT_FRIENDS_CALL_BACK_QUIT = "10";          // 返回应用后放弃上传

        /**
         * There are two overlapping runs. The GET_* codes are "1" to "3", while the other
         * SELECT_USER codes run from "1" (SEARCH_RESULT_EMPTY, declared last) to "9", so "1", "2"
         * and "3" each name two constants.
         */
        String SELECT_USER_GET_FOLLOW_LIST_ONLY = "1";
        String SELECT_USER_GET_RENCENT_CONTACT_LIST = "2";
        String SELECT_USER_GET_FOLLOW_LIST_EMPTY = "3";
        String SELECT_USER_SELECT_COUNT_OVER_LIMIT = "2";
        String SELECT_USER_SELECT_OK_CLICK = "3";
        String SELECT_USER_SELECT_CLOSE_CLICK = "4";
        String SELECT_USER_FOLLOWING_USER_CLICK = "5";
        String SELECT_USER_RECENT_CONTACT_USER_CLICK = "6";
        String SELECT_USER_SEARCH_RESULT_CLICK = "7";
        String SELECT_USER_SEARCH_EDIT_TEXT_CLICK = "8";
        String SELECT_USER_SELECTED_USER_CLICK = "9";
        String SELECT_USER_SEARCH_RESULT_EMPTY = "1";

        /**
         * RANKING_ITEM uses "1" and "2" and RANKING_PAGE starts at "3", so the ranking codes form
         * one sequence from "1" to "5" with the overlaps noted below.
         */
        String RANKING_ITEM_EXPOSE = "1";
        String RANKING_ITEM_CLICK = "2";

        String INTERACTIVE_FEED_EXPOSURE = "1";
        String INTERACTIVE_FEED_ACTIVE_BUTTON_EXPOSURE = "2";
        String INTERACTIVE_FEED_ACTIVE_BUTTON_CLICK = "3";
        String INTERACTIVE_FEED_JUMP_CAMERA_ACTIVITY = "4";

        String MUSICSTORE_ENTER = "1";
        String MUSICSTORE_CLICK_AUDITION = "2";
        String MUSICSTORE_CUT_MUSIC = "3";
        String MUSICSTORE_SEARCH_MUSIC = "4";
        String MUSICSTORE_USE_MUSIC = "5";
        String MUSICSTORE_EXIT = "6";
        String MUSICSTORE_COLLECT_MUSIC = "7";
        String MUSICSTORE_CLICK_COLLECTION_TAB = "8";
        String MUSICSTORE_CANCEL_USE_MUSIC = "9";
        /**
         * The MUSICSTORE codes above run from "1" to "9" in order; MUSIC_NO_LYRIC reuses "8", the
         * value of MUSICSTORE_CLICK_COLLECTION_TAB.
         */
        String MUSIC_NO_LYRIC = "8";

        String NOTIFICATION_DIALOG_EXPOSE = "1";             //非静默推送通过系统dialog进入设置界面弹窗曝光
        String NOTIFICATION_DIALOG_CLICK_OPEN = "2";
        String NOTIFICATION_DIALOG_CLICK_CANCEL = "3";

        String PUSHSETTING_ITEM_CLICK = "1";             //推送设置条目点击
        String PUSHSETTING_ITEM_EXPOSE = "2";            //推送设置条目曝光

        String KING_CARD_MIANLIU_EXPOSE = "1";            //金卡会员免流条目曝光

        /**
         * These are numbered opposite to their declaration order: click "1", skip "2", expose "3".
         */
        String OPERATE_SPLASH_EXPOSE = "3";
        String OPERATE_SPLASH_SKIP = "2";
        String OPERATE_SPLASH_CLICK = "1";

        /**
         * Both this pair and the PUBLISH pair use "1" for public and "2" for private, while the
         * PLAY_BOTTOM pair uses "5" and "6" instead.
         */
        String PLAY_VIDEO_SHARED_PERMISSION_PUBLIC = "1";
        String PLAY_VIDEO_SHARED_PERMISSION_PRIVATE = "2";

        String PUBLISH_VIDEO_PERMISSION_PUBLIC = "1";
        String PUBLISH_VIDEO_PERMISSION_PRIVATE = "2";

        String PLAY_BOTTOM_VIDEO_PERMISSION_PUBLIC = "5";
        String PLAY_BOTTOM_VIDEO_PERMISSION_PRIVATE = "6";

        // 私信页面UI上报
        String FOLLOW_IN_PRIVATE_MSG = "6";

        String FOLLOW_SHOT_CHANGE_WONDOW_SIZE = "3";//小窗口拉动手柄统计
        String FOLLOW_SHOT_SMALL_WINDOW_MOVE = "4";//小窗口不是拉动手柄进行拖动统计
        String RANKING_PAGE_EXPOSE = "3";
        /**
         * These overlap: CLICK_VIDEO and LISTEN_MUSIC are both "4", and CLICK_AVATAR and
         * JUMP_TO_MUSIC_MATERIAL are both "5".
         */
        String RANKING_PAGE_CLICK_VIDEO  = "4";
        String RANKING_PAGE_CLICK_AVATAR = "5";
        String RANKING_PAGE_JUMP_TO_MUSIC_MATERIAL = "5";
        String RANKING_PAGE_LISTEN_MUSIC = "4";
        String MUSIC_MATERIAL_EXPOSE = "1";
        String MUSIC_MATERIAL_LISTEN_MUSIC = "2";
        String MUSIC_MATERIAL_CLICK_SHOOT = "3";
        String MUSIC_MATERIAL_CLICK_VIDEO = "4";
        String MUSIC_MATERIAL_COLLECT_MUSIC = "5";
        String MUSIC_MATERIAL_SHARE = "6";
        String MUSIC_MATERIAL_JUMP_TO_QQ_MUSIC = "7";

        String DIALOG_EXPOSE = "1";          //分享/举报图层曝光
        String DIALOG_POSITIVE_CLICK = "2";
        String DIALOG_NEGATIVE_CLICK = "3";

        String LOGIN_FROM_NOW_ALL_ANSWER_PAGE = "20";
        String SHARE_FROM_NOW_ALL_ANSWER_PAGE = "7";

        String TOPIC_SEARCH = "3";
        String TOPIC_PUBLISH= "4";
        String TOPIC_USE_HISTORY = "5";
    }

    /* REVERSES2 的定义 */
    interface REVERSES2 {
        /**
         * Five distinct codes, "1" to "5", one per share target, declared out of numeric order
         * with QQ_FRIENDS "1" fourth.
         */
        String QZONE = "2";       // 空间
        String WECHAT_FRIENDS = "3";       // 微信朋友
        String WECHAR_MOMENTS = "4";       // 朋友圈
        String QQ_FRIENDS = "1";       // qq好友
        String SINA_WEIBO = "5";       // 新浪微博
    }

    /* REVERSES5 的定义 */
    interface REVERSES5 {
        String HOMEPAGE = "1";  //首页推荐页
        String NOW_LIVE = "2";      //直播
    }
}
