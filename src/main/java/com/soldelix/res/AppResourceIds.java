/*
 * Holds named int identifiers split into seven nested classes, one per kind of item named in each
 * class name: animations, strings, colors, layouts, drawables, view ids and styles. There are no
 * methods, so callers read the fields directly. Each nested class is its own holder, and its
 * static initializer runs independently of the others. Most fields are constant variables whose
 * values the compiler copies into the code that reads them. A minority are blank finals set in a
 * static block and read from the class at run time. Every value is a literal written here, and
 * none is computed from another.
 */
package com.soldelix.res;

/**
 * Declares no fields or code of its own; it only encloses the seven nested classes. Initializing
 * one nested class does not initialize this class or any sibling, so each nested class's static
 * block runs only when that nested class is first actively used.
 */
public final class AppResourceIds {

	/**
	 * Holds two kinds of field. The 24 fields with an initializer on their declaration are
	 * constant variables: the compiler copies their values into every class that reads them. A
	 * reader compiled against an old value keeps it until it is recompiled, and reading one of
	 * these fields does not initialize AnimRes. The 8 fields declared bare get their values in the
	 * static block at the end. Reading any of them forces AnimRes to initialize first and fetches
	 * the value from this class at run time.
	 */
	public static final class AnimRes {
		/**
		 * The abc_ entries run without a gap from 2130771968 to 2130771977, one value per field in
		 * declaration order. abc_fade_in is the lowest, and abc_slide_out_top, the tenth, is
		 * 2130771968 + 9. No field in AnimRes holds 2130771978 or 2130771979, so the next value
		 * here is anim_dialog_popup_in at 2130771980.
		 */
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
		 * The dialog popup pair sits at 2130771980 and 2130771981. The static block continues the
		 * sequence from 2130771982 with the six anim_video_ fields, so these two are followed in
		 * value directly by fields declared bare below. Value order and declaration order agree in
		 * this stretch, but the two initialization styles are interleaved within it.
		 */
		public static final int anim_dialog_popup_in = 2130771980;
		public static final int anim_dialog_popup_out = 2130771981;
		/**
		 * Blank final. Java requires it to be assigned exactly once in the static initializer
		 * below, and the compiler rejects the class if that assignment is dropped or duplicated.
		 * Because it is not a constant expression, it cannot be a case label in a switch or an
		 * annotation element value; code that branches on it needs if tests instead. The same
		 * holds for every field in this class that is declared without an initializer.
		 */
		public static final int anim_video_footer_hide;
		public static final int anim_video_footer_show;
		public static final int anim_video_header_hide;
		public static final int anim_video_header_show;
		public static final int anim_video_play_operate_hide;
		public static final int anim_video_play_operate_show;
		/**
		 * The four design_ values are consecutive, 2130771990 to 2130771993. The two values just
		 * below them, 2130771988 and 2130771989, belong to no field in AnimRes, since the static
		 * block's last anim_video_ value is 2130771987.
		 */
		public static final int design_bottom_sheet_slide_in = 2130771990;
		public static final int design_bottom_sheet_slide_out = 2130771991;
		public static final int design_snackbar_in = 2130771992;
		public static final int design_snackbar_out = 2130771993;
		/**
		 * fast_faded_in and fast_faded_out take 2130771996 and 2130771997. The two bare fields
		 * declared right after them receive 2130771998 and 2130771999 in the static block, and
		 * fragment_left_in resumes at 2130772000. This run of six values therefore has no gap,
		 * even though a third of it is assigned elsewhere.
		 */
		public static final int fast_faded_in = 2130771996;
		public static final int fast_faded_out = 2130771997;
		/**
		 * Assigned 2130771998 in the static block, one above fast_faded_out; its partner on the
		 * next line gets 2130771999. Like the other bare fields, reading it initializes AnimRes,
		 * and its value is fetched from this class rather than inlined into the reader.
		 */
		public static final int foursquare_down;
		public static final int foursquare_up;
		/**
		 * fragment_left_in and fragment_right_out are 2130772000 and 2130772001. Nothing here
		 * holds 2130772002; push_down_out follows at 2130772003 and push_up_in at 2130772004.
		 * Every value is written out literally, so a field added between these gets no number from
		 * its position alone.
		 */
		public static final int fragment_left_in = 2130772000;
		public static final int fragment_right_out = 2130772001;
		public static final int push_down_out = 2130772003;
		public static final int push_up_in = 2130772004;
		/**
		 * The tooltip pair closes AnimRes at 2130772013 and 2130772014, nine above push_up_in at
		 * 2130772004; no field in this class holds 2130772005 to 2130772012. The tooltip prefix
		 * also appears in LayoutRes, ColorRes and DrawableRes with unrelated values, so the nested
		 * class a name is read through decides which number comes back.
		 */
		public static final int tooltip_enter = 2130772013;
		public static final int tooltip_exit = 2130772014;

		static {
			// The static block runs once, when AnimRes is first initialized, and assigns the eight
			// bare fields in their declaration order. Until it finishes, a qualified read of one
			// of them from code running during that same initialization would see 0. No field
			// initializer in this class reads another field, so nothing here observes that interim
			// 0.
			anim_video_footer_hide = 2130771982;
			anim_video_footer_show = 2130771983;
			anim_video_header_hide = 2130771984;
			anim_video_header_show = 2130771985;
			anim_video_play_operate_hide = 2130771986;
			anim_video_play_operate_show = 2130771987;
			// 2130771998 follows fast_faded_out's 2130771997 directly. This assignment and the
			// next fill the two-value hole between the fast_faded_ pair and fragment_left_in at
			// 2130772000.
			foursquare_down = 2130771998;
			foursquare_up = 2130771999;
		}
	}

