package com.lantavik.italyinter;

public final class R {
    public static final class array {
        public static final int iconphotoselect = 0x7f050000;
        public static final int shapesPref = 0x7f050002;
        public static final int texturesPref = 0x7f050001;
        public static final int shapesPrefLabels = 0x7f050004;
        public static final int texturesPrefLabels = 0x7f050003;
    }
    public static final class attr {
        public static final int entryIcons = 0x7f010001;
        public static final int icon = 0x7f010000;
    }
    public static final class drawable {
        public static final int ico = 0x7f020000;
        public static final int icon1 = 0x7f020001;
        public static final int icon2 = 0x7f020002;
        public static final int icon3 = 0x7f020003;
        public static final int icon4 = 0x7f020004;
        public static final int icon5 = 0x7f020005;
        public static final int mask = 0x7f020006;
        public static final int picture1 = 0x7f020007;
        public static final int picture2 = 0x7f020008;
        public static final int picture3 = 0x7f020009;
        public static final int picture4 = 0x7f02000a;
        public static final int picture5 = 0x7f02000b;
    }
    public static final class id {
        public static final int action_share = 0x7f090012;
        public static final int adLayout = 0x7f090006;
        public static final int glSurface = 0x7f090005;
        public static final int icon = 0x7f090000;
        public static final int iconpref = 0x01010000;
        public static final int image_list_view_row_radio_button = 0x7f090003;
        public static final int image_list_view_row_table_layout = 0x7f090001;
        public static final int image_list_view_row_text_view = 0x7f090002;
        public static final int mainLayout = 0x7f090004;
        public static final int menuajustes = 0x7f09000f;
        public static final int menufondo = 0x7f09000e;
        public static final int menusalir = 0x7f090011;
        public static final int preferences = 0x7f09000d;
        public static final int prefsadswiew = 0x7f09000c;
        public static final int seekBarPrefBarContainer = 0x7f09000a;
        public static final int seekBarPrefUnitsLeft = 0x7f090009;
        public static final int seekBarPrefUnitsRight = 0x7f090007;
        public static final int seekBarPrefValue = 0x7f090008;
        public static final int startAppBannerPreferences = 0x7f09000b;
        public static final int transparency_to_users_tittle_menu_id = 0x7f090010;
    }
    public static final class layout {
        public static final int icon_list_preference = 0x7f030000;
        public static final int icon_list_preference_image_row = 0x7f030001;
        public static final int main = 0x7f030002;
        public static final int seek_bar_preference = 0x7f030003;
        public static final int settings = 0x7f030004;
    }
    public static final class menu {
        public static final int menu = 0x7f080000;
    }
    public static final class string {
        public static final int app_name = 0x7f060016;
        public static final int app_settings = 0x7f060000;
        public static final int dialogtextureselect = 0x7f060015;
        public static final int menu_ajustes = 0x7f060004;
        public static final int menu_fondo = 0x7f060003;
        public static final int menu_salir = 0x7f060005;
        public static final int menu_share = 0x7f060017;
        public static final int pref_fixed = 0x7f06000f;
        public static final int pref_fixed_desc = 0x7f060010;
        public static final int pref_screenon = 0x7f060011;
        public static final int pref_screenon_desc = 0x7f060012;
        public static final int pref_shape = 0x7f060009;
        public static final int pref_shape_desc = 0x7f06000a;
        public static final int pref_texture = 0x7f060007;
        public static final int pref_texture_desc = 0x7f060008;
        public static final int pref_title = 0x7f060006;
        public static final int pref_transparency = 0x7f060013;
        public static final int pref_transparency_desc = 0x7f060014;
        public static final int pref_turn = 0x7f06000b;
        public static final int pref_turn_desc = 0x7f06000c;
        public static final int pref_zoom = 0x7f06000d;
        public static final int pref_zoom_desc = 0x7f06000e;
        public static final int transparency_to_users_ok = 0x7f06001b;
        public static final int transparency_to_users_text_1 = 0x7f060019;
        public static final int transparency_to_users_text_2 = 0x7f06001a;
        public static final int transparency_to_users_tittle = 0x7f060018;
        public static final int wallpaper_author = 0x7f060001;
        public static final int wallpaper_description = 0x7f060002;
    }
    public static final class style {
        public static final int AppTheme = 0x7f070000;
    }
    public static final class styleable {
        public static final int IconPreference_entryIcons = 1;
        public static final int IconPreference_icon = 0;
        public static final int[] IconPreference = {0x7f010000, 0x7f010001};
    }
    public static final class xml {
        public static final int preferences = 0x7f040000;
        public static final int wallpaper = 0x7f040001;
    }
}
