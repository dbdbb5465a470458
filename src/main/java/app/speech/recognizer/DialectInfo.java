/*
 * Pairs a dialect's display name with the type key that DialectManager saves and matches.
 */
package app.speech.recognizer;

public class DialectInfo {
    public String name;
    public String type;

    public DialectInfo(String name, String nameType, String type) {
        this.name = name;
        this.type = type;
    }
}
