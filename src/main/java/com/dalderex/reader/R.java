package com.dalderex.reader;

/** Resource IDs. */
@SuppressWarnings("all")
public final class R {
  /** View IDs. */
  public static final class id {
    public static final int _home_book_indecator_layout = 0x7f0b010b;

    public static final int _home_book_shelf_none_tip = 0x7f0b010d;

    public static final int _home_bookshelf_gv = 0x7f0b010f;

    public static final int _home_home_book_viewpager = 0x7f0b010a;

    public static final int _home_home_left_gridview = 0x7f0b0117;

    public static final int _home_home_main_viewpager = 0x7f0b0118;

    public static final int _home_home_toolbar = 0x7f0b0111;

    public static final int _home_home_viewpager = 0x7f0b0112;

    public static final int _home_main_gridview = 0x7f0b011a;

    public static final int _home_main_indecator_layout = 0x7f0b0119;

    public static final int action0 = 0x7f0b016e;

    public static final int action_bar = 0x7f0b004c;

    public static final int action_bar_activity_content = 0x7f0b0003;

    public static final int action_bar_container = 0x7f0b004b;

    public static final int action_bar_root = 0x7f0b0047;

    public static final int action_bar_spinner = 0x7f0b0002;

    public static final int action_bar_subtitle = 0x7f0b0030;

    public static final int action_bar_title = 0x7f0b002f;

    public static final int action_context_bar = 0x7f0b004d;

    public static final int action_divider = 0x7f0b017a;

    public static final int action_menu_divider = 0x7f0b0005;

    public static final int action_menu_presenter = 0x7f0b0006;

    public static final int action_mode_bar = 0x7f0b0049;

    public static final int action_mode_bar_stub = 0x7f0b0048;

    public static final int action_mode_close_button = 0x7f0b0031;

    public static final int action_mode_selected_num_tv = 0x7f0b00cf;

    public static final int activity_chooser_view_content = 0x7f0b0032;

    public static final int add_note_btn_cancle = 0x7f0b007d;

    public static final int add_note_btn_complate = 0x7f0b007e;

    public static final int add_note_line3 = 0x7f0b0082;

    public static final int add_note_lines_layout = 0x7f0b007f;

    public static final int add_note_round_img = 0x7f0b0080;

    public static final int add_note_title = 0x7f0b007c;

    public static final int add_note_tv_content = 0x7f0b0081;

    public static final int add_note_tv_details = 0x7f0b0083;

    public static final int alertTitle = 0x7f0b003c;

    public static final int always = 0x7f0b001b;

    public static final int beginning = 0x7f0b0022;

    public static final int book_nearly_read_parent_view = 0x7f0b0108;

    public static final int book_shelf_import_from_doc_btn = 0x7f0b010e;

    public static final int book_shelf_no_nearly_tip = 0x7f0b0109;

    public static final int book_shelf_parent_view = 0x7f0b010c;

    public static final int bookshelf_root_view = 0x7f0b0107;

    public static final int bookshelf_selected_tag = 0x7f0b0086;

    public static final int bookview_iv = 0x7f0b0084;

    public static final int bookview_tv = 0x7f0b0085;

    public static final int btn_cancel = 0x7f0b0131;

    public static final int btn_continue = 0x7f0b00fa;

    public static final int btn_direct_do_it = 0x7f0b0130;

    public static final int btn_guide_entry = 0x7f0b006d;

    public static final int btn_more_image = 0x7f0b01e9;

    public static final int btn_more_music = 0x7f0b01eb;

    public static final int btn_no_add = 0x7f0b00cd;

    public static final int btn_one_image = 0x7f0b01e8;

    public static final int btn_one_music = 0x7f0b01ea;

    public static final int btn_one_video = 0x7f0b01ec;

    public static final int btn_open_setting = 0x7f0b012f;

    public static final int btn_pause = 0x7f0b00f9;

    public static final int btn_start = 0x7f0b00f8;

    public static final int btn_stop = 0x7f0b00f7;

    public static final int btn_yes_add = 0x7f0b00cc;

    public static final int btns_layout = 0x7f0b00f6;

    public static final int button = 0x7f0b006e;

    public static final int button2 = 0x7f0b006f;

    public static final int buttonLayout = 0x7f0b0136;

    public static final int buttonPanel = 0x7f0b0042;

    public static final int button_set_background = 0x7f0b0072;

    public static final int button_set_contentView = 0x7f0b0071;

    public static final int button_set_notitile = 0x7f0b0073;

    public static final int button_set_view = 0x7f0b0070;

    public static final int cancel_action = 0x7f0b016f;

    public static final int chapter_btn_back = 0x7f0b0091;

    public static final int chapter_fragment_title_tv = 0x7f0b008d;

    public static final int chapter_img_nomark = 0x7f0b00b2;

    public static final int chapter_img_nomark_tip = 0x7f0b00b3;

    public static final int chapter_item_layout0 = 0x7f0b0087;

    public static final int chapter_item_page_num = 0x7f0b008a;

    public static final int chapter_item_tag = 0x7f0b0088;

    public static final int chapter_item_title = 0x7f0b0089;

    public static final int chapter_layout_tv_author = 0x7f0b008e;

    public static final int chapter_nomark_layout = 0x7f0b00b1;

    public static final int chapter_pagerindicator = 0x7f0b008f;

    public static final int chapter_rootview = 0x7f0b008b;

    public static final int chapter_top_view = 0x7f0b008c;

    public static final int checkbox = 0x7f0b0044;

    public static final int chronometer = 0x7f0b0185;

    public static final int circle_item_high_light = 0x7f0b0102;

    public static final int circle_item_high_note = 0x7f0b0105;

    public static final int circle_item_high_tag = 0x7f0b0103;

    public static final int circle_item_high_trans = 0x7f0b0106;

    public static final int circle_menu_left_layout1 = 0x7f0b0101;

    public static final int circle_menu_left_layout2 = 0x7f0b0104;

    public static final int code_scrollview = 0x7f0b0093;

    public static final int code_toolbar = 0x7f0b0092;

    public static final int collapseActionView = 0x7f0b001c;

    public static final int com_container_gv = 0x7f0b0096;

    public static final int com_container_lv = 0x7f0b0095;

    public static final int com_empty_view = 0x7f0b0097;

    public static final int comm_base_nofile_tip_mv = 0x7f0b00a3;

    public static final int comm_downlaod_thumb = 0x7f0b0098;

    public static final int comm_download_cancle = 0x7f0b0099;

    public static final int comm_download_info_tv = 0x7f0b009d;

    public static final int comm_download_pause_restart = 0x7f0b009a;

    public static final int comm_download_progressbar = 0x7f0b009c;

    public static final int comm_download_title_tv = 0x7f0b009b;

    public static final int comm_gl_gv = 0x7f0b00a2;

    public static final int comm_gl_lv = 0x7f0b00a1;

    public static final int comm_gv_item_header_groupname = 0x7f0b00a0;

    public static final int comm_gv_item_tag = 0x7f0b009f;

    public static final int comm_gv_item_thumb = 0x7f0b009e;

    public static final int comm_gv_lv_video_name = 0x7f0b00aa;

    public static final int comm_gv_lv_video_thumb = 0x7f0b00a9;

    public static final int comm_gv_lv_video_time = 0x7f0b00ab;

    public static final int comm_gv_video_tag = 0x7f0b00ac;

    public static final int comm_lv = 0x7f0b00ad;

    public static final int comm_lv_header_selection_tv = 0x7f0b00ae;

