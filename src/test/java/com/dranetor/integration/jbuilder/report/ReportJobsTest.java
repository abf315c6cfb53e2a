/*
 * Drives the report plug-in through the IDE browser set up by PluginTestCase and covers the menus
 * after loading, how .rpt files appear in the project, the New Report wizard, opening a report,
 * the Edit context item and the help links. Each test reaches Swing components with all, gets
 * dialogs by their title with opening and button, and runs UI work through edt. Where the designer
 * runs, designerLog must hold exactly that report's path followed by one newline.
 */
package com.dranetor.integration.jbuilder.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.enterprise.module.ModuleCleanPropertyGroup;
import com.borland.jbuilder.enterprise.module.ModulePropertyGroup;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.wizard.archive.ContentRule;
import com.borland.primetime.node.BinaryFileNode;
import com.borland.primetime.node.FolderNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.WizardAction;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/** The report jobs: loading the plug-in, report nodes, New Report, opening, editing and help. */
public class ReportJobsTest extends PluginTestCase {
    /**
     * Title of the hint dialog that activating a report node brings up. It is read from the string
     * bundle so the checks follow whatever the bundle says.
     */
    static final String NOT_SUPPORTED = ReportStrings.getString("Str_CRW_NotSupported_Title");

    /**
     * Sets the menu unselected and then selected again. JMenu only acts when the selected state
     * changes, so the first call makes the second one a real change even if the menu was already
     * selected. That change is what lets menu listeners rebuild items and their enabled state. The
     * same menu is returned so calls can be chained.
     */
    private JMenu menu(JMenu menu) throws Exception {
        edt(() -> {
            menu.setSelected(false);
            menu.setSelected(true);
        });
        return menu;
    }

    @Test
    public void loadingThePluginFillsTheMenus() throws Exception {
        // The first item of the first menu bar menu is cast to a submenu, and its first entry must
        // be the plug-in's report item.
        JMenu fileNew = menu((JMenu) browser.getJMenuBar().getMenu(0).getItem(0));
        assertEquals("Crystal Report", fileNew.getItem(0).getText());
        JMenu wizards = menu(browser.getJMenuBar().getMenu(1));
        JMenuItem viewerWizard = wizards.getItem(0);
        assertEquals("Crystal Reports Viewer...", viewerWizard.getText());
        // No JSP is active yet, so the viewer wizard item stays disabled. After the JSP is opened,
        // menu(wizards) must run again so that the enabled state is worked out afresh.
        assertFalse(viewerWizard.isEnabled());
        open("webapp/index.jsp");
        menu(wizards);
        assertTrue(viewerWizard.isEnabled());
    }

    @Test
    public void reportFilesShowAsReportNodes() throws Exception {
        // A one-byte .cab file is placed beside the report to show that only .rpt files get the
        // report node type. The refresh makes the project see the new file.
        Files.write(file("webapp/viewer.cab").toPath(), new byte[] {1});
        edt(() -> project.refresh());
        assertSame(ReportFileNode.ICON, node("designs/Sales.rpt").getDisplayIcon());
        assertTrue(node("designs/Sales.rpt") instanceof ReportFileNode);
        assertTrue(node("webapp/viewer.cab") instanceof BinaryFileNode);
    }

    @Test
    public void newReportIsWrittenIntoTheWebModuleAndOpened() throws Exception {
        Dialog wizard = opening("New Crystal Report", () -> ((WizardAction) NewReportWizard.WIZARD_NewReport).invokeWizard(browser));
        String path = file("webapp/reports/Monthly.rpt").getPath();
        edt(() -> all(wizard, JTextField.class).get(0).setText(path));
        close(wizard, "Finish");

        // The new report must be a byte-for-byte copy of the integration's empty.rpt template.
        assertArrayEquals(Files.readAllBytes(INTEGRATION.toPath().resolve("empty.rpt")), Files.readAllBytes(file("webapp/reports/Monthly.rpt").toPath()));
        Node folder = node("webapp/reports/Monthly.rpt").getParent();
        assertTrue(folder instanceof FolderNode);
        assertEquals("reports", folder.getDisplayName());
        // The folder's parent is cast to WebModuleNode, so the reports folder node must be created
        // directly under the web module node.
        WebModuleNode module = (WebModuleNode) folder.getParent();
        assertTrue(ModulePropertyGroup.getExtensions(module).contains("rpt"));
        assertTrue(Arrays.asList(ModuleCleanPropertyGroup.readCleanRules(module)).contains(new ContentRule("**/*.rpt", false)));
        // The designer has run once, on the new file.
        assertEquals(path + "\n", designerLog());
    }

