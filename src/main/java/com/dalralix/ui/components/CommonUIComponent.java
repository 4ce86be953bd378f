package com.dalralix.ui.components;

import java.awt.Dimension;

/**
 * Implementations apply one Dimension to all three size hints, so layouts see one fixed size.
 */
public interface CommonUIComponent {
	/**
	 * A common method used by all components, that sets preferredSize, minimumSize and maximumSize
	 */
	public void setAllSizes(Dimension dimension);
}
