/*
 * Scroll pane that takes its viewport colours, scroll-bar delegates and border from theme keys or
 * optional border creators, and reapplies them all in decorateThemeSpecific on each theme change.
 * Each constructor resets the keys before init, which decorates the pane. When the view given at
 * construction is a CommonTable, init also adds a mouse handler to the pane itself. That handler
 * passes left presses, and drags over the table, on to the table, and clears the table's selection
 * when a left press and release both fall below its last row.
 */
package com.dalralix.ui.components.scrollbar;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.table.CommonTable;
import com.dalralix.ui.components.tooltip.CommonToolTip;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CommonScrollPane extends JScrollPane implements CommonUIComponent, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;
    
    /**
     * UIManager keys; a null foreground key leaves the viewport foreground alone, and a null line
     * key makes the border fall back to an empty one.
     */
    private String themePropertyBackground; 
    private String themePropertyForeground; 
    private String themePropertyInnerBorderColor; 
    private String themePropertyLineBorderColor; 
    
    /**
     * Optional border factories called on each theme change; the outer one overrides every border
     * key.
     */
    private IBorderCreator customBorderCreator;
    private IBorderCreator customViewportBorderCreator;
    
    public CommonScrollPane() {
        super();
        this.themePropertyBackground = "CommonPanel.background5"; 
        this.themePropertyForeground = null; 
        this.themePropertyInnerBorderColor = null; 
        this.themePropertyLineBorderColor = null; 
        this.customBorderCreator = null;
        init();
    }

    public CommonScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        this.themePropertyBackground = "CommonPanel.background5"; 
        this.themePropertyForeground = null; 
        this.themePropertyInnerBorderColor = null; 
        this.themePropertyLineBorderColor = null; 
        this.customBorderCreator = null;
        init();
    }

    public CommonScrollPane(Component view) {
        super(view);
        this.themePropertyBackground = "CommonPanel.background5"; 
        this.themePropertyForeground = null; 
        this.themePropertyInnerBorderColor = null; 
        this.themePropertyLineBorderColor = null; 
        this.customBorderCreator = null;
        init();
    }

    public CommonScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
        this.themePropertyBackground = "CommonPanel.background5"; 
        this.themePropertyForeground = null; 
        this.themePropertyInnerBorderColor = null; 
        this.themePropertyLineBorderColor = null; 
        this.customBorderCreator = null;
        init();
    }

    private void init() {
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
        // This is checked once, so a CommonTable set as the view after construction gets no extra
        // mouse handling.
        if(getViewport().getView() instanceof CommonTable) {
        	final CommonTable table = (CommonTable) getViewport().getView();
        	MouseAdapter  mouseListener = new MouseAdapter() {
              	// Holds the last row index when the current left press fell below the last row,
              	// and -1 otherwise; drag and release act only while it is set.
              	private int selected = -1; 
				@Override
				public void mousePressed(MouseEvent e) {
					// Every press focuses the table and resets the marker; only left presses are
					// passed to the table as if made on it.
					table.requestFocus();					
					selected = -1; 
					if(SwingUtilities.isLeftMouseButton(e)) {
						MouseEvent event = SwingUtilities.convertMouseEvent(e.getComponent(), e, table);
						table.processMouseEvent(event);
						Rectangle lastRow = table.getCellRect(table.getRowCount()-1, 0, false);
						Point p = SwingUtilities.convertPoint(CommonScrollPane.this, e.getPoint(), table);
						// A press counts as below the rows only when it is at or under the last
						// row's bottom and not right of the table. With 5 rows of 20 px from y 0
						// the bottom is 100, so a press at table y 130 sets the anchor to row 4
						// and records 4.
						if(p.getY() < lastRow.y + lastRow.height || p.getX() > table.getWidth() + table.getX()) {
							return; 
						} else {
							// pressed in the empty area below the last row
							table.getSelectionModel().setLeadSelectionIndex(-1);
							table.getSelectionModel().setAnchorSelectionIndex(table.getRowCount()-1);
							selected = table.getRowCount()-1;
						}
					}
				}
				@Override
				public void mouseDragged(MouseEvent e) {
					// The deepest component is found from the pane's point, and over the table the
					// drag goes to the table as a motion event.
					Component c = SwingUtilities.getDeepestComponentAt(e.getComponent(), e.getX(), e.getY());
					if (c != null && c.equals(table)) {
						MouseEvent event = SwingUtilities.convertMouseEvent(e.getComponent(), e, table);
						table.processMouseMotionEvent(event);
					} else {
						if(selected != -1) {
							Point p = SwingUtilities.convertPoint(CommonScrollPane.this, e.getPoint(), table);
							Rectangle lastRow = table.getCellRect(table.getRowCount()-1, 0, false);
							// After a press below the rows, a drag off the table clears the
							// selection only while the pointer stays below the last row and not
							// right of the table.
							if(p.getY() < lastRow.y + lastRow.height || p.getX() > table.getWidth() + table.getX()) {
								return; 
							} else {
								table.getSelectionModel().clearSelection();
							}
						}
					}
				}
				@Override
				public void mouseReleased(MouseEvent e) {
					// Other buttons end any pending below-rows press without changing the
					// selection.
					if (!SwingUtilities.isLeftMouseButton(e)) {
						selected = -1; 
						return;
					}
					Point p = SwingUtilities.convertPoint(CommonScrollPane.this, e.getPoint(), table);
					Rectangle lastRow = table.getCellRect(table.getRowCount()-1, 0, false);
					// A left release below the last row after a press there clears lead, anchor
					// and selection, so clicking empty space deselects every row.
					if(!(p.getY() < lastRow.y + lastRow.height) && !(p.getX() > table.getWidth() + table.getX())
							&& selected != -1) {
						// released in the empty area below the last row
						table.getSelectionModel().setLeadSelectionIndex(-1);
						table.getSelectionModel().setAnchorSelectionIndex(-1);
						table.getSelectionModel().clearSelection();
						selected = -1; 
					}
				}
			}; 
			addMouseListener(mouseListener);
			addMouseMotionListener(mouseListener);
        }
    }


    @Override
    public void setAllSizes(Dimension size) {
        // Giving all four sizes one value pins the pane's size in any layout.
        setMaximumSize(size);
        setMinimumSize(size);
        setSize(size);
        setPreferredSize(size);
    }

    private void decorateThemeSpecific() {
        // A new corner and new scroll-bar delegates are made on each call, since CommonScrollBarUI
        // reads theme images only when it is constructed.
        ScrollBarCorner corner = new ScrollBarCorner();
        setCorner(JScrollPane.UPPER_RIGHT_CORNER, corner);
        if(themePropertyForeground != null) {
            getViewport().setForeground(UIManager.getColor(themePropertyForeground));
        }
        getViewport().setBackground(UIManager.getColor(themePropertyBackground));
        getVerticalScrollBar().setUI(new CommonScrollBarUI());
        JViewport columnHeader = getColumnHeader();
        // The column header exists only once a header view is set, so it may be null.
        if (columnHeader != null) {
            columnHeader.setBackground(UIManager.getColor(themePropertyBackground));
        }
        
        JScrollBar horisontal = getHorizontalScrollBar();
        if (horisontal != null) {
            horisontal.setUI(new CommonScrollBarUI());
        }
        
        // Fixes the vertical bar's unit increment at 12 px per step.
        getVerticalScrollBar().setUnitIncrement(12);
        
        // Border precedence: the custom creator comes first, then the line key (paired with the
        // inner key as outer and inner lines when both are set), and otherwise an empty border.
        if (customBorderCreator != null) {
            super.setBorder(customBorderCreator.createBorder());    
        } else if (themePropertyLineBorderColor != null) {
            if (themePropertyInnerBorderColor == null) {
                super.setBorder(BorderFactory.createLineBorder(
                        UIManager.getColor(themePropertyLineBorderColor)));
            } else {
                super.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor)),
                        BorderFactory.createLineBorder(UIManager.getColor(themePropertyInnerBorderColor))));
            }
        } else {
            super.setBorder(BorderFactory.createEmptyBorder());
        }
        if (customViewportBorderCreator != null) {
            setViewportBorder(customViewportBorderCreator.createBorder());
        }
    }

    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
        
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        decorateFonts(fontMode);
    }

    public void setThemePropertyBackground(String themePropertyBackground) {
        this.themePropertyBackground = themePropertyBackground;
        // Only the viewport changes now; the column header picks up the new key at the next theme
        // change.
        getViewport().setBackground(UIManager.getColor(themePropertyBackground));
    }

    public void setThemePropertyForeground(String themePropertyForeground) {
        this.themePropertyForeground = themePropertyForeground;
        getViewport().setForeground(UIManager.getColor(themePropertyForeground));
    }

    public void setThemePropertyLineBorderColor(String themePropertyLineBorderColor) {
        this.themePropertyLineBorderColor = themePropertyLineBorderColor;
        // The inner key is kept, so if one was set earlier, the next theme change draws the double
        // border again.
        super.setBorder(BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor)));
    }
    
    public void setThemePropertiesDoubleBorderColors(String themePropertyOuterBorderColor, String themePropertyInnerBorderColor) {
        this.themePropertyLineBorderColor = themePropertyOuterBorderColor;
        this.themePropertyInnerBorderColor = themePropertyInnerBorderColor;
        super.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor)),
                BorderFactory.createLineBorder(UIManager.getColor(themePropertyInnerBorderColor))));
    }
    
    
    public void setDefaultLineBorder() {
        setThemePropertyLineBorderColor("CommonBorder.lineColor");
    }
    
    public void setDefaultDoubleBorder() {
        setThemePropertiesDoubleBorderColors("CommonBorder.outerColor", "CommonBorder.innerColor");
    }

    public void setCustomBorderCreator(IBorderCreator borderCreator) {
        this.customBorderCreator = borderCreator;
        // borderCreator must not be null, since it is called at once; from then on it overrides
        // the border keys on every theme change.
        super.setBorder(borderCreator.createBorder());
    }

    /**
     * The viewport border is re-created from the creator on later theme changes.
     */
    public void setCustomViewportBorderCreator(IBorderCreator borderCreator) {
        this.customViewportBorderCreator = borderCreator;
        setViewportBorder(borderCreator.createBorder());
    }

    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }
    
}
