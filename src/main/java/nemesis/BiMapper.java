/*
 * Function of two arguments returning an Object, usable as a Kotlin function type.
 */
package nemesis;

public interface BiMapper extends kotlin.Function<Object> {
    Object invoke(Object first, Object second);
}
