/*
 * Holds image resource names as string constants that other code can refer to by name. Most values
 * are bare file names such as "toolbar_save.png"; the flag, jstore and breadscrumb groups carry a
 * folder segment ahead of the file name. The interface declares no methods and keeps no state, so
 * nothing here needs to be called in any order. Each value is a compile-time constant string, and
 * Java copies such strings into every class that uses them. A changed value therefore reaches a
 * using class only once that class is rebuilt as well.
 */
package com.dalralix.ui.components;

/**
 * Every value below is a literal string, and "nls" asks tools that flag non-externalized string
 * literals to skip them. These are resource names, not text shown to users.
 */
@SuppressWarnings("nls")
public interface IconNames {

    /**
     * Every FLAG_ constant below equals this prefix followed by a short code and ".png". For
     * example, FLAG_PREFIX + "de" + ".png" gives "flags/menu_flag_de.png", the value of FLAG_DE. A
     * new flag constant has to keep that pattern if a name built from the prefix is to match it.
     */
    public static final String FLAG_PREFIX = "flags/menu_flag_";

    /**
     * The suffix after the underscore in each constant name is the same code, in upper case, as
     * the lowercase code inside its file name, so FLAG_AR maps to "..._ar.png".
     */
    public static final String FLAG_AR = "flags/menu_flag_ar.png";
    public static final String FLAG_AZ = "flags/menu_flag_az.png";
    public static final String FLAG_BG = "flags/menu_flag_bg.png";
    public static final String FLAG_CN = "flags/menu_flag_cn.png";
    public static final String FLAG_CZ = "flags/menu_flag_cz.png";
    /**
     * This entry is out of alphabetical order among the flags. Order has no effect on interface
     * constants, so entries can be moved freely.
     */
    public static final String FLAG_GB = "flags/menu_flag_gb.png";
    public static final String FLAG_FR = "flags/menu_flag_fr.png";
    public static final String FLAG_KA = "flags/menu_flag_ka.png";
    public static final String FLAG_DE = "flags/menu_flag_de.png";
    public static final String FLAG_HU = "flags/menu_flag_hu.png";
    public static final String FLAG_IT = "flags/menu_flag_it.png";
    public static final String FLAG_JP = "flags/menu_flag_jp.png";
    public static final String FLAG_PL = "flags/menu_flag_pl.png";
    public static final String FLAG_PT = "flags/menu_flag_pt.png";
    public static final String FLAG_RO = "flags/menu_flag_ro.png";
    public static final String FLAG_RU = "flags/menu_flag_ru.png";
    public static final String FLAG_ES = "flags/menu_flag_es.png";
    public static final String FLAG_TR = "flags/menu_flag_tr.png";
    
    /**
     * Like the groups that follow, the preferences images have no folder segment, unlike the flag
     * group above.
     */
    public static final String PREFERENCES_GENERAL = "preferences_general.png";
    public static final String PREFERENCES_INSTRUMENTS = "preferences_instruments.png";
    public static final String PREFERENCES_CHARTS = "preferences_charts.png";
    /**
     * The constant name says PERIODS while the file is "preferences_custom_period.png". Search by
     * the value, not the constant name, when locating the image.
     */
    public static final String PREFERENCES_PERIODS = "preferences_custom_period.png";
    public static final String PREFERENCES_WORKSPACE = "preferences_workspace.png";
    public static final String PREFERENCES_DISCLAIMER = "preferences_disclaimer.png";
    public static final String PREFERENCES_ADVANCED = "preferences_advanced.png";
        
