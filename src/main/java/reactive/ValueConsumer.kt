/*
 * A one-value callback whose value may be null.
 */
package reactive

/**
 * Takes a value from a stream, as RxJava's Consumer does. RxJava's own type takes no null, so this
 * one is handed to RxJava as a method reference.
 */
interface ValueConsumer {
    fun accept(value: Any?)
}
