/*
 * Checks the edge rules behind the report jobs: when the New Report wizard allows Finish, how it
 * treats an existing file, what happens when the template cannot be read, how folder nodes are
 * created, and how Edit and New Report behave with no working designer. Two tests point the
 * jbuilder.home system property at a temporary folder and put HOME back in a finally block. The
 * property is process-wide, so the other tests depend on it being restored.
 */
package com.dranetor.integration.jbuilder.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.WizardAction;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/** The rules that the report jobs rest on. */
public class ReportRulesTest extends PluginTestCase {
    private Dialog newReportWizard() throws Exception {
        return opening("New Crystal Report", () -> ((WizardAction) NewReportWizard.WIZARD_NewReport).invokeWizard(browser));
    }

    @Test
    public void finishIsOffWhileThePathNamesNoFileAndTheExtensionIsAddedOnce() throws Exception {
        Dialog wizard = newReportWizard();
        JTextField path = all(wizard, JTextField.class).get(0);
        // None of these names a file: a blank, a folder given with either separator, and a name
        // ending in a dot. Only the last entry, a plain name, may enable Finish.
        String[] texts = {" ", "webapp/", "webapp\\", "webapp/report.", "webapp/report"};
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];
            edt(() -> path.setText(text));
            // The text is used as the assertion message, so a failure shows which input went
            // wrong.
            assertEquals(text, i == texts.length - 1, button(wizard, "Finish").isEnabled());
        }
        edt(() -> path.setText("webapp/Report.RPT"));
        // The name already ends in .RPT, in another case, so no second extension is added and
        // getReportPath returns the text unchanged.
        assertEquals("webapp/Report.RPT", all(wizard, NewReportPage.class).get(0).getReportPath());
        close(wizard, "Cancel");
    }

    @Test
    public void anExistingReportIsKeptUnlessTheUserAnswersYes() throws Exception {
        // The file's own content, "mine", shows whether it was overwritten.
        Files.write(file("webapp/Old.rpt").toPath(), "mine".getBytes());
        Dialog wizard = newReportWizard();
        edt(() -> all(wizard, JTextField.class).get(0).setText(file("webapp/Old.rpt").getPath()));
        Dialog confirm = opening("Confirm Overwrite", () -> button(wizard, "Finish").doClick());
        // Answering No must keep the file and leave the wizard open.
        close(confirm, "No");
        assertEquals("mine", read(file("webapp/Old.rpt")));
        assertTrue(wizard.isShowing());
        Dialog closed = opening("Confirm Overwrite", () -> button(wizard, "Finish").doClick());
        // Closing the confirm dialog from its window frame must count as No as well.
        edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        waitUntilClosed(closed);
        assertEquals("mine", read(file("webapp/Old.rpt")));
        assertTrue(wizard.isShowing());
        close(wizard, "Cancel");
    }

    @Test
    public void aReportThatCanNotBeWrittenIsReportedAndTheWizardStaysOpen() throws Exception {
        // The new home folder is empty and lacks the integration files. Finish must therefore show
        // the error dialog and write nothing.
        System.setProperty("jbuilder.home", temp.newFolder("home").getPath());
        try {
            Dialog wizard = newReportWizard();
            edt(() -> all(wizard, JTextField.class).get(0).setText(file("webapp/New.rpt").getPath()));
            Dialog error = opening("Report Not Created", () -> button(wizard, "Finish").doClick());
            close(error, "OK");
            assertFalse(file("webapp/New.rpt").exists());
            assertTrue(wizard.isShowing());
            close(wizard, "Cancel");
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests on the temporary
            // home.
            System.setProperty("jbuilder.home", HOME.getPath());
        }
    }

    @Test
    public void aReportIsPlacedUnderItsFolderNodes() throws Exception {
        NewReportWizard wizard = new NewReportWizard();
        // A path under src lies outside any web module, so it maps to the project itself.
        assertSame(project, wizard.ensureFolderNode(project, file("src/sample/Report.rpt").getPath()));
        // Folders a and b are created as nested folder nodes: b under a, and a under the node that
        // holds index.jsp.
        Node folder = wizard.ensureFolderNode(project, file("webapp/a/b/Report.rpt").getPath());
        assertEquals("b", folder.getDisplayName());
        assertEquals("a", folder.getParent().getDisplayName());
        assertSame(node("webapp/index.jsp").getParent(), folder.getParent().getParent());
    }

    @Test
    public void withoutAWorkingDesignerEditAndNewReportSaySo() throws Exception {
        File home = temp.newFolder("home");
        // The home gets the integration folder with only empty.rpt in it. Reports can then be
        // created, but no designer is set up.
        File integration = new File(home, "thirdparty/crystal-reports-10");
        integration.mkdirs();
        Files.copy(new File(INTEGRATION, "empty.rpt").toPath(), new File(integration, "empty.rpt").toPath());
        System.setProperty("jbuilder.home", home.getPath());
        try {
            Node report = node("designs/Sales.rpt");
            edt(() -> browser.getProjectView().setSelectedNode(report));
            // Edit is disabled, and the wizard's check box cannot be ticked. The wizard's text
            // points to the help topic instead.
            assertFalse(((JMenuItem) browser.getProjectView().createContextMenu(report).getComponent(0)).isEnabled());
            Dialog wizard = newReportWizard();
            assertFalse(all(wizard, JCheckBox.class).get(0).isEnabled());
            assertTrue(all(wizard, JEditorPane.class).get(0).getText().replaceAll("\\s+", " ").contains("Using Crystal Reports in JBuilder"));
            close(wizard, "Cancel");

            // The designer setting now names a text file, so a designer is configured but cannot
            // be started.
            Files.write(new File(integration, "designer.properties").toPath(), "designer=designer.txt\n".getBytes());
            Files.write(new File(integration, "designer.txt").toPath(), "not a program".getBytes());
            JMenuItem edit = (JMenuItem) browser.getProjectView().createContextMenu(report).getComponent(0);
            // Edit is enabled again, and its failed start is reported in a dialog.
            close(opening("Report Not Opened", edit::doClick), "OK");
            Dialog created = newReportWizard();
            edt(() -> all(created, JTextField.class).get(0).setText(file("webapp/New.rpt").getPath()));
            // Finish still writes the report and closes the wizard; only opening the report in the
            // designer fails.
            close(opening("Report Not Opened", () -> button(created, "Finish").doClick()), "OK");
            waitUntilClosed(created);
            assertTrue(file("webapp/New.rpt").exists());
        } finally {
            System.setProperty("jbuilder.home", HOME.getPath());
        }
    }
}
