/*
 * A text field that shows a filter icon on the left while unfocused and, once the mouse is inside
 * and there is text, a cross on the right that clears the text when clicked. Clearing also works
 * through Escape. The mouse listeners and the overridden processMouseEvent update three flags:
 * mouse inside, over the cross, and pressed on the cross. The border creator reads these flags to
 * choose which cross icon to draw, and each change calls refreshBorder to rebuild the whole
 * border. A document listener keeps showCross equal to "document not empty", and a caret listener
 * binds Escape only while text is present.
 */
package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IBorderCreator;
import com.dalralix.ui.components.border.IconBorder;
import com.dalralix.ui.laf.ResizableIcon;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field based on CommonTextField with a cross icon that clears the text.
 */

public class CleanableTextField extends CommonTextField {
    /**
     * Drawn inside the unfocused border only; setFilterIcon swaps it and redraws.
     */
    protected Icon filterIcon = new ResizableIcon("filter.png");

    protected boolean mouseInside = false;

    protected boolean mouseOnCross = false;

    /**
     * Set by a press inside the cross zone and cleared on any release; while true, motion events
     * and mouse events other than press and release skip the superclass handling.
     */
    protected boolean pressedOnCross = false;

    protected AbstractAction escapeAction;

    /**
     * Kept equal to "document length is non-zero" by the document listener in decorateDocument.
     */
    protected boolean showCross;

    /**
     * build must run before decorate, because the listeners added there call refreshBorder, which
     * uses the border creator that build installs.
     */
    public CleanableTextField() {
        build();
        decorate();
    }

