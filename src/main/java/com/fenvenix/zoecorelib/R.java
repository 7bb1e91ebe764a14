package com.fenvenix.zoecorelib;

public final class R {

    public static final class anim {
        public static final int progress_round = 2130968576;
        public static final int pull_arrow_down = 2130968577;
        public static final int pull_arrow_up = 2130968578;
        public static final int update_loading_progressbar_anim = 2130968579;
    }

    public static final class color {
        public static final int app_header_text_color = 2131099702;
        public static final int bg_color = 2131099675;
        public static final int black = 2131099657;
        public static final int blue = 2131099667;
        public static final int button_bg_color = 2131099672;
        public static final int contents_text = 2131099676;
        public static final int darkgray = 2131099662;
        public static final int encode_view = 2131099677;
        public static final int fontblack = 2131099663;
        public static final int gray = 2131099661;
        public static final int grgray = 2131099698;
        public static final int gv_bg = 2131099699;
        public static final int head_bg_color = 2131099670;
        public static final int head_text_color = 2131099701;
        public static final int header = 2131099697;
        public static final int help_button_view = 2131099678;
        public static final int help_view = 2131099679;
        public static final int home_item = 2131099664;
        public static final int home_item_normal = 2131099666;
        public static final int home_item_selector = 2131099665;
        public static final int item_bg_color = 2131099673;
        public static final int orange = 2131099658;
        public static final int possible_result_points = 2131099654;
        public static final int red = 2131099660;
        public static final int result_image_border = 2131099680;
        public static final int result_minor_text = 2131099681;
        public static final int result_points = 2131099682;
        public static final int result_text = 2131099683;
        public static final int result_view = 2131099652;
        public static final int sbc_header_text = 2131099684;
        public static final int sbc_header_view = 2131099685;
        public static final int sbc_layout_view = 2131099687;
        public static final int sbc_list_item = 2131099686;
        public static final int sbc_page_number_text = 2131099688;
        public static final int sbc_snippet_text = 2131099689;
        public static final int share_text = 2131099690;
        public static final int share_view = 2131099691;
        public static final int status_text = 2131099693;
        public static final int status_view = 2131099692;
        public static final int symptom_question_bg = 2131099655;
        public static final int text_bg_color = 2131099671;
        public static final int title_select = 2131099669;
        public static final int title_unselect = 2131099668;
        public static final int transparent = 2131099694;
        public static final int transparent_background = 2131099700;
        public static final int viewfinder_frame = 2131099695;
        public static final int viewfinder_laser = 2131099696;
        public static final int viewfinder_mask = 2131099653;
        public static final int white = 2131099656;
        public static final int yellow = 2131099659;
        public static final int loading_text = 2131099674;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427342;
        public static final int activity_vertical_margin = 2131427343;
        public static final int bottom_tab_font_size = 2131427329;
        public static final int bottom_tab_padding_drawable = 2131427331;
        public static final int bottom_tab_padding_up = 2131427330;
        public static final int button_height = 2131427328;
        public static final int button_margin = 2131427344;
        public static final int new_blog_size = 2131427341;
        public static final int pciture_view_pager_margin = 2131427345;
        public static final int picture_action_bar_button_margin = 2131427346;
        public static final int picture_action_bar_height = 2131427347;
        public static final int picture_action_bar_page_index_text_size = 2131427357;
        public static final int picture_album_column_margin = 2131427354;
        public static final int picture_album_item_title_height = 2131427356;
        public static final int picture_album_text_margin = 2131427353;
        public static final int picture_album_title_text_size = 2131427349;
        public static final int picture_album_top_margin = 2131427355;
        public static final int picture_album_view_margin = 2131427351;
        public static final int picture_album_view_margin_bottom = 2131427352;
        public static final int picture_count_text_size = 2131427350;
        public static final int picture_loading_text_top_margin = 2131427359;
        public static final int picture_pull_to_refresh_footer_height = 2131427363;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131427361;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131427362;
        public static final int picture_pull_to_refresh_loading_text_size = 2131427360;
        public static final int picture_reload_text_size = 2131427348;
        public static final int picture_user_guide_margin = 2131427358;
        public static final int sta_height = 2131427334;
        public static final int switch_logo_bottom_padding = 2131427332;
        public static final int widget_content_margin_left = 2131427338;
        public static final int widget_content_margin_top = 2131427337;
        public static final int widget_height = 2131427333;
        public static final int widget_logo_size = 2131427339;
        public static final int widget_write_margin_left = 2131427336;
        public static final int widget_write_margin_top = 2131427335;
        public static final int title_height = 2131427340;
    }

