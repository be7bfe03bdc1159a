/*
 * A two-value mapping function whose inputs and result may be null.
 */
package reactive

/**
 * Maps two values of two streams to one, as RxJava's BiFunction does. RxJava's own type takes no
 * null, so this one is handed to RxJava as a method reference.
 */
interface PairMapper {
    fun apply(t: Any?, u: Any?): Any?
}
