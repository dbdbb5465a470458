/*
 * Plain mutable holder pairing an open file input stream with a read length and an offset.
 */
package app.speech.recognizer;

import java.io.FileInputStream;

public class AudioReadState {
    public FileInputStream stream;
    public int readLength;
    public int readOffset;
}
