/*
 * Request codes for the lite editor's camera, topic, @-user and music screens, with distinct
 * values 0x0101 to 0x0104, plus a 60-character caption cap and a service key string.
 */
package com.tencent.oscar.config;

/**
 * description  :微视常量类
 */

public class WeishiConstant {

    public static final int VIDEO_LITEEDITOR_REQ_CAMERA = 0x0101;//拍摄
    public static final int VIDEO_LITEEDITOR_REQ_CODE_CHOOSE_TOPIC = 0x0102;//选择话题
    public static final int VIDEO_LITEEDITOR_REQ_CODE_CHOOSE_AT_USER = 0x0103;//选择@人
    public static final int VIDEO_LITEEDITOR_REQ_MUSIC_STORE = 0x0104;//选择音乐

    //发表时文字输入框最大字数
    public static final int VIDEO_LITEEDITOR_INPUT_CHAR_MAX_COUNT = 60;

    public static final String KEY_TIN_NEW_SERVICE = "TinNewService";


}
