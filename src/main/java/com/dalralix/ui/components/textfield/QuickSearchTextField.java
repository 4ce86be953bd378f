/*
 * Turns a cleanable text field into a search box whose border shows a filter icon and, when the
 * cross is shown, a clear icon on the right. The build method installs a border creator that
 * rebuilds the whole border from focus and the inherited mouseOnCross and pressedOnCross flags.
 * The decorate method adds mouse handlers that update those flags and the cursor, then call
 * refreshBorder so the creator runs again. Escape clears the text and fires an action event tagged
 * "escape".
 */
package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.border.IconBorder;
import com.dalralix.ui.laf.ResizableIcon;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class QuickSearchTextField extends CleanableTextField {
    
    /**
     * Static, so every instance shares one filter icon object.
     */
    private static Icon sharedFilterIcon = new ResizableIcon("filter.png");

    @Override
    protected void build() {
        setCustomBorderCreator(new IBorderCreator() {
            @Override
            public Border createBorder() {
                Border border;
                // Focus is read when the border is built, so the outline colour changes only when
                // the border is rebuilt.
                if (isFocusOwner()) {
                    border = BorderFactory.createLineBorder(UIManager.getColor(getLafPropertyBorderFocusedColor()));
                } else {
                    border = BorderFactory.createLineBorder(UIManager.getColor(getLafPropertyBorderLineColor()));
                }
                
                // Each compound takes the previous border as its outside, so the line is
                // outermost, then the filter icon, then the clear icon innermost.
                border = BorderFactory.createCompoundBorder(border, new IconBorder(sharedFilterIcon));
                
                if (isShowCross()) {
                    // Hovering while pressed shows CLEAN_ICON over the background colour, hovering
                    // alone shows CLEAN_HOVER_ICON over it, and not hovering shows CLEAN_ICON with
                    // a null colour.
                    if (mouseOnCross) {
                        if (pressedOnCross) {
                            border = BorderFactory.createCompoundBorder(border, new IconBorder(CommonUIConstants.CLEAN_ICON, IconBorder.Position.RIGHT, UIManager.getColor(getLafPropertyBackground())));
                        } else {
                            border = BorderFactory.createCompoundBorder(border, new IconBorder(CommonUIConstants.CLEAN_HOVER_ICON, IconBorder.Position.RIGHT, UIManager.getColor(getLafPropertyBackground())));
                        }
                    } else {
                        border = BorderFactory.createCompoundBorder(border, new IconBorder(CommonUIConstants.CLEAN_ICON, IconBorder.Position.RIGHT, null));
                    }
                }
                return border;
            }
        });
    }
    
    @Override
    protected void decorate() {

        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                mouseOnCross = false;
                // The cross zone is the rightmost strip: with width 200 and a 16-pixel icon, x
                // must exceed 182. Entering there changes only the cursor; mouseOnCross stays
                // false until the next move.
                if (isShowCross() && e.getX() > getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    setCursor(Cursor.getDefaultCursor());
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
                refreshBorder();
            }
            
            @Override
            public void mouseExited(MouseEvent e) {
                // Leaving the field drops the hover state and restores the text cursor.
                mouseOnCross = false;
                refreshBorder();
                setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            }
            
            @Override
            public void mouseMoved(MouseEvent e) {
                mouseOnCross = false;
                if (isShowCross() && e.getX() > getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    mouseOnCross = true;
                    setCursor(Cursor.getDefaultCursor());
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
                refreshBorder();
            }
            
            @Override
            public void mouseDragged(MouseEvent e) {
                // A drag that did not start on the cross keeps the text cursor and leaves the
                // border alone.
                if (!pressedOnCross) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    return;
                }
                setCursor(Cursor.getDefaultCursor());
                // Dragging outside the field clears hover, and coming back over the cross zone
                // sets it again.
                if (!contains(e.getPoint())) {
                    mouseOnCross = false;
                } else if (isShowCross() && e.getX() > getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    mouseOnCross = true;
                } else {
                    mouseOnCross = false;
                }
                refreshBorder();
            }
        };
        
        // The mouse listener delivers enter and exit, and the motion listener delivers move and
        // drag to the same adapter.
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
        
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The command is "escape" only while listeners are notified, so they can tell this
                // clear apart from other action events.
                QuickSearchTextField.this.setText(null);
                QuickSearchTextField.this.setActionCommand("escape");
                fireActionPerformed();
                QuickSearchTextField.this.setActionCommand(null);
            }
        };
        // Registers the action under "escape" and binds the unmodified Escape key in
        // getInputMap(), the map used while the field has focus.
        getActionMap().put("escape", escapeAction);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), escapeAction);
        
        decorateDocument();
    }
    
}
