// Stand-in for LitePal (org.litepal), written for this project: a small object-relational store
// on the app's SQLite database. Each model class gets a table named after its simple name
// (lowercase), with an `id INTEGER PRIMARY KEY AUTOINCREMENT` column and one column per declared
// field; the table is created the first time the class is used.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private const val DATABASE_NAME = "litepal.db"

    private var context: Context? = null
    private var database: SQLiteDatabase? = null
    private val createdTables = HashSet<String>()

    /** Uses this application's database from now on; one opened for an earlier context is closed. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        database?.close()
        database = null
        createdTables.clear()
        this.context = context.applicationContext ?: context
    }

    /** Every row of T's table in id order, each as a new T. */
    inline fun <reified T : LitePalSupport> findAll(): List<T> = findAll(T::class.java)

    /**
     * Sets [values] on the rows of T's table that match conditions[0] (a WHERE clause with `?`
     * placeholders, none means every row), whose arguments are the rest of [conditions]. Returns
     * the number of rows changed.
     */
    inline fun <reified T : LitePalSupport> updateAll(values: ContentValues, vararg conditions: String): Int =
        updateAll(T::class.java, values, *conditions)

    /** Deletes the row [id] of T's table; returns the number of rows deleted. */
    inline fun <reified T : LitePalSupport> delete(id: Long): Int = delete(T::class.java, id)

    @PublishedApi
    @Synchronized
    internal fun <T : LitePalSupport> findAll(modelClass: Class<T>): List<T> {
        val fields = columnFields(modelClass)
        val result = ArrayList<T>()
        db(modelClass).query(tableName(modelClass), null, null, null, null, null, "id").use { cursor ->
            while (cursor.moveToNext()) {
                val constructor = modelClass.getDeclaredConstructor()
                constructor.isAccessible = true
                val model = constructor.newInstance()
                for (field in fields) {
                    readColumn(cursor, field, model)
                }
                result.add(model)
            }
        }
        return result
    }

    @PublishedApi
    @Synchronized
    internal fun updateAll(modelClass: Class<*>, values: ContentValues, vararg conditions: String): Int {
        val where = conditions.firstOrNull()
        val args = conditions.drop(1).toTypedArray()
        return db(modelClass).update(tableName(modelClass), values, where, args)
    }

    @Synchronized
    internal fun insert(model: LitePalSupport): Boolean {
        val modelClass = model.javaClass
        val rowId = db(modelClass).insert(tableName(modelClass), null, toValues(model))
        if (rowId == -1L) return false
        val idField = columnFields(modelClass).firstOrNull { isId(it) } ?: return true
        when (idField.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> idField.set(model, rowId.toInt())
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> idField.set(model, rowId)
        }
        return true
    }

    @Synchronized
    internal fun update(model: LitePalSupport, id: Long): Int {
        val modelClass = model.javaClass
        return db(modelClass).update(tableName(modelClass), toValues(model), "id = ?", arrayOf(id.toString()))
    }

    internal fun delete(model: LitePalSupport): Int {
        val modelClass = model.javaClass
        val idField = columnFields(modelClass).firstOrNull { isId(it) } ?: return 0
        val id = (idField.get(model) as? Number)?.toLong() ?: return 0
        return delete(modelClass, id)
    }

    @PublishedApi
    @Synchronized
    internal fun delete(modelClass: Class<*>, id: Long): Int =
        db(modelClass).delete(tableName(modelClass), "id = ?", arrayOf(id.toString()))

    private fun tableName(modelClass: Class<*>) = modelClass.simpleName.lowercase()

    private fun isId(field: Field) = field.name.equals("id", ignoreCase = true)

    /** The model's stored fields: declared, non-static, non-transient, up to LitePalSupport. */
    private fun columnFields(modelClass: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var current: Class<*>? = modelClass
        while (current != null && current != LitePalSupport::class.java && current != Any::class.java) {
            for (field in current.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic) continue
                if (columnType(field.type) == null) continue
                field.isAccessible = true
                fields.add(field)
            }
            current = current.superclass
        }
        return fields
    }

    /**
     * Fields of other types, such as Double or Date, get no column and are neither saved nor read,
     * whereas LitePal stores them.
     */
    private fun columnType(type: Class<*>): String? = when (type) {
        String::class.java -> "TEXT"
        Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType,
        Long::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
        else -> null
    }

    private fun toValues(model: LitePalSupport): ContentValues {
        val values = ContentValues()
        for (field in columnFields(model.javaClass)) {
            if (isId(field)) continue
            val name = field.name
            when (val value = field.get(model)) {
                null -> values.putNull(name)
                is String -> values.put(name, value)
                is Int -> values.put(name, value)
                is Long -> values.put(name, value)
                is Boolean -> values.put(name, if (value) 1 else 0)
                is Float -> values.put(name, value)
            }
        }
        return values
    }

    private fun readColumn(cursor: Cursor, field: Field, model: Any) {
        val index = cursor.getColumnIndex(field.name)
        // A column the table lacks or a NULL keeps the value the constructor gave.
        if (index < 0 || cursor.isNull(index)) return
        val value: Any = when (field.type) {
            String::class.java -> cursor.getString(index)
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
            else -> return
        }
        field.set(model, value)
    }

    /** The open database, with the model's table created if it is missing. */
    private fun db(modelClass: Class<*>): SQLiteDatabase {
        val db = database ?: run {
            val current = context ?: throw IllegalStateException("LitePal.initialize was not called")
            current.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null).also { database = it }
        }
        val table = tableName(modelClass)
        if (createdTables.add(table)) {
            val columns = columnFields(modelClass).filterNot { isId(it) }
                .joinToString("") { ", ${it.name} ${columnType(it.type)}" }
            // A table that already exists is left as it is, so a field added later gets no column;
            // LitePal instead upgrades tables when the version in litepal.xml rises.
            db.execSQL("CREATE TABLE IF NOT EXISTS $table (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return db
    }
}
