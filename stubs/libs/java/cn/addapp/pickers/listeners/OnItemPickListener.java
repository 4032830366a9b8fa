// Stand-in for the cn.addapp pickers single-choice listener: receives the picked index and item.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
