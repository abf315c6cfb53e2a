package com.borland.primetime.ide;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.paths.LibKitFactory;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Stands in for JBuilder's ProjectView: the project tree. A double-click opens a node; a right-click
 * shows the registered context actions, and on a web module adds or removes each library kit.
 */
public class ProjectView extends JScrollPane {
    private static ArrayList providers = new ArrayList();
    private Browser browser;
    private Project project;
    private JTree tree = new JTree();

    public static void registerContextActionProvider(ContextActionProvider provider) {
        providers.add(provider);
    }

    public ProjectView(Browser browser, Project project) {
        super();
        this.browser = browser;
        this.project = project;
        setViewportView(tree);
        showTree();
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
                Node node = (Node) ((DefaultMutableTreeNode) value).getUserObject();
                if (node.getDisplayIcon() != null) {
                    setIcon(node.getDisplayIcon());
                }
                return this;
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                showMenu(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && getSelectedNode() != null) {
                    ProjectView.this.browser.setActiveNode(getSelectedNode(), true);
                }
            }
        });
        project.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                showTree();
            }
        });
    }

    private void showTree() {
        Node selected = getSelectedNode();
        tree.setModel(new DefaultTreeModel(treeNode(project)));
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        setSelectedNode(selected);
    }

    private DefaultMutableTreeNode treeNode(Node node) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
        Node[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            treeNode.add(treeNode(children[i]));
        }
        return treeNode;
    }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            tree.setSelectionRow(tree.getRowForLocation(e.getX(), e.getY()));
            if (getSelectedNode() != null) {
                createContextMenu(getSelectedNode()).show(tree, e.getX(), e.getY());
            }
        }
    }

    /** The right-click menu of the node. */
    public JPopupMenu createContextMenu(Node node) {
        JPopupMenu menu = new JPopupMenu();
        for (int i = 0; i < providers.size(); i++) {
            Action action = ((ContextActionProvider) providers.get(i)).getContextAction(browser, new Node[] {node});
            if (action instanceof BrowserAction) {
                ((BrowserAction) action).update(browser);
            }
            if (action != null) {
                menu.add(action);
            }
        }
        if (node instanceof WebModuleNode) {
            final WebModuleNode module = (WebModuleNode) node;
            LibKitFactory[] kits = PathSetManager.getLibKitFactories();
            for (int i = 0; i < kits.length; i++) {
                final String id = kits[i].getID();
                final boolean bound = module.getKits().contains(id);
                JMenuItem item = menu.add((bound ? "Remove " : "Add ") + kits[i].getName());
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (bound) {
                            WebModuleUtils.removeKit(module, id);
                        } else {
                            WebModuleUtils.addKits(module, new String[] {id});
                        }
                        project.refresh();
                    }
                });
            }
        }
        return menu;
    }

    public Project getActiveProject() {
        return project;
    }

    public Node getSelectedNode() {
        TreePath path = tree.getSelectionPath();
        return path == null ? null : (Node) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    /** Selects the node in the tree. */
    public void setSelectedNode(Node node) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            if (((DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject() == node) {
                tree.setSelectionRow(i);
            }
        }
    }
}
