/*
 * Opens a multi-select file chooser in the given directory, with JFXFileFilter as its filter and a
 * localized title.
 */
package com.dalralix.ui.swing.file;

import com.dalralix.ui.l10n.LocalizationManager;

import java.io.File;

import javax.swing.JFileChooser;

public class JFXFileChooser extends JFileChooser {
    
	private static final long serialVersionUID = -80391105086070384L;

	public JFXFileChooser(File dir) {
        // dir must not be null; its absolute path becomes the starting directory.
        super(dir.getAbsolutePath());
        setFileFilter(new JFXFileFilter());        
        setFileSelectionMode(FILES_ONLY);
        setMultiSelectionEnabled(true);
        setDialogTitle(LocalizationManager.getText("FileChooser.JFX.Title"));
    }
}
