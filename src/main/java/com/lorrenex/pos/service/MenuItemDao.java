/*
 * Declares storage operations for menu items: single-row changes, removal of all rows, a full
 * list, category lists with and without hidden items, lookup by primary item code, and search by
 * code or name.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuItem;

import java.util.List;

public interface MenuItemDao {

    void insert(MenuItem dto) throws Exception;

    void update(MenuItem dto) throws Exception;

    void delete(MenuItem dto) throws Exception;

    void deleteAllMenuItem() throws Exception;

    List<MenuItem> getAllMenus() throws Exception;

    List<MenuItem> getMenuItemsByCategory(String category) throws Exception;

    MenuItem getMenuItemByCode(String code) throws Exception;

    List<MenuItem> findAllMenuByCategory(String category) throws Exception;

    List<MenuItem> searchMenuItems(String code) throws Exception;

}
