package com.borland.jbuilder.jot;

import com.borland.primetime.node.FileNode;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stands in for JBuilder's JotSourceFile: the text of a .java file, with its imports and classes. */
public class JotSourceFile {
    private static final Pattern CLASS = Pattern.compile("\\bclass\\s+\\w+[^{]*\\{");
    private FileNode node;
    private StringBuffer text;
    private ArrayList methods = new ArrayList();

    JotSourceFile(FileNode node) throws Exception {
        this.node = node;
        this.text = new StringBuffer(new String(node.getBuffer().getContent()));
    }

    /** Adds the import after the last import, or the package statement, unless the file has it. */
    public void addImport(String name) {
        String line = "import " + name + ";\n";
        if (text.indexOf(line) >= 0) {
            return;
        }
        Matcher last = Pattern.compile("(?m)^(import|package)\\s[^;]*;[ \\t]*\\r?\\n").matcher(text);
        int at = 0;
        while (last.find()) {
            at = last.end();
        }
        text.insert(at, line);
    }

    public JotClass[] getClasses() {
        return CLASS.matcher(text).find() ? new JotClass[] {new JotClass(this)} : new JotClass[0];
    }

    void addMethod(JotMethodSource method) {
        methods.add(method);
    }

    /** Inserts the text before the closing brace of the first class. */
    private void insertInClass(String member) {
        Matcher header = CLASS.matcher(text);
        header.find();
        int depth = 1;
        int at = header.end();
        while (depth > 0) {
            char c = text.charAt(at++);
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
        }
        text.insert(at - 1, member);
    }

    void commit() {
        for (int i = 0; i < methods.size(); i++) {
            insertInClass(methods.get(i).toString());
        }
        methods.clear();
        try {
            node.getBuffer().setContent(text.toString().getBytes());
            node.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
