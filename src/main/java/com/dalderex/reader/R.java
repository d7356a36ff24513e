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
}
