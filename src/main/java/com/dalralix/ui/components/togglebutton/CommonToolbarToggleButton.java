/*
 * A flat toolbar toggle button that paints its own background fill and switches among regular,
 * hover and pressed borders as the mouse enters, leaves, presses and releases, and as selection
 * changes. A selected button shows the pressed border and the selected background colour. Colours
 * come from UIManager keys and are read again by applyNewTheme. The fixed size is originalSize
 * times the current zoom ratio, recomputed by applyZoomMode and setAllSizes.
 */
package com.dalralix.ui.components.togglebutton;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.button.CommonToolbarButton;
import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.l10n.components.JLocalizableToggleButton;
import com.dalralix.ui.laf.ResizableIcon;
import com.dalralix.util.ImageFactory;
import com.dalralix.util.ImageFactory.ImageType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CommonToolbarToggleButton extends JLocalizableToggleButton implements CommonUIComponent, IAppearanceThemeObservable {

	private static final long serialVersionUID = -2416942008848007704L;	
	
	/**
	 * Mouse state set by the listener in init; together with isSelected it decides which border is
	 * shown.
	 */
	boolean entered = false;
	boolean pressed = false;    	
	Border regularBorder;
	Border hoverBorder;
	Border pressedBorder;
	private String themePropertyBackground = null;
    /**
     * Unscaled size; decorateSizes multiplies it by the zoom ratio.
     */
    protected Dimension originalSize;
    protected boolean autoScale = true;
    
    public CommonToolbarToggleButton() {
        this((Icon)null);
    }
    
    public CommonToolbarToggleButton(Icon icon, Dimension size) {
        this(icon);
        setAllSizes(size);
    }
    
    public CommonToolbarToggleButton(Icon icon) {
        super(icon);
        init();
    }
    
    private void init() {
        setFocusable(false);
        setContentAreaFilled(false);
        
        // Borders change only while enabled, but entered and pressed are updated in every case so
        // that later events see the true mouse state.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
            	pressed = true;
            	if (isEnabled()) {
            		setBorder(pressedBorder);
                }
            }
            
            @Override
            public void mouseReleased(MouseEvent e) {
            	pressed = false;
            	if (isEnabled()) {
            		if (!isSelected()) {
            			// A selected button keeps the pressed border after release; an unselected
            			// one returns to hover if the pointer is still over it.
            			setBorder(entered ? hoverBorder : regularBorder);
            		}
            	}
            }
            
            @Override
            public void mouseEntered(MouseEvent e) {
            	entered = true;
            	if (isEnabled()) {
                    setBorder((isSelected() || pressed) ? pressedBorder : hoverBorder);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
            	entered = false;
            	if (isEnabled()) {
            		// Leaving while the mouse is still down gives the hover border rather than the
            		// regular one; a selected button keeps the pressed border.
            		setBorder(isSelected() ? pressedBorder : (pressed ? hoverBorder : regularBorder));
                }
            }
        });
        
        // decorateThemeSpecific builds pressedBorder around regularBorder, so regularBorder has to
        // be assigned before that call.
        regularBorder = BorderFactory.createEmptyBorder(1, 1, 0, 0);
        setBorder(regularBorder);
        
        // Default size until setAllSizes is called; decorateSizes scales it by the zoom ratio.
        originalSize = CommonToolbarButton.DEFAULT_SIZE;
        decorateThemeSpecific();
        decorateSizes();        
    }
    
	@Override
    public void setSelectedSilently(boolean selected) {
        // Action and item listeners are detached, the selection is set, and they are reattached in
        // their original order, so none of them hears this change; the overridden setSelected
        // still updates the border.
        ActionListener[] actionListeners = getActionListeners();
        for (ActionListener l : actionListeners) {
            removeActionListener(l);
        }
        ItemListener[] itemListeners = getItemListeners();
        for (ItemListener l : itemListeners) {
            removeItemListener(l);
        }
        setSelected(selected);
        for (ActionListener l : actionListeners) {
            addActionListener(l);
        }
        for (ItemListener l : itemListeners) {
            addItemListener(l);
        }
    }
    
    @Override
    public void paint(Graphics g) {
    	Graphics2D g2d = (Graphics2D)g.create();    	
    	
    	if (isSelected()) {
    		g2d.setColor(UIManager.getColor("CommonButton.toolbarToggleSelectedBG"));
    	} else {
        	if (entered && !isSelected() && isEnabled()) {
        		g2d.setColor(UIManager.getColor("CommonButton.toolbarHoverBG"));
        	} else {
        		g2d.setColor(UIManager.getColor("CommonButton.toolbarBG"));
        	}
    	}
    	    	
    	// Content area filling is off, so this rectangle is the visible background, inset one
    	// pixel on each side: a 24x24 button gets a 22x22 fill at (1,1), drawn on a Graphics copy
    	// that is disposed afterwards.
    	g2d.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
        super.paint(g2d);
        g2d.dispose();
    }
    
    @Override
    public void setAllSizes(Dimension size) {
        originalSize = size;
        decorateSizes();
    }    
    
    @Override
    public JToolTip createToolTip() {
        return new CommonToolTip(this);
    }
    
    @Override
    public void setSelected(boolean selected) {
    	super.setSelected(selected);
    	// Selected gives the pressed border; otherwise hover or regular, depending on whether the
    	// pointer is over the button.
    	setBorder(selected ? pressedBorder : (entered ? hoverBorder : regularBorder));
    }
     
   /**
    * Total insets come to 1,1,2,2 (top, left, bottom, right) for hover and 2,2,1,1 for pressed,
    * against 1,1,0,0 for regular, so the content shifts one pixel down and right when pressed.
    */
   private void decorateThemeSpecific() {    	    		
    	   
    	if (themePropertyBackground != null) {
    		super.setBackground(UIManager.getColor(themePropertyBackground));
    	}
    	
    	Color light = UIManager.getColor("CommonButton.borderLight");
    	Color dark = UIManager.getColor("CommonButton.borderDark");

        Border hoverLineBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, light), BorderFactory
                .createMatteBorder(0, 0, 1, 1, dark));
        Border pressedLineBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, light), BorderFactory
                .createMatteBorder(1, 1, 0, 0, dark));
        hoverBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 1, 1), hoverLineBorder);
        pressedBorder = BorderFactory.createCompoundBorder(regularBorder, pressedLineBorder);

        // Only a selected button gets its border replaced here; other states pick up the new
        // borders on their next mouse or selection event.
        if (isSelected()) {
            setBorder(pressedBorder);
        }
    }
   
   private void decorateSizes() {    	    		
		IAppearanceThemeManager themeManager = UICoreServiceProvider.getAppearanceThemeManager();
		// For example, 24x24 at ratio 1.5 gives 36x36; the int cast truncates, so 25 gives 37. All
		// four size properties get the same value, which fixes the button's size in layouts.
		float ratio = themeManager.getCurrentZoomMode().getRatio();
		if (autoScale && originalSize != null) {
			Dimension size = new Dimension((int) (originalSize.width * ratio), (int) (originalSize.height * ratio));
			setSize(size);
			setPreferredSize(size);
			setMinimumSize(size);
			setMaximumSize(size);
		}
    }
   
    
	@Override
    public void applyNewTheme() {
		decorateThemeSpecific();
	}

    @Override
    public void applyZoomMode() {	
    	decorateSizes();       
    }	
    
    /**
     * Theme specific method sets background color for the button. The input string should represent
     * a particular constant from the UIManager that has to be checked every time the theme 
     * and, consequently, background color changes.
     * 
     * @param themePropertyBackground
     */
    public void setThemePropertyBackground(String themePropertyBackground) {
    	this.themePropertyBackground = themePropertyBackground;    	
    	// The key is kept so that decorateThemeSpecific can read the colour again after a theme
    	// change.
    	super.setBackground(UIManager.getColor(themePropertyBackground));
    }
    
    /**
     * Activate/deactivate auto scale mode for the button. Button tracks the changes of zoom mode in Appearance Theme Manager 
     * and modifies its size as needed. If auto scale mode is enabled original size for the button should be set.
     * @param autoScale
     */	
	public void setAutoScale(boolean autoScale) {		
		// Turning auto scale off leaves the current size as it is; turning it on rescales at once.
		this.autoScale = autoScale;
		if (autoScale) {
			decorateSizes();     	
		}
	}
    
	public void setResizableIcon(String resizableIconName, boolean withHover) {		
		setResizableIcon(resizableIconName, null, withHover);
	}
	
	public void setResizableIcon(String resizableIconName, String resizableSelectedIconName, boolean withHover) {		
		setResizableIcon(resizableIconName, resizableSelectedIconName, 
				ImageType.PLATFORM_THEME_APPLICABLE, withHover, ImageFactory.DEFAULT_IMAGE_RATIO);
	}
	
	/**
	 * Sets regular, disabled and optionally hover icons, plus their selected variants
	 * when a selected icon name is given.
	 */
	public void setResizableIcon(String resizableIconName, String resizableSelectedIconName, ImageType imageType, boolean withHover, float initImageRatio) {		
    	// Regular and selected icons use the given image type; disabled and hover variants always
    	// use DISABLED and HOVER, all at the same initial ratio.
    	setIcon(new ResizableIcon(resizableIconName, imageType, null, initImageRatio));
    	setDisabledIcon(new ResizableIcon(resizableIconName, ImageType.DISABLED, null, initImageRatio));
    	if(withHover) {
    		setRolloverIcon(new ResizableIcon(resizableIconName, ImageType.HOVER, null, initImageRatio));
    	}    	
    	if (resizableSelectedIconName != null) {
    		setSelectedIcon(new ResizableIcon(resizableSelectedIconName, imageType, null, initImageRatio));
    		setDisabledSelectedIcon(new ResizableIcon(resizableSelectedIconName, ImageType.DISABLED, null, initImageRatio));
    		if(withHover) {
    			setRolloverSelectedIcon(new ResizableIcon(resizableSelectedIconName, ImageType.HOVER, null, initImageRatio));
    		}
    	}    	
	}
	
}
