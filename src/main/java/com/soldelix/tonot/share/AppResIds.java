/*
 * Groups integer resource identifiers into nested holder classes, one each for colors, strings,
 * views, layouts and animations, plus a two-field share holder. No method runs here. Callers read
 * the fields by qualified name, such as AppResIds.ColorIds.white, and every number is written in
 * source rather than computed. Most fields are initialized inline and are compile-time constants
 * that the compiler copies into each reading class. A few are blank finals set in a static block
 * of their holder and are read at run time, after that holder class has been initialized. The
 * value ranges of the six holders do not overlap, so any number shown here belongs to exactly one
 * holder.
 */
package com.soldelix.tonot.share;

/**
 * Acts only as an outer namespace. It declares no fields or methods of its own, so nothing here
 * needs construction, shared state or a call order. Being final, it cannot be subclassed. Each
 * holder inside is a static nested class, so reading one of its fields never needs an instance of
 * AppResIds.
 */
public final class AppResIds {

    /**
     * Holds the color identifiers, from 2131099656 to 2131099970. Listed in field order, the
     * values only rise, but they are not consecutive: bg_app_color is 2131099713 and the next
     * entry, black, is 2131099715, which skips 2131099714. Code must look up each color by its own
     * field and never derive one identifier by adding an offset to another.
     */
    public static final class ColorIds {
        /**
         * Initialized with a literal, so this entry and every other inline entry is a constant
         * variable. The compiler copies 2131099656 into each class that reads it, and such a read
         * does not trigger initialization of ColorIds. A changed number reaches callers only once
         * they are recompiled too, because their compiled code still holds the old literal.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099656;
        public static final int abc_background_cache_hint_selector_material_light = 2131099657;
        public static final int abc_btn_colored_borderless_text_material = 2131099658;
        public static final int abc_btn_colored_text_material = 2131099659;
        public static final int abc_color_highlight_material = 2131099660;
        public static final int abc_hint_foreground_material_dark = 2131099661;
        public static final int abc_hint_foreground_material_light = 2131099662;
        public static final int abc_input_method_navigation_guard = 2131099663;
        public static final int abc_primary_text_disable_only_material_dark = 2131099664;
        public static final int abc_primary_text_disable_only_material_light = 2131099665;
        public static final int abc_primary_text_material_dark = 2131099666;
        public static final int abc_primary_text_material_light = 2131099667;
        public static final int abc_search_url_text = 2131099668;
        public static final int abc_search_url_text_normal = 2131099669;
        public static final int abc_search_url_text_pressed = 2131099670;
        public static final int abc_search_url_text_selected = 2131099671;
        public static final int abc_secondary_text_material_dark = 2131099672;
        public static final int abc_secondary_text_material_light = 2131099673;
        public static final int abc_tint_btn_checkable = 2131099674;
        public static final int abc_tint_default = 2131099675;
        public static final int abc_tint_edittext = 2131099676;
        public static final int abc_tint_seek_thumb = 2131099677;
        public static final int abc_tint_spinner = 2131099678;
        public static final int abc_tint_switch_track = 2131099679;
        public static final int accent_material_dark = 2131099680;
        public static final int accent_material_light = 2131099681;
        /**
         * Shows a larger gap in the sequence. accent_material_light above is 2131099681 and this
         * entry is 2131099689, so the seven numbers 2131099682 through 2131099688 have no field in
         * this holder. Inserting a new field into such a gap only names a number. It does not
         * create the resource that the number is meant to identify.
         */
        public static final int app_catogory_bg = 2131099689;
        public static final int app_color = 2131099690;
        public static final int app_color_cursor = 2131099691;
        public static final int app_color_disable = 2131099692;
        public static final int app_color_highlight_enable = 2131099693;
        public static final int app_color_hint = 2131099694;
        public static final int app_color_press = 2131099695;
        public static final int app_dialog_text = 2131099696;
        public static final int app_divider = 2131099697;
        public static final int app_hint = 2131099698;
        public static final int app_item_bg = 2131099699;
        public static final int app_progress_bar_background_color = 2131099700;
        public static final int app_progress_bar_color = 2131099701;
        public static final int app_progress_bar_in_search_color = 2131099702;
        public static final int app_setting_select_option = 2131099703;
        public static final int app_text = 2131099704;
        /**
         * Declared without an initializer and given 2131099705 in the static block at the end of
         * ColorIds, so it is not a constant expression. It cannot be a switch case label or an
         * annotation value. Each read goes through the field, which makes the JVM run the ColorIds
         * static initializer first. Its number still sits between app_text (2131099704) and
         * app_text_press (2131099706), like the inline entries.
         */
        public static final int app_text_hint;
        public static final int app_text_press = 2131099706;
        public static final int app_tips = 2131099707;
        public static final int app_translucent_background = 2131099708;
        public static final int background_floating_material_dark = 2131099709;
        public static final int background_floating_material_light = 2131099710;
        public static final int background_material_dark = 2131099711;
        public static final int background_material_light = 2131099712;
        public static final int bg_app_color = 2131099713;
        /**
         * The 2131099715 here follows bg_app_color's 2131099713 with one number unused. Two
         * neighbouring fields are not always one apart, so sorting or range checks over these
         * values must not assume contiguous numbering.
         */
        public static final int black = 2131099715;
        public static final int bright_foreground_disabled_material_dark = 2131099724;
        public static final int bright_foreground_disabled_material_light = 2131099725;
        public static final int bright_foreground_inverse_material_dark = 2131099726;
        public static final int bright_foreground_inverse_material_light = 2131099727;
        public static final int bright_foreground_material_dark = 2131099728;
        public static final int bright_foreground_material_light = 2131099729;
        public static final int button_material_dark = 2131099730;
        public static final int button_material_light = 2131099731;
        /**
         * A blank final like app_text_hint. Its value, 2131099748, comes from the static block and
         * falls after button_material_light (2131099731) and before color_white_10 (2131099749).
         * Code that branches on this field must use if tests, because a non-constant field cannot
         * appear as a case label.
         */
        public static final int color_warning;
        public static final int color_white_10 = 2131099749;
        public static final int color_white_5 = 2131099750;
        public static final int color_white_50 = 2131099751;
        public static final int color_white_80 = 2131099752;
        public static final int common_btn_color = 2131099756;
        public static final int common_btn_color_disabled = 2131099757;
        public static final int common_btn_color_press = 2131099758;
        public static final int cpb_default_color = 2131099763;
        public static final int design_bottom_navigation_shadow_color = 2131099767;
        public static final int design_error = 2131099768;
        public static final int design_fab_shadow_end_color = 2131099769;
        public static final int design_fab_shadow_mid_color = 2131099770;
        public static final int design_fab_shadow_start_color = 2131099771;
        public static final int design_fab_stroke_end_inner_color = 2131099772;
        public static final int design_fab_stroke_end_outer_color = 2131099773;
        public static final int design_fab_stroke_top_inner_color = 2131099774;
        public static final int design_fab_stroke_top_outer_color = 2131099775;
        public static final int design_snackbar_background_color = 2131099776;
        public static final int design_tint_password_toggle = 2131099777;
        public static final int dim_foreground_disabled_material_dark = 2131099782;
        public static final int dim_foreground_disabled_material_light = 2131099783;
        public static final int dim_foreground_material_dark = 2131099784;
        public static final int dim_foreground_material_light = 2131099785;
        public static final int error_color_material = 2131099788;
        public static final int foreground_material_dark = 2131099796;
        public static final int foreground_material_light = 2131099797;
        public static final int highlighted_text_material_dark = 2131099805;
        public static final int highlighted_text_material_light = 2131099806;
        public static final int hint_text_color_selector = 2131099807;
        public static final int material_blue_grey_800 = 2131099826;
        public static final int material_blue_grey_900 = 2131099827;
        public static final int material_blue_grey_950 = 2131099828;
        public static final int material_deep_teal_200 = 2131099829;
        public static final int material_deep_teal_500 = 2131099830;
        public static final int material_grey_100 = 2131099831;
        public static final int material_grey_300 = 2131099832;
        public static final int material_grey_50 = 2131099833;
        public static final int material_grey_600 = 2131099834;
        public static final int material_grey_800 = 2131099835;
        public static final int material_grey_850 = 2131099836;
        public static final int material_grey_900 = 2131099837;
        public static final int notification_action_color_filter = 2131099838;
        public static final int notification_icon_bg_color = 2131099839;
        public static final int notification_material_background_media_default_color = 2131099840;
        public static final int option_list_divider = 2131099841;
        public static final int primary_dark_material_dark = 2131099844;
        public static final int primary_dark_material_light = 2131099845;
        public static final int primary_material_dark = 2131099846;
        public static final int primary_material_light = 2131099847;
        public static final int primary_text_default_material_dark = 2131099848;
        public static final int primary_text_default_material_light = 2131099849;
        public static final int primary_text_disabled_material_dark = 2131099850;
        public static final int primary_text_disabled_material_light = 2131099851;
        public static final int prompt_translucent_background = 2131099852;
        public static final int ripple_material_dark = 2131099863;
        public static final int ripple_material_light = 2131099864;
        public static final int secondary_text_default_material_dark = 2131099877;
        public static final int secondary_text_default_material_light = 2131099878;
        public static final int secondary_text_disabled_material_dark = 2131099879;
        public static final int secondary_text_disabled_material_light = 2131099880;
        public static final int switch_thumb_disabled_material_dark = 2131099900;
        public static final int switch_thumb_disabled_material_light = 2131099901;
        public static final int switch_thumb_material_dark = 2131099902;
        public static final int switch_thumb_material_light = 2131099903;
        public static final int switch_thumb_normal_material_dark = 2131099904;
        public static final int switch_thumb_normal_material_light = 2131099905;
        public static final int text_color_selector = 2131099906;
        public static final int tooltip_background_dark = 2131099908;
        public static final int tooltip_background_light = 2131099909;
        /**
         * transparent is 2131099911 and white is 2131099935, a gap of 24 numbers between entries
         * that are adjacent in the listing. This is one of the widest gaps in ColorIds and another
         * reason never to step from one identifier to the next by arithmetic.
         */
        public static final int transparent = 2131099911;
        public static final int white = 2131099935;
        /**
         * From here on, many earlier names repeat with a ws_ prefix but carry their own numbers.
         * For example, app_color is 2131099690 while ws_app_color is 2131099940, so choosing one
         * field or the other selects a different color entry. They are not aliases.
         */
        public static final int ws_app_catogory_bg = 2131099939;
        public static final int ws_app_color = 2131099940;
        public static final int ws_app_color_disable = 2131099941;
        public static final int ws_app_color_highlight_enable = 2131099942;
        public static final int ws_app_color_hint = 2131099943;
        public static final int ws_app_color_press = 2131099944;
        public static final int ws_app_dialog_text = 2131099945;
        public static final int ws_app_divider = 2131099946;
        public static final int ws_app_hint = 2131099947;
        public static final int ws_app_item_bg = 2131099948;
        public static final int ws_app_progress_bar_background_color = 2131099949;
        public static final int ws_app_progress_bar_color = 2131099950;
        public static final int ws_app_progress_bar_in_search_color = 2131099951;
        public static final int ws_app_text = 2131099952;
        public static final int ws_app_text_hint = 2131099953;
        public static final int ws_app_text_press = 2131099954;
        public static final int ws_app_three_tab_color = 2131099955;
        public static final int ws_app_tips = 2131099956;
        public static final int ws_app_translucent_background = 2131099957;
        public static final int ws_bg_app_color = 2131099958;
        /**
         * Unlike color_warning, this entry is an inline constant (2131099960), so it can serve as
         * a case label and is copied into callers at compile time. color_warning is a separate
         * number, 2131099748, that is only known once ColorIds has been initialized.
         */
        public static final int ws_color_warning = 2131099960;
        public static final int ws_common_btn_color = 2131099961;
        public static final int ws_common_btn_color_disabled = 2131099962;
        public static final int ws_common_btn_color_press = 2131099963;
        public static final int ws_option_list_divider = 2131099968;
        public static final int ws_prompt_translucent_background = 2131099970;