    /**
     * The toolbar group is split into several blocks further down. TOOLBAR_ is a naming prefix
     * only; it appears in neither the values nor any shared constant.
     */
    public static final String TOOLBAR_ADD_INSTRUMENT = "toolbar_add_instrument.png";
    public static final String TOOLBAR_OVERLAY = "toolbar_overlay.png";
    public static final String TOOLBAR_RELOAD = "toolbar_reload.png";
    public static final String TOOLBAR_UNLOCKED = "toolbar_unlocked.png";
    /**
     * TOOLBAR_LOCKED and TOOLBAR_UNLOCKED point to two separate files. Showing one state or the
     * other means choosing between the two constants.
     */
    public static final String TOOLBAR_LOCKED = "toolbar_locked.png";
    public static final String TOOLBAR_PRICEMARKER = "toolbar_pricemarker.png";
    public static final String TOOLBAR_TIMEMARKER = "toolbar_timemarker.png";
    public static final String TOOLBAR_ZOOM_AREA = "toolbar_zoom_area.png";
    public static final String TOOLBAR_ZOOM_CUSTOM = "toolbar_zoom_custom.png";
    public static final String TOOLBAR_ZOOM_IN = "toolbar_zoom_in.png";
    public static final String TOOLBAR_ZOOM_OUT = "toolbar_zoom_out.png";

    /**
     * This block also uses the toolbar_ file prefix. It is separated from the block above only by
     * a blank line.
     */
    public static final String TOOLBAR_CURSOR = "toolbar_cursor.png";
    public static final String TOOLBAR_DRAWINGS = "toolbar_drawings.png";
    public static final String TOOLBAR_FIBONACCI = "toolbar_fibonacci.png";
    public static final String TOOLBAR_INDICATORS = "toolbar_indicators.png";
    public static final String TOOLBAR_OHLC = "toolbar_ohlc.png";
    public static final String TOOLBAR_PATTERNS = "toolbar_patterns.png";
    public static final String TOOLBAR_SAVE_TO_IMAGE = "toolbar_save_to_image.png";
    public static final String TOOLBAR_SHIFT_HORIZONTAL = "toolbar_shift_horizontal.png";
    public static final String TOOLBAR_TEMPLATES = "toolbar_templates.png";
    public static final String TOOLBAR_THEMES = "toolbar_themes.png";
    public static final String TOOLBAR_LAYERS = "toolbar_layers.png";
    
    /**
     * These are two separate images for the two scale modes, named "abs" and "percent" in both the
     * constant and the file.
     */
    public static final String SCALE_ABS = "scale_abs.png";
    public static final String SCALE_PERCENT = "scale_percent.png";

    /**
     * In each CHART_VIEW_ constant, the part after the prefix matches the file name after
     * "chart_view_", in lower case. For example, CHART_VIEW_PF_BAR gives "chart_view_pf_bar.png".
     */
    public static final String CHART_VIEW_AREA = "chart_view_area.png";
    public static final String CHART_VIEW_BAR = "chart_view_bar.png";
    public static final String CHART_VIEW_CANDLE = "chart_view_candle.png";
    public static final String CHART_VIEW_LINE = "chart_view_line.png";
    public static final String CHART_VIEW_PF = "chart_view_pf.png";
    public static final String CHART_VIEW_PF_BAR = "chart_view_pf_bar.png";
    public static final String CHART_VIEW_TABLE = "chart_view_table.png";

    /**
     * These are three text-style images whose constant names and file names differ only in case
     * and in the ".png" suffix.
     */
    public static final String TOOLBAR_TEXT_BOLD = "toolbar_text_bold.png";
    public static final String TOOLBAR_TEXT_ITALIC = "toolbar_text_italic.png";
    public static final String TOOLBAR_TEXT_UNDERLINE = "toolbar_text_underline.png";

