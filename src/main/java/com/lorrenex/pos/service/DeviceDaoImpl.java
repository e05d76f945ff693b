/*
 * Implements the device operations by forwarding each call to the device DAO obtained from
 * LoadContext's helper, so storage rules and failures come from that DAO and reach the caller as
 * exceptions.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDaoImpl implements DeviceDao {
    

    
    @Override
    public void insert(Device dto) throws Exception {
        LoadContext.getHelper().getDeviceDao().create(dto);
    }

    @Override
    public void update(Device dto) throws Exception {
        LoadContext.getHelper().getDeviceDao().update(dto);
        
    }

    @Override
    public void delete(Device dto) throws Exception {
        LoadContext.getHelper().getDeviceDao().delete(dto);
        
    }

    @Override
    public List<Device> findAllDevices() throws Exception {
        // The empty list made here is replaced by the query result, so the caller gets the
        // helper's list and not this one.
        List<Device> devices=new ArrayList<Device>();
        devices=LoadContext.getHelper().getDeviceDao().queryForAll();
        return devices;
    }
}
