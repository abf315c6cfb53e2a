/*
 * Runs the Insert Crystal Reports Viewer wizard on a JSP and on a servlet and checks the generated
 * text, the web.xml entries and the files copied into the web app. It also adds and removes the
 * viewer tag library kit on the web module. The static wizard and editor helpers are also used by
 * ViewerRulesTest. insertViewer first copies Sales.rpt into webapp, so the wizard goes straight to
 * its second page, and it turns the toolbar off so the generated code carries one changed setting.
 */
package com.dranetor.integration.jbuilder.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.paths.LibKitFactory;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.web.libkit.TldKitDef;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Dialog;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The viewer jobs: a viewer into a JSP, into a servlet, and the viewer tag library kit. */
public class ViewerJobsTest extends PluginTestCase {
    static final String TITLE = "Insert Crystal Reports Viewer";
    static final String TLD = "/WEB-INF/crystal-tags-reportviewer.tld";
    /**
     * The directive ends in CR LF, as the generated text is expected to.
     */
    static final String DIRECTIVE = "<%@ taglib uri=\"" + TLD + "\" prefix=\"crviewer\" %>\r\n";

    /** Starts the viewer wizard on the active file and fills its first page. */
    static Dialog wizard(Browser browser, String viewer, String report) throws Exception {
        // Field 0 takes the viewer name and field 1 the report path.
        Dialog wizard = opening(TITLE, () -> InsertViewerWizardAction.getAction().invokeWizard(browser));
        List<JTextField> fields = all(wizard, JTextField.class);
        edt(() -> {
            fields.get(0).setText(viewer);
            fields.get(1).setText(report);
        });
        return wizard;
    }

    static EditorPane editor(Browser browser) {
        // The active viewer is cast to TextNodeViewer, so the active node must be a text file.
        return ((TextNodeViewer) browser.getActiveViewer(browser.getActiveNode())).getEditor();
    }

    /** Runs the wizard with a report of the web app, the toolbar turned off on page 2. */
    private void insertViewer(String viewer) throws Exception {
        // The refresh makes the project see the copy before the wizard checks the report path.
        Files.copy(file("designs/Sales.rpt").toPath(), file("webapp/Sales.rpt").toPath());
        edt(() -> project.refresh());
        Dialog wizard = wizard(browser, viewer, file("webapp/Sales.rpt").getPath());
        click(wizard, "Next");
        // Row 1, column 1 of the property table on page 2 is the toolbar value. Setting it to the
        // text false is what puts displayToolbar false into the output.
        edt(() -> all(wizard, JTable.class).get(0).setValueAt("false", 1, 1));
        click(wizard, "Finish");
    }

    @Test
    public void viewerIsInsertedIntoAJspAndTheWebAppIsSetUp() throws Exception {
        open("webapp/index.jsp");
        String jsp = read(file("webapp/index.jsp"));
        // The caret goes just before </body>, where the viewer tag must land, while the directive
        // goes to the top.
        int caret = jsp.indexOf("</body>");
        edt(() -> editor(browser).setCaretPosition(caret));
        insertViewer("salesViewer");

        // The original text is split at the caret: the directive comes first, then the text up to
        // the caret, then the viewer tag, then the rest. The report name is given relative to the
        // web app.
        assertEquals(DIRECTIVE + jsp.substring(0, caret)
                + "<crviewer:viewer viewerName=\"salesViewer\" reportSourceType=\"reportingComponent\" displayToolbar=\"false\" >\r\n"
                + "<crviewer:report reportName=\"Sales.rpt\" />\r\n</crviewer:viewer>" + jsp.substring(caret), read(file("webapp/index.jsp")));
        // All whitespace is removed so the checks do not depend on how web.xml is formatted.
        String webXml = read(file("webapp/WEB-INF/web.xml")).replaceAll("\\s", "");
        assertTrue(webXml, webXml.contains("<context-param><param-name>crystal_image_uri</param-name><param-value>/webapp/crystalreportviewers10</param-value></context-param>"));
        assertTrue(webXml, webXml.contains("<taglib><taglib-uri>" + TLD + "</taglib-uri><taglib-location>" + TLD + "</taglib-location></taglib>"));
        // Each pair names an integration file and its copy under webapp, and the two must match
        // byte for byte.
        String[][] copies = {{"lib/taglib/crystal-tags-reportviewer.tld", "WEB-INF/crystal-tags-reportviewer.tld"},
            {"lib/log4j.properties", "WEB-INF/classes/log4j.properties"},
            {"lib/CrystalReportEngine-config.xml", "WEB-INF/classes/CrystalReportEngine-config.xml"},
            {"crystalreportviewers10/README.txt", "crystalreportviewers10/README.txt"}};
        for (String[] copy : copies) {
            assertArrayEquals(copy[1], Files.readAllBytes(INTEGRATION.toPath().resolve(copy[0])), Files.readAllBytes(file("webapp/" + copy[1]).toPath()));
        }
        // The project must also now require the engine library.
        assertTrue(Arrays.stream(project.getPaths().getRequired()).anyMatch(library -> library.getName().equals("Crystal Reports Engine 10 Third Party")));

        // A second run on the same page must not add another directive. Splitting on "<%@ taglib"
        // gives 2 pieces when it occurs exactly once.
        click(wizard(browser, "again", file("webapp/Sales.rpt").getPath()), "Finish");
        assertEquals(2, read(file("webapp/index.jsp")).split("<%@ taglib").length);
    }

