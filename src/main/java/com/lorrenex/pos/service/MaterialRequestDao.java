/*
 * Declares storage operations for MaterialRequest records, plus a query for requests whose send
 * flag marks them as not yet sent.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MaterialRequest;

import java.util.List;

public interface MaterialRequestDao {

    void insert(MaterialRequest dto) throws Exception;

    void update(MaterialRequest dto) throws Exception;

    void delete(MaterialRequest dto) throws Exception;

    List<MaterialRequest> findAllUnSentRequests() throws Exception;

}
