/*
 * Tests that DragAndDropService installs a drop target on each registered component and hands
 * every drop to its listeners, both as a file list and as the raw transferable. It also checks
 * that unregistering one component, or all of them, removes the target and stops delivery. Drops
 * are fed straight into the DropTarget on the event dispatch thread, so no real drag gesture is
 * involved.
 */
package com.dalralix.service.draganddrop;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class DragAndDropServiceTest {

    private static final List<File> FILES = List.of(new File("a.txt"));

    /** Offers a file list and a serialized String, as a file manager and a text drag would. */
    private static final Transferable DATA = new Transferable() {
        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            // Answering true for every flavour lets the service read whichever flavour it asks
            // for.
            return true;
        }

        @Override
        public Object getTransferData(DataFlavor flavor) {
            // Returns the file list for the file-list flavour and the plain string for any other
            // flavour.
            return flavor.isFlavorJavaFileListType() ? FILES : "text";
        }
    };

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @Test
    void dropsReachListenersOnlyWhileRegistered() throws Exception {
        List<String> calls = new ArrayList<>();
        DragAndDropService service = new DragAndDropService();
        // Each record starts with the component's name, so the test can tell which target received
        // the drop.
        service.addDragAndDropFilesListener(new IDragAndDropFilesListener() {
            @Override
            public void processNewFiles(List<File> newFiles, Component dropTarget) {
                calls.add(dropTarget.getName() + " files " + newFiles);
            }

            @Override
            public void processNewData(Transferable newData, Component dropTarget) {
                calls.add(dropTarget.getName() + " data");
            }
        });
        JPanel first = onEdt(() -> named("first"));
        JPanel second = onEdt(() -> named("second"));
        service.register(first);
        service.register(second);
        // The targets are kept before unregistering, so drops can still be pushed into them after
        // the components lose them.
        DropTarget firstTarget = first.getDropTarget();
        DropTarget secondTarget = second.getDropTarget();

        // The event proposes MOVE, but the service accepts COPY. One drop produces processNewFiles
        // and then processNewData.
        assertEquals(DnDConstants.ACTION_COPY, (int) onEdt(() -> drop(firstTarget)));
        assertEquals(List.of("first files [a.txt]", "first data"), calls);

        calls.clear();
        service.unregister(first);
        // Dropping on first's removed target must reach no listener.
        onEdt(() -> drop(firstTarget));
        onEdt(() -> drop(secondTarget));
        assertNull(first.getDropTarget());
        assertEquals(List.of("second files [a.txt]", "second data"), calls);

        calls.clear();
        // After unregisterAll, even the second component's kept target delivers nothing.
        service.unregisterAll();
        onEdt(() -> drop(secondTarget));
        assertNull(second.getDropTarget());
        assertEquals(List.of(), calls);
    }

    private static JPanel named(String name) {
        JPanel panel = new JPanel();
        panel.setName(name);
        return panel;
    }

    /** Delivers a drop the way the platform does, through the component's drop target, and returns the accepted action. */
    private static int drop(DropTarget target) {
        // Uses a one-element array so the anonymous event can write into it. It starts at
        // ACTION_NONE, so a drop the service never accepts returns NONE.
        int[] accepted = { DnDConstants.ACTION_NONE };
        target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(1, 1), DnDConstants.ACTION_MOVE,
                DnDConstants.ACTION_COPY_OR_MOVE) {
            @Override
            public Transferable getTransferable() {
                // Supplying the data here skips any platform transfer.
                return DATA;
            }

            @Override
            public void acceptDrop(int dropAction) {
                accepted[0] = dropAction;
                // The acceptance is still passed on to the drop target context after being
                // recorded.
                super.acceptDrop(dropAction);
            }
        });
        return accepted[0];
    }
}
