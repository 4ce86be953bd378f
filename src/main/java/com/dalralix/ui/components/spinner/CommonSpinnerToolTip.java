/*
 * Shows a one-line text popup beside a spinner's editor and hides it whenever the layout or focus
 * around that spinner shifts. The constructor builds a label inside a themed panel, wires the
 * listeners against targetSpinner, and then registers for theme changes, so the spinner must
 * already be set when build and decorate run. Callers pass text, position and a minimum size to
 * show, which acts only while the editor owns focus. Each dismissal path, from spinner moves to
 * editor focus loss, goes through stash.
 */
package com.dalralix.ui.components.spinner;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.popup.CommonPopup;
import com.dalralix.ui.l10n.components.JLocalizableLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class CommonSpinnerToolTip extends CommonPopup implements IAppearanceThemeObservable {

    protected CommonSpinner             targetSpinner;
    protected JLocalizableLabel         label;
    protected CommonPanel               panel;
    
    public CommonSpinnerToolTip(CommonSpinner c) {
        this.targetSpinner = c;
        
        build();
        decorate();
        
        UICoreServiceProvider.getAppearanceThemeManager().addAppearanceThemeChangeListener(this);
    }
    
    protected void build() {
        label = createLabel();
        panel = createPanel();
        panel.add(label, BorderLayout.CENTER);
        add(panel);
    }
    
    protected void decorate() {
        // Any press on the popup itself dismisses it.
        addMouseListener(new MouseAdapter() {
            
            @Override
            public void mousePressed(MouseEvent e) {
                stash();
            }
        });
        
        // Resizing, moving, showing or hiding the spinner would leave the popup at a stale
        // position, so each of these hides it.
        targetSpinner.addComponentListener(new ComponentListener() {
            
            @Override
            public void componentResized(ComponentEvent e) {
                stash();
            }
            
            @Override
            public void componentMoved(ComponentEvent e) {
                stash();
            }
            
            @Override
            public void componentShown(ComponentEvent e) {
                stash();
            }
            
            @Override
            public void componentHidden(ComponentEvent e) {
                stash();
            }
        });
        
        // Moves and resizes of any ancestor, and changes to the spinner's place in the component
        // tree, also hide the popup because its screen position no longer fits.
        targetSpinner.addHierarchyBoundsListener(new HierarchyBoundsListener() {
            
            @Override
            public void ancestorMoved(HierarchyEvent e) {
                stash();
            }
            
            @Override
            public void ancestorResized(HierarchyEvent e) {
                stash();
            }
        });
        
        targetSpinner.addHierarchyListener(new HierarchyListener() {
            
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                stash();
            }
        });

        // Editor focus loss hides the popup, matching the focus check in show that keeps the popup
        // tied to the editor having focus.
        getSpinnerEditor().addFocusListener(new FocusAdapter() {
            
            @Override
            public void focusLost(FocusEvent e) {
                stash();
            }
        });

        // Keeping the popup unfocusable lets the editor hold focus, so opening the popup does not
        // trigger the editor's focus-lost handler that would hide it again.
        setFocusable(false);
    }
    
    protected JLocalizableLabel createLabel() {
        JLocalizableLabel label = new JLocalizableLabel();
        label.setThemePropertyForeground("CommonPanel.tooltipFG");
        label.setThemePropertyFont("CommonMenu.font");
        return label;
    }
    
    protected CommonPanel createPanel() {
        CommonPanel panel = new CommonPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        panel.setLayout(new BorderLayout());
        panel.setThemePropertyBackground("CommonPanel.tooltipBG");
        return panel;
    }
    
    protected JComponent getSpinnerEditor() {
        return targetSpinner.getFormattedTextField();
    }
    
    public void show(String text, int x, int y, int w, int h) {
        setFocusable(false);
        
        /*
         * Show tooltip only if the editor component is in focus
         */
        if (!getSpinnerEditor().isFocusOwner()) {
            stash();
            return;
        }
        
        // Asking to show the same text at the same spot hides the popup first; the label's text
        // key holds the text passed in on the previous call.
        if (isVisible() && Objects.equals(text, label.getTextKey()) && x == getX() && y == getY()) {
            setVisible(false);
        }

        // Clearing the fixed sizes left by the previous call lets getPreferredSize reflect the new
        // text rather than the old dimensions.
        panel.setPreferredSize(null);
        panel.setMinimumSize(null);
        panel.setMaximumSize(null);
        panel.setSize(0, 0);
        
        label.setText(text);
        panel.revalidate();
        Dimension size = panel.getPreferredSize();
        // The popup grows to fit the text but never drops below w by h; e.g. text needing 60x16
        // with w 80 and h 20 gives 80x20, and text needing 120x16 gives 120x20.
        setSize(Math.max(size.width, w), Math.max(size.height, h));
        panel.setAllSizes(getSize());
        
        // Hiding before the show call makes the popup appear afresh at the new size and position.
        if (isVisible()) {
            setVisible(false);
        }
        
        show(targetSpinner, x, y);
    }
    
    /**
     * Does nothing when the popup is already hidden, so the many listeners can call it repeatedly.
     */
    public void stash() {
        if (!isVisible()) {
            return;
        }
        setVisible(false);
    }
    
    private void decorateThemeSpecific() {
        
    }
    
    private void decorateSizes() {
        
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }
    
    @Override
    public void applyZoomMode() {
        decorateSizes();
    }
    
    @Override
    protected Border createBorder() {
        return BorderFactory.createEmptyBorder();
    }
}
