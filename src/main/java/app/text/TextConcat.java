/*
 * Joins five values in order into a new StringBuilder, and a null value appends as the text null.
 */
package app.text;

public final class TextConcat {
    public static StringBuilder concat(String prefix, Long number, String middle, String text, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(middle).append(text).append(suffix);
    }
}
