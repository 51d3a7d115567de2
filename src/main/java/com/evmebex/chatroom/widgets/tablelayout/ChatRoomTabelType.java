package com.evmebex.chatroom.widgets.tablelayout;

/**
 * One table type of the room's gift table: its type id and its label. Two types are equal when
 * their ids are.
 */
public class ChatRoomTabelType {

    private int type;
    private String text;

    public ChatRoomTabelType(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatRoomTabelType)) return false;
        return type == ((ChatRoomTabelType) o).type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
