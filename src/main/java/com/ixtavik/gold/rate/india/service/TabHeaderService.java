/*
 * Reads the saved drawer entries through UtilDAO and returns them in a new list. Errors in
 * building the DAO or in reading are caught and printed, so a failed read gives an empty list
 * rather than an exception.
 */
package com.ixtavik.gold.rate.india.service;

import android.content.Context;

import com.ixtavik.gold.rate.india.dao.UtilDAO;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;

import java.util.ArrayList;
import java.util.List;

public class TabHeaderService {
    Context context = null;
    private UtilDAO utilDAO = null;

    public TabHeaderService(Context context) {
        this.context = context;
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {
        utilDAO = new UtilDAO(context);
    }

    public List<ComponentEntity> getAllTabList() {
        List<ComponentEntity> tabList = new ArrayList<>();
        try {
            tabList.addAll(utilDAO.getDrawerEntityList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabList;
    }

}
