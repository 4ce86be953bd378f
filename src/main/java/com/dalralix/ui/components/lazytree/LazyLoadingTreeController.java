/*
 * Loads a tree node's children on demand when a JTree is about to expand it. The expansion event
 * passes the node to expandNode, which shows a placeholder child and starts a SwingWorker. That
 * worker comes from the worker factory and wraps the IWorker from getWorkerInterface. The worker
 * calls loadChildren off the event thread. Its done step then either installs the children or
 * clears the placeholder, resets the node's loading flags, reports to the progress listener and
 * notifies registered lazy-loading listeners.
 */
package com.dalralix.ui.components.lazytree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LazyLoadingTreeController implements TreeWillExpandListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(LazyLoadingTreeController.class); 

    /**
     * Built by getWorkerFactory on first use, unless setWorkerFactory supplied one earlier.
     */
    private SwingWorkerFactory<MutableTreeNode[], ?> workerFactory;
    private final List<LazyLoadingListener> lazyLoadingListeners;
    /**
     * Gets loadingStarted once per started load, and loadingFinished from the worker's done step
     * on success and failure alike.
     */
    private final ILazyLoadingProgressListener storageProgressListener;

    /**
     * Read by treeWillExpand and by each worker's doInBackground and done steps, so replacing it
     * through setModel also affects loads already running.
     */
    private DefaultTreeModel model;

    public LazyLoadingTreeController(DefaultTreeModel model, ILazyLoadingProgressListener storageProgressListener) {
        this.model = model;
        this.storageProgressListener = storageProgressListener;
        this.lazyLoadingListeners = new ArrayList<LazyLoadingListener>();
    }

    public void setModel(DefaultTreeModel model) {
        this.model = model;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(javax.swing.event.TreeExpansionEvent)
     */
    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {}

    /* (non-Javadoc)
     * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(javax.swing.event.TreeExpansionEvent)
     */
    @Override
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        TreePath path = event.getPath();
        Object lastPathComponent = path.getLastPathComponent();
        // Nodes of other types expand with no loading, and the event is never vetoed.
        if (lastPathComponent instanceof LazyLoadingTreeNode) {
            LazyLoadingTreeNode lazyNode = (LazyLoadingTreeNode) lastPathComponent;
            expandNode(lazyNode, model);
        }
    }

    public void expandNode(final LazyLoadingTreeNode node, final DefaultTreeModel model) {
        // The two flags make a repeated expansion a no-op: a loaded node keeps its children, and a
        // node that is mid-load does not start a second worker.
        if (node.areChildrenLoaded() || node.areChildrenLoading()) {
            return;
        }

        // add Loading ... and schedule lazy load in separate thread
        node.setChildrenLoading(true);
        MutableTreeNode loadingNode = createLoadingNode();
        // Existing children go before the placeholder is inserted at index 0, so while loading the
        // node shows only the placeholder.
        removeAllChildren(model, node);
        model.insertNodeInto(loadingNode, node, 0);

        // A new worker is made for each load, because a SwingWorker instance can be executed only
        // once.
        SwingWorker<MutableTreeNode[], ?> worker = createSwingWorker(node);
        // loadingFinished is called from the worker's done, also when the load fails.
        storageProgressListener.loadingStarted();
        worker.execute();
    }

    /**
     * Placeholder with allowsChildren false, shown under a node while its children load;
     * subclasses can override it to change the text.
     */
    protected MutableTreeNode createLoadingNode() {
        return new DefaultMutableTreeNode("Loading ...", false);
    }

    /**
     * Creates the worker that loads the node's children in background
     * and applies them to the node when done.
     * 
     * @param node - node whose children are loaded.
     * @return worker for the given node
     */
    protected IWorker<MutableTreeNode[]> getWorkerInterface(final LazyLoadingTreeNode node) {
        return new IWorker<MutableTreeNode[]>() {
            /**
             * Set on the worker thread when loadChildren throws, and read by done.
             */
            private volatile RuntimeException failure;

            // With the default factory this runs on the event dispatch thread after
            // doInBackground, and nodes is null after a failed load.
            @Override public void done(MutableTreeNode[] nodes) {
                if (failure != null) {
                    // A failed load drops the placeholder and leaves the node unloaded, so the
                    // next expansion loads it again.
                    LOGGER.error(failure.getLocalizedMessage(), failure);
                    removeAllChildren(model, node);
                    node.setChildrenLoading(false);
                    storageProgressListener.loadingFinished();
                    return;
                }
                // Null and empty arrays are treated alike: in both cases the placeholder is
                // removed and the node can no longer have children, so it shows as a leaf.
                boolean hasChildren = nodes != null && nodes.length > 0;
                if (! hasChildren) {
                    removeAllChildren(model, node);
                }

                node.setAllowsChildren(hasChildren);
                if (hasChildren) {
                    node.setChildren(nodes);
                }

                // Marking the node loaded makes later expansions skip the loader; the failure
                // branch skips this step, which is what allows a retry.
                node.setChildrenLoaded(true);
                node.setChildrenLoading(false);

                storageProgressListener.loadingFinished();

                // Listeners are told after the progress listener and get nodes exactly as
                // returned, which may be null or empty.
                fireChildrenLoaded(node, nodes);
            }

            // Runs on the worker thread; a RuntimeException is stored in failure rather than
            // thrown, so this IWorker's done step handles it.
            @Override public MutableTreeNode[] doInBackground() {
                try {
                    return node.loadChildren(model);
                } catch (RuntimeException e) {
                    failure = e;
                    return null;
                }
            }
        };
    }

    /**
     * Removes index 0 childCount times, with the count taken once up front. With three children,
     * the first child is removed three times, which empties the node and fires one removal event
     * per child.
     */
    private void removeAllChildren(DefaultTreeModel model, MutableTreeNode fromNode) {
        int childCount = model.getChildCount(fromNode);
        for (int i = 0; i < childCount; i++) {
            model.removeNodeFromParent((MutableTreeNode) model.getChild(fromNode, 0));
        }
    }

    /**
     * Builds the root-to-node path by walking up the parents and then reversing the list. For
     * root, then a, then b, passing b yields [root, a, b]; a node with no parent gives a
     * one-element path.
     */
    public TreePath getPath(TreeNode node) {
        List<TreeNode> list = new ArrayList<TreeNode>();
        for (; node != null; node = node.getParent()) {
            list.add(node);
        }
        Collections.reverse(list);
        return new TreePath(list.toArray());
    }

    /**
     * Override method to create some wrapper SwingWorker class.
     */
    protected SwingWorker<MutableTreeNode[], ?> createSwingWorker(final LazyLoadingTreeNode node) {
        // Each call asks the factory for a new SwingWorker around a new IWorker bound to node.
        return getWorkerFactory().getInstance(getWorkerInterface(node));
    }

    public SwingWorkerFactory<MutableTreeNode[], ?> getWorkerFactory() {
        // The default factory is created once and kept, and later calls return that same instance
        // until setWorkerFactory replaces it.
        if (workerFactory == null) {
            workerFactory = new SwingWorkerFactory<MutableTreeNode[], Object>() {
                @Override public SwingWorker<MutableTreeNode[], Object> getInstance(final IWorker<MutableTreeNode[]> worker) {

                    return new SwingWorker<MutableTreeNode[], Object>() {
                        @Override protected void done() {
                            try {
                                // get() rethrows a doInBackground failure wrapped in an exception.
                                // The controller's worker passes a failed load on to its done
                                // instead, so this catch only logs what other workers throw.
                                worker.done(get());
                            } catch (Exception e) {
                                LOGGER.error(e.getLocalizedMessage(), e);    
                            }
                        }

                        // Hands the work to the IWorker on the SwingWorker's background thread.
                        @Override protected MutableTreeNode[] doInBackground() throws Exception {
                            return worker.doInBackground();
                        }
                    };
                }
            };
        }
        return workerFactory;
    }

    /**
     * @param workerFactory the workerFactory to set
     */
    public void setWorkerFactory(SwingWorkerFactory<MutableTreeNode[], ?> workerFactory) {
        // Only workers created after this call use the new factory; passing null brings back the
        // default on the next use.
        this.workerFactory = workerFactory;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice for each load.
     */
    public void addLazyLoadingListener(LazyLoadingListener l) {
        this.lazyLoadingListeners.add(l);
    }

    /**
     * Removes one occurrence and returns false if the listener was not registered.
     */
    public boolean removeLazyLoadingListener(LazyLoadingListener l) {
        return this.lazyLoadingListeners.remove(l);
    }

    public void fireChildrenLoaded(LazyLoadingTreeNode targetNode, MutableTreeNode[] children) {
        // Iterating over a copy lets a listener add or remove listeners during notification
        // without disturbing this loop.
        final List<LazyLoadingListener> listenersCopy = new ArrayList<LazyLoadingListener>(lazyLoadingListeners);
        for (LazyLoadingListener l : listenersCopy) {
            l.childrenLoaded(targetNode, children);
        }
    }
}
