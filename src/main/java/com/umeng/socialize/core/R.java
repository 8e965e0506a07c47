package com.umeng.socialize.core;

public final class R {
	
	private R() {}
	
	public static final class drawable{
		
		private drawable() {}
		public static final int umeng_socialize_back_icon = 2131233171;
		public static final int umeng_socialize_btn_bg = 2131233172;
		public static final int umeng_socialize_copy = 2131233173;
		public static final int umeng_socialize_copyurl = 2131233174;
		public static final int umeng_socialize_delete = 2131233175;
		public static final int umeng_socialize_edit_bg = 2131233176;
		public static final int umeng_socialize_menu_default = 2131233180;
		public static final int umeng_socialize_more = 2131233181;
		public static final int umeng_socialize_share_music = 2131233184;
		public static final int umeng_socialize_share_video = 2131233185;
		public static final int umeng_socialize_share_web = 2131233186;
		
	}
	
	public static final class id{
		
		private id() {}
		public static final int progress_bar_parent = 2131363414;
		public static final int root = 2131363748;
		public static final int socialize_image_view = 2131363845;
		public static final int socialize_text_view = 2131363846;
		public static final int umeng_back = 2131365127;
		public static final int umeng_del = 2131365128;
		public static final int umeng_image_edge = 2131365129;
		public static final int umeng_share_btn = 2131365130;
		public static final int umeng_share_icon = 2131365131;
		public static final int umeng_socialize_follow = 2131365132;
		public static final int umeng_socialize_follow_check = 2131365133;
		public static final int umeng_socialize_share_bottom_area = 2131365134;
		public static final int umeng_socialize_share_edittext = 2131365135;
		public static final int umeng_socialize_share_titlebar = 2131365136;
		public static final int umeng_socialize_share_word_num = 2131365137;
		public static final int umeng_socialize_titlebar = 2131365138;
		public static final int umeng_title = 2131365139;
		public static final int umeng_web_title = 2131365140;
		public static final int webView = 2131365438;
		
	}
	
	public static final class layout{
		
		private layout() {}
		
		public static final int socialize_share_menu_item = 2131559344;
		public static final int umeng_socialize_oauth_dialog = 2131559350;
		public static final int umeng_socialize_share = 2131559351;
		
	}
	
	public static final class string{
		
		private string() {}
		
		public static final int umeng_socialize_sharetodouban = 2131887721;
		public static final int umeng_socialize_sharetolinkin = 2131887722;
		public static final int umeng_socialize_sharetorenren = 2131887723;
		public static final int umeng_socialize_sharetosina = 2131887724;
		public static final int umeng_socialize_sharetotencent = 2131887725;
		public static final int umeng_socialize_sharetotwitter = 2131887726;
		
	}
	
	public static final class style{
		
		private style() {}

		public static final int Theme_UMDefault = 2131952277;
		public static final int umeng_socialize_popup_dialog = 2131952792;
		
	}
	
	
}
