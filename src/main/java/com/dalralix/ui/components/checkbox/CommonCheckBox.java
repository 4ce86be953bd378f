/*
 * Check box whose UI, margin, colours, four state icons and font all come from the current theme.
 * Construction runs init, which makes it unfocusable and transparent, installs the inner painter,
 * then reads the theme keys. Later, applyNewTheme redoes only the colour and icon part and
 * applyFontMode only the font part. Two key-name fields choose the theme colours: the enabled
 * colour is read when its key is set or the theme changes, while the disabled colour is read by
 * the inner UI class on every text paint.
 */
package com.dalralix.ui.components.checkbox;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.tooltip.CommonToolTip;
import com.dalralix.ui.swing.LookAndFeelSpecific;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * @see JCheckBox
 */
public class CommonCheckBox extends JCheckBox implements CommonUIComponent, IAppearanceThemeObservable {
  
  private String themePropertyForeground = "CommonCheckBox.foreground";
  private String themePropertyDisabledForeground = "CommonButton.disabledForeground";
  
  public CommonCheckBox() {
    super();
    init();
  }
  
  public CommonCheckBox(String text) {
    this(text, false);
    init();
  }
  
  public CommonCheckBox(String text, boolean selected) {
    super(text, selected);
    init();
  }
  
  public CommonCheckBox(AbstractAction action) {
    super(action);
    init();
  }
  

  @Override
  public CommonToolTip createToolTip() {
    return new CommonToolTip(this);
  }
  

  /**
   * Fixed sizing is not supported for this component; every call throws
   * UnsupportedOperationException.
   */
  @Override
  public void setAllSizes(Dimension size) {
    throw new UnsupportedOperationException();
  }
  
  
  private void init() {
    setFocusable(false);
    setOpaque(false);
    
    decorateThemeSpecific();
    decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
  }

  
  private void decorateThemeSpecific() {
    // The UI is replaced first because installing a UI may reset margin, colours and icons to
    // look-and-feel defaults; setting them afterwards keeps the theme values.
    setUI(new CommonCheckBoxUI());
    
    setMargin(UIManager.getInsets("CommonCheckBox.insets"));
    setForeground(UIManager.getColor(themePropertyForeground));
    
    setIcon(UIManager.getIcon("CommonCheckBox.checkboxUnchecked"));
    setRolloverIcon(UIManager.getIcon("CommonCheckBox.checkboxUncheckedHover"));
    setSelectedIcon(UIManager.getIcon("CommonCheckBox.checkboxChecked"));
    setRolloverSelectedIcon(UIManager.getIcon("CommonCheckBox.checkboxCheckedHover"));
  }

  private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
    Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonCheckBox.font", fontMode);
    setFont(font);
  }

  @Override
  public void applyNewTheme() {
    decorateThemeSpecific();
  }

  @Override
  public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
    decorateFonts(fontMode);
  }
  
  public void setThemePropertyForeground(String themePropertyForeground) {
    this.themePropertyForeground = themePropertyForeground;
    setForeground(UIManager.getColor(themePropertyForeground));
  }
  
  /**
   * Only the key is stored; the colour is looked up in paintText, so the change shows on the next
   * repaint.
   */
  public void setThemePropertyDisabledForeground(String themePropertyDisabledForeground) {
    this.themePropertyDisabledForeground = themePropertyDisabledForeground;
  }
  
  
  private class CommonCheckBoxUI extends BasicToggleButtonUI {
    
    /**
     * BasicToggleButtonUI reads its defaults under the ToggleButton. prefix; on macOS the
     * CheckBox. defaults are read instead.
     */
    @Override
    protected String getPropertyPrefix() {
      if (LookAndFeelSpecific.MACOS) {
        return "CheckBox.";
      }
      return super.getPropertyPrefix();
    }
    
    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
      FontMetrics fm = g.getFontMetrics();
      // The shift offset moves the text while the button is pressed, and adding the font ascent
      // turns the rectangle's top edge into the baseline drawString expects: with top 4, ascent 12
      // and no shift, the text is drawn at y 16.
      int x = textRect.x + getTextShiftOffset();
      int y = textRect.y + fm.getAscent() + getTextShiftOffset();
      // Disabled text is drawn flat in the themed colour rather than in the basic look's etched
      // style.
      g.setColor(b.isEnabled() ? b.getForeground() : UIManager.getColor(themePropertyDisabledForeground));
      g.drawString(text, x, y);
    }
  }
}