    public static final class drawable {

        public static final int guahao_buttom_bg = 2130837547;
        public static final int home_btn_bg = 2130837552;
        public static final int home_btn_bg_d = 2130837553;
        public static final int home_btn_bg_s = 2130837555;
        public static final int ic_launcher = 2130837562;

        public static final int list_view_selector = 2130837617;
        public static final int loading1 = 2130837619;
        public static final int loading10 = 2130837620;
        public static final int loading11 = 2130837621;
        public static final int loading12 = 2130837622;
        public static final int loading13 = 2130837623;
        public static final int loading14 = 2130837624;
        public static final int loading15 = 2130837625;
        public static final int loading16 = 2130837626;
        public static final int loading17 = 2130837627;
        public static final int loading18 = 2130837628;
        public static final int loading19 = 2130837629;
        public static final int loading2 = 2130837630;
        public static final int loading20 = 2130837631;
        public static final int loading21 = 2130837632;
        public static final int loading22 = 2130837633;
        public static final int loading23 = 2130837634;
        public static final int loading24 = 2130837635;
        public static final int loading25 = 2130837636;
        public static final int loading3 = 2130837637;
        public static final int loading4 = 2130837638;
        public static final int loading5 = 2130837639;
        public static final int loading6 = 2130837640;
        public static final int loading7 = 2130837641;
        public static final int loading8 = 2130837642;
        public static final int loading9 = 2130837643;
        public static final int location = 2130837644;

        public static final int normal_list_item_select = 2130837691;
        public static final int progress_1 = 2130837698;
        public static final int progress_2 = 2130837699;
        public static final int progress_3 = 2130837700;
        public static final int progress_4 = 2130837701;
        public static final int progress_5 = 2130837702;
        public static final int progress_6 = 2130837703;
        public static final int progress_7 = 2130837704;
        public static final int progress_8 = 2130837705;
        public static final int progress_round = 2130837706;
        public static final int xsearch_loading = 2130837746;
        public static final int xsearch_msg_pull_arrow_down = 2130837747;
        public static final int question_item_bg = 2130837707;

        public static final int backindex = 2130837516;
        public static final int baidu_pop = 2130837517;
        public static final int btn_bus = 2130837521;
        public static final int btn_driver = 2130837523;
        public static final int btn_walk = 2130837526;
        public static final int bus_select = 2130837527;
        public static final int bus_unselect = 2130837528;
        public static final int button_driver = 2130837529;
        public static final int dot_normal = 2130837537;
        public static final int driver_select = 2130837538;
        public static final int driver_unselect = 2130837539;
        public static final int grid_selector_background = 2130837542;
        public static final int grid_selector_background_focus = 2130837543;
        public static final int grid_selector_background_pressed = 2130837544;
        public static final int head_top_bg_index = 2130837549;

        public static final int walk_select = 2130837729;
        public static final int walk_unselect = 2130837730;

        public static final int arrow_list_item3 = 2130837507;

        public static final int default_ptr_rotate = 2130837534;

    }