	/**
	 * Of its 140 fields, 36 are bare and set in the static block at the end of the class; the rest
	 * are constant variables. The bare ones are interleaved by value with the constants. For
	 * example, str_confirm gets 2131624418 from the static block, str_confirm_delete_pic_video
	 * gets 2131624419 there too, and str_confirming beside them is the inline constant 2131624420.
	 */
	public static final class StringRes {
		/**
		 * The abc_ strings run from 2131623956 to 2131623986, one value per field, 31 fields in
		 * all. The next field, app_name, is 2131623996, so the nine values from 2131623987 to
		 * 2131623995 belong to no field of StringRes.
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
		/**
		 * app_name, appbar_scrolling_view_behavior and bottom_sheet_behavior are 2131623996,
		 * 2131623999 and 2131624005. Declaration order follows the names and the values rise with
		 * it, but the steps between neighbours vary, first 3 and then 6. A field's value therefore
		 * cannot be predicted from its position.
		 */
		public static final int app_name = 2131623996;
		public static final int appbar_scrolling_view_behavior = 2131623999;
		public static final int bottom_sheet_behavior = 2131624005;
		/**
		 * character_counter_pattern, at 2131624038, is 33 above bottom_sheet_behavior. The two
		 * cpb_ fields that follow are the consecutive values 2131624050 and 2131624051.
		 */
		public static final int character_counter_pattern = 2131624038;
		public static final int cpb_default_rotation_speed = 2131624050;
		public static final int cpb_default_sweep_speed = 2131624051;
		/**
		 * First of thirteen bare gallery_ fields. The static block gives them the consecutive
		 * values 2131624181 to 2131624193 in exactly their declaration order. None of them is a
		 * constant variable, so reading any one triggers StringRes initialization, which sets all
		 * 36 bare fields at once.
		 */
		public static final int gallery_delete_one_pic;
		public static final int gallery_delete_one_video;
		/**
		 * The _one and _other names come in pairs whose values differ by one.
		 * gallery_delete_pic_one is 2131624183 and gallery_delete_pic_other is 2131624184, and the
		 * same holds for the video, pic_limit, pic_or_video_limit and video_limit pairs. Each
		 * member is a separate int, and nothing in this class chooses between them.
		 */
		public static final int gallery_delete_pic_one;
		public static final int gallery_delete_pic_other;
		public static final int gallery_delete_tips;
		public static final int gallery_delete_video_one;
		public static final int gallery_delete_video_other;
		public static final int gallery_pic_limit_one;
		public static final int gallery_pic_limit_other;
		public static final int gallery_pic_or_video_limit_one;
		public static final int gallery_pic_or_video_limit_other;
		public static final int gallery_video_limit_one;
		public static final int gallery_video_limit_other;
		/**
		 * Assigned 2131624210 in the static block, seventeen above gallery_video_limit_other. Its
		 * counterpart video_share, near the end of the class, is also bare and gets 2131624783.
		 */
		public static final int image_share;
		/**
		 * The five password_ and path_password_ strings are consecutive, 2131624272 to 2131624276,
		 * and all are set inline, so readers hold copies of these values.
		 */
		public static final int password_toggle_content_description = 2131624272;
		public static final int path_password_eye = 2131624273;
		public static final int path_password_eye_mask_strike_through = 2131624274;
		public static final int path_password_eye_mask_visible = 2131624275;
		public static final int path_password_strike_through = 2131624276;
		public static final int qq_app_id = 2131624345;
		public static final int qq_auth_activity_scheme = 2131624346;
		/**
		 * search_menu_title, at 2131624360, and status_bar_notification_info_overflow, at
		 * 2131624377, stand alone. The str_ fields begin after them at 2131624389 with
		 * str_all_medias.
		 */
		public static final int search_menu_title = 2131624360;
		public static final int status_bar_notification_info_overflow = 2131624377;
		public static final int str_all_medias = 2131624389;
		public static final int str_bluetooth_disconnected_tips = 2131624405;
		public static final int str_bluetooth_sync_failed_tips = 2131624406;
		/**
		 * Bare field set to 2131624408 in the static block, while str_cancel_login right below it
		 * is an inline constant at 2131624409. Two neighbours in value thus differ in how they are
		 * initialized. Moving a field between the two styles changes whether readers inline its
		 * value, so readers must be recompiled whenever a bare field becomes a constant or a
		 * constant's value changes.
		 */
		public static final int str_cancel;
		public static final int str_cancel_login = 2131624409;
		public static final int str_close = 2131624416;
		/**
		 * str_confirm (2131624418) and str_confirm_delete_pic_video (2131624419) are bare, while
		 * str_close (2131624416) and str_confirming (2131624420) are inline. A switch over these
		 * ids can name only the inline ones as case labels.
		 */
		public static final int str_confirm;
		public static final int str_confirm_delete_pic_video;
		public static final int str_confirming = 2131624420;
		public static final int str_continue;
		public static final int str_ingenic_fake_ssl_cert = 2131624478;
		public static final int str_is_not_connected = 2131624482;
		public static final int str_launch_weishi = 2131624484;
		public static final int str_login_failed = 2131624499;
		/**
		 * Three bare fields take 2131624509 to 2131624511, and the three inline str_media_type_
		 * fields continue straight on at 2131624512 to 2131624514. The result is a run of six
		 * consecutive values split evenly between the two initialization styles.
		 */
		public static final int str_media_create_time;
		public static final int str_media_operate_error;
		public static final int str_media_select_confirm;
		public static final int str_media_type_album = 2131624512;
		public static final int str_media_type_picture = 2131624513;
		public static final int str_media_type_video = 2131624514;
		/**
		 * Bare, set to 2131624521 in the static block. It is the only field between
		 * str_media_type_video at 2131624514 and str_no_medias at 2131624532.
		 */
		public static final int str_mobile_data_using_confirm;
		/**
		 * The str_no_ fields alternate in style. str_no_medias is 2131624532 (static block),
		 * str_no_medias_can_import is 2131624533 (inline), str_no_picture is 2131624534 (static),
		 * str_no_remind is 2131624535 (inline) and str_no_video is 2131624536 (static).
		 * Declaration order matches value order across the whole run.
		 */
		public static final int str_no_medias;
		public static final int str_no_medias_can_import = 2131624533;
		public static final int str_no_picture;
		public static final int str_no_remind = 2131624535;
		public static final int str_no_video;
		public static final int str_ok = 2131624538;
		/**
		 * Bare, set to 2131624544; str_ok before it is the inline constant 2131624538. Its video
		 * counterpart, str_video_upload_warn, is also bare, at 2131624715.
		 */
		public static final int str_pic_upload_warn;
		public static final int str_qq_account = 2131624547;
		public static final int str_qq_unbind_success = 2131624548;
		public static final int str_qq_unbind_tips = 2131624549;
		public static final int str_qq_uninstalled_tips;
		public static final int str_quick_start_tips = 2131624558;
		public static final int str_say_something = 2131624621;
		public static final int str_select_all = 2131624624;
		/**
		 * From 2131624634 to 2131624644 the str_share_ fields take every value in turn, and the
		 * two initialization styles mostly alternate. The bare ones are 2131624634, 2131624636,
		 * 2131624640, 2131624642 and 2131624644. The inline ones are 2131624635, 2131624637,
		 * 2131624638, 2131624639, 2131624641 and 2131624643, so the adjacent inline values
		 * 2131624637 to 2131624639 break the pattern.
		 */
		public static final int str_share_failed_tips;
		public static final int str_share_friend = 2131624635;
		public static final int str_share_more;
		public static final int str_share_network_anomaly_tips = 2131624637;
		public static final int str_share_no_network_tips = 2131624638;
		public static final int str_share_qq = 2131624639;
		public static final int str_share_qzone;
		public static final int str_share_sina = 2131624641;
		public static final int str_share_succeed_tips;
		public static final int str_share_wechat = 2131624643;
		public static final int str_share_weishi;
		/**
		 * str_skip is 2131624649 and str_unselect_all is 2131624686. No field of StringRes holds
		 * any of the 36 values between them.
		 */
		public static final int str_skip = 2131624649;
		public static final int str_unselect_all = 2131624686;
		/**
		 * str_upload_cancel_tips is inline at 2131624707, while the next two values, 2131624708
		 * and 2131624709, belong to the bare str_upload_complete_tips and str_upload_prepare_tips.
		 */
		public static final int str_upload_cancel_tips = 2131624707;
		public static final int str_upload_complete_tips;
		public static final int str_upload_prepare_tips;
		public static final int str_video_upload_warn;
		/**
		 * str_web_load_failed_tips and str_web_load_retry_tips are 2131624721 and 2131624722. The
		 * thirteen fields after them continue without a gap to 2131624735, and all are inline.
		 */
		public static final int str_web_load_failed_tips = 2131624721;
		public static final int str_web_load_retry_tips = 2131624722;
		public static final int str_wechat_account = 2131624723;
		public static final int str_weishi_edit_step_1 = 2131624724;
		public static final int str_weishi_edit_step_2 = 2131624725;
		public static final int str_weishi_editor = 2131624726;
		public static final int str_weishi_publish_step_1 = 2131624727;
		public static final int str_weishi_publish_step_2 = 2131624728;
		public static final int str_weishi_share_step_1 = 2131624729;
		public static final int str_weishi_share_step_2 = 2131624730;
		public static final int str_weishi_share_step_3 = 2131624731;
		public static final int str_weishi_share_tilte_1 = 2131624732;
		public static final int str_weishi_share_tilte_2 = 2131624733;
		public static final int str_weishi_share_tilte_3 = 2131624734;
		public static final int str_weishi_share_title = 2131624735;
		/**
		 * The tips_ fields are 2131624745 to 2131624748, then 2131624752 to 2131624754, then
		 * 2131624757. The values missing from those runs belong to no field in StringRes.
		 */
		public static final int tips_get_wifi_info_failed = 2131624745;
		public static final int tips_glass_connect_wifi_failed = 2131624746;
		public static final int tips_glass_wifi_connected = 2131624747;
		public static final int tips_glass_wifi_disconnected = 2131624748;
		public static final int tips_input_wifi_info = 2131624752;
		public static final int tips_input_wifi_password = 2131624753;
		public static final int tips_input_wifi_ssid = 2131624754;
		public static final int tips_wifi_isnot_connected = 2131624757;
		/**
		 * The two v7_preference_ strings are 2131624777 and 2131624778, consecutive and inline.
		 */
		public static final int v7_preference_off = 2131624777;
		public static final int v7_preference_on = 2131624778;
		/**
		 * Bare, set to 2131624783 as the static block's last assignment. The two inline fields
		 * declared after it sit at 2131624788 and 2131624789.
		 */
		public static final int video_share;
		public static final int wx_app_id = 2131624788;
		public static final int wx_app_secret = 2131624789;

		static {
			// The static block assigns the 36 bare fields in declaration order, and the values
			// rise line by line from 2131624181 to 2131624783. The compiler rejects the class if
			// any bare field here is left unassigned or assigned twice.
			gallery_delete_one_pic = 2131624181;
			gallery_delete_one_video = 2131624182;
			gallery_delete_pic_one = 2131624183;
			gallery_delete_pic_other = 2131624184;
			gallery_delete_tips = 2131624185;
			gallery_delete_video_one = 2131624186;
			gallery_delete_video_other = 2131624187;
			gallery_pic_limit_one = 2131624188;
			gallery_pic_limit_other = 2131624189;
			gallery_pic_or_video_limit_one = 2131624190;
			gallery_pic_or_video_limit_other = 2131624191;
			gallery_video_limit_one = 2131624192;
			gallery_video_limit_other = 2131624193;
			image_share = 2131624210;
			// 2131624408 sits between str_bluetooth_sync_failed_tips at 2131624406 and
			// str_cancel_login at 2131624409; no field holds 2131624407.
			str_cancel = 2131624408;
			str_confirm = 2131624418;
			str_confirm_delete_pic_video = 2131624419;
			str_continue = 2131624431;
			str_media_create_time = 2131624509;
			str_media_operate_error = 2131624510;
			str_media_select_confirm = 2131624511;
			str_mobile_data_using_confirm = 2131624521;
			str_no_medias = 2131624532;
			str_no_picture = 2131624534;
			str_no_video = 2131624536;
			str_pic_upload_warn = 2131624544;
			str_qq_uninstalled_tips = 2131624550;
			// These five str_share_ assignments fill alternate slots of the 2131624634 to
			// 2131624644 run. The slots between them are taken by the inline str_share_ constants
			// declared above.
			str_share_failed_tips = 2131624634;
			str_share_more = 2131624636;
			str_share_qzone = 2131624640;
			str_share_succeed_tips = 2131624642;
			str_share_weishi = 2131624644;
			str_upload_complete_tips = 2131624708;
			str_upload_prepare_tips = 2131624709;
			str_video_upload_warn = 2131624715;
			video_share = 2131624783;
		}
	}

