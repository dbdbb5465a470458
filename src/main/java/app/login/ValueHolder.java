/*
 * Mutable box holding a single value of type T in a public field.
 */
package app.login;

public class ValueHolder<T> {
    public T value;

    public ValueHolder(T t) {
        this.value = t;
    }
}
