/*
 * Lists the kinds of file-selection field, each with a read-only flag; only LOG_FILE is built with
 * readonly true.
 */
package com.dalralix.ui.components.textfield;

public enum FileSelectionFieldDescriptor {

    LOCAL_CACHE(false), STRATEGIES(false), INDICATORS(false), WORKSPACE(false), TEMPLATE(false), PLUGIN(false), LOG_FILE(true);
    private boolean readonly;

    FileSelectionFieldDescriptor(boolean readonly) {
        this.readonly = readonly;
    }

    public boolean isReadonly() {
        return readonly;
    }

}
