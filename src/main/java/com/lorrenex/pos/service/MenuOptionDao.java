/*
 * Declares storage operations for menu options: single-row changes, removal of all rows, lookup of
 * one option by item code, and lists by menu id or of every option.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuOption;

import java.util.List;

public interface MenuOptionDao {

    void insert(MenuOption dto) throws Exception;

    void update(MenuOption dto) throws Exception;

    void delete(MenuOption dto) throws Exception;

    void deleteAll() throws Exception;

    MenuOption findbyItemCode(String itemCode) throws Exception;

    List<MenuOption> findByMenuId(long menuId) throws Exception;

    List<MenuOption> findAllMenuOptions() throws Exception;
}