    /**
     * In the drawing tool group, every name from DRAWING_ARROW_DOWN to DRAWING_TRIANGLE maps to
     * "drawing_" plus its lower-cased suffix plus ".png".
     */
    public static final String DRAWING_ARROW_DOWN = "drawing_arrow_down.png";
    public static final String DRAWING_ARROW_UP = "drawing_arrow_up.png";
    public static final String DRAWING_ELLIPSE = "drawing_ellipse.png";
    public static final String DRAWING_LINE_HORIZONTAL = "drawing_line_horizontal.png";
    public static final String DRAWING_LINE_LONG = "drawing_line_long.png";
    public static final String DRAWING_LINE_PARALLEL = "drawing_line_parallel.png";
    public static final String DRAWING_LINE_PERCENT = "drawing_line_percent.png";
    public static final String DRAWING_LINE_POLY = "drawing_line_poly.png";
    public static final String DRAWING_LINE_RAY = "drawing_line_ray.png";
    public static final String DRAWING_LINE_SHORT = "drawing_line_short.png";
    public static final String DRAWING_LINE_VERTICAL = "drawing_line_vertical.png";
    public static final String DRAWING_PERIODS = "drawing_periods.png";
    public static final String DRAWING_RECTANGLE = "drawing_rectangle.png";
    public static final String DRAWING_TEXT = "drawing_text.png";
    public static final String DRAWING_TRIANGLE = "drawing_triangle.png";
    
    /**
     * The fibo drawing images form their own block but share the "drawing_fibo" file-name start,
     * so a search for that text finds all four.
     */
    public static final String DRAWING_FIBO = "drawing_fibo.png";
    public static final String DRAWING_FIBO_ANGLE = "drawing_fibo_angle.png";
    public static final String DRAWING_FIBO_PERIODS = "drawing_fibo_periods.png";
    public static final String DRAWING_FIBO_PITCHFORK = "drawing_fibo_pitchfork.png";

    /**
     * The TOOLBAR_ names here sit next to STRATEGY_RUNNING and STRATEGY_STOPPED, whose file names
     * have no "toolbar_" start.
     */
    public static final String TOOLBAR_COPY = "toolbar_copy.png";
    public static final String TOOLBAR_OPEN = "toolbar_open.png";
    public static final String TOOLBAR_CLEAR = "toolbar_clear.png";
    public static final String TOOLBAR_EDIT = "toolbar_edit.png";
    public static final String TOOLBAR_PARAMETERS = "toolbar_parameters.png";
    public static final String TOOLBAR_REMOTE_LOG = "toolbar_remote_log.png";
    public static final String TOOLBAR_START = "toolbar_start.png";
    public static final String TOOLBAR_STOP = "toolbar_stop.png";
    public static final String TOOLBAR_STOP_ALL = "toolbar_stop_all.png";
    public static final String TOOLBAR_STRATEGY_TEST = "toolbar_strategy_test.png";
    public static final String TOOLBAR_TESTER_NEXT_TICK = "toolbar_tester_next_tick.png";
    public static final String TOOLBAR_PAUSE = "toolbar_pause.png";
    public static final String TOOLBAR_COMPILE = "toolbar_compile.png";
    /**
     * The two strategy state images use the "strategy_" file prefix, not "tree_strategy_state_"
     * like the three-state group further down.
     */
    public static final String STRATEGY_RUNNING = "strategy_running.png";
    public static final String STRATEGY_STOPPED = "strategy_stopped.png";
    
    /**
     * The save and save-as images are separate files; TOOLBAR_SAVE_AS is not derived from
     * TOOLBAR_SAVE.
     */
    public static final String TOOLBAR_SAVE = "toolbar_save.png";
    public static final String TOOLBAR_SAVE_AS = "toolbar_save_as.png";

