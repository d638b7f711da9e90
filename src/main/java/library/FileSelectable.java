/*
 * Joins Selectable of T and SelectionAware into one interface without adding members.
 */
package library;

public interface FileSelectable<T> extends Selectable<T>, SelectionAware {
}
