/*
 * Stores dining floors through the helper's floor DAO and carries the work over to their tables
 * through LoadContext's table DAO. Insert and update save the floor first, then point each
 * attached table back at the floor and create it. Deleting by name removes each matching floor's
 * tables before the floor itself.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;

import java.util.ArrayList;
import java.util.List;

public class DiningFloorDaoImpl implements DiningFloorDao {
   

    @Override
    public void insert(DiningFloor dto) throws Exception {
        LoadContext.getHelper().getDiningFloorDao().create(dto);
        // A null or empty table list skips this step. The floor is saved before its tables, so
        // each table links to a floor that is already stored.
        if(dto.getDiningTables()!=null && dto.getDiningTables().size()>0){
            for(DiningTable diningTable :dto.getDiningTables()){
                // The back reference is set before the insert so the new table row is tied to this
                // floor.
                diningTable.setDiningFloor(dto);
                LoadContext.getDiningTableDao().insert(diningTable);
            }
            
        }
        
    }

    @Override
    public void update(DiningFloor dto) throws Exception {
        LoadContext.getHelper().getDiningFloorDao().update(dto);
        if(dto.getDiningTables()!=null && dto.getDiningTables().size()>0){
            for(DiningTable diningTable :dto.getDiningTables()){
                diningTable.setDiningFloor(dto);
                LoadContext.getDiningTableDao().insert(diningTable);
            }
            
        }
        
        
    }

    @Override
    public void delete(DiningFloor dto) throws Exception {
        LoadContext.getHelper().getDiningFloorDao().delete(dto);
        
    }

    @Override
    public List<DiningFloor> getAllFloors() throws Exception {
        List<DiningFloor> diningFloors=new ArrayList<DiningFloor>();
        diningFloors=LoadContext.getHelper().getDiningFloorDao().queryForAll();
        System.out.println(diningFloors.size()+" >>>>>>>>>>>>>>>>>");
        return diningFloors;
    }

    @Override
    public void deleteDiningFloorByName(String floorName) throws Exception {
        List<DiningFloor> floorLst=new ArrayList<DiningFloor>();
        // Matches on the floorName column. If two floors share a name, both are removed. No match
        // leaves nothing to delete.
        floorLst=LoadContext.getHelper().getDiningFloorDao().queryBuilder().where().eq("floorName", floorName).query();
        for(DiningFloor df :floorLst){
            // The tables are deleted before their floor so that none is left pointing at a removed
            // floor.
            for(DiningTable diningTable:df.getDiningTables()){
                LoadContext.getDiningTableDao().delete(diningTable);
            }
            delete(df);
        }
    }

}
