/*
 * Lets an enum supply a number that JsonValueWriter writes in place of its name.
 */
package app.json;

public interface IntValued {
    int getNumber();
}