    public static final int comm_lv_item_filename = 0x7f0b00a6;

    public static final int comm_lv_item_filesize = 0x7f0b00a7;

    public static final int comm_lv_item_filethumb = 0x7f0b00a4;

    public static final int comm_lv_item_filetime = 0x7f0b00a8;

    public static final int comm_lv_item_header_groupname = 0x7f0b00af;

    public static final int comm_lv_item_tag = 0x7f0b00a5;

    public static final int contentPanel = 0x7f0b003d;

    public static final int contentView = 0x7f0b0133;

    public static final int core_base_fragment_lv = 0x7f0b00b0;

    public static final int core_handle_color1 = 0x7f0b00b5;

    public static final int core_handle_color2 = 0x7f0b00b6;

    public static final int core_handle_color3 = 0x7f0b00b7;

    public static final int core_handle_color4 = 0x7f0b00b8;

    public static final int core_handle_copy = 0x7f0b00c2;

    public static final int core_handle_edt = 0x7f0b00c0;

    public static final int core_handle_high_light = 0x7f0b00c5;

    public static final int core_handle_maketag = 0x7f0b00c4;

    public static final int core_handle_note = 0x7f0b00c3;

    public static final int core_handle_reclear = 0x7f0b00b9;

    public static final int core_handle_recopy = 0x7f0b00ba;

    public static final int core_handle_rehighlight = 0x7f0b00bc;

    public static final int core_handle_remaketag = 0x7f0b00bb;

    public static final int core_handle_renote = 0x7f0b00bd;

    public static final int core_handle_reshare = 0x7f0b00be;

    public static final int core_handle_share = 0x7f0b00c6;

    public static final int core_handle_view0 = 0x7f0b00bf;

    public static final int core_handle_view1 = 0x7f0b00c1;

    public static final int custom = 0x7f0b0041;

    public static final int customPanel = 0x7f0b0040;

    public static final int decor_content_parent = 0x7f0b004a;

    public static final int default_activity_button = 0x7f0b0035;

    public static final int dialog = 0x7f0b0020;

    public static final int dialog_edt_tv = 0x7f0b00ce;

    public static final int disableHome = 0x7f0b000f;

    public static final int doc_index_tv = 0x7f0b002b;

    public static final int doubleRipple = 0x7f0b0025;

    public static final int download_frag_indicator = 0x7f0b00d0;

    public static final int download_frag_viewpager = 0x7f0b00d1;

    public static final int dropdown = 0x7f0b0021;

    public static final int edit_query = 0x7f0b004e;

    public static final int edt_action_done = 0x7f0b020e;

    public static final int edt_action_selected_all = 0x7f0b020d;

    public static final int edt_cloud_delete = 0x7f0b00d2;

    public static final int edt_cloud_download = 0x7f0b00d5;

    public static final int edt_cloud_move = 0x7f0b00d4;

    public static final int edt_cloud_rename = 0x7f0b00d3;

    public static final int edt_collection_addtodesktop = 0x7f0b00d8;

    public static final int edt_collection_move = 0x7f0b00d9;

    public static final int edt_collection_recollection = 0x7f0b00d6;

    public static final int edt_collection_rename = 0x7f0b00d7;

    public static final int edt_collection_uploadcloud = 0x7f0b00da;

    public static final int edt_layout_container = 0x7f0b01e7;

    public static final int edt_local_addbookshelf = 0x7f0b021a;

    public static final int edt_local_addtodesktop = 0x7f0b00dd;

    public static final int edt_local_collection = 0x7f0b00df;

    public static final int edt_local_copy = 0x7f0b021f;

    public static final int edt_local_cut = 0x7f0b0220;

    public static final int edt_local_delete = 0x7f0b00db;

    public static final int edt_local_details = 0x7f0b021e;

    public static final int edt_local_hide = 0x7f0b021c;

    public static final int edt_local_more = 0x7f0b00e0;

    public static final int edt_local_move = 0x7f0b00de;

    public static final int edt_local_rehide = 0x7f0b021d;

    public static final int edt_local_rename = 0x7f0b00dc;

    public static final int edt_local_upload = 0x7f0b021b;

    public static final int empty_view = 0x7f0b0065;

    public static final int end = 0x7f0b0023;

    public static final int end_padder = 0x7f0b018a;

    public static final int expand_activities_button = 0x7f0b0033;

    public static final int expanded_menu = 0x7f0b0043;

    public static final int feed_submit_btn = 0x7f0b00e5;

    public static final int feedback_editQQ = 0x7f0b00e3;

    public static final int feedback_editText = 0x7f0b00e1;

    public static final int feedback_line1 = 0x7f0b00e2;

    public static final int feedback_line2 = 0x7f0b00e4;

    public static final int fragment_parent = 0x7f0b01e5;

    public static final int general_layout_lv = 0x7f0b00fe;

    public static final int gvFileChooser = 0x7f0b00f4;

    public static final int handle_circle_menu_layout = 0x7f0b00ff;

    public static final int handle_circle_menu_left_layout = 0x7f0b0100;

    public static final int handle_layout_reselect = 0x7f0b00b4;

    public static final int home = 0x7f0b0000;

    public static final int homeAsUp = 0x7f0b0010;

    public static final int home_book_nearly_read_delete = 0x7f0b011f;

    public static final int home_bookshelf_delete_tv = 0x7f0b0114;

    public static final int home_bookshelf_gv_edit = 0x7f0b0110;

    public static final int home_frag_indicator = 0x7f0b0028;

    public static final int home_frag_viewpager = 0x7f0b0029;

    public static final int home_header0 = 0x7f0b002a;

    public static final int home_main_bottom_tip0 = 0x7f0b006b;

    public static final int home_main_bottom_tip1 = 0x7f0b006c;

    public static final int home_main_bottom_tip2 = 0x7f0b0113;

    public static final int home_main_sdcard_look_btn = 0x7f0b0124;

    public static final int home_modle_edt_layout_container = 0x7f0b0127;

    public static final int home_modles_toolbar = 0x7f0b0125;

    public static final int home_storage_phone_layout = 0x7f0b0120;

    public static final int home_storage_progress = 0x7f0b0121;

    public static final int home_storage_size_left = 0x7f0b0123;

    public static final int home_stronge_size_total = 0x7f0b0122;

    public static final int home_xdmodles_frag_parent_view = 0x7f0b0126;

    public static final int hv_file_tree_partners = 0x7f0b01cf;

    public static final int icon = 0x7f0b0037;

    public static final int icon_disk = 0x7f0b0139;

    public static final int ifRoom = 0x7f0b001d;

    public static final int image = 0x7f0b0034;

    public static final int image_menu_item_collection = 0x7f0b0228;

    public static final int image_menu_item_delete = 0x7f0b0227;

    public static final int image_menu_item_desktop = 0x7f0b0229;

    public static final int image_menu_item_roate = 0x7f0b0225;

    public static final int image_menu_item_upload = 0x7f0b022a;

    public static final int image_recycer_item_img = 0x7f0b0129;

    public static final int image_toolbar = 0x7f0b01ee;

    public static final int imageexplore_viewpager = 0x7f0b01ed;

    public static final int imgBackFolder = 0x7f0b00f2;

    public static final int imgFileIcon = 0x7f0b00f0;

    public static final int img_auto_chapter = 0x7f0b0143;

    public static final int img_continue_read = 0x7f0b0141;

    public static final int img_font_thumb = 0x7f0b00fb;

    public static final int img_show_battery = 0x7f0b014e;

