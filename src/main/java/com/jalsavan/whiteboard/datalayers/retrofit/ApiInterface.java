package com.jalsavan.whiteboard.datalayers.retrofit;

import ads.AdsResponse;

import retrofit2.Call;

import t3.f_2;
import t3.t_2;

public interface ApiInterface {

    /**
     * Nothing is sent until the returned Call is executed or enqueued, and each Call can run only
     * once.
     */
    @f_2("/app/getAds")
    Call<AdsResponse> getServerAdsUsingAppKey(@t_2("appKey") String getApkKey);
}
