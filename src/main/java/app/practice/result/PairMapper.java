/*
 * Rx mapping step that turns each emitted string into a pair of the given pair's first element and
 * that string.
 */
package app.practice.result;

import android.util.Pair;

import io.reactivex.functions.Function;

public class PairMapper implements Function<String, Pair<String, String>> {
    public final Pair<String, String> pair;

    public PairMapper(Object obj, Pair<String, String> pair) {
        this.pair = pair;
    }

    @Override
    public Pair<String, String> apply(String s) throws Exception {
        return new Pair<>(pair.first, s);
    }

}
