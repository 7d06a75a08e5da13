/*
 * Names reporting events with distinct lower-case snake_case string keys. As compile-time
 * constants they are copied into callers, so a changed value needs every caller rebuilt.
 */
package com.tencent.oscar.report;

public class WSReportEventID {
    public static final String EVENT_RECORD_CLICK_CAMERA_BTN = "record_click_camera_btn";       // 拍摄页点击拍摄按钮
    public static final String EVENT_RESOTRE_PUSH_SERVICE = "resotre_push_service_";

    public static final String EVENT_RECORD_LAUNCH_TIME = "record_launch_time";   //相机启动总耗时
    public static final String EVENT_INTERACT_VIDEO_LAUNCH_TIME = "interact_video_launch_time";
    /**
     * Constant names and values do not always match: this one is "dynamic_res_download", and
     * EVENT_UPLOAD_COMPLETE_PUBLISHING_FEED is "upload_publishing_feed", so search by the string
     * when tracing an event.
     */
    public static final String EVENT_RECORD_CLIENT_UPDATE_RES_DOWNLOAD = "dynamic_res_download"; //动态下载结果上报
   public static final String EVENT_EDIT_COMPLETE_TRIMMING = "edit_complete_trimming";
    public static final String EVENT_RECORD_COMPLETE_TRIMMING = "record_complete_trimming";
    public static final String EVENT_RECORD_CAMERA_PROCESS_QUALITY = "record_camera_process_quality"; //录制拍摄过程数据质量上报
    public static final String EVENT_RECORD_CLIENT_UPATE_VERSION_CHECK = "dynamic_res_version_check";
    public static final String EVENT_UPLOAD_COMPLETE_UPLOADING = "upload_complete_uploading"; //上传结果
    public static final String EVENT_UPLOAD_VIDEO_RESULT = "upload_video_result"; //上传结果
    public static final String EVENT_DOWNLOAD_DECORATION_RESULT = "download_decoration_result";//下载装饰图片结果上报
    public static final String EVENT_UPLOAD_COMPLETE_ENCODING= "upload_complete_encoding";
    /**
     * Hardware and software merges use separate keys that differ only in the suffix.
     */
    public static final String EVENT_MERGE_VIDEO_RESULT_BY_HARDWARE = "merge_video_result_by_hardware";
    public static final String EVENT_MERGE_VIDEO_RESULT_BY_SOFTWARE = "merge_video_result_by_software";
    public static final String EVENT_RECORD_COMPLETE_RECORDING = "record_complete_recording"; //拍摄完成点击拍摄次数
    public static final String EVENT_EDIT_CLICK_PUBLISH_BTN= "edit_click_publish_btn";//发布按钮
    public static final String EVENT_EDIT_CLICK_SAVE_DRAFT_BTN= "edit_click_save_draft_btn";//保存草稿按钮
    public static final String EVENT_UPLOAD_COMPLETE_PUBLISHING_FEED= "upload_publishing_feed";
    public static final String EVENT_DOWNLOAD_IMAGE_RESULT= "download_image_result";//下载图片
    /**
     * The three hot-patch keys share the "hot_patch_" prefix. "hot_patch_load_daily" starts with
     * "hot_patch_load", so a prefix match on the shorter key also matches the daily one.
     */
    public static final String EVENT_HOT_PATCH_LOAD= "hot_patch_load";//热补丁加载结果上报
    public static final String EVENT_HOT_PATCH_LOAD_DAILY= "hot_patch_load_daily";//热补丁每日加载结果上报
    public static final String EVENT_HOT_PATCH_DOWNLOAD= "hot_patch_download";//热补丁下载结果上报
    public static final String EVENT_EDIT_CLICK_NEXT_BTN = "edit_click_next_btn";//编辑页的下一步按钮
    public static final String EVENT_DECODE_IMAGE_RESULT = "decode_image_result";//图片解码结果上报
    public static final String EVENT_UPLOAD_IMAGE_RESULT = "upload_image_result";//图片上传结果上报
}
