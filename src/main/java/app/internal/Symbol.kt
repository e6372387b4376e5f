package app.internal

/**
 * A named marker value, compared by identity.
 */
internal class Symbol(private val name: String) {
    /**
     * There is no equals override, so two symbols with one name still differ.
     */
    override fun toString() = "<$name>"
}
