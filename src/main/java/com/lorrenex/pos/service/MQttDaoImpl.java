/*
 * Carries out MQttDao against the helper's MQtt table. Single-row changes pass straight through,
 * and bulk removal and the single read both start from a full-table read.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MQtt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MQttDaoImpl implements MQttDao {
    @Override
    public void insert(MQtt dto) throws Exception
    {
        LoadContext.getHelper().getMQttDao().create(dto);
    }

    @Override
    public void update(MQtt dto) throws Exception {
        LoadContext.getHelper().getMQttDao().update(dto);
    }

    @Override
    public void delete(MQtt dto) throws Exception {
        LoadContext.getHelper().getMQttDao().delete(dto);
    }

    @Override
    public void deleteAll() throws  Exception {
        // Reads every row and deletes them one by one through delete. An empty table makes no
        // delete calls. If one delete throws, the rows after it stay in the table and the
        // exception propagates.
        List<MQtt> ds = new ArrayList<>();
        ds = LoadContext.getHelper().getMQttDao().queryForAll();
        for(MQtt delete : ds) {
            this.delete(delete);
        }
    }

    @Override
    public MQtt getMQttService() throws Exception {
        // Reads the whole table and returns its first row, or null when the table is empty.
        Iterator<MQtt> i =  LoadContext.getHelper().getMQttDao().queryForAll().iterator();
        return i.hasNext() ? i.next() : null;
    }
}
