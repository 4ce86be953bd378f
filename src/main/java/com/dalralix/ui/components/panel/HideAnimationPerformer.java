/*
 * Animates collapsing and expanding a HidablePanel by swapping its children for a painted snapshot
 * of the panel's original component, then shrinking or growing the snapshot's height on a Swing
 * timer. hide() and show() build the snapshot, install it under a null layout and start a timer
 * whose listener steps tempHeight toward 0 or toward the original's height. done() stops the timer
 * and, only on SHOWN, asks the panel to render its real content again. The state field and
 * tempHeight are shared by the public methods, the listener and the snapshot's size methods. A
 * reversal mid-animation only flips the state, so the same timer turns around from the current
 * height.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.Timer;

public class HideAnimationPerformer {
    /**
     * The four states are distinct values, always compared with == and never combined.
     */
    public final static int SHOWN = 2;
    
    public final static int HIDDEN = 4;
    
    public final static int IN_PROGRESS_TO_SHOW = 8;
    
    public final static int IN_PROGRESS_TO_HIDE = 16;

    /**
     * Pixels per tick before beforeTimerCreation rescales it for tall content.
     */
    public final static int DEFAULT_STEP_IN_PX = 10;

    public final static int ANIMATION_TIME_MS = 150;

    public final static int MINIMUM_DELAY = 10;

    
    
    protected Timer timer;

    protected int delay;
    protected int step;
    
    /**
     * Starts as SHOWN; HIDDEN and SHOWN are set only together with a call to done().
     */
    protected int state;
    
    protected HidablePanel panelToHide;
    
    /**
     * Visible height of the snapshot during animation. It starts at the original's full height
     * when hiding and at 0 when showing.
     */
    protected int tempHeight;
    
    
    
    /**
     * Leaves panelToHide null, so setPanelToHide must be called before hide, show or switchState,
     * which all dereference it.
     */
    public HideAnimationPerformer() {
        state = SHOWN;
    }
    
    public HideAnimationPerformer(HidablePanel panelToHide) {
        this.panelToHide = panelToHide;
        this.state = SHOWN;
    }
    
    public void hide() {
        if (state == SHOWN) {
            state = IN_PROGRESS_TO_HIDE;
            tempHeight = panelToHide.getOriginal().getHeight();

            // The snapshot takes the panel's place; the null layout makes its explicit bounds
            // stick.
            JPanel fakePanel = createFakePanel();
            fakePanel.setBounds(panelToHide.getBounds());
            
            panelToHide.removeAll();
            panelToHide.setLayout(null);
            panelToHide.add(fakePanel);
            
            timer = createTimer(fakePanel);
            timer.start();
        } else if (state == HIDDEN || state == IN_PROGRESS_TO_HIDE) {
            return; // do nothing
        } else if (state == IN_PROGRESS_TO_SHOW) {
            // Reversal reuses the existing timer, which is non-null because the in-progress states
            // are only entered after createTimer. The animation continues from the current
            // tempHeight.
            state = IN_PROGRESS_TO_HIDE;
            
            if (!timer.isRunning()) {
                timer.start();
            }
        }
    }
    
    public void show() {
        if (state == HIDDEN) {
            state = IN_PROGRESS_TO_SHOW;
            tempHeight = 0;

            JPanel fakePanel = createFakePanel();
            fakePanel.setBounds(panelToHide.getBounds());
            
            panelToHide.removeAll();
            panelToHide.setLayout(null);
            panelToHide.add(fakePanel);
            
            timer = createTimer(fakePanel);
            timer.start();
        } else if (state == SHOWN || state == IN_PROGRESS_TO_SHOW) {
            return; // do nothing
        } else if (state == IN_PROGRESS_TO_HIDE) {
            state = IN_PROGRESS_TO_SHOW;

            if (!timer.isRunning()) {
                timer.start();
            }
        }
    }
    
    public void switchState() {
        switchState(false);
    }
    
    /**
     * With animation this toggles through hide/show; without it the final state is set at once and
     * done() runs immediately.
     */
    public void switchState(boolean withAnimation) {
        if (withAnimation) {
            if (state == SHOWN || state == IN_PROGRESS_TO_SHOW) {
                hide();
            } else if (state == HIDDEN || state == IN_PROGRESS_TO_HIDE) {
                show();
            }
        } else {
            if (state == SHOWN || state == IN_PROGRESS_TO_SHOW) {
                // Without animation, hiding still swaps in the snapshot, at zero height. done()
                // renders the real content back only when the new state is SHOWN.
                tempHeight = 0;
                JPanel fakePanel = createFakePanel();
                fakePanel.setBounds(panelToHide.getBounds());
                // The snapshot is installed at zero height so the panel appears collapsed.
                fakePanel.setSize(fakePanel.getWidth(), tempHeight);
                
                panelToHide.removeAll();
                panelToHide.setLayout(null);
                panelToHide.add(fakePanel);
                
                state = HIDDEN;
            } else {
                // Covers HIDDEN and IN_PROGRESS_TO_HIDE, so done() renders the real content back.
                state = SHOWN;
            }

            done();
        }
    }
    
    protected BufferedImage createImage() {
        beforeImageCreating();
        
        // BufferedImage rejects zero dimensions, so each side is at least 1 pixel.
        BufferedImage image = new BufferedImage(
            Math.max(1, panelToHide.getOriginal().getWidth()),
            Math.max(1, panelToHide.getOriginal().getHeight()), 
            BufferedImage.TYPE_INT_RGB
        );
        
        Graphics2D g2d = (Graphics2D) image.getGraphics();
        g2d.setColor(panelToHide.getBackground());
        g2d.fillRect(0, 0, image.getWidth(), image.getHeight() );
        
        // The original may be detached from any window; addNotify gives it a peer before painting.
        panelToHide.getOriginal().addNotify();
        panelToHide.getOriginal().paint(g2d);
            
        g2d.dispose();

        return image;
    }
    
    /**
     * If the original has no size, it takes its preferred size; the width is then forced to the
     * panel's width. For example, a 0x0 original preferring 200x80 inside a 300-wide panel becomes
     * 300x80.
     */
    protected void beforeImageCreating() {
        Dimension d = panelToHide.getOriginal().getSize();

        if (d.width == 0 || d.height == 0) {
            d = panelToHide.getOriginal().getPreferredSize();
            panelToHide.getOriginal().setSize(d);
        }

        panelToHide.getOriginal().setSize(panelToHide.getWidth(), panelToHide.getOriginal().getHeight());
        if (!panelToHide.getOriginal().isDisplayable()) {
            panelToHide.getOriginal().addNotify();
            GuiUtils.layoutComponent(panelToHide.getOriginal());
        }
        panelToHide.getOriginal().setSize(panelToHide.getWidth(), panelToHide.getOriginal().getHeight());
    }
    
    /**
     * The image is captured once, so the snapshot shows the content as it was at creation. Its
     * reported size tracks tempHeight, so each relayout picks up the current animation height.
     */
    protected JPanel createFakePanel() {
        final BufferedImage image = createImage();
        
        return new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.drawImage(image, 0, 0, null);
            }
            
            @Override
            public Dimension getPreferredSize() {
                // Minimum and maximum return this too, pinning the snapshot to exactly this size
                // in any layout.
                return new Dimension(panelToHide.getOriginal().getPreferredSize().width, tempHeight);
            }
            
            @Override
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
            
            @Override
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
    }
    
    /**
     * Delay and step are computed first; the timer's delay is fixed here.
     */
    protected Timer createTimer(final JPanel fakePanel) {
        beforeTimerCreation();
        
        Timer timer = new javax.swing.Timer(delay, createActionListener(fakePanel)) {
            @Override
            public void start() {
                // The hook runs on every start, including a restart after a reversal.
                onTimerStart();
                super.start();
            }
        };

        timer.setRepeats(true);
        timer.setCoalesce(true);
        // A zero initial delay makes the first tick fire immediately. Coalescing merges ticks that
        // queue up while the event thread is busy.
        timer.setInitialDelay(0);
        return timer;
    }
    
    /**
     * Each tick moves tempHeight by step, clamped to land exactly on 0 or the original height. The
     * end is detected on the following tick. Hiding 25 px with step 10 goes 25, 15, 5, 0; the next
     * tick sets HIDDEN and calls done().
     */
    protected ActionListener createActionListener(final JPanel fakePanel) {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int h = tempHeight;
                
                if (state == IN_PROGRESS_TO_HIDE) {
                    if (h <= 0) {
                        state = HIDDEN;
                        done();
                        return;
                    }

                    if (h < step) {
                        tempHeight -= h;
                    } else {
                        tempHeight -= step;
                    }
                } else if (state == IN_PROGRESS_TO_SHOW) {
                    if (h >= panelToHide.getOriginal().getHeight()) {
                        state = SHOWN;
                        done();
                        return;
                    }

                    if (panelToHide.getOriginal().getHeight() - h < step) {
                        tempHeight += panelToHide.getOriginal().getHeight() - h;
                    } else {
                        tempHeight += step;
                    }
                } else {
                    // A tick arriving in SHOWN or HIDDEN has no direction to move.
                    throw new IllegalStateException();
                }
                
                Rectangle bounds = panelToHide.getOriginal().getBounds();
                // The snapshot keeps the original's position and width; only its height animates.
                fakePanel.setBounds(bounds.x, bounds.y, bounds.width, tempHeight);
                
                onTimerTick();
            }
        };
    }
    
    /**
     * A height of 100 gives delay 15 ms with step 10. A height of 300 gives 5 ms, so the delay
     * becomes 10 and the step 20. A height of 2000 gives 0, raised to 1, so the delay becomes 10
     * and the step 100. A height of 0 counts as 1.
     */
    protected void beforeTimerCreation() {
        int assumedStep = DEFAULT_STEP_IN_PX;
        int height = panelToHide.getOriginal().getHeight();
        
        // spread the animation over ANIMATION_TIME_MS; if the delay gets too short,
        // keep the minimum delay and enlarge the step instead
        int assumedDelay = ANIMATION_TIME_MS * DEFAULT_STEP_IN_PX / Math.max(1, height);
        assumedDelay = Math.max(1, assumedDelay);
        
        if (assumedDelay < MINIMUM_DELAY) {
            // A height of 600 gives 150*10/600 = 2 ms, so the step becomes 10*10/2 = 50 px at a 10
            // ms delay.
            assumedStep = (int) ((MINIMUM_DELAY * DEFAULT_STEP_IN_PX) / (double) assumedDelay);
            assumedDelay = MINIMUM_DELAY;
        }
        
        step = assumedStep;
        delay = assumedDelay;
    }
    
    /**
     * Subclass hook, called from the timer's overridden start().
     */
    protected void onTimerStart() {
        // do nothing
    }
    
    /**
     * Stops the timer and lays the panel out again. On SHOWN the real content is rendered back; on
     * HIDDEN the snapshot stays at its last height.
     */
    public void done() {
        if (timer != null && timer.isRunning()) {
            timer.stop();
        }
        
        if (state == SHOWN) {
            panelToHide.render();
        }
        panelToHide.revalidate();
        panelToHide.repaint();
    }
    
    /**
     * Relayout lets the container see the snapshot's new preferred height on every tick.
     */
    public void onTimerTick() {
        panelToHide.revalidate();
        panelToHide.repaint();
    }
    
    public boolean isShownState() {
        return state == SHOWN;
    }
    
    public boolean inProgress() {
        return state == IN_PROGRESS_TO_HIDE || state == IN_PROGRESS_TO_SHOW;
    }
    
    public int getState() {
        return state;
    }
    
    /**
     * Only swaps the target; state, timer and tempHeight are left as they are.
     */
    public void setPanelToHide(HidablePanel panelToHide) {
        this.panelToHide = panelToHide;
    }
}