    public static final class id {
        public static final int back_home = 2131361851;
        public static final int comments = 2131361852;
        public static final int head_title = 2131361849;
        public static final int head = 2131361836;
        public static final int loadingImageView = 2131361841;
        public static final int id_tv_loadingmsg = 2131361842;
        public static final int map_addressText = 2131361877;
        public static final int map_nameText = 2131361876;
        public static final int map_phoneText = 2131361878;
        public static final int arrow = 2131361840;
        public static final int bmapView = 2131361837;
        public static final int pull_to_refresh_header_text = 2131361936;
        public static final int text1 = 2131361839;
        public static final int pull_to_load_footer_content = 2131361932;
        public static final int pull_to_load_footer_hint_textview = 2131361934;
        public static final int pull_to_load_footer_progressbar = 2131361933;
        public static final int pull_to_refresh_header_arrow = 2131361940;
        public static final int pull_to_refresh_header_content = 2131361935;
        public static final int pull_to_refresh_header_hint_textview = 2131361937;
        public static final int pull_to_refresh_header_progressbar = 2131361941;
        public static final int pull_to_refresh_header_time = 2131361939;
        public static final int pull_to_refresh_last_update_time_text = 2131361938;
        public static final int poitype_listview = 2131361942;

        public static final int relativeLayout1 = 2131361856;
        public static final int location = 2131361857;
        public static final int mBtnBus = 2131361854;
        public static final int mBtnDrive = 2131361853;
        public static final int mBtnWalk = 2131361855;
    }

    public static final class layout {
        public static final int customprogressdialog = 2130903049;
        public static final int head = 2130903056;
        public static final int baidu_poisearch = 2130903046;
        public static final int dh_progress_dialog = 2130903051;
        public static final int hospital_map = 2130903057;
        public static final int overlay_pop = 2130903059;
        public static final int pull_to_load_footer = 2130903071;
        public static final int pull_to_refresh_header = 2130903072;
        public static final int pull_to_refresh_header2 = 2130903073;
        public static final int common_list_item = 2130903048;
        public static final int rim_navigation = 2130903074;
    }

    public static final class string {
        public static final int app_name = 2131165242;

        public static final int pull_to_refresh_footer_hint_ready = 2131165331;

        public static final int picture_image_loading = 2131165325;
        public static final int picture_load_image_failed = 2131165324;
        public static final int picture_next_album = 2131165337;
        public static final int picture_previous_album = 2131165338;
        public static final int picture_save_fail = 2131165336;
        public static final int picture_save_succeed = 2131165335;

        public static final int pull_to_refresh_header_last_time = 2131165330;
        public static final int pull_to_refresh_header_hint_loading = 2131165329;
        public static final int pull_to_refresh_header_hint_normal = 2131165326;
        public static final int pull_to_refresh_header_hint_normal2 = 2131165327;
        public static final int pull_to_refresh_header_hint_ready = 2131165328;
        public static final int pushmsg_center_pull_down_text = 2131165319;
        public static final int pushmsg_center_pull_down_update_time = 2131165321;
        public static final int pushmsg_center_pull_release_text = 2131165320;
        public static final int pushmsg_center_pull_up_text = 2131165318;

        public static final int hospital_map_head = 2131165339;
        public static final int pull_to_refresh_refreshing_label = 2131165332;

        public static final int pull_to_refresh_no_more_data = 2131165333;

        public static final int pull_to_refresh_network_error = 2131165334;
        public static final int xsearch_loading = 2131165323;
        public static final int pushmsg_center_load_more_ongoing_text = 2131165322;
        public static final int pushmsg_center_no_more_msg = 2131165317;

    }

    public static final class style {
        public static final int AppBaseTheme = 2131296257;
        public static final int AppTheme = 2131296256;
        public static final int CustomDialog = 2131296259;
        public static final int CustomGridView = 2131296258;
        public static final int CustomProgressDialog = 2131296260;
        public static final int dot_style = 2131296263;
        public static final int list_item_primary = 2131296261;
        public static final int list_item_secondary = 2131296262;
        public static final int main_tab_bottom = 2131296264;
        public static final int WelcomeToMainActivity = 2131296266;
        public static final int ContentOverlay = 2131296265;

    }
}
