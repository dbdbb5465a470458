package app.speech.recognizer;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Format fields read from the header of a WAV (RIFF) file.
 */
public class WavHeader {
    public int numChannels;

    /**
     * Reads the "fmt " chunk of the file; a file without one leaves numChannels at 0.
     */
    public WavHeader(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            byte[] id = new byte[4];
            file.seek(12);
            while (file.getFilePointer() + 8 <= file.length()) {
                file.readFully(id);
                int size = Integer.reverseBytes(file.readInt());
                if (id[0] == 'f' && id[1] == 'm' && id[2] == 't' && id[3] == ' ') {
                    file.skipBytes(2);
                    numChannels = Short.reverseBytes(file.readShort());
                    return;
                }
                file.seek(file.getFilePointer() + size + (size & 1));
            }
        } finally {
            file.close();
        }
    }
}