    @Test
    public void viewerMethodIsAddedToAServlet() throws Exception {
        open("src/sample/SalesServlet.java");
        insertViewer("showSales");

        String java = read(file("src/sample/SalesServlet.java"));
        for (String type : new String[] {"com.crystaldecisions.report.web.viewer.CrystalReportViewer",
                "com.crystaldecisions.reports.reportengineinterface.JPEReportSourceFactory",
                "com.crystaldecisions.sdk.occa.report.reportsource.IReportSourceFactory2"}) {
            assertTrue(java, java.contains("\nimport " + type + ";\n"));
        }
        // The method is named after the viewer and added just before the class's closing brace.
        // With the toolbar off it gains setDisplayToolbar(false).
        assertTrue(java, java.contains("    public void showSales(HttpServletRequest request, HttpServletResponse response) throws Exception {\n"
                + "        IReportSourceFactory2 factory = new JPEReportSourceFactory();\n"
                + "        Object reportSource = factory.createReportSource(\"Sales.rpt\", request.getLocale());\n"
                + "        CrystalReportViewer viewer = new CrystalReportViewer();\n"
                + "        viewer.setReportSource(reportSource);\n"
                + "        viewer.setDisplayToolbar(false);\n"
                + "        viewer.processHttpRequest(request, response, getServletConfig().getServletContext(), null);\n"
                + "    }\n}"));
    }

    @Test
    public void tagKitIsAddedToAndRemovedFromTheWebModule() throws Exception {
        // The first node named webapp is taken as the web module.
        Node module = project.findNodes("webapp")[0];
        click(browser.getProjectView().createContextMenu(module), "Add Crystal Reports Viewer Tags 10");
        assertArrayEquals(Files.readAllBytes(INTEGRATION.toPath().resolve("lib/taglib/crystal-tags-reportviewer.tld")),
                Files.readAllBytes(file("webapp" + TLD).toPath()));
        assertTrue(read(file("webapp/WEB-INF/web.xml")).contains("<taglib-uri>" + TLD + "</taglib-uri>"));

        click(browser.getProjectView().createContextMenu(module), "Remove Crystal Reports Viewer Tags 10");
        // Removing the kit takes the taglib entry out again, leaving no <taglib> element.
        assertFalse(read(file("webapp/WEB-INF/web.xml")).contains("<taglib>"));
    }

    @Test
    public void tagKitReadsBackTheTldListItWrites() throws Exception {
        LibKitFactory factory = PathSetManager.getLibKitFactory(ReportTagLibKit.LIB_ID);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element written = document.createElement("library");
        Element again = document.createElement("library");
        ((ReportTagLibKit) factory.createLibKit(new PathSet(factory.getName()))).writeData(written);
        ReportTagLibKit fresh = (ReportTagLibKit) factory.createLibKit(new PathSet(factory.getName()));
        fresh.setTlds(new TldKitDef[0]);
        fresh.readData(written);
        fresh.writeData(again);
        // The defaults hold exactly one tld element, and writing after reading must give a
        // node-equal copy.
        assertEquals(1, written.getElementsByTagName("tld").getLength());
        assertTrue(written.isEqualNode(again));
    }
}
