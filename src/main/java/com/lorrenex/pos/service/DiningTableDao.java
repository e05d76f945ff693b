/*
 * Declares persistence for dining tables: basic writes, lookup and bulk removal by floor, and
 * marking a table as selected or not selected.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;

import java.util.List;

public interface DiningTableDao {
public void insert(DiningTable dto) throws Exception;
    
    public void update(DiningTable dto) throws Exception;
    
    public void delete(DiningTable dto)throws Exception;
    
    public List<DiningTable> getDiningTablesByFloor(long floor_id) throws Exception;
    
    public void deleteAllTablesByFloor(DiningFloor diningFloor) throws Exception;
    
    /**
     * Select takes the whole table while deselect takes only its id. Both locate the row by id
     * before writing.
     */
    public void updateTableSelectState(DiningTable table)throws Exception;
    
    public void updateTableDeSelectState(long id) throws Exception;

    
}
