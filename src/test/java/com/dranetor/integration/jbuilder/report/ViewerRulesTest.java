/*
 * Checks the smaller rules behind the viewer wizard: how tags and directives are written into the
 * active file, which files may start the wizard, refusal of a missing report, copying or moving a
 * report from outside the web app, the location panel's relative path, trimming of properties and
 * the two report filters. tag and select build inputs and drive trees, and deploy runs the whole
 * wizard through its Report Location dialog.
 */
package com.dranetor.integration.jbuilder.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.vfs.Url;
import com.dranetor.integration.report.viewer.IProperty;
import com.dranetor.integration.report.viewer.InsertLocation;
import com.dranetor.integration.report.viewer.JspViewerCodeGenerator;
import com.dranetor.integration.report.viewer.TagAttribute;
import com.dranetor.integration.report.viewer.TagText;
import com.dranetor.integration.report.viewer.TagType;
import com.dranetor.integration.report.viewer.ViewerCodeGenerator;
import com.dranetor.integration.report.viewer.ViewerStrings;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The rules the viewer jobs rest on: tag text, the web module, report checks and deployment, properties, filters. */
public class ViewerRulesTest extends PluginTestCase {
    /**
     * Reads the arguments as alternating names and values. An odd count throws
     * ArrayIndexOutOfBoundsException at attributes[i + 1]. A null value gives an attribute written
     * as its bare name, as "open" shows in the first test.
     */
    static TagText tag(String name, TagType type, String... attributes) {
        TagText tag = new TagText(name, type);
        for (int i = 0; i < attributes.length; i += 2) {
            tag.addAttribute(new TagAttribute(attributes[i], attributes[i + 1]));
        }
        return tag;
    }

