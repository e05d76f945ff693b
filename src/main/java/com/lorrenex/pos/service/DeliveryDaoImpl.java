/*
 * Implements DeliveryDao with ORMLite. Each method fetches the Delivery DAO through
 * LoadContext.getHelper() on every call and runs one create, update, delete or query on it, and
 * exceptions pass straight to the caller.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Delivery;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class DeliveryDaoImpl implements DeliveryDao {
    @Override
    public void insert(Delivery dto) throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        dao.create(dto);
    }

    @Override
    public void update(Delivery dto) throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        dao.update(dto);
    }

    @Override
    public void delete(Delivery dto) throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        dao.delete(dto);
    }

    @Override
    public List<Delivery> getUnsyncAssaigns() throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        // The flag columns hold "Y" or "N" strings and are named as strings, so a misspelt column
        // name only surfaces when the query runs.
        List<Delivery> object = dao.queryBuilder().where().eq("assaigned", "Y").and().eq("assaign_sync","N").query();
        return object;
    }
    @Override
    public List<Delivery> getUnsyncCloseDeliveries() throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        // A close is picked up only after its assignment has synced. For example, a row with
        // assaigned Y, assaign_sync N, closed Y and close_sync N is returned by getUnsyncAssaigns
        // but not here, until assaign_sync becomes Y.
        List<Delivery> object = dao.queryBuilder().where().eq("assaigned", "Y").and().eq("assaign_sync","Y").and().eq("closed","Y").and().eq("close_sync","N").query();
        return object;
    }

    @Override
    public Delivery getDeliveryByReceiptNo(String receiptNo) throws Exception {
        Dao<Delivery, Integer> dao = LoadContext.getHelper().getDeliveryDao();
        List<Delivery> object = dao.queryBuilder().where().eq("receiptNo",receiptNo).query();
        // first match only
        for(Delivery del:object){
            return del;
        }
        // An empty result gives null. With several matches, which row comes first is left to
        // SQLite, since no order is set.
        return null;
    }

}
