/*
 * Serializable holder of one public text string set by the constructor.
 */
package app.circle.model;

import java.io.Serializable;

/** 文本对象 */
public class TextHolder implements Serializable {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