    @Test
    public void openingAReportShowsItsFileAndTheNotSupportedHint() throws Exception {
        // The hint must be closed before the viewer's labels are read.
        Dialog hint = opening(NOT_SUPPORTED, () -> browser.setActiveNode(node("designs/Sales.rpt"), true));
        assertTrue(all(hint, JEditorPane.class).get(0).getText().contains("Windows only"));
        close(hint, "OK");
        // The labels are joined with a trailing '|' each, so the check needs the three file facts
        // to be adjacent and in this order. The last-modified value changes from run to run, so it
        // is left open.
        StringBuilder labels = new StringBuilder();
        for (JLabel label : all(browser.getActiveViewer(node("designs/Sales.rpt")).getViewerComponent(), JLabel.class)) {
            labels.append(label.getText()).append('|');
        }
        assertTrue(labels.toString(), labels.toString().contains("|File name: Sales.rpt|Size: 0 KB|Last modified: "));
    }

    @Test
    public void editRunsTheDesignerOnTheReport() throws Exception {
        Node report = node("designs/Sales.rpt");
        edt(() -> browser.getProjectView().setSelectedNode(report));
        // The first component of the context menu built for the selected report is the Edit item,
        // and its text carries the file name.
        JMenuItem edit = (JMenuItem) browser.getProjectView().createContextMenu(report).getComponent(0);
        assertEquals("Edit Sales.rpt", edit.getText());
        assertTrue(edit.isEnabled());
        edt(() -> edit.doClick());
        assertEquals(file("designs/Sales.rpt").getPath() + "\n", designerLog());
    }

    @Test
    public void helpShowsTheCrystalTopic() throws Exception {
        Dialog hint = opening(NOT_SUPPORTED, () -> browser.setActiveNode(node("designs/Sales.rpt"), true));
        JEditorPane pane = all(hint, JEditorPane.class).get(0);
        edt(() -> {
            try {
                // The Document's plain text has no markup, so indexOf finds "Using" as it appears
                // on screen. Two characters into that word lies inside the link, and modelToView
                // turns the offset into a point to click.
                Rectangle link = pane.modelToView(pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf("Using") + 2);
                // A single BUTTON1 click is dispatched straight to the pane, on the event thread.
                pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, link.x, link.y, 1, false, MouseEvent.BUTTON1));
            } catch (Exception e) {
                // getText and modelToView throw the checked BadLocationException, which is
                // rethrown here unchecked.
                throw new RuntimeException(e);
            }
        });
        // Following the link closes the hint.
        waitUntilClosed(hint);
        // A help topic's address is the book followed by "!/" and the topic. The book here is a
        // jar URL of doc/crystal_docs.jar under HOME.
        assertEquals("jar:file:" + HOME.getAbsolutePath() + "/doc/crystal_docs.jar!/crystal/reference/user/UsingCRForJBuilder.html", helpAddress());

        Dialog wizard = opening("New Crystal Report", () -> ((WizardAction) NewReportWizard.WIZARD_NewReport).invokeWizard(browser));
        // The wizard's Help button must lead to the same topic, so only the end of the address is
        // checked.
        click(wizard, "Help");
        assertTrue(helpAddress().endsWith("!/crystal/reference/user/UsingCRForJBuilder.html"));
        close(wizard, "Cancel");
    }

    /**
     * Reads the address field of the dialog titled Help, then disposes the dialog so it does not
     * stay open when help is shown again later in the same test.
     */
    private static String helpAddress() throws Exception {
        Dialog help = dialog("Help");
        String address = all(help, JTextField.class).get(0).getText();
        edt(() -> help.dispose());
        return address;
    }
}
