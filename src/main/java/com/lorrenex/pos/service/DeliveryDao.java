/*
 * Contract for storing Delivery records, reading back those whose assignment or closing has not
 * yet been synced, and looking one up by receipt number.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Delivery;

import java.util.List;

public interface DeliveryDao {

public void insert(Delivery dto) throws Exception;
    
    public void update(Delivery dto) throws Exception;
    
    public void delete(Delivery dto) throws Exception;

    public List<Delivery> getUnsyncAssaigns() throws Exception;

    public List<Delivery> getUnsyncCloseDeliveries()throws Exception;

    public Delivery getDeliveryByReceiptNo(String receiptNo)throws Exception;
}
