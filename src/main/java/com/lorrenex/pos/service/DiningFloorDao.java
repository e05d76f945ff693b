/*
 * Declares persistence for dining floors, including listing every floor and removing the floors
 * that match a given name.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiningFloor;

import java.util.List;

public interface DiningFloorDao {
   
    public void insert(DiningFloor dto) throws Exception;

    public void update(DiningFloor dto) throws Exception;

    public void delete(DiningFloor dto)throws Exception;
    
    public List<DiningFloor> getAllFloors() throws Exception;
    
    public void deleteDiningFloorByName(String floorName)throws Exception;
}
