/*
 * Declares the Retrofit calls the app makes. Every method takes its full address through @Url,
 * which replaces the client's base address for that call. The POST calls send no body and share
 * the Response model.
 */
package com.ixtavik.gold.rate.india.retrofit;

import com.ixtavik.gold.rate.india.model.DownloadResponse;
import com.ixtavik.gold.rate.india.model.HistoryResponse;
import com.ixtavik.gold.rate.india.model.Response;
import com.ixtavik.gold.rate.india.model.RootResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitInterface {

  @POST()
  Call<Response> getRegDetails(@Url String url);

  @POST()
  Call<Response> getRegToken(@Url String url);

  @POST()
  Call<Response> getUpdateUsage(@Url String url);

  @GET
  Call<RootResponse> getDetaillist(@Url String strURL);

  @GET
  Call<HistoryResponse> getHistorylist(@Url String strURL);

  @GET
  Call<DownloadResponse> getGoldList(@Url String strURL);
}