    public static final int img_show_pagenum = 0x7f0b0150;

    public static final int img_show_progress = 0x7f0b014a;

    public static final int img_show_time = 0x7f0b014c;

    public static final int img_show_title = 0x7f0b0148;

    public static final int img_volicekey_page = 0x7f0b0152;

    public static final int info = 0x7f0b0189;

    public static final int item_moveto_arrows = 0x7f0b012c;

    public static final int item_moveto_filename = 0x7f0b012b;

    public static final int item_moveto_filethumb = 0x7f0b012a;

    public static final int item_text1 = 0x7f0b002e;

    public static final int item_text2 = 0x7f0b0116;

    public static final int item_thumb1 = 0x7f0b002d;

    public static final int item_thumb2 = 0x7f0b0115;

    public static final int iv_file_icon = 0x7f0b00e7;

    public static final int iv_file_tree_up_level = 0x7f0b01d0;

    public static final int iv_jj_soft_intro = 0x7f0b005e;

    public static final int iv_soft_intro = 0x7f0b005c;

    public static final int iv_vdisk_login_btn = 0x7f0b013a;

    public static final int layout_bottom_dot = 0x7f0b006a;

    public static final int layout_file_tree_partners = 0x7f0b01d1;

    public static final int layout_nav_bar = 0x7f0b0137;

    public static final int layout_option_bar = 0x7f0b0064;

    public static final int layout_soft_intro = 0x7f0b005b;

    public static final int layout_title_bar = 0x7f0b00c7;

    public static final int layout_title_file_details = 0x7f0b00e6;

    public static final int layout_top = 0x7f0b0062;

    public static final int layout_top_nav_bar = 0x7f0b01cd;

    public static final int layout_vdisk_login = 0x7f0b0138;

    public static final int line1 = 0x7f0b0183;

    public static final int line3 = 0x7f0b0187;

    public static final int listMode = 0x7f0b000c;

    public static final int list_item = 0x7f0b0036;

    public static final int ll_bottom_bar = 0x7f0b0078;

    public static final int ll_check_update = 0x7f0b0060;

    public static final int loading_root_view = 0x7f0b013b;

    public static final int lv_archive_entities = 0x7f0b0063;

    public static final int lv_content = 0x7f0b0077;

    public static final int lv_options = 0x7f0b0075;

    public static final int main_search_cancel = 0x7f0b01c8;

    public static final int mark_item_content = 0x7f0b013f;

    public static final int mark_item_time = 0x7f0b013e;

    public static final int mark_item_title = 0x7f0b013d;

    public static final int material_background = 0x7f0b0132;

    public static final int media_actions = 0x7f0b0179;

    public static final int menu_bookshelf_edit = 0x7f0b0221;

    public static final int menu_bottom_layout = 0x7f0b01ab;

    public static final int menu_btn_add_shelf = 0x7f0b01aa;

    public static final int menu_btn_back = 0x7f0b01a8;

    public static final int menu_btn_mark = 0x7f0b01a9;

    public static final int menu_cloud_user = 0x7f0b0222;

    public static final int menu_gridv = 0x7f0b01e6;

    public static final int menu_group_order = 0x7f0b0214;

    public static final int menu_group_other = 0x7f0b0216;

    public static final int menu_group_sort = 0x7f0b0210;

    public static final int menu_image_more = 0x7f0b0226;

    public static final int menu_img_content = 0x7f0b01ac;

    public static final int menu_img_current_chapter = 0x7f0b01be;

    public static final int menu_img_last_chapter = 0x7f0b01bd;

    public static final int menu_img_more_options = 0x7f0b01b0;

    public static final int menu_img_next_chapter = 0x7f0b01bf;

    public static final int menu_img_night_mode = 0x7f0b01ad;

    public static final int menu_img_onekey_reset = 0x7f0b01bb;

    public static final int menu_img_options = 0x7f0b01af;

    public static final int menu_img_progress = 0x7f0b01ae;

    public static final int menu_img_theme_brown = 0x7f0b01b7;

    public static final int menu_img_theme_green = 0x7f0b01b4;

    public static final int menu_img_theme_ml = 0x7f0b01b8;

    public static final int menu_img_theme_white = 0x7f0b01b3;

    public static final int menu_img_theme_yellow = 0x7f0b01b5;

    public static final int menu_img_theme_zl = 0x7f0b01b6;

    public static final int menu_light_seekbar = 0x7f0b01b2;

    public static final int menu_more = 0x7f0b020f;

    public static final int menu_music_close = 0x7f0b022b;

    public static final int menu_music_list = 0x7f0b022c;

    public static final int menu_music_more = 0x7f0b022d;

    public static final int menu_options_layout = 0x7f0b01b1;

    public static final int menu_parent_view = 0x7f0b01a6;

    public static final int menu_pop_top_layout = 0x7f0b01a7;

    public static final int menu_progress_layout = 0x7f0b01bc;

    public static final int menu_read_progress_seekbar = 0x7f0b01c0;

    public static final int menu_sort_name = 0x7f0b0223;

    public static final int menu_video_light = 0x7f0b0239;

    public static final int menu_video_more = 0x7f0b023a;

    public static final int menu_wifi_close = 0x7f0b023f;

    public static final int menuitem_clear_all = 0x7f0b0232;

    public static final int menuitem_group_by_format = 0x7f0b0234;

    public static final int menuitem_group_by_join_time = 0x7f0b0236;

    public static final int menuitem_group_by_last_open_time = 0x7f0b0237;

    public static final int menuitem_group_by_name = 0x7f0b0233;

    public static final int menuitem_group_by_size = 0x7f0b0235;

    public static final int menuitem_group_by_where_form = 0x7f0b0238;

    public static final int menuitem_hidden = 0x7f0b0224;

    public static final int menuitem_new_folder = 0x7f0b0217;

    public static final int menuitem_order = 0x7f0b0215;

    public static final int menuitem_refresh = 0x7f0b0218;

    public static final int menuitem_show_hidden = 0x7f0b0219;

    public static final int menuitem_sort_by_name = 0x7f0b0213;

    public static final int menuitem_sort_by_size = 0x7f0b0212;

    public static final int menuitem_sort_by_time = 0x7f0b0211;

    public static final int message = 0x7f0b0135;

    public static final int message_content_view = 0x7f0b0134;

    public static final int middle = 0x7f0b0024;

    public static final int more = 0x7f0b002c;

    public static final int more_comm_3d_style = 0x7f0b0166;

    public static final int more_comm_anim_name_layout = 0x7f0b0163;

    public static final int more_comm_cover_fold_style = 0x7f0b0168;

    public static final int more_comm_cover_style = 0x7f0b0165;

    public static final int more_comm_default_style = 0x7f0b0164;

    public static final int more_comm_layout0 = 0x7f0b0140;

    public static final int more_comm_layout1 = 0x7f0b0142;

    public static final int more_comm_layout2 = 0x7f0b0147;

    public static final int more_comm_layout3 = 0x7f0b0149;

    public static final int more_comm_layout4 = 0x7f0b014b;

    public static final int more_comm_layout5 = 0x7f0b014d;

    public static final int more_comm_layout6 = 0x7f0b014f;

    public static final int more_comm_layout7 = 0x7f0b0151;

    public static final int more_comm_page_layout = 0x7f0b0144;

    public static final int more_comm_page_name_tv = 0x7f0b0146;

    public static final int more_comm_page_style_tv0 = 0x7f0b0145;

    public static final int more_comm_slide_fold_style = 0x7f0b0167;

