/*
 * Gathers several lists of chat rooms, users, banners, tags and sort tabs, plus a random room's
 * id, type and name, filled from JSON and copied through a Parcel. The parcel order differs from
 * the field order: sorts and sort are written and read last, and the two sides must keep matching.
 * isSameSorts and isSameTags compare the held sort tabs or tags with another list, ignoring order.
 * SortTab is the nested Parcelable whose isSameSort does the element matching.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;

import java.util.List;

public class MainTabChatRoomData implements Parcelable {

    private List<PlayChatBanner> banners;
    private List<ChatRoomUserEntity> gxb;
    private List<ChatRoomUserEntity> cab;
    @SerializedName("top_cp")
    private ChatRoomHomeTopCp topCp;
    private List<ChatRoomEntity> mine;
    private List<String> tags;
    private String tag;
    private List<ChatRoomEntity> rooms;
    private List<SortTab> sorts;
    private int next_offset;

    /**
     * The three rand_room_* JSON keys fill randRoomId, randRoomType and randRoomName.
     */
    @SerializedName("rand_room_id")
    private long randRoomId;
    @SerializedName("rand_room_type")
    private String randRoomType;
    @SerializedName("rand_room_name")
    private String randRoomName;
    private int sort;

    public List<SortTab> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortTab> sorts) {
        this.sorts = sorts;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public ChatRoomHomeTopCp getTopCp() {
        return topCp;
    }

    public void setTopCp(ChatRoomHomeTopCp topCp) {
        this.topCp = topCp;
    }

    public String getRandRoomType() {
        return randRoomType;
    }

    public void setRandRoomType(String randRoomType) {
        this.randRoomType = randRoomType;
    }

    public String getRandRoomName() {
        return randRoomName;
    }

    public void setRandRoomName(String randRoomName) {
        this.randRoomName = randRoomName;
    }

    public List<PlayChatBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<PlayChatBanner> banners) {
        this.banners = banners;
    }

    public List<ChatRoomUserEntity> getGxb() {
        return gxb;
    }

    public void setGxb(List<ChatRoomUserEntity> gxb) {
        this.gxb = gxb;
    }

    public List<ChatRoomUserEntity> getCab() {
        return cab;
    }

    public void setCab(List<ChatRoomUserEntity> cab) {
        this.cab = cab;
    }

    public List<ChatRoomEntity> getMine() {
        return mine;
    }

    public void setMine(List<ChatRoomEntity> mine) {
        this.mine = mine;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ChatRoomEntity> getRooms() {
        return rooms;
    }

    public void setRooms(List<ChatRoomEntity> rooms) {
        this.rooms = rooms;
    }

    public int getNext_offset() {
        return next_offset;
    }

    public void setNext_offset(int next_offset) {
        this.next_offset = next_offset;
    }

    public long getRandRoomId() {
        return randRoomId;
    }

    public void setRandRoomId(long randRoomId) {
        this.randRoomId = randRoomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: banners, gxb, cab, topCp, mine, tags, tag, rooms, next_offset,
        // randRoomId, randRoomType, randRoomName, sorts, sort. The Parcel constructor reads in
        // exactly this order, and a typed list written as null comes back as null rather than
        // empty.
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.gxb);
        dest.writeTypedList(this.cab);
        // topCp is the only nested single object, and it is written with its class name, so it may
        // be null.
        dest.writeParcelable(this.topCp, flags);
        dest.writeTypedList(this.mine);
        dest.writeStringList(this.tags);
        dest.writeString(this.tag);
        dest.writeTypedList(this.rooms);
        dest.writeInt(this.next_offset);
        dest.writeLong(this.randRoomId);
        dest.writeString(this.randRoomType);
        dest.writeString(this.randRoomName);
        dest.writeTypedList(this.sorts);
        dest.writeInt(this.sort);
    }

    public MainTabChatRoomData() {
    }

    protected MainTabChatRoomData(Parcel in) {
        // Rebuilds each list with the CREATOR of its element type; using another type's CREATOR
        // here would misread every later field.
        this.banners = in.createTypedArrayList(PlayChatBanner.CREATOR);
        this.gxb = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.cab = in.createTypedArrayList(ChatRoomUserEntity.CREATOR);
        this.topCp = in.readParcelable(ChatRoomHomeTopCp.class.getClassLoader());
        this.mine = in.createTypedArrayList(ChatRoomEntity.CREATOR);
        this.tags = in.createStringArrayList();
        this.tag = in.readString();
        this.rooms = in.createTypedArrayList(ChatRoomEntity.CREATOR);
        this.next_offset = in.readInt();
        this.randRoomId = in.readLong();
        this.randRoomType = in.readString();
        this.randRoomName = in.readString();
        this.sorts = in.createTypedArrayList(SortTab.CREATOR);
        this.sort = in.readInt();
    }

    public static final Parcelable.Creator<MainTabChatRoomData> CREATOR = new Parcelable.Creator<MainTabChatRoomData>() {
        @Override
        public MainTabChatRoomData createFromParcel(Parcel source) {
            return new MainTabChatRoomData(source);
        }

        @Override
        public MainTabChatRoomData[] newArray(int size) {
            return new MainTabChatRoomData[size];
        }
    };

    /**
     * Returns true only when both lists are non-empty, have the same size and each held tab
     * matches some tab in other through isSameSort, so order is ignored. For example, held
     * [(1,"hot"),(2,"new")] against [(2,"new"),(1,"hot")] gives true. A null or empty list on
     * either side gives false, even when both are empty.
     */
    public boolean isSameSorts(List<SortTab> other) {
        if (other == null || other.isEmpty()){return false;}
        // getSorts returns the field without a default, so a null field ends here with false.
        if (getSorts() == null || getSorts().isEmpty()){return false;}
        if (other.size() != getSorts().size()){return false;}
        for (SortTab tab : getSorts()){
            boolean equal = false;
            for (SortTab otherTab : other){
                // The inner loop keeps scanning after a match; equal only records whether at least
                // one tab in other matched.
                if (otherTab.isSameSort(tab)){
                    equal = true;
                }
            }
            if (!equal) {return false;}
        }
        return true;
    }

    /**
     * Applies the same rule as isSameSorts, using String equality through contains. ["a","b"]
     * against ["b","a"] is true, ["a","b"] against ["a","c"] fails at "b", and null or empty on
     * either side gives false.
     */
    public boolean isSameTags(List<String> otherTags) {
        if (otherTags == null || otherTags.isEmpty()){return false;}
        if (getTags() == null || getTags().isEmpty()){return false;}
        // Checks equal sizes first so that a longer list holding all the held tags plus extra
        // entries does not pass the containment loop.
        if (otherTags.size() != getTags().size()){return false;}
        for (String t : getTags()) {
            if (!otherTags.contains(t)){
                return false;
            }
        }
        return true;
    }

    /**
     * One sort option, filled from JSON keys "sort_id" and "sort_name" and parcelled as id, then
     * name.
     */
    public static class SortTab implements Parcelable{

        @SerializedName("sort_id")
        private int sortId;
        @SerializedName("sort_name")
        private String sortName;

        public SortTab() {
        }

        public boolean isSameSort(SortTab other){
            if (other == null){return false;}
            // Compares the name by calling equals on the other tab's name and the id by ==; both
            // must match.
            return other.getSortName().equals(sortName) && other.getSortId() == sortId;
        }

        protected SortTab(Parcel in) {
            sortId = in.readInt();
            sortName = in.readString();
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(sortId);
            dest.writeString(sortName);
        }

        public static final Creator<SortTab> CREATOR = new Creator<SortTab>() {
            @Override
            public SortTab createFromParcel(Parcel in) {
                return new SortTab(in);
            }

            @Override
            public SortTab[] newArray(int size) {
                return new SortTab[size];
            }
        };
    }
}
