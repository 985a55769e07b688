package com.google.accompanist.pager.indicators;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int vector_tint_color = 0x7f060445;
        public static final int vector_tint_theme_color = 0x7f060446;

        private color() {
        }
    }

    public static final class id {

        public static final int accessibility_custom_action_0 = 0x7f0b001f;
        public static final int accessibility_custom_action_1 = 0x7f0b0020;
        public static final int accessibility_custom_action_10 = 0x7f0b0021;
        public static final int accessibility_custom_action_11 = 0x7f0b0022;
        public static final int accessibility_custom_action_12 = 0x7f0b0023;
        public static final int accessibility_custom_action_13 = 0x7f0b0024;
        public static final int accessibility_custom_action_14 = 0x7f0b0025;
        public static final int accessibility_custom_action_15 = 0x7f0b0026;
        public static final int accessibility_custom_action_16 = 0x7f0b0027;
        public static final int accessibility_custom_action_17 = 0x7f0b0028;
        public static final int accessibility_custom_action_18 = 0x7f0b0029;
        public static final int accessibility_custom_action_19 = 0x7f0b002a;
        public static final int accessibility_custom_action_2 = 0x7f0b002b;
        public static final int accessibility_custom_action_20 = 0x7f0b002c;
        public static final int accessibility_custom_action_21 = 0x7f0b002d;
        public static final int accessibility_custom_action_22 = 0x7f0b002e;
        public static final int accessibility_custom_action_23 = 0x7f0b002f;
        public static final int accessibility_custom_action_24 = 0x7f0b0030;
        public static final int accessibility_custom_action_25 = 0x7f0b0031;
        public static final int accessibility_custom_action_26 = 0x7f0b0032;
        public static final int accessibility_custom_action_27 = 0x7f0b0033;
        public static final int accessibility_custom_action_28 = 0x7f0b0034;
        public static final int accessibility_custom_action_29 = 0x7f0b0035;
        public static final int accessibility_custom_action_3 = 0x7f0b0036;
        public static final int accessibility_custom_action_30 = 0x7f0b0037;
        public static final int accessibility_custom_action_31 = 0x7f0b0038;
        public static final int accessibility_custom_action_4 = 0x7f0b0039;
        public static final int accessibility_custom_action_5 = 0x7f0b003a;
        public static final int accessibility_custom_action_6 = 0x7f0b003b;
        public static final int accessibility_custom_action_7 = 0x7f0b003c;
        public static final int accessibility_custom_action_8 = 0x7f0b003d;
        public static final int accessibility_custom_action_9 = 0x7f0b003e;
        public static final int androidx_compose_ui_view_composition_context = 0x7f0b00d4;
        public static final int compose_view_saveable_id_tag = 0x7f0b0294;
        public static final int hide_in_inspector_tag = 0x7f0b05bc;
        public static final int inspection_slot_table_set = 0x7f0b0638;
        public static final int wrapped_composition_tag = 0x7f0b0d55;

        private id() {
        }
    }

    public static final class string {

        public static final int close_drawer = 0x7f140299;
        public static final int close_sheet = 0x7f14029a;
        public static final int default_error_message = 0x7f1402fe;
        public static final int default_popup_window_title = 0x7f140300;
        public static final int dropdown_menu = 0x7f14033b;
        public static final int in_progress = 0x7f140635;
        public static final int indeterminate = 0x7f140641;
        public static final int navigation_menu = 0x7f1407eb;
        public static final int not_selected = 0x7f140807;
        public static final int off = 0x7f14084e;
        public static final int on = 0x7f140851;
        public static final int selected = 0x7f140b27;
        public static final int tab = 0x7f140cbd;
        public static final int template_percent = 0x7f140cc0;

        private string() {
        }
    }

    public static final class style {

        public static final int DialogWindowTheme = 0x7f15015a;

        private style() {
        }
    }
}
