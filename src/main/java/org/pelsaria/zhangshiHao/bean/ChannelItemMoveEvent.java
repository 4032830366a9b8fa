package org.pelsaria.zhangshiHao.bean;

/**
 * Posted after a channel was dragged from one position to another.
 */
public class ChannelItemMoveEvent {
    private int fromPosition;
    private int toPosition;

    public ChannelItemMoveEvent(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }
}
