@file:JvmName("MenuKt")

package androidx.core.view

import android.view.Menu
import android.view.MenuItem

/**
 * Returns the item with the specified [index] in the menu.
 */
operator fun Menu.get(index: Int): MenuItem = getItem(index)

/**
 * Checks if the specified item exists in the menu.
 */
operator fun Menu.contains(item: MenuItem): Boolean {
  // Linear scan over every index, so the cost grows with the menu size.
  for (currentIndex in 0 until size) {
    // == calls equals, so an item that equals one in the menu also counts as present.
    if (getItem(currentIndex) == item) return true
  }
  return false
}

/**
 * A shortcut for [remove][Menu.removeItem].
 */
inline operator fun Menu.minusAssign(item: MenuItem) = removeItem(item.itemId)

/**
 * A shortcut for [size][Menu.size].
 */
inline val Menu.size
  get() = size()

/**
 * A shortcut for invoking [Menu.size] and comparing it to zero.
 */
inline val Menu.isEmpty
  get() = size == 0

/**
 * A shortcut for invoking [Menu.size] and comparing it to zero.
 */
inline val Menu.isNotEmpty
  get() = size != 0

/**
 * Performs the given [action] on each item in [Menu].
 */
inline fun Menu.forEach(action: (item: MenuItem) -> Unit) {
  // size is read once when the range is built, so items added or removed by action do not change
  // the loop bounds.
  for (index in 0 until size) action(getItem(index))
}

/**
 * Performs the given [action] on each item in [Menu] with index.
 */
inline fun Menu.forEachIndexed(action: (index: Int, item: MenuItem) -> Unit) {
  for (index in 0 until size) {
    action(index, getItem(index))
  }
}

/**
 * Returns an iterator over the items in this [Menu].
 */
operator fun Menu.iterator() = object : MutableIterator<MenuItem> {
  var index = 0

  // size is read again on every call, so removals through the menu shrink the bound.
  override fun hasNext() = index < size

  override fun next() = getItem(index++) ?: throw IndexOutOfBoundsException()

  override fun remove() {
    index--
    removeItem(getItem(index).itemId)
  }
}

/**
 * Returns a [Sequence] over all the items in this [Menu].
 */
inline fun Menu.children(): Sequence<MenuItem> {
  // Each pass over the sequence gets a fresh iterator, so it can be walked more than once.
  return Sequence { iterator() }
}
