/*
 * Carries out LoginDao by sending each call to the helper's Login table DAO, fetched from
 * LoadContext on every call, so LoadContext.init must have run first.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Login;

import java.util.Iterator;
import java.util.List;

public class LoginDaoImpl implements LoginDao {
    @Override
    public void insert(Login dto) throws Exception
    {
        LoadContext.getHelper().getLoginDao().create(dto);
    }

    @Override
    public void update(Login dto) throws Exception {
        LoadContext.getHelper().getLoginDao().update(dto);
    }

    @Override
    public void delete(Login dto) throws Exception {
        LoadContext.getHelper().getLoginDao().delete(dto);
    }

    @Override
    public Login getLoginByUserNPassword(String user, String pwd) throws Exception{

        // Both userId and password must equal the stored column values exactly as given. If
        // several rows match, the first one the query returns wins. No match gives null rather
        // than an exception.
        Iterator<Login> i = LoadContext.getHelper().getLoginDao().queryBuilder().where()
                .eq("userId", user)
                .and()
                .eq("password", pwd)
                .query().iterator();
        return i.hasNext() ? i.next() : null;
    }
    @Override
    public List<Login> findAllUnsendFlags(String businessDate) throws Exception
    {
        // Returns rows for the given business_date whose sendFlag holds the string N. An empty
        // list means nothing is pending for that date.
        return LoadContext.getHelper().getLoginDao().queryBuilder().where()
                .eq("business_date", businessDate)
                .and()
                .eq("sendFlag", "N")
                .query();
    }
}
