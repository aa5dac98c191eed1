/*
 * A shared function object that returns true only for null.
 */
package app.collections

object IsNullPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value == null
}
