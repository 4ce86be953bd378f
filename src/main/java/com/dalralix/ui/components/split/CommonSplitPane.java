/*
 * A split pane that takes its background color from a UIManager key and whose custom UI gives it a
 * 2-pixel divider with a centered grip icon. Every constructor calls init after the JSplitPane
 * constructor, so the UI, divider size, continuous layout and color are applied last. Colors go
 * through super.setBackground because the public setBackground does nothing. That leaves the theme
 * key as the only way to color the pane; applyNewTheme re-reads it, and the divider re-reads its
 * own fixed key.
 */
package com.dalralix.ui.components.split;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.InputEvent;

import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class CommonSplitPane extends JSplitPane implements IAppearanceThemeObservable {
    private static final long serialVersionUID = 1L;

    /**
     * UIManager key for the pane background, read in init, on every theme change and by
     * setThemePropertyBackground.
     */
    private String themePropertyBackground = "CommonPanel.background";
    
    public CommonSplitPane() {
        init();
    }
    
    public CommonSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent,
            Component newRightComponent) {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
        init();
    }

    public CommonSplitPane(int newOrientation, boolean newContinuousLayout) {
        super(newOrientation, newContinuousLayout);
        init();
    }

    public CommonSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newLeftComponent, newRightComponent);
        init();
    }

    public CommonSplitPane(int newOrientation) {
        super(newOrientation);
        init();
    }

    /**
     * Calls from outside, including any made while a UI delegate installs its defaults, leave the
     * color unchanged.
     */
    @Override
    public void setBackground(Color bg) {}

    /**
     * setUI runs first so the custom divider exists before the divider size and color are applied.
     */
    protected void init() {
        setUI( new CommonSplitPaneUI());
        setDividerSize(2);
        setContinuousLayout(true);
        
        decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        super.setBackground(UIManager.getColor(themePropertyBackground));
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
    }

    /**
     * Stores the key and applies it at once. A key that UIManager does not know gives a null
     * color, so the pane shows its parent's background.
     */
    public void setThemePropertyBackground(String themePropertyBackground) {
        this.themePropertyBackground = themePropertyBackground;
        super.setBackground(UIManager.getColor(themePropertyBackground));
    }
    
    @Override
    protected void processEvent(AWTEvent e) {
        // Input events that are already consumed when they arrive are dropped, so neither this
        // pane's listeners nor JSplitPane's own processing see them.
        if ( e instanceof InputEvent && ((InputEvent) e).isConsumed() ) return;
        super.processEvent(e);
    }
    
    class CommonSplitPaneUI extends BasicSplitPaneUI {
        @Override
        public BasicSplitPaneDivider createDefaultDivider() {
            return new CustomSplitPaneDivider(this);
        }
    }

    class CustomSplitPaneDivider extends CommonSplitPaneDivider implements IAppearanceThemeObservable {
        private static final long serialVersionUID = 366280106661042574L;
        
        public CustomSplitPaneDivider(BasicSplitPaneUI ui) {
            super(ui);
            decorateThemeSpecific();
        }
        
        @Override
        public void paint(Graphics g) {
            super.paint(g);
            
            // A vertical split stacks its components, so the divider is a horizontal bar and gets
            // the horizontal grip icon centered across its width. For example, width 400 and a
            // 20-pixel icon give x = 190, and a 2-pixel divider gives y = 0.
            int orient = CommonSplitPane.this.getOrientation();
            int width = getWidth();
            int height = getHeight();
            ImageIcon splitIcon = null;
            int x, y;
            if ( orient == JSplitPane.VERTICAL_SPLIT) {
                splitIcon = CommonUIConstants.COMMON_SPLIT_PANE_HORIZONTAL_SPLIT;
                x = (width - splitIcon.getIconWidth())/2;
                y = height/2 - 1;
            } else {
                splitIcon = CommonUIConstants.COMMON_SPLIT_PANE_VERTICAL_SPLIT;
                x = width/2 - 1;
                y = (height - splitIcon.getIconHeight())/2;
            }
            
            g.drawImage( splitIcon.getImage(), x, y, this);
        }
        
        /**
         * Uses a fixed key rather than the pane's themePropertyBackground, so
         * setThemePropertyBackground never changes the divider color.
         */
        private void decorateThemeSpecific() {
            setBackground(UIManager.getColor("CommonPanel.background"));
        }

        @Override
        public void applyNewTheme() {
            decorateThemeSpecific();
        }

        @Override
        public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
        }

    }
}
