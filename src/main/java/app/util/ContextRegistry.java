/*
 * Keeps one shared, mutable static list of Context objects.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

public class ContextRegistry {
    public static ArrayList<Context> contexts = new ArrayList();

}
