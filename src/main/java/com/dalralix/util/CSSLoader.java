package com.dalralix.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSSLoader {

	private static final Logger	LOGGER	= LoggerFactory.getLogger(CSSLoader.class);

	/**
	 * Loads css file by relative path and returns external form of it
	 * 
	 * @return css file external form as string, null on error
	 */
	public static final String getCSS(final String path) {
		String css = null;
		try {
			// A missing resource makes getResource return null; the exception this causes is
			// caught, so the caller gets null.
			css = Thread.currentThread().getContextClassLoader().getResource(path).toExternalForm();
		} catch (final Throwable e) {
			LOGGER.error("Could not load CSS by path [" + path + "]", e);
		}
		return css;
	}
}
