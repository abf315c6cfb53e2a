package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.BinaryFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Stands in for JBuilder's Browser: the IDE window, with the project tree on the left and the open
 * nodes' viewers on the right, File > New with the gallery's wizards and the Wizards menu.
 */
public class Browser extends JFrame {
    private static Browser activeBrowser;
    private static ArrayList factories = new ArrayList();
    private ProjectView projectView;
    private JTabbedPane viewerTabs = new JTabbedPane();
    private ArrayList openNodes = new ArrayList();
    private ArrayList openViewers = new ArrayList();

    public static void registerNodeViewerFactory(NodeViewerFactory factory) {
        factories.add(factory);
    }

    public static Browser getActiveBrowser() {
        return activeBrowser;
    }

    /** The Browser that holds the component, else the active one. */
    public static Browser findBrowser(Object source) {
        if (source instanceof Component) {
            Component window = source instanceof Browser ? (Component) source : SwingUtilities.getWindowAncestor((Component) source);
            if (window instanceof Browser) {
                return (Browser) window;
            }
        }
        return activeBrowser;
    }

    public Browser(Project project) {
        super("JBuilder - " + project.getDisplayName());
        activeBrowser = this;
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                activeBrowser = Browser.this;
            }
        });
        projectView = new ProjectView(this, project);
        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projectView, viewerTabs));
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        fileMenu.add(createMenu("New", WizardManager.GROUP_Gallery));
        menuBar.add(fileMenu);
        menuBar.add(createMenu("Wizards", WizardManager.GROUP_Wizards));
        setJMenuBar(menuBar);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(900, 600);
    }

    /** A menu of the group's wizard actions, each updated before the menu shows. */
    private JMenu createMenu(String name, final ActionGroup group) {
        final JMenu menu = new JMenu(name);
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                menu.removeAll();
                Action[] actions = group.getActions();
                for (int i = 0; i < actions.length; i++) {
                    ((WizardAction) actions[i]).update(Browser.this);
                    menu.add(actions[i]);
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        return menu;
    }

    public ProjectView getProjectView() {
        return projectView;
    }

    public Project getActiveProject() {
        return projectView.getActiveProject();
    }

    /** The node whose viewer is in front, or null where none is open. */
    public Node getActiveNode() {
        int index = viewerTabs.getSelectedIndex();
        return index < 0 ? null : (Node) openNodes.get(index);
    }

    public NodeViewer getActiveViewer(Node node) {
        int index = openNodes.indexOf(node);
        return index < 0 ? null : (NodeViewer) openViewers.get(index);
    }

    /** Opens the node, in the viewer of the first factory that displays it, else in a text editor. */
    public void setActiveNode(Node node, boolean requestFocus) {
        int index = openNodes.indexOf(node);
        if (index < 0) {
            NodeViewer viewer = null;
            Context context = new Context(this, node);
            for (int i = 0; i < factories.size() && viewer == null; i++) {
                NodeViewerFactory factory = (NodeViewerFactory) factories.get(i);
                if (factory.canDisplayNode(node)) {
                    viewer = factory.createNodeViewer(context);
                }
            }
            if (viewer == null && node instanceof FileNode && !(node instanceof BinaryFileNode)) {
                viewer = new TextNodeViewer(context);
            }
            if (viewer == null) {
                return;
            }
            openNodes.add(node);
            openViewers.add(viewer);
            viewerTabs.addTab(node.getDisplayName(), viewer.getViewerComponent());
            index = openNodes.size() - 1;
        }
        viewerTabs.setSelectedIndex(index);
    }

    public void closeNode(Node node) {
        int index = openNodes.indexOf(node);
        if (index >= 0) {
            openNodes.remove(index);
            openViewers.remove(index);
            viewerTabs.removeTabAt(index);
        }
    }
}