    /**
     * Walks the whole tree depth first and selects each node whose text equals name.
     * setSelectionPath replaces the previous selection, so with several matches the last one
     * visited stays selected. The root is cast to DefaultMutableTreeNode.
     */
    static void select(JTree tree, String name) {
        for (TreeNode node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration())) {
            if (name.equals(node.toString())) {
                tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
            }
        }
    }

    /**
     * Each call builds a new adaptor bound to the test browser.
     */
    private ReportIdeAdaptor adaptor() {
        ReportIdeAdaptor ide = new ReportIdeAdaptor();
        ide.setBrowser(browser);
        return ide;
    }

    @Test
    public void tagsAreWrittenAtTopAndCaretAndADeclaredPrefixIsNotDeclaredAgain() throws Exception {
        open("webapp/index.jsp");
        String jsp = read(file("webapp/index.jsp"));
        int caret = jsp.indexOf("</body>");
        // "open" has a null value, and t:b is added as a child tag.
        TagText tag = tag("t:a", TagType.TAG, "open", null, "n", "1");
        tag.addChild(tag("t:b", TagType.TAG));
        edt(() -> {
            ViewerJobsTest.editor(browser).setCaretPosition(caret);
            adaptor().insertTagInActiveFile(InsertLocation.TOP, tag("taglib", TagType.DIRECTIVE, "uri", "/t.tld", "prefix", "t"));
            adaptor().insertTagInActiveFile(InsertLocation.CARET, tag);
            // This directive reuses prefix t with another uri, so it must be dropped: the expected
            // text holds only the first directive. The tag with a child takes three lines, the
            // child being written as an empty tag.
            adaptor().insertTagInActiveFile(InsertLocation.TOP, tag("taglib", TagType.DIRECTIVE, "uri", "/other.tld", "prefix", "t"));
        });
        assertEquals("<%@ taglib uri=\"/t.tld\" prefix=\"t\" %>\r\n" + jsp.substring(0, caret)
                + "<t:a open n=\"1\" >\r\n<t:b />\r\n</t:a>" + jsp.substring(caret), read(file("webapp/index.jsp")));
    }

    @Test
    public void onlyAFileOfAWebModuleGetsTheWizard() throws Exception {
        open("src/sample/SalesServlet.java");
        // For a servlet under src, the WEB-INF path is the web module's webapp/WEB-INF.
        assertEquals(file("webapp/WEB-INF").getPath(), adaptor().getWebInfDirectoryAbsolutePath());

        // The new servlet and the JSP in a plain pages folder are expected to lie outside any web
        // module.
        Files.write(file("src/sample/OtherServlet.java").toPath(), "package sample;\npublic class OtherServlet extends HttpServlet {\n}\n".getBytes());
        file("pages").mkdir();
        Files.write(file("pages/other.jsp").toPath(), "<html></html>\n".getBytes());
        edt(() -> project.refresh());
        String refusal = ViewerStrings.getString("Err_NoWebModule");
        for (String path : new String[] {"src/sample/OtherServlet.java", "pages/other.jsp"}) {
            open(path);
            close(opening(refusal, () -> InsertViewerWizardAction.getAction().invokeWizard(browser)), "OK");
            // After OK no window may be showing, so the wizard itself never opened.
            assertTrue(path, Arrays.stream(Window.getWindows()).noneMatch(window -> window.isShowing()));
        }
    }

    @Test
    public void aMissingReportIsRefusedOnNext() throws Exception {
        open("webapp/index.jsp");
        Dialog wizard = ViewerJobsTest.wizard(browser, "v", file("webapp/Missing.rpt").getPath());
        // Next with a report path that does not exist shows a warning and stays on page 1, so no
        // property table has been built yet.
        close(opening("Warning", () -> button(wizard, "Next").doClick()), "OK");
        assertTrue(wizard.isShowing());
        assertTrue(all(wizard, JTable.class).isEmpty());
        close(wizard, "Cancel");
    }

    /** Runs the wizard on a report outside the web app, choosing a folder (null: the top one) and the move option. */
    private void deploy(String folder, boolean move) throws Exception {
        Dialog wizard = ViewerJobsTest.wizard(browser, "v", file("designs/Sales.rpt").getPath());
        Dialog location = opening("Report Location", () -> button(wizard, "Next").doClick());
        edt(() -> {
            if (folder != null) {
                select(all(location, JTree.class).get(0), folder);
            }
            all(location, JCheckBox.class).get(0).setSelected(move);
        });
        close(location, "OK");
        click(wizard, "Finish");
    }

    @Test
    public void aReportOutsideTheWebAppIsCopiedOrMovedIntoIt() throws Exception {
        file("webapp/reports").mkdir();
        open("webapp/index.jsp");
        deploy("reports", false);
        assertTrue(file("webapp/reports/Sales.rpt").exists());
        assertTrue(file("designs/Sales.rpt").exists());
        // When the report is copied into reports, the original stays and the tag names the report
        // by its path below the web app.
        assertTrue(read(file("webapp/index.jsp")).contains("<crviewer:report reportName=\"reports/Sales.rpt\" />"));

        // With no folder chosen the report goes to the top of webapp, and moving it removes the
        // original.
        deploy(null, true);
        assertTrue(file("webapp/Sales.rpt").exists());
        assertFalse(file("designs/Sales.rpt").exists());
    }

    @Test
    public void locationPanelGivesTheChosenFolderBelowTheTopOne() throws Exception {
        File root = temp.newFolder("root");
        new File(root, "a/b").mkdirs();
        ReportLocationPanel panel = new ReportLocationPanel(root.getPath());
        panel.build();
        // Nothing is chosen yet, so the path is empty. Choosing b then gives a/b, joined with a
        // forward slash.
        assertEquals("", panel.getRelativePath());
        select(all(panel, JTree.class).get(0), "b");
        assertEquals("a/b", panel.getRelativePath());
    }

    @Test
    public void prepareLeavesOnlyTheChangedValues() {
        ViewerCodeGenerator generator = new JspViewerCodeGenerator();
        ArrayList properties = generator.getProperties();
        IProperty viewer = (IProperty) properties.get(0);
        // Index 1 of the first property group is changed to false.
        viewer.setValue(1, "false");
        generator.prepareProperties(properties, null);
        // Only the one changed entry, displayToolbar, survives prepareProperties, and the
        // untouched second group is left empty.
        assertEquals(1, viewer.getCount());
        assertEquals("displayToolbar", viewer.getName(0));
        assertEquals(0, ((IProperty) properties.get(1)).getCount());
    }

    @Test
    public void reportFiltersTakeReportFilesOnly() {
        ReportFileFilter files = new ReportFileFilter();
        // Folders are accepted, and files only if they end in .rpt in any case. A name with no
        // extension is refused.
        assertTrue(files.accept(temp.getRoot()));
        assertTrue(files.accept(new File("x.RPT")));
        assertFalse(files.accept(new File("x.txt")));
        assertFalse(files.accept(new File("x")));
        ReportUrlFilter urls = new ReportUrlFilter();
        // Unlike the File filter, the Url filter is case-sensitive, so x.RPT is refused. A null
        // Url gives false.
        assertTrue(urls.accept(new Url("file", "x.rpt")));
        assertFalse(urls.accept(new Url("file", "x.RPT")));
        assertFalse(urls.accept(null));
    }
}
