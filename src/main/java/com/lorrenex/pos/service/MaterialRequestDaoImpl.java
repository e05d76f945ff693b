/*
 * Carries out MaterialRequestDao through the helper's request and request-item DAOs. Insert writes
 * a request together with its line items, while update, delete and the unsent query touch only the
 * request table.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MaterialRequestItems;

import java.util.List;

public class MaterialRequestDaoImpl implements MaterialRequestDao {
    @Override
    public void insert(MaterialRequest dto) throws Exception {
        // The request row is created before its items so that each item can reference it. Each
        // item is then linked back to this request and created in turn. A null item list creates
        // only the request row.
        LoadContext.getHelper().getMaterialRequestDao().create(dto);
        if (dto.getLineItems() != null) {
            for (MaterialRequestItems item : dto.getLineItems()) {
                item.setMaterialRequest(dto);
                LoadContext.getHelper().getMaterialRequestItemsDao().create(item);
            }
        }
    }

    @Override
    public void update(MaterialRequest dto) throws Exception {
        // Only the request row is written here; its line items are neither updated nor added.
        LoadContext.getHelper().getMaterialRequestDao().update(dto);
    }

    @Override
    public void delete(MaterialRequest dto) throws Exception {
        LoadContext.getHelper().getMaterialRequestDao().delete(dto);
    }

    @Override
    public List<MaterialRequest> findAllUnSentRequests() throws Exception {
        // Returns every request whose sendFlag holds the string N, whatever its date.
        return LoadContext.getHelper().getMaterialRequestDao().queryBuilder().where()
                .eq("sendFlag", "N")
                .query();
    }
}
