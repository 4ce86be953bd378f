/*
 * Notified after a lazy tree node has received its loaded children.
 */
package com.dalralix.ui.components.lazytree;

import javax.swing.tree.MutableTreeNode;

public interface LazyLoadingListener {

    public void childrenLoaded(LazyLoadingTreeNode targetNode, MutableTreeNode[] children);
}
