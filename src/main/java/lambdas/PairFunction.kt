package lambdas

/**
 * A Kotlin function of two values, under the name the callers use.
 */
typealias PairFunction = (Any?, Any?) -> Any?
