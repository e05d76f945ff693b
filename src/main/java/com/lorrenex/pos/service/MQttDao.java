/*
 * Declares storage operations for MQtt records, including removal of every row and reading back a
 * single record.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MQtt;

public interface MQttDao {

    void insert(MQtt dto) throws Exception;

    void update(MQtt dto) throws Exception;

    void delete(MQtt dto) throws Exception;

    void deleteAll() throws Exception;

    MQtt getMQttService() throws Exception;

}
