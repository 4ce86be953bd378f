/*
 * Transparent overlay panel, hidden at first, that centers one progress bar and tracks several
 * running tasks keyed by their owner objects. The panel appears when the first task starts and
 * hides when the last task stops. The bar shows the lowest progress among the active tasks, as a
 * percentage. makeVisibleIfNecessary lets the parent hide or show the overlay together with itself
 * while tasks run.
 */
package com.dalralix.ui.components.dialog;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.progressbar.CommonProgressBar;

import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Provides basic properties and behaviour for displaying progress of some actions.
 */
public class ProgressLayerPanel extends JPanel implements IProgressBarContainer, IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;

    private static final String PROGRESS_BAR_STYLE = "res/css/progressbar.css";

    /***********************************    STYLES    **********************************/
    private static final String DARK_STYLE = "dark-progress-bar";
    private static final String SILVER_STYLE = "silver-progress-bar";
    private static final String DEFAULT_STYLE = "default-progress-bar";

    private static final String[] ALL_STYLES = {
        DARK_STYLE, SILVER_STYLE, DEFAULT_STYLE, "progress-bar"
    };

    /**
     * Owner to progress in the range 0 to 1; starting the same owner twice keeps one entry and
     * resets it to 0.
     */
    private final Map<Object, Double> activeTasks = new HashMap<Object, Double>();

    /**
     * The minimum computed by the last setProgress call that got past the owner check.
     */
    private double currentProgress;

    private final CommonProgressBar progressBar = new CommonProgressBar();

    /**
     * Creates new <code>ProgressLayerPanel</code>
     */
    public ProgressLayerPanel() {
        setOpaque(false);
        setVisible(false);
        init();
    }

    /**
     * Initializes this <code>ProgressLayerPanel</code>.
     */
    private void init() {
    	// GridBagLayout centres its only child.
    	setLayout(new GridBagLayout());
    	add(progressBar);
    	decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    private void decorateThemeSpecific() {
    }

    private void setStyle() {
    }

    private void importStyle() {
    }

    
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode) {
 
    }

    /**
     * Starts "progress".
     */
    public void startProgress(final Object processOwner) {
        // Checked before the put, so only the change from no tasks to one task shows the panel.
        boolean first = activeTasks.isEmpty();
        activeTasks.put(processOwner, 0d);
        // A new task at 0 pulls the shared minimum down to 0, which switches the bar to
        // indeterminate.
        setProgress(processOwner, 0d);
        if (first) {
            setVisible(true);
        }
    }

    /**
     * Stops "progress".
     */
    public void stopProgress(final Object processOwner) {
        // Marks the task complete before removing it; the bar is recomputed here, while the task
        // is still counted. Example: A at 0.4 and B at 0.7, stopping B gives a minimum of 0.4.
        setProgress(processOwner, 1d);
        activeTasks.remove(processOwner);
        if (activeTasks.isEmpty()) {
            setVisible(false);
        }
    }

    /**
     * Sets progress value of "progress"; the lowest progress of all active tasks is kept.
     */
    public void setProgress(final Object processOwner, final double prog) {
        // Owners that never started, or have already stopped, cannot move the bar.
        if (!activeTasks.containsKey(processOwner)) {
            return;
        }
        activeTasks.put(processOwner, prog);

        // Starting at 1 also caps the result, so a value above 1 shows as 100.
        double minTaskProgress = 1;

        for (Map.Entry<Object, Double> task : activeTasks.entrySet()) {
            Double taskProgress = task.getValue();
            minTaskProgress = Math.min(minTaskProgress, taskProgress);
        }

        if (minTaskProgress != currentProgress) {
            currentProgress = minTaskProgress;
        }
        // Shown as a percentage; while nothing has progressed yet the bar runs indeterminate.
        progressBar.setIndeterminate(currentProgress == 0);
        // The cast truncates: 0.257 becomes 25.
        progressBar.setValue((int) (currentProgress * 100));
    }

    /**
     * Does nothing while no task is active, so the panel stays as stopProgress left it.
     */
    public void makeVisibleIfNecessary(final boolean parentVisibility) {
        if (parentVisibility && !activeTasks.isEmpty()) {
            setVisible(true);
        } else if (!parentVisibility && !activeTasks.isEmpty()) {
            setVisible(false);
        }
    }

    /**
     * Sets correct GUI styles for this <code>ProgressLayerPanel</code>.
     */
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

	@Override
	public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode) {
		decorateFonts(fontMode);
	}
}