    /**
     * The first four names in this block add "editor" to both the constant and the file name.
     * TOOLBAR_BACK and TOOLBAR_FORWARD drop it from both.
     */
    public static final String TOOLBAR_EDITOR_FIND = "toolbar_editor_find.png";
    public static final String TOOLBAR_EDITOR_JAVADOC_HELP = "toolbar_editor_javadoc_help.png";
    public static final String TOOLBAR_EDITOR_NEW = "toolbar_editor_new.png";
    public static final String TOOLBAR_EDITOR_REPLACE = "toolbar_editor_replace.png";
    public static final String TOOLBAR_BACK = "toolbar_back.png";
    public static final String TOOLBAR_FORWARD = "toolbar_forward.png";
    /**
     * Here the file names add "editor_" and end in "_active". So TOOLBAR_UNDO is
     * "toolbar_editor_undo_active.png", not "toolbar_undo.png". The same holds for the two
     * constants after it.
     */
    public static final String TOOLBAR_ORGANIZE_IMPORTS = "toolbar_editor_organize_imports_active.png";
    public static final String TOOLBAR_UNDO = "toolbar_editor_undo_active.png";
    public static final String TOOLBAR_REDO = "toolbar_editor_redo_active.png";
    
    /**
     * In the tree group, TREE_COLLAPSE and TREE_EXPAND are a pair of separate files, one per node
     * state.
     */
    public static final String TREE_COLLAPSE = "tree_collapse.png";
    public static final String TREE_EXPAND = "tree_expand.png";
    public static final String TREE_INDICATOR_BINARY = "tree_indicator_binary.png";
    /**
     * The source variants end in "_source_java.png" while the constant names end in SOURCE.
     * TREE_STRATEGY_SOURCE follows the same rule.
     */
    public static final String TREE_INDICATOR_SOURCE = "tree_indicator_source_java.png";
    public static final String TREE_INSTRUMENT_ACTIVE = "tree_instrument_active.png";
    public static final String TREE_INSTRUMENT_INACTIVE = "tree_instrument_inactive.png";
    public static final String TREE_STRATEGY_BINARY = "tree_strategy_binary.png";
    public static final String TREE_STRATEGY_SOURCE = "tree_strategy_source_java.png";
    public static final String TREE_VF_STRATEGY = "tree_vf_strategy.png";

    /**
     * These three images cover the strategy states named wait, local and remote. They live apart
     * from STRATEGY_RUNNING and STRATEGY_STOPPED above.
     */
    public static final String TREE_STRATEGY_STATE_WAIT = "tree_strategy_state_wait.png";
    public static final String TREE_STRATEGY_STATE_LOCAL = "tree_strategy_state_local.png";
    public static final String TREE_STRATEGY_STATE_REMOTE = "tree_strategy_state_remote.png";
    
