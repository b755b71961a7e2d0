// Stand-in for the unserved NoPaginate library: handed to the error row, which calls it when the
// user asks to try loading again.
package ru.alexbykov.nopaginate.callback;

public interface OnRepeatListener {
    void onClickRepeat();
}
