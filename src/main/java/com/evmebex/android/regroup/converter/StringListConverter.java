/*
 * Lets greenDAO store a List<String> entity property as one comma-joined string column and split
 * it back into a list when the entity is loaded.
 */
package com.evmebex.android.regroup.converter;

import com.evmebex.android.lib.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringListConverter implements PropertyConverter<List<String>,String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return parseList(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return joinList(entityProperty);
    }

    public List<String> parseList(String source) {
        // String.split drops trailing empty strings, so the comma that joinList leaves at the end
        // adds no element: "a,b," becomes [a, b]. The list from Arrays.asList has a fixed size.
        return StringUtils.isEmpty(source) ? null : Arrays.asList(source.split(","));
    }

    public String joinList(List<String> source) {
        if (source == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (String i : source) {
            builder.append(i);
            // Every element is followed by a comma, the last one included.
            builder.append(",");
        }
        return builder.toString();
    }

}
