package com.dranetor.integration.jbuilder.report;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.CommonParamWrapper;
import com.borland.jbuilder.enterprise.descriptor.web.wrapper.ContextParamWrapper;
import com.borland.jbuilder.enterprise.descriptor.web.wrapper.ServletWrapper;
import com.borland.jbuilder.enterprise.descriptor.web.wrapper.TagLibWrapper;
import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.enterprise.module.ModuleCleanPropertyGroup;
import com.borland.jbuilder.enterprise.module.ModuleNode;
import com.borland.jbuilder.enterprise.module.ModulePropertyGroup;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.html.TaglibPrefixMap;
import com.borland.jbuilder.node.html.TaglibUriTldResolver;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.wizard.archive.ContentPropertyGroup;
import com.borland.jbuilder.wizard.archive.ContentRule;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.xmt.model.XmtNode;
import com.dranetor.integration.report.viewer.IIDEAdaptor;
import com.dranetor.integration.report.viewer.InsertLocation;
import com.dranetor.integration.report.viewer.MethodInfo;
import com.dranetor.integration.report.viewer.ParameterInfo;
import com.dranetor.integration.report.viewer.TagAttribute;
import com.dranetor.integration.report.viewer.TagText;
import com.dranetor.integration.report.viewer.TagType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * JBuilder side of IIDEAdaptor. It edits the active project's libraries, the active web module's
 * files and descriptors, and the text or Java source in the active editor.
 */
public class ReportIdeAdaptor implements IIDEAdaptor
{
    /**
     * Matched by exact, case-sensitive name against the project's required path sets.
     */
    private static final String thirdPartyEngineName = "Crystal Reports Engine 10 Third Party";

    /**
     * Name of the "thirdparty" directory.
     */
    public static final String thirdPartyDirName = "thirdparty";

    /**
     * Name of the sub-directory under the third-party directory into which the
     * integration is installed.
     */
    public static final String integrationDirName = "/crystal-reports-10";

    // the currently selected project in JBuilder
    private JBProject project = null;

    // the JBuilder browser that was passed into this object
    private Browser browser = null;

    // the web module node that has been set explicitly rather than
    // inferred from the current file selection
    private WebModuleNode webModule = null;

    public ReportIdeAdaptor()
    {
    }

    /**
     * Sets the reference to the JBuilder IDE.
     * @param b the JBuilder browser
     */
    public void setBrowser(Browser b)
    {
        browser = b;
        // The project is captured once here and does not follow later project switches. Methods
        // guarded by project != null do nothing until a JBProject is active at this call.
        project = findActiveProject(b);
    }

    /**
     * Adds the viewer kit to the active web module and the third-party
     * engine library to the Required library list of the current project.
     *
     * @param libName not used
     */
    public void addLibraries(String libName)
    {
        if (project != null)
        {
        	// First, ensure that the tag-libs are in the web module Kit Libraries.
        	String[] kitArray = new String[1];
        	kitArray[0] = ReportTagLibKit.LIB_ID;
        	WebModuleUtils.addKits(getActiveWebModuleNode(),kitArray);
        	
            // Get all library entries in the IDE
            PathSet[] requiredPathEntries = project.getPaths().getRequired();

            // Does the project already have the library set we're trying to add?
            // pathsets
            boolean found = false;
            // When the set is missing, newArrayCount stays at the current length. toArray then
            // returns a new, larger array: 3 existing entries become 4.
            int newArrayCount = requiredPathEntries.length;

            // search for the target path set name
            for (int i = 0; i < requiredPathEntries.length; i++)
            {
                if (requiredPathEntries[i].getName().equals(thirdPartyEngineName))
                {
                    found = true;
                    newArrayCount++;
                    break;
                }
            }

            // path set not found? then add new
            if (! found)
            {
                ArrayList newPathSetArrayList = new ArrayList (newArrayCount);
                for (int i = 0; i < requiredPathEntries.length; i++)
                {
                    newPathSetArrayList.add (requiredPathEntries[i]);
                }
                newPathSetArrayList.add (new PathSet(thirdPartyEngineName));
                PathSet[] newPathSetArray = (PathSet[])
                                            newPathSetArrayList.toArray(new PathSet[newArrayCount]);
                // Replaces the whole required list; existing entries keep their order and the
                // engine set is appended last.
                project.getPaths().setRequired(newPathSetArray);
            }
        }
    }

