/*
 * Downloads the city list from the server and replaces the stored drawer entries with it,
 * reporting the outcome as a DownloadStatus posted on the application's event bus.
 * getDownloadingService checks the network and enqueues the request. On a non-empty reply it
 * clears the stored entries through resetDatabase, then saves each city and adds its name to
 * RetrofitURL.CITYARRAY. Subscribers learn the result only from the posted status code, because
 * the method returns before the reply arrives.
 */
package com.ixtavik.gold.rate.india.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.ixtavik.gold.rate.india.GoldApplication;
import com.ixtavik.gold.rate.india.dao.UtilDAO;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.eventBus.DownloadStatus;
import com.ixtavik.gold.rate.india.helper.Constants;
import com.ixtavik.gold.rate.india.helper.Utils;
import com.ixtavik.gold.rate.india.model.DownloadResponse;
import com.ixtavik.gold.rate.india.model.DrawerResponse;
import com.ixtavik.gold.rate.india.retrofit.RetrofitInterface;
import com.ixtavik.gold.rate.india.retrofit.RetrofitURL;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserService {
    private Context context = null;

    private UtilDAO utilDAO = null;
    private RetrofitInterface retrofitInterface = null;
    private ConnectivityManager cm = null;

    public UserService(Context context) {
        this.context = context;
        retrofitInterface = RetrofitURL.getClient().create(RetrofitInterface.class);
        // The connectivity manager is kept for the network check before each download.
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // If the DAO cannot be built, the error is printed and utilDAO stays null.
            utilDAO = new UtilDAO(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDownloadingService() {
        System.out.println("HomeURL" + RetrofitURL.homeUrl);
        // This catch covers only the network check and the enqueueing; the callbacks run later,
        // outside it.
        try {
            if (Utils.isNetworkAvailable(cm)) {
                retrofitInterface.getGoldList(RetrofitURL.homeUrl).enqueue(new Callback<DownloadResponse>() {
                    @Override
                    public void onResponse(Call<DownloadResponse> call, Response<DownloadResponse> response) {
                        DownloadStatus downloadStatus = new DownloadStatus();
                        if (response.body() != null) {
                            List<DrawerResponse> tempDrawerResponseList = response.body().getCities();
                            // An empty city list counts as a server failure, and the stored
                            // entries are left as they were.
                            if (tempDrawerResponseList.size() != 0) {
                                // Old entries are deleted before the loop, so the saved list is
                                // replaced rather than extended.
                                resetDatabase();
                                for (DrawerResponse temp : tempDrawerResponseList) {
                                    ComponentEntity componentEntity = new ComponentEntity(temp);
                                    // Names are appended to the shared list, which this method
                                    // does not clear first.
                                    RetrofitURL.CITYARRAY.add(componentEntity.getCityName());
                                    utilDAO.saveDrawerEntity(componentEntity);
                                }
                                downloadStatus.setStatusCode(Constants.SUCCESS);
                                GoldApplication.getBusInstance().post(downloadStatus);
                            } else {
                                downloadStatus.setStatusCode(Constants.SERVER_FAILURE);
                                GoldApplication.getBusInstance().post(downloadStatus);
                            }
                        } else {
                            downloadStatus.setStatusCode(Constants.SERVER_FAILURE);
                            GoldApplication.getBusInstance().post(downloadStatus);
                        }
                    }

                    @Override
                    public void onFailure(Call<DownloadResponse> call, Throwable t) {
                        // On API levels below KitKat a failed call posts no status, so subscribers
                        // hear nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Log.d("RET_ERR", t.getMessage() + "");
                            DownloadStatus downloadStatus = new DownloadStatus();
                            downloadStatus.setStatusCode(Constants.FAILURE_RESPONSE);
                            GoldApplication.getBusInstance().post(downloadStatus);
                        }

                    }
                });
            } else {
                DownloadStatus downloadStatus = new DownloadStatus();
                downloadStatus.setStatusCode(Constants.NO_INTERNET);
                GoldApplication.getBusInstance().post(downloadStatus);
            }
        } catch (Exception e) {
            Log.d("RET_ERR", e.getMessage());
        }
    }


    /**
     * A failure here posts INTERNAL_PROBLEM but does not stop the caller, so a subscriber can then
     * also receive SUCCESS once the loop saves the new cities.
     */
    private void resetDatabase() {
        try {
            List<ComponentEntity> allDrawerEntityList = utilDAO.getDrawerEntityList();
            utilDAO.deleteDrawerEntity(allDrawerEntityList);

        } catch (Exception e) {
            e.printStackTrace();
            DownloadStatus downloadStatus = new DownloadStatus();
            downloadStatus.setStatusCode(Constants.INTERNAL_PROBLEM);
            GoldApplication.getBusInstance().post(downloadStatus);
        }
    }

}
