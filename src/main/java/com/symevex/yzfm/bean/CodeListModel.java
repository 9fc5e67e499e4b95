/*
 * Wraps a list of CodeExchangeModel entries behind a getter and setter. The list is null until
 * set.
 */
package com.symevex.yzfm.bean;

import java.util.List;

public class CodeListModel{
    private List<CodeExchangeModel> list;

    public List<CodeExchangeModel> getList() {
        return list;
    }

    public void setList(List<CodeExchangeModel> list) {
        this.list = list;
    }
}