    /**
     * Copies a Tag Library Descriptor (TLD) into the descriptors
     * directory of the active web module.
     *
     * If there is no active web module, this method will do nothing.
     *
     * @param pluginName path to the plug-in
     * @param tldFileName TLD to add
     */
    public void addTagLibraryDescriptor(String pluginName, String tldFileName)
    {
        // Plain concatenation, so pluginName must already end with a separator.
        File src = new File(pluginName + tldFileName);
        File dest = null;

        ModuleNode moduleNode = getActiveWebModuleNode();
        if (moduleNode != null)
        {
            String destPath =
                moduleNode.getDescriptorsDirectoryUrl().getFullName();

            dest = new File(destPath + File.separator + tldFileName);
            // With true as the last argument, an existing destination file is deleted and
            // overwritten.
            copyRecursive(src,dest,true);
        }
    }

    /**
     * Adds the required clean rules for the web app.
     */
    private void addCleanRules()
    {
        WebModuleNode webAppNode = getActiveWebModuleNode();
        ContentRule[] cleanRules = ModuleCleanPropertyGroup.readCleanRules(webAppNode);
        // Copied into an ArrayList because the list from Arrays.asList cannot grow.
        ArrayList combinedCleanRules = new ArrayList(Arrays.asList(cleanRules));

        ContentRule rule = new ContentRule("**/*.rpt", false);
        // Each rule is added only if no equal rule exists, so repeated setup does not duplicate
        // entries.
        if (!combinedCleanRules.contains(rule))
        {
            combinedCleanRules.add(rule);
        }

        rule = new ContentRule("/WEB-INF/classes/log4j.properties", false);
        if (!combinedCleanRules.contains(rule))
        {
            combinedCleanRules.add(rule);
        }

        rule = new ContentRule("/WEB-INF/crystal-tags-reportviewer.tld", false);
        if (!combinedCleanRules.contains(rule))
        {
            combinedCleanRules.add(rule);
        }

        rule = new ContentRule("/WEB-INF/classes/CrystalReportEngine-config.xml", false);
        if (!combinedCleanRules.contains(rule))
        {
            combinedCleanRules.add(rule);
        }

        rule = new ContentRule("crystalreportviewers10/**/*.*", false);
        if (!combinedCleanRules.contains(rule))
        {
            combinedCleanRules.add(rule);
        }

        cleanRules = (ContentRule[])
                       combinedCleanRules.toArray(new ContentRule[combinedCleanRules.size()]);
        // The rules are written back even when nothing was added.
        ModuleCleanPropertyGroup.writeCleanRules(webAppNode, cleanRules);
    }

    /**
     * Includes the given extension in the list of extensions that should be
     * included when the web module is built.
     */
    private void addExtension(String ext)
    {
        WebModuleNode webAppNode = getActiveWebModuleNode();
        Set extensions = ModulePropertyGroup.getExtensions(webAppNode);
        // A null extension set leaves the module unchanged; setExtensions runs only when something
        // was added.
        if (extensions != null)
        {
            if (! extensions.contains(ext))
            {
                extensions.add(ext);
                ModulePropertyGroup.setExtensions(webAppNode, extensions);
            }
        }
    }

    /**
     * Performs additional configuration on the active web app.
     */
    public void doExtraWebAppSetup()
    {
        // add our clean rules
        addCleanRules();

        // add the extensions to include in the web module
        addExtension("rpt");
        addExtension("properties");
        addExtension("cab");
        addExtension("xpi");

        ModulePropertyGroup.setDescriptorsDirectoryIncluded(getActiveWebModuleNode(),true);
    }

