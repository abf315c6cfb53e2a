package com.borland.primetime.node;

/** Stands in for JBuilder's DuplicateNodeException: the project already has a node for that file. */
public class DuplicateNodeException extends Exception {
}