    /**
     * Each value in this block starts with "jstore/". The BIG_ names map to files named "big_..."
     * in that folder, for example "jstore/big_key.png" for JSTORE_BIG_KEY.
     */
    public static final String JSTORE_BIG_CONTENT_PLUGIN = "jstore/big_content_plugin.png";
    public static final String JSTORE_BIG_FOLDER = "jstore/big_folder.png";
    public static final String JSTORE_BIG_INDICATOR_BINARY = "jstore/big_indicator_binary.png";
    public static final String JSTORE_BIG_INDICATOR_SOURCE = "jstore/big_indicator_source.png";
    /**
     * JSTORE_BIG_KEY and JSTORE_KEY are different files, "big_key.png" and "key.png", both in the
     * jstore folder.
     */
    public static final String JSTORE_BIG_KEY = "jstore/big_key.png";
    public static final String JSTORE_BIG_STRATEGY_BINARY = "jstore/big_strategy_binary.png";
    public static final String JSTORE_BIG_STRATEGY_SOURCE = "jstore/big_strategy_source.png";
    public static final String JSTORE_BIG_TEMPLATE = "jstore/big_template.png";
    public static final String JSTORE_BIG_VERSION = "jstore/big_version.png";
    public static final String JSTORE_BIG_WORKSPACE = "jstore/big_workspace.png";
    public static final String JSTORE_CONTENT = "jstore/content.png";
    public static final String JSTORE_CONTENT_ADD = "jstore/content_add.png";
    public static final String JSTORE_CONTENT_EDIT = "jstore/content_edit.png";
    public static final String JSTORE_CONTENT_REMOVE = "jstore/content_remove.png";
    public static final String JSTORE_DOWNLOAD = "jstore/download.png";
    /**
     * JSTORE_EMPTY ("jstore/empty.png") and EMPTY ("empty.png") are different paths despite the
     * shared file name, so one cannot stand in for the other.
     */
    public static final String JSTORE_EMPTY = "jstore/empty.png";
    public static final String JSTORE_FOLDER_ADD = "jstore/folder_add.png";
    public static final String JSTORE_FOLDER_EDIT = "jstore/folder_edit.png";
    public static final String JSTORE_FOLDER_REMOVE = "jstore/folder_remove.png";
    public static final String JSTORE_KEY = "jstore/key.png";
    public static final String JSTORE_KEY_ADD = "jstore/key_add.png";
    public static final String JSTORE_KEY_EDIT = "jstore/key_edit.png";
    public static final String JSTORE_KEY_HASH = "jstore/key_hash.png";
    public static final String JSTORE_KEY_REMOVE = "jstore/key_remove.png";
    public static final String JSTORE_LOCAL = "jstore/local.png";
    public static final String JSTORE_PERMISSION_PRIVATE = "jstore/permission_private.png";
    public static final String JSTORE_PERMISSION_PUBLIC = "jstore/permission_public.png";
    public static final String JSTORE_REFRESH = "jstore/refresh.png";
    public static final String JSTORE_REMOTE = "jstore/remote.png";
    /**
     * The SMALL_ template and workspace images pair with the BIG_ ones above. Each size is its own
     * file.
     */
    public static final String JSTORE_SMALL_TEMPLATE = "jstore/small_template.png";
    public static final String JSTORE_SMALL_WORKSPACE = "jstore/small_workspace.png";
    public static final String JSTORE_VERSION = "jstore/version.png";
    public static final String JSTORE_VERSION_ADD = "jstore/version_add.png";
    public static final String JSTORE_VERSION_EDIT = "jstore/version_edit.png";
    public static final String JSTORE_VERSION_REMOVE = "jstore/version_remove.png";
    public static final String JSTORE_VFOREX = "jstore/vforex.png";

    /**
     * These values use the folder "breadscrumb/", spelled as in the constant names. The folder
     * name in the value must match where the files are kept.
     */
    public static final String BREADSCRUMB_BACK = "breadscrumb/back.png";
    public static final String BREADSCRUMB_FORWARD = "breadscrumb/forward.png";
    public static final String BREADSCRUMB_LEFT = "breadscrumb/left.png";
    public static final String BREADSCRUMB_RIGHT = "breadscrumb/right.png";
    
    /**
     * The checkbox and radio constants are two-state pairs, each state its own file.
     */
    public static final String CHECKBOX_CHECKED = "checkbox_checked.png";
    public static final String CHECKBOX_UNCHECKED = "checkbox_unchecked.png";
    /**
     * The constants say SELECTED and UNSELECTED, while the files say "checked" and "unchecked".
     */
    public static final String RADIO_SELECTED = "radio_checked.png";
    public static final String RADIO_UNSELECTED = "radio_unchecked.png";
    
    /**
     * Each of the four SC_ names maps to "sc_" plus its lower-cased suffix, for example SC_LEFT to
     * "sc_left.png".
     */
    public static final String SC_UP = "sc_up.png";
    public static final String SC_DOWN = "sc_down.png";
    public static final String SC_LEFT = "sc_left.png";
    public static final String SC_RIGHT = "sc_right.png";
    