        static {
            // Runs once, when ColorIds is first initialized, for example on the first read of
            // app_text_hint or color_warning. Java requires each blank final to be assigned
            // exactly once in this block. Removing either line, or assigning a field twice, fails
            // compilation. Neither value depends on the other, so their order here has no effect.
            app_text_hint = 2131099705;
            color_warning = 2131099748;
        }
    }

    /**
     * Holds the string identifiers, from 2131623956 to 2131624789, rising in field order with
     * gaps. For example, abc_toolbar_collapse_description is 2131623986 and app_name jumps to
     * 2131623996. Seven entries are blank finals assigned in the static block at the end of this
     * holder. Every other entry is an inline constant.
     */
    public static final class StringIds {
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
        public static final int abc_font_family_body_1_material = 2131623966;
        public static final int abc_font_family_body_2_material = 2131623967;
        public static final int abc_font_family_button_material = 2131623968;
        public static final int abc_font_family_caption_material = 2131623969;
        public static final int abc_font_family_display_1_material = 2131623970;
        public static final int abc_font_family_display_2_material = 2131623971;
        public static final int abc_font_family_display_3_material = 2131623972;
        public static final int abc_font_family_display_4_material = 2131623973;
        public static final int abc_font_family_headline_material = 2131623974;
        public static final int abc_font_family_menu_material = 2131623975;
        public static final int abc_font_family_subhead_material = 2131623976;
        public static final int abc_font_family_title_material = 2131623977;
        public static final int abc_search_hint = 2131623978;
        public static final int abc_searchview_description_clear = 2131623979;
        public static final int abc_searchview_description_query = 2131623980;
        public static final int abc_searchview_description_search = 2131623981;
        public static final int abc_searchview_description_submit = 2131623982;
        public static final int abc_searchview_description_voice = 2131623983;
        public static final int abc_shareactionprovider_share_with = 2131623984;
        public static final int abc_shareactionprovider_share_with_application = 2131623985;
        public static final int abc_toolbar_collapse_description = 2131623986;
        public static final int app_name = 2131623996;
        public static final int appbar_scrolling_view_behavior = 2131623999;
        public static final int bottom_sheet_behavior = 2131624005;
        public static final int character_counter_pattern = 2131624038;
        public static final int cpb_default_rotation_speed = 2131624050;
        public static final int cpb_default_sweep_speed = 2131624051;
        public static final int password_toggle_content_description = 2131624272;
        public static final int path_password_eye = 2131624273;
        public static final int path_password_eye_mask_strike_through = 2131624274;
        public static final int path_password_eye_mask_visible = 2131624275;
        public static final int path_password_strike_through = 2131624276;
        /**
         * This field is a blank final that the static block sets to 2131624345, one less than the
         * inline 2131624346 on the next line. The two adjacent identifiers are initialized
         * differently: this one needs StringIds initialized at run time, while the next is copied
         * into callers at compile time.
         */
        public static final int qq_app_id;
        public static final int qq_auth_activity_scheme = 2131624346;
        public static final int search_menu_title = 2131624360;
        public static final int status_bar_notification_info_overflow = 2131624377;
        public static final int str_bluetooth_disconnected_tips = 2131624405;
        public static final int str_bluetooth_sync_failed_tips = 2131624406;
        public static final int str_cancel = 2131624408;
        /**
         * Gets 2131624409 from the static block, directly after str_cancel's inline 2131624408.
         * Despite the similar names, the two fields are distinct numbers, and only str_cancel is
         * usable where a constant expression is required.
         */
        public static final int str_cancel_login;
        public static final int str_close = 2131624416;
        public static final int str_confirm = 2131624418;
        public static final int str_confirming = 2131624420;
        public static final int str_ingenic_fake_ssl_cert = 2131624478;
        public static final int str_launch_weishi = 2131624484;
        public static final int str_login_failed = 2131624499;
        public static final int str_no_remind = 2131624535;
        public static final int str_ok = 2131624538;
        public static final int str_qq_account = 2131624547;
        public static final int str_qq_unbind_success = 2131624548;
        public static final int str_qq_unbind_tips = 2131624549;
        public static final int str_qq_uninstalled_tips = 2131624550;
        public static final int str_say_something = 2131624621;
        public static final int str_share_friend = 2131624635;
        public static final int str_share_more = 2131624636;
        /**
         * This field and the next are blank finals set to 2131624637 and 2131624638. Together with
         * str_share_more (2131624636) and str_share_qq (2131624639), they fill the run 2131624636
         * to 2131624639 with no gap, though two of the four are resolved at run time.
         */
        public static final int str_share_network_anomaly_tips;
        public static final int str_share_no_network_tips;
        public static final int str_share_qq = 2131624639;
        public static final int str_share_qzone = 2131624640;
        public static final int str_share_sina = 2131624641;
        public static final int str_share_wechat = 2131624643;
        public static final int str_share_weishi = 2131624644;
        public static final int str_skip = 2131624649;
        /**
         * Receives 2131624721 in the static block, one below str_web_load_retry_tips (2131624722),
         * which is inline. Any switch over these two must treat this field through an if test,
         * since it is not a compile-time constant.
         */
        public static final int str_web_load_failed_tips;
        public static final int str_web_load_retry_tips = 2131624722;
        public static final int str_wechat_account = 2131624723;
        public static final int str_weishi_edit_step_1 = 2131624724;
        public static final int str_weishi_edit_step_2 = 2131624725;
        public static final int str_weishi_publish_step_1 = 2131624727;
        public static final int str_weishi_publish_step_2 = 2131624728;
        public static final int str_weishi_share_step_1 = 2131624729;
        public static final int str_weishi_share_step_2 = 2131624730;
        public static final int str_weishi_share_step_3 = 2131624731;
        public static final int str_weishi_share_tilte_1 = 2131624732;
        public static final int str_weishi_share_tilte_2 = 2131624733;
        public static final int str_weishi_share_tilte_3 = 2131624734;
        public static final int str_weishi_share_title = 2131624735;
        public static final int v7_preference_off = 2131624777;
        public static final int v7_preference_on = 2131624778;
        /**
         * This field and the next are the last entries of StringIds and are both blank finals,
         * given 2131624788 and 2131624789. Like every entry in this holder, they hold only an int
         * identifier, so a read returns the number itself.
         */
        public static final int wx_app_id;
        public static final int wx_app_secret;

