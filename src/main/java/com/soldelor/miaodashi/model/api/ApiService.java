package com.soldelor.miaodashi.model.api;

import com.soldelor.miaodashi.model.JavaBean.TestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit接口
 */
public interface ApiService {

    /** 完善用户信息 */
    @POST("user/completionUserInfo/{userId}")
    Call<Object> info(@Path("userId") int userId, @Body TestBean bean);
}
