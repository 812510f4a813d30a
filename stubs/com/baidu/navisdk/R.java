// Stand-in for com.baidu.navisdk.R (navigation SDK resources). Its values are not in the repository and are not
// decoded. Each field is a name the app code uses; it points at a plain resource the project ships under the same
// name, of the kind its caller needs (id.* -> colours, except three used as drawables; drawable.* -> drawables, one a
// colour state list; layout.* -> layouts). Ids are pinned in res/values/public.xml.
package com.baidu.navisdk;

public final class R {
    public static final class drawable {
        public static final int nsdk_drawable_common_btn_white_selector = 0x7f02021f;
        public static final int nsdk_drawable_common_loading = 0x7f020220;
        public static final int nsdk_drawable_rg_assist_accident = 0x7f020221;
        public static final int nsdk_drawable_rg_assist_joint_right = 0x7f020222;
        public static final int nsdk_drawable_rg_assist_limitcamera = 0x7f020223;
        public static final int nsdk_drawable_rg_assist_narrow_both = 0x7f020224;
        public static final int nsdk_drawable_rg_assist_narrow_left = 0x7f020225;
        public static final int nsdk_drawable_rg_assist_rockfall = 0x7f020226;
        public static final int nsdk_drawable_rg_assist_rockfall_right = 0x7f020227;
        public static final int nsdk_drawable_rg_assist_slip = 0x7f020228;
        public static final int nsdk_drawable_rg_assist_uneven = 0x7f020229;
        public static final int nsdk_drawable_rg_bg_fullview_prj_right_pressed_night = 0x7f02022a;
        public static final int nsdk_drawable_rg_bg_zoomout_prj_center_selector_night = 0x7f02022b;
        public static final int nsdk_drawable_rg_btn_zoom_out_disabled_night = 0x7f02022c;
        public static final int nsdk_drawable_rg_btn_zoom_out_normal = 0x7f02022d;
        public static final int nsdk_drawable_rg_demogps_pause_night = 0x7f02022e;
        public static final int nsdk_drawable_rg_demogps_play = 0x7f02022f;
        public static final int nsdk_drawable_rg_demogps_play_night = 0x7f020230;
        public static final int nsdk_drawable_rg_enlargeroadmap_progressbar = 0x7f020231;
        public static final int nsdk_drawable_rg_fullview_prj_right_selector = 0x7f020232;
        public static final int nsdk_drawable_rg_fullview_prj_right_selector_night = 0x7f020233;
        public static final int nsdk_drawable_rg_hud_back = 0x7f020234;
        public static final int nsdk_drawable_rg_hud_turn_branch_left = 0x7f020235;
        public static final int nsdk_drawable_rg_hud_turn_branch_left_straight = 0x7f020236;
        public static final int nsdk_drawable_rg_ic_its_horizontal_night = 0x7f020237;
        public static final int nsdk_drawable_rg_ic_locate_car_point = 0x7f020238;
        public static final int nsdk_drawable_rg_ic_locate_car_point_night = 0x7f020239;
        public static final int nsdk_drawable_rg_ic_locate_loading = 0x7f02023a;
        public static final int nsdk_drawable_rg_ic_net_refresh = 0x7f02023b;
        public static final int nsdk_drawable_rg_ic_net_refresh_newbie_close = 0x7f02023c;
        public static final int nsdk_drawable_rg_ic_turn_front_s = 0x7f02023d;
        public static final int nsdk_drawable_rg_ic_turn_inferry = 0x7f02023e;
        public static final int nsdk_drawable_rg_ic_turn_right_front = 0x7f02023f;
        public static final int nsdk_drawable_rg_ic_turn_right_side_main = 0x7f020240;
        public static final int nsdk_drawable_rg_ic_turn_right_side_main_s = 0x7f020241;
        public static final int nsdk_drawable_rg_ic_turn_right_side_s = 0x7f020242;
        public static final int nsdk_drawable_rg_ic_turn_ring_s = 0x7f020243;
        public static final int nsdk_drawable_rg_ic_turn_tollgate_s = 0x7f020244;
        public static final int nsdk_drawable_rg_ic_turn_via_1 = 0x7f020245;
        public static final int nsdk_drawable_rg_ic_userinfo = 0x7f020246;
        public static final int nsdk_drawable_rg_next_road_progressbar = 0x7f020247;
        public static final int nsdk_drawable_rg_popup_bg = 0x7f020248;
        public static final int nsdk_drawable_rg_popup_pointer_button = 0x7f020249;
        public static final int nsdk_drawable_rg_progressbar_raster_first = 0x7f02024a;
        public static final int nsdk_drawable_rg_route_desc_bg_above = 0x7f02024b;
        public static final int nsdk_drawable_rg_route_desc_end_point = 0x7f02024c;
        public static final int nsdk_drawable_rg_space_search_parking_disabled = 0x7f02024d;
        public static final int nsdk_drawable_rg_space_search_parking_normal = 0x7f02024e;
        public static final int nsdk_drawable_rg_space_search_refresh_disabled = 0x7f02024f;
    }

    public static final class id {
        public static final int bnav_rg_back = 0x7f070041;
        public static final int bnav_rg_back_for_anim = 0x7f070042;
        public static final int bnav_rg_bottom_btns = 0x7f070043;
        public static final int bnav_rg_btn_ar = 0x7f070044;
        public static final int bnav_rg_btn_hud = 0x7f070045;
        public static final int bnav_rg_btn_hud_mirror_back = 0x7f070046;
        public static final int bnav_rg_hud_dialog_main = 0x7f02021b;
        public static final int bnav_rg_tv_item_status = 0x7f02021c;
        public static final int bottom_bar = 0x7f070047;
        public static final int confirm_networking_tv = 0x7f070048;
        public static final int content = 0x7f070049;
        public static final int content_message = 0x7f02021d;
        public static final int dl_offline_data_tv = 0x7f07004a;
        public static final int end_image = 0x7f07004b;
        public static final int nav_hud_gps_status = 0x7f07004c;
        public static final int nav_hud_head_miles = 0x7f07004d;
        public static final int network_cancle_tv = 0x7f07004e;
        public static final int nsdk_ptr_scrollview = 0x7f07004f;
        public static final int route_desc_time = 0x7f070050;
        public static final int text_view = 0x7f070051;
    }

    public static final class layout {
        public static final int nsdk_layout_dialog = 0x7f030105;
        public static final int nsdk_layout_message_dialog = 0x7f030106;
        public static final int nsdk_layout_network_dialog = 0x7f030107;
        public static final int nsdk_layout_newer_guide_dialog = 0x7f030108;
        public static final int nsdk_layout_rg_bubble_view = 0x7f030109;
        public static final int nsdk_layout_rg_hud_dialog = 0x7f03010a;
        public static final int nsdk_layout_rg_hud_view = 0x7f03010b;
        public static final int nsdk_layout_rg_main_layout = 0x7f03010c;
        public static final int nsdk_layout_rg_more_horizontal_list_item = 0x7f03010d;
        public static final int nsdk_layout_rg_route_desc_window = 0x7f03010e;
        public static final int nsdk_layout_rg_selectpt_view = 0x7f03010f;
        public static final int nsdk_layout_rg_space_search = 0x7f030110;
        public static final int nsdk_layout_rg_ui_layout = 0x7f030111;
        public static final int nsdk_layout_tts_downloading_layout = 0x7f030112;
    }
}