        static {
            // Assigns all seven blank finals of StringIds in one block, which runs once when
            // StringIds is first initialized. Because no assignment reads another field, the order
            // of these lines has no effect. Adding a new blank final above requires a matching
            // assignment here, or the class fails to compile.
            qq_app_id = 2131624345;
            str_cancel_login = 2131624409;
            str_share_network_anomaly_tips = 2131624637;
            str_share_no_network_tips = 2131624638;
            str_web_load_failed_tips = 2131624721;
            wx_app_id = 2131624788;
            wx_app_secret = 2131624789;
        }
    }

    /**
     * Holds the view identifiers, the largest holder, from 2131296266 to 2131297114, rising in
     * field order. The holders are not declared in value order. These numbers sit above every
     * ColorIds value (the highest is 2131099970) and below every StringIds value (the lowest is
     * 2131623956). Fourteen entries are blank finals.
     */
    public static final class ViewIds {
        public static final int action0 = 2131296266;
        public static final int action_bar = 2131296267;
        public static final int action_bar_activity_content = 2131296268;
        public static final int action_bar_container = 2131296269;
        public static final int action_bar_root = 2131296270;
        public static final int action_bar_spinner = 2131296271;
        public static final int action_bar_subtitle = 2131296272;
        public static final int action_bar_title = 2131296273;
        public static final int action_container = 2131296274;
        public static final int action_context_bar = 2131296275;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296278;
        public static final int action_menu_divider = 2131296279;
        public static final int action_menu_presenter = 2131296280;
        public static final int action_mode_bar = 2131296281;
        public static final int action_mode_bar_stub = 2131296282;
        public static final int action_mode_close_button = 2131296283;
        public static final int action_text = 2131296295;
        public static final int actions = 2131296296;
        public static final int activity_chooser_view_content = 2131296298;
        public static final int add = 2131296302;
        public static final int alertTitle = 2131296305;
        public static final int all = 2131296306;
        public static final int always = 2131296308;
        public static final int async = 2131296316;
        public static final int auto = 2131296319;
        public static final int barrier = 2131296320;
        public static final int beginning = 2131296322;
        public static final int blocking = 2131296328;
        public static final int bottom = 2131296332;
        /**
         * A blank final set to 2131296341 in the static block. It sits before
         * btn_confirm_dialog_cancel (2131296345), which is inline, so the two cancel-related
         * identifiers differ both in number and in when their value becomes available to a reader.
         */
        public static final int btn_cancel;
        public static final int btn_confirm_dialog_cancel = 2131296345;
        public static final int btn_confirm_dialog_ok = 2131296346;
        /**
         * Gets 2131296354 in the static block, between btn_confirm_dialog_ok (2131296346) and
         * btn_negative (2131296357). Like every blank final here, reading it forces the whole
         * ViewIds initializer to run once before the read completes.
         */
        public static final int btn_launch_app;
        public static final int btn_negative = 2131296357;
        public static final int btn_positive = 2131296365;
        public static final int buttonPanel = 2131296379;
        public static final int cancel_action = 2131296388;
        public static final int center = 2131296390;
        public static final int center_horizontal = 2131296393;
        public static final int center_vertical = 2131296394;
        public static final int chains = 2131296395;
        public static final int checkbox = 2131296397;
        public static final int chronometer = 2131296398;
        public static final int circularProgress = 2131296400;
        public static final int clip_horizontal = 2131296403;
        public static final int clip_vertical = 2131296404;
        public static final int collapseActionView = 2131296405;
        public static final int container = 2131296406;
        public static final int contentPanel = 2131296407;
        public static final int coordinator = 2131296410;
        public static final int custom = 2131296420;
        public static final int customPanel = 2131296421;
        public static final int decor_content_parent = 2131296430;
        public static final int default_activity_button = 2131296431;
        public static final int design_bottom_sheet = 2131296434;
        public static final int design_menu_item_action_area = 2131296435;
        public static final int design_menu_item_action_area_stub = 2131296436;
        public static final int design_menu_item_text = 2131296437;
        public static final int design_navigation_view = 2131296438;
        public static final int dimensions = 2131296451;
        public static final int direct = 2131296452;
        public static final int disableHome = 2131296453;
        public static final int edit_query = 2131296469;
        /**
         * Given 2131296472 in the static block, three above edit_query (2131296469) and eight
         * below end (2131296480). The identifier is resolved at run time and cannot be used in a
         * case label.
         */
        public static final int edt_share_input;
        public static final int end = 2131296480;
        public static final int end_padder = 2131296481;
        public static final int enterAlways = 2131296484;
        public static final int enterAlwaysCollapsed = 2131296485;
        public static final int exitUntilCollapsed = 2131296487;
        public static final int expand_activities_button = 2131296488;
        public static final int expanded_menu = 2131296489;
        public static final int fill = 2131296490;
        public static final int fill_horizontal = 2131296491;
        public static final int fill_vertical = 2131296492;
        public static final int first_input_edittext = 2131296505;
        public static final int fixed = 2131296511;
        public static final int fl_content_container = 2131296514;
        public static final int fl_fragment_content_container = 2131296516;
        public static final int fl_popup_tips_container = 2131296519;
        public static final int fl_popup_windows_container = 2131296520;
        public static final int fl_prompt_content = 2131296523;
        public static final int forever = 2131296526;
        public static final int ghost_view = 2131296546;
        public static final int gone = 2131296548;
        public static final int home = 2131296559;
        public static final int homeAsUp = 2131296560;
        public static final int icon = 2131296565;
        public static final int icon_frame = 2131296568;
        public static final int icon_group = 2131296569;
        public static final int icon_list_view;
        public static final int ifRoom = 2131296574;
        public static final int image = 2131296575;
        public static final int info = 2131296584;
        public static final int input_edittext = 2131296587;
        public static final int invisible = 2131296590;
        public static final int is_password_showed = 2131296591;
        public static final int italic = 2131296592;
        public static final int item_touch_helper_previous_elevation = 2131296595;
        /**
         * This field and the next are blank finals, set to 2131296597 and 2131296609. They are not
         * adjacent numbers: eleven values in between have no field in ViewIds, so the next listed
         * inline entry, iv_next, has 2131296618.
         */
        public static final int iv_back;
        public static final int iv_icon;
        public static final int iv_next = 2131296618;
        public static final int iv_pic = 2131296620;
        public static final int iv_share_confirm;
        public static final int iv_tip = 2131296628;
        public static final int iv_tips = 2131296629;
        public static final int largeLabel = 2131296639;
        public static final int layout_titlebar = 2131296645;
        public static final int left = 2131296647;
        public static final int line1 = 2131296652;
        public static final int line3 = 2131296653;
        public static final int list = 2131296655;
        public static final int listMode = 2131296656;
        public static final int list_item = 2131296657;
        public static final int ll_input;
        public static final int ll_option_list = 2131296672;
        public static final int ll_prompt_fragment_content = 2131296674;
        public static final int ll_share_select_content;
        public static final int ll_tips_container = 2131296677;
        public static final int main_pager_fake_status_bar = 2131296695;
        public static final int masked = 2131296696;
        public static final int media_actions = 2131296697;
        public static final int message = 2131296703;
        public static final int middle = 2131296704;
        public static final int mini = 2131296705;
        public static final int multiply = 2131296717;
        public static final int navigation_header_container = 2131296734;
        public static final int never = 2131296735;
        public static final int none = 2131296738;
        public static final int normal = 2131296739;
        public static final int notification_background = 2131296740;
        public static final int notification_main_column = 2131296741;
        public static final int notification_main_column_container = 2131296742;
        public static final int packed = 2131296749;
        public static final int parallax = 2131296750;
        public static final int parent = 2131296751;
        public static final int parentPanel = 2131296752;
        public static final int parent_matrix = 2131296753;
        public static final int password_visibility_switcher = 2131296754;
        public static final int pb_loading = 2131296756;
        /**
         * Blank final set to 2131296757, which places it between pb_loading (2131296756) and
         * pb_progressing (2131296758). The three similar names map to three consecutive numbers,
         * so a typo between them still compiles but selects a different view.
         */
        public static final int pb_processing;
        public static final int pb_progressing = 2131296758;
        public static final int percent = 2131296759;
        public static final int pin = 2131296762;
        public static final int progress_circular = 2131296768;
        public static final int progress_horizontal = 2131296769;
        public static final int radio = 2131296785;
        public static final int right = 2131296845;
        public static final int right_icon = 2131296847;
        public static final int right_side = 2131296848;
        public static final int rl_dialog_content = 2131296853;
        public static final int rl_main_tips = 2131296859;
        /**
         * Receives 2131296861 in the static block, between rl_main_tips (2131296859) and
         * rl_prompt_fragment_ctn (2131296863). Its value is unavailable to compile-time constant
         * contexts.
         */
        public static final int rl_process_background;
        public static final int rl_prompt_fragment_ctn = 2131296863;
        public static final int rl_second_input = 2131296864;
        public static final int save_image_matrix = 2131296875;
        public static final int save_non_transition_alpha = 2131296876;
        public static final int save_scale_type = 2131296877;
        /**
         * Set to 2131296879 in the static block, between save_scale_type (2131296877) and screen
         * (2131296880). No listed field has 2131296878.
         */
        public static final int sb_upload;
        public static final int screen = 2131296880;
        public static final int scroll = 2131296881;
        public static final int scrollIndicatorDown = 2131296882;
        public static final int scrollIndicatorUp = 2131296883;
        public static final int scrollView = 2131296884;
        public static final int scrollable = 2131296888;
        public static final int search_badge = 2131296892;
        public static final int search_bar = 2131296893;
        public static final int search_button = 2131296894;
        public static final int search_close_btn = 2131296896;
        public static final int search_edit_frame = 2131296897;
        public static final int search_go_btn = 2131296898;
        public static final int search_mag_icon = 2131296900;
        public static final int search_plate = 2131296901;
        public static final int search_src_text = 2131296905;
        public static final int search_voice_btn = 2131296908;
        public static final int second_input_edittext = 2131296909;
        public static final int seekbar = 2131296910;
        public static final int seekbar_value = 2131296911;
        public static final int select_dialog_listview = 2131296913;
        public static final int shortcut = 2131296923;
        public static final int showCustom = 2131296924;
        public static final int showHome = 2131296925;
        public static final int showTitle = 2131296926;
        public static final int smallLabel = 2131296929;
        public static final int snackbar_action = 2131296930;
        public static final int snackbar_text = 2131296931;
        public static final int snap = 2131296932;
        public static final int spacer = 2131296933;
        public static final int spinner = 2131296938;
        public static final int split_action_bar = 2131296939;
        public static final int spread = 2131296940;
        public static final int spread_inside = 2131296941;
        public static final int src_atop = 2131296942;
        public static final int src_in = 2131296943;
        public static final int src_over = 2131296944;
        public static final int standard = 2131296945;
        public static final int start = 2131296946;
        public static final int status_bar_latest_event_content = 2131296948;
        public static final int submenuarrow = 2131296953;
        public static final int submit_area = 2131296954;
        public static final int switchWidget = 2131296960;
        public static final int switch_btn = 2131296961;
        public static final int tabMode = 2131296962;
        public static final int text = 2131296978;
        public static final int text2 = 2131296979;
        public static final int textSpacerNoButtons = 2131296980;
        public static final int textSpacerNoTitle = 2131296981;
        public static final int text_input_password_toggle = 2131296987;
        public static final int textinput_counter = 2131296991;
        public static final int textinput_error = 2131296992;
        public static final int time = 2131296996;
        public static final int title = 2131297004;
        public static final int titleDividerNoCustom = 2131297005;
        public static final int title_template = 2131297008;
        public static final int top = 2131297014;
        public static final int topPanel = 2131297015;
        public static final int touch_outside = 2131297021;
        public static final int transition_current_scene = 2131297022;
        public static final int transition_layout_save = 2131297023;
        public static final int transition_position = 2131297024;
        public static final int transition_scene_layoutid_cache = 2131297025;
        public static final int transition_transform = 2131297026;
        public static final int tv_confirm_fragment_content = 2131297034;
        public static final int tv_content = 2131297037;
        public static final int tv_failed_tips = 2131297042;
        public static final int tv_main_tips = 2131297049;
        public static final int tv_prompt_dialog_subtitle = 2131297057;
        public static final int tv_prompt_dialog_title = 2131297058;
        public static final int tv_retry = 2131297060;
        public static final int tv_sub_tips_1 = 2131297068;
        public static final int tv_sub_tips_2 = 2131297069;
        public static final int tv_sub_title = 2131297070;
        public static final int tv_tips = 2131297074;
        /**
         * This field and the next are blank finals, set to 2131297075 and 2131297080. tv_title is
         * one above tv_tips (2131297074) and is a different number from the inline title entry
         * (2131297004), so the two title fields cannot be swapped.
         */
        public static final int tv_title;
        public static final int tv_upload_tips;
        public static final int tv_warning = 2131297083;
        public static final int uniform = 2131297084;
        public static final int up = 2131297085;
        public static final int useLogo = 2131297086;
        public static final int v_divider = 2131297088;
        public static final int view_offset_helper = 2131297098;
        public static final int visible = 2131297101;
        public static final int webview = 2131297104;
        public static final int withText = 2131297112;
        public static final int wrap = 2131297113;
        public static final int wrap_content = 2131297114;

