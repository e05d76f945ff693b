/*
 * Declares storage operations for Login records: create, update, delete, lookup by user id and
 * password, and unsent records for one business date.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Login;

import java.util.List;

public interface LoginDao {

    void insert(Login dto) throws Exception;

    void update(Login dto) throws Exception;

    void delete(Login dto) throws Exception;

    Login getLoginByUserNPassword(String user, String pwd) throws Exception;

    public List<Login> findAllUnsendFlags(String businessDate) throws Exception;
}
