/*
 * Holds string key constants, each built from this class's name plus its own suffix, so no two
 * keys are equal and none equals a bare suffix used elsewhere.
 */
package com.tencent.oscar.module.selector;

/**
 * 选择器Key
 */
public class SelectorIntentKeys {
    /**
     * The fully qualified class name is the prefix here, so each value is the package-qualified
     * name followed by the suffix, ending in "SelectorIntentKeys_input_max" for this one.
     */
    public static final String KEY_INPUT_MAX = SelectorIntentKeys.class.getName() + "_input_max";
    public static final String KEY_INPUT_MODE = SelectorIntentKeys.class.getName() + "_input_mode";
    public static final String KEY_INPUT_INSIST_SELECTION = SelectorIntentKeys.class.getName() + "_input_insist_selection";
    public static final String KEY_INPUT_IMAGES = SelectorIntentKeys.class.getName() + "_input_images";
    public static final String KEY_INPUT_NEED_FILTER = SelectorIntentKeys.class.getName() + "_input_need_filter";
    public static final String KEY_INPUT_NEED_CROP = SelectorIntentKeys.class.getName() + "_input_need_crop";
    public static final String KEY_FROM_PHOTO_GUIDE = SelectorIntentKeys.class.getName() + "_from_photo_guide";
    public static final String KEY_FROM_ADD_PANEL = SelectorIntentKeys.class.getName() + "_from_add_panel";

    public static final String KEY_OUTPUT_IMAGES = SelectorIntentKeys.class.getName() + "_output_images";
    public static final String KEY_OUTPUT_RAW_IMAGES = SelectorIntentKeys.class.getName() + "_output_raw_images";

    public static final String KEY_SELECT_FROM_SYSTEM = SelectorIntentKeys.class.getName() + "_selectFromSystem";
    /**
     * From here on the prefix is getSimpleName(), so these values start with just
     * "SelectorIntentKeys"; senders and receivers must both use the constants rather than
     * rebuilding the strings by hand.
     */
    public static final String KEY_INPUT_JUST_COVER = SelectorIntentKeys.class.getSimpleName() + "_input_just_cover";
    public static final String KEY_ENTRANCE_FROM = SelectorIntentKeys.class.getSimpleName() + "_entrance_from";
    public static final String KEY_SHOW_TIN_ALBUM = SelectorIntentKeys.class.getSimpleName() + "_show_tin_album";
    public static final String KEY_SHOW_TOAST = SelectorIntentKeys.class.getSimpleName() + "_show_toast";
    public static final String KEY_TIN_ALBUM_NUM = SelectorIntentKeys.class.getSimpleName() + "_tin_album_num";

}