    public static final int more_display_fonts_preview = 0x7f0b0153;

    public static final int more_font_btn_reset_system = 0x7f0b015b;

    public static final int more_font_lv = 0x7f0b015d;

    public static final int more_font_split_line = 0x7f0b015c;

    public static final int more_fonts_style_layout = 0x7f0b0154;

    public static final int more_option_half_transparent_view = 0x7f0b0162;

    public static final int more_options_back = 0x7f0b015f;

    public static final int more_options_pager = 0x7f0b0161;

    public static final int more_options_top_bar = 0x7f0b015e;

    public static final int more_pagerindicator = 0x7f0b0160;

    public static final int multiply = 0x7f0b0016;

    public static final int music_artist = 0x7f0b01f8;

    public static final int music_bottom_layout = 0x7f0b01f5;

    public static final int music_center_view = 0x7f0b01f6;

    public static final int music_control_container = 0x7f0b01f1;

    public static final int music_controller_view = 0x7f0b01f2;

    public static final int music_lv_item_artist = 0x7f0b01e2;

    public static final int music_lv_item_tag = 0x7f0b01e0;

    public static final int music_lv_item_title = 0x7f0b01e1;

    public static final int music_media_progress = 0x7f0b01fa;

    public static final int music_menu_item_collection = 0x7f0b022f;

    public static final int music_menu_item_delete = 0x7f0b022e;

    public static final int music_menu_item_desktop = 0x7f0b0230;

    public static final int music_menu_item_upload = 0x7f0b0231;

    public static final int music_next = 0x7f0b0200;

    public static final int music_panel_name = 0x7f0b01f0;

    public static final int music_play = 0x7f0b01ff;

    public static final int music_play_lv = 0x7f0b01f3;

    public static final int music_play_mode = 0x7f0b01f9;

    public static final int music_previous = 0x7f0b01fe;

    public static final int music_sliding_layout = 0x7f0b01ef;

    public static final int music_thumb = 0x7f0b01fd;

    public static final int music_time_current = 0x7f0b01fb;

    public static final int music_time_total = 0x7f0b01fc;

    public static final int music_title = 0x7f0b01f7;

    public static final int music_toolbar = 0x7f0b01f4;

    public static final int name = 0x7f0b01e4;

    public static final int nav_bar = 0x7f0b0076;

    public static final int nearly_item_img_thumb = 0x7f0b011b;

    public static final int nearly_item_tv_author = 0x7f0b011e;

    public static final int nearly_item_tv_bookname = 0x7f0b011c;

    public static final int nearly_item_tv_read_time = 0x7f0b011d;

    public static final int never = 0x7f0b001e;

    public static final int none = 0x7f0b0011;

    public static final int normal = 0x7f0b000d;

    public static final int note_color_tag = 0x7f0b013c;

    public static final int note_item_layout0 = 0x7f0b0169;

    public static final int note_item_note_chars = 0x7f0b016d;

    public static final int note_item_src_chars = 0x7f0b016c;

    public static final int note_item_time = 0x7f0b016b;

    public static final int note_item_title = 0x7f0b016a;

    public static final int notification_base = 0x7f0b0170;

    public static final int notification_base_collapse = 0x7f0b0177;

    public static final int notification_base_image = 0x7f0b0171;

    public static final int notification_base_line_one = 0x7f0b0172;

    public static final int notification_base_line_two = 0x7f0b0173;

    public static final int notification_base_next = 0x7f0b0176;

    public static final int notification_base_play = 0x7f0b0175;

    public static final int notification_base_previous = 0x7f0b0174;

    public static final int notification_expanded_base_collapse = 0x7f0b0180;

    public static final int notification_expanded_base_image = 0x7f0b017b;

    public static final int notification_expanded_base_line_one = 0x7f0b0181;

    public static final int notification_expanded_base_line_three = 0x7f0b0182;

    public static final int notification_expanded_base_next = 0x7f0b017f;

    public static final int notification_expanded_base_play = 0x7f0b017e;

    public static final int notification_expanded_base_previous = 0x7f0b017d;

    public static final int notification_expanded_buttons = 0x7f0b017c;

    public static final int pager = 0x7f0b0090;

    public static final int parentPanel = 0x7f0b0039;

    public static final int pdf_chapter_btn_back = 0x7f0b0196;

    public static final int pdf_chapter_fragment_title_tv = 0x7f0b0193;

    public static final int pdf_chapter_img_nomark = 0x7f0b0199;

    public static final int pdf_chapter_img_nomark_tip = 0x7f0b019a;

    public static final int pdf_chapter_item_layout0 = 0x7f0b018d;

    public static final int pdf_chapter_item_page_num = 0x7f0b0190;

    public static final int pdf_chapter_item_tag = 0x7f0b018e;

    public static final int pdf_chapter_item_title = 0x7f0b018f;

    public static final int pdf_chapter_layout_tv_author = 0x7f0b0194;

    public static final int pdf_chapter_nomark_layout = 0x7f0b0198;

    public static final int pdf_chapter_pagerindicator = 0x7f0b0195;

    public static final int pdf_chapter_rootview = 0x7f0b0191;

    public static final int pdf_chapter_top_view = 0x7f0b0192;

    public static final int pdf_core_base_fragment_lv = 0x7f0b0197;

    public static final int pdf_main_navigation_va = 0x7f0b01ca;

    public static final int pdf_main_page_index = 0x7f0b01c9;

    public static final int pdf_main_progress_bar = 0x7f0b01cb;

    public static final int pdf_main_root_rl = 0x7f0b01c2;

    public static final int pdf_main_search_cancel = 0x7f0b019f;

    public static final int pdf_main_search_input = 0x7f0b01a1;

    public static final int pdf_main_search_ok = 0x7f0b01a0;

    public static final int pdf_main_title0_cancel = 0x7f0b01c4;

    public static final int pdf_main_title0_input = 0x7f0b019e;

    public static final int pdf_main_title0_mark = 0x7f0b01c6;

    public static final int pdf_main_title0_menu = 0x7f0b01c7;

    public static final int pdf_main_title0_search = 0x7f0b01c5;

    public static final int pdf_main_title_va = 0x7f0b01c3;

    public static final int pdf_mark_item_bookname = 0x7f0b019b;

    public static final int pdf_mark_item_time = 0x7f0b019d;

    public static final int pdf_mark_item_title = 0x7f0b019c;

    public static final int pdf_page = 0x7f0b018c;

    public static final int pdf_tab_title = 0x7f0b01a2;

    public static final int pdf_tab_title_sum = 0x7f0b01a3;

    public static final int pdf_tab_title_tips = 0x7f0b01a4;

    public static final int pdf_title = 0x7f0b018b;

    public static final int photoview = 0x7f0b01a5;

    public static final int pop_img_font_add = 0x7f0b01ba;

    public static final int pop_img_font_reduce = 0x7f0b01b9;

    public static final int progressBar = 0x7f0b00fd;

    public static final int progressDeterminate = 0x7f0b00cb;

    public static final int progress_circular = 0x7f0b0007;

    public static final int progress_horizontal = 0x7f0b0008;

    public static final int progress_text_view = 0x7f0b00fc;

    public static final int radio = 0x7f0b0046;

    public static final int rectangle = 0x7f0b0026;

    public static final int recycler_item_image = 0x7f0b0128;

    public static final int rl_root_view = 0x7f0b0074;

    public static final int root1 = 0x7f0b0201;

    public static final int screen = 0x7f0b0017;

    public static final int scrollView = 0x7f0b003e;

