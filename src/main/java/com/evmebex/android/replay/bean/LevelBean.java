/*
 * Describes one level entry with an id, a name, a score and a nested list of IdNameBean
 * sub-entries, and serialises itself through Parcelable. Fields are written and read in the order
 * id, name, score, level2. GamesInfoPayBean embeds a list of these beans, so changing this order
 * also breaks unparcelling of that bean.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.replay.entity.IdNameBean;

import java.util.List;

public class LevelBean implements Parcelable {
    public static final Parcelable.Creator<LevelBean> CREATOR = new Parcelable.Creator<LevelBean>() {
        @Override
        public LevelBean createFromParcel(Parcel source) {
            return new LevelBean(source);
        }

        @Override
        public LevelBean[] newArray(int size) {
            return new LevelBean[size];
        }
    };

    private int id;
    private String name;
    private int score;
    private List<IdNameBean> level2;

    @Override
    public String toString() {
        return "LevelBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public LevelBean() {
    }

    protected LevelBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.score = in.readInt();
        // level2 items are rebuilt through IdNameBean's CREATOR, and a null list written earlier
        // comes back as null.
        this.level2 = in.createTypedArrayList(IdNameBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.score);
        dest.writeTypedList(this.level2);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<IdNameBean> getLevel2() {
        return level2;
    }

    public void setLevel2(List<IdNameBean> level2) {
        this.level2 = level2;
    }
}
