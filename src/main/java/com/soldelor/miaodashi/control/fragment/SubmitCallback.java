/*
 * Retrofit callback for the base-info submission. It only writes the result to the debug log: the
 * status and body on a response, or the throwable on failure.
 */
package com.soldelor.miaodashi.control.fragment;

import com.lidroid.xutils.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the answer to the base-info submission.
 */
class SubmitCallback implements Callback<Object> {

    final BodyFragment bodyFragment;

    SubmitCallback(BodyFragment bodyFragment) {
        this.bodyFragment = bodyFragment;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Retrofit calls onResponse for any HTTP status, so an error status arrives here too,
        // usually with a null body.
        LogUtils.d("--->submit " + response.code() + " " + response.body());
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        LogUtils.d("--->submit failed " + t);
    }
}
