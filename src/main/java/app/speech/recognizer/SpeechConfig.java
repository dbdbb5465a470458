package app.speech.recognizer;

import java.util.HashMap;

/**
 * Recognizer switch and key/value parameters passed to applyParams.
 */
public class SpeechConfig {
    public boolean enabled;
    public HashMap<String, String> params = new HashMap<>();
}
