/*
 * Integer range with step 1 whose equality and hash treat every empty range (first greater than
 * last) as the same value, like EMPTY.
 */
package ranges

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    
    companion object {
        public val EMPTY: IntRange = IntRange(1, 0)
    }
    val start: Int get() = first

    val endInclusive: Int get() = last

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Empty ranges share -1 so they hash alike, as equals requires.
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"
}
