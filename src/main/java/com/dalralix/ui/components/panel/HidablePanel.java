/*
 * Wraps a component in a BorderLayout panel and hands its show and hide state to a
 * HideAnimationPerformer, which is bound to this panel as its target. render rebuilds the single
 * child only while no animation runs. The size getters and the theme and zoom handlers branch on
 * the performer's shown state: when it is not shown, sizes come from the first child and the
 * wrapped component is processed directly before the panel's own pass.
 */
package com.dalralix.ui.components.panel;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.IAppearanceThemeObservable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * Wrapper for a predefined component that can animate the appearing and disappearing process of the component.
 *
 */
public class HidablePanel extends CommonPanel {

	protected Component original;
	protected HideAnimationPerformer hideAnimationPerformer;

	/**
	 * Constructor for default animation.
	 *
	 * @param original Hidable panel
	 */
	public HidablePanel(Component original) {
		super();
		this.original = original;
		this.hideAnimationPerformer = new HideAnimationPerformer(this);
		render();
	}

	/**
	 * Constructor for manually defined animation.
	 *
	 * @param original Hidable panel
	 * @param hideAnimationPerformer Target animation
	 */
	public HidablePanel(Component original, HideAnimationPerformer hideAnimationPerformer) {
		super();
		this.original = original;
		this.hideAnimationPerformer = hideAnimationPerformer;
		// A supplied performer must be bound before render, which queries it for inProgress.
		this.hideAnimationPerformer.setPanelToHide(this);

		render();
	}

	public void render() {
		// While an animation runs, the current children are left untouched.
		if (hideAnimationPerformer.inProgress()) {
			return;
		}
		this.removeAll();
		setLayout(new BorderLayout());
		add(original, BorderLayout.CENTER);
	}

	public void switchState(){
		hideAnimationPerformer.switchState();
	}

	public void switchState(boolean animate){
		hideAnimationPerformer.switchState(animate);
	}

	@Override
	public Dimension getPreferredSize() {
		if (hideAnimationPerformer.isShownState()){
			return super.getPreferredSize();
		}else{
			// Requires at least one child, which render adds.
			return this.getComponent(0).getPreferredSize();
		}
	}

	@Override
	public Dimension getMinimumSize() {
		if (hideAnimationPerformer.isShownState()){
			return super.getMinimumSize();
		}else{
			return this.getComponent(0).getMinimumSize();
		}
	}

	@Override
	public Dimension getMaximumSize() {
		if (hideAnimationPerformer.isShownState()){
			return super.getMaximumSize();
		}else{
			return this.getComponent(0).getMaximumSize();
		}
	}

	public Component getOriginal() {
		return original;
	}

	public int getState() {
		// Reads the performer's field directly, while setState compares against getState().
		return hideAnimationPerformer.state;
	}

	public void applyNewTheme() {
		if (!hideAnimationPerformer.isShownState()){
			// Recursive container pass with flags true, false; applyZoomMode uses false, true for
			// the same call.
			if (original instanceof Container) {
				IAppearanceThemeManager themeManager = UICoreServiceProvider.getAppearanceThemeManager();
				themeManager.processContainerRecursively((Container) original, true, false);
			}
			if (original instanceof IAppearanceThemeObservable) {
				((IAppearanceThemeObservable) original).applyNewTheme();
			}
		}
		super.applyNewTheme();
	}

	public void applyZoomMode() {
		if (!hideAnimationPerformer.isShownState()){
			if (original instanceof Container) {
				IAppearanceThemeManager themeManager = UICoreServiceProvider.getAppearanceThemeManager();
				themeManager.processContainerRecursively((Container) original, false, true);
			}
			if (original instanceof IAppearanceThemeObservable) {
				((IAppearanceThemeObservable) original).applyZoomMode();
			}
		}
		super.applyZoomMode();
	}

	public boolean isShownState() {
		return hideAnimationPerformer.isShownState();
	}

	public boolean inProgress() {
		return hideAnimationPerformer.inProgress();
	}

	public void setState(int state) {
		// This toggles rather than assigns. For example, with the current state 1 and a request
		// for 0 while idle, the panel makes one unanimated switch; during an animation the request
		// is dropped.
		if (hideAnimationPerformer.getState() != state && !inProgress()){
			switchState(false);
		}
	}
}
