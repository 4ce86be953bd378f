/*
 * Undecorated top-level frame with the same F1 help and shadow handling as the dialog, plus a
 * progress overlay that also darkens the frame. It also holds a drag-and-drop registration, a
 * concurrent map of user properties and the time of its last activation. Darkening is tracked as a
 * list of DarkeningCause entries: the glass pane, installed once in the constructor, is shown when
 * the first entry arrives and hidden when the list empties. startProgress adds a LONG_PROCESS
 * entry and stopProgress removes one, so each start needs a matching stop. The shadow follows
 * visibility, bounds, minimum size and maximize state.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.service.draganddrop.IDragAndDropService;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.panel.DarkenedGlassPane;
import com.dalralix.util.DarkeningCause;
import com.dalralix.util.DesktopApi;
import com.dalralix.util.IHelp;
import com.dalralix.util.IHelpURLProvider;
import com.dalralix.util.OperatingSystemType;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonFrame extends JFrame implements CommonUIComponent, IProgressBarContainer, IHelp, IDarkenableWindow  {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonFrame.class);
    
    private ShadowWindow shadow;
    private ProgressLayerPanel progressPane;
    
    private String helpKey;
    private IHelpURLProvider helpURLProvider;
    
    /**
     * Wall-clock milliseconds of the most recent activation; it stays 0 until the frame is first
     * activated.
     */
    private long lastActivated;
    
    private IDragAndDropService dragAndDropService;
    
    /**
     * ConcurrentHashMap rejects null keys and values, so setUserProperty with either one null
     * throws a NullPointerException.
     */
    private final ConcurrentMap<Object, Object> userProperties = new ConcurrentHashMap<>();
    
    public CommonFrame() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent we) {
                if (shadow != null) {
                    shadow.dispose();
                }
            }
            
            @Override
            public void windowActivated(WindowEvent e) {
                // Updated on every activation event, so this records the latest activation rather
                // than the first.
                lastActivated = System.currentTimeMillis();
            }
        });
        setUndecorated(true);
        // The glass pane is installed once here, so the darkening methods only toggle its
        // visibility.
        setGlassPane(new DarkenedGlassPane());
        if (!OperatingSystemType.MACOSX) {
            setBackground(UIManager.getColor("CommonBorder.dialog")); //$NON-NLS-1$
            getRootPane().setBorder(BorderFactory.createEmptyBorder(1, 2, 2, 2));
        }
        // F1 is the only key binding installed on this frame.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), "help"); //$NON-NLS-1$
        rootPane.getActionMap().put("help", new AbstractAction() {  //$NON-NLS-1$
            private static final long serialVersionUID = 1L;
            
            @Override
            public void actionPerformed(ActionEvent e) {
                help(e);
            }
        });
    }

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
        if (helpURL == null || helpURL.isEmpty()) {
            return;
        }
        DesktopApi.browse(helpURL);
    }
    
    public void setHelpKeyAndProvider(String helpKey, IHelpURLProvider helpURLProvider) {
        this.helpKey = helpKey;
        this.helpURLProvider = helpURLProvider;
    }
    
    @SuppressWarnings("javadoc")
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
        // Replacing the shadow disposes the old one first, so only one shadow window stays alive.
        if (this.shadow != null) {
            this.shadow.dispose();
        }
        this.shadow = shadow;
    }
    
    
    

    @SuppressWarnings("javadoc")
    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        if (shadow != null) {
            // Unlike the dialog, the frame never makes the shadow visible here; it only re-renders
            // it.
            shadow.render();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setAllSizes(Dimension size) {
        // All four sizes are set to the same value, and the overridden setMinimumSize also passes
        // that size to the shadow.
        setSize(size);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    @Override
     public void setVisible(boolean visible) {
        super.setVisible(visible);
        if(getShadow() != null && getShadow().isVisible() != visible) {
            getShadow().setVisible(visible);
        }
        if (progressPane != null) {
            progressPane.makeVisibleIfNecessary(visible);
        }
    }

    @Override
    public void dispose() {
        // The frame is unregistered from drag and drop before its resources are released, and the
        // reference is cleared so that a second dispose skips it.
        if (dragAndDropService != null) {
            dragAndDropService.unregister(this);
            dragAndDropService = null;
        }
        if (shadow != null) {
            shadow.dispose();
            shadow = null;
        }
        super.dispose();
    }
    
    @Override
    public void startProgress(Object processOwner) {
        if (progressPane == null) {
            progressPane = new ProgressLayerPanel();
            Rectangle rect = getBounds();
            progressPane.setBounds(0, 0, rect.width, rect.height);
            getLayeredPane().add(progressPane, JLayeredPane.MODAL_LAYER);
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    Rectangle rect = getBounds();
                    progressPane.setBounds(0, 0, rect.width, rect.height);
                }
            });
        }
        progressPane.startProgress(processOwner);
        // Each start adds its own entry, so two overlapping starts need two stops before the frame
        // brightens again.
        applyDarkness(DarkeningCause.LONG_PROCESS);
    }

    @Override
    public void stopProgress(Object processOwner) {
        progressPane.stopProgress(processOwner);
        stopDarkness(DarkeningCause.LONG_PROCESS);
    }

    @Override
    public void setProgress(Object processOwner, double progress) {
        progressPane.setProgress(processOwner, progress);
    }
    
    
    @Override
    public void setExtendedState(int state) {
        if (shadow != null) {
            // Only a full MAXIMIZED_BOTH hides the shadow. Any other state, including
            // horizontal-only maximizing or iconifying, shows it, and this happens before the
            // frame's own state changes.
            if ((state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
                shadow.setVisible(false);
            } else {
                shadow.setVisible(true);
            }
        }
        super.setExtendedState(state);
    }
    
    
    public void setAndRegisterDragAndDropService(IDragAndDropService dragAndDropService) {
        this.dragAndDropService = dragAndDropService;
        // Registration is immediate, so a null service throws a NullPointerException here.
        this.dragAndDropService.register(this);
    }
    
    public void setUserProperty(Object key, Object value) {
        userProperties.put(key, value);
    }
    
    public Object getUserProperty(Object key) {
        return userProperties.get(key);
    }
    
    public long getLastActivated() {
        return lastActivated;
    }
    
    
    /**
     * Duplicates are kept, and each entry stands for one outstanding apply call.
     */
    private List<DarkeningCause> activeDarknessTasks = new ArrayList<DarkeningCause>();
    
    @Override
    public void applyDarkness(DarkeningCause source) {
        activeDarknessTasks.add(source);
        // The pane is shown only on the transition from an empty list to one entry.
        if(activeDarknessTasks.size() == 1) {
            getGlassPane().setVisible(true);
        }
    }
    
    @Override
    public void stopDarkness(DarkeningCause source) {
        if(activeDarknessTasks.size() > 0) {
            // List.remove drops only the first matching entry. For example, with LONG_PROCESS
            // added twice, one stop leaves one entry and the pane stays visible. A cause that is
            // not in the list changes nothing.
            activeDarknessTasks.remove(source);
        }
        if(activeDarknessTasks.size() == 0) {
            getGlassPane().setVisible(false);
        }
    }
}