    protected void build() {
        setCustomBorderCreator(new IBorderCreator() {

            @Override
            public Border createBorder() {
                // The focused border has a 3-pixel left gap in place of the filter icon, so the
                // icon is shown only while the field lacks focus.
                Border border;
                if (isFocusOwner()) {
                    border = BorderFactory.createEmptyBorder(0, 3, 0, 0);
                    border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager
                                    .getColor(getLafPropertyBorderFocusedColor())),
                                    border);
                } else {
                    border = BorderFactory.createLineBorder(UIManager.getColor(getLafPropertyBorderLineColor()));
                    border = BorderFactory.createCompoundBorder(border, new IconBorder(filterIcon));
                }
                // No cross is drawn while the mouse is outside. When pressed on the cross it uses
                // the plain icon with a background fill, when hovering on the cross the hover icon
                // with a fill, and elsewhere inside the plain icon with no fill.
                if (isShowCross() && getText() != null && !getText().isEmpty()) {
                    if (mouseInside) {
                        if (mouseOnCross) {
                            if (pressedOnCross) {
                                border = BorderFactory.createCompoundBorder(border, new IconBorder(
                                        CommonUIConstants.CLEAN_ICON, IconBorder.Position.RIGHT,
                                        UIManager.getColor(getLafPropertyBackground())));
                            } else {
                                border = BorderFactory.createCompoundBorder(border, new IconBorder(
                                        CommonUIConstants.CLEAN_HOVER_ICON, IconBorder.Position.RIGHT,
                                        UIManager.getColor(getLafPropertyBackground())));
                            }
                        } else {
                            border = BorderFactory.createCompoundBorder(border, new IconBorder(
                                    CommonUIConstants.CLEAN_ICON, IconBorder.Position.RIGHT, null));
                        }
                    }
                }
                return border;
            }
        });
    }

    /**
     * Rebuilds the border from the current flags and focus; callers run it after each flag change
     * so the icon state follows.
     */
    protected void refreshBorder() {
        setBorder(customBorderCreator.createBorder());
    }

    protected void decorate() {
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
                mouseInside = true;
                mouseOnCross = false;
                // The cross zone is x > width − icon width − 2; for a 200-pixel field and a
                // 16-pixel icon, that is x > 182. Entering only sets the cursor here, and
                // mouseOnCross stays false until the first move.
                if (isShowCross() && e.getX() > CleanableTextField.this.getWidth()
                        - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    CleanableTextField.this.setCursor(Cursor.getDefaultCursor());
                } else {
                    CleanableTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
                refreshBorder();
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
                mouseInside = false;
                mouseOnCross = false;
                refreshBorder();
                CleanableTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            }

            @Override
            public void mouseMoved(java.awt.event.MouseEvent e) {
                mouseInside = true;
                mouseOnCross = false;
                if (isShowCross() && e.getX() > CleanableTextField.this.getWidth()
                        - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    mouseOnCross = true;
                    CleanableTextField.this.setCursor(Cursor.getDefaultCursor());
                } else {
                    CleanableTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }
                refreshBorder();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // A drag that did not start on the cross keeps the text cursor and leaves the
                // flags alone.
                if (!pressedOnCross) {
                    CleanableTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    return;
                }
                CleanableTextField.this.setCursor(Cursor.getDefaultCursor());
                // Dragging off the field while pressed drops the hover state, so the border shows
                // the pressed icon only while the pointer is back over the cross.
                if (!contains(e.getPoint())) {
                    mouseOnCross = false;
                } else if (isShowCross()
                        && e.getX() > CleanableTextField.this.getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth()
                                - 2) {
                    mouseOnCross = true;
                } else {
                    mouseOnCross = false;
                }
                refreshBorder();
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);

        // The caret moves on edits, so this also refreshes the border and the Escape binding after
        // text changes.
        addCaretListener(new javax.swing.event.CaretListener() {
            @Override
            public void caretUpdate(javax.swing.event.CaretEvent e) {
                refreshBorder();
                checkEscapeActionMap();
            }
        });

        // Setting null text removes the document content, which in turn turns showCross off
        // through the document listener.
        escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setText(null);
            }
        };
        decorateDocument();
    }

    protected void decorateDocument() {
        getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // All three document callbacks recompute showCross from the length, e.g. deleting
                // the last character gives length 0 and hides the cross.
                setShowCross(getDocument().getLength() != 0);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                setShowCross(getDocument().getLength() != 0);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                setShowCross(getDocument().getLength() != 0);
            }
        });
    }

    public void setShowCross(boolean showCross) {
        // Returning on an unchanged value avoids rebuilding the border on every keystroke.
        if (this.showCross == showCross)
            return;
        this.showCross = showCross;
        refreshBorder();
    }

    public boolean isShowCross() {
        return showCross;
    }

    private void checkEscapeActionMap() {
        // Escape is removed from this field's maps while empty and added back once text exists.
        if (getText() == null || getText().isEmpty()) {
            getActionMap().remove("escape");
            getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        } else {
            getActionMap().put("escape", escapeAction);
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), escapeAction);
        }
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED) {
            Component c = (Component) e.getSource();
            // The rectangle is one pixel smaller than the component, so points on the last column
            // or row, e.g. x = 199 in a 200-pixel field, do not count as inside.
            Rectangle r = new Rectangle(0, 0, c.getSize().width - 1, c.getSize().height - 1);
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                // A press in the cross zone returns before super, so no listener or text UI sees
                // it and the caret and selection stay put.
                if (isShowCross() && r.contains(e.getPoint())
                        && e.getX() > getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    pressedOnCross = true;
                    refreshBorder();
                    return;
                }
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                // Clearing happens only when both the press and the release fell in the cross
                // zone.
                if (isShowCross() && r.contains(e.getPoint())
                        && e.getX() > getWidth() - CommonUIConstants.CLEAN_ICON.getIconWidth() - 2) {
                    if (pressedOnCross) {
                        escapeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "escape"));
                        pressedOnCross = false;
                        refreshBorder();
                        return;
                    }
                }
                // Any other release resets the cross state and goes on to the normal handling. The
                // exit swallowed during a press on the cross is made up for here.
                CleanableTextField.this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                mouseOnCross = false;
                pressedOnCross = false;
                mouseInside = contains(e.getPoint());
                refreshBorder();
            }
        } else if (pressedOnCross) {
            // While a cross press is active, enter, exit and click events are dropped; the release
            // branch above restores mouseInside afterwards.
            return;
        }
        super.processMouseEvent(e);
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        // Motion and drag events are withheld during a cross press, so the mouse adapter does not
        // see them.
        if (pressedOnCross) {
            return;
        }
        super.processMouseMotionEvent(e);
    }

    @Override
    protected java.awt.event.FocusAdapter createFocusListener() {
        // The focused and unfocused borders differ, so each focus change redraws.
        return new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                refreshBorder();
            }

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                refreshBorder();
            }
        };
    }

    public void setFilterIcon(Icon filterIcon) {
        this.filterIcon = filterIcon;
        refreshBorder();
    }
}
