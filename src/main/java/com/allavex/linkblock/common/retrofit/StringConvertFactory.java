/*
 * Gives Retrofit a string converter for parameters declared exactly as String, through one shared
 * factory instance.
 */
package com.allavex.linkblock.common.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对String类型的参数返回字符串转换器
 */

public class StringConvertFactory extends Converter.Factory {
    public static final StringConvertFactory instance = new StringConvertFactory();
    public static StringConvertFactory create(){
        return instance;
    }
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        // Returning null for any other type tells Retrofit this factory declines, so later
        // factories or its default handling apply.
        if(type==String.class){
            return StringConverter.INSTANCE;
        }
        return null;
    }

}
