package com.dalralix.ui.components.lazytree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree node whose children are loaded by {@link LazyLoadingTreeController} on its first expansion.
 * It counts as a leaf only once it no longer allows children, so an unloaded node can be expanded.
 */
public abstract class LazyLoadingTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    private final DefaultTreeModel model;
    private boolean childrenLoaded;
    private boolean childrenLoading;

    public LazyLoadingTreeNode(Object userObject, DefaultTreeModel model) {
        super(userObject);
        this.model = model;
    }

    /**
     * Runs on the worker thread; returns the children, or null or an empty array for none.
     */
    public abstract MutableTreeNode[] loadChildren(DefaultTreeModel model);

    /**
     * Replaces the current children (the "Loading ..." placeholder) and notifies the model.
     */
    public void setChildren(MutableTreeNode... nodes) {
        removeAllChildren();
        for (MutableTreeNode node : nodes) {
            add(node);
        }
        model.nodeStructureChanged(this);
    }

    @Override
    public boolean isLeaf() {
        return !getAllowsChildren();
    }

    public boolean areChildrenLoaded() {
        return childrenLoaded;
    }

    public void setChildrenLoaded(boolean childrenLoaded) {
        this.childrenLoaded = childrenLoaded;
    }

    public boolean areChildrenLoading() {
        return childrenLoading;
    }

    public void setChildrenLoading(boolean childrenLoading) {
        this.childrenLoading = childrenLoading;
    }
}