    /**
     * This block holds single images with no shared file-name prefix. Each name maps to its own
     * file.
     */
    public static final String FILTER = "filter.png";
    public static final String PREVIOUS = "previous.png";
    public static final String NEXT = "next.png";
    public static final String PROPERTIES = "properties.png";
    /**
     * The "32x32" in these names and files is part of the file name string. Nothing in this
     * interface checks the image size.
     */
    public static final String UP_32x32 = "up_32x32.png";
    public static final String DOWN_32x32 = "down_32x32.png";
    public static final String HIDE = "hide.png";
    public static final String SHOW = "show.png";
    public static final String BUTTON_CANCEL = "button_cancel.png";
    public static final String BUTTON_ADD_LEVEL = "button_add_level.png";    
    public static final String DROPDOWN = "dropdown.png";
    public static final String DROPDOWN_BIG = "dropdown_big.png";
    public static final String SPIN_DOWN = "spin_down.png";
    public static final String SPIN_UP = "spin_up.png";
    
    /**
     * The four divider arrow names map to "split_divider_arrow_" plus a direction, so
     * SPLIT_DIVIDER_ARROW_UP gives "split_divider_arrow_up.png".
     */
    public static final String SPLIT_DIVIDER_ARROW_RIGHT = "split_divider_arrow_right.png";
    public static final String SPLIT_DIVIDER_ARROW_LEFT = "split_divider_arrow_left.png";
    public static final String SPLIT_DIVIDER_ARROW_UP = "split_divider_arrow_up.png";
    public static final String SPLIT_DIVIDER_ARROW_DOWN = "split_divider_arrow_down.png";
    /**
     * The constant name EDIT is shorter than its file, "edit_instrument_12x12.png".
     */
    public static final String EDIT = "edit_instrument_12x12.png";
    /**
     * CLOSE resolves to "button_cancel_grey.png", a different file from BUTTON_CANCEL
     * ("button_cancel.png") and from TITLEBAR_CLOSE.
     */
    public static final String CLOSE = "button_cancel_grey.png";
    public static final String TITLEBAR_CLOSE = "titlebar_close.png";
    public static final String TITLEBAR_UNDOCK = "titlebar_undock.png";

    /**
     * Each title bar name maps to "titlebar_" plus its lower-cased suffix, for example
     * TITLEBAR_HISTORICAL_TESTER to "titlebar_historical_tester.png".
     */
    public static final String TITLEBAR_CHART = "titlebar_chart.png";
    public static final String TITLEBAR_HISTORICAL_TESTER = "titlebar_historical_tester.png";
    public static final String TITLEBAR_INDICATOR = "titlebar_indicator.png";
    public static final String TITLEBAR_STRATEGY = "titlebar_strategy.png";
    public static final String TITLEBAR_VISUAL_STRATEGY = "titlebar_visual_strategy.png";
    
    /**
     * This block also has no shared file-name prefix. ACCEPTED and REJECTED are separate files, as
     * are HIDE and SHOW above.
     */
    public static final String SUPPORT_CHAT = "support_chat.png";
    public static final String EMPTY = "empty.png";
    public static final String ACCEPTED = "accepted.png";
    public static final String REJECTED = "rejected.png";
    public static final String ADD_ALERT = "add_alert.png";
    public static final String SETTINGS = "settings.png";
    /**
     * Constants from here on carry a "column_" start in the file name but not in the constant
     * name. SORTED, for example, is "column_sorted.png".
     */
    public static final String SORTED = "column_sorted.png";
    public static final String SORTED_REVERSE = "column_sorted_reverse.png";
    /**
     * The primary, secondary and tertiary sort images each come as a forward and a reverse file.
     * That makes six files, plus the plain SORTED pair above.
     */
    public static final String PRIMARY_SORTED = "column_primary_sorted.png";
    public static final String PRIMARY_SORTED_REVERSE = "column_primary_sorted_reverse.png";
    public static final String SECONDARY_SORTED = "column_secondary_sorted.png";
    public static final String SECONDARY_SORTED_REVERSE = "column_secondary_sorted_reverse.png";
    public static final String TERTIARY_SORTED = "column_tertiary_sorted.png";
    public static final String TERTIARY_SORTED_REVERSE = "column_tertiary_sorted_reverse.png";
    
    

}
