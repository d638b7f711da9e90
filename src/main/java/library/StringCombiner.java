/*
 * Declares one operation that merges two strings into a single result.
 */
package library;

interface StringCombiner {
    String combine(String first, String second);

}