	/**
	 * Only three of its 179 fields are bare and set in the static block: app_progress_bar_color,
	 * black and preview_background. Reading any other field does not initialize ColorRes, because
	 * constant variables are resolved at compile time; reading one of those three does.
	 */
	public static final class ColorRes {
		/**
		 * The abc_ colors are consecutive from 2131099656 to 2131099679, 24 fields.
		 * accent_material_dark and accent_material_light continue with no gap at 2131099680 and
		 * 2131099681.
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
		 * album_ui_bg is 2131099687. The values 2131099682 to 2131099686, between the accent pair
		 * and this field, have no field here, and neither has 2131099688, between this field and
		 * app_catogory_bg at 2131099689.
		 */
		public static final int album_ui_bg = 2131099687;
		/**
		 * app_catogory_bg keeps its spelling, and its ws_ counterpart ws_app_catogory_bg uses the
		 * same spelling at 2131099939, 250 above. The name is the only link between a reader and
		 * the number, so renaming either field means renaming it at every reader.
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
		/**
		 * Bare, set to 2131099701 in the static block. This fills the gap between
		 * app_progress_bar_background_color at 2131099700 and app_progress_bar_in_search_color at
		 * 2131099702. Its ws_ counterpart, ws_app_progress_bar_color at 2131099950, is an inline
		 * constant, so the two also differ in whether readers inline them.
		 */
		public static final int app_progress_bar_color;
		public static final int app_progress_bar_in_search_color = 2131099702;
		public static final int app_setting_select_option = 2131099703;
		public static final int app_text = 2131099704;
		public static final int app_text_hint = 2131099705;
		public static final int app_text_press = 2131099706;
		public static final int app_tips = 2131099707;
		public static final int app_translucent_background = 2131099708;
		public static final int background_floating_material_dark = 2131099709;
		public static final int background_floating_material_light = 2131099710;
		public static final int background_material_dark = 2131099711;
		public static final int background_material_light = 2131099712;
		public static final int bg_app_color = 2131099713;
		public static final int bg_back_text = 2131099714;
		/**
		 * Bare, set to 2131099715 in the static block. bg_back_text before it is 2131099714, and
		 * the next field, bright_foreground_disabled_material_dark, is 2131099724, so 2131099716
		 * to 2131099723 have no field. half_alpha_black, further down, is a separate inline
		 * constant at 2131099804.
		 */
		public static final int black;
		public static final int bright_foreground_disabled_material_dark = 2131099724;
		public static final int bright_foreground_disabled_material_light = 2131099725;
		public static final int bright_foreground_inverse_material_dark = 2131099726;
		public static final int bright_foreground_inverse_material_light = 2131099727;
		public static final int bright_foreground_material_dark = 2131099728;
		public static final int bright_foreground_material_light = 2131099729;
		public static final int button_material_dark = 2131099730;
		public static final int button_material_light = 2131099731;
		public static final int color_warning = 2131099748;
		/**
		 * color_white_10, color_white_5, color_white_50 and color_white_80 take 2131099749 to
		 * 2131099752 in that order. That is the text order of the names, not the numeric order of
		 * their suffixes: color_white_5 (2131099750) comes after color_white_10 (2131099749). Code
		 * that assumed the values rise with the suffix digits would pick the wrong field.
		 */
		public static final int color_white_10 = 2131099749;
		public static final int color_white_5 = 2131099750;
		public static final int color_white_50 = 2131099751;
		public static final int color_white_80 = 2131099752;
		/**
		 * The three common_btn_ colors are consecutive, 2131099756 to 2131099758, and each has a
		 * ws_ counterpart near the end of the class at 2131099961 to 2131099963.
		 */
		public static final int common_btn_color = 2131099756;
		public static final int common_btn_color_disabled = 2131099757;
		public static final int common_btn_color_press = 2131099758;
		public static final int cpb_default_color = 2131099763;
		/**
		 * The design_ colors run without a gap from 2131099767 to 2131099777, eleven inline fields
		 * in declaration order.
		 */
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
		public static final int folder_count_text_color = 2131099792;
		public static final int folder_item_divider = 2131099793;
		public static final int folder_item_selected_color = 2131099794;
		public static final int folder_name_text_color = 2131099795;
		public static final int foreground_material_dark = 2131099796;
		public static final int foreground_material_light = 2131099797;
		public static final int gallery_select_mask = 2131099798;
		public static final int gallery_tab_text_color = 2131099799;
		public static final int half_alpha_black = 2131099804;
		public static final int highlighted_text_material_dark = 2131099805;
		public static final int highlighted_text_material_light = 2131099806;
		public static final int hint_text_color_selector = 2131099807;
		/**
		 * The material_ colors run from 2131099826 to 2131099837 with the same text ordering as
		 * the color_white_ fields. material_grey_50 is 2131099833, after material_grey_300 at
		 * 2131099832 and before material_grey_600 at 2131099834.
		 */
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
		/**
		 * Bare, set to 2131099843 in the static block. option_list_divider is 2131099841, so
		 * 2131099842 has no field, and primary_dark_material_dark resumes at 2131099844.
		 * ws_preview_background, later in the class, is an inline constant at 2131099969.
		 */
		public static final int preview_background;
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
		public static final int transparent = 2131099911;
		public static final int tv_cancel_delete_pic_text_color = 2131099912;
		public static final int tv_delete_pic_text_color = 2131099913;
		public static final int tv_folder_tab_text_color = 2131099914;
		public static final int tv_select_text_color = 2131099915;
		public static final int video_progress = 2131099928;
		public static final int video_progress_background = 2131099929;
		public static final int white = 2131099935;
		/**
		 * The ws_ colors start at 2131099938, and most reuse an unprefixed name from earlier in
		 * the class with a different value; ws_app_color is 2131099940, against app_color's
		 * 2131099690. Not every name has a partner: ws_app_three_tab_color has no unprefixed one,
		 * and app_color_cursor at 2131099691 has no ws_ one. Nothing in this class links a ws_
		 * field to its partner.
		 */
		public static final int ws_album_ui_bg = 2131099938;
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
		 * ws_color_warning is 2131099960 and ws_bg_app_color is 2131099958, and no field holds
		 * 2131099959. A similar gap sits before ws_option_list_divider at 2131099968, one value
		 * after ws_gallery_tab_text_color at 2131099966.
		 */
		public static final int ws_color_warning = 2131099960;
		public static final int ws_common_btn_color = 2131099961;
		public static final int ws_common_btn_color_disabled = 2131099962;
		public static final int ws_common_btn_color_press = 2131099963;
		public static final int ws_folder_item_divider = 2131099964;
		public static final int ws_gallery_select_mask = 2131099965;
		public static final int ws_gallery_tab_text_color = 2131099966;
		public static final int ws_option_list_divider = 2131099968;
		public static final int ws_preview_background = 2131099969;
		public static final int ws_prompt_translucent_background = 2131099970;

		static {
			// The three assignments run in rising value order, the same order the fields are
			// declared in.
			app_progress_bar_color = 2131099701;
			black = 2131099715;
			preview_background = 2131099843;
		}
	}

