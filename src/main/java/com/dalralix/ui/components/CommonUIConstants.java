/*
 * Shared Swing styling values held as static finals: colors, a toolbar font, empty borders,
 * insets, icons and a CJKV font name. Every field is built once, when the class is first loaded,
 * and that single instance is handed to every caller. Colors and fonts cannot be changed, but the
 * ImageIcon and Border objects are shared, so changing one changes it for every component that
 * uses it. Icons come from ImageFactory.getIcon with the path as written. Some paths have a
 * "dds4/" prefix and some do not, so copy the exact path when adding or moving an icon.
 */
package com.dalralix.ui.components;

import com.dalralix.util.ImageFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class CommonUIConstants {

	public static final Color GREY_COLOR2 = new Color(128,128,128);
	public static final Color GREY_COLOR3 = new Color(218,218,218);
	public static final Color GREY_BORDER = new Color(195,195,195);	
	public static final Color GREY_BORDER2 = new Color(120,120,120);
	public static final Color LIGHTER_GREY_COLOR = new Color(134,134,134);
	public static final Color LIGHTER_GREY_COLOR_2 = new Color(158,158,158);	
	public static final Color LIGHTER_GREY_COLOR_3 = new Color(220,220,220);
	public static final Color PALE_BLUE = new Color(101,126,159);
	public static final Color MNEMONIC_BLUE = new Color(112,146,190);
	public static final Color LIGHT_BLUE = new Color(131,161,212);
	public static final Color PANEL_BACKGROUND_COLOR = new Color(224,223,228);
	/**
	 * These two toolbar border colors are ColorUIResource, not plain Color. Swing treats a
	 * UIResource as a look-and-feel default, so updateUI may replace it; the plain Color constants
	 * stay until code sets them again.
	 */
	public static final ColorUIResource TOOLBAR_OUTER_BORDER_COLOR = new ColorUIResource(118,117,122);
	public static final ColorUIResource TOOLBAR_INNER_BORDER_COLOR = new ColorUIResource(255,255,255);
	/**
	 * This has the same RGB as PANEL_BACKGROUND_COLOR but is a separate object, so editing one
	 * leaves the other as it is.
	 */
	public static final Color TOOLBAR_BACKGROUND_COLOR = new Color(224,223,228);
	public static final Color TOOLBAR_BUTTON_HOVER_COLOR = new Color(243,243,243);
	
	/**
	 * These three colors are the only ones here grouped under the conditional-order names; nothing
	 * in this class reads them.
	 */
	public static final Color COND_ORDER_BLUE = new Color(0,162,232);
	public static final Color COND_ORDER_RED = new Color(237,28,36);
	public static final Color COND_ORDER_GREEN = new Color(181,230,29);	
	
	/**
	 * The header and toolbar heights are plain int sizes, not Dimensions, so callers must build
	 * any Dimension they need from them.
	 */
	public static final int TABLE_HEADER_HEIGHT = 25;
	/**
	 * If the Arial family is not installed, AWT falls back to its default logical font, so the
	 * rendered face can differ between machines.
	 */
	public static final Font REGULAR_TOOLBAR_BUTTON_FONT = new Font("Arial", Font.PLAIN, 12);
	public static final int TOOLBAR_HEIGHT = 32;
	
	/**
	 * The arguments are top, left, bottom, right. This border gives 5 px of padding on the left
	 * and right only, and BORDER_3PX below does the same with 3 px.
	 */
	public static final Border BORDER_5PX = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	public static final Border BORDER_3PX = BorderFactory.createEmptyBorder(0, 3, 0, 3);	
	
	/**
	 * The Insets order is also top, left, bottom, right, so components get a 2 px horizontal
	 * margin and no vertical margin.
	 */
	public static final Insets DEFAULT_COMPONENT_INSETS = new Insets(0, 2, 0, 2);
	
	/*
	 * GENERAL
	 */
	public static final ImageIcon BUTTON_OK = ImageFactory.getIcon("dds4/button_ok.png");	
	public static final ImageIcon BUTTON_CANCEL = ImageFactory.getIcon("button_cancel.png");
	public static final ImageIcon BUTTON_DEFAULT = ImageFactory.getIcon("dds4/button_default.png");
	public static final ImageIcon COMMON_MENU_ARROW = ImageFactory.getIcon("dds4/sub_menu_arrow.png");
	public static final ImageIcon COMMON_MENU_CHECKED = ImageFactory.getIcon("dds4/sub_menu_checkbox_checked.png");
	public static final ImageIcon COMMON_MENU_UNCHECKED = ImageFactory.getIcon("dds4/sub_menu_checkbox_unchecked.png");
	public static final ImageIcon DROPDOWN_ARROW_ICON = ImageFactory.getIcon("combobox_arrow.png");	
	public static final ImageIcon COMMON_SPLIT_PANE_HORIZONTAL_SPLIT = ImageFactory.getIcon("dds4/splitter_horizontal.png");
	public static final ImageIcon COMMON_SPLIT_PANE_VERTICAL_SPLIT = ImageFactory.getIcon("dds4/splitter_vertical.png");
	public static final ImageIcon FOLDER_ICON = ImageFactory.getIcon("dds4/open.png");
	public static final ImageIcon OPEN_FOLDER_ICON = ImageFactory.getIcon("dds4/open_file.png");
	/**
	 * Stored navigation panel column was sorted primarily by the column in ascending order
	 */
	public static final ImageIcon PRIMARY_SORTED = ImageFactory.getIcon("dds4/column_primary_sorted.png");
	/**
	 * Stored navigation panel column was sorted primarily by the column in descending order
	 */
	public static final ImageIcon PRIMARY_SORTED_REVERSE = ImageFactory.getIcon("dds4/storage/column_primary_sorted_reverse.png");	
	//WINDOW CONTROL ICONS	
	public static final ImageIcon NORMAL_ICON = ImageFactory.getIcon("dds4/restore_regular.png");
	public static final ImageIcon NORMAL_ICON_HOVER = ImageFactory.getIcon("dds4/restore_hover.png");
	public static final ImageIcon MAXIMIZED_ICON = ImageFactory.getIcon("dds4/maximize_regular.png");
	public static final ImageIcon MAXIMIZED_ICON_HOVER = ImageFactory.getIcon("dds4/maximize_hover.png");
	public static final ImageIcon MINIMIZE_ICON = ImageFactory.getIcon("dds4/minimize_regular.png");
	public static final ImageIcon MINIMIZE_ICON_HOVER = ImageFactory.getIcon("dds4/minimize_hover.png");	
	public static final ImageIcon OPTION_PANE_CLOSE_ICON = ImageFactory.getIcon("close_regular.png");
	public static final ImageIcon OPTION_PANE_CLOSE_HOVER_ICON = ImageFactory.getIcon("close_hover.png");		
	public static final ImageIcon CLEAN_ICON = ImageFactory.getIcon("clean_regular.png");
	public static final ImageIcon CLEAN_HOVER_ICON = ImageFactory.getIcon("clean_hover.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_ERROR = ImageFactory.getIcon("dds4/error.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_CONFIRMATION = ImageFactory.getIcon("dds4/question.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_CONFIRMATION_BIG = ImageFactory.getIcon("dds4/question_big.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_INFORMATION = ImageFactory.getIcon("dds4/information.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_WARNING = ImageFactory.getIcon("dds4/warning.png");
	public static final ImageIcon OPTION_PANE_TITLE_ICON_WARNING_BIG = ImageFactory.getIcon("dds4/warning_big.png");	
	
	//TABLES
	public static final ImageIcon PAGES_FIRST_HOVER = ImageFactory.getIcon("dds4/first_hover.png");
	public static final ImageIcon PAGES_PREV_HOVER = ImageFactory.getIcon("dds4/previous_hover.png");
	public static final ImageIcon PAGES_LAST_HOVER = ImageFactory.getIcon("dds4/last_hover.png");
	public static final ImageIcon PAGES_NEXT_HOVER = ImageFactory.getIcon("dds4/next_hover.png");	
	public static final ImageIcon PREFERENCES_ARROW_LEFT = ImageFactory.getIcon("dds4/pref_menu_left_arrow.png");
	public static final ImageIcon PREFERENCES_ARROW_RIGHT = ImageFactory.getIcon("dds4/pref_menu_right_arrow.png");
	public static final ImageIcon TRIANGLE_ARROW = ImageFactory.getIcon("dds4/triangle_arrow.png");
	public static final ImageIcon PROPERTIES_HOVER = ImageFactory.getIcon("dds4/properties_hover.png");
	public static final ImageIcon JDATE_CHOOSER_ICON = ImageFactory.getIcon("dds4/date_chooser.gif");	

	/*
	 * COPY CANVAS
	 */
	public static final ImageIcon COPY_ICON = ImageFactory.getIcon("dds4/copy.png");
	
	
    /**
     * UIManager.getString is read once at class load and gives null if the key is absent. The
     * "CJKV.FontName" entry must therefore be in the UIManager defaults before anything first
     * touches this class. A later change to the defaults will not update this constant.
     */
    public static final String CJKV_FONT_NAME = UIManager.getString("CJKV.FontName");
       
}