        static {
            // Assigns all fourteen blank finals of ViewIds once, when the class is first
            // initialized. Each declared blank final has exactly one line here, in the same order
            // as the declarations above. A new blank final needs its own line here to compile.
            btn_cancel = 2131296341;
            btn_launch_app = 2131296354;
            edt_share_input = 2131296472;
            icon_list_view = 2131296571;
            iv_back = 2131296597;
            iv_icon = 2131296609;
            iv_share_confirm = 2131296625;
            ll_input = 2131296668;
            ll_share_select_content = 2131296676;
            pb_processing = 2131296757;
            rl_process_background = 2131296861;
            sb_upload = 2131296879;
            tv_title = 2131297075;
            tv_upload_tips = 2131297080;
        }
    }

    /**
     * Holds the layout identifiers, from 2131427328 to 2131427534, rising in field order. The
     * range lies between ViewIds and StringIds. The first 27 entries run consecutively from
     * 2131427328 to 2131427354, and five entries are blank finals.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        /**
         * A blank final set to 2131427364. It is followed by activity_root_layout (2131427369) and
         * the blank final activity_share_base (2131427370), so the three activity layouts are near
         * each other in number but not consecutive.
         */
        public static final int activity_loading;
        public static final int activity_root_layout = 2131427369;
        public static final int activity_share_base;
        public static final int design_bottom_navigation_item = 2131427380;
        public static final int design_bottom_sheet_dialog = 2131427381;
        public static final int design_layout_snackbar = 2131427382;
        public static final int design_layout_snackbar_include = 2131427383;
        public static final int design_layout_tab_icon = 2131427384;
        public static final int design_layout_tab_text = 2131427385;
        public static final int design_menu_item_action_area = 2131427386;
        public static final int design_navigation_item = 2131427387;
        public static final int design_navigation_item_header = 2131427388;
        public static final int design_navigation_item_separator = 2131427389;
        public static final int design_navigation_item_subheader = 2131427390;
        public static final int design_navigation_menu = 2131427391;
        public static final int design_navigation_menu_item = 2131427392;
        public static final int design_text_input_password_icon = 2131427393;
        public static final int fragment_bind_help_tips = 2131427405;
        public static final int layout_common_titlebar = 2131427435;
        public static final int layout_confirm_dialog = 2131427436;
        public static final int layout_confirm_fragment = 2131427437;
        public static final int layout_confirm_fragment_height_self_adaption = 2131427438;
        public static final int layout_dialog_base = 2131427439;
        public static final int layout_divider_preference = 2131427440;
        public static final int layout_full_screen_fragment = 2131427442;
        public static final int layout_help_tips = 2131427444;
        public static final int layout_info_preference = 2131427445;
        public static final int layout_input_dialog_content = 2131427446;
        public static final int layout_input_fragment = 2131427447;
        public static final int layout_multi_choose_preference = 2131427450;
        public static final int layout_progress_preference = 2131427454;
        public static final int layout_prompt_fragment = 2131427456;
        /**
         * This field and the next are blank finals, set to 2131427458 and 2131427459. They are
         * adjacent numbers that differ only in when a reader can obtain them, not in how they are
         * declared.
         */
        public static final int layout_share_item;
        public static final int layout_share_select_fragment;
        public static final int layout_switch_preference = 2131427462;
        public static final int layout_text_preference = 2131427463;
        public static final int layout_tip_preference = 2131427464;
        public static final int layout_two_input_dialog_content = 2131427466;
        public static final int layout_two_input_fragment = 2131427467;
        public static final int layout_webview_fragment = 2131427470;
        /**
         * Gets 2131427471 in the static block, directly after layout_webview_fragment
         * (2131427470). Reading it triggers LayoutIds initialization, unlike reading its inline
         * neighbour.
         */
        public static final int layout_weishi_share_fragment;
        public static final int notification_action = 2131427488;
        public static final int notification_action_tombstone = 2131427489;
        public static final int notification_media_action = 2131427490;
        public static final int notification_media_cancel_action = 2131427491;
        public static final int notification_template_big_media = 2131427492;
        public static final int notification_template_big_media_custom = 2131427493;
        public static final int notification_template_big_media_narrow = 2131427494;
        public static final int notification_template_big_media_narrow_custom = 2131427495;
        public static final int notification_template_custom_big = 2131427496;
        public static final int notification_template_icon_group = 2131427497;
        public static final int notification_template_lines_media = 2131427498;
        public static final int notification_template_media = 2131427499;
        public static final int notification_template_media_custom = 2131427500;
        public static final int notification_template_part_chronometer = 2131427501;
        public static final int notification_template_part_time = 2131427502;
        public static final int preference = 2131427506;
        public static final int preference_category = 2131427507;
        public static final int preference_dialog_edittext = 2131427508;
        public static final int preference_dropdown = 2131427509;
        public static final int preference_information = 2131427510;
        public static final int preference_list_fragment = 2131427511;
        public static final int preference_recyclerview = 2131427512;
        public static final int preference_widget_checkbox = 2131427513;
        public static final int preference_widget_seekbar = 2131427514;
        public static final int preference_widget_switch_compat = 2131427515;
        public static final int select_dialog_item_material = 2131427523;
        public static final int select_dialog_multichoice_material = 2131427524;
        public static final int select_dialog_singlechoice_material = 2131427525;
        public static final int skin_alert_dialog = 2131427526;
        public static final int skin_alert_dialog_button_bar = 2131427527;
        public static final int skin_alert_dialog_title = 2131427528;
        public static final int skin_select_dialog = 2131427529;
        public static final int skin_select_dialog_item = 2131427530;
        public static final int skin_select_dialog_multichoice = 2131427531;
        public static final int skin_select_dialog_singlechoice = 2131427532;
        public static final int support_simple_spinner_dropdown_item = 2131427533;
        public static final int tooltip = 2131427534;

