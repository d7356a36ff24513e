package com.dalderex.reader;

/**
 * Each constant is an Android resource ID for a drawable, not the image itself; pass it to
 * Resources or Context calls to load the drawable. Every value has the form 0xPPTTEEEE: PP is the
 * package byte 0x7f, TT is the type byte 0x02 shared by every entry here, and EEEE is the entry
 * index. For example, 0x7f02000a is entry 10 of type 0x02. These values must match the compiled
 * resource table shipped with the app. Editing a number here without rebuilding that table makes
 * lookups fail or return a different drawable.
 */
public final class R$drawable {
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
