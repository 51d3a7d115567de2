/*
 * Abstract base for message contents. buildStringMessage serializes the runtime object to JSON
 * with Gson, skipping any field whose declared name appears in the set from getLocalJSONFields,
 * which subclasses override. toString serializes every field with a plain Gson.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcelable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Set;

public abstract class IMMessageContent implements Parcelable
{

    /**
     * 生成字符串消息
     */
    public String buildStringMessage()
    {
        // A new Gson is built on every call, and the set is looked up for each field Gson visits.
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy()
        {

            @Override
            public boolean shouldSkipField(FieldAttributes f)
            {
                if (IMMessageContent.this.getLocalJSONFields() != null)
                {
                    for (String fieldName : IMMessageContent.this.getLocalJSONFields())
                    {
                        // Matches the Java field name that Gson reports, which is not the
                        // SerializedName key.
                        if (f.getName().equals(fieldName))
                        {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz)
            {
                return false;
            }
        }).create().toJson(this);
    }

    @Override
    public String toString()
    {
        // No exclusion strategy here, so even the fields listed in getLocalJSONFields appear in
        // the output.
        return new Gson().toJson(this);
    }

    /**
     * 获取本地字段（优先用变量名作为JSON的字段，除非该字段用@SerializedName修饰）
     */
    protected Set<String> getLocalJSONFields()
    {
        // Null means buildStringMessage skips no fields.
        return null;
    }
}
