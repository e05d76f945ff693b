/*
 * Declares the persistence operations for Device records: insert, update, delete and fetching
 * every stored device.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Device;

import java.util.List;

public interface DeviceDao {

    public void insert(Device dto) throws Exception;

    public void update(Device dto) throws Exception;

    public void delete(Device dto)throws Exception;
    
    public List<Device> findAllDevices() throws Exception;
}
