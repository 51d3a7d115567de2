/*
 * Small value object naming the room a gift banner points to, built by two factories from gift
 * beans. fromAllRoomShowGift copies the id, name, template and region and stamps a timestamp.
 * fromRocketGift keeps only the sending room id, so the name stays null and the template and
 * region stay at zero.
 */
package com.evmebex.chatroom.cmd.bean;

import android.support.annotation.NonNull;

import com.evmebex.android.lib.utils.TimeManager;

public class RoomGiftInfo {

    private long roomId;
    private String roomName;
    private int template;
    private String timestamp;
    private int region;


    public RoomGiftInfo(long roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public static RoomGiftInfo fromAllRoomShowGift(@NonNull ChatRoomAllRoomShowGiftBean bean){
        RoomGiftInfo info = new RoomGiftInfo(bean.getGiftRoomID(),bean.getGiftRoomName());
        info.setTemplate(bean.getGiftRoomTemplate());
        // The timestamp is TimeManager's server time taken when this object is built, stored as a
        // decimal string. It is not a time carried by the bean.
        info.setTimestamp(String.valueOf(TimeManager.getInstance().getServiceTime()));
        info.setRegion(bean.getRegion());
        return info;
    }

    public static RoomGiftInfo fromRocketGift(@NonNull ChatRoomRocketGiftBean bean){
        return new RoomGiftInfo(bean.getSendRoomId(),null);
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }
}
