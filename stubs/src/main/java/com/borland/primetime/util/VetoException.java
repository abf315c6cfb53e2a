package com.borland.primetime.util;

/** Stands in for JBuilder's VetoException: thrown to refuse a step, such as a wizard's Next or Finish. */
public class VetoException extends Exception {
}
