/*
 * Implements table persistence through the helper's table DAO. Floor lookups filter on the
 * floor_id column. The select and deselect methods re-read rows by id, set the isSelected flag to
 * "Y" or "N", and write them back through this class's update.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;

import java.util.ArrayList;
import java.util.List;

public class DiningTableDaoImpl implements DiningTableDao {

    @Override
    public void insert(DiningTable dto) throws Exception {
        LoadContext.getHelper().getDiningTableDao().create(dto);
    }

    @Override
    public void update(DiningTable dto) throws Exception {
        LoadContext.getHelper().getDiningTableDao().update(dto);
    }

    @Override
    public void delete(DiningTable dto) throws Exception {
        LoadContext.getHelper().getDiningTableDao().delete(dto);

    }

    @Override
    public List<DiningTable> getDiningTablesByFloor(long floor_id) throws Exception {
        List<DiningTable> diningTables = new ArrayList<DiningTable>();
        // Returns every table whose floor_id equals the given id. An unknown id gives no rows.
        diningTables = LoadContext.getHelper().getDiningTableDao().queryBuilder().where().eq("floor_id", floor_id)
                .query();
        return diningTables;
    }

    @Override
    public void deleteAllTablesByFloor(DiningFloor diningFloor) throws Exception {
        List<DiningTable> diningTables = new ArrayList<DiningTable>();

        // Only the floor's id is read from the argument. Rows are deleted one at a time in
        // ascending id order.
        diningTables = LoadContext.getHelper().getDiningTableDao().queryBuilder().orderBy("id", true).where()
                .eq("floor_id", diningFloor.getId()).query();

        for (DiningTable diningTable : diningTables) {
            LoadContext.getHelper().getDiningTableDao().delete(diningTable);
        }

    }

    @Override
    public void updateTableSelectState(DiningTable dto) throws Exception {

        List<DiningTable> diningTables = new ArrayList<DiningTable>();
        // The row is re-read by id instead of saving the passed object, so only the flag changes
        // on the stored row. An id with no row updates nothing.
        diningTables = LoadContext.getHelper().getDiningTableDao().queryBuilder().orderBy("id", true).where()
                .eq("id", dto.getId()).query();

        for (DiningTable diningTable : diningTables) {
            // The flag is stored as the string Y rather than a boolean. Deselect writes N into the
            // same field.
            diningTable.setIsSelected("Y");
            update(diningTable);
        }

    }

    @Override
    public void updateTableDeSelectState(long id) throws Exception {

        List<DiningTable> diningTables = new ArrayList<DiningTable>();
        // Same id lookup as in select, but without ordering. Each matching row has its flag set to
        // N and is written back.
        diningTables = LoadContext.getHelper().getDiningTableDao().queryBuilder().where().eq("id", id).query();

        for (DiningTable diningTable : diningTables) {
            diningTable.setIsSelected("N");
            update(diningTable);
        }

    }
}
