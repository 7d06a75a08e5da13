/*
 * Holds named int constants, one per string entry, that other code passes wherever a string id is
 * expected. The class is final and only nests the StringIds holder, so callers reach each value as
 * a static field such as Resources.StringIds.app_name and never build an instance. Because every
 * field is a static final int initialised with a literal, javac copies the value into each caller
 * at compile time. Changing a value here therefore takes effect only after dependent classes are
 * rebuilt.
 */
package com.tencent.oscar.base;

public final class Resources {
    /**
     * Only constants live here; there are no methods or mutable state. Each value must match the
     * id the string table uses for that entry, or lookups with it resolve to the wrong text or
     * fail.
     */
    public static final class StringIds {
        /**
         * Fields with the abc_ prefix form one block. Their values rise with the order of the
         * names but skip some numbers, so the values cannot be counted from a field's position.
         */
        public static final int abc_action_bar_home_description = 2131623956;
        public static final int abc_action_bar_home_description_format = 2131623957;
        public static final int abc_action_bar_home_subtitle_description_format = 2131623958;
        public static final int abc_action_bar_up_description = 2131623959;
        public static final int abc_action_menu_overflow_description = 2131623960;
        public static final int abc_action_mode_done = 2131623961;
        public static final int abc_activity_chooser_view_see_all = 2131623962;
        public static final int abc_activitychooserview_choose_application = 2131623963;
        public static final int abc_capital_off = 2131623964;
        public static final int abc_capital_on = 2131623965;
        public static final int abc_search_hint = 2131623978;
        public static final int abc_searchview_description_clear = 2131623979;
        public static final int abc_searchview_description_query = 2131623980;
        public static final int abc_searchview_description_search = 2131623981;
        public static final int abc_searchview_description_submit = 2131623982;
        public static final int abc_searchview_description_voice = 2131623983;
        public static final int abc_shareactionprovider_share_with = 2131623984;
        public static final int abc_shareactionprovider_share_with_application = 2131623985;
        public static final int abc_toolbar_collapse_description = 2131623986;
        /**
         * The action_ block names face or head actions; action_blink, action_blink_left_eye and
         * action_blink_right_eye are separate ids.
         */
        public static final int action_blink = 2131623987;
        public static final int action_blink_left_eye = 2131623988;
        public static final int action_blink_right_eye = 2131623989;
        public static final int action_kiss = 2131623991;
        public static final int action_nod_head = 2131623992;
        public static final int action_open_mouth = 2131623993;
        public static final int action_raise_eyebrows = 2131623994;
        public static final int action_shake_head = 2131623995;
        public static final int app_name = 2131623996;
        public static final int app_name_full = 2131623998;
        public static final int appbar_scrolling_view_behavior = 2131623999;
        public static final int ar_try_click = 2131624001;
        public static final int bottom_sheet_behavior = 2131624005;
        public static final int character_counter_pattern = 2131624038;
        public static final int day = 2131624057;
        public static final int ijkplayer_dummy = 2131624201;
        public static final int just_now = 2131624217;
        public static final int month = 2131624261;
        /**
         * The pull_to_refresh_ fields pair plain labels with from_bottom_ variants, giving one
         * pull, refreshing and release label per direction.
         */
        public static final int pull_to_refresh_from_bottom_pull_label = 2131624320;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131624321;
        public static final int pull_to_refresh_from_bottom_release_label = 2131624322;
        public static final int pull_to_refresh_pull_label = 2131624323;
        public static final int pull_to_refresh_refreshing_label = 2131624324;
        public static final int pull_to_refresh_release_label = 2131624325;
        public static final int status_bar_notification_info_overflow = 2131624377;
        /**
         * The relative-time fields x_days_ago, x_hours_ago and x_minutes_ago sit beside just_now,
         * day, month, year and yestoday. The spelling of yestoday is the field name callers must
         * use.
         */
        public static final int x_days_ago = 2131624790;
        public static final int x_hours_ago = 2131624791;
        public static final int x_minutes_ago = 2131624792;
        public static final int year = 2131624793;
        public static final int yestoday = 2131624794;
    }
}
