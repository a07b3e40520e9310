/*
 * Unchecked exception whose message names the required API level, e.g. "Requires API level 11".
 */
package com.zalsatec.classes.genneral.view.stickyListView;

public class ApiLevelTooLowException extends RuntimeException {

	private static final long serialVersionUID = -5480068364264456757L;

    public ApiLevelTooLowException(int requiredApiLevel) {
		super("Requires API level " + requiredApiLevel);
	}
}
