package app.params;

import android.os.Bundle;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;

public class Defaults {

    public static final int DEFAULT_VALUE = 0;

    /** Level of the usage tracking that the practice pages read; 0 = none. */
    public static int trackLevel = DEFAULT_VALUE;

    static {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        new SimpleDateFormat("yyyyMMdd");
        new Gson();
        new Bundle();
        new LinkedBlockingQueue<>();
    }
}
