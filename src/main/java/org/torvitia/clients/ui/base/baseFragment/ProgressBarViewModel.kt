package org.torvitia.clients.ui.base.baseFragment

import android.arch.lifecycle.ViewModel
import android.view.View

import org.torvitia.clients.R
import org.torvitia.clients.data.entitiesanderrors.BaseResponse
import org.torvitia.clients.ui.base.callback.BaseOneActionCallback
import org.torvitia.clients.utils.StringProvider

/**
 * Базовый класс-наследник View Model с функламе отображения окна ошибки и прогресс бара и скрытия вьюх
 */
abstract class ProgressBarViewModel(
        //интерфейс для получения сообщений из ресурсов
        private val stringProvider: StringProvider
) : ViewModel() {

    /**
     * Exactly one of the three visibility fields is VISIBLE for any state; setState makes the
     * other two GONE.
     */
    enum class ViewState {
        PROGRESS,
        MESSAGE,
        VIEW
    }

    val progressBarLayoutData = ProgressBarLayoutData()

    /**
     * Must be assigned before it is first read, or an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var showMessageCallback: BaseOneActionCallback<String>

    protected val defaultErrorString = stringProvider.getString(R.string.an_error_occurred_try_again)

    /**
     * This block runs after progressBarLayoutData is built because it is declared below it. Moving
     * it above that line would make setState touch a null field.
     */
    init {
        //при создании ВМ отображаем все вьюхи
        setState(ViewState.VIEW)
    }

    //при установке состояния скрываем или отображаем вьюхи
    private fun setState(viewState: ViewState) {
        progressBarLayoutData.loadingVisibility.set(getVisibility(viewState == ViewState.PROGRESS))
        progressBarLayoutData.viewsVisibility.set(getVisibility(viewState == ViewState.VIEW))
        progressBarLayoutData.errorBlockVisibility.set(getVisibility(viewState == ViewState.MESSAGE))
    }

    /**
     * Функция показывает прогресс бар
     */
    protected fun showProgressBar() {
        setState(ViewState.PROGRESS)
    }

    /**
     * Функция показывает сообщение об ошибке
     */
    protected fun showMessage() {
        setState(ViewState.MESSAGE)
    }

    /**
     * Функция показывает контент
     */
    protected fun showContent() {
        setState(ViewState.VIEW)
    }

    /**
     * Функция-переводчик видимости - вместо котлиновского Boolean возвращает нужные View константы
     * @param value - видна или нет вьюха
     */
    private fun getVisibility(value: Boolean): Int {
        // GONE rather than INVISIBLE, so hidden blocks take no layout space.
        return if (value) View.VISIBLE else View.GONE
    }

    /**
     * Проверка ответа сервера на коды ошибок - ненулевые коды переводим в свои исключения, возвращаем сообщение об ошибке или данные, если всё ок
     * @param result - ответ
     * @return реузультат, если всё ок
     */
    protected fun <T> checkResponse(result: BaseResponse<T>): T {
        // Only code 0 with a non-null result returns. Code 0 without a result, any other code and
        // a null code all throw MyError. The server message is used when present, otherwise the
        // default text.
        result.code?.let { code ->
            when (code) {
                0 -> {
                    result.result?.let { return it }
                            ?: throw MyError(result.message ?: defaultErrorString)
                }
                else -> {
                    throw MyError(
                            result.message ?: defaultErrorString
                    )
                }
            }
        } ?: throw MyError(
                defaultErrorString
        )
    }

    /**
     * Класс исключений
     * @param string - сообщение об ошибке
     */
    class MyError(string: String) : Exception(string)

    //методы, которые стоит переопределить в наследниках
    open fun refresh() {
    }

    open fun unSubscribe() {
    }

}
