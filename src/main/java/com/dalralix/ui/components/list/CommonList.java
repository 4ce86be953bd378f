/*
 * A JList that takes colors, font and an optional line border from theme keys, reapplied through
 * applyNewTheme and applyFontMode, and paints with text antialiasing. Optional drag selection uses
 * one mouse adapter and one motion adapter, created once per instance in createListeners. The
 * constructor flag or setDragSelectioEnabled adds or removes them. A press without modifiers sets
 * an anchor index, and dragging then selects the range from that anchor to the item under the
 * pointer.
 */
package com.dalralix.ui.components.list;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.ListModel;
import javax.swing.UIManager;

public class CommonList<T> extends JList<T> implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;

    /**
     * Anchor of the drag range, set by an unmodified press on an item; -1 until the first such
     * press.
     */
    private int firstSelectedIndx = -1;
    private boolean dragSelectioEnabled;
    private MouseAdapter mouseAdapter;
    private MouseMotionAdapter mouseMotionAdapter;

    /**
     * Null means no border; setThemePropertyLineBorderColor only stores the key, and the border
     * appears on the next decorateThemeSpecific call.
     */
    private String themePropertyLineBorderColor = null;
    private String themePropertyBackground = "TextField.background";
    private String themePropertyForeground = "CommonTextField.foreground";

    /**
     * <p>
     * Constructs host JList
     * </p>
     */
    public CommonList() {
        // Leaves drag selection off, since the boolean field defaults to false.
        super();
        init();
        createListeners();
    }

    /**
     * <p>
     * Constructs host JList
     * </p>
     */
    public CommonList(T[] listData) {
        this(listData, false);
    }

    /**
     * <p>
     * Constructs host JList
     * </p>
     */
    public CommonList(ListModel<T> dataModel) {
        this(dataModel, false);
    }

    /**
     * <p>
     * Constructs host JList
     * </p>
     *
     * @param dataModel - list model
     * @param dragSelectioEnabled - true to enable selecting a range by dragging the mouse
     */
    public CommonList(ListModel<T> dataModel, boolean dragSelectioEnabled) {
        super(dataModel);
        // Must be set before createListeners, which reads it to decide whether to attach the
        // adapters.
        this.dragSelectioEnabled = dragSelectioEnabled;
        init();
        createListeners();
    }

    /**
     * <p>
     * Constructs host JList
     * </p>
     *
     * @param listData - list data
     * @param dragSelectioEnabled - true to enable selecting a range by dragging the mouse
     */
    public CommonList(T[] listData, boolean dragSelectioEnabled) {
        super(listData);
        this.dragSelectioEnabled = dragSelectioEnabled;
        init();
        createListeners();
    }

    private void init() {
        setFocusable(false);
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().
                getCurrentFontMode());
    }

    public boolean isDragSelectioEnabled() {
        return dragSelectioEnabled;
    }

    public void setDragSelectioEnabled(boolean dragSelectioEnabled) {
        // Listeners change only on a real transition, so repeated calls never register an adapter
        // twice or remove one that was never added.
        if (isDragSelectioEnabled() && !dragSelectioEnabled) {
            removeMouseListener(mouseAdapter);
            removeMouseMotionListener(mouseMotionAdapter);
        }
        if (!isDragSelectioEnabled() && dragSelectioEnabled) {
            addMouseListener(mouseAdapter);
            addMouseMotionListener(mouseMotionAdapter);
        }
        this.dragSelectioEnabled = dragSelectioEnabled;
    }

    private void createListeners() {
        mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Modified presses are left to the list's normal selection handling; an unmodified
                // press replaces the selection with the pressed item and makes it the anchor.
                if (!e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
                    clearSelection();
                    int indx = locationToIndex(e.getPoint());
                    if (indx > -1) {
                        firstSelectedIndx = indx;
                        setSelectedIndex(indx);
                    }
                }
            }
        };

        mouseMotionAdapter = new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                if (!e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
                    int indx = locationToIndex(e.getPoint());
                    // Example: pressing on item 2 and dragging to item 5 selects 2 to 5, and
                    // dragging back to 0 selects 0 to 2; with no anchor, only the item under the
                    // pointer is selected.
                    if (firstSelectedIndx > -1) {
                        setSelectionInterval(firstSelectedIndx, indx);
                    } else {
                        setSelectedIndex(indx);
                    }
                }
            }
        };

        // Adapters always exist after construction, but are attached only when drag selection
        // starts out enabled.
        if (isDragSelectioEnabled()) {
            addMouseListener(mouseAdapter);
            addMouseMotionListener(mouseMotionAdapter);
        }
    }

    @Override
    public void setAllSizes(Dimension size) {
        // Always throws, so sizing must go through the standard Swing setters.
        throw new UnsupportedOperationException();
    }

    @Override
    public void paint(Graphics g) {
        // The rendering hint is set on a copy so it does not leak into the caller's Graphics.
        Graphics2D g2d = ((Graphics2D) g.create());
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paint(g2d);
        g2d.dispose();
    }

    private void decorateThemeSpecific() {
        setBackground(UIManager.
                getColor(themePropertyBackground));
        setForeground(UIManager.
                getColor(themePropertyForeground));
        // Selection colors are read from CommonComboBox keys, not from list keys.
        setSelectionBackground(UIManager.
                getColor("CommonComboBox.listSelectionBackground"));
        setSelectionForeground(UIManager.
                getColor("CommonComboBox.listSelectionForeground"));

        if (themePropertyLineBorderColor != null) {
            setBorder(BorderFactory.createLineBorder(UIManager.
                    getColor(themePropertyLineBorderColor)));
        }
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        // The font key is fixed and setFont is not tracked, so any font set by a caller is
        // replaced on each applyFontMode call.
        Font font = UICoreServiceProvider.getAppearanceThemeManager().
                getFont("CommonList.font", fontMode);
        setFont(font);
    }

    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    public void setThemePropertyLineBorderColor(String themePropertyLineBorderColor) {
        this.themePropertyLineBorderColor = themePropertyLineBorderColor;
    }
}
