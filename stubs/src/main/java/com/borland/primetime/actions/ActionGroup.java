package com.borland.primetime.actions;

import java.util.ArrayList;

import javax.swing.Action;

/** Stands in for JBuilder's ActionGroup: the actions of one menu. */
public class ActionGroup {
    private ArrayList actions = new ArrayList();

    public void add(Action action) {
        actions.add(action);
    }

    public Action[] getActions() {
        return (Action[]) actions.toArray(new Action[actions.size()]);
    }
}
