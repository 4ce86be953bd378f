/*
 * Tests LazyLoadingTreeController as a TreeWillExpandListener on a JTree. The first expand of a
 * LazyLoadingTreeNode shows a "Loading ..." row. It then replaces that row with the loaded
 * children, or turns the node into a leaf when there are none. The progress listener hears started
 * and finished, and lazy-loading listeners get the node and its child count. loadChildren must run
 * off the event thread, because the folder's load blocks on a latch while the tree is inspected
 * through onEdt. A second test makes the first load throw and checks that finished still fires and
 * that a later expand loads again.
 */
package com.dalralix.ui.components.lazytree;

import static com.dalralix.TestSupport.waitFor;
import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class LazyLoadingTreeControllerTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void firstExpandShowsLoadingThenTheLoadedChildrenOrALeafAndNotifiesListeners() throws Exception {
        // A copy-on-write list, because listeners may add events from the loading thread while the
        // test thread reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        // Holds the folder's load until the test has seen the placeholder; await gives up after 5
        // seconds so a failing test does not hang.
        CountDownLatch release = new CountDownLatch(1);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultTreeModel model = new DefaultTreeModel(root);
        LazyLoadingTreeNode folder = new LazyLoadingTreeNode("folder", model) {
            @Override
            public MutableTreeNode[] loadChildren(DefaultTreeModel m) {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, so code up the stack can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                return new MutableTreeNode[] { new DefaultMutableTreeNode("x"), new DefaultMutableTreeNode("y") };
            }
        };
        // Returns no children, so expanding this node must leave it a leaf.
        LazyLoadingTreeNode empty = new LazyLoadingTreeNode("empty", model) {
            @Override
            public MutableTreeNode[] loadChildren(DefaultTreeModel m) {
                return new MutableTreeNode[0];
            }
        };
        root.add(folder);
        root.add(empty);
        LazyLoadingTreeController controller = new LazyLoadingTreeController(model, new ILazyLoadingProgressListener() {
            @Override
            public void loadingStarted() {
                events.add("started");
            }

            @Override
            public void loadingFinished() {
                events.add("finished");
            }
        });
        // Records entries such as "folder:2", which is the node's toString and the number of
        // loaded children.
        controller.addLazyLoadingListener((node, children) -> events.add(node + ":" + children.length));
        JTree tree = onEdt(() -> {
            JTree t = new JTree(model);
            t.addTreeWillExpandListener(controller);
            t.expandPath(new TreePath(new Object[] { root, folder }));
            return t;
        });
        // Row 0 is root, row 1 is folder, and row 2 must be the placeholder while the load is
        // blocked.
        assertEquals("Loading ...", onEdt(() -> tree.getPathForRow(2).getLastPathComponent().toString()));
        // Only started has fired, since loadChildren is still waiting on the latch.
        assertEquals(List.of("started"), events);

        release.countDown();
        // Once the child-count event arrives, the expected order is started, then finished, then
        // the count.
        waitFor(() -> events.contains("folder:2"));
        // x and y take the placeholder's place, and "empty", a sibling below folder, stays
        // collapsed.
        assertEquals("root,folder,x,y,empty", onEdt(() -> rows(tree)));
        assertEquals(List.of("started", "finished", "folder:2"), events);

        onEdt(() -> tree.expandPath(new TreePath(new Object[] { root, empty })));
        waitFor(() -> events.contains("empty:0"));
        // The empty node reports as a leaf, and no rows are added under it.
        assertTrue(onEdt(() -> model.isLeaf(empty)));
        assertEquals("root,folder,x,y,empty", onEdt(() -> rows(tree)));
    }

    @Test
    void failedLoadSignalsFinishedAndTheNextExpandLoadsAgain() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultTreeModel model = new DefaultTreeModel(root);
        LazyLoadingTreeNode folder = new LazyLoadingTreeNode("folder", model) {
            @Override
            public MutableTreeNode[] loadChildren(DefaultTreeModel m) {
                // The first load runs when only "started" is recorded, so it throws. The retry
                // runs after started, finished and started (size 3), so it returns one child.
                if (events.size() == 1) {
                    throw new IllegalStateException("storage offline");
                }
                return new MutableTreeNode[] { new DefaultMutableTreeNode("x") };
            }
        };
        root.add(folder);
        LazyLoadingTreeController controller = new LazyLoadingTreeController(model, new LazyLoadingProgressAdapter() {
            @Override
            public void loadingStarted() {
                events.add("started");
            }

            @Override
            public void loadingFinished() {
                events.add("finished");
            }
        });
        TreePath path = new TreePath(new Object[] { root, folder });
        JTree tree = onEdt(() -> {
            JTree t = new JTree(model);
            t.addTreeWillExpandListener(controller);
            t.expandPath(path);
            return t;
        });
        // Even a failed load must report finished, and the tree must show no child rows under
        // folder.
        waitFor(() -> events.contains("finished"));
        assertEquals("root,folder", onEdt(() -> rows(tree)));

        onEdt(() -> {
            // Collapsing and expanding again starts a new load, because the failed one did not
            // mark the node as loaded.
            tree.collapsePath(path);
            tree.expandPath(path);
        });
        // Four events: started and finished for each of the two loads.
        waitFor(() -> events.size() == 4);
        assertEquals("root,folder,x", onEdt(() -> rows(tree)));
    }

    private static String rows(JTree tree) {
        // Joins the visible rows' last path components with commas, root first, for example
        // "root,folder,x".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < tree.getRowCount(); i++) {
            rows.append(i == 0 ? "" : ",").append(tree.getPathForRow(i).getLastPathComponent());
        }
        return rows.toString();
    }
}