	/**
	 * Six bare fields, whose names begin big_pic, frag_gallery, fragment_select or media_, get
	 * their values in the static block at the end; the other fields are constant variables. As in
	 * the other nested classes, only a read of one of those six makes LayoutRes initialize.
	 */
	public static final class LayoutRes {
		/**
		 * The abc_ layouts take 2131427328 to 2131427354, one value per field in declaration order
		 * with no gap, 27 fields. activity_loading follows at 2131427364.
		 */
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
		 * activity_loading is 2131427364 and activity_root_layout is 2131427369, with 2131427365
		 * to 2131427368 unassigned in this class. activity_share_base takes the next value,
		 * 2131427370.
		 */
		public static final int activity_loading = 2131427364;
		public static final int activity_root_layout = 2131427369;
		public static final int activity_share_base = 2131427370;
		/**
		 * Bare, 2131427374 from the static block. It is not a constant, so each access fetches it
		 * from LayoutRes at run time. Changing the number here therefore reaches readers without
		 * recompiling them, unlike the inline fields around it.
		 */
		public static final int big_pic_preview;
		/**
		 * design_bottom_navigation_item through design_text_input_password_icon run from
		 * 2131427380 to 2131427393. design_menu_item_action_area here is 2131427386, while IdRes
		 * has a field of the same name at 2131296435; the two are distinct ints and are not
		 * interchangeable.
		 */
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
		/**
		 * Bare, assigned 2131427400. fragment_bind_help_tips after it is inline at 2131427405, and
		 * fragment_select_confirm, bare again, is 2131427424.
		 */
		public static final int frag_gallery_video;
		public static final int fragment_bind_help_tips = 2131427405;
		public static final int fragment_select_confirm;
		public static final int gallery_common_titlebar = 2131427429;
		/**
		 * The layout_ fields rise from 2131427435 to 2131427471 in declaration order but skip
		 * several values. Examples are 2131427443, between layout_full_screen_fragment
		 * (2131427442) and layout_help_tips (2131427444), and 2131427448 and 2131427449, just
		 * before layout_multi_choose_preference (2131427450).
		 */
		public static final int layout_common_titlebar = 2131427435;
		public static final int layout_confirm_dialog = 2131427436;
		public static final int layout_confirm_fragment = 2131427437;
		public static final int layout_confirm_fragment_height_self_adaption = 2131427438;
		public static final int layout_dialog_base = 2131427439;
		public static final int layout_divider_preference = 2131427440;
		public static final int layout_folder_tab_item = 2131427441;
		public static final int layout_full_screen_fragment = 2131427442;
		public static final int layout_help_tips = 2131427444;
		public static final int layout_info_preference = 2131427445;
		public static final int layout_input_dialog_content = 2131427446;
		public static final int layout_input_fragment = 2131427447;
		public static final int layout_multi_choose_preference = 2131427450;
		public static final int layout_no_medias = 2131427453;
		public static final int layout_progress_preference = 2131427454;
		public static final int layout_prompt_fragment = 2131427456;
		public static final int layout_share_item = 2131427458;
		public static final int layout_share_select_fragment = 2131427459;
		public static final int layout_switch_preference = 2131427462;
		public static final int layout_text_preference = 2131427463;
		public static final int layout_tip_preference = 2131427464;
		public static final int layout_two_input_dialog_content = 2131427466;
		public static final int layout_two_input_fragment = 2131427467;
		public static final int layout_webview_fragment = 2131427470;
		public static final int layout_weishi_share_fragment = 2131427471;
		/**
		 * media_folder_preview, media_folder_preview_item and media_pager_item are bare and
		 * receive the consecutive values 2131427479 to 2131427481. The notification_ fields that
		 * follow start at 2131427488.
		 */
		public static final int media_folder_preview;
		public static final int media_folder_preview_item;
		public static final int media_pager_item;
		/**
		 * The notification_ layouts are consecutive from 2131427488 to 2131427502 in declaration
		 * order, and all are inline.
		 */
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
		/**
		 * preference is 2131427506, and the preference_ fields run on to 2131427515. StyleRes has
		 * a field named Preference with a capital P at 2131689685; Java names are case-sensitive,
		 * so the two are separate fields in separate classes.
		 */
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
		/**
		 * The skin_ layouts take 2131427526 to 2131427532. support_simple_spinner_dropdown_item
		 * and tooltip continue the run at 2131427533 and 2131427534, the highest value in
		 * LayoutRes.
		 */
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
			// The static block sets the six bare fields in rising value order. The three media_
			// values are consecutive, while the other three are spread out between inline
			// constants.
			big_pic_preview = 2131427374;
			frag_gallery_video = 2131427400;
			fragment_select_confirm = 2131427424;
			media_folder_preview = 2131427479;
			media_folder_preview_item = 2131427480;
			media_pager_item = 2131427481;
		}
	}

	/**
	 * Only ic_video_play and ic_video_stop are bare; both are set in the static block and bracket
	 * the inline ic_video_play_ fields by value. ic_video_play is 2131231124, the three inline
	 * variants take 2131231125 to 2131231127, and ic_video_stop is 2131231128.
	 */
	public static final class DrawableRes {
		/**
		 * The abc_ drawables run from 2131230735 to 2131230817, one value per field with no gap,
		 * 83 fields in all.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230735;
		public static final int abc_action_bar_item_background_material = 2131230736;
		public static final int abc_btn_borderless_material = 2131230737;
		public static final int abc_btn_check_material = 2131230738;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;
		public static final int abc_btn_colored_material = 2131230741;
		public static final int abc_btn_default_mtrl_shape = 2131230742;
		public static final int abc_btn_radio_material = 2131230743;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230744;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230745;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230746;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230747;
		public static final int abc_cab_background_internal_bg = 2131230748;
		public static final int abc_cab_background_top_material = 2131230749;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230750;
		public static final int abc_control_background_material = 2131230751;
		public static final int abc_dialog_material_background = 2131230752;
		public static final int abc_edit_text_material = 2131230753;
		public static final int abc_ic_ab_back_material = 2131230754;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230755;
		public static final int abc_ic_clear_material = 2131230756;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230757;
		public static final int abc_ic_go_search_api_material = 2131230758;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230759;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230760;
		public static final int abc_ic_menu_overflow_material = 2131230761;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230762;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230763;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230764;
		public static final int abc_ic_search_api_material = 2131230765;
		public static final int abc_ic_star_black_16dp = 2131230766;
		public static final int abc_ic_star_black_36dp = 2131230767;
		public static final int abc_ic_star_black_48dp = 2131230768;
		public static final int abc_ic_star_half_black_16dp = 2131230769;
		public static final int abc_ic_star_half_black_36dp = 2131230770;
		public static final int abc_ic_star_half_black_48dp = 2131230771;
		public static final int abc_ic_voice_search_api_material = 2131230772;
		public static final int abc_item_background_holo_dark = 2131230773;
		public static final int abc_item_background_holo_light = 2131230774;
		public static final int abc_list_divider_mtrl_alpha = 2131230775;
		public static final int abc_list_focused_holo = 2131230776;
		public static final int abc_list_longpressed_holo = 2131230777;
		public static final int abc_list_pressed_holo_dark = 2131230778;
		public static final int abc_list_pressed_holo_light = 2131230779;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230780;
		public static final int abc_list_selector_background_transition_holo_light = 2131230781;
		public static final int abc_list_selector_disabled_holo_dark = 2131230782;
		public static final int abc_list_selector_disabled_holo_light = 2131230783;
		public static final int abc_list_selector_holo_dark = 2131230784;
		public static final int abc_list_selector_holo_light = 2131230785;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;
		public static final int abc_popup_background_mtrl_mult = 2131230787;
		public static final int abc_ratingbar_indicator_material = 2131230788;
		public static final int abc_ratingbar_material = 2131230789;
		public static final int abc_ratingbar_small_material = 2131230790;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230795;
		public static final int abc_seekbar_thumb_material = 2131230796;
		public static final int abc_seekbar_tick_mark_material = 2131230797;
		public static final int abc_seekbar_track_material = 2131230798;
		public static final int abc_spinner_mtrl_am_alpha = 2131230799;
		public static final int abc_spinner_textfield_background_material = 2131230800;
		public static final int abc_switch_thumb_material = 2131230801;
		public static final int abc_switch_track_mtrl_alpha = 2131230802;
		public static final int abc_tab_indicator_material = 2131230803;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230804;
		public static final int abc_text_cursor_material = 2131230805;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230806;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230807;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230808;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230809;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230811;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230812;
		public static final int abc_textfield_default_mtrl_alpha = 2131230813;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;
		public static final int abc_textfield_search_material = 2131230816;
		public static final int abc_vector_test = 2131230817;
		/**
		 * all_select_bg is 2131230827, ten above abc_vector_test at 2131230817. Its counterpart
		 * ws_all_select_bg is 2131231493, and the ws_ drawables at the end of the class pair with
		 * unprefixed names just as the ws_ colors do in ColorRes.
		 */
		public static final int all_select_bg = 2131230827;
		public static final int avd_hide_password = 2131230833;
		public static final int avd_show_password = 2131230834;
		public static final int bg_back_icon = 2131230837;
		public static final int bg_checkbox = 2131230839;
		public static final int bg_divider = 2131230841;
		public static final int bg_round_button_with_shadow = 2131230848;
		public static final int bg_weishi_share = 2131230854;
		public static final int big_play_btn = 2131230856;
		public static final int checkbox_no_remind_selector = 2131230883;
		public static final int common_progress_bg = 2131230905;
		public static final int cursor_background = 2131230912;
		public static final int design_bottom_navigation_item_background = 2131230916;
		public static final int design_fab_background = 2131230917;
		public static final int design_ic_visibility = 2131230918;
		public static final int design_ic_visibility_off = 2131230919;
		public static final int design_password_eye = 2131230920;
		public static final int design_snackbar_background = 2131230921;
		public static final int dialog_another_choice_bg = 2131230922;
		public static final int dialog_app_color_choice_bg = 2131230923;
		public static final int dialog_first_choice_bg = 2131230924;
		public static final int drawable_folder_tab_selector = 2131230926;
		public static final int drawable_prompt_background = 2131230927;
		public static final int drawable_red_dot = 2131230928;
		public static final int edit_with_stroke_bg = 2131230929;
		/**
		 * edit_with_stroke_bg, at 2131230929, is followed by folder_list_selector at 2131231073.
		 * DrawableRes has no field for any of the 143 values in between.
		 */
		public static final int folder_list_selector = 2131231073;
		public static final int gallery_seek_bar = 2131231074;
		public static final int gallery_tab_indicator = 2131231075;
		/**
		 * Here it is a constant variable that readers inline, while the same name in IdRes is bare
		 * and set in that class's static block, so the two also differ in how they are
		 * initialized.
		 */
		public static final int gallery_video_progress = 2131231076;
		/**
		 * hide_password is 2131231088 and show_password is 2131231367. The similarly named
		 * avd_hide_password and avd_show_password are separate fields at 2131230833 and
		 * 2131230834.
		 */
		public static final int hide_password = 2131231088;
		public static final int highlight_positive_button_bg = 2131231089;
		public static final int highlight_positive_button_normal = 2131231090;
		public static final int highlight_positive_button_press = 2131231091;
		public static final int ic_all_select = 2131231092;
		public static final int ic_all_select_checked = 2131231093;
		public static final int ic_back = 2131231094;
		public static final int ic_back_pressed = 2131231095;
		public static final int ic_checkbox_checked = 2131231109;
		public static final int ic_down = 2131231110;
		public static final int ic_loading = 2131231114;
		/**
		 * ic_long_pressic_delete and its _normal and _not_click variants are 2131231115 to
		 * 2131231117. long_pressic_delete, without the ic_ prefix, is a separate field at
		 * 2131231267.
		 */
		public static final int ic_long_pressic_delete = 2131231115;
		public static final int ic_long_pressic_delete_normal = 2131231116;
		public static final int ic_long_pressic_delete_not_click = 2131231117;
		public static final int ic_long_pressic_share_normal = 2131231118;
		public static final int ic_optional = 2131231119;
		public static final int ic_return = 2131231120;
		public static final int ic_selected = 2131231121;
		public static final int ic_setting_next = 2131231122;
		public static final int ic_up = 2131231123;
		/**
		 * Bare, assigned 2131231124 in the static block at the end of DrawableRes. Reading it
		 * therefore initializes DrawableRes, whereas reading ic_video_play_press on the next line
		 * does not.
		 */
		public static final int ic_video_play;
		public static final int ic_video_play_press = 2131231125;
		public static final int ic_video_play_small = 2131231126;
		public static final int ic_video_play_thumbnail = 2131231127;
		public static final int ic_video_stop;
		public static final int icon_back_black = 2131231131;
		public static final int icon_back_white = 2131231133;
		/**
		 * The icon_ fields are not consecutive. icon_back_black is 2131231131 and icon_back_white
		 * is 2131231133, and icon_glass_white jumps to 2131231193.
		 */
		public static final int icon_glass_white = 2131231193;
		public static final int icon_multi_choice = 2131231202;
		public static final int icon_next_step = 2131231205;
		public static final int icon_prompt = 2131231209;
		public static final int icon_question = 2131231210;
		public static final int icon_qzone = 2131231212;
		public static final int icon_share_confirm = 2131231216;
		public static final int icon_share_more = 2131231217;
		public static final int icon_take_photo = 2131231221;
		public static final int icon_text_embellish = 2131231222;
		public static final int icon_upload = 2131231245;
		public static final int icon_weishi = 2131231251;
		public static final int icon_weishi_big = 2131231252;
		public static final int input_dialog_edit_background = 2131231256;
		public static final int inset_no_medias = 2131231257;
		public static final int long_pressic_delete = 2131231267;
		public static final int navigation_empty_icon = 2131231271;
		public static final int new_media_label = 2131231272;
		public static final int no_remind_checked = 2131231274;
		public static final int no_remind_unchecked = 2131231275;
		public static final int normal_list_item_bg = 2131231298;
		public static final int normal_positive_button_bg = 2131231299;
		public static final int normal_positive_button_normal = 2131231300;
		public static final int normal_positive_button_press = 2131231301;
		public static final int normal_progress = 2131231302;
		public static final int notification_action_background = 2131231303;
		public static final int notification_bg = 2131231304;
		public static final int notification_bg_low = 2131231305;
		public static final int notification_bg_low_normal = 2131231306;
		public static final int notification_bg_low_pressed = 2131231307;
		public static final int notification_bg_normal = 2131231308;
		public static final int notification_bg_normal_pressed = 2131231309;
		public static final int notification_icon_background = 2131231310;
		public static final int notification_template_icon_bg = 2131231311;
		public static final int notification_template_icon_low_bg = 2131231312;
		public static final int notification_tile_bg = 2131231313;
		public static final int notify_panel_notification_icon_bg = 2131231314;
		public static final int oprator_bg_mask = 2131231315;
		public static final int oprator_footer_bg_mask = 2131231316;
		public static final int pic_thumb_bg = 2131231317;
		public static final int pic_thumb_mask = 2131231318;
		public static final int progressbar_background = 2131231333;
		public static final int pull_down_loading = 2131231334;
		public static final int pull_down_loading_rotate = 2131231335;
		public static final int show_password = 2131231367;
		public static final int skin_btn_check = 2131231369;
		public static final int skin_btn_check_box = 2131231370;
		public static final int skin_btn_check_box_outline_blank = 2131231371;
		public static final int skin_btn_radio = 2131231374;
		public static final int skin_btn_radio_checked = 2131231375;
		public static final int skin_btn_radio_unchecked = 2131231376;
		public static final int something_wrong = 2131231456;
		public static final int switch_btn_selector = 2131231460;
		public static final int switch_off = 2131231461;
		public static final int switch_on = 2131231462;
		public static final int title_icon_selector = 2131231476;
		public static final int tooltip_frame_dark = 2131231477;
		public static final int tooltip_frame_light = 2131231478;
		public static final int weishi_share_bg_1 = 2131231490;
		public static final int weishi_share_bg_2 = 2131231491;
		public static final int weishi_share_bg_3 = 2131231492;
		/**
		 * The ws_ drawables from 2131231493 to 2131231543 rise in declaration order with gaps; for
		 * example, 2131231494 lies between ws_all_select_bg and ws_bg_checkbox at 2131231495. All
		 * of them are inline constants.
		 */
		public static final int ws_all_select_bg = 2131231493;
		public static final int ws_bg_checkbox = 2131231495;
		public static final int ws_common_progress_bg = 2131231499;
		public static final int ws_cursor_background = 2131231500;
		public static final int ws_highlight_positive_button_bg = 2131231511;
		public static final int ws_highlight_positive_button_normal = 2131231512;
		public static final int ws_highlight_positive_button_press = 2131231513;
		public static final int ws_ic_all_select = 2131231514;
		public static final int ws_ic_all_select_checked = 2131231515;
		public static final int ws_ic_long_pressic_delete = 2131231516;
		public static final int ws_ic_long_pressic_delete_not_click = 2131231517;
		public static final int ws_ic_selected = 2131231518;
		public static final int ws_ic_setting_next = 2131231519;
		public static final int ws_icon_back_black = 2131231521;
		public static final int ws_icon_glass_white = 2131231527;
		public static final int ws_icon_multi_choice = 2131231529;
		public static final int ws_icon_question = 2131231531;
		public static final int ws_inset_no_medias = 2131231533;
		public static final int ws_long_pressic_delete = 2131231534;
		public static final int ws_new_media_label = 2131231536;
		public static final int ws_normal_list_item_bg = 2131231538;
		public static final int ws_normal_positive_button_bg = 2131231539;
		public static final int ws_normal_positive_button_normal = 2131231540;
		public static final int ws_normal_positive_button_press = 2131231541;
		public static final int ws_pic_thumb_bg = 2131231542;
		public static final int ws_pic_thumb_mask = 2131231543;

		static {
			// Two assignments in rising order. ic_video_stop's 2131231128 is four above
			// ic_video_play's 2131231124, with the inline ic_video_play_press, ic_video_play_small
			// and ic_video_play_thumbnail in between.
			ic_video_play = 2131231124;
			ic_video_stop = 2131231128;
		}
	}

	/**
	 * Holds 38 bare fields set in its static block, more than any other nested class. Reading
	 * names such as media_cbx, tv_tips or req_code_play_video therefore forces IdRes to
	 * initialize, and none of those fields can be a switch case label. The remaining fields are
	 * constant variables that readers inline.
	 */
	public static final class IdRes {
		/**
		 * action0 is 2131296266, and the action_ fields continue to action_mode_close_button at
		 * 2131296283. They skip 2131296277, between action_divider and action_image, and
		 * action_text resumes at 2131296295.
		 */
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
		 * Of the btn_ ids, only btn_confirm_dialog_cancel and btn_confirm_dialog_ok are adjacent,
		 * at 2131296345 and 2131296346. The others are spread between 2131296341 and 2131296365.
		 */
		public static final int btn_cancel = 2131296341;
		public static final int btn_confirm_dialog_cancel = 2131296345;
		public static final int btn_confirm_dialog_ok = 2131296346;
		public static final int btn_launch_app = 2131296354;
		public static final int btn_negative = 2131296357;
		public static final int btn_positive = 2131296365;
		public static final int buttonPanel = 2131296379;
		public static final int cancel_action = 2131296388;
		/**
		 * Bare, 2131296389 from the static block. It sits between the inline cancel_action at
		 * 2131296388 and center at 2131296390, so three consecutive values use two initialization
		 * styles.
		 */
		public static final int cbx_all_select;
		public static final int center = 2131296390;
		public static final int center_horizontal = 2131296393;
		public static final int center_vertical = 2131296394;
		public static final int chains = 2131296395;
		public static final int checkbox = 2131296397;
		public static final int chronometer = 2131296398;
		/**
		 * circularProgress (2131296400) and civ_crop_image_view (2131296401) are both bare and
		 * consecutive. chronometer before them is inline at 2131296398, and clip_horizontal after
		 * them is inline at 2131296403.
		 */
		public static final int circularProgress;
		public static final int civ_crop_image_view;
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
		public static final int edt_share_input = 2131296472;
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
		/**
		 * Bare, at 2131296512. fixed before it is 2131296511 and fl_content_container after it is
		 * 2131296514, so 2131296513 has no field.
		 */
		public static final int fl_cbx_mask;
		public static final int fl_content_container = 2131296514;
		public static final int fl_fragment_content_container = 2131296516;
		public static final int fl_popup_tips_container = 2131296519;
		public static final int fl_popup_windows_container = 2131296520;
		public static final int fl_prompt_content = 2131296523;
		public static final int footer_divider = 2131296525;
		public static final int forever = 2131296526;
		/**
		 * First of thirteen bare gallery_ ids, which the static block sets to the consecutive
		 * values 2131296533 to 2131296545 in declaration order, from gallery_image_footer to
		 * gallery_video_time_end. ghost_view continues inline at 2131296546.
		 */
		public static final int gallery_image_footer;
		public static final int gallery_image_goback;
		public static final int gallery_image_header;
		public static final int gallery_image_share;
		public static final int gallery_video_conatiner;
		public static final int gallery_video_footer;
		public static final int gallery_video_goback;
		public static final int gallery_video_header;
		public static final int gallery_video_play_btn;
		/**
		 * The same name exists in DrawableRes with the value 2131231076. This one is 2131296542,
		 * a different id.
		 */
		public static final int gallery_video_progress;
		public static final int gallery_video_share;
		public static final int gallery_video_time_begin;
		public static final int gallery_video_time_end;
		public static final int ghost_view = 2131296546;
		public static final int gone = 2131296548;
		public static final int home = 2131296559;
		public static final int homeAsUp = 2131296560;
		public static final int icon = 2131296565;
		public static final int icon_frame = 2131296568;
		public static final int icon_group = 2131296569;
		public static final int icon_list_view = 2131296571;
		public static final int ifRoom = 2131296574;
		public static final int image = 2131296575;
		/**
		 * Bare, 2131296577. image before it is inline at 2131296575, and info after it is inline
		 * at 2131296584.
		 */
		public static final int image_previews;
		public static final int info = 2131296584;
		public static final int input_edittext = 2131296587;
		public static final int invisible = 2131296590;
		public static final int is_password_showed = 2131296591;
		public static final int italic = 2131296592;
		public static final int item_touch_helper_previous_elevation = 2131296595;
		public static final int iv_back = 2131296597;
		/**
		 * iv_delete, iv_new_media_label, iv_thumb_mask and iv_video_play_btn are bare, at
		 * 2131296603, 2131296615, 2131296627 and 2131296637. The iv_ fields between them are
		 * inline; for example, iv_tip at 2131296628 comes directly after iv_thumb_mask.
		 */
		public static final int iv_delete;
		public static final int iv_icon = 2131296609;
		public static final int iv_new_media_label;
		public static final int iv_next = 2131296618;
		public static final int iv_pic = 2131296620;
		public static final int iv_share_confirm = 2131296625;
		public static final int iv_thumb_mask;
		public static final int iv_tip = 2131296628;
		public static final int iv_tips = 2131296629;
		public static final int iv_video_play_btn;
		public static final int largeLabel = 2131296639;
		public static final int layout_titlebar = 2131296645;
		public static final int left = 2131296647;
		public static final int line1 = 2131296652;
		public static final int line3 = 2131296653;
		public static final int list = 2131296655;
		public static final int listMode = 2131296656;
		public static final int list_item = 2131296657;
		public static final int ll_input = 2131296668;
		public static final int ll_option_list = 2131296672;
		public static final int ll_prompt_fragment_content = 2131296674;
		public static final int ll_share_select_content = 2131296676;
		public static final int ll_tips_container = 2131296677;
		public static final int main_pager_fake_status_bar = 2131296695;
		public static final int masked = 2131296696;
		public static final int media_actions = 2131296697;
		/**
		 * The five media_ ids from media_cbx to media_thumb are bare and consecutive, 2131296698
		 * to 2131296702, and the static block sets them in that order. media_actions just before
		 * them is inline at 2131296697, and message just after is inline at 2131296703.
		 */
		public static final int media_cbx;
		public static final int media_cbx_clickarea;
		public static final int media_mask;
		public static final int media_placeholder;
		public static final int media_thumb;
		public static final int message = 2131296703;
		public static final int middle = 2131296704;
		public static final int mini = 2131296705;
		public static final int multiply = 2131296717;
		public static final int navigation_header_container = 2131296734;
		public static final int never = 2131296735;
		/**
		 * Bare, 2131296737. none, declared right after it, is the inline constant 2131296738.
		 */
		public static final int no_thumb_photo_container;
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
		public static final int pb_processing = 2131296757;
		public static final int pb_progressing = 2131296758;
		public static final int percent = 2131296759;
		public static final int pin = 2131296762;
		public static final int progress_circular = 2131296768;
		public static final int progress_horizontal = 2131296769;
		public static final int radio = 2131296785;
		/**
		 * The four req_code_ fields are bare and consecutive, 2131296794 to 2131296797. radio
		 * before them is 2131296785 and right after them is 2131296845, so they occupy a stretch
		 * that no inline field uses.
		 */
		public static final int req_code_delete_media;
		public static final int req_code_play_video;
		public static final int req_code_share_media;
		public static final int req_code_show_big_pic;
		public static final int right = 2131296845;
		public static final int right_icon = 2131296847;
		public static final int right_side = 2131296848;
		public static final int rl_dialog_content = 2131296853;
		public static final int rl_main_tips = 2131296859;
		public static final int rl_process_background = 2131296861;
		public static final int rl_processing_cover = 2131296862;
		public static final int rl_prompt_fragment_ctn = 2131296863;
		public static final int rl_second_input = 2131296864;
		public static final int root_view = 2131296868;
		public static final int save_image_matrix = 2131296875;
		public static final int save_non_transition_alpha = 2131296876;
		public static final int save_scale_type = 2131296877;
		public static final int sb_upload = 2131296879;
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
		/**
		 * Bare, at 2131296995, between textinput_error (2131296992) and the inline time at
		 * 2131296996.
		 */
		public static final int thumb_preview_list_view;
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
		/**
		 * The bare tv_ ids are tv_add_date, tv_empty_tips, tv_quick_start_tips, tv_tips and
		 * tv_video_duration, interleaved with inline tv_ ids. tv_tips at 2131297074 comes just
		 * before the inline tv_title at 2131297075.
		 */
		public static final int tv_add_date;
		public static final int tv_confirm_fragment_content = 2131297034;
		public static final int tv_content = 2131297037;
		public static final int tv_empty_tips;
		public static final int tv_failed_tips = 2131297042;
		public static final int tv_header_cancel = 2131297046;
		public static final int tv_main_tips = 2131297049;
		public static final int tv_prompt_dialog_subtitle = 2131297057;
		public static final int tv_prompt_dialog_title = 2131297058;
		public static final int tv_quick_start_tips;
		public static final int tv_retry = 2131297060;
		public static final int tv_select_all = 2131297064;
		public static final int tv_sub_tips_1 = 2131297068;
		public static final int tv_sub_tips_2 = 2131297069;
		public static final int tv_sub_title = 2131297070;
		public static final int tv_tips;
		public static final int tv_title = 2131297075;
		public static final int tv_upload_tips = 2131297080;
		public static final int tv_video_duration;
		public static final int tv_warning = 2131297083;
		public static final int uniform = 2131297084;
		public static final int up = 2131297085;
		public static final int useLogo = 2131297086;
		public static final int v_divider = 2131297088;
		public static final int v_indicator = 2131297089;
		public static final int view_offset_helper = 2131297098;
		public static final int visible = 2131297101;
		public static final int webview = 2131297104;
		public static final int withText = 2131297112;
		public static final int wrap = 2131297113;
		public static final int wrap_content = 2131297114;

		static {
			// The static block assigns all 38 bare ids in declaration order with rising values,
			// from cbx_all_select at 2131296389 to tv_video_duration at 2131297082. All of these
			// assignments run together when IdRes first initializes, so reading any one bare id
			// sets every one of them.
			cbx_all_select = 2131296389;
			circularProgress = 2131296400;
			civ_crop_image_view = 2131296401;
			fl_cbx_mask = 2131296512;
			gallery_image_footer = 2131296533;
			gallery_image_goback = 2131296534;
			gallery_image_header = 2131296535;
			gallery_image_share = 2131296536;
			gallery_video_conatiner = 2131296537;
			gallery_video_footer = 2131296538;
			gallery_video_goback = 2131296539;
			gallery_video_header = 2131296540;
			gallery_video_play_btn = 2131296541;
			gallery_video_progress = 2131296542;
			gallery_video_share = 2131296543;
			gallery_video_time_begin = 2131296544;
			gallery_video_time_end = 2131296545;
			image_previews = 2131296577;
			iv_delete = 2131296603;
			iv_new_media_label = 2131296615;
			iv_thumb_mask = 2131296627;
			iv_video_play_btn = 2131296637;
			media_cbx = 2131296698;
			media_cbx_clickarea = 2131296699;
			media_mask = 2131296700;
			media_placeholder = 2131296701;
			media_thumb = 2131296702;
			no_thumb_photo_container = 2131296737;
			// 2131296794 to 2131296797 go to the req_code_ fields in the order they are declared:
			// delete, play, share, show.
			req_code_delete_media = 2131296794;
			req_code_play_video = 2131296795;
			req_code_share_media = 2131296796;
			req_code_show_big_pic = 2131296797;
			thumb_preview_list_view = 2131296995;
			tv_add_date = 2131297027;
			tv_empty_tips = 2131297041;
			tv_quick_start_tips = 2131297059;
			tv_tips = 2131297074;
			tv_video_duration = 2131297082;
		}
	}

	/**
	 * Declaration order is not value order in this class.
	 * Base_DialogWindowTitleBackground_AppCompat is 2131689492 yet is declared before
	 * Base_DialogWindowTitle_AppCompat at 2131689491. Only two fields, another_choice_no_shadow
	 * and first_choice_no_shadow, are bare; every other field is a constant variable.
	 */
	public static final class StyleRes {
		/**
		 * The three AlertDialog_ styles are 2131689475 to 2131689477. AppConfirmDialog, at
		 * 2131689483, comes after the four Animation_ styles at 2131689478 to 2131689481, and no
		 * field holds 2131689482.
		 */
		public static final int AlertDialog_AppCompat = 2131689475;
		public static final int AlertDialog_AppCompat_Light = 2131689476;
		public static final int AlertDialog_SkinCompat = 2131689477;
		public static final int Animation_AppCompat_Dialog = 2131689478;
		public static final int Animation_AppCompat_DropDownUp = 2131689479;
		public static final int Animation_AppCompat_Tooltip = 2131689480;
		public static final int Animation_Design_BottomSheetDialog = 2131689481;
		public static final int AppConfirmDialog = 2131689483;
		public static final int Base_AlertDialog_AppCompat = 2131689486;
		public static final int Base_AlertDialog_AppCompat_Light = 2131689487;
		public static final int Base_Animation_AppCompat_Dialog = 2131689488;
		public static final int Base_Animation_AppCompat_DropDownUp = 2131689489;
		public static final int Base_Animation_AppCompat_Tooltip = 2131689490;
		/**
		 * Declared above Base_DialogWindowTitle_AppCompat but one value higher, 2131689492 against
		 * 2131689491. The values put the shorter name first while the declarations put the longer
		 * one first, so the next free value cannot be found by reading positions.
		 */
		public static final int Base_DialogWindowTitleBackground_AppCompat = 2131689492;
		public static final int Base_DialogWindowTitle_AppCompat = 2131689491;
		public static final int Base_TextAppearance_AppCompat = 2131689493;
		public static final int Base_TextAppearance_AppCompat_Body1 = 2131689494;
		public static final int Base_TextAppearance_AppCompat_Body2 = 2131689495;
		public static final int Base_TextAppearance_AppCompat_Button = 2131689496;
		public static final int Base_TextAppearance_AppCompat_Caption = 2131689497;
		public static final int Base_TextAppearance_AppCompat_Display1 = 2131689498;
		public static final int Base_TextAppearance_AppCompat_Display2 = 2131689499;
		public static final int Base_TextAppearance_AppCompat_Display3 = 2131689500;
		public static final int Base_TextAppearance_AppCompat_Display4 = 2131689501;
		public static final int Base_TextAppearance_AppCompat_Headline = 2131689502;
		public static final int Base_TextAppearance_AppCompat_Inverse = 2131689503;
		public static final int Base_TextAppearance_AppCompat_Large = 2131689504;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131689505;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689506;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689507;
		public static final int Base_TextAppearance_AppCompat_Medium = 2131689508;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131689509;
		public static final int Base_TextAppearance_AppCompat_Menu = 2131689510;
		public static final int Base_TextAppearance_AppCompat_SearchResult = 2131689511;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131689512;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131689513;
		public static final int Base_TextAppearance_AppCompat_Small = 2131689514;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131689515;
		public static final int Base_TextAppearance_AppCompat_Subhead = 2131689516;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131689517;
		public static final int Base_TextAppearance_AppCompat_Title = 2131689518;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131689519;
		public static final int Base_TextAppearance_AppCompat_Tooltip = 2131689520;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689521;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689522;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689523;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689524;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689525;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689526;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689527;
		public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131689528;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689529;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131689530;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131689531;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131689532;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689533;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689534;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689535;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131689536;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689537;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689538;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689539;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689540;
		/**
		 * The seven Base_ThemeOverlay_ styles, 2131689555 to 2131689561, are declared before the
		 * Base_Theme_ styles, whose values are lower at 2131689541 to 2131689554. The Base_V11_
		 * entries resume at 2131689562.
		 */
		public static final int Base_ThemeOverlay_AppCompat = 2131689555;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131689556;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 2131689557;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131689558;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131689559;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131689560;
		public static final int Base_ThemeOverlay_AppCompat_Light = 2131689561;
		public static final int Base_Theme_AppCompat = 2131689541;
		public static final int Base_Theme_AppCompat_CompactMenu = 2131689542;
		public static final int Base_Theme_AppCompat_Dialog = 2131689543;
		/**
		 * Base_Theme_AppCompat_DialogWhenLarge is 2131689547, above the three
		 * Base_Theme_AppCompat_Dialog_ styles declared after it at 2131689544 to 2131689546. The
		 * Light variants show the same swap: 2131689554 against 2131689551 to 2131689553.
		 */
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131689547;
		public static final int Base_Theme_AppCompat_Dialog_Alert = 2131689544;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131689545;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131689546;
		public static final int Base_Theme_AppCompat_Light = 2131689548;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131689549;
		public static final int Base_Theme_AppCompat_Light_Dialog = 2131689550;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131689554;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131689551;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131689552;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131689553;
		/**
		 * Each Base_V11, Base_V21 and Base_V7 ThemeOverlay style is declared before the matching
		 * Theme styles but has a higher value. Base_V11_ThemeOverlay_AppCompat_Dialog is
		 * 2131689564, while Base_V11_Theme_AppCompat_Dialog is 2131689562.
		 */
		public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131689564;
		public static final int Base_V11_Theme_AppCompat_Dialog = 2131689562;
		public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131689563;
		public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131689565;
		public static final int Base_V12_Widget_AppCompat_EditText = 2131689566;
		public static final int Base_V14_Widget_Design_AppBarLayout = 2131689567;
		public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131689572;
		public static final int Base_V21_Theme_AppCompat = 2131689568;
		public static final int Base_V21_Theme_AppCompat_Dialog = 2131689569;
		public static final int Base_V21_Theme_AppCompat_Light = 2131689570;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131689571;
		public static final int Base_V21_Widget_Design_AppBarLayout = 2131689573;
		public static final int Base_V22_Theme_AppCompat = 2131689574;
		public static final int Base_V22_Theme_AppCompat_Light = 2131689575;
		public static final int Base_V23_Theme_AppCompat = 2131689576;
		public static final int Base_V23_Theme_AppCompat_Light = 2131689577;
		public static final int Base_V26_Theme_AppCompat = 2131689578;
		public static final int Base_V26_Theme_AppCompat_Light = 2131689579;
		public static final int Base_V26_Widget_AppCompat_Toolbar = 2131689580;
		public static final int Base_V26_Widget_Design_AppBarLayout = 2131689581;
		public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131689586;
		public static final int Base_V7_Theme_AppCompat = 2131689582;
		public static final int Base_V7_Theme_AppCompat_Dialog = 2131689583;
		public static final int Base_V7_Theme_AppCompat_Light = 2131689584;
		public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131689585;
		public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131689587;
		public static final int Base_V7_Widget_AppCompat_EditText = 2131689588;
		public static final int Base_V7_Widget_AppCompat_Toolbar = 2131689589;
		public static final int Base_Widget_AppCompat_ActionBar = 2131689590;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131689591;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131689592;
		public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131689593;
		public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131689594;
		public static final int Base_Widget_AppCompat_ActionButton = 2131689595;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131689596;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131689597;
		public static final int Base_Widget_AppCompat_ActionMode = 2131689598;
		public static final int Base_Widget_AppCompat_ActivityChooserView = 2131689599;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131689600;
		public static final int Base_Widget_AppCompat_Button = 2131689601;
		/**
		 * Base_Widget_AppCompat_ButtonBar (2131689607) and its AlertDialog variant (2131689608)
		 * are declared before the Button_ styles at 2131689602 to 2131689606, another place where
		 * declaration order and value order disagree.
		 */
		public static final int Base_Widget_AppCompat_ButtonBar = 2131689607;
		public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131689608;
		public static final int Base_Widget_AppCompat_Button_Borderless = 2131689602;
		public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131689603;
		public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689604;
		public static final int Base_Widget_AppCompat_Button_Colored = 2131689605;
		public static final int Base_Widget_AppCompat_Button_Small = 2131689606;
		public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131689609;
		public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131689610;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131689611;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131689612;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131689613;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131689614;
		public static final int Base_Widget_AppCompat_EditText = 2131689615;
		public static final int Base_Widget_AppCompat_ImageButton = 2131689616;
		public static final int Base_Widget_AppCompat_Light_ActionBar = 2131689617;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131689618;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131689619;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131689620;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689621;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131689622;
		public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131689623;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131689624;
		public static final int Base_Widget_AppCompat_ListMenuView = 2131689625;
		public static final int Base_Widget_AppCompat_ListPopupWindow = 2131689626;
		public static final int Base_Widget_AppCompat_ListView = 2131689627;
		public static final int Base_Widget_AppCompat_ListView_DropDown = 2131689628;
		public static final int Base_Widget_AppCompat_ListView_Menu = 2131689629;
		public static final int Base_Widget_AppCompat_PopupMenu = 2131689630;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131689631;
		public static final int Base_Widget_AppCompat_PopupWindow = 2131689632;
		public static final int Base_Widget_AppCompat_ProgressBar = 2131689633;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131689634;
		public static final int Base_Widget_AppCompat_RatingBar = 2131689635;
		public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131689636;
		public static final int Base_Widget_AppCompat_RatingBar_Small = 2131689637;
		public static final int Base_Widget_AppCompat_SearchView = 2131689638;
		public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131689639;
		public static final int Base_Widget_AppCompat_SeekBar = 2131689640;
		public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131689641;
		public static final int Base_Widget_AppCompat_Spinner = 2131689642;
		public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131689643;
		public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131689644;
		public static final int Base_Widget_AppCompat_Toolbar = 2131689645;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131689646;
		public static final int Base_Widget_Design_AppBarLayout = 2131689647;
		public static final int Base_Widget_Design_TabLayout = 2131689648;
		/**
		 * CPB and CircularProgressBar are 2131689654 and 2131689655. FolerTabStyle, used as
		 * spelled, is 2131689658.
		 */
		public static final int CPB = 2131689654;
		public static final int CircularProgressBar = 2131689655;
		public static final int FolerTabStyle = 2131689658;
		public static final int FullscreenTheme = 2131689662;
		public static final int Gallery_Theme = 2131689663;
		public static final int Platform_AppCompat = 2131689671;
		public static final int Platform_AppCompat_Light = 2131689672;
		public static final int Platform_ThemeOverlay_AppCompat = 2131689673;
		public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131689674;
		public static final int Platform_ThemeOverlay_AppCompat_Light = 2131689675;
		public static final int Platform_V11_AppCompat = 2131689676;
		public static final int Platform_V11_AppCompat_Light = 2131689677;
		public static final int Platform_V14_AppCompat = 2131689678;
		public static final int Platform_V14_AppCompat_Light = 2131689679;
		public static final int Platform_V21_AppCompat = 2131689680;
		public static final int Platform_V21_AppCompat_Light = 2131689681;
		public static final int Platform_V25_AppCompat = 2131689682;
		public static final int Platform_V25_AppCompat_Light = 2131689683;
		public static final int Platform_Widget_AppCompat_Spinner = 2131689684;
		/**
		 * Preference is 2131689685. PreferenceFragment, PreferenceFragmentList and
		 * PreferenceThemeOverlay, at 2131689695 to 2131689697, are declared before the Preference_
		 * styles that fill 2131689686 to 2131689694 between them.
		 */
		public static final int Preference = 2131689685;
		public static final int PreferenceFragment = 2131689695;
		public static final int PreferenceFragmentList = 2131689696;
		public static final int PreferenceThemeOverlay = 2131689697;
		public static final int Preference_Category = 2131689686;
		public static final int Preference_CheckBoxPreference = 2131689687;
		public static final int Preference_DialogPreference = 2131689688;
		public static final int Preference_DialogPreference_EditTextPreference = 2131689689;
		public static final int Preference_DropDown = 2131689690;
		public static final int Preference_Information = 2131689691;
		public static final int Preference_PreferenceScreen = 2131689692;
		public static final int Preference_SeekBarPreference = 2131689693;
		public static final int Preference_SwitchPreferenceCompat = 2131689694;
		public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131689702;
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131689703;
		public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131689704;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131689705;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131689706;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131689707;
		/**
		 * Declared before the Search_DropDown styles, yet higher in value: 2131689713 against
		 * 2131689708 to 2131689712.
		 */
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131689713;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131689708;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131689709;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131689710;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131689711;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131689712;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131689714;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131689715;
		public static final int TextAppearance_AppCompat = 2131689724;
		public static final int TextAppearance_AppCompat_Body1 = 2131689725;
		public static final int TextAppearance_AppCompat_Body2 = 2131689726;
		public static final int TextAppearance_AppCompat_Button = 2131689727;
		public static final int TextAppearance_AppCompat_Caption = 2131689728;
		public static final int TextAppearance_AppCompat_Display1 = 2131689729;
		public static final int TextAppearance_AppCompat_Display2 = 2131689730;
		public static final int TextAppearance_AppCompat_Display3 = 2131689731;
		public static final int TextAppearance_AppCompat_Display4 = 2131689732;
		public static final int TextAppearance_AppCompat_Headline = 2131689733;
		public static final int TextAppearance_AppCompat_Inverse = 2131689734;
		public static final int TextAppearance_AppCompat_Large = 2131689735;
		public static final int TextAppearance_AppCompat_Large_Inverse = 2131689736;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131689737;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131689738;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689739;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689740;
		public static final int TextAppearance_AppCompat_Medium = 2131689741;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 2131689742;
		public static final int TextAppearance_AppCompat_Menu = 2131689743;
		public static final int TextAppearance_AppCompat_Notification = 2131689744;
		public static final int TextAppearance_AppCompat_Notification_Info = 2131689745;
		public static final int TextAppearance_AppCompat_Notification_Info_Media = 2131689746;
		public static final int TextAppearance_AppCompat_Notification_Line2 = 2131689747;
		public static final int TextAppearance_AppCompat_Notification_Line2_Media = 2131689748;
		public static final int TextAppearance_AppCompat_Notification_Media = 2131689749;
		public static final int TextAppearance_AppCompat_Notification_Time = 2131689750;
		public static final int TextAppearance_AppCompat_Notification_Time_Media = 2131689751;
		public static final int TextAppearance_AppCompat_Notification_Title = 2131689752;
		public static final int TextAppearance_AppCompat_Notification_Title_Media = 2131689753;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131689754;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 2131689755;
		public static final int TextAppearance_AppCompat_Small = 2131689756;
		public static final int TextAppearance_AppCompat_Small_Inverse = 2131689757;
		public static final int TextAppearance_AppCompat_Subhead = 2131689758;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131689759;
		public static final int TextAppearance_AppCompat_Title = 2131689760;
		public static final int TextAppearance_AppCompat_Title_Inverse = 2131689761;
		public static final int TextAppearance_AppCompat_Tooltip = 2131689762;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689763;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689764;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689765;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689766;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689767;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689768;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131689769;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689770;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131689771;
		public static final int TextAppearance_AppCompat_Widget_Button = 2131689772;
		public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689773;
		public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131689774;
		public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131689775;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131689776;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689777;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689778;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689779;
		public static final int TextAppearance_AppCompat_Widget_Switch = 2131689780;
		public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689781;
		/**
		 * The ten TextAppearance_Compat_Notification styles run from 2131689782 to 2131689791.
		 * They continue directly from the TextAppearance_AppCompat_ run, which ends at 2131689781.
		 */
		public static final int TextAppearance_Compat_Notification = 2131689782;
		public static final int TextAppearance_Compat_Notification_Info = 2131689783;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131689784;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131689785;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689786;
		public static final int TextAppearance_Compat_Notification_Media = 2131689787;
		public static final int TextAppearance_Compat_Notification_Time = 2131689788;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131689789;
		public static final int TextAppearance_Compat_Notification_Title = 2131689790;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131689791;
		public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131689792;
		public static final int TextAppearance_Design_Counter = 2131689793;
		public static final int TextAppearance_Design_Counter_Overflow = 2131689794;
		public static final int TextAppearance_Design_Error = 2131689795;
		public static final int TextAppearance_Design_Hint = 2131689796;
		public static final int TextAppearance_Design_Snackbar_Message = 2131689797;
		public static final int TextAppearance_Design_Tab = 2131689798;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689799;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689800;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689801;
		/**
		 * The ThemeOverlay_AppCompat styles, at 2131689830 to 2131689836, are declared before the
		 * Theme_ styles at 2131689802 to 2131689829.
		 */
		public static final int ThemeOverlay_AppCompat = 2131689830;
		public static final int ThemeOverlay_AppCompat_ActionBar = 2131689831;
		public static final int ThemeOverlay_AppCompat_Dark = 2131689832;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131689833;
		public static final int ThemeOverlay_AppCompat_Dialog = 2131689834;
		public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131689835;
		public static final int ThemeOverlay_AppCompat_Light = 2131689836;
		public static final int Theme_AppCompat = 2131689802;
		public static final int Theme_AppCompat_CompactMenu = 2131689803;
		public static final int Theme_AppCompat_DayNight = 2131689804;
		public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131689805;
		public static final int Theme_AppCompat_DayNight_Dialog = 2131689806;
		/**
		 * Theme_AppCompat_DayNight_DialogWhenLarge, at 2131689809, is declared before the
		 * Dialog_Alert and Dialog_MinWidth variants at 2131689807 and 2131689808.
		 */
		public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131689809;
		public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131689807;
		public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131689808;
		public static final int Theme_AppCompat_DayNight_NoActionBar = 2131689810;
		public static final int Theme_AppCompat_Dialog = 2131689811;
		public static final int Theme_AppCompat_DialogWhenLarge = 2131689814;
		public static final int Theme_AppCompat_Dialog_Alert = 2131689812;
		public static final int Theme_AppCompat_Dialog_MinWidth = 2131689813;
		public static final int Theme_AppCompat_Light = 2131689815;
		public static final int Theme_AppCompat_Light_DarkActionBar = 2131689816;
		public static final int Theme_AppCompat_Light_Dialog = 2131689817;
		public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131689820;
		public static final int Theme_AppCompat_Light_Dialog_Alert = 2131689818;
		public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131689819;
		public static final int Theme_AppCompat_Light_NoActionBar = 2131689821;
		public static final int Theme_AppCompat_NoActionBar = 2131689822;
		public static final int Theme_Design = 2131689823;
		public static final int Theme_Design_BottomSheetDialog = 2131689824;
		public static final int Theme_Design_Light = 2131689825;
		public static final int Theme_Design_Light_BottomSheetDialog = 2131689826;
		public static final int Theme_Design_Light_NoActionBar = 2131689827;
		public static final int Theme_Design_NoActionBar = 2131689828;
		public static final int Theme_SmoothProgressBarDefaults = 2131689829;
		/**
		 * The Widget_AppCompat_ styles start at 2131689842. The values 2131689837 to 2131689841,
		 * between the last ThemeOverlay_ style and this one, have no field in StyleRes.
		 */
		public static final int Widget_AppCompat_ActionBar = 2131689842;
		public static final int Widget_AppCompat_ActionBar_Solid = 2131689843;
		public static final int Widget_AppCompat_ActionBar_TabBar = 2131689844;
		public static final int Widget_AppCompat_ActionBar_TabText = 2131689845;
		public static final int Widget_AppCompat_ActionBar_TabView = 2131689846;
		public static final int Widget_AppCompat_ActionButton = 2131689847;
		public static final int Widget_AppCompat_ActionButton_CloseMode = 2131689848;
		public static final int Widget_AppCompat_ActionButton_Overflow = 2131689849;
		public static final int Widget_AppCompat_ActionMode = 2131689850;
		public static final int Widget_AppCompat_ActivityChooserView = 2131689851;
		public static final int Widget_AppCompat_AutoCompleteTextView = 2131689852;
		public static final int Widget_AppCompat_Button = 2131689853;
		public static final int Widget_AppCompat_ButtonBar = 2131689859;
		public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131689860;
		public static final int Widget_AppCompat_Button_Borderless = 2131689854;
		public static final int Widget_AppCompat_Button_Borderless_Colored = 2131689855;
		public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689856;
		public static final int Widget_AppCompat_Button_Colored = 2131689857;
		public static final int Widget_AppCompat_Button_Small = 2131689858;
		public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131689861;
		public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131689862;
		public static final int Widget_AppCompat_CompoundButton_Switch = 2131689863;
		public static final int Widget_AppCompat_DrawerArrowToggle = 2131689864;
		public static final int Widget_AppCompat_DropDownItem_Spinner = 2131689865;
		public static final int Widget_AppCompat_EditText = 2131689866;
		public static final int Widget_AppCompat_ImageButton = 2131689867;
		public static final int Widget_AppCompat_Light_ActionBar = 2131689868;
		public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131689869;
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131689870;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131689871;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131689872;
		public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131689873;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689874;
		public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131689875;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131689876;
		public static final int Widget_AppCompat_Light_ActionButton = 2131689877;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131689878;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131689879;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131689880;
		public static final int Widget_AppCompat_Light_ActivityChooserView = 2131689881;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131689882;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131689883;
		public static final int Widget_AppCompat_Light_ListPopupWindow = 2131689884;
		public static final int Widget_AppCompat_Light_ListView_DropDown = 2131689885;
		public static final int Widget_AppCompat_Light_PopupMenu = 2131689886;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131689887;
		public static final int Widget_AppCompat_Light_SearchView = 2131689888;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131689889;
		public static final int Widget_AppCompat_ListMenuView = 2131689890;
		public static final int Widget_AppCompat_ListPopupWindow = 2131689891;
		public static final int Widget_AppCompat_ListView = 2131689892;
		public static final int Widget_AppCompat_ListView_DropDown = 2131689893;
		public static final int Widget_AppCompat_ListView_Menu = 2131689894;
		public static final int Widget_AppCompat_PopupMenu = 2131689895;
		public static final int Widget_AppCompat_PopupMenu_Overflow = 2131689896;
		public static final int Widget_AppCompat_PopupWindow = 2131689897;
		public static final int Widget_AppCompat_ProgressBar = 2131689898;
		public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131689899;
		public static final int Widget_AppCompat_RatingBar = 2131689900;
		public static final int Widget_AppCompat_RatingBar_Indicator = 2131689901;
		public static final int Widget_AppCompat_RatingBar_Small = 2131689902;
		public static final int Widget_AppCompat_SearchView = 2131689903;
		public static final int Widget_AppCompat_SearchView_ActionBar = 2131689904;
		public static final int Widget_AppCompat_SeekBar = 2131689905;
		public static final int Widget_AppCompat_SeekBar_Discrete = 2131689906;
		public static final int Widget_AppCompat_Spinner = 2131689907;
		public static final int Widget_AppCompat_Spinner_DropDown = 2131689908;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131689909;
		public static final int Widget_AppCompat_Spinner_Underlined = 2131689910;
		public static final int Widget_AppCompat_TextView_SpinnerItem = 2131689911;
		public static final int Widget_AppCompat_Toolbar = 2131689912;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131689913;
		/**
		 * The Widget_Compat_ and Widget_Design_ styles continue consecutively from 2131689914 to
		 * 2131689926.
		 */
		public static final int Widget_Compat_NotificationActionContainer = 2131689914;
		public static final int Widget_Compat_NotificationActionText = 2131689915;
		public static final int Widget_Design_AppBarLayout = 2131689916;
		public static final int Widget_Design_BottomNavigationView = 2131689917;
		public static final int Widget_Design_BottomSheet_Modal = 2131689918;
		public static final int Widget_Design_CollapsingToolbar = 2131689919;
		public static final int Widget_Design_CoordinatorLayout = 2131689920;
		public static final int Widget_Design_FloatingActionButton = 2131689921;
		public static final int Widget_Design_NavigationView = 2131689922;
		public static final int Widget_Design_ScrimInsetsFrameLayout = 2131689923;
		public static final int Widget_Design_Snackbar = 2131689924;
		public static final int Widget_Design_TabLayout = 2131689925;
		public static final int Widget_Design_TextInputLayout = 2131689926;
		/**
		 * Bare, set to 2131689933 in the static block. With first_choice_no_shadow, it is one of
		 * the only two StyleRes fields that cannot be a switch case label or an annotation value.
		 */
		public static final int another_choice_no_shadow;
		public static final int first_choice_no_shadow;
		/**
		 * highlight_positive_button, at 2131689943, directly follows first_choice_no_shadow's
		 * 2131689942 from the static block.
		 */
		public static final int highlight_positive_button = 2131689943;
		/**
		 * nomral_edittext keeps its spelling, and readers must use it exactly as spelled; its
		 * value is 2131689945.
		 */
		public static final int nomral_edittext = 2131689945;
		public static final int normal_checkbox = 2131689946;
		public static final int normal_positive_button = 2131689947;
		public static final int wave_view_progress_in_loading_media = 2131689952;
		/**
		 * 2131689954, two above wave_view_progress_in_loading_media at 2131689952; it is the
		 * highest value in StyleRes.
		 */
		public static final int ws_wave_view_progress_in_loading_media = 2131689954;

		static {
			// Two assignments in rising order: 2131689933 for another_choice_no_shadow and
			// 2131689942 for first_choice_no_shadow. Like every static block here, it runs once,
			// on the first initialization of its class.
			another_choice_no_shadow = 2131689933;
			first_choice_no_shadow = 2131689942;
		}
	}
}