    public static final int search_badge = 0x7f0b0050;

    public static final int search_bar = 0x7f0b004f;

    public static final int search_button = 0x7f0b0051;

    public static final int search_close_btn = 0x7f0b0056;

    public static final int search_edit_frame = 0x7f0b0052;

    public static final int search_go_btn = 0x7f0b0058;

    public static final int search_mag_icon = 0x7f0b0053;

    public static final int search_plate = 0x7f0b0054;

    public static final int search_src_text = 0x7f0b0055;

    public static final int search_voice_btn = 0x7f0b0059;

    public static final int select_dialog_listview = 0x7f0b005a;

    public static final int set_line_spacing_seekbar = 0x7f0b0155;

    public static final int set_params_spacing_seekbar = 0x7f0b0156;

    public static final int set_style_1 = 0x7f0b0157;

    public static final int set_style_2 = 0x7f0b0158;

    public static final int set_style_3 = 0x7f0b0159;

    public static final int set_style_4 = 0x7f0b015a;

    public static final int shape_bacground = 0x7f0b020c;

    public static final int shortcut = 0x7f0b0045;

    public static final int showCustom = 0x7f0b0012;

    public static final int showHome = 0x7f0b0013;

    public static final int showTitle = 0x7f0b0014;

    public static final int simpleRipple = 0x7f0b0027;

    public static final int sliding_layout = 0x7f0b01e3;

    public static final int split_action_bar = 0x7f0b0004;

    public static final int src_atop = 0x7f0b0018;

    public static final int src_in = 0x7f0b0019;

    public static final int src_over = 0x7f0b001a;

    public static final int status_bar_latest_event_content = 0x7f0b0178;

    public static final int submit_area = 0x7f0b0057;

    public static final int tabMode = 0x7f0b000e;

    public static final int tab_title = 0x7f0b01d2;

    public static final int tab_title_sum = 0x7f0b01d3;

    public static final int tab_title_tips = 0x7f0b01d4;

    public static final int tag_content_view_key = 0x7f0b0009;

    public static final int tag_content_view_type = 0x7f0b000a;

    public static final int text = 0x7f0b0188;

    public static final int text2 = 0x7f0b0186;

    public static final int textSpacerNoButtons = 0x7f0b003f;

    public static final int textView1 = 0x7f0b0094;

    public static final int time = 0x7f0b0184;

    public static final int title = 0x7f0b0038;

    public static final int title_template = 0x7f0b003b;

    public static final int toolbar = 0x7f0b0061;

    public static final int topPanel = 0x7f0b003a;

    public static final int tvEmptyHint = 0x7f0b00f5;

    public static final int tvFileName = 0x7f0b00f1;

    public static final int tvPath = 0x7f0b00f3;

    public static final int tv_app_version_code = 0x7f0b005f;

    public static final int tv_archive_name = 0x7f0b00c8;

    public static final int tv_cancel = 0x7f0b0079;

    public static final int tv_current_progress = 0x7f0b00ca;

    public static final int tv_decompress = 0x7f0b0066;

    public static final int tv_file_details_from = 0x7f0b00ef;

    public static final int tv_file_details_name = 0x7f0b00e9;

    public static final int tv_file_details_size = 0x7f0b00ed;

    public static final int tv_file_details_time = 0x7f0b00eb;

    public static final int tv_file_tree_root = 0x7f0b01ce;

    public static final int tv_from = 0x7f0b00ee;

    public static final int tv_message_dialog = 0x7f0b012e;

    public static final int tv_name = 0x7f0b00e8;

    public static final int tv_new_folder = 0x7f0b007a;

    public static final int tv_ok = 0x7f0b007b;

    public static final int tv_option_title = 0x7f0b01dd;

    public static final int tv_other = 0x7f0b0068;

    public static final int tv_refresh = 0x7f0b0067;

    public static final int tv_size = 0x7f0b00ec;

    public static final int tv_soft_intro = 0x7f0b005d;

    public static final int tv_time = 0x7f0b00ea;

    public static final int tv_title_dialog = 0x7f0b012d;

    public static final int tv_total_progress = 0x7f0b00c9;

    public static final int up = 0x7f0b0001;

    public static final int useLogo = 0x7f0b0015;

    public static final int vdisk_auth_webview = 0x7f0b01d5;

    public static final int video_bottom_controlbar = 0x7f0b0204;

    public static final int video_light_progress = 0x7f0b020a;

    public static final int video_light_voice_control = 0x7f0b0209;

    public static final int video_light_voice_seekbar = 0x7f0b01c1;

    public static final int video_media_progress = 0x7f0b0207;

    public static final int video_menu_item_collection = 0x7f0b023c;

    public static final int video_menu_item_delete = 0x7f0b023b;

    public static final int video_menu_item_desktop = 0x7f0b023d;

    public static final int video_menu_item_upload = 0x7f0b023e;

    public static final int video_play_btn = 0x7f0b0205;

    public static final int video_time_current = 0x7f0b0206;

    public static final int video_time_total = 0x7f0b0208;

    public static final int video_toolbar = 0x7f0b0203;

    public static final int video_view = 0x7f0b0202;

    public static final int video_voice_progress = 0x7f0b020b;

    public static final int vp_soft_intro = 0x7f0b0069;

    public static final int wifi_img = 0x7f0b01d7;

    public static final int wifi_img_narrow = 0x7f0b01dc;

    public static final int wifi_ip_tv = 0x7f0b01d8;

    public static final int wifi_look_upfiles_tv = 0x7f0b01db;

    public static final int wifi_not_close_tip = 0x7f0b01d9;

    public static final int wifi_root_parent = 0x7f0b01d6;

    public static final int wii_look_btn = 0x7f0b01da;

    public static final int withText = 0x7f0b001f;

    public static final int wrap_content = 0x7f0b000b;

    public static final int zoom_imageview = 0x7f0b01cc;

    public static final int zyxd_loading_probar = 0x7f0b01df;

    public static final int zyxd_loading_root_view = 0x7f0b01de;
  }

