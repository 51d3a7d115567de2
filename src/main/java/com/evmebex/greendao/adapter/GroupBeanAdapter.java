/*
 * Gson type adapter that reads a DBGroupBean from one JSON object, taking the keys it knows and
 * skipping the rest. Numeric fields are read with nextInt or nextLong, and the admin list is
 * filtered before it is stored. A null entry among the admins makes the whole result null. Callers
 * of GROUP_BEAN_ADAPTER can therefore get null both for a JSON null, through nullSafe, and for
 * such an object.
 */
package com.evmebex.greendao.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class GroupBeanAdapter extends TypeAdapter {
    public static final TypeAdapter<DBGroupBean> GROUP_BEAN_ADAPTER = new GroupBeanAdapter().nullSafe();

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeGroupBean(out, (DBGroupBean) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return  readGroupBean(in);
    }

    public void writeGroupBean(JsonWriter out, DBGroupBean bean) throws IOException {

    }

    public DBGroupBean readGroupBean(JsonReader in) throws IOException {
        DBGroupBean groupBean = new DBGroupBean();
        in.beginObject();
        while (in.hasNext()) {
            // Each name is consumed before its value; a JSON null for a string key makes
            // nextString throw IllegalStateException.
            String tagName = in.nextName();
            switch (tagName) {
                case "group_id":
                    groupBean.setGroup_id(in.nextString());
                    break;
                case "gouhao":
                    groupBean.setGouhao(in.nextString());
                    break;
                case "title":
                    groupBean.setTitle(in.nextString());
                    break;
                case "member_num":
                    // nextInt also accepts a quoted number such as "25"; a value with a fraction
                    // or outside the int range throws NumberFormatException.
                    groupBean.setMember_num(in.nextInt());
                    break;
                case "game_id":
                    groupBean.setGame_id(in.nextString());
                    break;
                case "role":
                    groupBean.setRole(in.nextInt());
                    break;
                case "alias":
                    groupBean.setAlias(in.nextString());
                    break;
                case "mute":
                    int mute = in.nextInt();
                    groupBean.setMute(mute);
                    break;
                case "admins":
                    ArrayList<String> mAdmins2 = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // A null element anywhere in admins makes the whole bean null. The rest of
                        // the array and the object is consumed first, so the caller's next read
                        // starts after this bean.
                        if(in.peek() == JsonToken.NULL){
                            in.nextNull();
                            while (in.hasNext()) {
                                in.skipValue();
                            }
                            in.endArray();
                            // Inside the object the reader is positioned on a name, so nextName
                            // must be consumed before skipValue can drop the value.
                            while (in.hasNext()) {
                                in.nextName();
                                in.skipValue();
                            }
                            in.endObject();
                            groupBean = null;
                            return groupBean;
                        }

                        String admin = in.nextString();
                        // Entries for which StringUtils.isEmpty holds are dropped rather than
                        // stored.
                        if(!StringUtils.isEmpty(admin)) {
                            mAdmins2.add(admin);
                        }
                    }
                    // The filtered list is passed through GroupDbHelper.removeDuplicates before it
                    // is set on the bean.
                    GroupDbHelper.removeDuplicates(mAdmins2);
                    groupBean.setAdmins(mAdmins2);
                    in.endArray();
                    break;
                case "update_time":
                    // The value is read as a long and stored as its decimal text, so 1234567890123
                    // becomes "1234567890123"; a value that does not fit a long throws
                    // NumberFormatException.
                    long update_time = in.nextLong();
                    groupBean.setUpdate_time(String.valueOf(update_time));
                    break;
                default:
                    in.skipValue();
                    break;
            }

        }
        in.endObject();
        return groupBean;
    }

}
