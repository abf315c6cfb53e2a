package com.borland.jbuilder.server;

/** Stands in for JBuilder's JspServletService: only the servlet and JSP spec levels a kit requires. */
public class JspServletService {
    public static class ServletSpecFeature extends ServerLibKit.Feature {
    }

    public static class JspSpecFeature extends ServerLibKit.Feature {
    }

    public static class Feature {
        public static final ServletSpecFeature SERVLET_2_2 = new ServletSpecFeature();
        public static final JspSpecFeature JSP_1_1 = new JspSpecFeature();
    }
}