  /**
   * Each constant is an Android resource ID for a drawable, not the image itself; pass it to
   * Resources or Context calls to load the drawable. Every value has the form 0xPPTTEEEE: PP is the
   * package byte 0x7f, TT is the type byte 0x02 shared by every entry here, and EEEE is the entry
   * index. For example, 0x7f02000a is entry 10 of type 0x02. These values must match the compiled
   * resource table shipped with the app. Editing a number here without rebuilding that table makes
   * lookups fail or return a different drawable.
   */
  public static final class drawable {
      /**
       * Fields are static final int with constant initialisers, so javac copies the value into every
       * class that reads them. Changing a value here has no effect on already compiled callers until
       * those callers are recompiled too.
       */
      public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
      public static final int abc_btn_borderless_material=0x7f020001;
      public static final int abc_btn_check_material=0x7f020002;
      public static final int abc_btn_check_to_on_mtrl_000=0x7f020003;
      public static final int abc_btn_check_to_on_mtrl_015=0x7f020004;
      public static final int abc_btn_default_mtrl_shape=0x7f020005;
      public static final int abc_btn_radio_material=0x7f020006;
      public static final int abc_btn_radio_to_on_mtrl_000=0x7f020007;
      public static final int abc_btn_radio_to_on_mtrl_015=0x7f020008;
      public static final int abc_btn_rating_star_off_mtrl_alpha=0x7f020009;
      public static final int abc_btn_rating_star_on_mtrl_alpha=0x7f02000a;
      public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
      public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
      public static final int abc_cab_background_internal_bg=0x7f02000d;
      public static final int abc_cab_background_top_material=0x7f02000e;
      public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
      public static final int abc_dialog_material_background_dark=0x7f020010;
      public static final int abc_dialog_material_background_light=0x7f020011;
      public static final int abc_edit_text_material=0x7f020012;
      public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020013;
      public static final int abc_ic_clear_mtrl_alpha=0x7f020014;
      public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020015;
      public static final int abc_ic_go_search_api_mtrl_alpha=0x7f020016;
      public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020017;
      public static final int abc_ic_menu_cut_mtrl_alpha=0x7f020018;
      public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f020019;
      public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001a;
      public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001b;
      public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001c;
      public static final int abc_ic_search_api_mtrl_alpha=0x7f02001d;
      public static final int abc_ic_voice_search_api_mtrl_alpha=0x7f02001e;
      public static final int abc_item_background_holo_dark=0x7f02001f;
      public static final int abc_item_background_holo_light=0x7f020020;
      public static final int abc_list_divider_mtrl_alpha=0x7f020021;
      public static final int abc_list_focused_holo=0x7f020022;
      public static final int abc_list_longpressed_holo=0x7f020023;
      public static final int abc_list_pressed_holo_dark=0x7f020024;
      public static final int abc_list_pressed_holo_light=0x7f020025;
      public static final int abc_list_selector_background_transition_holo_dark=0x7f020026;
      public static final int abc_list_selector_background_transition_holo_light=0x7f020027;
      public static final int abc_list_selector_disabled_holo_dark=0x7f020028;
      public static final int abc_list_selector_disabled_holo_light=0x7f020029;
      public static final int abc_list_selector_holo_dark=0x7f02002a;
      public static final int abc_list_selector_holo_light=0x7f02002b;
      public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f02002c;
      public static final int abc_popup_background_mtrl_mult=0x7f02002d;
      public static final int abc_ratingbar_full_material=0x7f02002e;
      public static final int abc_spinner_mtrl_am_alpha=0x7f02002f;
      public static final int abc_spinner_textfield_background_material=0x7f020030;
      public static final int abc_switch_thumb_material=0x7f020031;
      public static final int abc_switch_track_mtrl_alpha=0x7f020032;
      public static final int abc_tab_indicator_material=0x7f020033;
      public static final int abc_tab_indicator_mtrl_alpha=0x7f020034;
      public static final int abc_text_cursor_mtrl_alpha=0x7f020035;
      public static final int abc_textfield_activated_mtrl_alpha=0x7f020036;
      public static final int abc_textfield_default_mtrl_alpha=0x7f020037;
      public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020038;
      public static final int abc_textfield_search_default_mtrl_alpha=0x7f020039;
      public static final int abc_textfield_search_material=0x7f02003a;
      /**
       * Names are sorted alphabetically from here down to zxh, and the indexes follow that order.
       * The order only helps readers; lookups use the numeric value, not the position in the file.
       */
      public static final int above_shadow=0x7f02003b;
      public static final int action_mode_selected_all_btn=0x7f02003c;
      public static final int action_mode_unselected_all_btn=0x7f02003d;
      public static final int add_note_candel_btn=0x7f02003e;
      public static final int add_note_complete_btn=0x7f02003f;
      public static final int add_note_round_img=0x7f020040;
      public static final int adddesktop_selector=0x7f020041;
      public static final int ai1_img=0x7f020042;
      public static final int ai_img=0x7f020043;
      public static final int apk_btn=0x7f020044;
      public static final int b_btn=0x7f020045;
      public static final int back_arrow=0x7f020046;
      public static final int back_btn=0x7f020047;
      public static final int background_progress=0x7f020048;
      public static final int bb_img=0x7f020049;
      public static final int below_shadow=0x7f02004a;
      public static final int bendi_btn=0x7f02004b;
      public static final int bianji_btn=0x7f02004c;
      public static final int bmp1_img=0x7f02004d;
      public static final int bmp_img=0x7f02004e;
      public static final int bookshelf_import_btn_bg=0x7f02004f;
      public static final int bottom_option_bar_bg=0x7f020050;
      public static final int btn_notification_collapse=0x7f020051;
      public static final int btn_playback_next=0x7f020052;
      public static final int btn_playback_pause=0x7f020053;
      public static final int btn_playback_play=0x7f020054;
      public static final int btn_playback_previous=0x7f020055;
      public static final int button=0x7f020056;
      public static final int card_view_bg_img=0x7f020057;
      public static final int cdr1_img=0x7f020058;
      public static final int cdr_img=0x7f020059;
      public static final int chapter_back=0x7f02005a;
      public static final int chapter_lv_selector=0x7f02005b;
      public static final int chapter_toggle_tag=0x7f02005c;
      public static final int chuanshu_btn=0x7f02005d;
      public static final int circle_bg=0x7f02005e;
      public static final int circle_blue=0x7f02005f;
      public static final int circle_blue_tag=0x7f020060;
      public static final int circle_brown=0x7f020061;
      public static final int circle_brown_tag=0x7f020062;
      public static final int circle_dark_red=0x7f020063;
      public static final int circle_dark_red_tag=0x7f020064;
      public static final int circle_green=0x7f020065;
      public static final int circle_green_tag=0x7f020066;
      public static final int circle_line_bg=0x7f020067;
      public static final int close_btn=0x7f020068;
      public static final int collection_selector=0x7f020069;
      public static final int color_dot_bg=0x7f02006a;
      public static final int com_yellow_fillet_bg=0x7f02006b;
      public static final int comm_edt_tv_color_selector=0x7f02006c;
      public static final int comm_option_selector=0x7f02006d;
      public static final int comm_progress_drawable=0x7f02006e;
      public static final int comm_round_img_bg=0x7f02006f;
      public static final int comm_seekbar_drawable=0x7f020070;
      public static final int comm_seekbar_thumb=0x7f020071;
      /**
       * cover0 through cover8 occupy consecutive indexes 0x72 to 0x7a. Code that computes cover0
       * plus an offset depends on this contiguity and on the offset staying in 0 to 8. Inserting a
       * drawable between them, or sorting them differently, would shift which image such arithmetic
       * picks.
       */
      public static final int cover0=0x7f020072;
      public static final int cover1=0x7f020073;
      public static final int cover2=0x7f020074;
      public static final int cover3=0x7f020075;
      public static final int cover4=0x7f020076;
      public static final int cover5=0x7f020077;
      public static final int cover6=0x7f020078;
      public static final int cover7=0x7f020079;
      public static final int cover8=0x7f02007a;
      public static final int csbf_btn=0x7f02007b;
      public static final int danqu_btn=0x7f02007c;
      public static final int daymark_src=0x7f02007d;
      public static final int daynote_src=0x7f02007e;
      public static final int default_gv_img=0x7f02007f;
      public static final int default_lv_pic_img=0x7f020080;
      public static final int delete_selector=0x7f020081;
      public static final int desktop_lancuher_apk=0x7f020082;
      public static final int desktop_lancuher_archive=0x7f020083;
      public static final int desktop_lancuher_audio=0x7f020084;
      public static final int desktop_lancuher_doc=0x7f020085;
      public static final int desktop_lancuher_image=0x7f020086;
      public static final int desktop_lancuher_other=0x7f020087;
      public static final int desktop_lancuher_video=0x7f020088;
      public static final int dh_btn=0x7f020089;
      public static final int dialog_bg=0x7f02008a;
      public static final int dian_btn=0x7f02008b;
      public static final int divider_ll_width12=0x7f02008c;
      public static final int dlt_btn=0x7f02008d;
      public static final int dlyp_img=0x7f02008e;
      public static final int doc1_img=0x7f02008f;
      public static final int doc_img=0x7f020090;
      public static final int documents_img=0x7f020091;
      public static final int download_btn=0x7f020092;
      public static final int download_cancle=0x7f020093;
      public static final int download_ok=0x7f020094;
      public static final int download_selector=0x7f020095;
      public static final int dzs_btn=0x7f020096;
      public static final int em_img=0x7f020097;
      public static final int epub1_img=0x7f020098;
      public static final int epub_img=0x7f020099;
      public static final int fankui_btn=0x7f02009a;
      public static final int fb_img=0x7f02009b;
      public static final int fd_img=0x7f02009c;
      public static final int feedback_edit_border=0x7f02009d;
      public static final int filetree_nav_bar_bg=0x7f02009e;
      public static final int fk_btn=0x7f02009f;
      /**
       * font1 to font5 are consecutive, 0xa0 to 0xa4, so the same contiguity rule applies if any
       * caller indexes them arithmetically.
       */
      public static final int font1=0x7f0200a0;
      public static final int font2=0x7f0200a1;
      public static final int font3=0x7f0200a2;
      public static final int font4=0x7f0200a3;
      public static final int font5=0x7f0200a4;
      public static final int font_progress_drawable=0x7f0200a5;
      public static final int font_reset_btn_selector=0x7f0200a6;
      public static final int font_reset_selector_comm=0x7f0200a7;
      public static final int font_reset_selector_pressed=0x7f0200a8;
      public static final int gray_dot_bg=0x7f0200a9;
      public static final int guanyu_btn=0x7f0200aa;
      public static final int handle_tv_selector=0x7f0200ab;
      public static final int home_left_thumb_title=0x7f0200ac;
      public static final int home_main_thumb_title=0x7f0200ad;
      public static final int html1_img=0x7f0200ae;
      public static final int html_img=0x7f0200af;
      public static final int huanxun_btn=0x7f0200b0;
      public static final int img_adddesktop_normal=0x7f0200b1;
      public static final int img_adddesktop_pressed=0x7f0200b2;
      public static final int img_collection_normal=0x7f0200b3;
      public static final int img_collection_pressed=0x7f0200b4;
      public static final int img_delete_normal=0x7f0200b5;
      public static final int img_delete_pressed=0x7f0200b6;
      public static final int img_download_normal=0x7f0200b7;
      public static final int img_download_pressed=0x7f0200b8;
      public static final int img_img=0x7f0200b9;
      public static final int img_more_operation=0x7f0200ba;
      public static final int img_move_normal=0x7f0200bb;
      public static final int img_move_pressed=0x7f0200bc;
      public static final int img_newfile_normal=0x7f0200bd;
      public static final int img_newfile_pressed=0x7f0200be;
      public static final int img_recollection_normal=0x7f0200bf;
      public static final int img_recollection_pressed=0x7f0200c0;
      public static final int img_rename_normal=0x7f0200c1;
      public static final int img_rename_pressed=0x7f0200c2;
      public static final int img_upload_normal=0x7f0200c3;
      public static final int img_upload_pressed=0x7f0200c4;
      public static final int indecator_normal_dot_bg=0x7f0200c5;
      public static final int indecator_selected_dot_bg=0x7f0200c6;
      public static final int jcxbb_img=0x7f0200c7;
      public static final int js_img=0x7f0200c8;
      public static final int jt_img=0x7f0200c9;
      public static final int line=0x7f0200ca;
      public static final int list_btn=0x7f0200cb;
      public static final int lm_btn=0x7f0200cc;
      public static final int lo_img=0x7f0200cd;
      public static final int loading_progress_img=0x7f0200ce;
      public static final int loading_progressbar_bg=0x7f0200cf;
      public static final int logo=0x7f0200d0;
      public static final int look_sdcard_bg=0x7f0200d1;
      public static final int material_card=0x7f0200d2;
      public static final int material_card_nos=0x7f0200d3;
      public static final int material_card_nos_pressed=0x7f0200d4;
      public static final int material_dialog_window=0x7f0200d5;
      public static final int menu_btn_font_add=0x7f0200d6;
      public static final int menu_btn_font_reduce=0x7f0200d7;
      public static final int menu_img_add_toshelf=0x7f0200d8;
      public static final int menu_img_onekey_reset=0x7f0200d9;
      /**
       * menu_paper_bg_0 to menu_paper_bg_5 run from 0xda to 0xdf, six contiguous entries;
       * menu_paper_bg_selector follows at 0xe0, so an offset of 6 from bg_0 lands on the selector,
       * not a seventh background.
       */
      public static final int menu_paper_bg_0=0x7f0200da;
      public static final int menu_paper_bg_1=0x7f0200db;
      public static final int menu_paper_bg_2=0x7f0200dc;
      public static final int menu_paper_bg_3=0x7f0200dd;
      public static final int menu_paper_bg_4=0x7f0200de;
      public static final int menu_paper_bg_5=0x7f0200df;
      public static final int menu_paper_bg_selector=0x7f0200e0;
      public static final int menu_pop_back=0x7f0200e1;
      public static final int menu_pop_content=0x7f0200e2;
      public static final int menu_pop_mark=0x7f0200e3;
      public static final int menu_pop_mark1=0x7f0200e4;
      public static final int menu_pop_night_mode=0x7f0200e5;
      public static final int menu_pop_options=0x7f0200e6;
      public static final int menu_pop_options_pressed=0x7f0200e7;
      public static final int menu_pop_progress=0x7f0200e8;
      public static final int menu_pop_progress_pressed=0x7f0200e9;
      public static final int menu_pop_sun_mode=0x7f0200ea;
      public static final int menu_progress_bar_handle=0x7f0200eb;
      public static final int menu_progress_drak=0x7f0200ec;
      public static final int menu_progress_light=0x7f0200ed;
      public static final int menu_style_1=0x7f0200ee;
      public static final int menu_style_2=0x7f0200ef;
      public static final int menu_style_3=0x7f0200f0;
      public static final int menu_style_comm1=0x7f0200f1;
      public static final int menu_txt_more_option=0x7f0200f2;
      public static final int more_btn=0x7f0200f3;
      public static final int more_check_normal=0x7f0200f4;
      public static final int more_check_pressed=0x7f0200f5;
      public static final int more_options_back=0x7f0200f6;
      public static final int move_selector=0x7f0200f7;
      public static final int music1_img=0x7f0200f8;
      public static final int music_bg_img=0x7f0200f9;
      public static final int music_img=0x7f0200fa;
      public static final int music_tag_img=0x7f0200fb;
      public static final int newfile_selector=0x7f0200fc;
      public static final int nightmark_src=0x7f0200fd;
      public static final int nightnote_src=0x7f0200fe;
      /**
       * nochapter0 to nochapter6 span 0xff to 0x102; the low byte wraps from 0xff to 0x00 while the
       * third byte carries to 0x01. The value still rises by exactly one per name, so offsets 0 to 6
       * stay valid across the carry.
       */
      public static final int nochapter0=0x7f0200ff;
      public static final int nochapter1=0x7f020100;
      public static final int nochapter2=0x7f020101;
      public static final int nochapter3=0x7f020102;
      public static final int nochapter4=0x7f020103;
      public static final int nochapter5=0x7f020104;
      public static final int nochapter6=0x7f020105;
      public static final int nomark_src=0x7f020106;
      public static final int nonote_src=0x7f020107;
      public static final int note_round_bottom_bg=0x7f020108;
      public static final int note_round_top_bg=0x7f020109;
      public static final int note_tag_img=0x7f02010a;
      public static final int notify_close_btn=0x7f02010b;
      public static final int notify_music_img=0x7f02010c;
      public static final int notify_next_btn=0x7f02010d;
      public static final int notify_pause_btn=0x7f02010e;
      public static final int notify_play_btn=0x7f02010f;
      public static final int option_selector_comm=0x7f020110;
      public static final int option_selector_select=0x7f020111;
      public static final int other1_img=0x7f020112;
      public static final int other_img=0x7f020113;
      public static final int pdf1_img=0x7f020114;
      public static final int pdf_back_btn=0x7f020115;
      public static final int pdf_btn=0x7f020116;
      public static final int pdf_busy=0x7f020117;
      public static final int pdf_chapter_back=0x7f020118;
      /**
       * pdf_chapter_back0 to pdf_chapter_back6 are contiguous at 0x119 to 0x11f. pdf_chapter_back
       * without a digit sits just before them at 0x118, so an offset of -1 from back0 reaches it.
       */
      public static final int pdf_chapter_back0=0x7f020119;
      public static final int pdf_chapter_back1=0x7f02011a;
      public static final int pdf_chapter_back2=0x7f02011b;
      public static final int pdf_chapter_back3=0x7f02011c;
      public static final int pdf_chapter_back4=0x7f02011d;
      public static final int pdf_chapter_back5=0x7f02011e;
      public static final int pdf_chapter_back6=0x7f02011f;
      public static final int pdf_chapter_lv_selector=0x7f020120;
      public static final int pdf_chapter_toggle_tag=0x7f020121;
      public static final int pdf_close_btn=0x7f020122;
      public static final int pdf_comm_option_selector=0x7f020123;
      public static final int pdf_daymark_src=0x7f020124;
      public static final int pdf_img=0x7f020125;
      public static final int pdf_list_btn=0x7f020126;
      public static final int pdf_mark1_btn=0x7f020127;
      public static final int pdf_mark2_btn=0x7f020128;
      public static final int pdf_menu_progress_bar_handle=0x7f020129;
      public static final int pdf_nochapter=0x7f02012a;
      public static final int pdf_nomark=0x7f02012b;
      public static final int pdf_nomark_src=0x7f02012c;
      public static final int pdf_option_selector_comm=0x7f02012d;
      public static final int pdf_option_selector_select=0x7f02012e;
      public static final int pdf_page_index_bg=0x7f02012f;
      public static final int pdf_seach_btn=0x7f020130;
      public static final int play_btn=0x7f020131;
      public static final int ppt1_img=0x7f020132;
      public static final int ppt_img=0x7f020133;
      public static final int psd1_img=0x7f020134;
      public static final int psd_img=0x7f020135;
      public static final int q2tp_img=0x7f020136;
      public static final int q2wz_img=0x7f020137;
      public static final int q3tp_img=0x7f020138;
      public static final int q3wz_img=0x7f020139;
      public static final int qiehuan_img=0x7f02013a;
      public static final int qingchu_btn=0x7f02013b;
      public static final int qq_img=0x7f02013c;
      public static final int qt_btn=0x7f02013d;
      public static final int quxiao_btn=0x7f02013e;
      public static final int recollection_selector=0x7f02013f;
      public static final int rename_selector=0x7f020140;
      public static final int round_rect_bg=0x7f020141;
      public static final int sc_btn=0x7f020142;
      public static final int search_bg=0x7f020143;
      public static final int seekbar_drawable=0x7f020144;
      public static final int shadow_img=0x7f020145;
      public static final int shang_btn=0x7f020146;
      public static final int share_btn=0x7f020147;
      public static final int shoucang_btn=0x7f020148;
      public static final int shzt_btn=0x7f020149;
      public static final int side_btn=0x7f02014a;
      public static final int sj_img=0x7f02014b;
      public static final int splash=0x7f02014c;
      public static final int spp_btn=0x7f02014d;
      public static final int stat_notify_music=0x7f02014e;
      public static final int suiji_btn=0x7f02014f;
      public static final int tag_selected=0x7f020150;
      public static final int tag_unselected=0x7f020151;
      public static final int tools_split_line=0x7f020152;
      public static final int tp_btn=0x7f020153;
      public static final int tp_img=0x7f020154;
      public static final int tpxsbc_img=0x7f020155;
      public static final int txt1_img=0x7f020156;
      public static final int txt_img=0x7f020157;
      public static final int umd1_img=0x7f020158;
      public static final int umd_img=0x7f020159;
      public static final int upload_selector=0x7f02015a;
      public static final int user_btn=0x7f02015b;
      public static final int video1_img=0x7f02015c;
      public static final int video_half_transparent_bg=0x7f02015d;
      public static final int video_history_img=0x7f02015e;
      public static final int video_img=0x7f02015f;
      public static final int video_light_img=0x7f020160;
      public static final int video_voice_img=0x7f020161;
      public static final int w_img=0x7f020162;
      public static final int wancheng_btn=0x7f020163;
      public static final int wenjianku_btn=0x7f020164;
      public static final int wifi_btn=0x7f020165;
      public static final int wifi_img=0x7f020166;
      public static final int wifi_ip_img=0x7f020167;
      public static final int wifi_look_img=0x7f020168;
      public static final int wjj_img=0x7f020169;
      public static final int wm_btn=0x7f02016a;
      public static final int wu_img=0x7f02016b;
      public static final int wuxian_btn=0x7f02016c;
      public static final int xd_comm_loading_bg=0x7f02016d;
      public static final int xd_comm_loading_img=0x7f02016e;
      public static final int xd_comm_loading_progressbar=0x7f02016f;
      public static final int xia_btn=0x7f020170;
      public static final int xls1_img=0x7f020171;
      public static final int xls_img=0x7f020172;
      public static final int xybb_img=0x7f020173;
      public static final int xz_btn=0x7f020174;
      public static final int yp_btn=0x7f020175;
      public static final int yswj_btn=0x7f020176;
      public static final int yun_btn=0x7f020177;
      public static final int yy_btn=0x7f020178;
      public static final int yy_img=0x7f020179;
      public static final int zanting_btn=0x7f02017a;
      public static final int zxh=0x7f02017b;
      /**
       * transparent and notification_template_icon_bg break the alphabetical order but keep the next
       * indexes, 0x17c and 0x17d. Sorting them into place without renumbering would leave the
       * indexes out of sequence. Renumbering everything would move every later ID and stop matching
       * the table.
       */
      public static final int transparent=0x7f02017c;
      public static final int notification_template_icon_bg=0x7f02017d;
  }

  /**
   * Integer resource IDs use type byte 0x0a, so they can never collide with the 0x02 drawable IDs
   * above. The value is a handle; read the actual number with Resources.getInteger.
   */
  public static final class integer {
      /**
       * Indexes here are not in name order, because abc_config_activityShortDur holds entry 0. Only
       * the numeric value matters, and entries 0 to 4 are each used exactly once.
       */
      public static final int abc_config_activityDefaultDur=0x7f0a0001;
      public static final int abc_config_activityShortDur=0x7f0a0000;
      public static final int abc_max_action_buttons=0x7f0a0004;
      public static final int cancel_button_image_alpha=0x7f0a0003;
      public static final int status_bar_notification_info_maxnum=0x7f0a0002;
  }
}
