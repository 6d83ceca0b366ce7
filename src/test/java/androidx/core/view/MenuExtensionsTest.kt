/*
 * Checks the androidx Menu extensions for size, emptiness, indexing, membership, walking, removal
 * and iteration against a real menu under Robolectric.
 */
package androidx.core.view

import android.view.View
import android.widget.PopupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuExtensionsTest {

    @Test
    fun readsWalksAndRemovesTheItemsOfARealMenu() {
        val app = RuntimeEnvironment.getApplication()
        // Menu is an interface, so a PopupMenu anchored to a throwaway view supplies a working
        // one.
        val menu = PopupMenu(app, View(app)).menu
        assertTrue(menu.isEmpty)
        val a = menu.add(0, 10, 0, "a")
        val b = menu.add(0, 20, 0, "b")
        val c = menu.add(0, 30, 0, "c")

        assertEquals(3, menu.size)
        assertFalse(menu.isEmpty)
        assertTrue(menu.isNotEmpty)
        assertSame(b, menu[1])
        assertTrue(b in menu)
        val walked = mutableListOf<String>()
        menu.forEach { walked += it.title.toString() }
        menu.forEachIndexed { i, item -> walked += "$i${item.title}" }
        // forEach gives the three titles in insertion order, then forEachIndexed repeats them with
        // indices 0 to 2 in front.
        assertEquals(listOf("a", "b", "c", "0a", "1b", "2c"), walked)

        // Removes b by its id 20, leaving a and c.
        menu -= b
        assertFalse(b in menu)
        assertEquals(listOf(a, c), menu.children().toList())

        // the iterator removes the item it returned last, by that item's id
        val iterator = menu.iterator()
        assertSame(a, iterator.next())
        iterator.remove()
        assertEquals(listOf(c), menu.children().toList())
        // Removing a shifted c to index 0, and the iterator still returns it, so a removal does
        // not skip the next item.
        assertTrue(iterator.hasNext())
        assertSame(c, iterator.next())
        assertFalse(iterator.hasNext())
    }
}