        static {
            // Assigns the five blank finals of LayoutIds once, on first initialization of
            // LayoutIds. The block reads no other field, so its lines could appear in any order.
            // Each blank final must be assigned exactly once here.
            activity_loading = 2131427364;
            activity_share_base = 2131427370;
            layout_share_item = 2131427458;
            layout_share_select_fragment = 2131427459;
            layout_weishi_share_fragment = 2131427471;
        }
    }

    /**
     * Holds the animation identifiers, the lowest range in this file, from 2130771968 to
     * 2130772014, rising in field order. The first ten entries are consecutive, from 2130771968 to
     * 2130771977. Four entries are blank finals.
     */
    public static final class AnimIds {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        /**
         * This field and the next are blank finals set to 2130771980 and 2130771981. Two numbers
         * after abc_slide_out_top (2130771977) are skipped before them, so this pair is not
         * adjacent to the group above.
         */
        public static final int anim_dialog_popup_in;
        public static final int anim_dialog_popup_out;
        public static final int design_bottom_sheet_slide_in = 2130771990;
        public static final int design_bottom_sheet_slide_out = 2130771991;
        public static final int design_snackbar_in = 2130771992;
        public static final int design_snackbar_out = 2130771993;
        /**
         * This field and the next are blank finals set to 2130771996 and 2130771997.
         * fragment_left_in follows at 2130772000, which leaves a gap of two unused numbers.
         */
        public static final int fast_faded_in;
        public static final int fast_faded_out;
        public static final int fragment_left_in = 2130772000;
        public static final int fragment_right_out = 2130772001;
        public static final int tooltip_enter = 2130772013;
        public static final int tooltip_exit = 2130772014;

        static {
            // Assigns the four blank finals of AnimIds once, when AnimIds is first initialized.
            // Each declared blank final has one line here, and none depends on another.
            anim_dialog_popup_in = 2130771980;
            anim_dialog_popup_out = 2130771981;
            fast_faded_in = 2130771996;
            fast_faded_out = 2130771997;
        }
    }

    /**
     * Holds only two fields, and both are blank finals, so no field of this holder is a
     * compile-time constant. Every read initializes the holder at run time. Their values,
     * 2130903064 and 2130903065, form a range that lies between AnimIds and ColorIds.
     */
    public static final class ShareResIds {
        public static final int share_icon_res;
        public static final int share_title_res;

        static {
            // Runs once on first use of ShareResIds and gives the two fields consecutive numbers.
            // Removing either line would leave that blank final unassigned and fail compilation.
            share_icon_res = 2130903064;
            share_title_res = 2130903065;
        }
    }
}