    /**
     * Copies the specified file into the destinationDir of the active web module.
     * The log4j and engine configuration files, once copied, also get a content rule.
     *
     * @param pluginName Path to the plug-in.
     * @param fileName "whatever.jar" - just the file name with extension.
     * @param destinationDir "/WEB-INF/lib/" - where to put the file. Include trailing slash.
     */
    public void addFileToWebApp(String pluginName, String fileName, String destinationDir)
    {
        if (project != null)
        {
            File src = new File(pluginName + fileName);

            WebModuleNode webAppNode = this.getActiveWebModuleNode();
            if (webAppNode != null)
            {
                String destPath = webAppNode.getModuleDirectoryUrl().getFullName();
                // destinationDir is appended after a separator; java.io.File collapses the
                // resulting double slash. mkdir creates only the last level, so a missing parent
                // makes the copy fail.
                File dest = new File(destPath + File.separator + destinationDir);
                dest.mkdir();

                File destinationFile = new File(dest, fileName);
                boolean copied = copyRecursive(src,destinationFile,true);

                // Only these two file names get a content rule, and only after a successful copy.
                if (copied && (fileName.equals("log4j.properties")
                    || fileName.equals("CrystalReportEngine-config.xml")))
                {
                    addContentRule(destinationFile, webAppNode);
                }
            }
        }
    }

    /**
     * Adds a content rule for the specified File based on the url.
     *
     * @param destinationFile the file to add a rule for
     * @param node the web module to add the rule to
     */
    private void addContentRule(File destinationFile, WebModuleNode node)
    {
        ContentRule rule = new ContentRule(new Url(destinationFile),
                                           destinationFile.getName());
        ContentRule[] rules = ContentPropertyGroup.readContentRules(node);
        ArrayList rulesList = new ArrayList(Arrays.asList(rules));
        if (!rulesList.contains(rule))
        {
            rulesList.add(rule);
            rules = (ContentRule[]) rulesList.toArray(new ContentRule[rulesList.size()]);
            ContentPropertyGroup.writeContentRules(node, rules);
        }
    }

    /**
     * Adds the files contained in the specified directory to the active web app.
     *
     * @param pluginName Path to the plug-in that contains the directory.
     * @param directoryName Name of the dir containing the files to copy.
     */
    public void addDirectoryToWebApp(String pluginName, String directoryName)
    {
        if (project != null)
        {
            File src = new File(pluginName + directoryName);
            File dest = null;

            ModuleNode moduleNode = getActiveWebModuleNode();
            if (moduleNode != null)
            {
                String destPath = moduleNode.getModuleDirectoryUrl().getFullName();
                dest = new File(destPath + File.separator + directoryName);
                // An existing non-empty directory cannot be deleted, so its files are overwritten
                // one by one. Files with no counterpart in src stay in place.
                copyRecursive(src,dest,true);
            }
        }
    }

