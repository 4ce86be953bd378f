/*
 * Undecorated base dialog that installs Escape, Alt+F4 and F1 key bindings and keeps an optional
 * shadow window in step with its own visibility, bounds, minimum size and disposal. It also hosts
 * a progress overlay and a darkening glass pane. Each constructor runs the private init(), which
 * sets up the bindings, the close listener and the undecorated look. Escape and Alt+F4 go through
 * close(ActionEvent), which subclasses may override. F1 opens the URL resolved from helpKey and
 * helpURLProvider when both are set. startProgress must run before stopProgress or setProgress,
 * because only it creates the overlay.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.panel.DarkenedGlassPane;
import com.dalralix.ui.l10n.components.JLocalizableDialog;
import com.dalralix.ui.swing.LookAndFeelSpecific;
import com.dalralix.util.DesktopApi;
import com.dalralix.util.GuiUtils;
import com.dalralix.util.IHelp;
import com.dalralix.util.IHelpURLProvider;
import com.dalralix.util.OperatingSystemType;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonDialog extends JLocalizableDialog implements IProgressBarContainer, IHelp, IDarkenableDialog{
    
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonDialog.class);

    private static final long serialVersionUID = 1L;
    
    /**
     * Companion window set from outside through setShadow; it is disposed when this dialog closes
     * or is disposed.
     */
    private ShadowWindow shadow;
    private ProgressLayerPanel progressLayerPanel;
    /**
     * Set only through setHeaderPanel; nothing in this class fills it in.
     */
    protected CommonPanel headerPanel;
    
    private String helpKey;
    private IHelpURLProvider helpURLProvider;

    public CommonDialog(Frame owner, boolean modal) {
        super(owner, modal, null);
        init();
    }
    
    public CommonDialog(Dialog owner, boolean modal) {
        super(owner, modal, null);
        init();
    }
    
    /**
     * This super constructor takes no modality argument, so modality is applied afterwards with
     * setModal.
     */
    public CommonDialog(Window window, boolean modal) {
        super(window);
        setModal(modal);
        init();
        
    }

    public CommonDialog(Window owner, String title) {
        super(owner, title);
        init();
    }
    
    public CommonDialog(Window owner, String key, Object... params) {
        super(owner, false, key, params);
        init();
    }
    
    private void init() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent we) {
                // Disposes the shadow when the dialog closes by any path; dispose() additionally
                // clears the reference.
                if (shadow != null) {
                    shadow.dispose();
                }
            }
        });
        
        final JRootPane rootPane = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, and the false
        // argument triggers on key press rather than release.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "escape"); //$NON-NLS-1$
        rootPane.getActionMap().put("escape", new AbstractAction() { //$NON-NLS-1$
                private static final long serialVersionUID = 7390802453980824954L;
    
                @Override
                public void actionPerformed(ActionEvent e) {
                    close(e);
                }
            }
        );
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK, false), "close"); //$NON-NLS-1$
        rootPane.getActionMap().put("close", new AbstractAction() { //$NON-NLS-1$
            private static final long serialVersionUID = 1L;
            
            @Override
            public void actionPerformed(ActionEvent e) {
                // only close when Alt is the sole modifier
                if (e.getModifiers() == ActionEvent.ALT_MASK) {
                    close(e);
                }
            }
        });
        // F1 is routed through help(ActionEvent) so that subclasses can intercept the event before
        // the URL is opened.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), "help"); //$NON-NLS-1$
        rootPane.getActionMap().put("help", new AbstractAction() {  //$NON-NLS-1$
            private static final long serialVersionUID = 1L;
            
            @Override
            public void actionPerformed(ActionEvent e) {
                help(e);
            }
        });
        
        
        // This must run before the dialog becomes displayable, because Swing rejects changes to
        // decoration after that point, which is why it sits in constructor-time setup.
        setUndecorated(true);
        if (!OperatingSystemType.MACOSX) {
            setBackground(UIManager.getColor("CommonBorder.dialog")); //$NON-NLS-1$
            // Leaves a margin of 1 pixel on top and 2 pixels on the other sides, filled with the
            // dialog background color set above.
            rootPane.setBorder(BorderFactory.createEmptyBorder(1, 2, 2, 2));
        }
    }
    
    protected void close(ActionEvent e) {
        dispose();
    }
    
    /**
     * Returns null when the key is null or empty or when no provider has been set, so help() does
     * nothing until setHelpKeyAndProvider has supplied both.
     */
    protected String getHelpURL() {
        if (helpKey == null || helpKey.isEmpty()) {
            return null;
        }
        if (helpURLProvider == null) {
            return null;
        }
        return helpURLProvider.getHelpURL(helpKey);
    }
    
    protected void help(ActionEvent e) {
        help();
    }
    
    @Override
    public void help() {
        String helpURL = getHelpURL();
        // The provider may also return null or an empty string; either one skips opening the
        // browser.
        if (helpURL == null || helpURL.isEmpty()) {
            return;
        }
        DesktopApi.browse(helpURL);
    }
    
    public void setHelpKeyAndProvider(String helpKey, IHelpURLProvider helpURLProvider) {
        this.helpKey = helpKey;
        this.helpURLProvider = helpURLProvider;
    }
    
    @Override
    public void setMinimumSize(Dimension d) {
        super.setMinimumSize(d);
        if (shadow != null) {
            shadow.setMinimumSize(d);
        }
    }

    public ShadowWindow getShadow() {
        return shadow;
    }

    public void setShadow(final ShadowWindow shadow) {
        this.shadow = shadow;
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        // The shadow is made visible only when the dialog is already showing and both dimensions
        // are positive. It is re-rendered on every bounds change, even a zero-sized one.
        super.setBounds(x, y, width, height);
        if (shadow != null) {
            if (width > 0 && height > 0) {
                if (isVisible() && !shadow.isVisible()){ 
                    shadow.setVisible(true);
                }
            }
            shadow.render();
        }
    }

    public CommonPanel getHeaderPanel() {
        return headerPanel;
    }

    public void setHeaderPanel(CommonPanel headerPanel) {
        this.headerPanel = headerPanel;
    }
    
    @Override
    public void dispose() {
        // Key listeners are detached before the window resources are released.
        for (KeyListener listener : getKeyListeners()) {
            removeKeyListener(listener);
        }
        
        if (shadow != null) {
            shadow.dispose();
            shadow = null;
        }
        super.dispose();
    }
    
    @Override
     public void setVisible(boolean b) {
        super.setVisible(b);
        // The shadow is toggled only when its visibility differs from the requested state, so
        // repeated calls do not re-show it.
        if(getShadow() != null && getShadow().isVisible() != b) {
            getShadow().setVisible(b);
        }
        if (progressLayerPanel != null) {
            progressLayerPanel.makeVisibleIfNecessary(b);
        }
    }

    @Override
    public void setLocationRelativeTo(Component c) {
        if (c instanceof JFrame) {
            JFrame frame = (JFrame) c;
            // an iconified owner frame: center on its screen instead
            if ((frame.getExtendedState() & Frame.ICONIFIED) == Frame.ICONIFIED) {
                GraphicsConfiguration gc = frame.getGraphicsConfiguration();
                Rectangle gcBounds = gc.getBounds();
                Dimension windowSize = getSize();
                // For example, on a screen at x 0 and 1920 wide with a 600-pixel-wide dialog, x =
                // 0 + (1920 - 600) / 2 = 660.
                int x = gcBounds.x + (gcBounds.width - windowSize.width) / 2;
                int y = gcBounds.y + (gcBounds.height - windowSize.height) / 2;
                setLocation(x, y);
                return;
            }
        }

        // Outside macOS, Swing's standard centering is used. The branch below computes the
        // position by hand and keeps the window on a single screen.
        if(!LookAndFeelSpecific.MACOS) {
            super.setLocationRelativeTo(c);
        } else {
            
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Starts from the default screen and switches to the screen of the component's window
            // when that window can be found.
            GraphicsConfiguration gc = ge.getDefaultScreenDevice().getDefaultConfiguration();
            Window componentWindow = null;
            if (c != null) {
                componentWindow = GuiUtils.getWindowAncestor(c);
                if (componentWindow != null) {
                    gc = GuiUtils.getGraphicsConfigurationForComponent(componentWindow);
                }
            }

            Rectangle gcBounds = gc.getBounds();
            Dimension windowSize = getSize();
            int dx;
            int dy;
            if (componentWindow != null) {
                // A component that is not showing has no screen location, so the dialog is
                // centered on that component's screen instead.
                if (!c.isShowing()) {
                    dx = gcBounds.x + (gcBounds.width - windowSize.width) / 2;
                    dy = gcBounds.y + (gcBounds.height - windowSize.height) / 2;
                } else {
                    Dimension compSize = c.getSize();
                    Point compLocation = c.getLocationOnScreen();
                    dx = compLocation.x + (compSize.width - windowSize.width) / 2;
                    dy = compLocation.y + (compSize.height - windowSize.height) / 2;
                    
                    // If centering would push the dialog below the screen, it is lifted to the
                    // bottom edge and moved to one side of the component. For example, with a
                    // 1080-high screen, a 400-high dialog and a component at y 900 that is 100
                    // high, dy = 750, and 750 + 400 > 1080, so dy becomes 680.
                    if (dy + windowSize.height > gcBounds.y + gcBounds.height) {
                        dy = gcBounds.y + gcBounds.height - windowSize.height;
                        // If the component's center lies in the left half of the screen, the
                        // dialog goes to its right; otherwise it goes to its left.
                        if (compLocation.x - gcBounds.x + compSize.width / 2 < gcBounds.width / 2) {
                            dx = compLocation.x + compSize.width;
                        } else {
                            dx = compLocation.x - windowSize.width;
                        }
                    }
                }
            } else {
                // With no component window, the dialog is centered on the center point of the
                // whole graphics environment.
                Point centerPoint = ge.getCenterPoint();
                dx = centerPoint.x - windowSize.width / 2;
                dy = centerPoint.y - windowSize.height / 2;
            }
            // The bottom and right clamps run before the top and left ones, so a dialog larger
            // than the screen ends up aligned to the top-left corner.
            if (dy + windowSize.height > gcBounds.y + gcBounds.height) {
                dy = gcBounds.y + gcBounds.height - windowSize.height;
            }
            if (dy < gcBounds.y) {
                dy = gcBounds.y;
            }
            if (dx + windowSize.width > gcBounds.x + gcBounds.width) {
                dx = gcBounds.x + gcBounds.width - windowSize.width;
            }
            if (dx < gcBounds.x) {
                dx = gcBounds.x;
            }
            setLocation(dx, dy);
        }
    }
    

    @Override
    public void startProgress(Object processOwner) {
        // The overlay is created once, covers the full window, and sits in MODAL_LAYER above the
        // content. The resize listener keeps it matching the window bounds.
        if (progressLayerPanel == null) {
            progressLayerPanel = new ProgressLayerPanel();
            Rectangle rect = getBounds();
            progressLayerPanel.setBounds(0, 0, rect.width, rect.height);
            getLayeredPane().add(progressLayerPanel, JLayeredPane.MODAL_LAYER);
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    Rectangle rect = getBounds();
                    progressLayerPanel.setBounds(0, 0, rect.width, rect.height);
                }
            });
        }
        progressLayerPanel.startProgress(processOwner);
    }

    @Override
    public void stopProgress(Object processOwner) {
        progressLayerPanel.stopProgress(processOwner);
    }

    @Override
    public void setProgress(Object processOwner, double progress) {
        progressLayerPanel.setProgress(processOwner, progress);
    }
    
    /**
     * Counts the outstanding applyDarkness calls; the glass pane stays visible while the count is
     * above zero.
     */
    int activeDarknessTasksCount = 0;
    
    @Override
    public void applyDarkness() {
        activeDarknessTasksCount++;
        // A fresh DarkenedGlassPane is installed only on the transition from 0 to 1, and nested
        // calls only raise the count.
        if(activeDarknessTasksCount == 1) {
            setGlassPane(new DarkenedGlassPane());
            getGlassPane().setVisible(true);
        }
    }
    
    @Override
    public void stopDarkness() {
        // The count never drops below zero. Extra stop calls just hide the current glass pane
        // again.
        if(activeDarknessTasksCount > 0) {
            activeDarknessTasksCount--;
        }
        if(activeDarknessTasksCount == 0) {
            getGlassPane().setVisible(false);
        }
    }
}
