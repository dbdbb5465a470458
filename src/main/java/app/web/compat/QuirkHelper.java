/*
 * Lazily creates and returns one shared QuirkHelper instance, which holds no state.
 */
package app.web.compat;

public class QuirkHelper {
  public static QuirkHelper instance;

  public static QuirkHelper getInstance() {
    if (instance == null) {
      synchronized (QuirkHelper.class) {
        if (instance == null) {
          instance = new QuirkHelper();
        }
      }
    }

    return instance;
  }
}