    /**
     * Recursively copies everything from src to dest.
     * If deleteSrc is true, an existing destination is deleted before copying;
     * otherwise an existing destination is left untouched.
     * A file that fails to copy is deleted again.
     *
     * @return false when a file could not be copied
     */
    private boolean copyRecursive(File src, File dest, boolean deleteSrc)
    {
        // A missing src copies nothing and still returns true. With the flag false, an existing
        // dest also returns true untouched.
        boolean copied = true;
        try
        {
            if (src.exists())
            {
                if (dest.exists())
                {
                    if (deleteSrc)
                    {
                        dest.delete();
                    } else
                    {
                        return true;
                    }
                }

               if (src.isDirectory())
               {
                    dest.mkdirs();
                    File[] files = src.listFiles();
                    for (int i=0; i < files.length; i++)
                    {
                        File nextFile = new File(dest.getAbsolutePath() + File.separator + files[i].getName());
                        // The recursive call comes first so every child is still attempted after a
                        // failure; with copied first, && would skip the rest.
                        copied = copyRecursive(files[i],nextFile,deleteSrc) && copied;
                    }
                } else
                {
                    dest.createNewFile();

                    BufferedInputStream fis  = new BufferedInputStream(new FileInputStream(src));
                    try
                    {
                        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(dest));
                        try
                        {
                            // read may fill only part of the buffer, so only i bytes are written;
                            // -1 marks end of file.
                            byte[] buf = new byte[2048];
                            int i;
                            while ((i = fis.read(buf)) != -1)
                            {
                                fos.write(buf, 0, i);
                            }
                        }
                        finally
                        {
                            // Nested finally blocks close the output before the input, each even
                            // when copying throws.
                            fos.close();
                        }
                    }
                    finally
                    {
                        fis.close();
                    }
                }
            }
        } catch (IOException ioe)
        {
            System.err.println(ioe.getMessage());
            // Removes a partly written file; a directory is only removed if it is empty.
            dest.delete();
            copied = false;
        }
        return copied;
    }

    /**
     * Inserts the HTML text for the provided TagText object into
     * the Browser's active text editor at the specified location.
     *
     * @param location where to insert the tag
     * @param tag the tag to insert
     *
     */
    public void insertTagInActiveFile(final InsertLocation location,
                                      final TagText tag)
    {
        if (tag != null)
        {
            // Only directives are checked for duplicates; other tags are inserted every time.
            if (tag.getType()==TagType.DIRECTIVE)
            {
                // if this is a directive then don't insert it if we have already
                if (hasTagInActiveFile(tag))
                    return;
            }

            final String tagText = buildTagText(tag);
            final EditorPane editor = getActiveTextEditor();
            if ((editor!=null) && (tagText!=null))
            {
                // TOP inserts at 0 and moves the caret by the tag length so it stays on the same
                // text: caret 40 and a 25-char tag give 65. CARET leaves it just after the
                // inserted text. Any other location inserts at 0 without moving the caret.
                int caretPosition = editor.getCaretPosition();

                int insertionPoint = 0;
                int selectionEnd = caretPosition;

                if (location==InsertLocation.TOP)
                {
                    // put the tag at the very beginning of the file
                    insertionPoint = 0;
                    selectionEnd = caretPosition + tagText.length();
                }
                else if (location==InsertLocation.CARET)
                {
                    insertionPoint = caretPosition;
                    selectionEnd = caretPosition + tagText.length();
                }

                // insert the text
                editor.insertAt(insertionPoint,tagText);

                // move the caret past the inserted text
                editor.setCaretPosition(selectionEnd);
            }
        }
    }

    /**
     * Returns true if the specified tag is already present in the
     * active file.
     *
     * @param tag the tag information
     * @return true if the tag is present
     */
    private boolean hasTagInActiveFile(TagText tag)
    {
        boolean hasTag = false;

        if (tag!=null)
        {
            if (browser!=null)
            {
                Node node = browser.getActiveNode();

                String tagName = tag.getName();
                // Only taglib and page directives are checked; any other name reports false, so
                // the tag gets inserted.
                if ("taglib".equals(tagName))
                {
                    hasTag = isTaglibDeclared(tag,node);
                }
                else if ("page".equals(tagName))
                {
                    // perform a search in the file
                    // for the tag's search text
                    hasTag = fileContainsTag(tag,node);
                }
            }
        }

        return hasTag;
    }

    /**
     * Returns true if the node passed in is a FileNode and
     * the specified tag is already present on one line of the file.
     * Ignores spaces and case in the file and tag text.
     *
     * @param node the node to search
     * @return true if the tag was found
     */
    private boolean fileContainsTag(TagText tag, Node node)
    {
        boolean contains = false;

        if (tag != null)
        {
            if (node instanceof FileNode)
            {
                BufferedReader fileReader = null;
                try
                {
                    // get the file image but throw out spaces
                    // and pay no attention to the case
                    String tagText = buildTagText(tag);

                    InputStream inStream      = ((FileNode)node).getInputStream();
                    fileReader = new BufferedReader(new InputStreamReader(inStream));
                    if ((fileReader!=null) && (tagText!=null))
                    {
                        // Built text is a directive ending in "%>\r\n"; stripSpaces trims the CR
                        // LF, so the match text ends in "%>". The search is line by line, so a tag
                        // spread over several lines is never found.
                        String matchText = stripSpaces(tagText).toUpperCase(); // case insensitive!!
                        // read the lines from the file and strip out the spaces and case
                        // check if the match text is already in the line - this is not foolproof
                        // since the text could be in another directive but we'll keep it simple
                        String thisLine = fileReader.readLine();
                        while (thisLine != null)
                        {
                            String thisRawText = stripSpaces(thisLine);
                            String thisMatchText = thisRawText.toUpperCase();
                            int matchPos = thisMatchText.indexOf(matchText);
                            if (matchPos>=0)
                            {
                                contains = true;
                                break;
                            }

                            thisLine = fileReader.readLine();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    contains = false;
                }
                finally
                {
                    try
                    {
                        if (fileReader != null)
                        {
                            fileReader.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return contains;
    }

    /**
     * Trims the source string and returns a new String object
     * with no spaces. Will return null if the source is null.
     *
     * @param s the source String
     * @return a new String with all spaces removed
     */
    private static String stripSpaces(String s)
    {
        String newString = null;

        if (s!=null)
        {
            // trim drops all leading and trailing whitespace and control characters; inside the
            // text only ' ' is removed, so tabs remain. " <%@ page a=\"1\" %>\r\n" becomes
            // "<%@pagea=\"1\"%>".
            s = s.trim();
            int len = s.length();
            StringBuffer buf = new StringBuffer(len);
            for (int i=0;i<len;i++)
            {
                if (s.charAt(i)!=' ')
                {
                    buf.append(s.charAt(i));
                }
            }
            newString = buf.toString();
        }

        return newString;
    }

    /**
     * Returns true if the node passed in is a JspFileNode and
     * the taglib declaration is already present in the file.
     *
     * @param node the node to check
     * @return true if the taglib prefix is declared
     */
    private boolean isTaglibDeclared(TagText tag, Node node)
    {
        // Compares the prefix only, not the uri. A tag without a prefix attribute always gives
        // false.
        boolean contains = false;

        String prefix = getTagPrefix(tag);

        if (prefix!=null)
        {
            if (node instanceof JspFileNode)
            {
                TaglibPrefixMap prefixMap = ((JspFileNode)node).getTaglibPrefixMap();
                if (prefixMap!=null)
                {
                    Map map = prefixMap.getMap();
                    if (map!=null)
                    {
                        if (map.containsKey(prefix))
                        {
                            contains = true;
                        }
                    }
                }
            }
        }

        return contains;
    }

    /**
     * Attempts to extract the prefix value by searching for
     * the "prefix" attribute.
     *
     * @param tag the tag to search
     * @return the prefix value or null if none found
     */
    private String getTagPrefix(TagText tag)
    {
        String prefix = null;

        if (tag!=null)
        {
            int attribCount = tag.getAttributeCount();
            for (int i=0;i<attribCount;++i)
            {
                TagAttribute attrib = tag.getAttribute(i);
                if (attrib!=null)
                {
                    String attrName = attrib.getName();
                    // The attribute name must equal "prefix" exactly; the first match wins.
                    if ((attrName!=null) && attrName.equals("prefix"))
                    {
                        prefix = attrib.getValue();
                        break;
                    }
                }
            }
        }

        return prefix;
    }

    /**
     * Returns a string of html that represents the tag, the tag's
     * children and their associated attributes.
     *
     * @param tag the tag to build the text for
     * @return the text string or null if the tag is null
     */
    private String buildTagText(TagText tag)
    {
        String tagText = null;

        if (tag!=null)
        {
            final StringBuffer buffer = new StringBuffer(200);
            final boolean isDirective = tag.getType()==TagType.DIRECTIVE;

            // open tag
            buffer.append("<");

            // produces: <%@
            if (isDirective)
                buffer.append("%@ ");

            // add the tag name
            buffer.append(tag.getName());
            // A space always follows the name and each attribute. A taglib directive gives <%@
            // taglib uri="u" prefix="p" %> plus CR LF; a childless plain tag gives <name a="b" />.
            // A null value leaves a bare attribute name.
            buffer.append(" ");

            // add any attributes - add a space between attributes
            int attribCount = tag.getAttributeCount();
            for (int i=0;i<attribCount;++i)
            {
                // get an attribute and print it
                TagAttribute attrib = tag.getAttribute(i);
                if (attrib!=null)
                {
                    // add the attribute name
                    buffer.append(attrib.getName());

                    String attrValue = attrib.getValue();
                    // add the equals and opening quote
                    if (attrValue!=null)
                    {
                        buffer.append("=\"");
                        // add the attribute value
                        buffer.append(attrValue);
                        // close the attribute value with a trailing quote
                        buffer.append("\"");
                    }
                    // add a space
                    buffer.append(" ");
                }
            }
            // close the open tag
            // if there are children then add a right brace ">" otherwise
            // if this is a directive, close it with "%>"
            // if this is not a directive but we have no children, then close with "/>"
            if (tag.getChildCount()>0)
            {
                buffer.append(">");

                // process the children
                int childCount = tag.getChildCount();
                for (int i=0;i<childCount;++i)
                {
                    TagText child = tag.getChild(i);
                    if (child!=null)
                    {
                        // Each child starts on a new CR LF line, and the end tag goes on its own
                        // line.
                        String childText = buildTagText(child);
                        // add a cr and lf to the tag text
                        buffer.append("\r\n");
                        buffer.append(childText);
                    }
                }

                // write the end tag
                buffer.append("\r\n</");
                buffer.append(tag.getName());
                buffer.append(">");

            } else if (isDirective)
            {
                // Reached only without children; a directive that has children gets a </name> end
                // tag instead of %>.
                buffer.append("%>\r\n");
            } else
            {
                buffer.append("/>");
            }

            tagText = buffer.toString();
        }

        return tagText;
    }

    /**
     * Returns a reference to the Browser's active text editor
     * or null if not found.
     *
     * @return the EditorPane for the Browser's active text editor
     */
    private EditorPane getActiveTextEditor()
    {
        EditorPane activeEditor = null;

        if (browser!=null)
        {
            Node activeNode = browser.getActiveNode();
            if (activeNode!=null)
            {
                NodeViewer nodeViewer = browser.getActiveViewer(activeNode);
                if (nodeViewer instanceof TextNodeViewer)
                {
                    activeEditor = ((TextNodeViewer)nodeViewer).getEditor();
                }
            }
        }

        return activeEditor;
    }

    /**
     * Adds a <context-param> to the deployment descriptor for the current
     * web node if it does not already exist as defined by the name argument.
     * If it does exist, it will *not* overwrite it.
    *
    * <PRE>
    * <context-param>
    *   <param-name>paramName</param-name>
    *   <param-value>paramValue</param-value>
    * </context-param>
    * </PRE>
    *
    * @param paramName the name of the parameter
    * @param paramValue the value for the parameter
    */
    public void addContextParamToDeploymentDescriptor(String paramName,
                                                      String paramValue)
    {
        if (paramName!=null)
        {
            WebModuleNode webNode = getActiveWebModuleNode();
            if (webNode!=null)
            {
                WebAppWrapper wrapper = webNode.getWebAppWrapper();
                if (wrapper!=null)
                {
                    // does it already exist?
                    Collection contextParamNodes = wrapper.getContextParamNodes();
                    if (contextParamNodes!=null)
                    {
                        Iterator paramsIter = contextParamNodes.iterator();
                        while ((paramsIter!=null) && paramsIter.hasNext())
                        {
                            XmtNode node = (XmtNode) paramsIter.next();
                            CommonParamWrapper paramWrapper = new ContextParamWrapper(node);
                            if (paramWrapper!=null)
                            {
                                String name = paramWrapper.getName("");
                                // A match on name alone returns at once; the existing value is
                                // kept even if it differs.
                                if (paramName.equals(name))
                                {
                                    // already exists - just return
                                    return;
                                }
                            }
                        }
                    }
                    // add the entry
                    wrapper.addContextParam(webNode,browser,paramName,paramValue);
                    // update
                    webNode.updateDescriptorsFromModel(true,browser);
                }
            }
        }
    }

    /**
     * Adds a <taglib> definition to the deployment descriptor so that
     * the IDE will recognize JSP tags. The uri and tld arguments are
     * inserted into the corresponding nodes.
     *
    * <PRE>
    *   <taglib>
    *      <taglib-uri>uri</taglib-uri>
    *      <taglib-location>location</taglib-location>
    *   </taglib>
    * </PRE>
     *
     * @param uri the uri to insert into the descriptor
     * @param tld the tld path to insert into the descriptor
     */
    public void addTagLibraryToDeploymentDescriptor(String uri,String tld)
    {
        WebModuleNode node = getActiveWebModuleNode();
        if (node!=null)
        {
            WebAppWrapper wrapper = node.getWebAppWrapper();
            if (wrapper!=null)
            {
                // does the taglib map already contain this uri?
                TaglibUriTldResolver tldResolver = node.getTaglibResolver();
                if (tldResolver!=null)
                {
                    Map tldMap = tldResolver.getMap();
                    // Only the uri is compared; an existing mapping to a different tld is kept.
                    if ((tldMap!=null) && tldMap.containsKey(uri))
                    {
                        // it already contains the mapping - just return
                        return;
                    }
                }
                // add the tag lib info
                TagLibWrapper tlWrapper = wrapper.addTagLib(node,browser);
                tlWrapper.setUri(uri);
                tlWrapper.setLocation(tld);
                // update
                node.updateDescriptorsFromModel(true,browser);
            }
        }
    }


    /**
     * Refresh the project if necessary to ensure that any
     * new additions appear in the IDE.
     */
    public void finished()
    {
        if (project != null) project.refresh();
    }

    /*
     * HELPER FUNCTIONS
     */

    /**
     * Returns the currently active JBProject or null if not found.
     * @param browser the JBuilder browser
     * @return the active JBProject or null
     */
    private JBProject findActiveProject(Browser browser)
    {
        JBProject jbProject = null;

        if (browser!= null)
        {
            Project activeProject = browser.getActiveProject();
            if (activeProject instanceof JBProject)
            {
                jbProject = (JBProject)activeProject;
            }
        }

        return jbProject;
    }

    /**
     * Returns the JBuilder web application node or null if
     * there is no active web module.
     *
     * @return the JBuilder WebApp Node
     */
    private WebModuleNode getActiveWebModuleNode()
    {
        WebModuleNode node = null;

        // if the web module has already been set explicitly then use
        // that one otherwise do the scanning business to guess a valid one
        if (webModule != null)
        {
            node = webModule;
        } else
        {
            if (browser != null)
            {
                Node activeNode = browser.getActiveNode();

                if ((activeNode instanceof JspFileNode))
                {
                    // simply get the web module node based on the location of the .jsp file
                    final JspFileNode jspFileNode  = (JspFileNode)activeNode;
                    final Url jspUrl = jspFileNode.getUrl();
                    node = WebModuleUtils.getWebModuleNode(browser.getActiveProject(), jspUrl);

                } else
                {
                    // search the JBuilder Web Modules for a match to the active node
                    WebModuleNode[] webModuleNodes = WebModuleUtils.getWebModuleNodes(browser.getActiveProject());
                    // Stops at the first module with a matching servlet, so module order decides
                    // between duplicates.
                    for (int i=0;(i<webModuleNodes.length) && (node==null);i++)
                    {
                        WebModuleNode tmpNode = webModuleNodes[i];

                        // is the active node one of the web module's servlets?
                        if (isServletNode(tmpNode,activeNode))
                        {
                            // if we have a match then we have our node
                            // and don't need to continue searching
                            node = tmpNode;
                        }
                    }
                }
            }
        }

        return node;
    }

    public void setWebModule(WebModuleNode node) { webModule = node; }

    /**
     * Returns true if the active node is a file whose name (without a ".java"
     * extension) is one of the indicated web module's servlets.
     *
     * @param webModule the JBuilder web module node to check against
     * @param activeNode the active node in the browser
     * @return true if a matching servlet was found
     */
    private boolean isServletNode(WebModuleNode webModule, Node activeNode)
    {
        ServletWrapper srv = null;

        if (activeNode instanceof FileNode)
        {
            String name = ((FileNode) activeNode).getUrl().getName().toLowerCase();
            if (name.endsWith(".java"))
            {
                // 5 is the length of ".java". The name was lowercased first, so "Foo.JAVA" is
                // looked up as "foo".
                name = name.substring(0, name.length() - 5);
            }
            srv = webModule.getWebAppWrapper().findServlet(name);
        }

        return (srv!=null);
    }

    /**
     * Returns the absolute path of the WEB-INF or META-INF directory
     * containing the deployment files for this web module.
     * @return the absolute path of the WEB-INF or META-INF directory
     */
    public String getWebInfDirectoryAbsolutePath()
    {
        String absPath = null;

        ModuleNode moduleNode = getActiveWebModuleNode();
        if (moduleNode!=null)
        {
            absPath = moduleNode.getDescriptorsDirectoryUrl().getFullName();
        }

        return (absPath);
    }

    /**
     * Returns the short name or context root of the web module.
     * This method will return null if there is no active web module.
     *
     * @return the context root for the owning web module
     */
    public String getCurrentWebAppContextPath()
    {
        String contextRoot = null;

        WebModuleNode webAppNode = this.getActiveWebModuleNode();
        if (webAppNode != null)
        {
            contextRoot = webAppNode.getContextRoot();
        }

        return contextRoot;
    }

    /**
     * Programatically adds an import statement to the source file of
     * the java file node selected within the browser.
     *
     * @param impName the import to add
     */
    public void addImportToJavaFile(String impName)
    {
        if (browser != null)
        {
            // Unlike the project field, the active project is looked up again on each call.
            JBProject jbProject = findActiveProject(browser);
            if (jbProject != null)
            {
                JotPackages jotPkg = jbProject.getJotPackages();
                Node activeNode = browser.getActiveNode();
                if ((jotPkg != null) && (activeNode instanceof JavaFileNode))
                {
                    Url url = ((JavaFileNode)activeNode).getUrl();
                    // find the Jot source file
                    final JotSourceFile sourceFile = jotPkg.getSourceFile(url);
                    if (sourceFile != null)
                    {
                        // we have a valid source file object so add the import
                        // to that source file
                        sourceFile.addImport(impName);
                        // Nothing reaches the file until the source is committed.
                        jotPkg.commit(sourceFile);
                    }
                }
            }
        }
    }

    /**
     *  Programatically adds a method to the first class in the active java file.
     */
    public void addMethodToJavaFile( MethodInfo info )
    {
        if (browser != null)
        {
            JBProject jbProject = findActiveProject(browser);
            if (jbProject != null)
            {
                JotPackages jotPkg = jbProject.getJotPackages();
                Node activeNode = browser.getActiveNode();
                if ((jotPkg != null) && (activeNode instanceof JavaFileNode))
                {
                    Url url = ((JavaFileNode)activeNode).getUrl();

                    // find the Jot source file and classes
                    final JotSourceFile sourceFile = jotPkg.getSourceFile(url);
                    JotClass[] classes = sourceFile != null ? sourceFile.getClasses() : null;
                    if ((classes != null) && (classes.length > 0))
                    {
                        // just use the first class in the file
                        JotType type = classes[0].getType();
                        if (type != null)
                        {
                            JotClassSource classSource = type.getJotClassSource();
                            if (classSource != null)
                            {
                                // add the method to the class's source
                                String retType = info.getReturnType();
                                String methodName = info.getMethodName();
                                JotMethodSource methodSource = classSource.addMethod
                                    ( null, false, retType, methodName );
                                methodSource.setModifiers( info.getModifiers() );

                                // add the parameters to the method
                                ArrayList params = info.getParameters();
                                // Parameters, exceptions and code lines must be non-null lists of
                                // ParameterInfo, String and String, or a cast fails.
                                for (int i=0;i<params.size();i++)
                                {
                                    ParameterInfo pInfo
                                        = (ParameterInfo) params.get(i);
                                    String paramType= pInfo.getType();
                                    String paramName = pInfo.getName();
                                    methodSource.addParameter(null,false,paramType,paramName);
                                }

                                // add the exceptions that can be thrown
                                ArrayList allExceptions = info.getExceptions();
                                for (int i=0;i<allExceptions.size();i++)
                                {
                                    String e = (String) allExceptions.get(i);
                                    methodSource.addThrowSpecifier(null,false,e);
                                }

                                // get the code block - this will be where we dump all lines
                                // of code to be inserted into the method
                                JotCodeBlock codeBlock = methodSource.getCodeBlock();
                                ArrayList codeLines = info.getCodeLines();
                                for (int i=0;i<codeLines.size();i++)
                                {
                                    // Each line becomes its own statement, in list order.
                                    codeBlock.addStatement(null,false,true,(String)codeLines.get(i));
                                }
                                // we are done with the method source
                                jotPkg.commit(sourceFile);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Third-party folder plus "/crystal-reports-10/"; the trailing slash lets callers append file
     * names directly.
     */
    public String getIntegrationHome()
    {
        Url thirdPartyFolder = PropertyManager.getThirdPartyUrl();

        StringBuffer sb = new StringBuffer(100);
        sb.append(thirdPartyFolder.getFullName());
        sb.append(ReportIdeAdaptor.integrationDirName);
        sb.append("/");

        return sb.toString();
    }
}
