/*
 * Holds integer IDs for layout entries, written as hexadecimal int fields. Fields with an
 * initializer are compile-time constants that Java inlines into callers. The rest are blank finals
 * set in the static block at the end. The values climb from 0x7F0C0000 to 0x7F0C001B without a
 * gap, then continue in scattered groups up to 0x7F0C006E.
 */
package app.resources;

/**
 * Final and purely static, so there is no subclass and no per-instance state.
 */
public final class LayoutRes
{
    /**
     * A blank final that gets 0x7F0C0000 in the static block. Unlike the initialized fields, it is
     * read at run time rather than inlined, and it cannot appear as a switch case label.
     */
    public static final int abc_action_bar_title_item;
    /**
     * An initialized constant, so callers compiled against 0x7F0C0001 keep that value until they
     * are recompiled.
     */
    public static final int abc_action_bar_up_container = 0x7F0C0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7F0C0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 0x7F0C0006;
    public static final int abc_activity_chooser_view_list_item = 0x7F0C0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7F0C0008;
    public static final int abc_alert_dialog_material = 0x7F0C0009;
    public static final int abc_alert_dialog_title_material = 0x7F0C000A;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    /**
     * 0x7F0C0014 sits between abc_popup_menu_item_layout (0x7F0C0013) and abc_screen_simple
     * (0x7F0C0015), both set in the static block.
     */
    public static final int abc_screen_content_include = 0x7F0C0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7F0C001A;
    public static final int abc_tooltip;
    /**
     * The values jump from abc_tooltip (0x7F0C001B) to 0x7F0C0023. Later entries also skip values,
     * for example 0x7F0C005C to 0x7F0C0063.
     */
    public static final int custom_dialog = 0x7F0C0023;
    public static final int notification_action = 0x7F0C005B;
    public static final int notification_action_tombstone = 0x7F0C005C;
    public static final int notification_template_custom_big = 0x7F0C0063;
    public static final int notification_template_icon_group = 0x7F0C0064;
    public static final int notification_template_part_chronometer = 0x7F0C0068;
    public static final int notification_template_part_time = 0x7F0C0069;
    public static final int select_dialog_item_material = 0x7F0C006B;
    public static final int select_dialog_multichoice_material = 0x7F0C006C;
    public static final int select_dialog_singlechoice_material = 0x7F0C006D;
    /**
     * The field declared last takes the highest value, 0x7F0C006E, assigned in the static block.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Each blank final above must be assigned exactly once here. Leaving one out, or assigning
        // one twice, is a compile error.
        abc_action_bar_title_item = 0x7F0C0000;
        abc_action_menu_item_layout = 0x7F0C0002;
        abc_action_menu_layout = 0x7F0C0003;
        abc_action_mode_close_item_material = 0x7F0C0005;
        abc_cascading_menu_item_layout = 0x7F0C000B;
        abc_dialog_title_material = 0x7F0C000C;
        abc_expanded_menu_layout = 0x7F0C000D;
        abc_list_menu_item_checkbox = 0x7F0C000E;
        abc_list_menu_item_icon = 0x7F0C000F;
        abc_list_menu_item_layout = 0x7F0C0010;
        abc_list_menu_item_radio = 0x7F0C0011;
        abc_popup_menu_header_item_layout = 0x7F0C0012;
        abc_popup_menu_item_layout = 0x7F0C0013;
        abc_screen_simple = 0x7F0C0015;
        abc_screen_simple_overlay_action_mode = 0x7F0C0016;
        abc_screen_toolbar = 0x7F0C0017;
        abc_search_dropdown_item_icons_2line = 0x7F0C0018;
        abc_search_view = 0x7F0C0019;
        abc_tooltip = 0x7F0C001B;
        support_simple_spinner_dropdown_item = 0x7F0C006E;
    }
}
