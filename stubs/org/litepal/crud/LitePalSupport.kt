// Stand-in for LitePal's LitePalSupport (org.litepal), written for this project: the base class
// of a stored model, whose save, update and delete write the model's row through LitePal.
package org.litepal.crud

import org.litepal.LitePal

/**
 * Has only save, update(Int) and delete; LitePal's own LitePalSupport has many more methods, and
 * its update takes a long id.
 */
open class LitePalSupport {

    /** Inserts this model as a new row and sets its id field to the new row's id. */
    fun save(): Boolean = LitePal.insert(this)

    /** Writes every field except the id to the row [id]; returns the number of rows changed. */
    fun update(id: Int): Int = LitePal.update(this, id.toLong())

    /** Deletes the row of this model's id; returns the number of rows deleted. */
    fun delete(): Int = LitePal.delete(this)
}
