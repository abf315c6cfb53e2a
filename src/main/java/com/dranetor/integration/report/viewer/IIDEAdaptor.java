package com.dranetor.integration.report.viewer;

/**
 * What the viewer code generators ask of the IDE that hosts them: the web
 * module to set up, the active file to insert the viewer into, and the
 * integration's install folder.
 */
public interface IIDEAdaptor
{
    /**
     * Adds the named library to the project.
     */
    public void addLibraries(String libName);

    /**
     * Copies a Tag Library Descriptor into the web module's WEB-INF directory.
     */
    public void addTagLibraryDescriptor(String pluginName, String tldFileName);

    /**
     * Performs additional configuration on the active web app.
     */
    public void doExtraWebAppSetup();

    /**
     * Copies a file into the destinationDir of the active web module.
     */
    public void addFileToWebApp(String pluginName, String fileName, String destinationDir);

    /**
     * Copies a directory into the active web module.
     */
    public void addDirectoryToWebApp(String pluginName, String directoryName);

    /**
     * Inserts the text of the tag into the active file at the location.
     */
    public void insertTagInActiveFile(InsertLocation location, TagText tag);

    /**
     * Adds a context-param to the web module's deployment descriptor.
     */
    public void addContextParamToDeploymentDescriptor(String paramName, String paramValue);

    /**
     * Adds a taglib to the web module's deployment descriptor.
     */
    public void addTagLibraryToDeploymentDescriptor(String uri, String tld);

    /**
     * Called when all changes are made.
     */
    public void finished();

    /**
     * Returns the absolute path of the web module's WEB-INF directory,
     * or null when there is no web module.
     */
    public String getWebInfDirectoryAbsolutePath();

    /**
     * Returns the context root of the web module, or null.
     */
    public String getCurrentWebAppContextPath();

    /**
     * Adds an import to the active java file.
     */
    public void addImportToJavaFile(String impName);

    /**
     * Adds a method to the first class of the active java file.
     */
    public void addMethodToJavaFile(MethodInfo info);

    /**
     * Returns the folder the integration is installed in, ending with "/".
     */
    public String getIntegrationHome();
}
