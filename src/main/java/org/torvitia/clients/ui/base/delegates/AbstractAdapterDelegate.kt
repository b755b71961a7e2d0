package org.torvitia.clients.ui.base.delegates

import android.content.Context
import android.content.res.Resources
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import org.torvitia.clients.ui.base.listadapters.AdapterDelegate

/**
 * Абстрактный делегат, содержащий общие для наследников поля
 */
abstract class AbstractAdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> protected constructor(
        protected val context: Context) : AdapterDelegate<T> {

    /**
     * Built once from the constructor context and reused for every onCreateViewHolder call.
     */
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    protected val resources: Resources= context.resources
    /**
     * Проверяем, будет ли этот делегат отвечать за данную позицию
     *
     * @param item     Элемент на данной позиции
     * @param items    Основной внутренний список, который проверяет публикация
     * @param position Позиция в главном внутреннем списке
     */
    protected abstract fun isForViewType(item: T, items: List<T>, position: Int): Boolean

    /**
     * Создаем ViewHolder
     *
     * @param parent `RecyclerView`
     */
    abstract override fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * Проверяем, будет ли этот делегат отвечать за данную позицию
     *
     * @param items    Основной внутренний список, который проверяет публикация
     * @param position Позиция в главном внутреннем списке
     */
    override fun isForViewType(items: List<T>, position: Int): Boolean {
        // position must lie within items, otherwise an IndexOutOfBoundsException is thrown before
        // the subclass check runs.
        return isForViewType(items[position], items, position)
    }

    /**
     * Передача данных адаптеру, кастим на конкретный `ViewHolder` параметрически
     *
     * @param items      Основной внутренний список, из которого связывается публикация
     * @param position   Позиция в главном внутреннем списке
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, items: List<T>, position: Int) {
        // These casts are unchecked and erased. The adapter must pass only holders this delegate
        // created and items for which isForViewType returned true. A mismatch surfaces as a
        // ClassCastException in the subclass's onBindViewHolder, not here.
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(holder as VH, items[position] as I)
    }

    protected abstract fun onBindViewHolder(holder: VH, item: I)
}
