package com.allavex.linkblock.common.web;

import com.allavex.linkblock.common.config.ConfigSetting;
import com.allavex.linkblock.common.retrofit.StringConvertFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseWebService {

    /**
     * One Retrofit shared by every web service (and the Retrofit demo screen). It is built when
     * this class loads, before any subclass field initialiser reads it.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ConfigSetting.SAMPLE_HOST)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(StringConvertFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
}
