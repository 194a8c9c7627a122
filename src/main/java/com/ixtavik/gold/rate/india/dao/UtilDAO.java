/*
 * Persists ComponentEntity rows through an ORMLite DAO taken from the shared DatabaseHelper.
 * Construction opens the DAO, and callers then insert one row, delete a batch or read every row.
 */
package com.ixtavik.gold.rate.india.dao;

import android.content.Context;
import android.util.Log;

import com.ixtavik.gold.rate.india.db.DatabaseHelper;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UtilDAO {

    Context context;
    DatabaseHelper databaseHelper;

    public UtilDAO(Context context) throws Exception {
        this.context = context;
        databaseHelper = DatabaseHelper.getInstance(context);
        // This must succeed before any other method is used, since each one goes through
        // drawerDao; a failure here aborts construction.
        initDaos();
    }

    Dao<ComponentEntity, String> drawerDao = null;

    private void initDaos() throws Exception {
        drawerDao = databaseHelper.getDao(ComponentEntity.class);
    }

    /**
     * addition
     **/
    public void saveDrawerEntity(ComponentEntity drawerEntity) {
        try {
            drawerDao.create(drawerEntity);
        } catch (Exception rex) {
            rex.printStackTrace();
            // Insert errors stop here and are only logged; the concatenation turns a null message
            // into the text null.
            Log.d("DAO_ERR", rex.getMessage() + "");
        }
    }

    /**
     * delete
     **/
    public void deleteDrawerEntity(List<ComponentEntity> drawerEntity) throws SQLException {
        drawerDao.delete(drawerEntity);
    }

    /**
     * list
     **/
    public List<ComponentEntity> getDrawerEntityList() throws SQLException {
        // With no where clause, the query returns every row in the table.
        return drawerDao.queryBuilder().query();
    }

}
