/*
 * Base for UI tests. Before each test it copies the sample project's files into a fresh temporary
 * folder and opens the project in a Browser on the event thread. After each test it disposes every
 * window and deletes the designer log. Helpers run code on the event thread, poll for dialogs
 * opened by actions started with invokeLater so that a modal dialog can't block the test thread,
 * find and click buttons by their text, and read the designer log.
 */
package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.Main;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Opens a copy of the sample project in a Browser, with the plug-in loaded as the host loads it. */
public abstract class PluginTestCase {
    static final File HOME = new File(System.getProperty("jbuilder.home"));
    static final File INTEGRATION = new File(HOME, "thirdparty/crystal-reports-10");
    static final File DESIGNER_LOG = new File(INTEGRATION, "designer.log");
    /**
     * Static, so the open tools load once per JVM rather than once per test.
     */
    private static boolean loaded;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Each test fails after 120 seconds.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(120);
    protected File dir;
    protected JBProject project;
    protected Browser browser;

    @Before
    public void openProject() throws Exception {
        if (!loaded) {
            Main.loadOpenTools();
            loaded = true;
        }
        dir = temp.newFolder("sample");
        Path from = Paths.get("stubs/sample-project");
        try (Stream<Path> files = Files.walk(from)) {
            // Only regular files are copied, and their parent folders are created first, so empty
            // folders of the sample are not copied.
            for (Path path : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(path)) {
                    Path to = dir.toPath().resolve(from.relativize(path));
                    Files.createDirectories(to.getParent());
                    Files.copy(path, to);
                }
            }
        }
        // The project and Browser are created on the event thread and are assigned before
        // invokeAndWait returns.
        edt(() -> {
            project = new JBProject(dir);
            browser = new Browser(project);
        });
    }

    @After
    public void closeWindows() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        DESIGNER_LOG.delete();
    }

    static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Runs an action that opens a modal dialog, and returns that dialog once it shows. */
    static Dialog opening(String title, Runnable action) throws Exception {
        // invokeLater returns at once, so the test thread can poll while the action waits inside
        // the modal dialog.
        SwingUtilities.invokeLater(action);
        return dialog(title);
    }

    static Dialog dialog(String title) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 seconds, for a showing dialog with exactly this
        // title.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    static void waitUntilClosed(Window window) throws Exception {
        for (int i = 0; i < 200 && window.isShowing(); i++) {
            Thread.sleep(50);
        }
        // An empty invokeAndWait lets events already queued, such as those of the closing, run
        // first.
        edt(() -> { });
    }

    /**
     * Searches depth first, so it finds nested components at any depth, in container order.
     */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the button; a modal dialog that the click opens can't hang the test. */
    static void click(Container container, String text) throws Exception {
        AbstractButton button = button(container, text);
        SwingUtilities.invokeLater(button::doClick);
        // Waits until the click has run; if the click opens a modal dialog, that dialog's own
        // event loop still runs this empty task.
        edt(() -> { });
    }

    /** Clicks the button of a dialog and waits until the dialog is gone. */
    static void close(Dialog dialog, String text) throws Exception {
        click(dialog, text);
        waitUntilClosed(dialog);
    }

    static String read(File file) throws Exception {
        // Decodes the bytes with the platform's default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }

    static String designerLog() throws Exception {
        // Waits up to 100 times 50 ms, about 5 seconds, for the log to appear, then waits 100 ms
        // more before reading it; returns "" if the log never appears.
        for (int i = 0; i < 100 && !DESIGNER_LOG.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        return DESIGNER_LOG.exists() ? read(DESIGNER_LOG) : "";
    }

    File file(String path) {
        return new File(dir, path);
    }

    Node node(String path) {
        // Looks the file up in the project by its Url, so the path is relative to the copied
        // sample folder.
        return project.findNode(new Url(file(path)));
    }

    /** Opens the node in the Browser, as a double-click does. */
    void open(String path) throws Exception {
        edt(() -> browser.setActiveNode(node(path), true));
    }
}
