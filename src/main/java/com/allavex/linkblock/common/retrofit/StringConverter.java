package com.allavex.linkblock.common.retrofit;

import retrofit2.Converter;

/**
 * Converts a parameter value to its String form.
 */
public final class StringConverter implements Converter<Object, String> {

    public static final StringConverter INSTANCE = new StringConverter();

    private StringConverter() {
    }

    @Override
    public String convert(Object value) {
        return String.valueOf(value);
    }
}
